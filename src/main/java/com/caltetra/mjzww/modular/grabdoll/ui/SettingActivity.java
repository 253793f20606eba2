/*
 * Shows the user settings screen. Background music, action sound and vibration are stored locally
 * through SettingUtils, while the level-effect, stranger-follow and stranger-message switches are
 * sent to the server through setUserEffect. initViews reads each stored value and sets its switch
 * before attaching that switch's listener, then wires the rows to one shared click listener that
 * routes logout and navigation by view id. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so a VerifySuccessEvent posted while it is alive marks the identity
 * row as verified.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.widget.switch_btn.SwitchButton;
import com.caltetra.mjzww.common.widget.titlebar.CommonInfoLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.event.VerifySuccessEvent;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.ui.UserBlackListAct;
import com.caltetra.mjzww.modular.user.ui.UserPrivateSettingAct;
import com.caltetra.mjzww.modular.user.ui.UserPushSettingAct;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.caltetra.mjzww.thirdPart.WeChatHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    private CommonTitle mTitle;
    private TextView mTvLogout;
    private SwitchButton mSbBgmMusic;
    private SwitchButton mSbActionMusic;
    private SwitchButton sb_action_vibrator;
    private SwitchButton sb_action_anim;
    private SwitchButton sb_follow_room;
    private SwitchButton sb_refuse_msg;
    private View info_user_private;
    private View info_user_black_list;
    private View info_user_push;
    private boolean isCheck;
    private boolean isFollowCheck;
    private boolean isStrangeCheck;
    private View rl_user_anim;
    private CommonInfoLayout info_verified;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        UMStatisticsHelper.onEvent(mContext, "setting");
        // This registration pairs with the unregister in onDestroy; without it
        // onVerifySuccessEvent never receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // Each switch gets its stored value before its listener is attached, so restoring the
        // initial state does not record analytics, touch VoiceCallUtils or call the server.
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        mSbBgmMusic = (SwitchButton) findViewById(R.id.sb_bgm_music);
        mSbActionMusic = (SwitchButton) findViewById(R.id.sb_action_music);
        rl_user_anim = findViewById(R.id.rl_user_anim);
        sb_action_anim = (SwitchButton) findViewById(R.id.sb_action_anim);
        info_user_private = findViewById(R.id.info_user_private);
        sb_follow_room = (SwitchButton) findViewById(R.id.sb_follow_room);
        sb_refuse_msg = (SwitchButton) findViewById(R.id.sb_refuse_msg);
        sb_action_vibrator = (SwitchButton) findViewById(R.id.sb_action_vibrator);
        info_user_black_list = findViewById(R.id.info_user_black_list);
        info_verified = findViewById(R.id.info_verified);
        info_user_push = findViewById(R.id.info_user_push);

        themeStyle();

        // The logout text and the three navigation rows share one click listener; the verified row
        // is attached to the same listener near the end of this method.
        mTvLogout.setOnClickListener(singleClickListener);
        info_user_private.setOnClickListener(singleClickListener);
        info_user_black_list.setOnClickListener(singleClickListener);
        info_user_push.setOnClickListener(singleClickListener);
        final boolean musicBgmSwitch = SettingUtils.getMusicBgmSwitch(mContext);
        mSbBgmMusic.setChecked(musicBgmSwitch, false);
        mSbBgmMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BuriedPointUtils.bgmswitch_setting();
                SettingUtils.setMusicBgmSwitch(buttonView.getContext(), isChecked);
            }
        });

        final boolean musicActionSwitch = SettingUtils.getMusicActionSwitch(mContext);
        mSbActionMusic.setChecked(musicActionSwitch, false);
        mSbActionMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BuriedPointUtils.soundswitch_setting();
                SettingUtils.setMusicActionSwitch(buttonView.getContext(), isChecked);
                // Turning sound off stops any calling music at once; turning it on lets
                // VoiceCallUtils decide whether calling music should play again.
                if(!isChecked){
                    VoiceCallUtils.stopCallingMusic();
                }else {
                    VoiceCallUtils.checkShowCallingMusic();
                }
            }
        });

        final boolean vibratorActionSwitch = SettingUtils.getVibratorActionSwitch(mContext);
        sb_action_vibrator.setChecked(vibratorActionSwitch, false);
        sb_action_vibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setVibratorActionSwitch(buttonView.getContext(), isChecked);
                // Same pattern as the sound switch: off stops vibration immediately, on lets
                // VoiceCallUtils decide whether to vibrate again.
                if(!isChecked){
                    VoiceCallUtils.stopVibrator();
                }else {
                    VoiceCallUtils.checkShowVibrator();
                }
            }
        });

        int userLevelAnim = UserUtils.getUserLevelAnim(mContext);
        // A stored level-effect value of 0 means the effect is on, which matches setUserEffect
        // sending status "0" for a checked switch; a stored 1 leaves the switch unchecked.
        isCheck = userLevelAnim == 0;
        // The row is made visible and the listener attached only for users above level 3; at level
        // 3 or below the switch keeps its layout visibility and has no listener.
        if(UserUtils.getUserLevel(mContext) > 3){
            rl_user_anim.setVisibility(View.VISIBLE);
            sb_action_anim.setChecked(isCheck, false);
            sb_action_anim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setUserEffect(isChecked, null, null);
                }
            });
        }

        int isFollow = SPUtil.getInt(mContext, "SP_USER_ROOM_FOLLOW");
        // Stored 0 means strangers may follow in rooms, so the switch is checked; this matches
        // roomFollowStatus "0" sent by setUserEffect.
        isFollowCheck = isFollow == 0;
        sb_follow_room.setChecked(isFollowCheck, false);
        sb_follow_room.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BuriedPointUtils.allowstrangerfollow_setting();
                setUserEffect(null, isChecked, null);
            }
        });

        int isRefuse = SPUtil.getInt(mContext, "SP_USER_STRANGE_MESSAGE");
        // The sense is reversed here: stored 1 means stranger messages are refused, and a checked
        // switch sends strangeMessageStatus "1".
        isStrangeCheck = isRefuse == 1;
        sb_refuse_msg.setChecked(isStrangeCheck, false);
        sb_refuse_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BuriedPointUtils.refusestrangermessage_setting();
                setUserEffect(null, null, isChecked);
            }
        });

        info_verified.setOnClickListener(singleClickListener);
        // Starts from the cached identity status; a later VerifySuccessEvent overrides it with 1.
        fillVerifyStatus(UserUtils.getIdentityStatus(mContext));
    }

    /**
     * Gives all six switches the same back drawable, including the level-effect switch when its
     * listener is never attached.
     */
    private void themeStyle() {
        mSbBgmMusic.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
        mSbActionMusic.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
        sb_action_anim.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
        sb_follow_room.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
        sb_refuse_msg.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
        sb_action_vibrator.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));
    }

    /**
     * Maps an identity status to the row's look. Status 0 shows the right image with the
     * pre-verification text in text_444. Status 1 hides the image and shows the verified text in
     * text_999. Any other value hides the image but still uses the pre-verification text and
     * text_444. The null check covers calls made before initViews has found the row.
     */
    private void fillVerifyStatus(int result) {
        if (info_verified != null) {
            info_verified.setRightImageShow(result == 0);
            info_verified.setRightText(mContext.getString(result == 1 ? R.string.verified_tip : R.string.verified_tip_pre));
            info_verified.setRightTextColor(ContextCompat.getColor(mContext, result == 1 ? R.color.text_999 : R.color.text_444));
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // Routes clicks by view id; an id not listed here falls through with no action.
            switch (v.getId()) {
                case R.id.tv_logout:
                    // Logout resets the privacy-agreement flag to false, records analytics, logs
                    // out through SystemAPI, removes WeChat authorization and destroys the home
                    // dialog helper, then opens the login screen.
                    SPUtil.setBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", false);
                    BuriedPointUtils.logoff_setting();
                    UMStatisticsHelper.onEvent(mContext, "logoff_setting");
                    SystemAPI.logoutApp(mContext);
                    WeChatHelper.deleteOauth(mContext);
                    HomeDialogUtils.getInstance(mContext).onDestroy();
                    skipAct(LoginActivity.class);
                    break;
                case R.id.info_user_private:
                    BuriedPointUtils.privacy_setting();
                    skipAct(UserPrivateSettingAct.class);
                    break;
                case R.id.info_user_black_list:
                    BuriedPointUtils.blacklist_setting();
                    skipAct(UserBlackListAct.class);
                    break;
                case R.id.info_user_push:
                    skipAct(UserPushSettingAct.class);
                    break;
                case R.id.info_verified:
                    BuriedPointUtils.certification_user();
                    // The dialog opens only for an unverified user (status 0); for any other
                    // status the click is only recorded.
                    if(UserUtils.getIdentityStatus(mContext) == 0){
                        ComDlgUtils.showNewUserDoneRewardDlg(mContext, true, 3, false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The system back key and the title's back action both log the same back_setting event
        // before delegating to the base class.
        UMStatisticsHelper.onEvent(mContext, "back_setting");
        super.onBackPressed();
    }

    @Override
    public void onCommonTitleClick(View titleName) {
        UMStatisticsHelper.onEvent(mContext, "back_setting");
        super.onCommonTitleClick(titleName);
    }

    /**
     * Delivered on the main thread so it can update the row directly; any verify-success event is
     * treated as status 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifySuccessEvent(VerifySuccessEvent verifySuccessEvent){
        fillVerifyStatus(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends only the settings whose argument is non-null, so each switch listener passes its own
     * value and nulls for the rest. For example, checking the follow switch sends userId plus
     * roomFollowStatus "0". ApiConfig.getParamMap builds the final request map from these
     * parameters. Success only shows a toast; on failure each switch that was sent is set back to
     * the opposite of the value sent, returning it to its state before the toggle.
     */
    private void setUserEffect(Boolean status, Boolean isFollow, Boolean isRefuse) {

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        if(status != null) {
            // A checked level-effect switch is sent as "0", an unchecked one as "1".
            paramsMap.put("status", status ? "0" : "1");
        }
        if(isFollow != null) {
            paramsMap.put("roomFollowStatus", isFollow ? "0" : "1"); // 房间关注状态 0-允许陌生人关注 1-关闭
        }
        if(isRefuse != null) {
            paramsMap.put("strangeMessageStatus", isRefuse ? "1" : "0"); // 陌生人信息状态 0-允许 1-拒收
        }
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, paramsMap);

        HttpFactory.getHttpApi().userEffect(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String resultStr) {
                        Toaster.toast("操作成功");
                    }

                    @Override
                    public void onFailed(String msg) {
                        Toaster.toast("操作失败！");
                        // The captured arguments identify which switch this request changed; the
                        // switches passed as null are left untouched.
                        if (status != null) {
                            sb_action_anim.setChecked(!status, false);
                        }
                        if (isFollow != null) {
                            sb_follow_room.setChecked(!isFollow, false);
                        }
                        if (isRefuse != null) {
                            sb_refuse_msg.setChecked(!isRefuse, false);
                        }
                    }
                });
    }

}
