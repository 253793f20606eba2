/*
 * Converts text to lowercase pinyin with the ICU Transliterator, creating it once under the class
 * lock.
 */
package com.caltetra.mjzww.nim.uikit.business.contact.core.query;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（小写、无声调、无空格），其他字符原样保留
 */
public class PinYin {

    private static Transliterator sTransliterator;

    public static String getPinYin(String input) {
        // Below Android Q, where android.icu Transliterator is not available, and for null or
        // empty input, the input is returned unchanged.
        if (TextUtils.isEmpty(input) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return input;
        }
        // The shared transliterator is used under the same lock that creates it.
        synchronized (PinYin.class) {
            if (sTransliterator == null) {
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            // Spaces are removed after transliteration, so "中国" becomes "zhong guo" and then
            // "zhongguo".
            return sTransliterator.transliterate(input).replace(" ", "").toLowerCase(Locale.US);
        }
    }
}
