/*
 * Sends a user id to look up a user's identity review and describes the reply, whose data gives
 * the record id and the review status.
 */
package app.part.myInfo.model.ApiService;

public class IdentityStateBean {
    private long userId;

    /**
     * The no-argument constructor leaves userId at zero until this is called.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public class IdentityStateResponse {
        private int code;
        private String name;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public DataBean getData() {
            return data;
        }

        public class DataBean {
            /** 认证记录id */
            private long id;
            /** 1 审核中, 2 未通过, 3 已通过 */
            private int checkStatus;

            public long getId() {
                return id;
            }

            public int getCheckStatus() {
                return checkStatus;
            }
        }
    }
}
