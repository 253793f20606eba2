/*
 * setDanmakuView must come before addDanmu. After destroy, the view is released and further items
 * are dropped until a new view is set.
 */
package com.caltetra.mjzww.common.danmu;

import android.content.Context;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Feeds Danmu items to a DanmakuView.
 */
public class DanmuControl {

    private final Context mContext;
    private DanmakuView mDanmakuView;

    public DanmuControl(Context context) {
        mContext = context;
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    public void addDanmu(Danmu danmu) {
        // Only the text is handed to the view; an item without text is ignored.
        if (mDanmakuView == null || danmu == null || danmu.content == null) {
            return;
        }
        mDanmakuView.addDanmaku(danmu.content);
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
