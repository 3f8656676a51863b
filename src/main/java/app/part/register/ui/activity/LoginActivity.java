/*
 * The login screen with two register forms. The login button checks that both fields are non-empty
 * and hands them to LoginUtil.signIn, and the forget link opens recovery with the typed account.
 * Each register link puts a fragment into fl_register on the back stack and retitles the bar. A
 * back stack listener restores the login title once the last register form is popped. The bar's
 * back button goes through onBackPressed, so it pops a register form before it leaves the screen.
 */
package app.part.register.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.part.register.modle.fragments.CompanyRegister;
import app.part.register.modle.fragments.PersonalRegister;
import app.part.register.utils.LoginUtil;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import utils.normal.ToastUtil;

/**
 * 登录；个人注册和企业注册页面叠在登录表单之上
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle assigned in onCreate so other code can reach the live login screen; it always
     * holds the most recently created instance.
     */
    public static LoginActivity instance;
    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        showTitle("登录");
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register_personal).setOnClickListener(this);
        findViewById(R.id.tv_register_company).setOnClickListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means no register form is left, so the title goes back to login.
                // Pushes are ignored here because showRegister sets its own title.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    showTitle("登录");
                }
            }
        });
    }

    private void showTitle(String title) {
        // Each call rebuilds the action bar. Its back button calls onBackPressed, which pops a
        // shown register form first and finishes the activity only when none is shown.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                String account = mEtAccount.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // Both fields are trimmed first, so whitespace-only input counts as empty.
                if (account.equals("")) {
                    ToastUtil.showShort(this, "请输入手机号或用户名");
                } else if (password.equals("")) {
                    ToastUtil.showShort(this, "请输入密码");
                } else {
                    LoginUtil.signIn(account, password, this);
                }
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                // The typed account lets the recovery screen pick the personal or the company
                // form.
                intent.putExtra("username", mEtAccount.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_register_personal:
                showRegister(new PersonalRegister(), "个人注册");
                break;
            case R.id.tv_register_company:
                showRegister(new CompanyRegister(), "企业注册");
                break;
            default:
                break;
        }
    }

    private void showRegister(Fragment fragment, String title) {
        // addToBackStack(null) lets back remove the register form and reveal the login form
        // beneath it. Opening the other register form replaces the first, but both stay on the
        // stack.
        showTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_register, fragment)
                .addToBackStack(null)
                .commit();
    }
}
