/*
 * Request that carries a list of type ids, plus the reply that lists one type string per item.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class SportTypeBean {

    private List<Long> typeIds;

    /**
     * Keeps the caller's list rather than a copy, so changes made to that list later are seen by
     * this request.
     */
    public SportTypeBean(List<Long> typeIds) {
        this.typeIds = typeIds;
    }

    public class SportTypeResponse {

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

            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
