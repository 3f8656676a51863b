/*
 * Request body for the company forgot-password check, carrying the phone number, the current code
 * and the user name. Its nested reply type holds a status code and a message name.
 */
package app.part.register.modle.ApiSerivce;

/**
 * 企业用户忘记密码：校验用户名、手机号和验证码
 */
public class CompanyForgetBean {

    private String phoneNumber;
    private String nowCode;
    private String userName;

    public CompanyForgetBean(String phoneNumber, String nowCode, String userName) {
        this.phoneNumber = phoneNumber;
        this.nowCode = nowCode;
        this.userName = userName;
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
