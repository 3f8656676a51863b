/*
 * Tests signing in at match 4. Accounts sign in one after another as organiser or participant, and
 * the test reads and changes the StandInServer's application entries directly. The device latitude
 * comes from the baidu.location.lat system property; one test moves it, and backAtTheSportsCentre
 * clears it after each test. The last test follows one entry from signed in, through the pickup
 * code shown to the participant, to the organiser's scan and the manual entry of the code.
 */
package app.part.competition.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.google.gson.*;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.wy.sport.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static app.part.competition.Matches.*;
import static org.junit.Assert.*;
import static support.CoreUi.*;

/** Signing in at a match: the organiser's overview and lists, on-site sign-in, the pickup code and its scan. */
@RunWith(RobolectricTestRunner.class)
public class MatchSignInTest {

    @After
    public void backAtTheSportsCentre() {
        System.clearProperty("baidu.location.lat");
    }

    @Test
    public void theOrganiserSeesWhoHasNotSignedInYet() throws Exception {
        StandInServer server = start();
        server.find("matches", "id", new JsonPrimitive(4)).addProperty("isAffordStuff", 0);
        // The added company entry is unsigned. With it the overview counts 3 people in total: 2
        // unsigned, 1 individual and 1 company.
        server.table("applications").add(new JsonParser().parse("{\"id\":9,\"batchId\":9,\"publishId\":4,\"userId\":6,\"applyType\":1,"
                + "\"memberType\":3,\"applyName\":\"王小明\",\"groupName\":\"星光篮球俱乐部\",\"memberPhone\":\"13800000006\",\"isPay\":1,\"isSign\":0}"));
        signIn("13800000002", "654321");
        SignMainListActivity overview = tapOpen(big(detail(server, 4, "签到管理")), SignMainListActivity.class);
        // The totals arrive asynchronously, so the sum is awaited before the other counts are
        // read.
        awaitText((TextView) overview.findViewById(R.id.tv_sum), "3人");
        assertEquals("2人 1人 1家 ", shown(overview, R.id.tv_unsigned) + shown(overview, R.id.tv_personal) + shown(overview, R.id.tv_company));
        SignPersonalListActivity persons = tapOpen(overview.findViewById(R.id.fl_personal), SignPersonalListActivity.class);
        assertEquals("|李娜    13800000003 ", rows((ListView) persons.findViewById(R.id.xlv), 1));
        SignCompanyListActivity companies = tapOpen(overview.findViewById(R.id.fl_company), SignCompanyListActivity.class);
        assertEquals("星光篮球俱乐部 1人 13800000006 ", shownRow((RecyclerView) companies.findViewById(R.id.recycler_view), 0));
    }

    @Test
    public void aParticipantOnTheSpotSignsInAndIsShownHerPickupCode() throws Exception {
        StandInServer server = start();
        signIn("13800000003", "111111");
        SignActivity sign = tapOpen(big(detail(server, 4, "签到")), SignActivity.class);
        assertEquals("全民健身羽毛球公开赛 金华市体育中心体育馆 ", shown(sign, R.id.tv_title) + shown(sign, R.id.tv_location));
        // Waiting for the 签到 label means the location check has passed before the button is
        // tapped.
        awaitText((TextView) sign.findViewById(R.id.bt_sign), "签到");
        click(sign.findViewById(R.id.bt_sign));
        // A successful sign-in opens the code screen for this match id and marks entry 3 of match
        // 4 as signed.
        assertEquals(4L, started(QRCodeActivity.class).getLongExtra("publishId", 0));
        assertEquals(1, entry(server, 4, 3).get("isSign").getAsInt());
    }

    @Test
    public void farFromTheMatchOnlyTheOffSiteSignInIsOffered() throws Exception {
        StandInServer server = start();
        // Latitude 29.2 puts the device outside the sign-in range, so the button is disabled and
        // only off-site sign-in remains.
        System.setProperty("baidu.location.lat", "29.2");
        signIn("13800000003", "111111");
        SignActivity sign = tapOpen(big(detail(server, 4, "签到")), SignActivity.class);
        awaitText((TextView) sign.findViewById(R.id.bt_sign), "不在签到范围内");
        assertFalse(sign.findViewById(R.id.bt_sign).isEnabled());
        click(sign.findViewById(R.id.tv_outside));
        assertEquals(1, started(SignOutsideActivity.class).getIntExtra("isAffordStuff", 0));
        // Taking the off-site path does not sign the entry on the server.
        assertEquals(0, entry(server, 4, 3).get("isSign").getAsInt());
    }

    @Test
    public void theOrganiserScansASignedInParticipantsPickupCode() throws Exception {
        StandInServer server = start();
        JsonObject entry = entry(server, 4, 3);
        // Marking the entry signed on the server makes the 签到 button open the pickup code directly
        // instead of the sign screen.
        entry.addProperty("isSign", 1);
        signIn("13800000003", "111111");
        QRCodeActivity shown = tapOpen(big(detail(server, 4, "签到")), QRCodeActivity.class);
        settle();
        String code = entry.get("getCode").getAsString();
        assertEquals(code + " ", shown(shown, R.id.tv_code));

        signIn("13800000002", "654321");
        ScanQRActivity scan = tapOpen(big(detail(server, 4, "签到管理")), ScanQRActivity.class);
        frame((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.frame_layout), code);
        assertNotNull(popup().findViewById(R.id.bt_countue));
        // The scan marks the entry as collected with isGet 1, so the manual entry of the same code
        // below is refused as already used.
        assertEquals(1, entry.get("isGet").getAsInt());

        InputCodeActivity input = tapOpen(scan.findViewById(R.id.tv_input), InputCodeActivity.class);
        click(input.findViewById(R.id.bt_submit));
        assertEquals("请输入领取码！", ShadowToast.getTextOfLatestToast());
        // A code missing its first character is refused as incorrect.
        type(input.findViewById(R.id.et_code), code.substring(1));
        click(input.findViewById(R.id.bt_submit));
        assertEquals("请输入正确的领取码！", ShadowToast.getTextOfLatestToast());
        type(input.findViewById(R.id.et_code), code);
        click(input.findViewById(R.id.bt_submit));
        awaitToast("该领取码已使用");
    }
}
