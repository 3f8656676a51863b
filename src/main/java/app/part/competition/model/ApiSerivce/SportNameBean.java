/*
 * Request that pairs a match type id with a type string, plus the reply that lists the names
 * returned for it. Both request fields are set once in the constructor and have no setters.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class SportNameBean {

    private long matchType;
    private String type;

    public SportNameBean(long matchType, String type) {
        this.matchType = matchType;
        this.type = type;
    }

    public class SportNameResponse {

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
         * Each reply item carries only a name.
         */
        public class DataBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
