/*
 * Drives the service tab of the main screen: the column grid with its enterprise and life tabs,
 * the paged provider list with pull-up and pull-down, a dropped page request, switching parks, and
 * the standalone service screen after recreation. open() sets the shared main controller and root
 * view and waits until both lists hold rows. Every test except the last calls it first. tearDown
 * destroys that controller and resets RxJavaHooks, because one test redirects RxJava's IO
 * scheduler and that hook would otherwise persist into later tests. Request order is read from the
 * server's log through sent().
 */
package com.dravanix.module_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_admin.Tabs;
import com.dravanix.module_service.mvp.view.activity.ServiceActivity;
import com.dravanix.module_service.mvp.view.fragment.ServiceFragment;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The service tab of the main screen against the server stand-in (park-a: three enterprise sub-columns, three life columns, five providers). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    private static final String PAGES = "https://portal.example/wisdom/static/page/";
    /**
     * The home tab asks this same path, so sent() filters the log by the providers' column code.
     */
    private static final String PROVIDERS = "/wisdom/column/getColumnListById";
    /**
     * Stays null in the test that never calls open(), hence the null check in tearDown.
     */
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void setUp() {
        Tabs.reset();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        RxJavaHooks.reset();
    }

    private void open() {
        main = Tabs.open(com.dravanix.dravanix_module.R.id.main_service);
        root = Tabs.tab(main.get(), ServiceFragment.class);
        // Both lists fill asynchronously. Waiting for both keeps assertions from seeing a
        // half-loaded tab.
        AppTestSupport.await(() -> grid().getAdapter().getItemCount() > 0 && providers().getAdapter().getItemCount() > 0);
    }

    /** The requests for the featured providers (the home tab asks the same path for its columns). */
    private static List<String> sent() {
        return AppTestSupport.server().received(PROVIDERS).stream().filter(b -> b.contains("FW-JXFWS")).collect(Collectors.toList());
    }

    private RecyclerView grid() {
        return root.findViewById(R.id.service_lifef_rv);
    }

    private RecyclerView providers() {
        return root.findViewById(R.id.service_rv);
    }

    private static void assertChosen(RadioButton chosen, RadioButton other) {
        // The checked button must be drawn at size 17 and bold, the other at size 13 with a normal
        // or absent typeface.
        assertEquals(17f, chosen.getTextSize(), 0.01f);
        assertEquals(13f, other.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, chosen.getTypeface().getStyle());
        assertTrue(other.getTypeface() == null || other.getTypeface().getStyle() == Typeface.NORMAL);
    }

    @Test
    public void tabsSwitchTheGridBetweenEnterpriseAndLifeColumns() {
        open();
        RadioButton enterprise = root.findViewById(R.id.service_zq);
        RadioButton life = root.findViewById(R.id.service_life);
        // the enterprise grid: the sub-columns of every enterprise column
        Tabs.shown(root, "代理记账");
        // Three cells means the enterprise grid is shown on first open, before any tab is tapped.
        assertEquals(3, grid().getAdapter().getItemCount());
        assertTrue(enterprise.isChecked());
        Tabs.tap(root, "公司注册");
        assertEquals(PAGES + "column/ZQFW-GS-ZC.html", Tabs.page());

        life.performClick();
        Tabs.shown(root, "餐饮外卖");
        // A null lookup proves the enterprise cells were replaced, not just covered by the life
        // cells.
        assertNull(Tabs.text(root, "公司注册"));
        assertChosen(life, enterprise);
        Tabs.tap(root, "家政保洁");
        assertEquals(PAGES + "column/SHFW-JZ.html", Tabs.page());

        enterprise.performClick();
        Tabs.shown(root, "工商变更");
        assertNull(Tabs.text(root, "家政保洁"));
        assertChosen(enterprise, life);
    }

    @Test
    public void providersPageOnPullUpReloadOnPullDownAndOpenTheirPages() throws Exception {
        open();
        // The requests run on one thread of the test's, so it can tell when an answer has been handed on.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // All IO work now runs on one test-owned thread. Submitting an empty task to it and
        // waiting therefore proves every earlier request has been handed on.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(io));
        assertEquals(View.VISIBLE, root.findViewById(R.id.service_rl).getVisibility());
        // The first page shows 4 of park-a's 5 providers, so a pull-up has one more to fetch.
        assertEquals(4, providers().getAdapter().getItemCount());
        Tabs.tap(root, "服务商2");
        assertEquals(PAGES + "content/content-14.html", Tabs.page());
        Tabs.tap(root, "查看全部");
        // "查看全部" starts a separate screen whose extras carry the full-list page URL and the
        // current park.
        Intent all = Tabs.started();
        assertEquals(PAGES + "cms/contentListInfo.html?column=FW-JXFWS", all.getStringExtra("loadurl"));
        assertEquals("park-a", all.getStringExtra("itemId"));

        PullToRefreshScrollView refresh = root.findViewById(R.id.service_refresh);
        Tabs.pull(refresh, true);
        Tabs.shown(root, "服务商5");
        Tabs.pull(refresh, true);
        // Three requests are expected: the initial load, page 2, which brought provider 5, and
        // page 3 from the second pull-up.
        AppTestSupport.await(() -> sent().size() == 3);
        assertTrue(sent().get(1).contains("\"pageNum\":\"2\""));
        assertTrue(sent().get(2).contains("\"pageNum\":\"3\""));
        // page 3's answer is taken in before the reload, not in the middle of it
        io.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test holds the server object's lock so the reload stays pending during the check.
        synchronized (AppTestSupport.server()) {
            // while the reload is pending, no row is shown that the emptied list no longer holds
            Tabs.pull(refresh, false);
            // With the adapter emptied for the reload, the RecyclerView must not keep drawing
            // children for rows it no longer has.
            assertEquals(providers().getAdapter().getItemCount(), providers().getChildCount());
        }
        AppTestSupport.await(() -> sent().size() == 4 && providers().getAdapter().getItemCount() == 4);
        // The reload asks for the first page without any pageNum field.
        assertFalse(sent().get(3).contains("pageNum"));
    }

    @Test
    public void aProviderPageWhoseConnectionDropsIsAskedForAgain() {
        open();
        PullToRefreshScrollView refresh = root.findViewById(R.id.service_refresh);
        // Retrofit's call factory is the OkHttpClient, and its dispatcher shows and cancels
        // in-flight calls.
        OkHttpClient client = (OkHttpClient) RetrofitManager.getInstance().getRetrofit().callFactory();
        synchronized (AppTestSupport.server()) {
            Tabs.pull(refresh, true);
            // page 2's connection drops while the server is busy
            AppTestSupport.await(() -> client.dispatcher().runningCallsCount() > 0);
            client.dispatcher().cancelAll();
            AppTestSupport.await(() -> client.dispatcher().runningCallsCount() == 0);
        }
        Tabs.pause();
        // A condition that is already true still idles the main looper once, delivering the
        // failure callback before the next pull.
        AppTestSupport.await(() -> true);
        Tabs.pull(refresh, true);
        // Provider 5 appears only if the failed page 2 is requested again rather than skipped.
        Tabs.shown(root, "服务商5");
    }

    /** The park choice on the home tab stores the park and posts "home". */
    private void choosePark(String park) {
        // The count is taken before posting, so the wait below sees exactly one new provider
        // request for the park.
        int before = sent().size();
        Contanst.getInstance().guid = park;
        EventBus.getDefault().post(new MessageWrap("home"));
        AppTestSupport.await(() -> sent().size() == before + 1);
    }

    @Test
    public void switchingParkReloadsTheTabFromItsFirstPage() {
        open();
        Tabs.pull(root.findViewById(R.id.service_refresh), true);
        Tabs.shown(root, "服务商5");
        choosePark("park-b");
        Tabs.shown(root, "西岸服务商");
        // park-b has one provider and one grid cell, so the old park's rows must be gone, not
        // appended.
        AppTestSupport.await(() -> providers().getAdapter().getItemCount() == 1 && grid().getAdapter().getItemCount() == 1);
        Tabs.shown(root, "公司注册");

        choosePark("park-a");
        AppTestSupport.await(() -> providers().getAdapter().getItemCount() == 4);
        // paging starts again: page 2 brings the fifth provider
        Tabs.pull(root.findViewById(R.id.service_refresh), true);
        Tabs.shown(root, "服务商5");
    }

    @Test
    public void theServiceScreenHoldsOneTabAfterItIsRecreated() {
        // After recreation the restored fragment must not sit alongside a newly added one. Exactly
        // one ServiceFragment is expected.
        ActivityController<ServiceActivity> screen = Robolectric.buildActivity(ServiceActivity.class).setup().recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ServiceFragment).count());
        screen.pause().stop().destroy();
    }
}
