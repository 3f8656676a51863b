/*
 * Pairs a request that holds a pkId and an array of user ids with a response that exposes only a
 * code and a name.
 */
package app.part.venue.model.ApiService;

public class DuelAbolishBean {
    private long pkId;
    private long[] userIds;

    public DuelAbolishBean(long pkId, long[] userIds) {
        this.pkId = pkId;
        this.userIds = userIds;
    }

    public class DuelAbolishResponse {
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
