/*
 * Requests one notice by id; NoticeDetailResponse returns a single DataBean, not a list, holding
 * the title, the content, a long creation time and the creator.
 */
package app.part.venue.model.ApiService;

public class NoticeDetailBean {
    private long id;

    public NoticeDetailBean(long id) {
        this.id = id;
    }

    public class NoticeDetailResponse {
        private int code;
        private String name;
        /**
         * A single object, so callers read getData directly instead of iterating over it; it stays
         * null until something assigns it.
         */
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

        /**
         * Inner class of the response; each instance belongs to a NoticeDetailResponse instance.
         */
        public class DataBean {
            private long id;
            private String title;
            private String content;
            private long createTime;
            /** 发布者 */
            private String creater;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }
        }
    }
}
