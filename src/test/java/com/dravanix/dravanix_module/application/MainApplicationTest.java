/*
 * Tests the application's lifecycle tracking using plain Activity instances. When the last started
 * screen stops, the time spent in the foreground is posted to the visit API, but only once consent
 * is stored. Leaving the app shows a toast two seconds later. Requests are checked through the
 * test server's record, which is reset before each test.
 */
package com.dravanix.dravanix_module.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.sp.UserClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        server.reset();
    }

    /** The foreground time goes to the API when the last started activity stops, only with consent stored. */
    @Test
    public void foregroundDurationIsPostedOnlyWithConsent() throws Exception {
        UserClass.getInstance().setBoolean(RuntimeEnvironment.getApplication(), false);
        // Without consent, a full start and stop posts nothing; the size checks below show that
        // this first screen sent no request.
        Robolectric.buildActivity(Activity.class).setup().stop();

        UserClass.getInstance().setBoolean(RuntimeEnvironment.getApplication(), true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Exactly one signature check is expected, made by the start with consent; the start
        // without consent made none.
        AppTestSupport.await(() -> server.received("/wisdom/auth/checkSignature").size() == 1);
        controller.stop();
        AppTestSupport.await(() -> !server.received("/wisdom/visit/accessDurationData").isEmpty());

        List<String> posted = server.received("/wisdom/visit/accessDurationData");
        assertEquals(1, posted.size());
        JSONObject body = new JSONObject(posted.get(0));
        // The times are fixed-width year-month-day hour:minute:second strings, so compareTo orders
        // them in time; endTime may equal startTime when the stop falls within the same second.
        assertTrue(body.getString("startTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(body.getString("endTime").compareTo(body.getString("startTime")) >= 0);
        // With no one signed in, the user name is the guest label.
        assertEquals("游客", body.getString("userName"));
        assertTrue(body.has("projectId"));
    }

    /** Leaving the app (its screen paused, then stopped) shows the background notice two seconds later. */
    @Test
    public void leavingTheAppShowsTheBackgroundNotice() {
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Advances the main looper two seconds on its clock, reaching the delayed notice.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.dravanix.user.R.id.toast_tv);
        assertEquals("温馨提示:示例应用已切换到后台", text.getText().toString());
    }

    /** Signed in, the account not yet stored on the phone: the foreground time still goes, without the user. */
    @Test
    public void durationIsPostedBeforeTheAccountIsStored() throws Exception {
        UserClass.getInstance().setBoolean(RuntimeEnvironment.getApplication(), true);
        // A real token from the server marks the session signed in, while no user record is stored
        // on the phone.
        UserClass.getInstance().setUserClass(RuntimeEnvironment.getApplication(), server.tokenFor("13800000003"), true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AppTestSupport.await(() -> server.received("/wisdom/auth/checkSignature").size() == 1);
        controller.stop();
        AppTestSupport.await(() -> !server.received("/wisdom/visit/accessDurationData").isEmpty());

        JSONObject body = new JSONObject(server.received("/wisdom/visit/accessDurationData").get(0));
        assertTrue(body.getString("endTime").compareTo(body.getString("startTime")) >= 0);
    }
}
