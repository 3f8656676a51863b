/*
 * Request and response shapes for the paged news list: the request holds only a page number, and
 * the response holds a code, a message in name, and a list of news items. The fields have no
 * setters, so their values come only from the constructor or from JSON deserialization.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryNewsBean {

    /**
     * The only request field; AppWorker.toJson writes it as "page".
     */
    private int page;

    public AdvisoryNewsBean(int page) {
        this.page = page;
    }

    /**
     * Shares the code/name/data shape of the other responses in this document, where code 1 means
     * success and name holds the message otherwise.
     */
    public class AdvisoryNewsResponse {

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
            private String title;
            private long createTime;
            /**
             * Passed through as a raw int with no mapping here.
             */
            private int label;
            private int display;//0单张图片
            private String titleImage;//display非0时为逗号分隔的多张图片

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getLabel() {
                return label;
            }

            public int getDisplay() {
                return display;
            }

            public String getTitleImage() {
                return titleImage;
            }
        }
    }
}
