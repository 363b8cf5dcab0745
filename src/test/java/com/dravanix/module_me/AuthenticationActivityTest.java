/*
 * Covers AuthenticationActivity, the profile screen of a signed-in user. setUp resets the server
 * and signs in before each test, so every test starts on a fresh profile. The tests cover the rows
 * that open other screens, an avatar picked from the album and uploaded, and signing out. Signing
 * out is tried both with the network up and with it down.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dravanix.module_me.mvp.view.activity.AuthenticationActivity;
import com.dravanix.module_me.mvp.view.activity.ChangeActivity;
import com.dravanix.module_me.mvp.view.activity.UpdataPwdActivity;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AuthenticationActivity profile;

    @Before
    public void setUp() {
        fresh();
        signIn("13800000003");
        profile = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    @Test
    public void showsTheUserAndOpensItsScreens() {
        // The name, phone and park come from the signed-in user's data.
        assertEquals("张三", text(profile, R.id.user_names));
        assertEquals("13800000003", text(profile, R.id.user_phone));
        assertEquals("东湖智慧园", text(profile, R.id.user_park));
        // The user has a password: the row changes it.
        await(() -> text(profile, R.id.updata_name).equals("修改密码"));
        profile.findViewById(R.id.authen_updata).performClick();
        started(UpdataPwdActivity.class);
        profile.findViewById(R.id.update_name).performClick();
        // Name and email share ChangeActivity, and the title_name extra selects which field it
        // edits.
        assertEquals("更改名字", started(ChangeActivity.class).getStringExtra("title_name"));
        profile.findViewById(R.id.update_email).performClick();
        assertEquals("更改邮箱", started(ChangeActivity.class).getStringExtra("title_name"));
        profile.findViewById(R.id.user_cancellation).performClick();
        started(CancellationActivity.class);
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        profile.findViewById(R.id.authen_img).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.dravanix.user.R.id.photo_Album).performClick();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The album button asks for storage permission with request code 101.
        assertEquals(101, shadowOf(profile).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(storage);
        // Robolectric does not call back on its own after permissions are granted, so the result
        // is sent by hand.
        profile.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "me.png");
        // A small file on disk is enough for the picked image, so the upload has something to
        // send.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The album result comes back through the pick intent, carrying a file Uri.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> "上传成功".equals(toast()));
        assertEquals(1, server().received("/wisdom/auth/uploadUserProfilePicture").size());

        // A picked item the app cannot read as a file uploads nothing.
        profile.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
        // The upload count stays at 1, so the unreadable content Uri sent nothing.
        assertEquals(1, server().received("/wisdom/auth/uploadUserProfilePicture").size());
    }

    @Test
    public void signOut() {
        profile.findViewById(R.id.authen_quit).performClick();
        await(profile::isFinishing);
        assertEquals("", UserClass.getInstance().getUserToken(app));
        assertTrue(new UserDao(app).query().isEmpty());
        // Signing out posts a "delete" event after it clears the token and the cached user.
        assertNotNull(event("delete"));
    }

    @Test
    public void signOutWithTheNetworkDownSaysSoAndStays() throws Exception {
        // The quit request goes to a closed port, so the app can only report a network error.
        offline(() -> {
            profile.findViewById(R.id.authen_quit).performClick();
            await(() -> "网络开小差了!".equals(toast()));
        });
        // The progress dialog is dismissed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());
        // A failed sign-out leaves the token in place.
        assertFalse(UserClass.getInstance().getUserToken(app).isEmpty());
    }
}
