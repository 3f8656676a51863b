/*
 * Request posting a comment on an order: module id, order id, an int score, user id and text, all
 * fixed by the constructor. The response exposes only a code and a name.
 */
package app.part.venue.model.ApiService;

public class OrderCommentBean {
    private long moduleId;
    private long orderId;
    private int score;
    private long userId;
    private String content;

    public OrderCommentBean(long moduleId, long orderId, int score, long userId, String content) {
        this.moduleId = moduleId;
        this.orderId = orderId;
        this.score = score;
        this.userId = userId;
        this.content = content;
    }

    public class OrderCommentResponse {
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
