/*
 * Each test starts from a reset server with phone 13800000003 signed in. The helpers build
 * ChangeActivity for a title, fill fields and click, and compute the expected password hash. Each
 * rule test checks that invalid input reaches no endpoint, then sends a valid value. For
 * passwords, it checks that the hash of the new password salted with the phone number is what gets
 * sent.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravanix.module_me.mvp.view.activity.ChangeActivity;
import com.dravanix.module_me.mvp.view.activity.PwdActivity;
import com.dravanix.module_me.mvp.view.activity.UpdataPwdActivity;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.util.ByteSource;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** ChangeActivity, PwdActivity and UpdataPwdActivity: each through its endpoint, and the password rules. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAndPasswordTest {

    @Before
    public void setUp() {
        fresh();
        signIn("13800000003");
    }

    /**
     * Gives the expected hash: Shiro MD5 over the password with the salt's bytes, in 2 iterations,
     * as hex, so it can be found in the recorded request body.
     */
    private static String md5(String pwd, String salt) {
        return new Md5Hash(pwd, ByteSource.Util.bytes(salt), 2).toHex();
    }

    /**
     * The title_name extra decides whether the screen edits the name or the email.
     */
    private static ChangeActivity change(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeActivity.class).putExtra("title_name", title);
        return Robolectric.buildActivity(ChangeActivity.class, intent).setup().get();
    }

    /**
     * Types values[i] into fields[i] in order, so values needs at least as many entries as fields.
     * It then clicks the button and returns the latest toast, which may be an earlier one if the
     * click showed none.
     */
    private static String submit(Activity screen, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], values[i]);
        }
        screen.findViewById(button).performClick();
        return toast();
    }

    @Test
    public void changeNameAndEmail() {
        ChangeActivity name = change("更改名字");
        assertEquals("张三", text(name, R.id.change_name));
        submit(name, R.id.change_msg, new int[]{R.id.change_name}, "王五");
        await(name::isFinishing);
        assertTrue(server().received("/wisdom/auth/updateUser").get(0).contains("\"chName\":\"王五\""));

        ChangeActivity email = change("更改邮箱");
        assertEquals(View.INVISIBLE, email.findViewById(R.id.change_bar).getVisibility());
        // An address with no "@" is rejected before sending.
        assertEquals("邮箱格式不正确", submit(email, R.id.change_msg, new int[]{R.id.change_name}, "wangwu.example.com"));
        // The request count is still 1, so the rejected email was never sent.
        assertEquals(1, server().received("/wisdom/auth/updateUser").size());
        // A plus sign and a long top-level domain are accepted.
        submit(email, R.id.change_msg, new int[]{R.id.change_name}, "wang.wu+park@example.online");
        await(email::isFinishing);
        assertTrue(server().received("/wisdom/auth/updateUser").get(1).contains("\"email\":\"wang.wu+park@example.online\""));
    }

    @Test
    public void setPasswordRules() {
        PwdActivity pwd = Robolectric.buildActivity(PwdActivity.class).setup().get();
        int[] fields = {R.id.set_up_pwd, R.id.set_up_again_pwd};
        assertEquals("不能为空", submit(pwd, R.id.set_up_submit, fields, "abc123", ""));
        assertEquals("密码不一致", submit(pwd, R.id.set_up_submit, fields, "abc123", "abc124"));
        // Both "abc12" (5 characters) and "abc1234567890" (13) fall outside 6 to 12, so neither is
        // sent.
        assertEquals("密码长度必须为6~12位", submit(pwd, R.id.set_up_submit, fields, "abc12", "abc12"));
        assertEquals("密码长度必须为6~12位", submit(pwd, R.id.set_up_submit, fields, "abc1234567890", "abc1234567890"));
        assertTrue(server().received("/wisdom/auth/updateUser").isEmpty());

        submit(pwd, R.id.set_up_submit, fields, "abc123", "abc123");
        await(pwd::isFinishing);
        // The body holds the new password hashed with the phone number as salt, not the plain
        // text.
        assertTrue(server().received("/wisdom/auth/updateUser").get(0).contains(md5("abc123", "13800000003")));
    }

    @Test
    public void changePasswordRules() {
        UpdataPwdActivity update = Robolectric.buildActivity(UpdataPwdActivity.class).setup().get();
        int[] fields = {R.id.update_pwd, R.id.update_new_pwd, R.id.update_again_pwd};
        int submit = R.id.update_submit;
        assertEquals("不能为空", submit(update, submit, fields, "", "", ""));
        // "abc12" (5 characters) is too short and a 21-character new password is too long, so the
        // range checked is 6 to 20.
        assertEquals("密码长度不能小于6位，不能超过20位", submit(update, submit, fields, "Park@3333", "abc12", "abc12"));
        assertEquals("密码长度不能小于6位，不能超过20位", submit(update, submit, fields, "Park@3333", "abc123", "abc123456789012345678"));
        // A new password equal to the old one is refused before the two new entries are compared.
        assertEquals("旧密码不能和新密码一致", submit(update, submit, fields, "Park@3333", "Park@3333", "Park@3333"));
        assertEquals("两次密码不一致", submit(update, submit, fields, "Park@3333", "Park@5555", "Park@6666"));
        assertTrue(server().received("/wisdom/auth/updatePassword").isEmpty());

        submit(update, submit, fields, "Park@3333", "Park@5555", "Park@5555");
        await(update::isFinishing);
        assertEquals("密码修改成功", toast());
        // The request carries the hash of the new password, salted with the phone number.
        assertTrue(server().received("/wisdom/auth/updatePassword").get(0).contains(md5("Park@5555", "13800000003")));
    }

    @Test
    public void withTheNetworkDownTheChangeCanBeSentAgain() throws Exception {
        UpdataPwdActivity update = Robolectric.buildActivity(UpdataPwdActivity.class).setup().get();
        ChangeActivity name = change("更改名字");
        offline(() -> {
            submit(update, R.id.update_submit, new int[]{R.id.update_pwd, R.id.update_new_pwd, R.id.update_again_pwd}, "Park@3333", "Park@5555", "Park@5555");
            // After the failure the submit button is enabled again, so the change can be sent once
            // more.
            await(() -> "网络开小差了!".equals(toast()) && update.findViewById(R.id.update_submit).isEnabled());
            submit(name, R.id.change_msg, new int[]{R.id.change_name}, "王五");
            await(() -> name.findViewById(R.id.change_msg).isEnabled());
        });
        // Neither screen closes when its request fails.
        assertFalse(update.isFinishing() || name.isFinishing());
    }
}
