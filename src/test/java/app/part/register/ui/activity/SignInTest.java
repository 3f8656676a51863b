/*
 * Drives LoginActivity through its account and password fields against the seeded server and
 * checks what a sign-in leaves behind. A successful sign-in must finish the screen and fill
 * SportsApplication and the login.txt preferences from the server's user row. Empty fields and a
 * wrong password must leave the guest state in place.
 */
package app.part.register.ui.activity;

import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import server.StandInServer;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The server from guestAndServer is kept so the first test can read the session it issued
        // to user 1.
        server = guestAndServer();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void signInFillsTheAccountAndLeaves() throws Exception {
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        // Sign-in goes through the server, so the test waits for the success toast before it
        // checks any state.
        awaitToast("登录成功");

        assertTrue(login.isFinishing());
        assertEquals(1L, SportsApplication.userId);
        assertEquals(0, SportsApplication.userType);
        assertEquals("跑者一号", SportsApplication.nickName);
        // The expected session is read from user 1's row on the server, so it is never hard-coded.
        String session = server.find("users", "userId", new JsonPrimitive(1)).get("sessionId").getAsString();
        assertEquals(session, SportsApplication.sessionId);
        assertEquals(session, login.getSharedPreferences("login.txt", 0).getString("sessionId", null));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheGuestOnTheScreen() throws Exception {
        click(login, R.id.bt_login);
        // Both empty-field checks happen before any request is sent, so the latest toast can be
        // read at once without awaiting.
        assertEquals("请输入手机号或用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13800000001");
        click(login, R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "000000");
        click(login, R.id.bt_login);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        // After the refused sign-in, userType still holds -1, the guest value.
        assertEquals(-1, SportsApplication.userType);
        assertFalse(login.getSharedPreferences("login.txt", 0).contains("userId"));
    }
}
