/*
 * Request body for signing out, carrying only the user id, with a nested reply type that holds the
 * status code and message.
 */
package app.model.ApiSerivce;

/**
 * 用户退出登录
 * address+"system/user_logout"
 */
public class LogoutBean {

    private long userId;

    public LogoutBean(long userId) {
        this.userId = userId;
    }

    public class LogOutResponse {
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
