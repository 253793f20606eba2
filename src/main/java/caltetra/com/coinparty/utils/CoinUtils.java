/*
 * Formats coin amounts as display text. Each long and String overload funnels into
 * getMaxShowCoinStrWithUnit, which returns a number and a unit (亿, 万 or empty). getMaxShowCoinStr
 * joins those two parts. The overloads without a flag use the 10万 threshold, and getMaxShowCoinW
 * uses the 1万 threshold. getMaxShowCoinPool instead prints the full number with grouping
 * separators.
 */
package caltetra.com.coinparty.utils;

import android.text.TextUtils;

import com.caltetra.mjzww.common.utils.NumberUtils;

public class CoinUtils {

    /**
     * %,d groups by the default locale, for example 1234567 becomes "1,234,567" in an English
     * locale.
     */
    public static String getMaxShowCoinPool(long coin) {
        return String.format("%,d", coin);
    }

    public static String getMaxShowCoin(long coin) {
        // The default threshold is true, so amounts up to 100000 are shown without a unit.
        return CoinUtils.getMaxShowCoinStr(String.valueOf(coin), true);
    }

    public static String getMaxShowCoin(long coin, boolean tenWanThreshold) {
        return CoinUtils.getMaxShowCoinStr(String.valueOf(coin), tenWanThreshold);
    }

    public static String getMaxShowCoinStr(String coin) {
        return getMaxShowCoinStr(coin, true);
    }

    public static String getMaxShowCoinStr(String coin, boolean tenWanThreshold) {
        String[] coinStrs = getMaxShowCoinStrWithUnit(coin, tenWanThreshold);
        return coinStrs[0] + coinStrs[1];
    }

    public static String[] getMaxShowCoinStrWithUnit(String coin) {
        return getMaxShowCoinStrWithUnit(coin, true);
    }

    /**
     * 超过1亿， 改为几亿形式
     * tenWanThreshold为true时超过10万、为false时超过1万， 改为几万的形式
     * 其余不变
     */
    public static String[] getMaxShowCoinStrWithUnit(String coin, boolean tenWanThreshold) {

        // These defaults are returned unchanged when coin is empty or not a number, giving ["0",
        // ""].
        String coinStr = "0";
        String unitStr = "";
        if (!TextUtils.isEmpty(coin) && NumberUtils.isNormalNumber(coin)) {
            // The thresholds are strict. Exactly 100000000 is not shown in 亿 and falls into the 万
            // branch. With tenWanThreshold true, 100000 stays a plain number. With false,
            // anything above 10000 switches to 万.
            double coinNum = Double.parseDouble(coin);
            // 亿
            if (coinNum > 100000000) {
                // Example: 150000000 is scaled by 0.00000001 to 1.5 before NumberUtils formats it,
                // and the unit is 亿.
                coinStr = NumberUtils.moveLast0(NumberUtils.mul(coinNum, 0.00000001, 1, 3));
                unitStr = "亿";
            } else {
                // 万
                if (tenWanThreshold) {
                    // Example: 250000 is scaled by 0.0001 to 25 with unit 万, while 50000 stays a
                    // plain number.
                    if (coinNum > 100000) {
                        coinStr = NumberUtils.moveLast0(NumberUtils.mul(coinNum, 0.0001, 1, 3));
                        unitStr = "万";
                    } else {
                        coinStr = NumberUtils.moveLast0(coinNum);
                    }
                } else {
                    // Example: 50000 exceeds 10000 here, so it is scaled to 5 with unit 万.
                    if (coinNum > 10000) {
                        coinStr = NumberUtils.moveLast0(NumberUtils.mul(coinNum, 0.0001, 1, 3));
                        unitStr = "万";
                    } else {
                        coinStr = NumberUtils.moveLast0(coinNum);
                    }
                }
            }
        }
        return new String[]{coinStr, unitStr};
    }

    /**
     * 超过1亿， 改为几亿形式
     * 超过1万， 改为几万的形式
     * 其余不变
     */
    public static String getMaxShowCoinW(String coin) {
        return CoinUtils.getMaxShowCoinStr(coin, false);
    }
}
