/*
 * Checks a string against a regular expression, falling back to a plain substring search when the
 * pattern does not compile.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则校验
 */
public class ValidatorUtil {

    /**
     * input 中能找到 regex 的匹配时为 true（regex 带 ^...$ 时即整串匹配）；regex 不是合法正则时按普通文本查找
     */
    public static boolean isMatch(String input, String regex) {
        // An empty regex gives false here; compiled, it would find a match in any input.
        if (input == null || regex == null || regex.isEmpty()) {
            return false;
        }
        try {
            return Pattern.compile(regex).matcher(input).find();
        } catch (PatternSyntaxException e) {
            return input.contains(regex);
        }
    }
}
