package app.part.activities.services;

/**
 * 报名状态：code 3 未报名，1 已报名未运动，-2/-1/0/2 已运动或已配对
 */
public class IsApplyBean {

    private int code;

    public int getCode() {
        return code;
    }
}
