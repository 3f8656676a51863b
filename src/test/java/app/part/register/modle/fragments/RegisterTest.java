/*
 * Robolectric tests for registration on the login screen's personal and company forms. Each test
 * starts from a guest with a fresh server through guestAndServer() and a set-up LoginActivity. The
 * successful paths request an SMS code, read it back from the server with awaitSms(), submit, and
 * then check both the new users row and the static session fields on SportsApplication. The last
 * test walks the validation toasts in order and confirms that a wrong code adds no user.
 */
package app.part.register.modle.fragments;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import app.part.register.ui.activity.LoginActivity;
import server.StandInServer;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = guestAndServer();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void personalRegisterAddsTheUserAndSignsIn() throws Exception {
        click(login, R.id.tv_register_personal);
        type(login, R.id.et_person_tel, "13900000009");
        click(login, R.id.sendCode);
        // The code is read from what the server sent to this number, so the test does not depend
        // on a fixed code.
        type(login, R.id.et_person_code, awaitSms(server, "13900000009"));
        type(login, R.id.et_person_password, "abc123");
        click(login, R.id.but_register);
        awaitToast("登录成功");

        JsonObject user = server.find("users", "phoneNumber", new JsonPrimitive("13900000009"));
        assertEquals("abc123", user.get("password").getAsString());
        // The signed-in userId must equal the new row's id, and userType 0 marks a personal
        // account.
        assertEquals(user.get("userId").getAsLong(), SportsApplication.userId);
        assertEquals(0, SportsApplication.userType);
        assertTrue(login.isFinishing());
    }

    @Test
    public void companyRegisterAddsTheCompanyAndSignsInWithTheUsername() throws Exception {
        click(login, R.id.tv_register_company);
        type(login, R.id.et_company_username, "sportcorp1");
        type(login, R.id.et_company_name, "新体育公司");
        type(login, R.id.et_company_tel, "13900000010");
        click(login, R.id.bt_sendcode);
        // The company form's code also goes into et_person_code, the same field the personal form
        // uses.
        type(login, R.id.et_person_code, awaitSms(server, "13900000010"));
        type(login, R.id.et_company_password, "abc123");
        click(login, R.id.but_register);
        awaitToast("登录成功");

        // The company row is found by phoneNumber holding the username, while the contact phone is
        // stored in corpPhone.
        JsonObject corp = server.find("users", "phoneNumber", new JsonPrimitive("sportcorp1"));
        assertEquals("新体育公司", corp.get("corpName").getAsString());
        assertEquals("13900000010", corp.get("corpPhone").getAsString());
        // userType 1 marks a company account, and corpName is copied into the static session.
        assertEquals(1, SportsApplication.userType);
        assertEquals("新体育公司", SportsApplication.corpName);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksAndAWrongCodeAddNobody() throws Exception {
        click(login, R.id.tv_register_personal);
        // Asking for a code with an empty phone number is refused before anything is sent.
        click(login, R.id.sendCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Each row holds phone, password, code and the expected toast; filling one more field per
        // step makes each attempt fail on the next check: an empty phone, then a five-character
        // password, then a five-digit code.
        String[][] steps = {
                {"", "", "", "请输入有效的手机号"},
                {"13900000009", "12345", "", "请输入六位以上的密码"},
                {"13900000009", "abc123", "12345", "请输入由六位数字组成的验证码"}};
        for (String[] step : steps) {
            type(login, R.id.et_person_tel, step[0]);
            type(login, R.id.et_person_password, step[1]);
            type(login, R.id.et_person_code, step[2]);
            click(login, R.id.but_register);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // 000000 passes the format check but is not the code the server sent, so it reaches the
        // server-side refusal.
        type(login, R.id.et_person_code, "000000");
        // The first click on iv_person_sure clears the agreement so registering is refused; the
        // second click sets it again.
        click(login, R.id.iv_person_sure);
        click(login, R.id.but_register);
        assertEquals("请详细查看并同意遵守使用协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_person_sure);
        click(login, R.id.but_register);
        awaitToast("验证码错误");
        // No users row and an activity that is not finishing show the wrong code added nobody.
        assertNull(server.find("users", "phoneNumber", new JsonPrimitive("13900000009")));
        assertFalse(login.isFinishing());

        // Back press leaves the personal form so the company form can be opened.
        login.onBackPressed();
        click(login, R.id.tv_register_company);
        type(login, R.id.et_company_tel, "13900000010");
        // 1corp starts with a digit and has only five characters, so it breaks the username rule.
        type(login, R.id.et_company_username, "1corp");
        click(login, R.id.but_register);
        assertEquals("请输入由字母或数字组成的6-16位用户名，并以字母开头", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_company_username, "sportcorp1");
        type(login, R.id.et_company_password, "abc123");
        // With username, password and code filled but no company name, the next refusal is the
        // missing name.
        type(login, R.id.et_person_code, "123456");
        click(login, R.id.but_register);
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
    }
}
