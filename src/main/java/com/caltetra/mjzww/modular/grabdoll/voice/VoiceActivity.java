/*
 * Shows a full-screen voice call screen for one other account and keeps it in step with the call
 * state held by VoiceCallUtils. initData reads the other account ID and a time string from the
 * launching intent, then loads that user's profile from the local cache or, if it is missing
 * there, from the remote service. fillUserInfo fills in the avatar, level badge and name, then
 * draws the controls for the current call state. The listeners registered in initEvent redraw the
 * screen on each later state or duration change. The buttons forward reject, accept and speaker
 * actions to VoiceCallUtils.
 */
package com.caltetra.mjzww.modular.grabdoll.voice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.uikit.impl.cache.NimUserInfoCache;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 语音通话界面
 */
public class VoiceActivity extends BaseMvpActivity<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    /**
     * Extra keys shared by getVoiceIntent, which writes them, and initData, which reads them back;
     * both sides must use the same key.
     */
    private static final String BUNDLE_ACC_ID = "bundle_acc_id";
    private static final String BUNDLE_CURRENT_TIME = "bundle_current_time";
    private View mViewClose;
    private ImageView mImgBG;
    private TextView mTxtNickName;
    private UserHeadView mUserHeadView;
    private View mOptionLeft;
    private View mOptionRight;
    private TextView mTxtTip;
    private ImageView mImgVip;
    private View mViewOptionBeCall;

    private String mOtherAccID;
    /**
     * Time text passed in at launch and shown as the tip when the call is already in state 5;
     * later duration callbacks replace it.
     */
    private String mCurrentTime;
    private View mViewCancel;//取消
    private View mViewHandsFree;//免提
    private TextView mTxtOptionLeft;

    public static void start(Context context, String otherAccID, String currentTime) {
        Intent intent = getVoiceIntent(context, otherAccID, currentTime);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, so callers can launch it themselves; start uses it
     * the same way.
     */
    @NonNull
    public static Intent getVoiceIntent(Context context, String otherAccID, String currentTime) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra(BUNDLE_ACC_ID, otherAccID);
        intent.putExtra(BUNDLE_CURRENT_TIME, currentTime);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mViewClose = findViewById(R.id.img_close);
        mImgBG = findViewById(R.id.img_bg);
        mTxtNickName = findViewById(R.id.txt_nickname);
        mUserHeadView = findViewById(R.id.user_head_view);
        mOptionLeft = findViewById(R.id.lyt_left);
        mOptionRight = findViewById(R.id.lyt_right);

        mTxtTip = findViewById(R.id.txt_tip);
        mImgVip = findViewById(R.id.img_vip);
        mViewOptionBeCall = findViewById(R.id.lyt_be_call);
        mViewHandsFree = findViewById(R.id.lyt_hands_free);
        mViewCancel = findViewById(R.id.txt_cancel);
        mTxtOptionLeft = findViewById(R.id.txt_option_left);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mOtherAccID = intent.getStringExtra(BUNDLE_ACC_ID);
        mCurrentTime = intent.getStringExtra(BUNDLE_CURRENT_TIME);

        // A cache miss returns null, so a progress dialog covers the remote fetch; the success
        // path and both failure paths all hide it again.
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(mOtherAccID);
        if (nimUserInfo == null) {
            showProgressDialog();
            NimUserInfoCache.getInstance().getUserInfoFromRemote(mOtherAccID, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    hideProgressDialog();
                    // fillUserInfo returns early on a null profile, so a successful but empty
                    // result leaves the screen blank rather than crashing.
                    fillUserInfo(param);

                }

                @Override
                public void onFailed(int code) {
                    showGetInfoError();
                }

                @Override
                public void onException(Throwable exception) {
                    showGetInfoError();
                }
            });
        } else {
            fillUserInfo(nimUserInfo);
        }
    }

    /**
     * Closes the screen when the profile cannot be loaded, so the call UI is never left showing
     * without a name or avatar.
     */
    private void showGetInfoError() {
        hideProgressDialog();
        finish();
        Toaster.toast("获取用户信息失败");
    }

    private void fillUserInfo(NimUserInfo nimUserInfo) {
        if (nimUserInfo == null) {
            return;
        }
        NimUserExBean nimUserLocal = NimCache.getNimExUserLocal(nimUserInfo);
        // Level stays 0 when no extended info is cached; it picks both the head frame, drawn at
        // 100 dp, and the VIP badge.
        int level = 0;
        if (nimUserLocal != null) {
            level = nimUserLocal.level;
        }
        UserUtils.setUserHeader(mUserHeadView, level, DensityUtils.dp2px(this, 100));
        mUserHeadView.disPlayUserImage(nimUserInfo.getAvatar());
        mImgVip.setImageResource(UserUtils.getUserLogo(level, true));
        mTxtNickName.setText(nimUserInfo.getName());
        ViewHelper.display(nimUserInfo.getAvatar(), mImgBG, R.drawable.iv_room_holder);
        // The state is read once here to draw the first screen; later changes arrive through the
        // listener set in initEvent.
        int currentState = VoiceCallUtils.getCurrentState();
        fillUI(currentState);

        // The hands-free toggle starts out matching the real speakerphone status, so the first tap
        // flips it in the right direction.
        mViewHandsFree.setSelected(VoiceCallUtils.isSpeakerphoneOn(this));

    }

    /**
     * Each state sets only the views it lists, and any state not listed leaves the screen
     * unchanged. State 2 changes just the left label, so the other views keep their look from the
     * previous state. State 1 hides every action, which leaves only the close button. State 0
     * stops ringing and vibration before closing.
     */
    private void fillUI(int currentState) {
        switch (currentState) {
            case 0://挂断
                VoiceCallUtils.stopCallingMusicAndVibrator();
                finish();
                break;
            case 1://对方拒绝接听
                mTxtTip.setText(R.string.voice_call_reject);
                mViewCancel.setVisibility(View.GONE);
                mOptionRight.setVisibility(View.GONE);
                mOptionLeft.setVisibility(View.GONE);
                mViewHandsFree.setVisibility(View.GONE);
                break;

            case 2://对方不回应
                VoiceCallUtils.stopCallingMusicAndVibrator();
                mTxtOptionLeft.setText(R.string.voice_call_time_out_tip);
                break;
            case 3://拨打
                mTxtTip.setText(R.string.voice_call_tip_wait);
                mViewCancel.setVisibility(View.VISIBLE);
                mOptionRight.setVisibility(View.GONE);
                mOptionLeft.setVisibility(View.GONE);
                mViewHandsFree.setVisibility(View.GONE);
                break;
            case 4://被邀请
                mTxtTip.setText(R.string.voice_call_be_call_tip_wait);
                mViewCancel.setVisibility(View.GONE);
                mViewHandsFree.setVisibility(View.GONE);
                mOptionRight.setVisibility(View.VISIBLE);
                mOptionLeft.setVisibility(View.VISIBLE);
                mTxtOptionLeft.setText(R.string.voice_call_option_reject);
                break;
            case 5://通话中
                mViewCancel.setVisibility(View.GONE);
                mViewHandsFree.setVisibility(View.VISIBLE);
                mOptionRight.setVisibility(View.GONE);
                mOptionLeft.setVisibility(View.VISIBLE);
                mTxtOptionLeft.setText(R.string.voice_call_option_hangup);
                // Shows the launch-time text until the first duration callback replaces it.
                mTxtTip.setText(mCurrentTime);
                break;
        }
    }

    @Override
    protected void initEvent() {
        VoiceCallUtils.setOnDurationChangeListener((duration) -> {
            // Duration ticks only count in state 5, so a tick that arrives during ringing or after
            // a reject cannot overwrite those tips.
            if (VoiceCallUtils.getCurrentState() == 5) {
                mTxtTip.setText(duration);
            }
        });
        VoiceCallUtils.setOnStateChangeListener((state) -> fillUI(state));
        mViewClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        // Cancel, shown while dialling, and the left option, which reads as reject or hang up
        // depending on the state, both end the call through the same rejectCallIn.
        mViewCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                VoiceCallUtils.rejectCallIn();
            }
        });
        mOptionLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                VoiceCallUtils.rejectCallIn();
            }
        });
        mOptionRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Accepting needs the microphone. If the permission is denied, nothing happens and
                // the screen stays in the invited state.
                RxPermissions.getInstance(VoiceActivity.this).request(
                        Manifest.permission.RECORD_AUDIO).subscribe((action) -> {
                    if (action) {
                        VoiceCallUtils.acceptCallIn();
                    }
                });

            }
        });
        mViewHandsFree.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The selection is flipped first, and the new value picks the mode. For example,
                // unselected, then a tap, gives selected, which calls toggleSpeaker; a second tap
                // returns to unselected and calls toggleSpeakerNormal.
                mViewHandsFree.setSelected(!v.isSelected());
                if (mViewHandsFree.isSelected()) {
                    VoiceCallUtils.toggleSpeaker(mContext);
                } else {
                    VoiceCallUtils.toggleSpeakerNormal(mContext);
                }

            }
        });
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    @Override
    protected void fillInAnim() {
        overridePendingTransition(R.anim.a_to_b_of_in_bottom, R.anim.a_to_b_of_out_bottom);
    }

    @Override
    protected void fillOutAnim() {
        overridePendingTransition(R.anim.a_back_b_of_in_bottom, R.anim.a_back_b_of_out_bottom);
    }

    /**
     * Static, so the value is shared by every instance and outlives this activity.
     */
    private static boolean sPositiveFinish;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        sPositiveFinish = true;
        VoiceCallUtils.setShouldShowCallInActivity(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.setTopApp(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voice;
    }
}
