/*
 * One Robolectric scenario for reporting a venue: from the report screen the user opens the upload
 * flow, which first creates the venue's account and then takes its name, tag, address and photo.
 * Each stage is first tried with missing input to check the refusal toast, then completed, and the
 * resulting venueInvites row on the server is checked after the account step and again at the end.
 */
package app.part.myInfo.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model.Events.LocationEvent;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReportVenueTest {

    @Test
    public void aReportedVenueGetsItsAccountThenItsDetailsAndPhoto() throws Exception {
        StandInServer server = StandIn.start();
        CoreUi.guest();
        CoreUi.signIn("13800000001", "123456");
        ReportVenueActivity report = open(ReportVenueActivity.class, null);
        assertEquals("跑者一号", text(report, R.id.tv_username));
        CoreUi.click(report.findViewById(R.id.bt_join));
        UploadVenueActivity upload = open(UploadVenueActivity.class, CoreUi.started(UploadVenueActivity.class));
        CoreUi.click(upload.findViewById(R.id.bt_next));
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_phone_number, "13900000013");
        type(upload, R.id.et_username, "jhpool");
        type(upload, R.id.et_password, "abc123");
        CoreUi.click(upload.findViewById(R.id.bt_next));
        // The next page appears only after the server replies, so the test waits until the
        // venue-name field exists instead of checking at once.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return upload.findViewById(R.id.et_venue_name) != null;
            }
        });
        // Index 2 is the row the account step added; the same JsonObject is read again at the end,
        // so the later upload has to update this row in place for those assertions to pass.
        JsonObject invite = server.table("venueInvites").get(2).getAsJsonObject();
        assertEquals("jhpool", invite.get("userName").getAsString());

        type(upload, R.id.et_venue_name, "江北游泳馆");
        type(upload, R.id.et_tag, "游泳");
        // The address reaches the screen as a LocationEvent posted on the default EventBus, as a
        // picked place would.
        LocationEvent place = new LocationEvent();
        place.setAddr("金华市婺城区江北路1号");
        EventBus.getDefault().post(place);
        CoreUi.click(upload.findViewById(R.id.bt_next));
        assertEquals("请至少选择一张场馆照片", ShadowToast.getTextOfLatestToast());
        // An empty temp file is enough, because only its path goes into the result intent.
        File photo = File.createTempFile("venue", ".jpg");
        // The result is delivered straight to the fragment in frame_layout with request code 1 and
        // RESULT_OK, as if a picker had returned this path.
        upload.getFragmentManager().findFragmentById(R.id.frame_layout)
                .onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        CoreUi.click(upload.findViewById(R.id.bt_next));
        awaitToast("上传成功");
        assertEquals("江北游泳馆", invite.get("name").getAsString());
        assertEquals("金华市婺城区江北路1号", invite.get("address").getAsString());
        // images is a comma-separated string, so a single entry means exactly one photo was
        // uploaded.
        assertEquals(1, invite.get("images").getAsString().split(",").length);
    }
}
