/*
 * Request holding a user id and a pkId, set only in the constructor, and a response that exposes
 * only a code and a name.
 */
package app.part.venue.model.ApiService;

public class DuelAbolishLoneyBean {
    private long userId;
    private long pkId;

    public DuelAbolishLoneyBean(long userId, long pkId) {
        this.userId = userId;
        this.pkId = pkId;
    }

    public class DuelAbolishLoneyResponse {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
