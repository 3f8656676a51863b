/*
 * Request for the sport categories under one parent id, paired with the reply that lists each
 * category's id, name and image link. The reply's DataBean items feed ChooseMatchAdpter and
 * GridAdapter, which show the name and load img_url, and GridAdapter also keeps the id of a tapped
 * cell.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class SportClassBean {

    /**
     * parentId : 0 为顶级分类
     */
    private long parentId;

    /**
     * Fixes the parent id at construction. With no setter, querying another level needs a new
     * bean.
     */
    public SportClassBean(long parentId) {
        this.parentId = parentId;
    }

    public class SportClassResponse {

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
         * One category. Its fields are only read, through getters.
         */
        public class DataBean {

            private long id;
            private String name;
            private String img_url;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
