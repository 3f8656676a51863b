/*
 * Request and response shapes for a notice list keyed by one publish id. The outer object carries
 * publishId, and the nested response holds a code, a name and a list of notice entries. None of
 * these fields has a setter or a constructor argument, so the response side can only be filled by
 * reflection.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class AddedNoticeListBean {

    private long publishId;

    public AddedNoticeListBean(long publishId) {
        this.publishId = publishId;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing AddedNoticeListBean
     * instance.
     */
    public class AddedNoticeListResponse {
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

        public class Databean {
            private long createTime;
            private String content;
            private long id;
            private String title;
            private String synopsis;

            public String getTitle() {
                return title;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public String getContent() {
                return content;
            }

            public long getId() {
                return id;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
