/*
 * Follows account cancellation from CancellationActivity to AccountActivity. It requests an SMS
 * code for the signed-in phone and submits the code the test server issued. It then checks that
 * the app and the server both dropped the sign-in.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.dravanix.module_me.mvp.view.activity.AccountActivity;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void cancelTheAccountWithAnSmsCode() {
        String phone = "13800000001";
        Context app = RuntimeEnvironment.getApplication();
        fresh();
        signIn(phone);
        CancellationActivity cancellation = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        assertEquals("您正在注销账号" + phone, text(cancellation, R.id.ation_name));
        cancellation.findViewById(R.id.ation_next).performClick();
        started(AccountActivity.class);

        // A separate AccountActivity instance tests the back button, because the next instance
        // must stay open for the form.
        AccountActivity back = Robolectric.buildActivity(AccountActivity.class).setup().get();
        back.findViewById(R.id.account_back).performClick();
        assertTrue(back.isFinishing());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(account, R.id.account_number, phone);
        account.findViewById(R.id.account_phone_code).performClick();
        // After a code is requested, the button counts down and stays disabled.
        await(() -> server().smsCode(phone) != null && text(account, R.id.account_phone_code).equals("60s后重新发送"));
        assertFalse(account.findViewById(R.id.account_phone_code).isEnabled());

        type(account, R.id.account_code, server().smsCode(phone));
        account.findViewById(R.id.account_ation).performClick();
        await(account::isFinishing);
        // Cancellation clears the saved token and the cached user rows, and it posts the "item",
        // "remove" and "main" events.
        assertEquals("", UserClass.getInstance().getUserToken(app));
        assertTrue(new UserDao(app).query().isEmpty());
        assertNotNull(event("item"));
        assertNotNull(event("remove"));
        assertNotNull(event("main"));
        // The server no longer holds a token for this phone.
        assertNull(server().tokenFor(phone));
    }
}
