/*
 * Requests repair notices for one user id; FixNewsResponse returns a list of entries, each with a
 * long date, a message and a state string.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class FixNewsBean {
    private long userId;

    public FixNewsBean(long userId) {
        this.userId = userId;
    }

    public class FixNewsResponse {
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
         * Each entry is read-only: its fields have no setters, and nothing in this class assigns
         * them.
         */
        public class DataBean {
            private long date;
            private String message;
            /** 维修状态 */
            private String state;

            public long getDate() {
                return date;
            }

            public String getMessage() {
                return message;
            }

            public String getState() {
                return state;
            }
        }
    }
}
