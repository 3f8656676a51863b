/*
 * Checks the today leaderboard reached from the walking home: a header row with the signed-in
 * user's own rank sits above the day's walkers, who are sorted by steps.
 */
package app.part.step.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static support.CoreUi.signIn;

public class LeaderboardTest extends Walker {

    @Test
    public void ranksTodaysWalkersWithMyRankOnTop() throws Exception {
        signIn("13800000001", "123456");
        // The home's leaderboard entry is clicked, and the intent that click started builds the
        // board.
        BillBoardActivity board = Robolectric.buildActivity(BillBoardActivity.class, click(home(), R.id.ly_nwphb)).setup().get();
        ListView list = (ListView) board.findViewById(R.id.lv_billboard);

        // One header row for the user's own rank, plus three walkers.
        assertEquals(1 + 3, rows(list));
        View me = row(list, 0);
        assertEquals("2", text(me.findViewById(R.id.tv_phbhdmc)));
        assertEquals("跑者一号", text(me.findViewById(R.id.tv_phbhdnick)));
        // Steps are shown with a thousands separator, so STEPS (7300) appears as 7,300.
        assertEquals("7,300步", text(me.findViewById(R.id.tv_phbhdstep)));
        assertEquals(View.GONE, me.findViewById(R.id.tv_phbtv).getVisibility());
        // The rows after the header run from most to fewest steps, and user 1 comes second, which
        // matches the rank in the header.
        String[] names = {"晨跑小鹿", "跑者一号", "快乐健步"};
        String[] steps = {"10,200步", "7,300步", "3,500步"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(row(list, i + 1).findViewById(R.id.tv_phbphonenum)));
            assertEquals(steps[i], text(row(list, i + 1).findViewById(R.id.tv_phbstep)));
        }
    }
}
