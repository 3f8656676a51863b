/*
 * Sends a user id to fetch what the user has reported and describes the reply as a list of
 * entries, each with a name, an address, a status and a creation time.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyReportedBean {
    private long userId;

    public MyReportedBean(long userId) {
        this.userId = userId;
    }

    public class MyReportedResponse {
        private int code;
        private String name;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    /**
     * Declared on MyReportedBean rather than nested in the response, so each instance belongs to
     * an outer MyReportedBean instance.
     */
    public class DataBean {
        private String name;
        private String address;
        /** 0 审核中, 1 通过, 3 未通过 */
        private int status;
        private long createTime;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
