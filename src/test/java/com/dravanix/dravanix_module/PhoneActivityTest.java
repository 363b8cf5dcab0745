/*
 * Tests the screen that binds a phone number to a WeChat openid. setUp stores the openid, opens
 * the screen, has the test server issue an SMS code for the number and types the number in. Each
 * test then only fills the code field, or leaves it empty, and taps login.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dravanix.dravanix_module.mvp.view.activity.PhoneActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {
    private ApiServer server;
    private PhoneActivity phone;
    private String code;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // WeChat's sign-in answered 211 for this openid: the phone is to be bound to it.
        Contanst.getInstance().openid = "wx-open-9";
        phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // The code is read back from the server after it is issued, so the test types the same
        // code the server will validate.
        code = Screens.sms(server, "13800000009");
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13800000009");
    }

    @Test
    public void bindsThePhoneWithItsSmsCode() {
        ((EditText) phone.findViewById(R.id.phone_code)).setText(code);
        // Screens.tap waits past the screens' 500 ms tap filter before clicking, so the tap is not
        // dropped.
        Screens.tap(phone, R.id.phone_login);
        AppTestSupport.await(() -> phone.isFinishing());
        assertTrue(UserClass.getInstance().getSuccess(phone));
        assertTrue(server.received("/wisdom/phone/validateCode").get(0).contains("\"openId\":\"wx-open-9\""));
        // A successful bind clears the stored openid.
        assertEquals("", Contanst.getInstance().openid);
    }

    @Test
    public void anEmptyCodeIsNotSent() {
        // With no code entered, the tap is rejected on the phone with a toast, and no validation
        // request reaches the server.
        Screens.tap(phone, R.id.phone_login);
        assertEquals("不能为空", Screens.toast());
        assertTrue(server.received("/wisdom/phone/validateCode").isEmpty());
        assertFalse(phone.isFinishing());
    }
}
