/*
 * Request with a pkId, a user id, two int ratings (skill and condition) and text content, all
 * fixed by the constructor; the response exposes only a code and a name.
 */
package app.part.venue.model.ApiService;

public class DuelEvaluateBean {
    private long pkId;
    private long userId;
    private int skill;
    private int condition;
    private String content;

    public DuelEvaluateBean(long pkId, long userId, int skill, int condition, String content) {
        this.pkId = pkId;
        this.userId = userId;
        this.skill = skill;
        this.condition = condition;
        this.content = content;
    }

    public class DuelEvauateResponse {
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
