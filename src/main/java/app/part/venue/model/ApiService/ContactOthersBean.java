/*
 * Request and response shapes for one call. The outer object carries a user id and a pkId, and
 * ContactOthersResponse exposes a code, a name and a list of entries, each holding a nickname and
 * a phone string.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class ContactOthersBean {
    private long userId;
    private long pkId;

    public ContactOthersBean(long userId, long pkId) {
        this.userId = userId;
        this.pkId = pkId;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * ContactOthersBean instance.
     */
    public class ContactOthersResponse {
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
            private String nickName;
            private String phone;

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
