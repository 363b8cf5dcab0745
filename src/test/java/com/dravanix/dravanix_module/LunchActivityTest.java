/*
 * Drives the splash screen under Robolectric against the test API server. The tests check which
 * park's rotation images are requested. One test taps the background, which opens the welcome page
 * in a web screen and records a visit. The other checks that, with no tap, the screen moves on to
 * the main screen after one second. Each test resets the server first so that received-request
 * lists start empty.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dravanix.dravanix_module.mvp.view.activity.LunchActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.view.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LunchActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Clearing the recorded requests keeps each received(...) list to this test alone; without
        // it, a get(0) check could read an earlier test's request body.
        server.reset();
    }

    @Test
    public void withoutAStoredParkTheFirstParksSplashIsShownAndATapRecordsTheVisitAndOpensItsPage() {
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        AppTestSupport.await(() -> !server.received("/wisdom/column/getRotationImgs").isEmpty());
        assertTrue(server.received("/wisdom/column/getRotationImgs").get(0).contains("\"guid\":\"park-a\""));
        // The click is repeated until the activity finishes, so a tap that lands before the screen
        // acts on taps does not fail the test.
        AppTestSupport.await(() -> {
            lunch.findViewById(R.id.lunch_background).performClick();
            return lunch.isFinishing();
        });
        Intent web = Screens.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/wisdom/static/page/welcome.html", web.getStringExtra("loadurl"));
        AppTestSupport.await(() -> !server.received("/wisdom/visit/insertVisitRecord").isEmpty());
        // Advancing the main looper's clock one second past the tap shows that no timed start of
        // another screen follows the tap.
        Screens.pass(1000);
        assertEquals(null, Screens.started());
    }

    @Test
    public void theStoredParksSplashThenMainAfterASecond() {
        UserClass.getInstance().setItem(RuntimeEnvironment.getApplication(), "park-b");
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        AppTestSupport.await(() -> !server.received("/wisdom/column/getRotationImgs").isEmpty());
        assertTrue(server.received("/wisdom/column/getRotationImgs").get(0).contains("\"guid\":\"park-b\""));
        // With a park already stored, the park list is never fetched.
        assertTrue(server.received("/wisdom/column/getItem").isEmpty());
        Screens.pass(1000);
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
        assertTrue(lunch.isFinishing());
    }
}
