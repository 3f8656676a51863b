/*
 * Robolectric tests of the home screen's match list. The class buttons and the grid behind the
 * fifth button narrow the five listed matches. Fewer top-level classes hide the extra buttons. A
 * tapped row opens MatchDetailActivity with that match. Each test first calls start(), whose
 * tables a test can edit before the screen loads. A watchdog rule fails a run whose main looper
 * never goes idle.
 */
package app.part.competition.model.fragments;

import android.content.Intent;
import android.os.*;
import android.widget.*;

import com.wy.sport.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import app.part.competition.ui.activity.MatchDetailActivity;
import app.ui.activity.MainActivity;

import static app.part.competition.Matches.*;
import static org.junit.Assert.assertEquals;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    /** A layout loop keeps the main looper busy for good and @Test(timeout) cannot stop it: after 2 minutes a task posted to it fails the test. */
    @Rule
    public final ExternalResource watchdog = new ExternalResource() {
        // A daemon timer, so a pending watchdog task cannot keep the test JVM running.
        private final Timer timer = new Timer(true);

        @Override
        protected void before() {
            // Fires once after 120000 ms, two minutes, and posts the failure onto the main looper.
            // Thrown on the timer thread instead, it would not reach the test.
            timer.schedule(new TimerTask() {
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            throw new AssertionError("the main looper never went idle");
                        }
                    });
                }
            }, 120000);
        }

        @Override
        protected void after() {
            // Cancelling after each test stops a watchdog armed by a passing test from firing
            // during a later one.
            timer.cancel();
        }
    };

    @Test
    public void classButtonsAndTheMoreGridFilterTheMatchList() throws Exception {
        start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv);
        // rows waits for the expected count, so each filter starts from the full list of five.
        rows(list, 5);
        click(main.findViewById(R.id.clas3));
        assertEquals("|市民三人篮球挑战赛 2018-04-07 09:00 浙江省金华市 接受报名 已报名0人 ", rows(list, 1));
        // Going back to the first button restores all five rows before the next filter is tried.
        click(main.findViewById(R.id.clas1));
        rows(list, 5);
        // The fifth button puts its label in tv5. Tapping the first grid cell then filters the
        // list to one match.
        click(main.findViewById(R.id.clas5));
        assertEquals("羽毛球 ", shown(main, R.id.tv5));
        click(((GridView) main.findViewById(R.id.grid)).getChildAt(0));
        assertEquals("|冬季游泳邀请赛 2017-11-11 10:00 浙江省金华市 活动结束 已报名1人 ", rows(list, 1));
        click(main.findViewById(R.id.clas1));
        rows(list, 5);
        click(main.findViewById(R.id.clas2));
        assertEquals("|五人制足球友谊赛 2018-04-14 15:00 浙江省金华市 接受报名 已报名0人 ", rows(list, 1));
    }

    @Test
    public void withFewerThanFourClassesOnlyAllIsOffered() throws Exception {
        Iterator<com.google.gson.JsonElement> classes = start().table("sportClasses").iterator();
        // Keeps the first two classes whose parentId is 0 and removes every later one: kept
        // reaches 1 and 2 for the first two, and 3 or more removes the rest. Child classes are
        // left alone.
        for (int kept = 0; classes.hasNext(); ) {
            if (classes.next().getAsJsonObject().get("parentId").getAsLong() == 0 && ++kept > 2) {
                classes.remove();
            }
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Waiting for the first label means the classes have loaded before the visibility check.
        awaitText((TextView) main.findViewById(R.id.tv1), "全部");
        rows((ListView) main.findViewById(R.id.lv), 5);
        assertEquals(android.view.View.INVISIBLE, main.findViewById(R.id.clas2).getVisibility());
    }

    @Test
    public void aTappedRowOpensItsMatchDetail() throws Exception {
        start();
        ListView list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.lv);
        rows(list, 5);
        // Builds the view of row 1 and clicks it as position 1 with id 1, the second match in the
        // list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent row = started(MatchDetailActivity.class);
        // The detail screen gets the match's publishType through the intent.
        assertEquals(121L, row.getLongExtra("publishType", 0));
        MatchDetailActivity detail = open(MatchDetailActivity.class, row);
        // Waiting for the big button's label ensures the detail reply has been shown before the
        // text fields are read.
        awaitText((android.widget.TextView) big(detail), "立即报名");
        assertEquals("2018金华国际马拉松 2018-03-18 07:30 浙江省金华市金华市民广场 已报名1/限报20000人 ￥60.0-150.0 金华市体育局 体育场馆公司 ",
                shown(detail, R.id.tv_title) + shown(detail, R.id.tv_date) + shown(detail, R.id.tv_location) + shown(detail, R.id.tv_member)
                        + shown(detail, R.id.tv_price) + shown(detail, R.id.tv_host) + shown(detail, R.id.tv_contractors));
        assertEquals("报名咨询 补充通知 ", shown(detail, R.id.ll_button1) + shown(detail, R.id.ll_button2) + shown(detail, R.id.xieban));
    }
}
