package com.dravanix.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageWrap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** What the module_me tests share: a fresh server, taps, the toast shown, the screens started, the events posted. */
public final class MeScreens {
    static final String LOGIN = "com.dravanix.dravanix_module.mvp.view.activity.LoginActivity";
    private static final List<MessageWrap> EVENTS = new ArrayList<>();
    private static final Listener LISTENER = new Listener();

    public static class Listener {
        @Subscribe
        public void on(MessageWrap event) {
            EVENTS.add(event);
        }
    }

    /** The server's data reloaded, no events yet, no screen started. */
    static void fresh() {
        AppTestSupport.server().reset();
        if (!EventBus.getDefault().isRegistered(LISTENER)) {
            EventBus.getDefault().register(LISTENER);
        }
        EVENTS.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Runs body with the network down: the app's requests go to a closed loopback port. */
    static void offline(Runnable body) throws Exception {
        Field field = RetrofitManager.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit online = RetrofitManager.getInstance().getRetrofit();
        field.set(RetrofitManager.getInstance(), online.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        try {
            body.run();
        } finally {
            field.set(RetrofitManager.getInstance(), online);
        }
    }

    static MessageWrap event(String msg) {
        for (MessageWrap event : EVENTS) {
            if (msg.equals(event.getMsg())) {
                return event;
            }
        }
        return null;
    }

    /** A tap the screens' 500 ms double-tap guard lets through. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the last toast (ToastUtil shows it in toast_layout). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.dravanix.user.R.id.toast_tv)).getText().toString();
    }

    /** The next screen started, which must be the named one. */
    static Intent started(String className) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + className, intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    static Intent started(Class<?> screen) {
        return started(screen.getName());
    }

    /** The next screen started is WebActivity with this page. */
    static void startedPage(String url) {
        assertEquals(url, started("com.dravanix.user.view.WebActivity").getStringExtra("loadurl"));
    }
}
