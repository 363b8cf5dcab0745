package com.dravanix.module_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravanix.module_admin.mvp.view.activity.AdminActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.view.WebActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminTabTest {
    private static final String PAGES = "https://portal.example/wisdom/static/page/";
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.server().reset();
        Contanst.getInstance().guid = "park-a";
        Fresco.initialize(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageWrap message) {
        events.add(message.getMsg() + ":" + message.getMsg2());
    }

    private void open() {
        activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        root = activity.findViewById(R.id.admin_parent_layout);
        AppTestSupport.await(() -> notices().getAdapter().getItemCount() > 0 && pager().getAdapter().getItemCount() > 0);
    }

    private RecyclerView notices() {
        return activity.findViewById(R.id.admin_notice_rv);
    }

    private ViewPager2 pager() {
        return activity.findViewById(R.id.admin_vp);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(WebActivity.class.getName())) {
            return intent.getStringExtra("loadurl");
        }
        return intent.getComponent() == null ? intent.getPackage() : intent.getComponent().flattenToShortString();
    }

    @Test
    public void showsMenuPagesOfEightWithDotsAndTheFirstNotices() {
        open();
        assertEquals(2, pager().getAdapter().getItemCount());
        Tabs.shown(root, "放行条");
        assertNull(Tabs.text(root, "通讯录"));
        LinearLayout dots = activity.findViewById(R.id.admin_group);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.vp_radiobtn_check, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        pager().setCurrentItem(1, false);
        Tabs.shown(root, "通讯录");
        assertEquals(R.drawable.vp_radiobtn, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.vp_radiobtn_check, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        assertEquals(5, notices().getAdapter().getItemCount());
        Tabs.shown(root, "园区通知第5号");
        // a notice's type shows as "- type -", an empty one as nothing
        assertEquals("- 通知 -", ((android.widget.TextView) ((View) Tabs.text(root, "通知1").getParent()).findViewById(R.id.consulting_info)).getText().toString());
        assertEquals("", ((android.widget.TextView) ((View) Tabs.text(root, "通知2").getParent()).findViewById(R.id.consulting_info)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admin_layout).getVisibility());
    }

    @Test
    public void pullUpPagesNoticesToTheLastThenPullDownReloads() {
        open();
        PullToRefreshScrollView refresh = activity.findViewById(R.id.admin_refresh);
        Tabs.pull(refresh, true);
        AppTestSupport.await(() -> notices().getAdapter().getItemCount() == 7);
        Tabs.pull(refresh, true);
        assertEquals("没有更多内容了", Tabs.toast());
        assertEquals(2, AppTestSupport.server().received("/wisdom/frmacment/GetAcmentList").size());
        Tabs.pull(refresh, false);
        AppTestSupport.await(() -> AppTestSupport.server().received("/wisdom/frmacment/GetAcmentList").size() == 3
                && notices().getAdapter().getItemCount() == 5);
        assertTrue(AppTestSupport.server().received("/wisdom/frmacment/GetAcmentList").get(1).contains("pageNum=2"));
    }

    @Test
    public void menuCellNeedsSignIn() {
        open();
        Tabs.tap(root, "楼层指引");
        assertNull(started());
        assertTrue(events.isEmpty());
    }

    @Test
    public void signedInMenuCellsOpenByTheirJumpType() {
        AppTestSupport.signIn("13800000003");
        open();
        Tabs.tap(root, "楼层指引");
        assertEquals(PAGES + "floor.html?type=2", started());
        assertEquals("[statistics:floor]", events.toString());
        Tabs.pause();
        Tabs.tap(root, "报事报修");
        assertEquals(PAGES + "repair.html", started());
        Tabs.pause();
        Tabs.tap(root, "物业缴费");
        assertEquals("weixinApp:gh_property_pay", events.get(events.size() - 1));
        Tabs.pause();
        Tabs.tap(root, "能耗查询");
        assertEquals("未安装", Tabs.toast());
        assertNull(started());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.energy";
        app.activityInfo.name = "com.example.energy.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.energy"), app);
        Tabs.pause();
        Tabs.tap(root, "能耗查询");
        assertEquals("com.example.energy/.Main", started());
    }

    @Test
    public void noticeAndFixedEntriesOpenTheirPages() {
        open();
        Tabs.tap(root, "通知3");
        assertEquals(PAGES + "notice/3.html", started());
        assertEquals("[statistics:notice]", events.toString());
        String base = "https://main.portal.example/wisdom/static/page/";
        Tabs.tap(root, "电话服务");
        assertEquals(base + "cms/telephoneService.html", started());
        Tabs.pause();
        Tabs.tap(root, "办事指南");
        assertEquals(base + "cms/contentListInfo.html?column=SHTWG-BSZN", started());
        Tabs.pause();
        Tabs.tap(root, "更多");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(base + "acment/frmAnncounListInfo.html?column=10", more.getStringExtra("loadurl"));
        assertEquals("park-a", more.getStringExtra("itemId"));
        assertFalse(events.contains("statistics:floor"));
    }
}
