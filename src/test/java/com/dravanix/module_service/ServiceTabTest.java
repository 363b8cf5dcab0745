package com.dravanix.module_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.module_admin.Tabs;
import com.dravanix.module_service.mvp.view.activity.ServiceActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.contanst.Contanst;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    private static final String PAGES = "https://portal.example/wisdom/static/page/";
    private static final String PROVIDERS = "/wisdom/column/getColumnListById";
    private Activity activity;
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.server().reset();
        Contanst.getInstance().guid = "park-a";
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private void open() {
        activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        root = activity.findViewById(R.id.service_frame);
        AppTestSupport.await(() -> grid().getAdapter().getItemCount() > 0 && providers().getAdapter().getItemCount() > 0);
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.service_lifef_rv);
    }

    private RecyclerView providers() {
        return activity.findViewById(R.id.service_rv);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("loadurl");
    }

    private void assertChosen(RadioButton chosen, RadioButton other) {
        assertEquals(17f, chosen.getTextSize(), 0.01f);
        assertEquals(13f, other.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, chosen.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, other.getTypeface() == null ? Typeface.NORMAL : other.getTypeface().getStyle());
    }

    @Test
    public void tabsSwitchTheGridBetweenEnterpriseAndLifeColumns() {
        open();
        RadioButton enterprise = activity.findViewById(R.id.service_zq);
        RadioButton life = activity.findViewById(R.id.service_life);
        // the enterprise grid: every sub-column of the enterprise columns
        Tabs.shown(root, "代理记账");
        assertEquals(3, grid().getAdapter().getItemCount());
        assertTrue(enterprise.isChecked());
        Tabs.tap(root, "公司注册");
        assertEquals(PAGES + "column/ZQFW-GS-ZC.html", started());

        life.performClick();
        Tabs.shown(root, "餐饮外卖");
        assertNull(Tabs.text(root, "公司注册"));
        assertChosen(life, enterprise);
        Tabs.tap(root, "家政保洁");
        assertEquals(PAGES + "column/SHFW-JZ.html", started());

        enterprise.performClick();
        Tabs.shown(root, "工商变更");
        assertNull(Tabs.text(root, "家政保洁"));
        assertChosen(enterprise, life);
    }

    @Test
    public void providersPageOnPullUpReloadOnPullDownAndOpenTheirPages() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.service_rl).getVisibility());
        assertEquals(4, providers().getAdapter().getItemCount());
        Tabs.tap(root, "服务商2");
        assertEquals(PAGES + "content/content-14.html", started());
        Tabs.tap(root, "查看全部");
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(PAGES + "cms/contentListInfo.html?column=FW-JXFWS", all.getStringExtra("loadurl"));
        assertEquals("park-a", all.getStringExtra("itemId"));

        PullToRefreshScrollView refresh = activity.findViewById(R.id.service_refresh);
        Tabs.pull(refresh, true);
        Tabs.shown(root, "服务商5");
        Tabs.pull(refresh, true);
        AppTestSupport.await(() -> AppTestSupport.server().received(PROVIDERS).size() == 3);
        List<String> sent = AppTestSupport.server().received(PROVIDERS);
        assertTrue(sent.get(1), sent.get(1).contains("\"pageNum\":\"2\""));
        assertTrue(sent.get(2), sent.get(2).contains("\"pageNum\":\"3\""));
        Tabs.pull(refresh, false);
        AppTestSupport.await(() -> AppTestSupport.server().received(PROVIDERS).size() == 4 && providers().getAdapter().getItemCount() == 4);
        assertFalse(AppTestSupport.server().received(PROVIDERS).get(3).contains("pageNum"));
    }
}
