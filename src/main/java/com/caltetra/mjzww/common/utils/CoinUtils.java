/*
 * Formats a coin count for display: above 9999 shows 9999+, otherwise the number itself, negatives
 * included.
 */
package com.caltetra.mjzww.common.utils;

public class CoinUtils {

    public static final String MAX_COIN_SHOW = "9999+";

    public static String getMaxShowCoin(int currentWawaCoin) {
        if (currentWawaCoin > 9999) {
            return MAX_COIN_SHOW;
        } else {
            return String.valueOf(currentWawaCoin);
        }
    }

}
