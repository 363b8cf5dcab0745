package com.dravanix.dravanix_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravanix.user.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import server.ApiServer;

/** The shell tests' helpers: toasts, started activities, taps, SMS codes, time. */
final class Screens {
    private Screens() {
    }

    /** The text of the last toast (ToastUtil's own layout). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The next activity started (from activities, receivers, ARouter), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what has arrived on the main thread, then forgets the activities started so far. */
    static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        while (started() != null) {
        }
    }

    static String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A tap as a person makes it: the screens drop a tap within 500 ms (wall clock) of the last one. */
    static void tap(Activity activity, int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.findViewById(id).performClick();
    }

    /** Has the server send a phone an SMS code, as the slider page does, and reads the code. */
    static String sms(ApiServer server, String phone) throws IOException {
        try (InputStream in = new URL(server.url() + "/wisdom/code/sms/" + phone).openStream()) {
            in.readAllBytes();
        }
        return server.smsCode(phone);
    }

    /** Lets time pass on the main thread's clock (timers). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
