/*
 * Base of the home module's screen tests. Before each test the server data is reset, the chosen
 * park is cleared, the location is zeroed and this instance subscribes to EventBus. Subclasses
 * call openHome, often overriding it to add waits, then use the helpers to tap, pull, lay out and
 * read views. tap sleeps past the 500 ms guard and returns the intent it started. closeApp runs
 * the activity to destroy and unsubscribes, and HomeStartTest also calls it mid-test to start
 * over.
 */
package com.dravanix.module_home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.MyBDAbstractLocationListener;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** What a person does and sees on the home module's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeScreens {
    /**
     * Compared with the class names of started intents' components.
     */
    static final String LOGIN = "com.dravanix.dravanix_module.mvp.view.activity.LoginActivity";
    /**
     * Prefix of the web pages that the server's data links to.
     */
    static final String PAGES = "https://portal.example/wisdom/static/page/";
    /** The app's EventBus messages, as "msg" or "msg:msg2". */
    final List<String> events = new ArrayList<>();
    ApiServer server;
    /**
     * Set by openHome; null until then, which closeApp checks.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void freshPhone() {
        server = AppTestSupport.server();
        // Clears what earlier tests did on the server, so received lists only this test's
        // requests.
        server.reset();
        Contanst c = Contanst.getInstance();
        // Empty values mean no park is chosen, so the home tab picks one again.
        c.guid = c.itemName = c.itemMenu = c.itemHome = "";
        // Zero counts as no fix; HomeStartTest waits for latitude above 0.
        MyBDAbstractLocationListener.latitude = MyBDAbstractLocationListener.longitude = 0;
        // The subscriber is this test instance, so it is registered per test and removed in
        // closeApp.
        EventBus.getDefault().register(this);
    }

    @After
    public void closeApp() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // Runs the activity through destroy, so the next test's MainActivity starts fresh.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Subscribe
    public void on(MessageWrap message) {
        // msg2 is added after a colon only when present, for example weixinApp:gh_park_bus.
        events.add(message.getMsg() + (message.getMsg2() == null ? "" : ":" + message.getMsg2()));
    }

    /** The app's main screen, on its home tab. */
    void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int count(int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    List<String> received(String path) {
        // Bodies the server received on that path, in order; HomeContentTest reads get(1) as the
        // second request.
        return server.received(path);
    }

    static void grantLocation() {
        // Granted before openHome, so the app finds location allowed without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
    }

    /** The phone's GPS reports this place (WGS-84). */
    static void locate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow passes this fix to registered listeners.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(location);
    }

    /** Lets time pass the screens' 500 ms double-tap guard. */
    static void pause() {
        try {
            // 510 ms of real time clears the 500 ms guard with 10 ms to spare. The looper is then
            // advanced a second, so posted work finishes before the next step.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a view after the double-tap guard and returns the screen it started, or null. */
    static Intent tap(View view) {
        pause();
        view.performClick();
        // The returned intent is consumed, so a tap that starts nothing returns null rather than
        // an older intent.
        return nextStarted();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        // Reads only toasts built on the app's layout with toast_tv.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.dravanix.user.R.id.toast_tv)).getText().toString();
    }

    /** Lays the whole screen out, as a frame of the phone does. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Uses a fixed exact size of 480 by 800. Until measure and layout run, a RecyclerView has
        // no view holders to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The list's row at that position, once the screen is laid out. */
    static View row(Activity screen, RecyclerView list, int position) {
        layout(screen);
        // Only rows placed within the 480 by 800 frame have a holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drags the pull-to-refresh view down from its top, or up at its bottom, and lets go. */
    static void pull(ViewGroup refresh, boolean up) {
        ((ScrollView) refresh.getChildAt(1)).scrollTo(0, up ? 1 << 20 : 0);
        // The inner list was first put at its end (1 << 20 overshoots, and ScrollView clamps it)
        // or at its top, so the drag starts at the edge the refresh view watches.
        long t = SystemClock.uptimeMillis();
        float y = refresh.getHeight() / 2f;
        // The finger travels 400 pixels from the middle of the view: upward to load more, downward
        // to reload. With a height of 800, it goes from 400 to 0 or from 400 to 800.
        float to = up ? y - 400 : y + 400;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A halfway move comes first, so the view sees a drag under way before the full distance.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (y + to) / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, to, 0));
        // Nothing runs the looper after release; callers then use await or pause.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
