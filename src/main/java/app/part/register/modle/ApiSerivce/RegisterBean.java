/*
 * Holds the registration request and the server's reply. A RegisterBean combines account
 * credentials, optional company details and the verification code, and the company registration
 * screen turns it into JSON before posting it. RegisterResponse carries back the numeric result
 * code and its message.
 */
package app.part.register.modle.ApiSerivce;

public class RegisterBean {

    /**
     * Account credentials, set by both constructors.
     */
    private UserDataBean userData;
    /**
     * corpName: corpName
     * phone: phone
     */

    private CorpDataBean corpData;
    /**
     * nowCode : 验证码
     */

    private String nowCode;

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public CorpDataBean getCorpData() {
        return corpData;
    }

    public void setCorpData(CorpDataBean corpData) {
        this.corpData = corpData;
    }

    public String getNowCode() {
        return nowCode;
    }

    public void setNowCode(String nowCode) {
        this.nowCode = nowCode;
    }

    /**
     * Credential pair stored in userData. CompanyRegister passes the entered user name as the
     * first argument.
     */
    public static class UserDataBean {
        public UserDataBean(String phoneNumber, String userPassword) {
            this.phoneNumber = phoneNumber;
            this.userPassword = userPassword;
        }

        private String phoneNumber;
        private String userPassword;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }
    }

    /**
     * Company name and contact phone for company registration. Only the name has accessors.
     */
    public static class CorpDataBean {
        public CorpDataBean(String corpName, String phone) {
            this.corpName = corpName;
            this.phone = phone;
        }

        private String corpName;
        private String phone;

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }
    }

    /**
     * Form without company details, so corpData stays null.
     */
    public RegisterBean(UserDataBean userDataBean, String nowCode) {
        this.userData = userDataBean;
        this.nowCode = nowCode;
    }

    /**
     * Full form used by company registration, combining credentials, company details and the code.
     */
    public RegisterBean(UserDataBean userData, CorpDataBean corpData, String nowCode) {
        this.userData = userData;
        this.corpData = corpData;
        this.nowCode = nowCode;
    }

    /**
     * Reply shape shared by user_register and corp_register. The calling screens treat code 1 as
     * success.
     */
    public class RegisterResponse {

        /**
         * code : 服务端响应码
         */

        private int code;
        /**
         * name : 响应内容说明
         */

        private String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
