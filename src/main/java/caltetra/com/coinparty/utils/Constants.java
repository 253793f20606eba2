/*
 * Holds app-wide strings: a fixed package name, a bundle key, a delimiter, and an H5 effect shop
 * URL built from Constans.BASE_H5_URL.
 */
package caltetra.com.coinparty.utils;

import caltetra.com.coinparty.common.config.Constans;

public class Constants {

    public static String getPackageName() {
        return "com.caltetra.mjzww";
    }

    public final static String BUNDLE = "bundle";
    public final static String DELIMITER = "@#";// 分割特殊含义的字符串

    public static String HTML_EFFECT_SHOP = Constans.BASE_H5_URL + "/acts/act_effect_store/?hideNavBar=1&app=dwsj&backReload=1";

}
