/*
 * Regex checks for user input: a whole-text match against a given pattern, and a search for
 * link-like or contact-like content.
 */
package caltetra.com.coinparty.common.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidatorUtil {

    /**
     * 弹幕里不允许的字符:链接、联系方式常用的字母数字组合与特殊符号(充值相关的引流)
     */
    private static final Pattern NOT_ALLOW_RECHARGE = Pattern.compile("(?i)(https?://|www\\.|[a-z0-9]{6,}|[\\\\/<>{}\\[\\]@#$%^&*=|~`])");

    public static boolean isMatch(String text, String regex) {
        // Pattern.matches needs the whole text to match, not just part of it; null gives false.
        return text != null && Pattern.matches(regex, text);
    }

    public static boolean checkHasNotAllowCharWithRecharge(String text) {
        // find() matches anywhere in the text; for example, "hi abc123" is caught by its run of
        // six letters and digits.
        return text != null && NOT_ALLOW_RECHARGE.matcher(text).find();
    }
}
