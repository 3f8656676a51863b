/*
 * Builds a paged duel-list query and describes its result. The page is fixed at construction, the
 * three filters are optional setters, and DuelListResponse returns entries with name, type,
 * address, time and invite and join counts.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class DuelListBean {
    private int page;
    /** 时间范围，"0"为全部 */
    private String scope;
    /** 约战类型，"全部"为不限 */
    private String pkType;
    /** 约战地点 */
    private String address;

    /**
     * Only the page is required; scope, pkType and address stay null until their setters run.
     */
    public DuelListBean(int page) {
        this.page = page;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public class DuelListResponse {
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

        public class DataBean {
            private long id;
            private String pkName;
            private String pkType;
            private String address;
            /**
             * Kept as a long; ApplyDuelAdapter wraps it in a Date, so it is read as milliseconds
             * since the epoch.
             */
            private long pkTime;
            /**
             * ApplyDuelAdapter shows these two counts as joinNum/inviteNumber, for example 3 and
             * 10 give 3/10.
             */
            private int inviteNumber;
            private int joinNum;

            public long getId() {
                return id;
            }

            public String getPkName() {
                return pkName;
            }

            public String getPkType() {
                return pkType;
            }

            public String getAddress() {
                return address;
            }

            public long getPkTime() {
                return pkTime;
            }

            public int getInviteNumber() {
                return inviteNumber;
            }

            public int getJoinNum() {
                return joinNum;
            }
        }
    }
}
