/*
 * Small string helpers: an emptiness test that also accepts any object, and an MD5 digest returned
 * as lowercase hexadecimal.
 */
package com.caltetra.mjzww.common.utils;

import java.security.MessageDigest;

/**
 * Empty check and md5 (lowercase hex).
 */
public class StringUtil {

    public static boolean isEmpty(Object str) {
        // Any object whose toString() is empty also counts as empty.
        return str == null || str.toString().length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isEmpty((Object) str);
    }

    public static String md5(String string) {
        if (string == null) {
            string = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 gives "ff" and not
                // "ffffffff". The zero padding turns 0x0a into "0a", so each byte gives two
                // characters and the digest is always 32 characters long.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
