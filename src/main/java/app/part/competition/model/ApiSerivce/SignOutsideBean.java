/*
 * Carries a sign-in request with a free-text remark. All five values are fixed by the constructor,
 * and there are no accessors and no response type.
 */
package app.part.competition.model.ApiSerivce;

public class SignOutsideBean {

    /**
     * publishId : 1
     * userId : 1
     * signSite : 浙江省杭州市83号
     * signRemark : XXX没有签到（外协）
     */

    private long publishId;
    private long userId;
    private String signSite;
    private int type;
    private String signRemark;

    public SignOutsideBean(long publishId, long userId, String signSite,int type, String signRemark) {
        this.publishId = publishId;
        this.userId = userId;
        this.signSite = signSite;
        this.type = type;
        this.signRemark = signRemark;
    }
}
