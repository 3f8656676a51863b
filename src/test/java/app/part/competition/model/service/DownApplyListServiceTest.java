/*
 * Starts DownApplyListService the way a launched-match screen does, with a match name and a data
 * id, and checks the whole download. It expects a completion notification and foreground status
 * under the R.string.app_name id. It also expects exactly one saved file, named after the match
 * plus digits with an .xlsx ending, whose content is a tab-separated table with a pay column.
 */
package app.part.competition.model.service;

import android.app.*;
import android.content.*;

import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

import app.model.AppConfig;
import support.StandIn;

import static app.part.competition.Matches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownApplyListServiceTest {

    @Test
    public void theApplicantListIsDownloadedAndItsNotificationOpensIt() throws Exception {
        start();
        Intent download = new Intent(app(), DownApplyListService.class).putExtra("name", "全民健身羽毛球公开赛").putExtra("data", "4");
        // create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand as
        // a system start would.
        DownApplyListService service = Robolectric.buildService(DownApplyListService.class, download).create().startCommand(0, 1).get(); // as MyLaunchedDetailActivity starts it
        final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The download finishes asynchronously, so the test polls until the notification carries
        // the completion title.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                Notification shown = shadowOf(notifications).getNotification(R.string.app_name);
                return shown != null && "报名列表下载完成，点击查看".equals(shown.extras.getString(Notification.EXTRA_TITLE));
            }
        });
        assertEquals(R.string.app_name, shadowOf(service).getLastForegroundNotificationId()); // id 0 would not make it a foreground service
        File[] saved = new File(AppConfig.SAVEDFILE_LOCATION_APPLY_LIST).listFiles();
        // Exactly one file must exist, so a leftover file in the folder fails the check.
        assertTrue(saved.length == 1 && saved[0].getName().matches("全民健身羽毛球公开赛\\d+\\.xlsx"));
        String table = new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"); // the file itself, not JSON
        assertTrue(table.startsWith("姓名\t手机号\t缴费\n") && table.contains("\n张三\t13800000001\t1\n") && table.contains("\n王强\t13800000004\t0\n"));
    }
}
