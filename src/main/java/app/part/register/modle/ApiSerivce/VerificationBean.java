/*
 * Request body asking for an SMS code to be sent to one phone number. The nested reply's name is
 * what callers show in a toast.
 */
package app.part.register.modle.ApiSerivce;

/**
 * 发送短信验证码
 */
public class VerificationBean {

    private String phoneNumber;

    public VerificationBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public class VerificationResponse {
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
