/*
 * Request body for checking an SMS code against a phone number, with the number readable again
 * through getPhoneNumber. Its nested reply carries a status code and a message name.
 */
package app.part.register.modle.ApiSerivce;

/**
 * 校验手机号的验证码
 */
public class UpdatePhoneNumberBean {

    private String phoneNumber;
    private String nowCode;

    public UpdatePhoneNumberBean(String phoneNumber, String nowCode) {
        this.phoneNumber = phoneNumber;
        this.nowCode = nowCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public class UpdatePhoneNumberResponse {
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
