/*
 * Integer status codes for events, grouped by range: the 1000s cover location picking and search
 * results, the 2000s cover match payment and sign-up results, and 5000 covers rich-text editing.
 * Every value is distinct across the groups.
 */
package app.model.Events;

public class EventConstant {
    /**
     * 地址选择回调状态
     */
    public static final int EVENT_DUEL_PICK_LOCATION = 1000;
    public static final int EVENT_DUEL_LOCATION_INFO = 1001;
    public static final int EVENT_DUEL_INFO_EXPAND = 1002;
    public static final int EVENT_SEARCHRESULT_TYPE = 1003;
    public static final int EVENT_SEARCHRESULT_VENUENAME = 1004;
    public static final int EVENT_SEARCHRESULT_FIX = 1005;
    /**
     * 赛事支付结果回调状态
     */
    public static final int EVENT_MATCH_PAY_SUCCESSED = 2000;
    public static final int EVENT_MATCH_PAY_CANCEL = 2001;
    public static final int EVENT_MATCH_PAY_FAIEL = 2002;
    public static final int EVENT_MATCH_SIGIN_SUCCESSED = 2003;
    /**
     * 富文本编辑状态
     */
    public static final int EVENT_RICHEDITOR_SUCCESSED = 5000;
}
