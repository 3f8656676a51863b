/*
 * Holds a user id, a new phone number and a string named code, all set once in the constructor.
 * The nested reply returns a code and a name. The request's code is a String while the reply's
 * code is an int, so the two must not be confused.
 */
package app.part.myInfo.model.ApiService;

public class UpdatePhoneBean {
    private long userId;
    private String phoneNumber;
    private String code;

    public UpdatePhoneBean(long userId, String phoneNumber, String code) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    public class UpdatePhoneResponse {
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
