/*
 * Checks venue comments and the rating of a paid ticket order. The list test reads venue 1's two
 * seeded comments with their stars. The rating tests sign in user 1 and fill EvaluateActivity
 * through rate. A success must add a venueComments row; empty text, a sensitive word or an order
 * already rated must each give a toast and add no row.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.awaitToast;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static support.CoreUi.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts as a guest; the rating tests sign in for themselves.
        server = guest();
    }

    @Test
    public void allCommentsOfAVenueShowTheirStars() throws Exception {
        AllCommentActivity all = open(AllCommentActivity.class, new Intent().putExtra("venuesId", 1L));
        ListView lv = (ListView) all.findViewById(R.id.xlv);
        // Venue 1 has two seeded comments, and rows come newest first.
        awaitRows(lv, 2);
        View newest = rows(lv).getView(0, null, lv);
        assertTrue(text(newest).contains("晨跑小鹿\n"));
        assertTrue(text(newest).contains("场地干净，灯光很好"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_star1).getVisibility()); // 5 stars
        assertEquals(View.GONE, rows(lv).getView(1, null, lv).findViewById(R.id.iv_star1).getVisibility()); // 4
    }

    /** Rates paid order 1 of ticket 1, as the order's details open the rating. */
    private static EvaluateActivity rate(String content) {
        EvaluateActivity rate = open(EvaluateActivity.class, new Intent().putExtra("ModuleId", 1L).putExtra("orderId", 1L));
        // Location, hygiene and performance get 4 and service gets 2, so every rating in these
        // tests carries the same scores.
        for (int id : new int[]{R.id.rt_location, R.id.rt_hygiene, R.id.rt_service, R.id.rt_performance}) {
            ((RatingBar) rate.findViewById(id)).setRating(id == R.id.rt_service ? 2 : 4);
        }
        ((EditText) rate.findViewById(R.id.et_content)).setText(content);
        click(rate, R.id.but_launch);
        return rate;
    }

    @Test
    public void ratingAnOrderAddsAVenueComment() throws Exception {
        signIn("13800000001", "123456");
        EvaluateActivity rate = rate("灯光很好，下次再来");
        awaitToast("成功");
        assertTrue(shadowOf(rate).getResultIntent().getBooleanExtra("isSuccess", false));
        // Index 2 is the row after the two seeded comments.
        JsonObject comment = server.table("venueComments").get(2).getAsJsonObject();
        assertEquals("灯光很好，下次再来", comment.get("content").getAsString());
        // The average of 3.5 is expected to be stored as the integer 3.
        assertEquals(3, comment.get("score").getAsInt()); // (4 + 4 + 2 + 4) / 4
    }

    @Test
    public void emptyImproperOrRepeatedRatingsAreRefused() throws Exception {
        signIn("13800000001", "123456");
        // Empty content is refused on the screen before any request, so the toast is read at once.
        rate("");
        assertEquals("亲，写点自己的约战感受吧~", toast());
        rate("门口有人卖毒品");
        assertEquals("亲，填写约战感受请注意用词", toast());
        // Marking order 1 as already commented makes the server refuse the third rating.
        server.table("ticketOrders").get(0).getAsJsonObject().addProperty("isComment", 1);
        rate("再评一次");
        awaitToast("失败");
        // Neither refused rating added a row, so only the two seeded comments remain.
        assertEquals(2, server.table("venueComments").size());
    }
}
