package utils.normal;

import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.SportsApplication;
import app.model.AppConfig;
import app.ui.activity.MainActivity;
import server.StandInServer;
import support.StandIn;

import static org.junit.Assert.assertEquals;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class MyHeaderTest {

    @Test
    public void myTabRefreshesPointsAndNicknameFromTheServer() throws Exception {
        StandInServer server = StandIn.start();
        guest();
        signIn("13800000001", "123456");
        // The edits are made after signIn has finished, so the sign-in answer cannot have carried
        // them.
        server.find("users", "userId", new JsonPrimitive(1)).addProperty("storeTegral", 150);
        server.find("users", "userId", new JsonPrimitive(1)).addProperty("nickName", "跑者新名");
        File avatar = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, "1.jpg");
        // The folders are made first, because createNewFile throws an IOException when the parent
        // folder does not exist.
        avatar.getParentFile().mkdirs();
        avatar.createNewFile();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // click idles the main looper once, and awaitText keeps idling it until the answer is
        // shown.
        click(main.findViewById(R.id.rb_my));
        awaitText((TextView) main.findViewById(R.id.tv_point), "150分");
        assertEquals("跑者新名", SportsApplication.nickName);
    }
}
