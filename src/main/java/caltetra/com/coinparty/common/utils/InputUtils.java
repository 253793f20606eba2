/*
 * All helpers are static and keep no state; only checkSensitiveWords reads stored data, through
 * SPUtil with a key the caller supplies.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;

/**
 * Text input helpers: the sensitive word check (word lists stored in SP, "|"-separated), length
 * limits where a non-ASCII character counts as two, and input filters.
 */
public class InputUtils {

    /**
     * This is a regex because String.split takes a pattern, and a bare "|" would split between
     * every character.
     */
    private static final String WORD_SPLIT = "\\|";

    /**
     * 只允许输入字母和数字
     */
    public static InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Only ASCII letters and digits pass. For example, pasting "ab-1" returns "ab1", while
            // "ab1" returns null and is kept as typed.
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                builder.append(c);
            }
        }
        // null keeps the input unchanged when nothing was removed
        return builder.length() == end - start ? null : builder.toString();
    };

    /**
     * 用SP里key对应的词库检查内容，命中返回true
     */
    public static boolean checkSensitiveWords(Context context, String content, String spKey) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String stored = SPUtil.getString(context, spKey);
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        for (String word : stored.split(WORD_SPLIT)) {
            String trimmed = word.trim();
            // Blank entries from "||" or spaces are skipped, because an empty word would match any
            // content; the first hit returns true.
            if (trimmed.length() > 0 && content.contains(trimmed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把内容里的 illegal(正则) 替换为 replace
     */
    public static String replaceIllegalWords(String content, String illegal, String replace) {
        if (content == null) {
            return "";
        }
        // illegal is a regular expression, so any special characters in it must be escaped by the
        // caller.
        return content.replaceAll(illegal, replace);
    }

    /**
     * 长度：非ASCII字符算2，ASCII算1
     */
    private static int getMaxEmxLength(String content) {
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            // Counts UTF-16 units: a unit above 127 counts 2, so an emoji made of two surrogate
            // units counts 4.
            length += content.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 超过maxLength（非ASCII算2）时截断，showEllipsis为true时末尾加"..."
     */
    public static String getMaxEmxLengthText(String content, int maxLength, boolean showEllipsis) {
        if (content == null) {
            return "";
        }
        if (getMaxEmxLength(content) <= maxLength) {
            return content;
        }
        int length = 0;
        int end = 0;
        while (end < content.length()) {
            int charLength = content.charAt(end) < 128 ? 1 : 2;
            // Stops before the character that would exceed maxLength. With maxLength 5 and
            // "ab中文d", a(1) + b(1) + 中(2) = 4, and 文 would make 6, so end is 3 and the result is
            // "ab中".
            if (length + charLength > maxLength) {
                break;
            }
            length += charLength;
            end++;
        }
        // If the cut falls right after the first half of a surrogate pair, that half is dropped as
        // well, so no broken character remains.
        if (end > 0 && Character.isHighSurrogate(content.charAt(end - 1))) {
            end--;
        }
        return content.substring(0, end) + (showEllipsis ? "..." : "");
    }
}
