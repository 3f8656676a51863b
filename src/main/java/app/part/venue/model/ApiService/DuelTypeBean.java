package app.part.venue.model.ApiService;

import java.util.List;

/**
 * Holds no request fields, only DuelTypeResponse, which returns the duel types as id and name
 * entries.
 */
public class DuelTypeBean {

    public class DuelTypeResponse {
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
         * Its name field is separate from DuelTypeResponse.name: here it holds the type name,
         * there the response's own name.
         */
        public class DataBean {
            private long id;
            /** 约战类型名称，“自定义”为自定义类型 */
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
