/*
 * Requests one page of a user's duels and describes the reply: a code, a name and a list of
 * entries. Each entry holds an id, name, type, address and time, an invite number and a join
 * count.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyDuelBean {
    private long userId;
    private int page;

    /**
     * There are no setters, so asking for another page needs a new bean.
     */
    public MyDuelBean(long userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public class MyDuelResponse {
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
             * Kept as a raw long; no formatting happens here.
             */
            private long pkTime;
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
