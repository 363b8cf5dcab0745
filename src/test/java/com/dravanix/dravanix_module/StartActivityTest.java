/*
 * Covers the app's first screen. On a first launch it shows the privacy dialog over a three-page
 * guide, and the dialog's link opens the policy in a web view. Agreeing stores consent, and a
 * timer then opens the main screen. Leaving right after agreeing means nothing opens later. Once
 * the app has been launched before, the screen goes straight to the splash.
 */
package com.dravanix.dravanix_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravanix.dravanix_module.mvp.view.activity.LunchActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.dravanix_module.mvp.view.activity.StartActivity;
import com.dravanix.dravanix_module.mvp.view.activity.WebViewActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.sp.UserClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server().reset();
    }

    @Test
    public void firstLaunchShowsThePolicyOverTheGuideAndOpensMainAfterAgreeing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ((ViewPager) start.findViewById(R.id.vp)).getAdapter().getCount());

        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.agreement_tv);
        Spanned text = (Spanned) link.getText();
        // Calls the first clickable span in the agreement text directly, as a tap on that part of
        // the text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent web = Screens.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://privacy.app.example/wisdom/static/privacyAgreementAD.html", web.getStringExtra("weburl"));

        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing stores consent (getBoolean) at once; the launched-before status (getStatus) is
        // only set when the main screen is opened.
        assertTrue(UserClass.getInstance().getBoolean(start));
        // Six seconds on the main looper's clock covers the timer's delay.
        Screens.pass(6000);
        assertEquals(MainActivity.class.getName(), Screens.startedClass());
        assertTrue(UserClass.getInstance().getStatus(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void leavingAfterAgreeingOpensNothingLater() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_ok).performClick();
        // Back and the rest of the lifecycle happen before the clock moves. No start after six
        // seconds, and getStatus still false, show that the timer's work never ran.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Screens.pass(6000);
        assertEquals(null, Screens.started());
        assertFalse(UserClass.getInstance().getStatus(controller.get()));
    }

    @Test
    public void laterLaunchesGoToTheSplash() {
        // Marks the app as launched before, so the screen forwards at once.
        UserClass.getInstance().setStatus(RuntimeEnvironment.getApplication(), true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LunchActivity.class.getName(), Screens.startedClass());
        assertTrue(start.isFinishing());
    }
}
