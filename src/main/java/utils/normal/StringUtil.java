/*
 * String helpers for detecting emoji and masking the middle digits of a phone number.
 */
package utils.normal;

public class StringUtil {

    /**
     * 是否含有表情等非BMP或符号字符
     */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Any surrogate half marks a character outside the BMP, which covers most emoji. The
            // range 0x2600–0x27BF adds the symbol and dingbat blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 138****1234
     */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Characters 3 to 6 are masked, and input longer than 11 characters keeps its whole tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
