/*
 * Shows the loading cover over a doll-machine video area and lays out the holders around that
 * area. init inflates loading_layout, starts the loading frame animation, sizes the video holder
 * and control holder from screen size and room type, tints them per Constans.APP_TYPE, and makes
 * the close button finish the host activity. The host context must be a GrabDollDetailActivity,
 * because init casts it and later methods read its room type and scale. onVideoLoading picks the
 * loading text image for the room type. videoComplete stops the animation and hides the whole
 * cover.
 */
package com.caltetra.mjzww.common.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class LoadingLayout extends FrameLayout {

    private ImageView mIvLoading;
    private AnimationDrawable mLoadingDrawable;
    private ImageView iv_loading_text;
    /**
     * Host activity; it supplies the room type, height scale and finish() used by the close
     * button.
     */
    private GrabDollDetailActivity mContext;
    private RelativeLayout mRlVedioHolder;
    private RelativeLayout mRlControlholder;
    private CommonShapeTextView mTvMsgHolder;
    private CommonShapeTextView mTvPlayHolder;
    private CommonShapeTextView mTvRechargeHolder;
    private RelativeLayout mRlLoadingRoot;
    private View iv_close;

    public LoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Throws ClassCastException unless this view is inflated inside a GrabDollDetailActivity,
        // so the layout can't be reused in other screens as is.
        mContext = (GrabDollDetailActivity) context;
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
        mIvLoading = findViewById(R.id.iv_loading);
        iv_loading_text = findViewById(R.id.iv_loading_text);
        mRlLoadingRoot = findViewById(R.id.rl_loading_root);
        mRlVedioHolder = findViewById(R.id.rl_vedio_holder);
        mRlControlholder = findViewById(R.id.rl_control_holder);
        mTvMsgHolder = findViewById(R.id.tv_msg_holder);
        mTvPlayHolder = findViewById(R.id.tv_play_holder);
        mTvRechargeHolder = findViewById(R.id.tv_recharge_holder);
        iv_close = findViewById(R.id.iv_close);
        // The layout's iv_loading image must hold an AnimationDrawable, otherwise this cast
        // throws; it starts here and runs until videoComplete stops it.
        mLoadingDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        mLoadingDrawable.start();

        // Must run after mContext is set and the holders are found, since both are read here;
        // themeStyle needs mContext for ContextCompat too.
        holderHeight();

        themeStyle();
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mContext != null) {
                    mContext.finish();
                }
            }
        });
    }

    private void themeStyle() {
        // Any APP_TYPE other than 3 to 6 leaves the colors defined in the layout XML.
        switch (Constans.APP_TYPE) {
            case 3:
                mRlVedioHolder.setBackgroundColor(Color.parseColor("#8eefe9"));
                mRlLoadingRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvMsgHolder.setFillColor("#8beef3");
                mTvPlayHolder.setFillColor("#8beef3");
                mTvRechargeHolder.setFillColor("#8beef3");
                break;
            case 4:
                mRlVedioHolder.setBackgroundColor(Color.parseColor("#fca6a9"));
                mRlLoadingRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvMsgHolder.setFillColor("#fea8a9");
                mTvPlayHolder.setFillColor("#fea8a9");
                mTvRechargeHolder.setFillColor("#fea8a9");
                break;
            case 5:
                mRlVedioHolder.setBackgroundColor(Color.parseColor("#fed4d8"));
                mRlLoadingRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvMsgHolder.setFillColor("#ffd5d8");
                mTvPlayHolder.setFillColor("#ffd5d8");
                mTvRechargeHolder.setFillColor("#ffd5d8");
                break;
            case 6:
                mRlVedioHolder.setBackgroundColor(Color.parseColor("#ffd4b2"));
                mRlLoadingRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTvMsgHolder.setFillColor("#ffd4b2");
                mTvPlayHolder.setFillColor("#ffd4b2");
                mTvRechargeHolder.setFillColor("#ffd4b2");
                break;
            default:;
        }
    }

    /**
     * The video holder gets a 3:4 portrait height from the screen width, and the control holder is
     * centered in whatever height remains below it.
     */
    private void holderHeight() {
        ViewGroup.LayoutParams layoutParams = mRlVedioHolder.getLayoutParams();
        // Multiplies before dividing so integer truncation happens once, e.g. a 1080 px wide
        // screen gives 1080*4/3 = 1440.
        layoutParams.height = SystemUtil.getScreenWidth(mContext) * 4 / 3;
        mRlVedioHolder.setLayoutParams(layoutParams);


        // space left below the video area, used to center the control holder
        int limitHeight = 0;
        if(mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE){
            limitHeight=(int)(SystemUtil.getScreenHeight(mContext)*mContext. mScaleHeight - SystemUtil.getScreenWidth(mContext) * 4 / 3);
        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            limitHeight=(int)(SystemUtil.getScreenHeight(mContext)*mContext. mScaleHeight - SystemUtil.getScreenWidth(mContext) * 4 / 3);

        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {// 推币
            // Push-coin rooms use the full screen height with no scale; e.g. 2340 - 1440 = 900 px
            // left below the video.
            limitHeight=SystemUtil.getScreenHeight(mContext) - SystemUtil.getScreenWidth(mContext) * 4 / 3;
        }
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The leftover height minus the 60dp control strip is split equally above and below; with
        // 900 px left and 60dp converting to 180 px, each gap is 360, so the top margin is 1440 +
        // 360 = 1800 and the bottom 360. For an unmatched room type limitHeight stays 0, giving
        // half of minus 180 in each margin.
        controlParams.setMargins( 0,layoutParams.height + (limitHeight - DensityUtils.dp2px(mContext,60)) / 2,0,(limitHeight - DensityUtils.dp2px(mContext,60)) / 2);
        this.mRlControlholder.setLayoutParams(controlParams);


    }

    public void onVideoLoading() {

        // Other room types keep whatever loading text image is already shown.
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE || mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            iv_loading_text.setImageResource(R.drawable.iv_video_loading);
        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {// 推币
            iv_loading_text.setImageResource(R.drawable.img_push_coin_loading_text);
        }
    }

    /**
     * Nothing in this class restarts the animation or shows the cover again after this.
     */
    public void videoComplete() {
        mLoadingDrawable.stop();
        mIvLoading.clearAnimation();
        mRlLoadingRoot.setVisibility(GONE);
    }
}
