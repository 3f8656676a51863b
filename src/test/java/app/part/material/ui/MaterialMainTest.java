/*
 * Covers the equipment home's two progress lists, one of the signed-in user's reports and one of
 * all reports, and the repair detail they open. The first test, as a reporter, checks the rows and
 * the extras of the detail intent, and that the confirm button stays hidden. It also checks that
 * an id the server lacks ends the screen with a toast. The second test, as the manager, confirms a
 * finished repair through its dialog. It then checks the screen, the row in the all-reports list
 * without a refresh, and the repair row stored on the server.
 */
package app.part.material.ui;

import android.content.*;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.*;
import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.util.List;

import app.part.material.ui.fragment.MyProgressFragment;
import app.part.material.ui.fragment.TotalProgressFragment;
import support.StandIn;

import static org.junit.Assert.*;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.awaitDone;
import static support.CoreUi.awaitText;
import static support.CoreUi.open;
import static support.CoreUi.text;

public class MaterialMainTest extends Repairs {

    @Test
    public void homeListsMyAndAllReportsAndOpensOne() throws Exception {
        signIn(REPORTER);
        MaterialMainActivity home = home();
        ListView mine = list(home, MyProgressFragment.class);
        List<String> rows = rows(mine, 2);
        assertTrue(rows.get(0).startsWith("燕尾洲公园健身广场 处理中 燕尾洲公园健身广场西侧 "));
        assertTrue(rows.get(1).startsWith("金华市体育中心 已处理 "));
        assertTrue(rows(list(home, TotalProgressFragment.class), 4).get(0).startsWith("江北社区健身点 未处理 "));

        mine.performItemClick(null, 1, 0);
        Intent detail = awaitStarted(home);
        // The tapped row opens repair 3, named by a long maintainId extra.
        assertEquals(3, detail.getLongExtra("maintainId", 0));
        assertEquals(-1, detail.getIntExtra("user", 0)); // not a manager
        FixProgressDetailActivity progress = open(FixProgressDetailActivity.class, detail);
        awaitText(progress, R.id.tv_status, "处理中");
        assertEquals("上报成功，上报人员手机号：13800000001", text(progress, R.id.tv_person_phone));
        assertEquals(View.GONE, progress.findViewById(R.id.bt_submit).getVisibility());
        // Repair 99 is not on the server; awaitDone waits for the screen to finish, and the latest
        // toast must then tell why.
        awaitDone(open(FixProgressDetailActivity.class, intent(FixProgressDetailActivity.class).putExtra("maintainId", 99L)));
        assertEquals("该维修单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSitesManagerConfirmsAFinishedRepair() throws Exception {
        signIn(MANAGER);
        final MaterialMainActivity home = home();
        // Waits until the home writes user 2 into its own intent, so the lists are used only once
        // the manager's role is known.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return home.getIntent().getIntExtra("user", -1) == 2;
            }
        });
        ListView all = list(home, TotalProgressFragment.class);
        rows(all, 4);
        all.performItemClick(null, 2, 0); // repair 3: repaired, photo of the fix uploaded
        FixProgressDetailActivity detail = open(FixProgressDetailActivity.class, awaitStarted(home));
        awaitText(detail, R.id.tv_status, "处理中");
        assertEquals("金华力源体育设施服务部", text(detail, R.id.tv_unit));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_submit).getVisibility());
        detail.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitText(detail, R.id.tv_status, "已处理");
        assertEquals(View.GONE, detail.findViewById(R.id.bt_submit).getVisibility());
        assertTrue(rows(all, 4).get(1).contains(" 已处理 ")); // the list's row follows without a refresh
        // The server's row for repair 3 must now hold resultStatus 2 and a disposeTime.
        JsonObject repair = server.find("repairs", "id", new JsonPrimitive(3));
        assertEquals(2, repair.get("resultStatus").getAsInt());
        assertTrue(repair.has("disposeTime"));
    }

    /**
     * Returns the xlv list of the first attached fragment of the given type, or null when none is
     * attached, in which case the caller's next call fails with a NullPointerException.
     */
    private static ListView list(MaterialMainActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (ListView) f.getView().findViewById(R.id.xlv);
        }
        return null;
    }
}
