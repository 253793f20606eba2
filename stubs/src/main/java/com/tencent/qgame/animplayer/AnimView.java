// Stand-in for Tencent VAP's AnimView (alpha-video renderer, not served): a plain empty frame; the
// given file is not rendered.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public class AnimView extends FrameLayout {

    private int loop = 1;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void startPlay(File file) {
    }
}
