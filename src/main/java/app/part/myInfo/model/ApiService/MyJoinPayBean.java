/*
 * Sends user, publish and batch ids, all as strings, and describes the reply. Its data gives the
 * signup record's id, the publish and user ids, the apply cost as a double, and a number.
 */
package app.part.myInfo.model.ApiService;

public class MyJoinPayBean {
    /**
     * Ids here are strings, unlike the long ids in the other request beans of this package.
     */
    private String userId;
    private String publishId;
    private String batchId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public class MyJoinPayReponse {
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
            /** 报名记录id */
            private String id;
            private String publishId;
            private String userId;
            /**
             * Held as a double, so the amount is a binary floating value rather than exact cents.
             */
            private double applyCost;
            private int number;

            public String getId() {
                return id;
            }

            public String getPublishId() {
                return publishId;
            }

            public String getUserId() {
                return userId;
            }

            public double getApplyCost() {
                return applyCost;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
