/*
 * Tests WebActivity, which shows pages in an X5 WebView and handles the URLs those pages navigate
 * to. setUp resets the server's data, signs in a user from it and sets the current park's id and
 * name, which the activity reads when building URLs. The helpers reach the platform WebView
 * wrapped by the X5 view. command() feeds a URL to its WebViewClient as if the page had navigated
 * there, returning whether the client handled it. Assertions then read the view's last loaded URL,
 * started intents, stored user data or the JavaScript bridge.
 */
package com.dravanix.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.R;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.SqliteManager;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.StatusbarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String ACCESS = "file:///android_asset/accessControl/accessControl.html";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The reset comes before signIn so the user row and token are built from fresh server
        // data.
        AppTestSupport.server().reset();
        AppTestSupport.signIn("13800000003");
        Contanst.getInstance().guid = "park-a";
        Contanst.getInstance().itemName = "东湖智慧园";
    }

    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private WebActivity open(String url, int index) {
        return open(new Intent(context, WebActivity.class).putExtra("loadurl", url).putExtra("index", index));
    }

    /** The platform's WebView the X5 stand-in hands on to. */
    private static ShadowWebView web(WebActivity activity) {
        return shadowOf((android.webkit.WebView) activity.webView.getChildAt(0));
    }

    private static boolean command(WebActivity activity, String url) {
        // A true result means the client took the URL itself instead of letting the view load it.
        return web(activity).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) activity.webView.getChildAt(0), url);
    }

    @Test
    public void pageUrlCarriesTokenHeightProjectAndUser() {
        WebActivity activity = open(ACCESS, 0);

        Uri loaded = Uri.parse(web(activity).getLastLoadedUrl());
        // With the query removed, the URL equals the requested page, so the activity only appends
        // parameters.
        assertEquals(ACCESS, loaded.buildUpon().clearQuery().build().toString());
        assertEquals(UserClass.getInstance().getUserToken(context), loaded.getQueryParameter("token"));
        // Without this, an empty stored token and an empty parameter would still pass the check
        // above.
        assertFalse(loaded.getQueryParameter("token").isEmpty());
        assertEquals("" + StatusbarUtil.getStatusbarUtil().getStatusBarHeight(activity), loaded.getQueryParameter("height"));
        assertEquals("park-a", loaded.getQueryParameter("projectId"));
        assertEquals("东湖智慧园", loaded.getQueryParameter("project"));
        // The user-related values come from the signed-in user's row and must match the server's
        // data for that user.
        assertEquals("user-3", loaded.getQueryParameter("userid"));
        assertEquals("sh-1", loaded.getQueryParameter("shId"));
        assertEquals("3", loaded.getQueryParameter("userType"));
        // itemId repeats projectId, both taken from the park set in setUp.
        assertEquals("park-a", loaded.getQueryParameter("itemId"));
        assertEquals("0000", loaded.getQueryParameter("ticket"));
    }

    @Test
    public void loginOutClearsTheStoredUserAndCloses() {
        WebActivity activity = open("https://app.example/wisdom/static/page/personal/myInformation.html", 0);

        // The loginOut URL is a command, not a page. Handling it clears the stored user and token
        // and finishes the screen.
        assertTrue(command(activity, "https://app.example/wisdom/static/page/loginOut"));

        assertTrue(new UserDao(context).query().isEmpty());
        assertFalse(UserClass.getInstance().getSuccess(context));
        assertEquals("", UserClass.getInstance().getUserToken(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getAdSdkCodeAnswersThroughReturnADSDKCode() {
        WebActivity activity = open(ACCESS, 0);

        assertTrue(command(activity, "file:///android_asset/accessControl/getAdSdkCode&sdk=sdk-1@@3"));

        // card id; elevator QR; owner; once; 90 s; floors 1-3; the company's floor 3 less one; base 1; key
        String answer = web(activity).getLastLoadedUrl();
        // Only the start and end are fixed. The trailing key field after "sdk-1;" is not asserted,
        // and the answer must be one quoted argument to returnADSDKCode.
        assertTrue(answer, answer.startsWith("javascript:returnADSDKCode('07EF12345678;2;0;1;90;1,2,3;2;1;sdk-1;"));
        assertTrue(answer, answer.endsWith("')"));
    }

    /** A floor number with letters keeps only its digit characters (codes 48-57). */
    @Test
    public void floorWithLettersKeepsOnlyItsDigits() {
        // Digits are kept and then reduced by one: "12a" becomes 12 then 11, "B(3)F" becomes 3
        // then 2, and "Z-5." becomes 5 then 4.
        String[][] cases = {{"12a", "11"}, {"B(3)F", "2"}, {"Z-5.", "4"}};
        for (String[] c : cases) {
            // The stored user's company JSON is rewritten directly in the database. A new activity
            // is opened for each case so it reads the rewritten row.
            new SqliteManager(context, "user.db", null, 4).getWritableDatabase().execSQL("update user set userComp = ?",
                    new Object[]{"[{\"compNum\":\"" + c[0] + "\", \"buildingId\":\"b-1\"}]"});
            WebActivity activity = open(ACCESS, 0);

            command(activity, "file:///android_asset/accessControl/getAdSdkCode&sdk=sdk-1@@3");

            assertTrue(c[0], web(activity).getLastLoadedUrl().contains(";1,2,3;" + c[1] + ";1;sdk-1;"));
        }
    }

    /** The bridge keeps the default building of the page's project. */
    @Test
    public void bridgeKeepsTheLastBuildingOfTheProject() {
        String url = "https://app.example/wisdom/static/page/ssp/building.html";
        WebActivity parkA = open(new Intent(context, WebActivity.class).putExtra("loadurl", url).putExtra("itemId", "park-a"));
        // The bridge registered under the name "android" is the activity itself, so its getter and
        // setter can be called directly.
        WebActivity bridge = (WebActivity) web(parkA).getJavascriptInterface("android");

        bridge.setLastBuilIdStr("b-1");

        assertEquals("b-1", bridge.getLastBuilIdStr());
        WebActivity parkB = open(new Intent(context, WebActivity.class).putExtra("loadurl", url).putExtra("itemId", "park-b"));
        // A screen opened for park-b sees an empty string, so the value set under park-a is kept
        // per project.
        assertEquals("", ((WebActivity) web(parkB).getJavascriptInterface("android")).getLastBuilIdStr());
    }

    /** A link to another site goes to the system; the app's own pages stay in the view with the bridge. */
    @Test
    public void linkToAnotherSiteOpensOutsideTheBridgedView() {
        WebActivity activity = open("https://portal.example/wisdom/static/page/cms/newStrategy.html", 0);
        String own = "https://portal.example/wisdom/static/page/cms/contentDetails.html?id=1";
        assertTrue(command(activity, own));
        // The same-site URL is loaded into the view by the client itself, which is why the call
        // still returns true.
        assertEquals(own, web(activity).getLastLoadedUrl());

        assertTrue(command(activity, "https://news.example/article.html"));

        // The outside link is handled too, but the view keeps the previous page and an ACTION_VIEW
        // intent carries the link instead.
        assertEquals(own, web(activity).getLastLoadedUrl());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/article.html", view.getDataString());
    }

    /** A page asking for the native header without giving a title gets the header, and the page loads. */
    @Test
    public void titleFlagWithoutTitleShowsTheHeader() {
        WebActivity activity = open("https://portal.example/wisdom/static/page/myPoints/myPoints.html", 0);
        String next = "https://portal.example/wisdom/static/page/myPoints/detail.html?istitle=1";

        assertTrue(command(activity, next));

        // The istitle=1 flag alone, with no title parameter, makes the native header visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_head).getVisibility());
        assertEquals(next, web(activity).getLastLoadedUrl());
    }

    /** After the page moved on by itself (script, redirect), back and close step back a page. */
    @Test
    public void backAndCloseAfterThePagesOwnNavigationStepBack() {
        WebActivity activity = open("https://portal.example/wisdom/static/page/myPoints/myPoints.html", 0);
        // Three history entries give the view two steps it can go back.
        web(activity).pushEntryToHistory(web(activity).getLastLoadedUrl());
        web(activity).pushEntryToHistory("https://portal.example/wisdom/static/page/myPoints/detail.html");
        web(activity).pushEntryToHistory("https://portal.example/wisdom/static/page/myPoints/rules.html");

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.findViewById(R.id.web_close).performClick();

        // The back key and the close button each step back once, and neither finishes the screen.
        assertEquals(2, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
