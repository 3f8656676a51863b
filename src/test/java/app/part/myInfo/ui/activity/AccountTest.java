/*
 * Tests the account screens of a signed-in user against the server's users table. It covers
 * changing the password and changing the phone number in two code-checked steps. It also covers
 * logging out, and the refusals of mismatched or wrong passwords and of bad codes. When checkOld
 * gets a null code, it reads the code the server sent through awaitSms, so the real code is typed.
 * stored reads the user with userId 1, the account setUp signs in.
 */
package app.part.myInfo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.part.register.ui.activity.LoginActivity;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;
import utils.okhttp.RetrofitManager;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        CoreUi.guest();
        CoreUi.signIn("13800000001", "123456");
    }

    private String stored(String field) {
        // Reads a field of user 1 as the server holds it now.
        return server.find("users", "userId", new JsonPrimitive(1)).get(field).getAsString();
    }

    private static void changePassword(String old, String now, String confirm) {
        UpdatePasswordActivity change = open(UpdatePasswordActivity.class, null);
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, now);
        type(change, R.id.et_cofirm_password, confirm);
        CoreUi.click(change.findViewById(R.id.submit));
    }

    /** Step 1 of a phone change: the code sent to the old number, typed back. */
    private UpdatePhoneNumberActivity checkOld(String oldNumber, String code) throws InterruptedException {
        UpdatePhoneNumberActivity old = open(UpdatePhoneNumberActivity.class, null);
        assertEquals("旧手机号: " + oldNumber, text(old, R.id.old_phone_number));
        CoreUi.click(old.findViewById(R.id.bt_get_check_code));
        awaitToast("成功");
        // A null code means the code the server sent to oldNumber; any other value is typed as
        // given.
        type(old, R.id.et_check_code, code == null ? awaitSms(server, oldNumber) : code);
        CoreUi.click(old.findViewById(R.id.bt_submit));
        return old;
    }

    @Test
    public void passwordIsChangedOnTheServer() throws Exception {
        changePassword("123456", "abc123", "abc123");
        awaitToast("成功");
        assertEquals("abc123", stored("password"));
    }

    @Test
    public void phoneIsChangedWithCodesSentToTheOldAndTheNewNumber() throws Exception {
        UpdatePhoneNumberActivity old = checkOld("13800000001", null);
        // When its code matches, the first step starts the new-number screen.
        VerifyNewPhoneActivity now = open(VerifyNewPhoneActivity.class, CoreUi.started(VerifyNewPhoneActivity.class));
        type(now, R.id.et_phone_number, "13900000099");
        CoreUi.click(now.findViewById(R.id.bt_get_check_code));
        awaitToast("成功");
        type(now, R.id.et_check_code, awaitSms(server, "13900000099"));
        CoreUi.click(now.findViewById(R.id.bt_submit));
        // Finishing the second step must also finish the first.
        awaitDone(now);
        assertTrue(old.isFinishing());
        assertEquals("13900000099", stored("phoneNumber"));
        // The application's static phone number follows the change.
        assertEquals("13900000099", SportsApplication.phoneNumber);
    }

    @Test
    public void logoutEndsTheSessionAndForgetsTheAccount() throws Exception {
        // online asks the server for the number of open sessions; setUp's sign-in makes it 1.
        assertEquals(1, online());
        PersonalSettingActivity settings = open(PersonalSettingActivity.class, null);
        // Row 2 of the settings list opens account management.
        CoreUi.click(row((RecyclerView) settings.findViewById(R.id.rv), 2));
        AccountMannagerActivity account = open(AccountMannagerActivity.class, CoreUi.started(AccountMannagerActivity.class));
        CoreUi.click(account.findViewById(R.id.bt_finish));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreUi.started(LoginActivity.class);
        assertTrue(account.isFinishing() && settings.isFinishing());
        assertEquals(0, online());
        assertEquals(-1, SportsApplication.userType);
        assertEquals(0L, SportsApplication.userId);
        // Logout empties the stored login preferences.
        assertTrue(account.getSharedPreferences("login.txt", 0).getAll().isEmpty());
    }

    private static int online() throws Exception {
        return RetrofitManager.getRetrofit().create(ApiSerivce.class).getOnlineNumbers("{}").execute().body().getData();
    }

    @Test
    public void wrongPasswordsAndCodesAreRefusedAndACompanyChecksItsOwnNumber() throws Exception {
        // The mismatch is caught on the device, so its toast is there at once; the wrong old
        // password needs the server's answer, hence awaitToast.
        changePassword("123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        changePassword("654321", "abc123", "abc123");
        awaitToast("原密码错误");

        // A three-digit code is refused before sending; a seven-digit one is refused by the
        // server.
        checkOld("13800000001", "123");
        assertEquals("请输入有效的验证码", ShadowToast.getTextOfLatestToast());
        checkOld("13800000001", "1234567");
        awaitToast("验证码错误");

        CoreUi.signIn("13800000002", "654321");
        // This account's stored number is a landline number, and the check still sends a code and
        // leads on to the new-number screen.
        checkOld("0871-6000000", null);
        CoreUi.started(VerifyNewPhoneActivity.class);
    }
}
