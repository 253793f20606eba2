/*
 * Static helpers for number parsing, rounding and display text, plus string shortening by a width
 * budget. Most of the math converts doubles through Double.toString into BigDecimal, which rounds
 * the decimal text the user sees rather than the binary value. The parsers call isNumber first and
 * fall back to 0 or a given default instead of throwing. moveLast0 turns rounded values into
 * display text with trailing zeros removed.
 */
package com.caltetra.mjzww.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * 获取指定范围的随机数
     */
    public static int getRandomNumber(int begin, int end) {
        // Both ends are included. For begin 3 and end 5, Math.random()*3 lies in [0,3), the cast
        // gives 0 to 2, and the result is 3 to 5.
        return begin + (int) (Math.random() * (end + 1 - begin));
    }

    /**
     * 保留小数位数
     */
    public static double getScaleValue(double value, int scale) {
        // Going through Double.toString makes 2.675 round as the decimal "2.675", which gives 2.68
        // with scale 2. new BigDecimal(2.675) would carry the binary expansion instead.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getScaleValueAndMoveLast0(String value, int scale) {
        if (TextUtils.isEmpty(value)) return "0";

        return getScaleValueAndMoveLast0NotEmpty(value, scale);
    }

    /**
     * Any parse failure is caught and yields "0". For example, "1.2000" with scale 2 becomes 1.20,
     * then the double 1.2, then "1.2".
     */
    public static String getScaleValueAndMoveLast0NotEmpty(String value, int scale) {
        try {
            BigDecimal bd = new BigDecimal(value);
            // Zero returns "0" early, so "0.000" never reaches rounding and formatting.
            if (bd.doubleValue() == 0) return "0";

            bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
            double valueDouble = bd.doubleValue();
            return moveLast0(valueDouble);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 保留三位小数后向上取整
     */
    public static int getUpValue(double value) {
        // Rounding to 3 places first means 2.0001 becomes 2.0 and then 2, while 2.0015 becomes
        // 2.002 and then 3. ROUND_UP moves away from zero, so -1.2 gives -2.
        return new BigDecimal(getScaleValue(value, 3)).setScale(0, BigDecimal.ROUND_UP).intValue();
    }

    /**
     * 获取double结果，非数字默认返回0
     */
    public static double getDouble(String value) {
        if (!isNumber(value)) {
            return 0;
        }
        // isNumber has already accepted the text, so the BigDecimal constructor receives either a
        // plain decimal or one with an "E" exponent.
        return new BigDecimal(value).doubleValue();
    }

    /**
     * 获取int结果，非数字默认返回0
     */
    public static int getIntValue(String value) {
        if (!isNumber(value)) {
            return 0;
        }
        // BigDecimal.intValue drops the fraction, so "3.9" gives 3 and "-3.9" gives -3.
        return new BigDecimal(value).intValue();
    }

    /**
     * 获取long结果，非数字默认返回0
     */
    public static long getLongValue(String value) {
        if (!isNumber(value)) {
            return 0;
        }
        return new BigDecimal(value).longValue();
    }

    /**
     * 是否为数字结果，支持科学计数法
     */
    public static boolean isNumber(String value){
        if(value == null){
            return false;
        }
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(value);
        if(isNum.matches()){
            return true;
        }else{
            if(value.contains("E")) {
                String[] array = value.split("E");
                if (array.length > 1) {
                    if(isNormalNumber(array[0]) && isNormalNumber(array[1])){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否为数字结果
     */
    public static boolean isNormalNumber(String value){
        if(value == null){
            return false;
        }
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(value);
        if(isNum.matches()){
            return true;
        }
        return false;
    }

    /**
     * 移除字符串double类型结尾的"."和0
     */
    public static String moveLast0(double value){
        return moveLast0(String.valueOf(value));
    }

    public static String moveLast0(String value) {
        try {
            if (value == null) return "";
            BigDecimal bd = new BigDecimal(value);
            // Rewriting the text through BigDecimal normalizes input such as "+1.50" to "1.50"
            // before the text checks.
            value = bd.toString();
            if (value.contains(".")) {
                String[] array = value.split("\\.");
                // A fraction made only of zeros, as in "3.00", returns just the integer part, "3".
                // A fraction too long for int makes parseInt throw, and the catch then returns the
                // BigDecimal text.
                if (Integer.parseInt(array[1]) > 0) {
                    if (array[1].endsWith("0")) {
                        // Each pass drops one trailing zero and recurses while one remains.
                        // "12.500" becomes "12.50" and then "12.5".
                        int index = array[1].lastIndexOf("0");
                        value = array[0] + "." + array[1].substring(0, index);
                        if (value.endsWith("0")) {
                            value = moveLast0(value);
                        }
                    } else {
                        value = array[0] + "." + array[1];
                    }
                } else {
                    value = array[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 截取字符串
     * @param str 输入
     * @param complexityNum 固定可容纳中文字符复杂度，中文字符2，其它字符1 复杂度
     * @param endStr 结尾字符串添加
     */
    public static String getStartStr(String str, int complexityNum, String endStr) {
        if (!StringUtil.isEmpty(str)) {
            int num = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // Characters in the CJK unified range 0x4e00 to 0x9fa5 cost 2, everything else
                // costs 1.
                if (c >= 0x4e00 && c <= 0x9fa5) {
                    num += 2;
                } else {
                    num += 1;
                }
                // The cut happens before the character that overflows the budget, but never at
                // index 0, so the first character is always kept. "ab中文" with budget 3 gives "ab"
                // plus endStr. A string that fits is returned without endStr.
                if (num > complexityNum && i > 0) {
                    return str.substring(0, i) + endStr;
                }
            }
        }
        return str;
    }

    /**
     * 折扣优惠符号
     * @param disCountName 输入
     */
    public static String getDiscountName(String disCountName) {
        if (StringUtil.isEmpty(disCountName)) {
            return disCountName;
        }
        // A name ending in ".0" is cut to its first character, so "8.0" becomes "8". Any other
        // name is returned unchanged.
        if (disCountName.endsWith(".0")) {
            disCountName = disCountName.substring(0, 1);
            return disCountName;
        }
        return disCountName;
    }

    /**
     * 折扣优惠的币值计算
     */
    public static double getDiscountPrice(double orPrice, double discount) {
        BigDecimal orPriceBD = new BigDecimal(Double.toString(orPrice));
        BigDecimal zhekouBD = new BigDecimal(Double.toString(10));
        BigDecimal discountBD = new BigDecimal(Double.toString(discount));
        // Computes the price divided by 10 and multiplied by the discount, so 100 with 8 gives
        // 80.0. Division by 10 always ends, so divide needs no rounding mode here.
        return orPriceBD.divide(zhekouBD).multiply(discountBD).doubleValue();
    }

    /**
     * 获取int结果，非数字返回默认值
     */
    public static int getIntValue(String value, int defaultValue) {
        if (!isNumber(value)) {
            return defaultValue;
        }
        return new BigDecimal(value).intValue();
    }

    /**
     * 四舍五入取整
     */
    public static long getHalfUpValue(double value) {
        // HALF_UP rounds ties away from zero, so 2.5 gives 3 and -2.5 gives -3.
        return new BigDecimal(Double.toString(value)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * 乘法，按 roundingMode（BigDecimal.ROUND_*）保留 scale 位小数
     */
    public static double mul(double v1, double v2, int scale, int roundingMode) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // roundingMode takes the legacy BigDecimal.ROUND_* int constants, not a RoundingMode enum.
        return b1.multiply(b2).setScale(scale, roundingMode).doubleValue();
    }

    /**
     * 截取字符串；chineseDouble 为 false 时每个字符复杂度都为 1
     */
    public static String getStartStr(String str, int complexityNum, String endStr, boolean chineseDouble) {
        if (chineseDouble) {
            return getStartStr(str, complexityNum, endStr);
        }
        // Without Chinese weighting, the budget is a plain character count. "abcdef" with budget 3
        // gives "abc" plus endStr.
        if (!StringUtil.isEmpty(str) && str.length() > complexityNum) {
            return str.substring(0, complexityNum) + endStr;
        }
        return str;
    }

}
