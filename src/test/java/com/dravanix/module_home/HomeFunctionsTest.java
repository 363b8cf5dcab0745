/*
 * Checks the home tab's more-functions popup, the coupons entry and the unread badge, both signed
 * out and signed in with accounts from the server's data. openHome stores positioning as answered
 * and waits for the first getMenus request. It then opens the popup and keeps its content view, so
 * tests tap the popup's buttons directly. Scanning is driven by handing a built capture result
 * back to the main screen and reading the screen it starts.
 */
package com.dravanix.module_home;

import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravanix.module_home.mvp.view.activity.MymessageActivity;
import com.dravanix.module_me.mvp.view.activity.BusinesscardActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.view.WebActivity;
import com.dravanix.user.view.capture.MyCaptureActivity;
import com.dravanix.user.view.capture.MyScanResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The "more functions" popup, the coupons centre and the unread badge. */
public class HomeFunctionsTest extends HomeScreens {
    /**
     * Content view of the popup opened in openHome. Its buttons are tapped repeatedly, even after
     * they have started other screens.
     */
    private View popup;

    @Override
    void openHome() {
        UserClass.getInstance().setPermissions(RuntimeEnvironment.getApplication(), true, "positioning");
        super.openHome();
        // The menus request shows the tab has loaded before the popup button is tapped.
        await(() -> !received("/wisdom/column/getMenus").isEmpty());
        activity.findViewById(R.id.home_more_function).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void signedOutTapsOpenLogin() {
        openHome();
        int[] popupIds = {R.id.pop_scanning, R.id.pop_card_coupon, R.id.pop_business_card, R.id.home_message};
        for (int id : popupIds) {
            assertEquals(LOGIN, tap(popup.findViewById(id)).getComponent().getClassName());
        }
        assertEquals(LOGIN, tap(activity.findViewById(R.id.home_coupons)).getComponent().getClassName());
    }

    @Test
    public void signedInFunctions() {
        AppTestSupport.signIn("13800000004");
        // Camera is granted up front, so the scan button starts the capture screen instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openHome();
        assertEquals(PAGES + "AppTicket/MyCardVolume.html", tap(popup.findViewById(R.id.pop_card_coupon)).getStringExtra("loadurl"));
        assertEquals(BusinesscardActivity.class.getName(), tap(popup.findViewById(R.id.pop_business_card)).getComponent().getClassName());
        assertEquals(MymessageActivity.class.getName(), tap(popup.findViewById(R.id.home_message)).getComponent().getClassName());
        assertTrue(tap(activity.findViewById(R.id.home_coupons)).getStringExtra("loadurl").startsWith(PAGES + "volume/volume.html?phoneime="));
        // A coupons tap is logged as a ticket visit.
        await(() -> received("/wisdom/visit/insertVisitRecord").stream().anyMatch(b -> b.contains("\"type\":\"ticket\"")));

        // This text has the form index##part@@URL: the URL becomes the page, and 2 arrives as the
        // index extra.
        Intent page = scan("2##door@@https://portal.example/wisdom/door.html");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/wisdom/door.html", page.getStringExtra("loadurl"));
        assertEquals(2, page.getIntExtra("index", 0));
        // Text without that form, such as C1001, becomes the card_num of the coupon page, with
        // type=1.
        assertEquals(PAGES + "AppTicket/CancelCoupLoading.html?card_num=C1001&type=1", scan("C1001").getStringExtra("loadurl"));
    }

    /** Scan: the capture screen for result 1006, then what its result opens. */
    private Intent scan(String text) {
        Intent capture = tap(popup.findViewById(R.id.pop_scanning));
        assertEquals(MyCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Only the low 16 bits are compared, because a request started from a fragment carries the
        // fragment's index in the upper bits.
        assertEquals(1006, shadowOf(activity).getNextStartedActivityForResult().requestCode & 0xffff);
        MyScanResult result = new MyScanResult();
        result.result = text;
        // Delivers the result to the main screen's onActivityResult as if the capture screen had
        // finished. The screen this opens is then read from the started intents.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("key_scan_result", result));
        return nextStarted();
    }

    /** The badge shows the unread count and follows when the messages are read. */
    @Test
    public void unreadBadgeFollowsMessages() {
        AppTestSupport.signIn("13800000003");
        openHome();
        // The popup's dot and the badge both follow this account's unread count, which is 9 in the
        // server's data.
        await(() -> popup.findViewById(R.id.home_dian).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_number).getVisibility());
        assertEquals("9", text(R.id.message_number));

        Intent messages = tap(popup.findViewById(R.id.home_message));
        // The messages screen is built from the intent the tap started, then message_all is tapped
        // there. The main screen's badge must react without being reopened.
        Robolectric.buildActivity(MymessageActivity.class, messages).setup().get().findViewById(R.id.message_all).performClick();
        await(() -> activity.findViewById(R.id.message_number).getVisibility() != View.VISIBLE);
        // The dot becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.home_dian).getVisibility());
    }
}
