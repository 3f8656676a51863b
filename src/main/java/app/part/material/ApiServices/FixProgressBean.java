/*
 * Pairs a maintenance id and a user id with FixProgressResponse, the reply type of
 * MaterialServices.fixProgressDetail. The reply holds a code, a name and one Databean describing
 * the record: region and address, the repair company and its phone, the status code, two
 * comma-separated photo lists and several long timestamps. Every field is private and read through
 * getters only.
 */
package app.part.material.ApiServices;

/**
 * 维修进度详情
 */
public class FixProgressBean {
    private long maintainId;
    private long userId;

    /**
     * Both ids are set here once, because the class has no setters.
     */
    public FixProgressBean(long maintainId, long userId) {
        this.maintainId = maintainId;
        this.userId = userId;
    }

    public class FixProgressResponse {
        private int code;
        private String name;
        private Databean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Databean getData() {
            return data;
        }

        /**
         * A non-static inner class, so an instance can exist only within an enclosing
         * FixProgressResponse.
         */
        public class Databean {
            private String region;
            private String address;
            /** 维修单位电话 */
            private String phone;
            /** 维修单位 */
            private String corpName;
            private long createTime;
            /** 状态：0-未处理，1-处理中，2-已处理，3-已上报 */
            private int resultStatus;
            /** 上报照片，逗号分隔 */
            private String imgUrl;
            /** 维修后照片，逗号分隔 */
            private String maintainImg;
            /**
             * This is a String, while the request's userId is a long, so comparing the two needs a
             * conversion.
             */
            private String administratorUserId;
            private String informPhone;
            /**
             * informTime, midTime and disposeTime are long primitives like createTime, so a value
             * that is never filled reads as 0.
             */
            private long informTime;
            private long midTime;
            private long disposeTime;

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getCorpName() {
                return corpName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getResultStatus() {
                return resultStatus;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getMaintainImg() {
                return maintainImg;
            }

            public String getAdministratorUserId() {
                return administratorUserId;
            }

            public String getInformPhone() {
                return informPhone;
            }

            public long getInformTime() {
                return informTime;
            }

            public long getMidTime() {
                return midTime;
            }

            public long getDisposeTime() {
                return disposeTime;
            }
        }
    }
}
