package com.dravanix.module_admin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the admin and service tab tests share: the app on a tab, finding a shown text, tapping, pulling, toasts. */
public final class Tabs {
    private Tabs() {
    }

    /** A fresh phone: the server's data, no park chosen yet. */
    public static void reset() {
        AppTestSupport.server().reset();
        Contanst c = Contanst.getInstance();
        c.guid = c.itemName = c.itemMenu = c.itemHome = "";
    }

    /**
     * The app's main screen once its home tab has chosen the park (location refused: the first park,
     * park-a), then the given tab tapped.
     */
    public static ActivityController<MainActivity> open(int tab) {
        UserClass.getInstance().setPermissions(RuntimeEnvironment.getApplication(), true, "positioning");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.await(() -> "park-a".equals(Contanst.getInstance().guid));
        main.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (started() != null) {
        }
        return main;
    }

    /** The view of the main screen's tab of that type. */
    public static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The next screen started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page the next started screen (WebActivity) loads, or null. */
    public static String page() {
        Intent intent = started();
        return intent == null ? null : intent.getStringExtra("loadurl");
    }

    /** The shown TextView whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits (drawing frames) until the text shows. */
    public static TextView shown(View root, String text) {
        AppTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text(root, text) != null;
        });
        return text(root, text);
    }

    /** Waits for the text to show, then taps the view around it that takes taps. */
    public static void tap(View root, String text) {
        shown(root, text);
        View v = text(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the 500 ms guard against double taps pass (it reads the wall clock). */
    public static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A finger's pull: down from the top of the list (up=false) or up from its end (up=true). */
    public static void pull(PullToRefreshScrollView refresh, boolean up) {
        ScrollView scroll = (ScrollView) refresh.getChildAt(1);
        scroll.scrollTo(0, up ? Integer.MAX_VALUE / 2 : 0);
        float y = refresh.getHeight() / 2f;
        float to = up ? y - 500 : y + 500;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, up ? y - 40 : y + 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the last toast, plain or in the app's toast layout. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView tv = view.findViewById(com.dravanix.user.R.id.toast_tv);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
