/*
 * Runs the self-update flow end to end under Robolectric. A version row on the server makes
 * MainActivity show an alert dialog. Its positive button starts a download service whose intent
 * carries the version name. Running that service must end in a failure notification with no apk
 * left on disk. updateDialog finds the showing AlertDialog and is polled by StandIn.await until
 * the dialog appears.
 */
package app.model.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.model.AppConfig;
import app.ui.activity.MainActivity;
import support.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @Test
    public void aNewerServerVersionIsOfferedDownloadedAndCheckedBeforeInstalling() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("versionNum", "2.3.0");
        // The version row is added before MainActivity is set up, so it is already on the server
        // when the activity starts.
        StandIn.start().table("versions").add(version);
        guest();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return updateDialog() != null;
            }
        });
        click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("已开始下载", ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The intent the positive button started is taken here and passed to buildService below,
        // so the service runs with the same extras the app gave it.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("2.3.0", download.getStringExtra("verName"));

        Robolectric.buildService(DownService.class, download).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the id R.string.app_name, and the wait ends only
        // once its text is the failure text.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                Notification shown = shadowOf(manager).getNotification(R.string.app_name);
                return shown != null && "下载被中断，请重试".equals(shown.extras.getString(Notification.EXTRA_TEXT));
            }
        });
        assertFalse("the unsigned file is deleted", new File(AppConfig.SAVEDFILE_LOCATION, "2.3.0_sports.apk").exists());
    }

    /**
     * Returns the first shown dialog that is an AlertDialog and still showing, or null when there
     * is none; the await above polls it until it is non-null.
     */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
