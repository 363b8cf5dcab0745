/*
 * Checks that each of the three entries on the digital park screen starts WebActivity with its own
 * page URL from Contanst. All three are tapped in turn on one activity, and the started intent is
 * read after each tap.
 */
package com.dravanix.module_digitalpark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravanix.module_digitalpark.mvp.view.activity.DigitalparkActivity;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalParkTest {

    /** DigitalparkActivity shows the fragment; each entry opens its own page (not URL + path). */
    @Test
    public void entriesOpenTheirPages() throws InterruptedException {
        DigitalparkActivity activity = Robolectric.buildActivity(DigitalparkActivity.class).setup().get();
        Contanst c = Contanst.getInstance();
        int[] ids = {R.id.zufang, R.id.ziyuan, R.id.qiye};
        String[] urls = {c.RENTAL_URL, c.ZIYUAN_URL, c.QIYE_URL};
        for (int i = 0; i < ids.length; i++) {
            // This waits 510 ms of real time rather than advancing the looper, so the tap just
            // after it lands outside a 500 ms window.
            Thread.sleep(510); // past the fragment's double-tap guard
            activity.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen its own tap started.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("loadurl"));
        }
    }
}
