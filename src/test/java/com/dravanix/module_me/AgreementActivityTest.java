/*
 * Checks that AgreementActivity takes its title from the "用户协议" extra, shows the matching text,
 * and closes on back.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.text;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void showsTheGivenTitleWithItsTextAndGoesBack() {
        // The extra's key is "用户协议" and its value is the title to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("用户协议", "隐私政策");
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("隐私政策", text(agreement, R.id.agreement_title));
        assertTrue(text(agreement, R.id.agreement_tv).startsWith("隐私政策\n\n一、我们收集的信息"));
        agreement.findViewById(R.id.agreement_back).performClick();
        assertTrue(agreement.isFinishing());
    }
}
