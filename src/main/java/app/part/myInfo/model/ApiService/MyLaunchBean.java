/*
 * Requests one page of the events a user has published and describes the reply as a list. Each
 * entry has an id, name, city, picture URL, a willNum string, and two status codes: one for review
 * and one for the event's stage.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyLaunchBean {
    private int page;
    private long userId;

    /**
     * Takes the page first and then the user id.
     */
    public MyLaunchBean(int page, long userId) {
        this.page = page;
        this.userId = userId;
    }

    public class MyLaunchResponse {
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
            private long publishId;
            private String publishName;
            private String corpCity;
            private String pictureUrl;
            /**
             * Kept as a string, not a number.
             */
            private String willNum;
            /** 0/1 审核中, 2 通过, 3 未通过 */
            private int checkStatus;
            /** 0 接受报名, 1 正在进行, 2 已结束, 3 报名截止 */
            private int publishStatus;

            public long getPublishId() {
                return publishId;
            }

            public String getPublishName() {
                return publishName;
            }

            public String getCorpCity() {
                return corpCity;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getWillNum() {
                return willNum;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public int getPublishStatus() {
                return publishStatus;
            }
        }
    }
}
