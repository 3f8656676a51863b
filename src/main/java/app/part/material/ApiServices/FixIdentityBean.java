/*
 * Carries a user id; the inner FixIdentityResponse is the reply of MaterialServices.getIdentity,
 * with a code, a name and the role string in data.
 */
package app.part.material.ApiServices;

public class FixIdentityBean {
    private long userId;

    public FixIdentityBean(long userId) {
        this.userId = userId;
    }

    public class FixIdentityResponse {
        private int code;
        private String name;
        /** 角色，如 ROLE_GL（器材管理人员） */
        private String data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }
    }
}
