/*
 * Request and response shapes for the paged list of organizations. The request picks the kind of
 * organization by type and the page by number. Each returned item has an id, a title and a
 * synopsis, which MyGovAdapter and MyAssoAdapter display.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryOrganizationBean {

    private int type;//0政府机构 1协会
    /**
     * The page number; it is combined with type, so each type is paged on its own.
     */
    private int page;

    public AdvisoryOrganizationBean(int type, int page) {
        this.type = type;
        this.page = page;
    }

    public class AdvisoryOrganizationResponse {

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
         * MyGovAdapter shows only title and synopsis; id is carried for the detail screen.
         */
        public class DataBean {

            private String id;//NewsWebActivity读取String类型的"id"
            private String title;
            private String synopsis;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSynopsis() {
                return synopsis;
            }
        }
    }
}
