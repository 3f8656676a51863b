/*
 * Checks a Chinese resident ID number and stops at the first failed rule: length, digits, birth
 * date, region, then check digit. The result carries code 0 with the failure message, or code 1. A
 * 15-digit number is first widened to the 17-digit body, so every later step reads the same
 * layout.
 */
package utils.normal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号码校验（15位/18位，含地区码、出生日期与校验位）
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The weighted sum mod 11 indexes this string. For example, a remainder of 2 requires X as the
     * last character.
     */
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    public static IDCardResult IDCardValidate(String idStr) throws ParseException {
        if (idStr.length() != 15 && idStr.length() != 18) {
            return new IDCardResult(0, "身份证号码长度应该为15位或18位");
        }
        // Example: the 15-digit number 110105491231002 becomes 11010519491231002, because "19" is
        // inserted before its two-digit year.
        String ai = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
        if (!ai.matches("\\d{17}")) {
            return new IDCardResult(0, "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字");
        }
        String birthday = ai.substring(6, 10) + "-" + ai.substring(10, 12) + "-" + ai.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects dates such as month 02 day 30. It throws ParseException out of
        // this method instead of returning code 0.
        format.setLenient(false);
        Date birth = format.parse(birthday);
        Calendar oldest = Calendar.getInstance();
        // Birth dates more than 150 years back or later than today are refused.
        oldest.add(Calendar.YEAR, -150);
        if (birth.after(new Date()) || birth.before(oldest.getTime())) {
            return new IDCardResult(0, "身份证生日不在有效范围");
        }
        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return new IDCardResult(0, "身份证地区编码错误");
        }
        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the 17 body digits is multiplied by its weight, and the sum mod 11 picks
                // the expected check character.
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            // The last character is uppercased before the comparison, so a lowercase x passes.
            if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idStr.charAt(17))) {
                return new IDCardResult(0, "身份证无效，不是合法的身份证号码");
            }
        }
        return new IDCardResult(1, "身份证有效");
    }

    public static class IDCardResult {
        private final int code;// 0 无效，1 有效
        private final String msg;

        public IDCardResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return msg;
        }
    }
}
