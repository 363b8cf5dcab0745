/*
 * Opens BusinesscardActivity for a signed-in user and checks the card it loads. The test also
 * checks the rows a card setting hides, saving the card image before and after storage is granted,
 * sharing it, and the settings page.
 */
package com.dravanix.module_me;

import static com.dravanix.module_me.MeScreens.*;
import static com.dravanix.testsupport.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dravanix.module_me.mvp.view.activity.BusinesscardActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BusinesscardActivityTest {

    @Test
    public void cardShowsOpenRowsSavesSharesAndOpensSettings() {
        fresh();
        signIn("13800000004");
        BusinesscardActivity card = Robolectric.buildActivity(BusinesscardActivity.class).setup().get();
        // Opening the card posts a statistics event whose msg2 is "card1".
        assertEquals("card1", event("statistics").getMsg2());
        await(() -> text(card, R.id.unname).equals("李四"));
        // The card request names the signed-in user in its JSON body.
        assertTrue(server().received("/wisdom/cardsetting/findConference").get(0).contains("\"userid\":\"user-4\""));
        assertEquals("经理", text(card, R.id.postname));
        assertEquals("lisi@example.com", text(card, R.id.mailin));
        // The desk phone is marked closed.
        assertEquals(View.GONE, card.findViewById(R.id.business_phone).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.business_mobile_phone).getVisibility());

        // Storage not granted at the first ask: a second tap says so.
        card.findViewById(R.id.download_img).performClick();
        // The first tap asked for storage access, which is not granted, so the second tap shows
        // the toast.
        card.findViewById(R.id.download_img).performClick();
        assertEquals("需要开启权限", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.download_img).performClick();
        // Once both storage permissions are granted, the same tap saves the image.
        assertEquals("图片保存成功", toast());
        card.findViewById(R.id.weixin2).performClick();
        // Sharing to WeChat posts a "weixin" event that carries the card bitmap.
        assertNotNull(event("weixin").getBitmap());
        card.findViewById(R.id.card_setup).performClick();
        startedPage("https://main.app.example/wisdom/static/page/businessCard/businessCard.html");
    }
}
