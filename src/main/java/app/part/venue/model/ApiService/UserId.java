/*
 * Immutable holder of one long id, set in the constructor and only read afterward.
 */
package app.part.venue.model.ApiService;

/** EventBus 事件：协商取消约战时选中/取消选中的成员id */
public class UserId {
    private long userId;

    public UserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
