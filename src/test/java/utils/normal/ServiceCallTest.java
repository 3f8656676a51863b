/*
 * Calls ServiceCall.serviceCall on a plain AppCompatActivity and inspects the dialog that
 * Robolectric records as the latest one. Its message must contain AppConfig.serivceNumber and its
 * positive button must read "拨打". Pressing that button must start an ACTION_CALL intent whose data
 * is "tel:" followed by the same number.
 */
package utils.normal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.model.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {

    @Test
    public void dialogShowsTheNumberAndCallStartsTheCall() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ServiceCall.serviceCall(activity);

        // The cast expects a support-library AlertDialog; any other dialog type fails here, and no
        // dialog at all gives null.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(AppConfig.serivceNumber));
        assertEquals("拨打", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the started activity is read.
        ShadowLooper.idleMainLooper();
        // Gives null if nothing was started, which makes the next line throw.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + AppConfig.serivceNumber, call.getDataString());
    }
}
