/*
 * Holds the phone number for the account-existence check, and in CheckAccountResponse the numeric
 * code and the message name that the server returns.
 */
package app.model.ApiSerivce;

/**
 * 检查账号是否存在
 * address+”system/isUser”
 * 功能描述：检测手机号码是都注册
 */
public class CheckAccountBean {

    private String phoneNumber;

    public CheckAccountBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public class CheckAccountResponse{
        /**
         * name : 成功
         * code : 1
         */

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
