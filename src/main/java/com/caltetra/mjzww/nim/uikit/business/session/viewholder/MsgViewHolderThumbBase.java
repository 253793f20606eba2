/*
 * Computes thumbnail edge limits from the system display width.
 */
package com.caltetra.mjzww.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

/**
 * 图片、视频消息缩略图的显示尺寸
 */
public class MsgViewHolderThumbBase {

    /**
     * 缩略图最长边：屏幕宽度的一半
     */
    public static int getImageMaxEdge() {
        // For a 1080-pixel-wide screen this gives 540.
        return (int) (0.5f * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    /**
     * 缩略图最短边：屏幕宽度的五分之一
     */
    public static int getImageMinEdge() {
        // For a 1080-pixel-wide screen this gives 216.
        return (int) (0.2f * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
