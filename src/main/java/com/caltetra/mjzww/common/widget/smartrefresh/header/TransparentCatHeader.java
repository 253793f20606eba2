/*
 * Pull-to-refresh header for the SmartRefreshLayout library. It shows a still cat frame chosen by
 * how far the user has pulled, then plays a frame animation while refreshing. The constructor
 * builds a centred inner layout, 115 dp tall, that holds one ImageView. During a drag, onMoving
 * maps the pull percent to one of fifteen frames through getFrameBitmap. onStartAnimator swaps in
 * the AnimationDrawable and starts it, and onFinish stops it. The kernel received in onInitialized
 * is kept so that later colour changes can be sent back to the layout.
 */
package com.caltetra.mjzww.common.widget.smartrefresh.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Description:透明，猫动画下拉刷新构建
 */
public class TransparentCatHeader extends RelativeLayout implements RefreshHeader {

    private static final String TAG = "TransparentCatHeader";

    /**
     * Null until onInitialized, which is why setPrimaryColors checks it before use.
     */
    protected RefreshKernel mRefreshKernel;
    /**
     * getSpinnerStyle returns this value; nothing in this class assigns it again.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * ARGB value for opaque white. It is used until setPrimaryColors supplies another colour.
     */
    protected int mPullColor = 0xffffffff;

    protected AnimationDrawable mAnimationDrawable;
    private ImageView mIvForeground;

    /**
     * Kept so that onMoving can decode frame resources.
     */
    private Context mContext;

    public TransparentCatHeader(Context context) {
        super(context);
        mContext=context;
        initView(mContext);
    }

    private void initView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(android.R.id.widget_frame);
        relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mIvForeground = new ImageView(context);
        LayoutParams animationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mIvForeground.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The cast requires the resource to be an animation list, or it throws. The drawable is
        // only attached to the ImageView in onStartAnimator.
        mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.trans_cat_frame_anim_drawable);
        relativeLayout.addView(mIvForeground, animationLp);

        // Fixed height of 115 dp, converted with the application instance rather than the
        // constructor's context, and wrap-content width.
        LayoutParams rootParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(ApplicationEntrance.getInstance(), 115));
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(relativeLayout, rootParams);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used, and at least one must be passed or the array access
        // throws.
        mPullColor = colors[0];
        setBackgroundColor(mPullColor);
        if(mRefreshKernel!=null){
            // Sent only once the kernel is known. Before that, onInitialized sends the stored
            // colour instead.
            mRefreshKernel.requestDrawBackgroundFor(this, mPullColor);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Sends whatever colour is stored now, which is white if setPrimaryColors has not run yet.
        mRefreshKernel.requestDrawBackgroundFor(this, mPullColor);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        // Passing 1 as pullingFrame makes each frame band 1/15 of the pull ratio wide. A new
        // bitmap is decoded on every move callback.
        mIvForeground.setImageBitmap(getFrameBitmap(mContext, 1, percent));
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        //开始播动画
        mIvForeground.setImageBitmap(null);
        // Replaces the still frame from onMoving with the animation, which runs until onFinish.
        mIvForeground.setImageDrawable(mAnimationDrawable);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        //结束刷新停止动画
        if(mAnimationDrawable!=null){
            // Stopping leaves the current animation frame on screen. The next onMoving replaces it
            // with a still bitmap.
            mAnimationDrawable.stop();
        }

        // The return value is how long the header's finish animation takes, and 0 means none.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Only vertical pulls are handled, so onHorizontalDrag stays empty.
        return false;
    }


    /**
     * Picks frame 1 for a rate up to 0.5, then one frame per band of width pullingFrame/15 above
     * 0.5. With pullingFrame 1 the bands are about 0.067 wide, so frame 2 covers 0.5 to 0.567 and
     * a rate of 0.6 falls in the frame 3 band. Frame 15's band ends near 1.433. The band edges are
     * closed on the upper side and open on the lower, so at most one branch matches a given rate.
     */
    private static Bitmap getFrameBitmap(Context context,int pullingFrame, float rate) {
        //allTime 每一帧对应的下拉比例跨度，下拉比例超过0.5后开始切换帧
        float allTime = pullingFrame / 15f;
        Bitmap pullingFrameBitmap = null;
        // Includes a rate of 0 and any negative rate.
        if (rate <= 0.5) {
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_1);
        }
        if (rate > 0.5 &&
                rate <= allTime + 0.5) {
            //精灵从 frame1到frame2
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_2);
        }
        if (rate > allTime + 0.5 &&
                rate <= allTime * 2 + 0.5) {
            //精灵从 frame2到3
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_3);
        }
        if (rate > allTime * 2 + 0.5 &&
                rate <= allTime * 3 + 0.5) {
            //精灵从 frame3到4
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_4);
        }
        if (rate > allTime * 3 + 0.5 &&
                rate <= allTime * 4 + 0.5) {
            //精灵从 frame4到5
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_5);
        }
        if (rate > allTime * 4 + 0.5 &&
                rate <= allTime * 5 + 0.5) {
            //精灵从 frame5到6
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_6);
        }
        if (rate > allTime * 5 + 0.5 &&
                rate <= allTime * 6 + 0.5) {
            //精灵从 frame6到7
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_7);
        }
        if (rate > allTime * 6 + 0.5 &&
                rate <= allTime * 7 + 0.5) {
            //精灵从 frame7到8
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_8);
        }
        if (rate > allTime * 7 + 0.5 &&
                rate <= allTime * 8 + 0.5) {
            //精灵从 frame8到9
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_9);
        }
        if (rate > allTime * 8 + 0.5 &&
                rate <= allTime * 9 + 0.5) {
            //精灵从 frame9到10
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_10);
        }
        if (rate > allTime * 9 + 0.5 &&
                rate <= allTime * 10 + 0.5) {
            //精灵从 frame10到11
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_11);
        }
        if (rate > allTime * 10 + 0.5 &&
                rate <= allTime * 11 + 0.5) {
            //精灵从 frame11到12
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_12);
        }
        if (rate > allTime * 11 + 0.5 &&
                rate <= allTime * 12 + 0.5) {
            //精灵从 frame12到13
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_13);
        }

        if (rate > allTime * 12 + 0.5 &&
                rate <= allTime * 13 + 0.5) {
            //精灵从 frame13到14
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_14);
        }

        if (rate > allTime * 13 + 0.5 &&
                rate <= allTime * 14 + 0.5) {
            //精灵从 frame14到15
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_15);
        }

        // 其余情况（超出范围）都显示最后一帧
        if (pullingFrameBitmap == null) {
            pullingFrameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans_cat_frame_15);
        }
        // Every call returns a freshly decoded bitmap; none is cached.
        return pullingFrameBitmap;

    }
}
