/*
 * Request body for setting a new password, filled through setters with the account (a personal
 * phone number or a company user name) and the new password. ChangePasswordActivity treats reply
 * code 1 as success and shows the reply's name as its message.
 */
package app.part.register.modle.ApiSerivce;

/**
 * 忘记密码：提交新密码（phoneNumber 为个人手机号或企业用户名）
 */
public class ForgetPasswordBean {

    private String phoneNumber;
    private String userPassword;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public class ForgetPasswordResponse {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
