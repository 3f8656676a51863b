/*
 * Tests of the today's-achievement screen, which shows live steps together with distance,
 * calories, CO2 and the user's body data. Each test signs in and binds VitalityStepService through
 * the Robolectric shadow. It then opens AcheieveActivity from the intent started by the home
 * screen's achievement entry, using helpers inherited from Walker. The first test changes the
 * static step count and idles the looper to see the figures refresh, then shares a screenshot. The
 * second uses an account with no stored body data.
 */
package app.part.step.ui.activity;

import android.content.ComponentName;
import android.view.View;

import com.today.step.lib.StepDcretor;
import com.today.step.lib.VitalityStepService;
import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.CoreUi.awaitText;
import static support.CoreUi.bar;
import static support.CoreUi.signIn;
import static org.robolectric.Shadows.shadowOf;

public class TodayAchievementTest extends Walker {

    @Test
    public void showsLiveStepsWithDistanceCaloriesCo2AndMyBodyAndSharesAScreenshot() throws Exception {
        signIn("13800000001", "123456");
        // The binding is registered before the activity exists, so its bindService receives the
        // binder of a service that Robolectric has already set up.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
        AcheieveActivity achieve = Robolectric.buildActivity(AcheieveActivity.class, click(home(), R.id.ly_nwachieve)).setup().get();
        // Age is awaited first because the body data arrives after the screen opens.
        awaitText(achieve, R.id.tv_achAge, "28");
        assertEquals("男", text(achieve.findViewById(R.id.tv_achSex)));
        assertEquals("175", text(achieve.findViewById(R.id.tv_achHeight)));
        assertEquals("68", text(achieve.findViewById(R.id.tv_achWeight)));
        assertEquals("7300", text(achieve.findViewById(R.id.tv_achstep)));
        // With 7300 steps and this user's 175 cm and 68 kg, the screen shows these distance,
        // calorie and CO2 figures.
        assertEquals("4.73", text(achieve.findViewById(R.id.tv_achDistance)));
        assertEquals("312.55", text(achieve.findViewById(R.id.tv_achkaluli)));
        assertEquals("0.85", text(achieve.findViewById(R.id.tv_achpaifangliang)));
        // The fourth star is hidden at 7300 steps and shown at 9000, so its threshold lies between
        // those counts.
        assertEquals(View.GONE, achieve.findViewById(R.id.img_achstar4).getVisibility());

        StepDcretor.CURRENT_SETP = 9000;
        // Idling the main looper for 500 ms lets the screen pick up the new static step count.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("9000", text(achieve.findViewById(R.id.tv_achstep)));
        assertEquals(View.VISIBLE, achieve.findViewById(R.id.img_achstar4).getVisibility());

        // SHARED is cleared so that entry 0 is this screen's share. Its imagePath must name a
        // screenshot file that is not empty.
        OnekeyShare.SHARED.clear();
        bar(achieve, R.id.action_bar_actionmode_tv).performClick();
        assertTrue(new File((String) OnekeyShare.SHARED.get(0).get("imagePath")).length() > 0);
    }

    @Test
    public void withNoBodyOnRecordTheFiguresUseTheUsualHeightAndWeight() throws Exception {
        signIn("13800000002", "654321"); // a company: the server keeps no height or weight for it
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
        AcheieveActivity achieve = Robolectric.buildActivity(AcheieveActivity.class, click(home(), R.id.ly_nwachieve)).setup().get();
        awaitText(achieve, R.id.tv_achstep, "7300");
        // The same 7300 steps give 4.46 here against 4.73 above, because the default height is
        // shorter.
        assertEquals("4.46", text(achieve.findViewById(R.id.tv_achDistance))); // 165 cm
        assertEquals("275.78", text(achieve.findViewById(R.id.tv_achkaluli))); // 60 kg
        assertEquals("0.80", text(achieve.findViewById(R.id.tv_achpaifangliang)));
    }
}
