/*
 * Customises the GSY standard video player with its own layout, a play/pause toggle image, a
 * separate loading view and a slow-network toast. After super.init builds the player, initView
 * hooks up the CustomerVideoLoadView. Each loading visibility it requests is copied onto
 * mViewLoading and starts or stops a 15-second timer, and if loading is still shown when the timer
 * fires, a toast appears. The toggle image forwards clicks to the library's start button, and
 * updateStartImage keeps its icon in step with mCurrentState.
 */
package com.caltetra.mjzww.common.widget.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CustomerVideoPlay extends StandardGSYVideoPlayer {

    private View mViewBottom;
    private View mViewLoading;
    private CustomerVideoLoadView mCustomerVideoLoadView;
    private ImageView mImgState;
    private Handler mHandlerTimeOut;
    private Runnable mRunnableTimeOut;

    public CustomerVideoPlay(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomerVideoPlay(Context context) {
        super(context);
    }

    public CustomerVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // super.init must run first, so that the views from getLayoutId's layout exist before
        // initView looks them up.
        super.init(context);
        initView(context);
    }

    private void initView(Context context) {
        mViewBottom = findViewById(R.id.layout_bottom);
        mViewLoading = findViewById(R.id.video_loading);
        mCustomerVideoLoadView = findViewById(R.id.loading);
        mCustomerVideoLoadView.setOnVisibleChangeListener(new CustomerVideoLoadView.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(int visibility) {
                // Acts only on a real change, so repeated VISIBLE requests never post the timeout
                // twice.
                if (mViewLoading.getVisibility() != visibility) {
                    onLoadingVisibleChange(visibility);
                    mViewLoading.setVisibility(visibility);
                }
            }
        });
        mImgState = findViewById(R.id.img_toggle_status);
        mImgState.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                performClickStart();
            }
        });

        // The no-argument Handler is bound to the looper of the thread that runs init.
        mHandlerTimeOut = new Handler();
        mRunnableTimeOut = new Runnable() {
            @Override
            public void run() {
                Toaster.toast(context.getString(R.string.video_play_net_low));
            }
        };
    }

    private void onLoadingVisibleChange(int visibility) {
        if (visibility == VISIBLE) {
            // Shows the slow-network toast once, after 15000 ms (15 s) of unbroken loading; hiding
            // the loading view before then cancels it.
            mHandlerTimeOut.postDelayed(mRunnableTimeOut, 15000);
        } else {
            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
        }
    }

    public void performClickStart() {
        // Goes through the library's start button, so its click handling drives play and pause.
        mStartButton.performClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.weight_video_play;
    }

    @Override
    protected void updateStartImage() {
        // Only the playing state shows the pause icon; the error state and every other state show
        // the start icon.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mImgState.setImageResource(R.drawable.moments_video_pause);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            mImgState.setImageResource(R.drawable.moments_video_start);
        } else {
            mImgState.setImageResource(R.drawable.moments_video_start);
        }
    }

    @Override
    protected void resolveThumbImage(View thumbImageView) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumbImageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending timeout, so no toast appears after the view has left the window.
        if (mHandlerTimeOut != null) {
            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            // The bottom bar stays visible whatever visibility the library asks for; every other
            // view follows the request.
            if (view == mViewBottom) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(visibility);
            }
        }
    }
}
