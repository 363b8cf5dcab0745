/*
 * Tests the admin tab of the main screen. It covers the menu pager in pages of eight cells with
 * one indicator dot per page, and the notice list, paged by pull-up and reloaded by pull-down. It
 * also checks what menu cells, notices and fixed entries open, the reload after a park switch, and
 * that a recreated admin screen holds one tab fragment. The test is registered on EventBus for its
 * whole run and records each MessageWrap, so taps can be checked by the events they post.
 */
package com.dravanix.module_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.module_admin.mvp.view.activity.AdminActivity;
import com.dravanix.module_admin.mvp.view.fragment.AdminFragment;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The admin tab of the main screen against the server stand-in (park-a: nine "wg" menus, seven notices). */
@RunWith(RobolectricTestRunner.class)
public class AdminTabTest {
    private static final String PAGES = "https://portal.example/wisdom/static/page/";
    private static final String NOTICES = "/wisdom/frmacment/GetAcmentList";
    /**
     * Each entry is msg:msg2, e.g. statistics:floor; the list is cleared once the tab has loaded,
     * so only the events of taps remain.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void setUp() {
        Tabs.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // main stays null when a test never opens the main screen.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onEvent(MessageWrap message) {
        events.add(message.getMsg() + ":" + message.getMsg2());
    }

    /**
     * Waits until both the notices and the menu pages have arrived, so that no test looks at a
     * half-loaded tab; events posted while loading are dropped.
     */
    private void open() {
        main = Tabs.open(com.dravanix.dravanix_module.R.id.main_admin);
        root = Tabs.tab(main.get(), AdminFragment.class);
        AppTestSupport.await(() -> notices().getAdapter().getItemCount() > 0 && pager().getAdapter().getItemCount() > 0);
        events.clear();
    }

    private RecyclerView notices() {
        return root.findViewById(R.id.admin_notice_rv);
    }

    private ViewPager2 pager() {
        return root.findViewById(R.id.admin_vp);
    }

    /**
     * Returns the drawable resource the i-th dot was created from, which tells the selected dot
     * (vp_radiobtn_check) from the others (vp_radiobtn).
     */
    private int dot(int i) {
        LinearLayout dots = root.findViewById(R.id.admin_group);
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Finds the row through its title's parent and reads that row's consulting_info label.
     */
    private String info(String notice) {
        return ((TextView) ((View) Tabs.shown(root, notice).getParent()).findViewById(R.id.consulting_info)).getText().toString();
    }

    @Test
    public void showsMenuPagesOfEightWithDotsAndTheFirstNotices() {
        open();
        // Nine menus in pages of eight give two pages, eight cells and then one, so the last cell
        // is absent from the first page.
        assertEquals(2, pager().getAdapter().getItemCount());
        Tabs.shown(root, "放行条");
        assertNull(Tabs.text(root, "通讯录"));
        assertEquals(2, ((LinearLayout) root.findViewById(R.id.admin_group)).getChildCount());
        assertEquals(R.drawable.vp_radiobtn_check, dot(0));
        pager().setCurrentItem(1, false);
        Tabs.shown(root, "通讯录");
        assertEquals(R.drawable.vp_radiobtn, dot(0));
        assertEquals(R.drawable.vp_radiobtn_check, dot(1));

        // The first page of notices holds five of park-a's seven.
        assertEquals(5, notices().getAdapter().getItemCount());
        Tabs.shown(root, "园区通知第5号");
        assertEquals("- 通知 -", info("通知1"));
        assertEquals("", info("通知2"));
    }

    @Test
    public void pullUpPagesNoticesToTheLastThenPullDownReloads() {
        open();
        PullToRefreshScrollView refresh = root.findViewById(R.id.admin_refresh);
        // The pull-up loads page two, bringing the list to seven, and the second request carries
        // pageNum=2.
        Tabs.pull(refresh, true);
        AppTestSupport.await(() -> notices().getAdapter().getItemCount() == 7);
        assertTrue(AppTestSupport.server().received(NOTICES).get(1).contains("pageNum=2"));
        // With all seven loaded, a further pull-up sends no request and only shows the no-more
        // toast.
        Tabs.pull(refresh, true);
        assertEquals("没有更多内容了", Tabs.toast());
        assertEquals(2, AppTestSupport.server().received(NOTICES).size());
        synchronized (AppTestSupport.server()) {
            // while the reload is pending, no row is shown that the emptied list no longer holds
            Tabs.pull(refresh, false);
            // The rows on screen must match the adapter's count, so the pull-down leaves no stale
            // row on screen.
            assertEquals(notices().getAdapter().getItemCount(), notices().getChildCount());
        }
        // Once the lock is released, the third request reloads the first page of five.
        AppTestSupport.await(() -> AppTestSupport.server().received(NOTICES).size() == 3 && notices().getAdapter().getItemCount() == 5);
    }

    @Test
    public void aMenuCellNeedsSignIn() {
        open();
        Tabs.tap(root, "楼层指引");
        // A signed-out tap starts only the login screen, and posts no event.
        assertEquals("com.dravanix.dravanix_module.mvp.view.activity.LoginActivity", Tabs.started().getComponent().getClassName());
        assertNull(Tabs.started());
        assertTrue(events.isEmpty());
    }

    @Test
    public void signedInMenuCellsOpenByTheirJumpType() {
        AppTestSupport.signIn("13800000003");
        open();
        Tabs.tap(root, "楼层指引");
        // The jump types seen here are: a page with type=2 plus a statistics event, a plain page,
        // a weixinApp event with its id, and launching an installed app by package.
        assertEquals(PAGES + "floor.html?type=2", Tabs.page());
        assertTrue(events.contains("statistics:floor"));
        Tabs.pause();
        Tabs.tap(root, "报事报修");
        assertEquals(PAGES + "repair.html", Tabs.page());
        Tabs.pause();
        Tabs.tap(root, "物业缴费");
        assertTrue(events.contains("weixinApp:gh_property_pay"));
        Tabs.pause();
        Tabs.tap(root, "能耗查询");
        // When no launcher activity resolves for the package, a toast shows and nothing starts.
        assertEquals("未安装", Tabs.toast());
        assertNull(Tabs.started());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.energy";
        app.activityInfo.name = "com.example.energy.Main";
        // Registering a launcher activity for the package makes the same cell start it.
        shadowOf(main.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.energy"), app);
        Tabs.pause();
        Tabs.tap(root, "能耗查询");
        assertEquals("com.example.energy/.Main", Tabs.started().getComponent().flattenToShortString());
    }

    @Test
    public void aNoticeAndTheFixedEntriesOpenTheirPages() {
        open();
        Tabs.tap(root, "通知3");
        assertEquals(PAGES + "notice/3.html", Tabs.page());
        assertTrue(events.contains("statistics:notice"));
        // The fixed entries use a different host from the menu and notice pages.
        String base = "https://main.portal.example/wisdom/static/page/";
        Tabs.tap(root, "电话服务");
        assertEquals(base + "cms/telephoneService.html", Tabs.page());
        Tabs.pause();
        Tabs.tap(root, "办事指南");
        assertEquals(base + "cms/contentListInfo.html?column=SHTWG-BSZN", Tabs.page());
        Tabs.pause();
        Tabs.tap(root, "更多");
        Intent more = Tabs.started();
        assertEquals(base + "acment/frmAnncounListInfo.html?column=10", more.getStringExtra("loadurl"));
        // The more entry passes the current park id along with the list page.
        assertEquals("park-a", more.getStringExtra("itemId"));
    }

    @Test
    public void switchingParkReloadsTheTab() {
        open();
        // the park choice on the home tab: the park stored, "home" posted
        main.get().findViewById(com.dravanix.dravanix_module.R.id.main_home).performClick();
        Contanst.getInstance().guid = "park-b";
        EventBus.getDefault().post(new MessageWrap("home"));
        // The home message alone makes the hidden tab fetch park-b's notices: the second request,
        // with one notice.
        AppTestSupport.await(() -> AppTestSupport.server().received(NOTICES).size() == 2 && notices().getAdapter().getItemCount() == 1);
        // back on the tab, which loads the park it has not shown yet
        main.get().findViewById(com.dravanix.dravanix_module.R.id.main_admin).performClick();
        AppTestSupport.await(() -> AppTestSupport.server().received(NOTICES).size() == 3 && notices().getAdapter().getItemCount() == 1);
        Tabs.shown(root, "西岸通知");
        Tabs.shown(root, "楼层指引");
        // park-b has a single menu page, and with one page no dots are drawn.
        assertEquals(1, pager().getAdapter().getItemCount());
        assertEquals(0, ((LinearLayout) root.findViewById(R.id.admin_group)).getChildCount());
        // With park-b's only notice shown, a pull-up finds nothing more to load.
        Tabs.pull(root.findViewById(R.id.admin_refresh), true);
        assertEquals("没有更多内容了", Tabs.toast());
        Tabs.tap(root, "更多");
        assertEquals("park-b", Tabs.started().getStringExtra("itemId"));
    }

    @Test
    public void theAdminScreenHoldsOneTabAfterItIsRecreated() {
        ActivityController<AdminActivity> screen = Robolectric.buildActivity(AdminActivity.class).setup();
        // each screen takes its notice answer in before it goes (no park: none, and the section
        // hides), as its presenter drops the view at destroy
        Runnable answered = () -> AppTestSupport.await(() -> screen.get().findViewById(R.id.admin_layout).getVisibility() == View.INVISIBLE);
        answered.run();
        screen.recreate();
        answered.run();
        // After recreation the restored fragment stands alone; a second AdminFragment added on
        // creation would make the count 2.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AdminFragment).count());
        screen.pause().stop().destroy();
    }
}
