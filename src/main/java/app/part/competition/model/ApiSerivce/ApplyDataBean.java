/*
 * Holder for the record returned by an application; CompanyApplyResponse returns it as its data.
 * All four ids are strings, and the setters let code build one locally as well as parse it.
 */
package app.part.competition.model.ApiSerivce;

/**
 * 报名成功后返回的报名信息，用于支付
 */
public class ApplyDataBean {

    private String id;
    private String publishId;
    private String batchId;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
