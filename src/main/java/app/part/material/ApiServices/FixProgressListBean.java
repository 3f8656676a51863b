/*
 * Holds a user id and a page number. FixProgressListResponse is the reply type shared by
 * MaterialServices.fixProgressList and totalProgressList: a code, a name and one page of Databean
 * rows, each with an id, region, address, creation time and status code.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 维修进度列表（我的 / 全部），分页
 */
public class FixProgressListBean {
    private long userId;
    private int page;

    public FixProgressListBean(long userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public class FixProgressListResponse {
        private int code;
        private String name;
        private List<Databean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Databean> getData() {
            return data;
        }

        /**
         * These rows are what FixProgressListAdapter reads, and it maps resultStatus to its own
         * label array.
         */
        public class Databean {
            private long id;
            private String region;
            private String address;
            private long createTime;
            /** 状态：0-未处理，1-处理中，2-已处理，3-已上报 */
            private int resultStatus;

            public long getId() {
                return id;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getResultStatus() {
                return resultStatus;
            }

            /**
             * Changes a loaded row's status in place; FixProgressListAdapter shows the new label
             * once the list redraws.
             */
            public void setResultStatus(int resultStatus) {
                this.resultStatus = resultStatus;
            }
        }
    }
}
