/*
 * Robolectric tests for password recovery: the forgot-password screen checks an SMS code, and for
 * a company also matches the phone to the username, then opens ChangePasswordActivity, which saves
 * the new password and returns to login. forget() reaches the recovery screen the way a user does,
 * from a login screen with the account typed in, while enterSmsCode() and setNewPassword() drive
 * the two later steps. Passwords are confirmed by reading the users row on the server, and the
 * personal case also signs in with the new one.
 */
package app.part.register.ui.activity;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import server.StandInServer;

import static support.CoreUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = guestAndServer();
    }

    /** "忘记密码？" on the login screen with this account typed in. */
    private ForgetPasswordActivity forget(String account) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_account, account);
        click(login, R.id.tv_forget_password);
        // The intent the login screen started is used to build the recovery activity, so it gets
        // the same extras login attached.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Idles the main looper so work posted during setup has run before the test types.
        ShadowLooper.idleMainLooper();
        return forget;
    }

    /**
     * Requests a code, waits for the server to send it to this phone, types it and submits; any
     * phone field the company flow needs must be filled before calling this.
     */
    private void enterSmsCode(ForgetPasswordActivity forget, String phone) throws Exception {
        click(forget, R.id.bt_get_check_code);
        type(forget, R.id.et_check_code, awaitSms(server, phone));
        click(forget, R.id.bt_submit);
    }

    /**
     * Types the same password into both fields, so only the length rule can refuse it.
     */
    private ChangePasswordActivity setNewPassword(Intent intent, String password) {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        type(change, R.id.et_new_password, password);
        type(change, R.id.et_confirm_password, password);
        click(change, R.id.bt_submit);
        return change;
    }

    /**
     * The account row must exist; for company rows phoneNumber holds the username.
     */
    private String password(String account) {
        return server.find("users", "phoneNumber", new JsonPrimitive(account)).get("password").getAsString();
    }
    @Test
    public void personalRecoverySetsANewPasswordThatSignsIn() throws Exception {
        ForgetPasswordActivity forget = forget("13800000001");
        enterSmsCode(forget, "13800000001");
        // awaitStarted() returns the intent the activity starts next, here the change-password
        // screen with the account in phoneNumber.
        Intent change = awaitStarted(forget);
        assertEquals("13800000001", change.getStringExtra("phoneNumber"));

        ChangePasswordActivity changeActivity = setNewPassword(change, "new456");
        Intent back = awaitStarted(changeActivity);
        // After saving, the change screen must start LoginActivity and finish itself.
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(changeActivity.isFinishing());
        assertEquals("new456", password("13800000001"));

        // Signing in through the returned intent shows that the new password works and that userId
        // 1 is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "new456");
        click(login, R.id.bt_login);
        awaitToast("登录成功");
        assertEquals(1L, SportsApplication.userId);
    }

    @Test
    public void companyRecoveryChecksTheCompanysPhoneAndSetsANewPassword() throws Exception {
        // A company user is added straight to the users table; Gson's JsonParser parses leniently,
        // so the unquoted keys and values are accepted. The phone typed below has to match its
        // corpPhone.
        server.table("users").add(new JsonParser().parse(
                "{userId:9,phoneNumber:sportcorp,password:abc123,userType:1,corpPhone:'13900000011'}"));

        ForgetPasswordActivity forget = forget("sportcorp");
        type(forget, R.id.old_phone_number, "13900000011");
        enterSmsCode(forget, "13900000011");
        Intent change = awaitStarted(forget);
        // For a company the extra carries the username, not the phone.
        assertEquals("sportcorp", change.getStringExtra("phoneNumber"));

        awaitStarted(setNewPassword(change, "new456"));
        assertEquals("new456", password("sportcorp"));
    }

    @Test
    public void recoveryChecksAndRefusals() throws Exception {
        ForgetPasswordActivity forget = forget("13800000001");
        // A three-digit code fails the local format check; 000000 passes it, but the server
        // refuses it.
        type(forget, R.id.et_check_code, "123");
        click(forget, R.id.bt_submit);
        assertEquals("请输入有效的验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_check_code, "000000");
        click(forget, R.id.bt_submit);
        awaitToast("验证码错误");

        // After switching to the company option, the username is the first thing required.
        click(forget, R.id.rb_company);
        click(forget, R.id.bt_submit);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // This username is paired with a phone that is not its corpPhone, so after a valid SMS
        // code the server reports a mismatch and no next activity starts.
        type(forget, R.id.old_name, "13800000002");
        type(forget, R.id.old_phone_number, "13900000012");
        enterSmsCode(forget, "13900000012");
        awaitToast("手机号与用户名不匹配");
        assertNull(shadowOf(forget).getNextStartedActivity());

        // ChangePasswordActivity is built directly from a hand-made intent to test its checks on
        // their own.
        Intent intent = new Intent().putExtra("phoneNumber", "13800000001");
        ChangePasswordActivity change = setNewPassword(intent, "123");
        assertEquals("请输入六位以上的密码", ShadowToast.getTextOfLatestToast());
        // Only the new password changes, so the confirmation still holds 123, the mismatch toast
        // appears and the activity stays open.
        type(change, R.id.et_new_password, "abc123");
        click(change, R.id.bt_submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}
