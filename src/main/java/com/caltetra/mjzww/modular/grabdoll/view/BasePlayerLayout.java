/*
 * Abstract base for the video view of the doll-grab room, holding two surface views with their
 * stream ids for two camera angles, plus layout params for the shown and hidden view. Subclasses
 * implement stream playback, lifecycle forwarding, screen recording, angle switching and frame
 * capture, and report video completion through LiveCallBack.
 */
package com.caltetra.mjzww.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;

public abstract class BasePlayerLayout extends FrameLayout {
    public GrabDollDetailActivity mContext;

    public BasePlayerLayout(@NonNull Context context) {
        super(context);
        // The cast means this layout can only be created with a GrabDollDetailActivity context;
        // any other context throws ClassCastException.
        mContext = (GrabDollDetailActivity) context;
    }


    public abstract void startPlayStream(String streamId,boolean isLiving);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void startScreenRecord(String outFilePath);

    public abstract void stopRecord(String outFilePath);

    public abstract void onLevelRoom();

    public abstract void initView();

    public abstract void showFirstAngel();

    public abstract void showSecondAngel();

    public abstract void getCurrentBitmap(Handler.Callback callback);

    protected SurfaceView mFirstSurfaceView;
    protected SurfaceView mSecondSurfaceView;
    protected String mFirstStreamId;
    protected String mSecondStreamId;
    protected FrameLayout.LayoutParams showParams;
    protected FrameLayout.LayoutParams unShowParams;
    protected boolean isVideoComplete;

    public String getFirstStreamId() {
        return mFirstStreamId;
    }

    public String getSecondStreamId() {
        return mSecondStreamId;
    }

    public interface LiveCallBack {
        void completed();
    }

    /**
     * Stays null until setLiveCallBack is called.
     */
    protected LiveCallBack liveCallBack;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }


    public abstract void videoComplete();
}
