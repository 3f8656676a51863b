/*
 * Holds the id sent to fetch one announcement and the shape of the reply: a code, a name, and a
 * data object with a title, content and creation time.
 */
package app.part.myInfo.model.ApiService;

public class AnnouncementDetailsBean {
    private long id;

    public AnnouncementDetailsBean(long id) {
        this.id = id;
    }

    /**
     * Has no setters, so its fields are filled only by whatever parses the reply.
     */
    public class AnnouncementDetailsResponse {
        private int code;
        private String name;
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
