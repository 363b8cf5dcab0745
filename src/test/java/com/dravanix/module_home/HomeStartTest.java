/*
 * Checks what the home tab does on first start: the location consent dialog, which park it settles
 * on under each permission and fix, and the greeting by hour. loaded reads the last getMenus
 * request the server received to tell which park's content was asked for. Permission answers are
 * passed straight to the activity's onRequestPermissionsResult, and places come from simulated GPS
 * fixes.
 */
package com.dravanix.module_home;

import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;

import com.dravanix.module_home.mvp.view.activity.POIActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.MyBDAbstractLocationListener;
import com.dravanix.user.sp.UserClass;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home tab on start: location consent, the park chosen, the greeting. */
public class HomeStartTest extends HomeScreens {

    /** The park whose content the home tab asked for last. */
    private boolean loaded(String park) {
        List<String> menus = received("/wisdom/column/getMenus");
        // Only the last request counts, so a later switch to another park shows as that park's
        // guid.
        return !menus.isEmpty() && menus.get(menus.size() - 1).contains("\"guid\":\"" + park + "\"");
    }

    @Test
    public void consentDialogOffersChoiceAndRemembersTheBox() {
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ticking the box stores positioning as answered.
        dialog.findViewById(R.id.position_box).performClick();
        assertTrue(UserClass.getInstance().getPermissions(activity, "positioning"));
        dialog.findViewById(R.id.position_chooose).performClick();
        // Choosing by hand opens the park list and closes the dialog.
        assertEquals(POIActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /** "Locate automatically": refused, the first park; allowed, the park nearest the phone, stored and "home" posted. */
    @Test
    public void automaticLocationRefusedOrAllowed() {
        openHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.position_automatic).performClick();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("需要开启权限", toast());
        await(() -> loaded("park-a"));
        assertEquals("东湖智慧园", text(R.id.home_spinner));
        // The second half starts over as a new phone, with the stored answer cleared so the dialog
        // shows again.
        closeApp();
        UserClass.getInstance().setPermissions(activity, false, "positioning");
        freshPhone();
        locate(30.50, 114.20); // at 西岸科技园
        openHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.position_automatic).performClick();
        grantLocation();
        answer(PackageManager.PERMISSION_GRANTED);
        await(() -> loaded("park-b"));
        assertEquals("西岸科技园", text(R.id.home_spinner));
        assertEquals("西岸科技园", UserClass.getInstance().getItemName(activity));
        assertEquals("0", UserClass.getInstance().getHome(activity));
        assertTrue(events.contains("home"));
    }

    private void answer(int result) {
        // Answers the last request with the same result for every permission it asked for, as the
        // system does after its dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Location allowed but no fix yet: the first park, rather than none. */
    @Test
    public void noFixYetChoosesTheFirstPark() {
        grantLocation();
        openHome();
        await(() -> loaded("park-a"));
        assertEquals("东湖智慧园", text(R.id.home_spinner));
    }

    /** A type 4 user gets the account's park, not the nearest one. */
    @Test
    public void typeFourUserGetsOwnPark() {
        AppTestSupport.signIn("13800000004");
        grantLocation();
        locate(30.55, 114.40); // at 东湖智慧园
        openHome();
        // Waits for a fix, at least two getItem requests and park-b's content. The phone is at
        // park-a, so park-b can only come from the account.
        await(() -> MyBDAbstractLocationListener.latitude > 0 && received("/wisdom/column/getItem").size() >= 2 && loaded("park-b"));
        // After the wait, checks that no later request switched back to the nearest park.
        pause();
        assertTrue(loaded("park-b"));
        assertEquals("西岸科技园", text(R.id.home_spinner));
    }

    @Test
    public void greetingFollowsTheHour() {
        openHome();
        TimeZone zone = TimeZone.getDefault();
        String[] greetings = {"hello，上午好！", "hello，下午好！", "hello，晚上好！"};
        int[] hours = {12, 18, 19};
        try {
            for (int i = 0; i < hours.length; i++) {
                // Shifts the default zone so the local hour is the wanted one. For example, at
                // 09:00 UTC, hour 12 needs GMT+03:00. Hour 18 still gives the second greeting and
                // hour 19 gives the third.
                int offset = hours[i] - LocalTime.now(ZoneOffset.UTC).getHour();
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                // Pausing and resuming makes the tab compute the greeting again.
                controller.pause().resume();
                assertEquals(greetings[i], text(R.id.home_title));
            }
        } finally {
            // Restored even when an assertion fails, because the default zone is shared by
            // everything in the JVM.
            TimeZone.setDefault(zone);
        }
    }
}
