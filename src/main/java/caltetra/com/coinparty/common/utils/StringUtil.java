/*
 * String helpers: an emptiness test that also counts the literal text "null", an MD5 hex digest
 * and US-locale thousands grouping.
 */
package caltetra.com.coinparty.common.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // The text check is case-sensitive: "null" gives true, "Null" gives false.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always writes two digits;
                // for example, byte -1 becomes "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Number with thousands separators, e.g. 1234567 -> "1,234,567".
     */
    public static String forNumber(long number) {
        // Locale.US fixes the comma separator whatever the device locale is.
        return String.format(java.util.Locale.US, "%,d", number);
    }
}
