/*
 * Drives LoginActivity in Robolectric against the ApiServer from AppTestSupport. It covers
 * password, SMS and WeChat sign-in, the agreement check, a wrong password, and the forgot-password
 * and close buttons. setUp resets the server and the stored openid before building a fresh
 * activity, so one test's data does not reach the next. Results are read from toasts, started
 * intents, the saved token and success flag, and the requests the server recorded. Server answers
 * arrive asynchronously, so checks that depend on them poll through AppTestSupport.await.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dravanix.dravanix_module.mvp.view.activity.LoginActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.dravanix_module.wxapi.WXEntryActivity;
import com.dravanix.module_me.mvp.view.activity.RetrieveActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // reset clears whatever earlier tests left on the server.
        server.reset();
        // The openid on Contanst's instance is blanked before each test so no earlier value
        // carries over.
        Contanst.getInstance().openid = "";
        // setup runs create, start and resume, so the views are ready to use.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void signInWithPassword(String loginName, String password) {
        Screens.tap(login, R.id.login_switching2);
        type(R.id.login_phone, loginName);
        type(R.id.login_password, password);
        type(R.id.login_code, "a1b2");
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        // The agreement box is ticked before this tap; the SMS and WeChat tests show that a tap
        // without it only gives a toast.
        Screens.tap(login, R.id.login);
    }

    @Test
    public void passwordSignInStoresTheTokenAndOpensMain() {
        // These credentials must match an account the test server knows.
        signInWithPassword("13800000003", "Park@3333");
        // Sign-in answers asynchronously, and the activity finishing marks that it is done.
        AppTestSupport.await(() -> login.isFinishing());
        // A non-empty stored token together with the success flag shows the login was saved.
        assertFalse(UserClass.getInstance().getUserToken(login).isEmpty());
        assertTrue(UserClass.getInstance().getSuccess(login));
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signInWithPassword("13800000003", "wrong");
        // The expected toast is the server's error message, shown as the app receives it.
        AppTestSupport.await(() -> "用户名或密码错误".equals(Screens.toast()));
        assertFalse(UserClass.getInstance().getSuccess(login));
        // After a failed attempt the login button is enabled again, so another try is possible.
        assertTrue(login.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void smsSignInWithTheIssuedCodeNeedsTheAgreementBox() throws Exception {
        type(R.id.login_phone, "13800000001");
        // The code typed in is whatever Screens.sms obtains from the server for this number.
        type(R.id.login_code2, Screens.sms(server, "13800000001"));
        // With the agreement unticked, the tap shows its toast at once, so no await is needed.
        Screens.tap(login, R.id.login);
        assertEquals("需要同意用户协议", Screens.toast());
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        // The same tap after ticking goes on to sign in.
        Screens.tap(login, R.id.login);
        AppTestSupport.await(() -> login.isFinishing());
        assertTrue(UserClass.getInstance().getSuccess(login));
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void forgotPasswordAndClose() {
        Screens.tap(login, R.id.home_forget_pwd);
        assertEquals(RetrieveActivity.class.getName(), Screens.startedClass());
        // Close opens MainActivity and finishes the login screen.
        Screens.tap(login, R.id.login_close);
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatSignInSendsWeChatsAnswerToTheServer() {
        // This first tap is refused because the agreement box is not yet ticked.
        Screens.tap(login, R.id.weixin_login);
        assertEquals("需要同意用户协议", Screens.toast());
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        Screens.tap(login, R.id.weixin_login);

        // WeChat (not installed here) would answer in WXEntryActivity; its answer is handed in as WeChat would.
        controller.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The test expects this code to reach the server as the openId parameter.
        resp.code = "wx-code-1";
        entry.onResp(resp);
        controller.resume();
        // The test expects this toast once the server's answer to the WeChat code arrives.
        AppTestSupport.await(() -> "微信登录不可用".equals(Screens.toast()));
        // The first wxLogin request the server recorded must carry the WeChat code as openId.
        assertTrue(server.received("/wisdom/auth/wxLogin").get(0).contains("openId=wx-code-1"));
    }
}
