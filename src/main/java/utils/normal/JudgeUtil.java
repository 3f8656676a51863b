/*
 * Input checks for usernames, email addresses and money amounts, plus an empty-text test.
 */
package utils.normal;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class JudgeUtil {

    /**
     * 企业用户名：由字母或数字组成的6-16位，并以字母开头
     */
    public static boolean checkUsername(String username) {
        return username != null && username.matches("^[a-zA-Z][a-zA-Z0-9]{5,15}$");
    }

    public static boolean isEmail(String email) {
        // At least one dot is required after the @, so a@localhost fails.
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 金额：非负，最多两位小数，且小于max；不是数字时抛出NumberFormatException
     */
    public static boolean isMoney(String money, double max) {
        // Parsing runs before the pattern check, so null throws NullPointerException. Input like
        // 12.345 or 1e3 parses but then fails the two-decimal pattern.
        double value = Double.parseDouble(money);
        return money.matches("^\\d+(\\.\\d{1,2})?$") && value < max;
    }

    public static boolean textIsEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
