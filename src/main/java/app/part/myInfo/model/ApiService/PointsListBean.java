/*
 * Requests one page of a user's points history and models the reply. DataBeanX holds the running
 * totals plus a list of DataBean entries, and each entry is a timestamped gain or use with an
 * amount and a type. Because of the extra wrapper level, response.getData().getData() is the path
 * that reaches the list of entries.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class PointsListBean {
    private long userId;
    private int page;

    /**
     * The page number is stored as passed; no range check happens here.
     */
    public PointsListBean(long userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public class PointsListResponse {
        private int code;
        private String name;
        private DataBeanX data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public DataBeanX getData() {
            return data;
        }

        /**
         * This extra wrapper holds the totals next to the entry list, so the list sits one level
         * below the response's data field.
         */
        public class DataBeanX {
            private int totalIntegral;
            private int useIntegral;
            private List<DataBean> data;

            public int getTotalIntegral() {
                return totalIntegral;
            }

            public int getUseIntegral() {
                return useIntegral;
            }

            public List<DataBean> getData() {
                return data;
            }

            public class DataBean {
                private long createTime;
                /** 0 获得, 1 使用 */
                private int operation;
                /**
                 * integral is the amount of points in this entry, and operation says whether it
                 * was gained or used.
                 */
                private int integral;
                /** R.array.operation_point 的下标 */
                private int type;

                public long getCreateTime() {
                    return createTime;
                }

                public int getOperation() {
                    return operation;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getType() {
                    return type;
                }
            }
        }
    }
}
