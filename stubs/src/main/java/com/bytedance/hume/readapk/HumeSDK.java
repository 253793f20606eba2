// Stand-in for the Hume channel SDK (attribution, not served): this build carries no channel mark,
// so the channel is empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
