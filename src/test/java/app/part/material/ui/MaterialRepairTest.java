/*
 * Tests the equipment repair report through the helpers and server inherited from Repairs. A
 * manager picks a site from the located list or a keyword search, picks an equipment from a wheel,
 * takes a photo and submits. A scanned code leads to a found-equipment window and a separate
 * report screen. Each submit is checked on the next screen and in the last record of the server's
 * repairs table. The last test covers the refusals: a non-manager account, a missing place and a
 * code outside the expected prefix.
 */
package app.part.material.ui;

import android.content.*;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.shadows.*;

import support.StandIn;

import static org.junit.Assert.*;
import static support.CoreUi.awaitDone;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.frame;
import static support.CoreUi.open;
import static support.CoreUi.text;
import static org.robolectric.Shadows.shadowOf;

public class MaterialRepairTest extends Repairs {

    /**
     * Prefix an accepted scan must start with. In the scan test the text after it, JH0003, ends up
     * as the stored equipmentCode.
     */
    private static final String CODE = "http://www.sports-app.example/sportswriter/equipment/queryEquipmentByCode/";

    @Test
    public void aReportWithThePlaceFromTheMapAndAPhotoIsStored() throws Exception {
        MaterialRepairActivity report = report(MANAGER);
        RepairLocationActivity map = map(report);
        ListView places = (ListView) map.findViewById(R.id.lv);
        assertTrue(rows(places, 5).get(2).startsWith("湖海塘公园健身路径 ")); // the position, then the sites within 5 km
        // Tapping position 2 picks that site and closes the map screen.
        places.performItemClick(null, 2, 2);
        assertTrue(map.isFinishing());
        pickEquipment(report, 1);
        takePhoto(report);
        ((EditText) report.findViewById(R.id.et_detail)).setText("摆臂断裂");
        ((EditText) report.findViewById(R.id.et_phone)).setText("13912345678");
        report.findViewById(R.id.bt_submit).performClick();
        // The next screen shows the chosen equipment. The stored record carries region id 2, the
        // site, the fields typed above and resultStatus 0.
        assertEquals("太空漫步机", text(open(UpdatedActivity.class, awaitStarted(report)), R.id.tv_name));
        assertEquals("2 湖海塘公园健身路径 太空漫步机 摆臂断裂 13912345678 0 ",
                fields(lastRepair(), "regionId", "region", "equipmentName", "detail", "informPhone", "resultStatus"));
        // The stored photo url ends with the name the upload gave the first file.
        assertTrue(lastRepair().get("imgUrl").getAsString().endsWith("_file0.jpg"));
    }

    @Test
    public void aKeywordSearchPicksTheSiteAndClosesThePicker() throws Exception {
        MaterialRepairActivity report = report(MANAGER);
        RepairLocationActivity map = map(report);
        // The search opens only once the position has been found.
        rows((ListView) map.findViewById(R.id.lv), 5); // located
        map.findViewById(R.id.et_plsearch).performClick();
        SearchLocationActivity search = open(SearchLocationActivity.class, awaitStarted(map));
        ((EditText) search.findViewById(R.id.et_search)).setText("燕尾洲");
        search.findViewById(R.id.tv_search).performClick();
        // Picking the first result fills the report's place and finishes both the search and the
        // map screens.
        item((RecyclerView) search.findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("燕尾洲公园健身广场", text(report, R.id.tv_location));
        assertTrue(search.isFinishing() && map.isFinishing());
    }

    @Test
    public void aScannedEquipmentIsReportedWithItsCode() throws Exception {
        MaterialRepairActivity repair = report(MANAGER);
        repair.findViewById(R.id.iv_scan).performClick();
        Intent scan = awaitStarted(repair);
        ScanerActivity scaner = open(ScanerActivity.class, scan);
        // frame feeds the given text to the capture fragment as if it had been decoded.
        frame((CaptureFragment) scaner.getSupportFragmentManager().findFragmentById(R.id.frame_layout), CODE + "wap/JH0003");
        // Robolectric does not pass activity results back by itself, so the scanner's result is
        // delivered to the report screen here.
        shadowOf(repair).receiveResult(scan, shadowOf(scaner).getResultCode(), shadowOf(scaner).getResultIntent());
        View found = popup();
        // The window shows what the server returned for the code, followed by a report button.
        assertEquals("腰背按摩器 生产厂家：舒华体育 器材地点：燕尾洲公园健身广场西侧 我要上报 ", texts(found));
        found.findViewById(R.id.bt_submit).performClick();

        EquipmentReportByScanedActivity report = open(EquipmentReportByScanedActivity.class, awaitStarted(repair));
        report.findViewById(R.id.bt_submit).performClick();
        // A report without a photo is refused.
        assertEquals("请拍几张损坏设备的照片更方便维修师傅寻找喔。", ShadowToast.getTextOfLatestToast());
        takePhoto(report);
        report.findViewById(R.id.bt_submit).performClick();
        assertEquals(UpdatedActivity.class.getName(), awaitStarted(report).getComponent().getClassName());
        assertEquals("JH0003 燕尾洲公园健身广场 燕尾洲公园健身广场西侧 ", fields(lastRepair(), "equipmentCode", "region", "address"));
        // A stored scan report also closes the screen it was started from.
        assertTrue(repair.isFinishing());
    }

    @Test
    public void onlyManagersReportAPlaceAndOnlyTheAppsCodes() throws Exception {
        MaterialRepairActivity refused = report(REPORTER);
        // Other dialogs may show first, so the test waits for a support AlertDialog.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此功能暂时只对器材管理人员开放 ", texts(notice.findViewById(android.R.id.message)));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the notice finishes the screen for a non-manager.
        awaitDone(refused);

        MaterialRepairActivity report = report(MANAGER);
        report.findViewById(R.id.bt_submit).performClick();
        // A manager cannot submit before choosing a place.
        assertEquals("请选择维护器材的地点", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.iv_scan).performClick();
        Intent scan = awaitStarted(report);
        // result_type 1 with a string that does not start with CODE is refused with a toast.
        shadowOf(report).receiveResult(scan, 0, new Intent().putExtra("result_type", 1).putExtra("result_string", "http://a.example/JH0003"));
        assertEquals("失败：\n仅支持扫描畅享体育健身器材的二维码", ShadowToast.getTextOfLatestToast());
    }

    private static MaterialRepairActivity report(String[] user) throws Exception {
        signIn(user);
        return open(MaterialRepairActivity.class, intent(MaterialRepairActivity.class)); // as DiscoverFragment starts it
    }

    private static RepairLocationActivity map(MaterialRepairActivity report) throws Exception {
        report.findViewById(R.id.tv_location).performClick();
        return open(RepairLocationActivity.class, awaitStarted(report));
    }

    /**
     * The record added by the latest submit, which is the table's last element.
     */
    private JsonObject lastRepair() {
        JsonArray repairs = server.table("repairs");
        return repairs.get(repairs.size() - 1).getAsJsonObject();
    }

    /** Turns the equipment wheel to index and taps "完成", once the equipment names have arrived. */
    private static void pickEquipment(final MaterialRepairActivity report, int index) throws Exception {
        // Tapping submit is repeated until it fails on the missing equipment name. The helper
        // takes that toast as the sign that the names have arrived, and each earlier poll only
        // shows another toast.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                report.findViewById(R.id.bt_submit).performClick();
                return "请选择故障的器材名称".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        report.findViewById(R.id.tv_equipment_name).performClick();
        // The dialog's first content child holds a button bar at child 0, whose child 2 is 完成, and
        // a row at child 1 with the NumberPicker first. A change to that layout breaks these
        // indexes.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(index);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick(); // 完成
    }
}
