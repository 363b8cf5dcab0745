/*
 * Exercises the main shell screen under Robolectric. It covers switching among four tab fragments,
 * the access-control and digital entries, the token check at start, the version-update dialog,
 * recreation, and push and intent extras, EventBus messages and the double-back exit. Before each
 * test the server is reset, and so are the shared Contanst park guid and home item, so one test's
 * park choice does not reach the next. Every test opens the screen through start(), which keeps
 * the controller that tearDown destroys.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravanix.dravanix_module.mvp.view.activity.LoginActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.module_admin.mvp.view.fragment.AdminFragment;
import com.dravanix.module_home.mvp.view.fragment.HomeFragment;
import com.dravanix.module_me.mvp.view.fragment.MeFragment;
import com.dravanix.module_service.mvp.view.fragment.ServiceFragment;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.VersionBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.view.WebActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        server.reset();
        Contanst.getInstance().guid = "";
        Contanst.getInstance().itemHome = "";
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * setup() creates, starts and resumes the screen; the controller is kept so tearDown destroys
     * the last screen started.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Runs pending main-looper work first so fragment transactions from a click have committed. It
     * then reports whether the first attached fragment of the type is visible, and false when none
     * of that type is attached.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        Screens.pass(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    @Test
    public void theTabsAndTheAccessControlEntry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        MainActivity main = start(null);
        Screens.drain();
        // Before sign-in, the access entry leads to the login screen.
        main.findViewById(R.id.main_access).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.startedClass());

        AppTestSupport.signIn("13800000003");
        // HomeFragment picks the first park, which has access control, and posts "home".
        AppTestSupport.await(() -> main.findViewById(R.id.main_access).getVisibility() == View.VISIBLE);
        // Tabs and fragments are paired by index. After each click only the paired fragment may be
        // shown, which is checked over all 4 by 4 pairs; the failure message is the pair, e.g.
        // "1,2" for the service click and the me fragment.
        int[] tabs = {R.id.main_admin, R.id.main_service, R.id.main_me, R.id.main_home};
        Class<?>[] fragments = {AdminFragment.class, ServiceFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i + "," + j, i == j, shown(main, fragments[j]));
            }
        }

        // Forgets the activities started so far, so that the next started() returns the digital
        // entry's web screen.
        Screens.drain();
        main.findViewById(R.id.main_digital).performClick();
        Intent web = Screens.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/accessControl/accessControl.html", web.getStringExtra("loadurl"));
        // The "statistics" event reaches the home tab, which records the visit.
        AppTestSupport.await(() -> server.received("/wisdom/visit/insertVisitRecord").stream().anyMatch(b -> b.contains("\"type\":\"mj\"")));
    }

    @Test
    public void theStoredTokenIsRefreshedAtStart() {
        // 210: the new token and the user are stored.
        AppTestSupport.signIn("13800000003");
        // Deleting the stored user lets the await below tell when the start-up check has stored
        // the user again.
        UserDao userDao = new UserDao(app);
        userDao.delete();
        String token = UserClass.getInstance().getUserToken(app);
        start(null);
        AppTestSupport.await(() -> !userDao.query().isEmpty());
        assertNotEquals(token, UserClass.getInstance().getUserToken(app));
        // Destroyed here by hand because start() below replaces the controller, and tearDown only
        // destroys the last one.
        controller.destroy();

        // 212: signed out, the login screen opened.
        UserClass.getInstance().setUserClass(app, "unknown-token", true);
        MainActivity main = start(null);
        // Waits for the session flag to clear, which marks that the check's answer has been
        // handled.
        AppTestSupport.await(() -> !UserClass.getInstance().getSuccess(app));
        assertEquals("登录已过期，请重新登录", Screens.toast());
        assertTrue(userDao.query().isEmpty());
        assertEquals(LoginActivity.class.getName(), Screens.startedClass());

        // Another code: signed out as well.
        AppTestSupport.signIn("13800000003");
        Screens.drain();
        // Calls onCheckToken directly with a parsed bean, with no request, to cover a code that is
        // neither 210 nor 212.
        main.onCheckToken(new Gson().fromJson("{\"code\":500}", TokenBean.class));
        assertFalse(UserClass.getInstance().getSuccess(app));
        assertEquals("登录过期，请重新登录", Screens.toast());
        assertEquals(LoginActivity.class.getName(), Screens.startedClass());
    }

    /** The update dialog the server's version brings up, or null. */
    private static Dialog update(MainActivity main, String version, String isUpdate, String downloadUrl) {
        // The latest dialog is compared by identity before and after getVersion. A new, showing
        // dialog is the update offer; when no new dialog appears the result is null, even if an
        // older dialog is still up.
        Dialog before = ShadowDialog.getLatestDialog();
        // The JSON is built by concatenation, so the arguments must not contain quotes.
        main.getVersion(new Gson().fromJson("{\"code\":200,\"data\":{\"version\":\"" + version + "\",\"remarks\":\"新版本\",\"isUpdate\":\""
                + isUpdate + "\",\"downloadUrl\":\"" + downloadUrl + "\"}}", VersionBean.class));
        Dialog after = ShadowDialog.getLatestDialog();
        return after != before && after.isShowing() ? after : null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewerVersionOffersTheUpdate() {
        MainActivity main = start(null);
        // The app is 1.0.0.
        for (String newer : new String[]{"2.0.0", "1.1.0", "1.0.1"}) {
            Dialog dialog = update(main, newer, "0", "");
            // Drawn at a readable width: the remarks and the button's word each on one line.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((TextView) dialog.findViewById(R.id.update_msg)).getLineCount());
            assertEquals(1, ((TextView) dialog.findViewById(R.id.update_btn)).getLineCount());
            dialog.findViewById(R.id.update_close).performClick();
            assertFalse(newer, dialog.isShowing());
        }
        // For example, 0.1.5 has a higher last part than 1.0.0 yet brings no dialog, so a later
        // part only counts when the earlier parts are equal.
        for (String notNewer : new String[]{"1.0.0", "0.9.9", "0.1.5"}) {
            assertNull(notNewer, update(main, notNewer, "0", ""));
        }

        // A forced update has no close button; its button downloads the file.
        Dialog forced = update(main, "1.2.0", "1", server.url() + "/files/dravanix-1.2.0.apk");
        assertEquals(View.GONE, forced.findViewById(R.id.update_close).getVisibility());
        forced.findViewById(R.id.update_btn).performClick();
        // The latest dialog after the tap is the download's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppTestSupport.await(() -> "下载失败，请检查网络".equals(Screens.toast()));
        assertEquals(1, server.received("/files/dravanix-1.2.0.apk").size());
        // The download's end closes its progress dialog.
        assertFalse(progress.isShowing());
    }

    @Test
    public void recreatingTheScreenLeavesItsTaskOpen() {
        MainActivity main = start(null);
        // recreate() destroys and rebuilds the activity; neither the old instance nor the new one
        // may be finishing.
        controller.recreate();
        assertFalse(main.isFinishing());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void pushExtrasEventsAndBackTwice() {
        AppTestSupport.signIn("13800000003");
        // The url inside n_extras.returnUrl becomes the web screen's loadurl, opened as soon as
        // the screen starts.
        Intent push = new Intent(app, MainActivity.class)
                .putExtra("JMessageExtra", "{\"n_extras\":{\"returnUrl\":{\"url\":\"https://portal.example/notice.html\",\"type\":\"2\"}}}");
        MainActivity main = start(push);
        Intent web = Screens.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/notice.html", web.getStringExtra("loadurl"));

        Screens.drain();
        // newIntent delivers a second intent to the running screen, and its webview extra is
        // opened the same way.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("webview", "https://portal.example/page.html"));
        assertEquals("https://portal.example/page.html", Screens.started().getStringExtra("loadurl"));
        Screens.drain();
        EventBus.getDefault().post(new MessageWrap("strategy"));
        assertEquals("https://portal.example/wisdom/static/page/personal/myInformation.html", Screens.started().getStringExtra("loadurl"));
        // The main message starts the main screen again and clears the sign-in made by signIn
        // above.
        EventBus.getDefault().post(new MessageWrap("main"));
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
        assertFalse(UserClass.getInstance().getSuccess(app));

        // The first back press is consumed and shows a toast only; a second press right after
        // finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("双击退出", Screens.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
