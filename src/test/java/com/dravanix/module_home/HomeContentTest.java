/*
 * Drives the home tab as a guest who has answered the location question without granting location,
 * so the first park, park-a, loads. It then checks what the server's answers put on screen: grid
 * pages, groups, banner, the first-launch ad popup and park pages. It also checks what taps, pulls
 * and a park switch do. openHome holds every test until all lists have content, and counts such as
 * four foot rows and three consulting rows come from the server's data for park-a. Bodies posted
 * to the visit-record endpoint show which actions the app logged.
 */
package com.dravanix.module_home;

import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravanix.module_home.mvp.view.activity.POIActivity;
import com.dravanix.module_home.mvp.view.fragment.HomeFragment;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.sp.UserClass;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's content for the current park (a guest who said no to location: the first park). */
public class HomeContentTest extends HomeScreens {

    @Override
    void openHome() {
        // Stores positioning as already answered, as the consent dialog's box does, so no dialog
        // blocks the tab.
        UserClass.getInstance().setPermissions(RuntimeEnvironment.getApplication(), true, "positioning");
        super.openHome();
        // the park pages, the columns, the menus and the banners with the ad all answered
        await(() -> count(R.id.layout_foot) == 4 && count(R.id.home_consulting_rv) == 3
                && ((ViewPager2) activity.findViewById(R.id.home_vp)).getAdapter().getItemCount() > 0
                && ((Banner<?, ?>) activity.findViewById(R.id.home_banner)).getRealCount() > 0);
    }

    /**
     * Matches a plain substring on each JSON body posted to the visit-record endpoint. For
     * example, "start" is recorded when home opens and "banner1" after the first banner image is
     * tapped.
     */
    private boolean visited(String type) {
        return received("/wisdom/visit/insertVisitRecord").stream().anyMatch(b -> b.contains("\"type\":\"" + type + "\""));
    }

    @Test
    public void gridBannerAdColumnsAndParkPages() {
        openHome();
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.home_vp)).getAdapter().getItemCount()); // 5 functions: 4 + 1
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.home_group)).getChildCount());
        assertEquals(2, ((Banner<?, ?>) activity.findViewById(R.id.home_banner)).getRealCount());
        // The ad is read as the application's latest popup window, which showed with no tap.
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad.isShowing());
        assertTrue(UserClass.getInstance().getFirstPopup(activity));
        assertEquals("园区资讯", text(R.id.title_name));
        assertEquals("园区介绍", text(R.id.bar2));
        assertEquals(2, count(R.id.home_display_rv));
        assertEquals(1, count(R.id.home_wisdom_rv));
        activity.findViewById(R.id.aa2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_wisdom_rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_display_rv).getVisibility());
        assertTrue(visited("start"));

        // Closes the ad before the pulls, so the final check shows that the refreshes do not bring
        // it back.
        tap(ad.getContentView().findViewById(R.id.new_pople_close));
        assertFalse(ad.isShowing());
        // Pulling up at the list's end loads the column's next page. There are then five foot
        // rows, and the second getColumnListById body asks for pageNum 2.
        pull(activity.findViewById(R.id.home_refresh), true);
        await(() -> count(R.id.layout_foot) == 5);
        assertTrue(received("/wisdom/column/getColumnListById").get(1).contains("\"pageNum\":\"2\""));
        // Lets the guard pass and runs the looper a second, so the first refresh settles before
        // the second pull.
        pause();
        // Pulling down from the top reloads from the start: getMenus is requested a second time
        // and the list is back to four rows.
        pull(activity.findViewById(R.id.home_refresh), false);
        await(() -> received("/wisdom/column/getMenus").size() == 2 && count(R.id.layout_foot) == 4);
        assertFalse(ad.isShowing()); // its firstPopup is "1": once only
    }

    /** The tapped carousel image opens its own link, not that of the ad listed before it. */
    @Test
    public void bannerTapOpensItsLink() {
        openHome();
        // The banner's ViewPager2 holds a RecyclerView as its first child. layout gives it a size,
        // so a holder exists for the current item.
        ViewPager2 pager = ((Banner<?, ?>) activity.findViewById(R.id.home_banner)).getViewPager2();
        layout(activity);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        assertEquals(PAGES + "news1.html", nextStarted().getStringExtra("loadurl"));
        // The visit record is posted after the tap returns, so it is awaited instead of asserted.
        await(() -> visited("banner1"));
    }

    /** After a switch to another park, "more" opens that park's news column. */
    @Test
    public void moreOpensTheCurrentParksColumn() {
        openHome();
        // The park list is a separate activity. Choosing a row there changes the park the
        // already-open home tab shows.
        POIActivity poi = Robolectric.buildActivity(POIActivity.class).setup().get();
        RecyclerView parks = poi.findViewById(R.id.nearby_rv);
        await(() -> parks.getAdapter().getItemCount() == 2);
        row(poi, parks, 1).performClick(); // 西岸科技园
        // The switch is complete once the column list has been requested twice and park-b's single
        // consulting row is shown.
        await(() -> received("/wisdom/column/getColumnList").size() == 2 && count(R.id.home_consulting_rv) == 1);
        assertEquals("西岸科技园", text(R.id.home_spinner));
        // The link carries the current park's guid as item, here park-b.
        assertEquals(PAGES + "column/SY-ZX.html?item=park-b", tap(activity.findViewById(R.id.line_mores)).getStringExtra("loadurl"));
    }

    /** A park whose home columns are fewer than three: "more" opens nothing, rather than crashing. */
    @Test
    public void moreWithFewColumnsOpensNothing() {
        openHome();
        // Gives HomeFragment a one-column answer directly, bypassing the server, to reach the case
        // of fewer than three columns.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.onSuccess(new Gson().fromJson("{\"code\":\"200\",\"data\":[{\"id\":\"SY-ZX\",\"name\":\"园区资讯\","
                + "\"columnUrl\":\"" + PAGES + "column/SY-ZX.html\",\"contentInfoList\":[]}]}", ColumnBean.class));
        // tap returns null because the tap started no screen.
        assertNull(tap(activity.findViewById(R.id.line_mores)));
    }

    /** A function: signed out, the login screen; signed in, by its jump type. */
    @Test
    public void functionTaps() {
        openHome();
        layout(activity);
        // The first holder of ViewPager2's inner RecyclerView is the first grid page, itself a
        // RecyclerView of function cells.
        RecyclerView pager = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.home_vp)).getChildAt(0);
        RecyclerView page = (RecyclerView) pager.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(LOGIN, tap(page.getChildAt(0)).getComponent().getClassName());
        AppTestSupport.signIn("13800000001");
        assertEquals(PAGES + "park.html", tap(page.getChildAt(0)).getStringExtra("loadurl")); // wy
        tap(page.getChildAt(2)); // wbcx
        // This cell starts no screen. It posts an EventBus message, which the base class's
        // subscriber records as msg:msg2.
        assertTrue(events.contains("weixinApp:gh_park_bus"));
        tap(page.getChildAt(3)); // app, not installed
        // Robolectric's package manager lists no other apps by default, so a toast appears instead
        // of a launch.
        assertEquals("未安装", ShadowToast.getTextOfLatestToast());
    }
}
