/*
 * Tests MeFragment, the "me" tab. It is shown in a bare FragmentActivity, or inside MainActivity
 * for the expired-token case. The tests cover the signed-out entries that lead to login, the
 * signed-in header and counts, a pull-down refresh, and the card entry's certification prompt.
 * They also cover what the tab caches, and how an expired token signs the user out. main is
 * destroyed in tearDown so that the MainActivity from one test is not still subscribed during the
 * next.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.mvp.view.activity.BusinesscardActivity;
import com.dravanix.module_me.mvp.view.fragment.MeFragment;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private static final String PAGES = "https://portal.example/wisdom/static/page";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Only the expired-token test sets main; the others leave it null, and tearDown skips it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        fresh();
    }

    @After
    public void tearDown() {
        // MainActivity stays an EventBus subscriber until it is destroyed.
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * commitNow attaches the fragment at once, so its view exists when this method returns.
     */
    private static View showMe() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutEntriesOpenLoginButStrategyAboutAndCooperation() throws Exception {
        View me = showMe();
        // The server answers no token with "not signed in".
        await(() -> text(me, R.id.user_name).equals("未登录"));
        assertEquals("暂未设置用户信息", text(me, R.id.user_title));
        // Signed out, each of these four entries opens LoginActivity.
        for (int id : new int[]{R.id.me_card, R.id.mypoints, R.id.set_up, R.id.me_mailbox}) {
            tap(me.findViewById(id));
            started(LOGIN);
        }
        tap(me.findViewById(R.id.me_strategy));
        startedPage(PAGES + "/cms/newStrategy.html");
        tap(me.findViewById(R.id.me_about));
        started(AboutActivity.class);
        tap(me.findViewById(R.id.cooperation));
        startedPage(PAGES + "/contactus/contactus.html");
        // One of the taps above posted a statistics event whose msg2 is "work".
        assertEquals("work", event("statistics").getMsg2());
    }

    @Test
    public void signedInHeaderCountsRefreshAndEntries() throws Exception {
        signIn("13800000004");
        View me = showMe();
        assertEquals("李四", text(me, R.id.user_name));
        // The phone is masked: the first three and last four digits show, and four asterisks stand
        // in the middle.
        assertEquals("138****0004", text(me, R.id.user_title));
        // The coupon and points counts load after the header, so the test waits for them.
        await(() -> text(me, R.id.me_coupon).equals("1") && text(me, R.id.me_integration).equals("10"));

        // A new name on the server shows after a pull-down.
        RetrofitManager.getInstance().getRetrofit().create(API.class).updateUser("Bearer " + UserClass.getInstance().getUserToken(app),
                RequestBody.create(MediaType.parse("application/json"), "{\"guid\":\"user-4\",\"chName\":\"李四新\"}")).toBlocking().first();
        // The pull-down is simulated with touches: down at y 10, moves in 60 px steps to 1500,
        // then up, which triggers the refresh.
        View refresh = me.findViewById(R.id.me_refresh);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1500; y += 60) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 1500, 0));
        // The refresh loads the name changed on the server above.
        await(() -> text(me, R.id.user_name).equals("李四新"));

        tap(me.findViewById(R.id.me_card));
        started(BusinesscardActivity.class);
        tap(me.findViewById(R.id.mypoints));
        startedPage(PAGES + "/myPoints/myPoints.html");
    }

    @Test
    public void userNotCachedYetWithAShortPhoneNumber() throws Exception {
        // A user signed in by SMS code with a 5-digit number; the tab opens before its row is cached.
        API api = RetrofitManager.getInstance().getRetrofit().create(API.class);
        // These two calls create the user "12345" on the test server through the SMS sign-in flow.
        api.getCode("12345/347713").toBlocking().first();
        api.validateCode("", RequestBody.create(MediaType.parse("application/json"),
                "{\"phone\":\"12345\",\"code\":\"" + server().smsCode("12345") + "\"}")).toBlocking().first();
        signIn("12345");
        // Deleting the cached rows makes the tab load the user from the server.
        new UserDao(app).delete();
        View me = showMe();
        // The card entry waits for the user's type, then asks this ordinary user for certification.
        tap(me.findViewById(R.id.me_card));
        // Before the user's type is known, the tap starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With no name set, the header shows the phone number.
        await(() -> text(me, R.id.user_name).equals("12345"));
        tap(me.findViewById(R.id.me_card));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cardOfAnotherUserTypeAsksForCertification() throws Exception {
        signIn("13800000003");
        tap(showMe().findViewById(R.id.me_card));
        // Confirming the prompt opens the certification page.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        startedPage(PAGES + "/myAuthentication/certification.html");
    }

    /** The account the tab stores keeps the server's file name and picture id (none here), not the email. */
    @Test
    public void storedAccountKeepsItsOwnFileNameAndPictureId() throws Exception {
        signIn("13800000003");
        View me = showMe();
        await(() -> text(me, R.id.user_name).equals("张三"));
        // The row the tab cached after loading the user.
        com.dravanix.user.bean.UserBean.DataDTO stored = new UserDao(app).query().get(0);
        assertEquals("zhangsan@example.com", stored.getEmail());
        assertNull(stored.getFileName());
        assertNull(stored.getPictureId());
    }

    @Test
    public void expiredTokenSignsOutFromTheMeTab() {
        // MainActivity is given location and Wi-Fi permissions before it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        signIn("13800000003");
        String token = UserClass.getInstance().getUserToken(app);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity swaps the token for a new one at start; then it expires.
        await(() -> !token.equals(UserClass.getInstance().getUserToken(app)));
        UserClass.getInstance().setUserToken(app, "expired");
        // fresh clears the events here, so the "remove" awaited below can only come from the tab's
        // request.
        fresh();
        main.get().findViewById(com.dravanix.dravanix_module.R.id.main_me).performClick();
        // 212: signed out, "remove" makes MainActivity refresh the tab, which now shows no user.
        await(() -> event("remove") != null);
        // The tab's view is looked up through MainActivity's fragment manager, because
        // MainActivity created the fragment.
        View me = main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get().getView();
        await(() -> text(me, R.id.user_name).equals("未登录"));
        // Signing out from the tab also opens LoginActivity.
        started(LOGIN);
        assertEquals("", UserClass.getInstance().getUserToken(app));
        assertTrue(new UserDao(app).query().isEmpty());
    }
}
