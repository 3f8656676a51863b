/*
 * Does decimal arithmetic on doubles by passing each value through its shortest decimal string
 * into BigDecimal, then back to double. So add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
 */
package utils.normal;

import java.math.BigDecimal;

/**
 * 精确的数值计算
 */
public class NumberUtil {

    public static double roundTwoDecimals(double value) {
        // 2.345 becomes 2.35, because the string "2.345" is rounded and not its binary value.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException. scale is the number of decimals kept, rounded
        // half-up.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isMobileNO(String mobile) {
        // Accepts 11 digits that start with 1, with a second digit from 3 to 9.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
