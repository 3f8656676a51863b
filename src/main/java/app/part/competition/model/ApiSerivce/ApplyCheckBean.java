/*
 * Request body filled in through setters with a competition id and a user id; any field left unset
 * stays 0.
 */
package app.part.competition.model.ApiSerivce;

public class ApplyCheckBean {

    private long publishId;
    private long userId;

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
