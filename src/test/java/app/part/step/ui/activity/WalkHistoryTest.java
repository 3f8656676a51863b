/*
 * Checks the walk history reached from the walking home. It shows one row per day, newest first,
 * each with its step count and star icons.
 */
package app.part.step.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static support.CoreUi.signIn;

public class WalkHistoryTest extends Walker {

    @Test
    public void listsMyWalksNewestFirstWithStepsAndStars() throws Exception {
        signIn("13800000001", "123456");
        NewWalkRecoderActivity history = Robolectric.buildActivity(NewWalkRecoderActivity.class,
                click(home(), R.id.ly_nwrecoder)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.nwrecoderlv);

        // Four rows are expected, with today's at position 0.
        assertEquals(4, rows(list));
        View today = row(list, 0);
        // Today's row is dated from the device clock in yyyy-MM-dd form, so the expected text is
        // built the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(today.findViewById(R.id.tv_rdtime)));
        assertEquals("步数：" + STEPS + "步", text(today.findViewById(R.id.tv_rdamount)));
        assertEquals(View.VISIBLE, today.findViewById(R.id.img_rcstar3).getVisibility());
        // 7300 steps light the third star but not the fourth, while yesterday's 9200 light the
        // fourth.
        assertEquals(View.GONE, today.findViewById(R.id.img_rcstar4).getVisibility());
        View yesterday = row(list, 1);
        assertEquals("步数：9200步", text(yesterday.findViewById(R.id.tv_rdamount)));
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.img_rcstar4).getVisibility());
    }
}
