/*
 * Request carrying a pkId, a user id and free-text content, all fixed by the constructor, with a
 * response that holds only a code and a name.
 */
package app.part.venue.model.ApiService;

public class DuelAppealBean {
    private long pkId;
    private long userId;
    private String content;

    public DuelAppealBean(long pkId, long userId, String content) {
        this.pkId = pkId;
        this.userId = userId;
        this.content = content;
    }

    public class DuelAppealResponse {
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
