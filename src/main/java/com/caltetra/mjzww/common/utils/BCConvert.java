/*
 * Converts printable ASCII in a string to its full-width Unicode form, returning null for null and
 * leaving every other character unchanged.
 */
package com.caltetra.mjzww.common.utils;

/**
 * Half-width (ASCII) to full-width character conversion.
 */
public class BCConvert {

    /**
     * 半角转全角：空格转为全角空格，其它可见ASCII字符加0xFEE0
     */
    public static String halfToFull(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == ' ') {
                sb.append('\u3000');
            } else if (c > ' ' && c < 127) {
                sb.append((char) (c + 0xFEE0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
