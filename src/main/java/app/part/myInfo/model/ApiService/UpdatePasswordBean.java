/*
 * Carries a password change for one user. The user id, new password and original password are set
 * through separate setters. The reply is only a code and a name.
 */
package app.part.myInfo.model.ApiService;

public class UpdatePasswordBean {
    private long userId;
    /** 新密码 */
    private String nowPaw;
    /** 原密码 */
    private String paw;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNowPaw(String nowPaw) {
        this.nowPaw = nowPaw;
    }

    public void setPaw(String paw) {
        this.paw = paw;
    }

    /**
     * The reply has no data object; the outcome is in code, and name accompanies it.
     */
    public class UpdateResponse {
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
