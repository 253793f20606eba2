/*
 * Passes error logs unchanged to android.util.Log.e with the given tag and message.
 */
package com.caltetra.mjzww.nim.avchatkit.common.log;

import android.util.Log;

/**
 * 通话组件日志
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
