/*
 * Builds and encrypts the payment check string. appendString joins the parts in order, and encode
 * encrypts their UTF-8 bytes with AES in ECB mode under the fixed key, giving Base64 with no line
 * breaks.
 */
package utils.normal;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付校验串加密：AES/ECB/PKCS5Padding，结果Base64
 */
public class AES {

    private static final String KEY = "wysportpaykey016";

    /**
     * No separator is inserted, so a change in the order or split of the parts changes the
     * encrypted result.
     */
    public static String appendString(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(s);
        }
        return builder.toString();
    }

    public static String encode(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher or encoding failure becomes an unchecked exception, so callers never get
            // null back.
            throw new IllegalStateException(e);
        }
    }
}
