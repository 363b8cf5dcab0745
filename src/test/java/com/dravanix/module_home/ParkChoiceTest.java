/*
 * Drives POIActivity, the park picker, against the test server's two parks. The first test waits
 * for the list, moves the phone next to one park so that park sorts first, filters by name and
 * clears the filter. It then picks a row and checks the stored choice, the posted "home" event and
 * the closing screen. The second test picks from filtered results without location access. It
 * checks that the "home" flag stored for that park is "0".
 */
package com.dravanix.module_home;

import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.module_home.adapter.PoiAdapter;
import com.dravanix.module_home.mvp.view.activity.POIActivity;
import com.dravanix.user.bean.DistanceBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParkChoiceTest extends HomeScreens {

    /** The parks sorted by distance from the phone, searched by name; a pick is stored and "home" posted. */
    @Test
    public void sortedSearchedAndPicked() {
        grantLocation();
        POIActivity poi = Robolectric.buildActivity(POIActivity.class).setup().get();
        RecyclerView list = poi.findViewById(R.id.nearby_rv);
        List<DistanceBean> rows = ((PoiAdapter) list.getAdapter()).getData();
        // The server's two parks arrive in its own order before any location is known.
        await(() -> rows.size() == 2);
        locate(30.50, 114.20); // at 西岸科技园, the second park of the server's list
        // Both rows now have a distance computed, so the sort by distance has happened.
        await(() -> rows.size() == 2 && rows.get(1).getDistance() > 0);
        assertEquals("西岸科技园", rows.get(0).getDataDTO().getF_ITEM_NAME());
        assertTrue(rows.get(0).getDistance() < 1 && rows.get(1).getDistance() > 15);

        EditText search = poi.findViewById(R.id.poi_edit);
        search.setText("东湖");
        // Typing into the search box replaces the adapter's data with the matches, so the list is
        // read again.
        List<DistanceBean> found = ((PoiAdapter) list.getAdapter()).getData();
        assertEquals(1, found.size());
        assertEquals("东湖智慧园", found.get(0).getDataDTO().getF_ITEM_NAME());
        search.setText("");
        // Clearing the search brings back both parks.
        assertEquals(2, list.getAdapter().getItemCount());

        // With the filter cleared, row 1 is the farther park, 东湖智慧园.
        row(poi, list, 1).performClick();
        assertEquals("park-a", Contanst.getInstance().guid);
        assertEquals("park-a", UserClass.getInstance().getItem(poi));
        assertEquals("东湖智慧园", UserClass.getInstance().getItemName(poi));
        assertEquals("1", UserClass.getInstance().getHome(poi));
        // The events list holds exactly one event, "home", posted by the pick.
        assertEquals(List.of("home"), events);
        assertTrue(poi.isFinishing());
    }

    /** A park picked from the search results is set and stored like any pick. */
    @Test
    public void searchedPickIsStored() {
        // No location is granted here, so the rows stay in the server's order.
        POIActivity poi = Robolectric.buildActivity(POIActivity.class).setup().get();
        RecyclerView list = poi.findViewById(R.id.nearby_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) poi.findViewById(R.id.poi_edit)).setText("西岸");
        // Row 0 of the filtered list is the only match for "西岸".
        row(poi, list, 0).performClick();
        assertEquals("0", Contanst.getInstance().itemHome);
        assertEquals("park-b", UserClass.getInstance().getItem(poi));
        assertEquals("西岸科技园", UserClass.getInstance().getItemName(poi));
        assertEquals("0", UserClass.getInstance().getHome(poi));
    }
}
