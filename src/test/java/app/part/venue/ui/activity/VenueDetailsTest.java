/*
 * Robolectric tests of a venue's details screen, starting as a guest. They cover what it shows,
 * where each list row and link leads, the phone and map actions, and who may start a duel. venue
 * opens the screen for an id and waits until the venue name appears, so each test begins with
 * loaded data. Each tap is followed by awaitStarted, which returns the intent the tap produced,
 * and the test checks the extra that the next screen receives.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.part.register.ui.activity.LoginActivity;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static support.CoreUi.signIn;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VenueDetailsTest {

    @Before
    public void setUp() throws Exception {
        guest();
    }

    /** A venue's details as the map's card opens them. */
    static VenueDetailsActivity venue(long id, String name) throws Exception {
        VenueDetailsActivity details = open(VenueDetailsActivity.class, new Intent().putExtra("venuesId", id));
        awaitText(details.findViewById(R.id.tv_ticket_name), name);
        return details;
    }

    @Test
    public void detailsShowTheVenueItsTicketsDuelsAndCommentsAndLinkOn() throws Exception {
        VenueDetailsActivity details = venue(1, "金华市体育中心体育馆");
        String page = text(details.findViewById(android.R.id.content));
        for (String shown : new String[]{"双龙南街1088号", "0579-82100001", "1280", "查看全部评价"}) {
            assertTrue(shown, page.contains(shown));
        }
        ListView tickets = (ListView) details.findViewById(R.id.lv_venue_project);
        ListView duels = (ListView) details.findViewById(R.id.lv_venue_fight);
        // A ticket row renders its name, two prices and a further figure on separate lines.
        assertTrue(row(tickets, 0).contains("羽毛球场地（1小时）\n40.0\n60.0\n152"));
        assertEquals(2, duels.getCount()); // the duel of 2017 is over
        assertTrue(row(duels, 0).contains("周末三对三斗牛"));
        assertTrue(row((ListView) details.findViewById(R.id.lv_comment), 0).contains("场地干净，灯光很好"));

        // Ticket rows have no leading position: position 1 is the second ticket (id 2), and duel
        // position 0 is duel 1.
        tickets.performItemClick(null, 1, 0);
        assertEquals(2L, awaitStarted(details).getLongExtra("ticketId", -1));
        duels.performItemClick(null, 0, 0);
        assertEquals(1L, awaitStarted(details).getLongExtra("pkId", -1));
        click(details, R.id.more_venue);
        assertEquals(1L, awaitStarted(details).getLongExtra("venuesId", -1));
        // More duels passes the venue name as the address extra rather than an id.
        click(details, R.id.more_duel);
        assertEquals("金华市体育中心体育馆", awaitStarted(details).getStringExtra("address"));
        click(details, R.id.tv_all_comment);
        assertEquals(AllCommentActivity.class.getName(), screen(awaitStarted(details)));
    }

    @Test
    public void callingAndNavigatingToTheVenue() throws Exception {
        VenueDetailsActivity details = venue(1, "金华市体育中心体育馆");
        click(details, R.id.tv_tel);
        // button1 is the dialog's positive button. Confirming starts ACTION_DIAL with the venue
        // phone, which needs no call permission.
        dialog().findViewById(android.R.id.button1).performClick();
        Intent dial = awaitStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0579-82100001", dial.getDataString());
        // The location tap offers map apps in a list dialog. Choosing the first one while that app
        // is absent only toasts.
        click(details, R.id.tv_location);
        ((ListView) dialog().findViewById(R.id.select_dialog_listview)).performItemClick(null, 0, 0);
        assertEquals("您没有安装高德地图", toast());
    }

    @Test
    public void onlyPersonalAccountsPublishDuelsAndATrailHasNoPhone() throws Exception {
        VenueDetailsActivity details = venue(1, "金华市体育中心体育馆");
        // As a guest, starting a duel leads to LoginActivity.
        click(details, R.id.bt_submit);
        assertEquals(LoginActivity.class.getName(), screen(awaitStarted(details)));
        signIn("13800000002", "654321"); // a company
        click(details, R.id.bt_submit);
        assertEquals("单位账户不能发起约战", toast());
        signIn("13800000001", "123456");
        // A personal account gets the publish screen, given the venue name as its address.
        click(details, R.id.bt_submit);
        assertEquals("金华市体育中心体育馆", awaitStarted(details).getStringExtra("address"));

        // Venue 4 is a trail: its submit button shows other text, and its phone tap is checked
        // below.
        VenueDetailsActivity trail = venue(4, "金华市民广场健身路径");
        assertEquals("器材维护", ((TextView) trail.findViewById(R.id.bt_submit)).getText().toString());
        click(trail, R.id.tv_tel);
        // Null holds only because nothing earlier in this test opened a dialog, so it proves the
        // phone tap showed none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
