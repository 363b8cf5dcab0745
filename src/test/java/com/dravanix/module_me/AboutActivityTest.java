/*
 * Checks AboutActivity's version line, its update check, and its two agreement links. The update
 * check runs twice against the server's version 1.0.0. It runs once as installed, and once after
 * the installed versionName is lowered, which shows the update popup.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionUpdateCheckAndAgreements() throws Exception {
        fresh();
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0.0", text(about, R.id.about_versionName));
        // The server's 1.0.0 is this app's version.
        tap(about.findViewById(R.id.about_update));
        await(() -> "已是最新版本".equals(toast()));

        // An older install: the popup with the server's remarks, whose button starts the download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.9";
        // The popup shows only when the installed version is older than the server's.
        tap(about.findViewById(R.id.about_update));
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("修复已知问题", ((TextView) popup.getContentView().findViewById(com.dravanix.user.R.id.update_msg)).getText().toString());
        popup.getContentView().findViewById(com.dravanix.user.R.id.update_btn).performClick();
        // The popup closes when its download button is tapped.
        assertFalse(popup.isShowing());

        // Each agreement row opens WebActivity on its static page.
        tap(about.findViewById(R.id.about_privacy));
        startedPage("https://main.portal.example/wisdom/static/privacyAgreementADxy.html");
        tap(about.findViewById(R.id.about_protocol));
        startedPage("https://main.portal.example/wisdom/static/privacyAgreementAD.html");
    }
}
