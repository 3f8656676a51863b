/*
 * Robolectric tests of venue search reached from the map screen. Before each test a guest session
 * is opened, location permissions are granted, and the map is opened and awaited until its pager
 * shows a venue. The search screen is then built from the intent that tapping the search box
 * starts. find types a name, taps search and returns the results screen, which either lists
 * matching venues or shows an empty notice.
 */
package app.part.venue.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VenueSearchTest {

    private VenueSearchActivity search;

    @Before
    public void openSearchFromTheMap() throws Exception {
        guest();
        // Permission is granted before the map opens so the map can locate the user and fill its
        // pager; without it the await below would not be met.
        StandIn.grant(app(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ReserveVenueActivity map = open(ReserveVenueActivity.class, new Intent());
        awaitText(map.findViewById(R.id.pager), "金华市体育中心体育场"); // located
        click(map, R.id.et_search);
        search = open(VenueSearchActivity.class, awaitStarted(map));
    }

    private VenueSearchResultActivity find(String name) throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText(name);
        click(search, R.id.tv_search);
        return open(VenueSearchResultActivity.class, awaitStarted(search));
    }

    @Test
    public void searchListsMatchingVenuesThatOpenTheirDetails() throws Exception {
        VenueSearchResultActivity results = find("游泳");
        ListView lv = (ListView) results.findViewById(R.id.lv);
        awaitRows(lv, 1);
        assertTrue(row(lv, 0).contains("金华市游泳馆"));
        // The row also carries a distance and its unit on separate lines.
        assertTrue(row(lv, 0).contains("230\n米"));
        // Position 1 opens the venue of row 0, whose id is 3.
        lv.performItemClick(null, 1, 0);
        assertEquals(3L, awaitStarted(results).getLongExtra("venuesId", -1));
    }

    @Test
    public void noMatchShowsTheEmptyNotice() throws Exception {
        // An unmatched name still opens the results screen, and its empty layout carries the
        // notice text.
        awaitText(find("网球").findViewById(R.id.layout_empty), "没有找到符合条件的场馆");
    }
}
