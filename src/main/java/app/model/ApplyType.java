/*
 * Integer codes that tell personal applications (0) from company ones (1).
 */
package app.model;

/**
 * 报名类型
 */
public class ApplyType {
    public static final int PERSONAL = 0;
    public static final int COMPANY = 1;
}
