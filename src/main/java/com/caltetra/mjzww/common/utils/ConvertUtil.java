/*
 * Maps absent or placeholder values to a default chosen by the caller and returns anything else as
 * its String form.
 */
package com.caltetra.mjzww.common.utils;

/**
 * Value conversions.
 */
public class ConvertUtil {

    /**
     * null、空白或"null"时返回blankValue
     */
    public static String NVL(Object originValue, String blankValue) {
        if (originValue == null) {
            return blankValue;
        }
        String value = String.valueOf(originValue);
        // Trimming is used only for the test; a non-blank value such as " a " comes back with its
        // spaces.
        if (value.trim().length() == 0 || value.trim().equalsIgnoreCase("null")) {
            return blankValue;
        }
        return value;
    }
}
