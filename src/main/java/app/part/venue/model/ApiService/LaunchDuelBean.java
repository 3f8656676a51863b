/*
 * Collects every field needed to start a new duel through setters, then pairs them with a response
 * that exposes only a code and a name. Fields that are never set keep Java defaults: null for the
 * strings and cost, 0 for the ints and userId.
 */
package app.part.venue.model.ApiService;

public class LaunchDuelBean {
    private String address;
    private String pkType;
    private String pkName;
    /** 约战时间（毫秒） */
    private String pkTime;
    /**
     * The same before and after pair appears in DuelDetailBean, which DuelDetailsAdapter prints as
     * before V after, so 5 and 5 give 5V5.
     */
    private int pkScaleBefore;
    private int pkScaleAfter;
    private int inviteNumber;
    private String duration;
    /**
     * A boxed Double, so cost can be left null, unlike the int fields.
     */
    private Double cost;
    private String paymentMode;
    private long userId;
    /** 0为普通约战，1为自定义 */
    private int isCustom;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
    }

    public void setPkScaleBefore(int pkScaleBefore) {
        this.pkScaleBefore = pkScaleBefore;
    }

    public void setPkScaleAfter(int pkScaleAfter) {
        this.pkScaleAfter = pkScaleAfter;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public class LaunchDuelResponse {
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
