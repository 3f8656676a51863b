/*
 * Request and response shapes for the paged tender list: the request holds only a page number, and
 * each returned item has an id, a title, a source and a creation time.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryTenderBean {

    private int page;

    public AdvisoryTenderBean(int page) {
        this.page = page;
    }

    public class AdvisoryTenderResponse {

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

        /**
         * createTime is a raw long; no unit conversion or formatting happens in this class.
         */
        public class DataBean {

            private String id;//NewsWebActivity读取String类型的"id"
            private String title;
            private String source;
            private long createTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
