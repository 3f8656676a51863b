/*
 * Runs a step race for signed-in user 1 from start to upload. A step-detector sensor is added to
 * the shadow SensorManager and StepGameService is bound, so each sensor event sent to listeners
 * counts as a step. The race screen counts down to GO, runs its clock, and shows steps with
 * distance and calories. Ending and confirming stores one row in the server's stepGames table and
 * resets the step display.
 */
package app.part.step.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

import app.part.step.steputil.service.StepGameService;
import support.StandIn;

import static org.junit.Assert.assertEquals;
import static support.CoreUi.awaitText;
import static support.CoreUi.bar;
import static support.CoreUi.signIn;
import static org.robolectric.Shadows.shadowOf;

public class WalkingRaceTest extends Walker {

    @Test
    public void countsDownCountsStepsAndUploadsTheRaceWhenEnded() throws Exception {
        signIn("13800000001", "123456");
        // The detector is created and added before the service is set up, so the sensor is already
        // present when listeners register.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(detector);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepGameService.class),
                Robolectric.setupService(StepGameService.class).onBind(null));
        WalkingActivity home = home();
        // The action-bar text is the race entry; clicking it starts StepGameActivity, and that
        // intent builds the race.
        bar(home, R.id.action_bar_actionmode_tv).performClick();
        StepGameActivity race = Robolectric.buildActivity(StepGameActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        race.findViewById(R.id.img_sgstart).performClick();
        awaitText(race, R.id.tv_sgdaojishi, "GO");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // GO, then the race's clock starts
        // After this second of looper time, the clock shows one elapsed second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:01", text(race.findViewById(R.id.tv_sgyongshi)));
        for (int i = 0; i < 20; i++) {
            // Each event carries the value 1, one detected step, so 20 events make 20 steps.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1}).build());
        }
        // Idled so the steps the listeners received reach the screen.
        ShadowLooper.idleMainLooper();
        assertEquals("20", text(race.findViewById(R.id.tv_sgstep)));
        assertEquals("0.012", text(race.findViewById(R.id.tv_sggongli)));
        assertEquals("0.85", text(race.findViewById(R.id.tv_sgqianka))); // 20 steps of a 68 kg walker, not of 60 kg (0.75)

        race.findViewById(R.id.img_sgpause).performClick();
        race.findViewById(R.id.img_sgend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload goes through the server, so the test waits until exactly one race is stored.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.table("stepGames").size() == 1;
            }
        });
        JsonObject game = server.table("stepGames").get(0).getAsJsonObject();
        assertEquals(1, game.get("userId").getAsLong());
        assertEquals(20, game.get("runSteps").getAsInt());
        // runDistance is a double, so it is compared within a tolerance of 1e-6.
        assertEquals(0.012, game.get("runDistance").getAsDouble(), 1e-6);
        // After the upload the step display goes back to 0.
        assertEquals("0", text(race.findViewById(R.id.tv_sgstep)));
    }
}
