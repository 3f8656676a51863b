/*
 * Robolectric tests for the profile forms: personal and company profile editing, real-name
 * submission and resubmission, and the toast each form shows for bad input. Each test starts a
 * server, resets to guest and signs in as whichever account the case needs, and confirms what was
 * saved by reading server rows through stored() or server.table(). A system property set in setUp
 * and cleared in tearDown makes spinner selections behave like a real spinner, which select()
 * relies on.
 */
package app.part.myInfo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selections reach the listener with the row's view
        server = StandIn.start();
        CoreUi.guest();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so clearing it after each test keeps it from
        // reaching other test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Returns the named field of the users row with this userId as a string, or null when the row
     * has no such field; the row itself must exist, since find()'s result is used without a check.
     */
    private String stored(int user, String field) {
        JsonObject row = server.find("users", "userId", new JsonPrimitive(user));
        return row.has(field) ? row.get(field).getAsString() : null;
    }

    /**
     * Sets the spinner position, then idles the main looper so any selection callback posted there
     * runs before the form is saved.
     */
    private static void select(Activity form, int spinner, int item) {
        ((Spinner) form.findViewById(spinner)).setSelection(item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * On these forms the action bar's text view acts as the save button.
     */
    private static void save(Activity edit) {
        CoreUi.click(edit.findViewById(R.id.action_bar_actionmode_tv));
    }

    @Test
    public void personalProfileIsFilledFromTheServerAndSavedThere() throws Exception {
        CoreUi.signIn("13800000001", "123456");
        PersonalInfoSetActivity edit = open(PersonalInfoSetActivity.class, null);
        awaitText(edit, R.id.et_height, "175");
        assertEquals("跑者一号", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "晨风");
        type(edit, R.id.et_city, "浙江省 金华市 婺城区");
        save(edit);
        // After the success toast, the activity must be finishing, the server row must hold the
        // new nickname and location, and the first broadcast the app sent must be the
        // account-update action.
        awaitToast("成功");
        assertTrue(edit.isFinishing());
        assertEquals("晨风", stored(1, "nickName"));
        assertEquals("浙江省 金华市 婺城区", stored(1, "location"));
        assertEquals("com.wy.sport.account.update",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void companyProfileIsFilledFromTheServerAndSavedThere() throws Exception {
        CoreUi.signIn("13800000002", "654321");
        CompanyInfoSetActivity edit = open(CompanyInfoSetActivity.class, null);
        awaitText(edit, R.id.et_tel, "0871-6000000");
        type(edit, R.id.et_mail, "office@example.com");
        type(edit, R.id.et_address, "体育路8号");
        type(edit, R.id.et_companyname, "新体育公司二");
        // Item 3 of the nature spinner is expected to be saved as the corpNature text checked
        // below.
        select(edit, R.id.spinner, 3);
        save(edit);
        awaitToast("成功");
        assertEquals("office@example.com", stored(2, "corpEmail"));
        assertEquals("体育路8号", stored(2, "corpAddress"));
        assertEquals("有限责任公司", stored(2, "corpNature"));
        assertEquals("新体育公司二", stored(2, "corpName"));
    }

    @Test
    public void realNameIsSubmittedAndARefusedOneResubmitted() throws Exception {
        CoreUi.signIn("13800000005", "333333");
        PersonalApproveActivity approve = open(PersonalApproveActivity.class, null);
        assertEquals("赵敏", text(approve, R.id.et_approve_name));
        type(approve, R.id.et_approve_number, "530102199303033324");
        CoreUi.click(approve.findViewById(R.id.but_approve));
        awaitDone(approve);
        // isIdentity is a static field on SportsApplication, so the value set by the submission
        // can be read here directly.
        assertEquals(1, SportsApplication.isIdentity);
        // The last test's size check shows the identities table starts with two rows, so index 2
        // is the row this submission added.
        JsonObject mine = server.table("identities").get(2).getAsJsonObject();
        // Joining the three values into one string checks userId, ID number and a checkStatus of 1
        // in a single assertion.
        assertEquals("5 530102199303033324 1", mine.get("userId") + " " + mine.get("idNumber").getAsString() + " " + mine.get("checkStatus"));

        CoreUi.signIn("13800000004", "222222");
        // Passing id 2 opens the form on an existing, refused submission; the edit is then checked
        // on the row at index 1 rather than as a new row.
        approve = open(PersonalApproveActivity.class, new Intent().putExtra("id", 2L));
        type(approve, R.id.et_approve_name, "王强强");
        CoreUi.click(approve.findViewById(R.id.but_approve));
        awaitToast("成功");
        JsonObject refused = server.table("identities").get(1).getAsJsonObject();
        assertEquals("王强强 1", refused.get("realName").getAsString() + " " + refused.get("checkStatus"));
    }

    @Test
    public void profileAndRealNameFormsRefuseBadInput() throws Exception {
        CoreUi.signIn("13800000001", "123456");
        PersonalInfoSetActivity person = open(PersonalInfoSetActivity.class, null);
        awaitText(person, R.id.et_height, "175");
        type(person, R.id.et_name, "");
        save(person);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        CoreUi.signIn("13800000002", "654321");
        CompanyInfoSetActivity company = open(CompanyInfoSetActivity.class, null);
        awaitText(company, R.id.et_tel, "0871-6000000");
        // Position 0 counts as no selection, so the save is refused and corpEmail stays absent
        // from the server row.
        select(company, R.id.spinner, 0);
        type(company, R.id.et_mail, "office@example.com");
        save(company);
        // The company form's refusal toast is read only after settle(), so it may appear after
        // pending work rather than at once.
        settle();
        assertEquals("请选择单位性质", ShadowToast.getTextOfLatestToast());
        assertNull(stored(2, "corpEmail"));

        CoreUi.signIn("13800000005", "333333");
        PersonalApproveActivity approve = open(PersonalApproveActivity.class, null);
        type(approve, R.id.et_approve_number, "530102199303033324");
        select(approve, R.id.spinner_approve, 0);
        CoreUi.click(approve.findViewById(R.id.but_approve));
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        // Still two rows means the refused real-name submission added nothing.
        assertEquals(2, server.table("identities").size());
    }
}
