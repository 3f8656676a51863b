/*
 * Carries a user id, phone number, user name and password, all fixed in the constructor. Its reply
 * returns a code, a name and a long data value. That long has the same type as the inviteId that
 * RegistVenueBean's constructor takes.
 */
package app.part.myInfo.model.ApiService;

public class VenueReportAccountBean {
    private long userId;
    private String phoneNumber;
    private String userName;
    private String password;

    public VenueReportAccountBean(long userId, String phoneNumber, String userName, String password) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.userName = userName;
        this.password = password;
    }

    public class VenueReportAccountResponse {
        private int code;
        private String name;
        /** inviteId */
        private long data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * The value is a primitive long, so a missing value reads as 0.
         */
        public long getData() {
            return data;
        }
    }
}
