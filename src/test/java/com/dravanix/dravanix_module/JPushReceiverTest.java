/*
 * Robolectric test that broadcasts notification-opened intents to JPushReceiver and checks which
 * screen opens, which extra it carries and which EventBus messages are posted. For each test, the
 * instance subscribes to the default EventBus and collects every MessageWrap's text in arrival
 * order.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.dravanix.dravanix_module.mvp.view.activity.LoginActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.dravanix_module.receiver.JPushReceiver;
import com.dravanix.user.bean.MessageWrap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(MessageWrap message) {
        events.add(message.getMsg());
    }

    @Before
    public void setUp() {
        // Registering before each test and unregistering after keeps the default bus from holding
        // this instance across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** A notification tapped, handed to the app's receiver as the push service would. */
    private static Intent open(String extras) {
        Context app = RuntimeEnvironment.getApplication();
        // setClass aims the broadcast at JPushReceiver alone, with the JSON extras the receiver
        // parses.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setClass(app, JPushReceiver.class)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper lets the receiver run and start its activity before
        // Screens.started reads the intent.
        ShadowLooper.idleMainLooper();
        return Screens.started();
    }

    @Test
    public void anOpenedNotificationOpensThePageOrScreenItsExtrasName() {
        // Type 2 with a URL is expected to open MainActivity carrying that URL as the webview
        // extra.
        Intent page = open("{\"returnUrl\":{\"url\":\"https://portal.example/notice.html\",\"type\":\"2\"}}");
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/notice.html", page.getStringExtra("webview"));
        // Exactly these two messages, in this order, come from the first open alone, because the
        // later opens happen after this assertion.
        assertEquals(List.of("jpush", "remove"), events);

        // With an empty URL, type 3 is expected to open the login screen and type 1 the main
        // screen.
        assertEquals(LoginActivity.class.getName(), open("{\"returnUrl\":{\"url\":\"\",\"type\":\"3\"}}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open("{\"returnUrl\":{\"url\":\"\",\"type\":\"1\"}}").getComponent().getClassName());
    }
}
