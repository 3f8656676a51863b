/*
 * For a user id and a pkId, asks which members can be reported; the response lists them as entries
 * of a user id and a nickname.
 */
package app.part.venue.model.ApiService;

import java.io.Serializable;
import java.util.List;

public class DuelReportListBean {
    private long userId;
    private long pkId;

    public DuelReportListBean(long userId, long pkId) {
        this.userId = userId;
        this.pkId = pkId;
    }

    public class DuelReportListResponse {
        private int code;
        private String name;
        /** 可举报的成员 */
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

        /**
         * Inner class of the response, so each entry is bound to an enclosing
         * DuelReportListResponse instance.
         */
        public class DataBean implements Serializable {
            private long userId;
            private String nickName;

            public long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
