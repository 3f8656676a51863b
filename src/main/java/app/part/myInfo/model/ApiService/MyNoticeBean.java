/*
 * Requests one page of a user's notices, set through setters, and describes the reply as a list of
 * entries with a title, content and creation time. These are the same fields as one announcement's
 * details.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyNoticeBean {
    private long userId;
    private int page;

    /**
     * userId and page start at zero and keep that value unless set.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public class MyNoticeRespone {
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
            private String title;
            private String content;
            private long createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
