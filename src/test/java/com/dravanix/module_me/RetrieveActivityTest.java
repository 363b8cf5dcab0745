/*
 * Exercises the password-reset screen: invalid inputs are rejected with a toast, and a valid reset
 * goes through the slider page, the SMS code and the reset request. setUp starts each test on a
 * newly built screen after fresh(). The submit helper fills all four fields, taps the submit
 * button and returns the toast, so each validation case is one call. The second test drives the
 * slider page's WebView by hand and then checks what the test server received.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.dravanix.module_me.mvp.view.activity.RetrieveActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.util.ByteSource;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {
    private static final String PHONE = "13800000003";
    private RetrieveActivity retrieve;

    @Before
    public void setUp() {
        fresh();
        retrieve = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
    }

    /**
     * Every call types all four fields again, so one case's text never carries into the next. It
     * returns the latest toast, which is the screen's only answer to a rejected form.
     */
    private String submit(String phone, String code, String pwd, String again) {
        type(retrieve, R.id.retrieve_phone, phone);
        type(retrieve, R.id.retrieve_code, code);
        type(retrieve, R.id.retrievt_new_pwd, pwd);
        type(retrieve, R.id.retrievt_again_pwd, again);
        retrieve.findViewById(R.id.retrieve_updata).performClick();
        return toast();
    }

    @Test
    public void passwordRules() {
        // Checks run in a fixed order. The empty phone and code are reported even though the
        // passwords are valid and match.
        assertEquals("手机号和验证码不能为空", submit("", "", "Abcdef12", "Abcdef12"));
        // "Abc1234" has 7 characters, one short of the minimum of 8.
        assertEquals("请至少输入8位及以上密码", submit(PHONE, "1", "Abc1234", "Abc1234"));
        // The first password has 6 + 10 + 10 + 5 = 31 characters. The length message wins over the
        // mismatch with "x", so length is checked before the two entries are compared.
        assertEquals("密码长度需小于等于30", submit(PHONE, "1", "Abcdef1234567890123456789012345", "x"));
        assertEquals("密码不一致", submit(PHONE, "1", "Abcdef12", "Abcdef13"));
        // "abcdefg1" has only lowercase letters and digits, which is 2 of the 4 character classes
        // where 3 are needed.
        assertEquals("密码必须包含大写字母/小写字母/数字/特殊字符中3种", submit(PHONE, "1", "abcdefg1", "abcdefg1"));
        // No rejected form may reach the reset endpoint.
        assertTrue(server().received("/wisdom/auth/resetPassword").isEmpty());
    }

    @Test
    public void sliderPageThenResetPassword() throws Exception {
        type(retrieve, R.id.retrieve_phone, PHONE);
        retrieve.findViewById(R.id.retrieve_get_code).performClick();
        // The code button opens a dialog that holds an X5 WebView. Idling the main looper lets it
        // lay out before its size is checked.
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_layout_web);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getWidth() > 0 && page.getHeight() > 0);
        // The X5 view wraps a platform WebView as its first child. Robolectric's shadow of that
        // child records the loaded URL and the WebViewClient.
        WebView slider = (WebView) page.getChildAt(0);
        assertTrue(shadowOf(slider).getLastLoadedUrl().startsWith("https://app.example/api/static/verification/sliderVerificationCode.html?fff=1&ddd="));
        // The page has the server send the code, then reports success.
        new OkHttpClient().newCall(new Request.Builder().url(server().url() + "/wisdom/code/sms/" + PHONE + "/347713").build()).execute().close();
        // The page signals success by navigating to this URL, which the client intercepts. After
        // that the dialog must be closed and the button disabled while the countdown runs.
        shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "https://app.example/api/static/verification/successfully");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(retrieve.findViewById(R.id.retrieve_get_code).isEnabled());
        await(() -> text(retrieve, R.id.retrieve_get_code).equals("60s后重新发送"));

        // The code is the one the server issued for this phone on the request sent just above.
        submit(PHONE, server().smsCode(PHONE), "Abcdef12", "Abcdef12");
        await(retrieve::isFinishing);
        assertEquals("密码重置成功", toast());
        // The body must contain the password as a Shiro MD5 hash salted with the phone number and
        // run for 2 iterations, in hex.
        assertTrue(server().received("/wisdom/auth/resetPassword").get(0)
                .contains(new Md5Hash("Abcdef12", ByteSource.Util.bytes(PHONE), 2).toHex()));
    }
}
