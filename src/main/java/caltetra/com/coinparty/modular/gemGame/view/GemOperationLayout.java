/*
 * Builds the control overlay for a landscape gem push-coin room and keeps it in step with the game
 * host. The host must call setGemActivity first, because that call reads the room amount and video
 * type and only then inflates the layout and wires the click handlers. Button taps become
 * operation bytes that gemOptionMessage sends through CoreOptionUtil with the host activity's
 * machine and room ids. The host drives the play state, the countdown, the network label and the
 * settlement dialogs through public methods, and coin and reward events are passed on to the two
 * task views. A virtual room, whose video type is -1, hides the start and screen-mode controls and
 * moves the player panel.
 */
package caltetra.com.coinparty.modular.gemGame.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.Locale;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSetIntervalSingleClickListener;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.modular.coinCowGame.view.MMCCowOptLayoutInterface;
import caltetra.com.coinparty.modular.gemGame.act.GemGameAct;
import caltetra.com.coinparty.modular.gemGame.utils.GemGameDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

public class GemOperationLayout extends FrameLayout {

    /**
     * Also sets a reset point: any count of three times this value (180) or more cancels the pulse
     * and hides the final countdown.
     */
    public static final int USER_LEFT_TIME_ANIM = 60;        //游戏最后60s进行倒计时动画
    public static final int USER_FIRE_TIME_FINAL = 10;        //游戏最后10s大倒计时提示

    //开始布局
    private Group group_start;
    private View iv_start;

    //操作布局
    private Group group_opt;
    private View rl_playing_user;
    private CommonShapeTextView tv_playing_user_name;
    private AvatarImageView imgAvatar;
    private CommonShapeTextView stv_net_state;
    private View iv_deplane;

    private TextView tv_game_time;
    private View iv_set_score;
    private View fl_score;
    private View iv_go;
    private TextView tv_room_amount;

    //游戏时间倒计时
    private View fl_final_time;
    private TextView tv_final_countdown;

    private ImageView iv_screen_mode;

    private GoCustomerTaskView mGoCustomerTaskView;
    private UnlimitedLevelGoCustomerTaskView mUnlimitedLevelTaskView;


    private Dialog userDeplaneDlg;
    private Dialog userDeplanePressDlg;

    /**
     * True when the host's video type is -1; set in setGemActivity before initView reads it.
     */
    private boolean isVirtual;
    Activity mContext;
    /**
     * Stays null unless the context is a GemGameAct, yet screen mode, operation sending,
     * settlement and network rating all read it, so those paths need a GemGameAct host.
     */
    private GemGameAct gemGameAct;
    private MMCCowOptLayoutInterface mMMCCowOptLayoutInterface;
    /**
     * Cached coin cost per push; refreshed only by setGemActivity and updateAmount, and read by
     * the start dialog and autoPushSuccess.
     */
    private int roomAmount;

    /**
     * Must run before any other public method, since the constructor does not inflate the view.
     * isVirtual is set before initView because initView reads it to adjust the layout.
     */
    public void setGemActivity(MMCCowOptLayoutInterface gemActivity) {
        mMMCCowOptLayoutInterface = gemActivity;
        roomAmount = mMMCCowOptLayoutInterface.getRoomAmount();
        isVirtual = mMMCCowOptLayoutInterface.getVideoType() == -1;
        initView();
    }

    public GemOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the view is inflated with a context that is not an
        // Activity.
        mContext = (Activity) context;
        if (context instanceof GemGameAct) {
            gemGameAct = (GemGameAct) context;
        }
    }

    private void initView() {
        // Inflates into this FrameLayout itself, so every later findViewById looks up the child
        // views of this overlay.
        LayoutInflater.from(mContext).inflate(R.layout.gem_operation_layout, this);
        group_start = findViewById(R.id.group_start);
        group_opt = findViewById(R.id.group_opt);
        iv_start = findViewById(R.id.iv_start);
        rl_playing_user = findViewById(R.id.rl_playing_user);
        tv_playing_user_name = findViewById(R.id.tv_playing_user_name);
        imgAvatar = findViewById(R.id.viewAvatar);
        stv_net_state = findViewById(R.id.stv_net_state);
        iv_deplane = findViewById(R.id.iv_deplane);
        tv_game_time = findViewById(R.id.tv_game_time);
        iv_set_score = findViewById(R.id.iv_set_score);
        fl_score = findViewById(R.id.fl_score);
        iv_go = findViewById(R.id.iv_go);
        tv_room_amount = findViewById(R.id.tv_room_amount);
        fl_final_time = findViewById(R.id.fl_final_time);
        tv_final_countdown = findViewById(R.id.tv_final_countdown);
        iv_screen_mode = findViewById(R.id.iv_screen_mode);
        mGoCustomerTaskView = findViewById(R.id.go_customer_task);
        mGoCustomerTaskView.setLandscape(true);
        mUnlimitedLevelTaskView = findViewById(R.id.unlimitedTaskView);
        TextView txtTip = findViewById(R.id.unlimitedTxtTip);
        View txtTipCancel = findViewById(R.id.unlimitedTxtTipCancel);
        // The unlimited-level task view gets its tip text and cancel view, which live in this
        // layout rather than inside it.
        mUnlimitedLevelTaskView.setTxtTip(txtTip, txtTipCancel);
        ViewHelper.setTextTypefaceBaloo(tv_game_time);
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_final_countdown, Typeface.NORMAL);
        initListener();

        // Virtual rooms have no start or screen toggle, so the player panel is pushed in 80dp from
        // the left and 16dp from the top, and the avatar 72dp from the left, to fill the space.
        if (isVirtual){
            group_start.setVisibility(GONE);
            iv_screen_mode.setVisibility(GONE);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) rl_playing_user.getLayoutParams();
            marginLayoutParams.leftMargin = DensityUtils.dp2px(80f);
            marginLayoutParams.topMargin = DensityUtils.dp2px(16f);
            rl_playing_user.setLayoutParams(marginLayoutParams);

            MarginLayoutParams marginLayoutParams1 = (MarginLayoutParams) imgAvatar.getLayoutParams();
            marginLayoutParams1.leftMargin = DensityUtils.dp2px(72f);
            imgAvatar.setLayoutParams(marginLayoutParams1);
        }
    }

    private void initListener() {
        iv_start.setOnClickListener(clickListener);
        iv_deplane.setOnClickListener(clickListener);
        iv_screen_mode.setOnClickListener(clickListener);
        // The three in-game buttons use the interval listener built with 100, while start, settle
        // and screen mode use the plain single-click listener.
        iv_set_score.setOnClickListener(mOnSetIntervalSingleClickListener);
        fl_score.setOnClickListener(mOnSetIntervalSingleClickListener);
        iv_go.setOnClickListener(mOnSetIntervalSingleClickListener);
        mGoCustomerTaskView.setDlgMMBack(new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dialog, View v, int uid) {
                // Leaving from the task view's dialog exits the room through the host and does not
                // settle first.
                mMMCCowOptLayoutInterface.exitRoom();
            }
        });
    }


    /**
     * Turns each in-game tap into an operation byte after logging an analytics event: 4 for the
     * bet score, 2 for adding score and 3 for firing.
     */
    private OnSetIntervalSingleClickListener mOnSetIntervalSingleClickListener = new OnSetIntervalSingleClickListener(100) {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_set_score) {
                //设置下注分数
                UMStatisticsHelper.onEvent(mContext, "stone_pledge");
                gemOptionMessage((byte) 4);
            } else if (id == R.id.fl_score) {
                //加分
                UMStatisticsHelper.onEvent(mContext, "stone_up");
                gemOptionMessage((byte) 2);
            } else if (id == R.id.iv_go) {
                //发射
                UMStatisticsHelper.onEvent(mContext, "stone_fire");
                gemOptionMessage((byte) 3);
            }
        }
    };

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_start) {
                UMStatisticsHelper.onEvent(mContext, "stone_go");
                // Start first asks the host for room details. A result of what == 1 shows the
                // room-amount-change dialog, built with the cached roomAmount, and sends operation
                // 1 only on confirm; any other result sends operation 1 at once.
                mMMCCowOptLayoutInterface.getRoomDetail(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        if (msg.what == 1) {
                            // The dialog is handed to the host so the host can hold or close it.
                            mMMCCowOptLayoutInterface.setAmountChangeDlg(PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, roomAmount, true, new DialogUtils.DialogNoticeCallbackWithView() {
                                @Override
                                public void positive(Dialog dialog, View v) {
                                    gemOptionMessage((byte) 1);
                                }

                                @Override
                                public void negative(Dialog dialog, View v) {
                                }
                            }));
                        } else {
                            gemOptionMessage((byte) 1);
                        }
                        return false;
                    }
                });
            } else if (id == R.id.iv_deplane) {
                UMStatisticsHelper.onEvent(mContext, "stone_account");
                onUserDeplane(false);
            } else if (id == R.id.iv_screen_mode) {
                //切换满屏和半屏
                gemGameAct.fullScreenMode = !gemGameAct.fullScreenMode;
                iv_screen_mode.setImageDrawable(ContextCompat.getDrawable(mContext, gemGameAct.fullScreenMode ? R.drawable.gem_small_screen : R.drawable.gem_big_screen));
                gemGameAct.setScreenMode(gemGameAct.fullScreenMode);
                SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("gem_full_screen"), gemGameAct.fullScreenMode);
                UserServerAPI.gemRoomScreenLog(mContext, gemGameAct.fullScreenMode ? "1" : "0");
            }
        }
    };

    /**
     * Runs when the video is ready. The task views are told first and the network label is shown
     * in every room. A virtual room returns before the start group, the amount label and the
     * system notice are set up.
     */
    public void onComplete() {
        mGoCustomerTaskView.onVideoComplete(9);
        mUnlimitedLevelTaskView.onVideoComplete(6, mMMCCowOptLayoutInterface.getRoomAmount());
        stv_net_state.setVisibility(VISIBLE);
        if (isVirtual) {
            return;
        }
        group_start.setVisibility(VISIBLE);
        tv_room_amount.setText(mContext.getString(R.string.recharge_coin_num, mMMCCowOptLayoutInterface.getRoomAmount()));
        checkShowSystemNotice();
    }

    /**
     * The state goes to the host first. State 2 hides both control groups but shows the player
     * panel; state 1 shows the in-game controls and starts the task views; any other value shows
     * only the start group. In a virtual room both groups end up hidden whatever the state.
     */
    public void setPlayState(int playState) {
        mMMCCowOptLayoutInterface.setPlayState(playState);
        if (playState == 2) {
            group_start.setVisibility(GONE);
            group_opt.setVisibility(GONE);
            rl_playing_user.setVisibility(VISIBLE);
            if (!isVirtual) {
                getPlayingUserInfo();
            }
        } else if (playState == 1) {
            mUnlimitedLevelTaskView.onStartPlayingStatus();
            group_start.setVisibility(GONE);
            group_opt.setVisibility(VISIBLE);
            rl_playing_user.setVisibility(VISIBLE);
            if (!isVirtual) {
                getPlayingUserInfo();
            }
            mGoCustomerTaskView.onStartPlayingStatus();
        } else {
            group_start.setVisibility(VISIBLE);
            group_opt.setVisibility(GONE);
            rl_playing_user.setVisibility(GONE);
            imgAvatar.setVisibility(GONE);
        }
        if (isVirtual){
            group_start.setVisibility(GONE);
            group_opt.setVisibility(GONE);
        }

    }

    /**
     * 推币完成后 更新任务进度
     */
    public boolean checkCompleteTask(int result) {
        // Both task views are credited with the host's current room amount for this push.
        mGoCustomerTaskView.pushCoin(mMMCCowOptLayoutInterface.getRoomAmount());
        mUnlimitedLevelTaskView.pushCoin(mMMCCowOptLayoutInterface.getRoomAmount());
        return false;
    }


    public void refreshGoCustomerTask() {
        mGoCustomerTaskView.refreshTask();
        mUnlimitedLevelTaskView.refreshTask();
    }

    private int mAutoPushNumber;

    /**
     * Credits both task views with mAutoPushNumber times the cached roomAmount, so 3 pushes at 20
     * coins would credit 60. The null checks let this run before initView.
     */
    public void autoPushSuccess() {
        if (mGoCustomerTaskView != null) {
            mGoCustomerTaskView.pushCoin(mAutoPushNumber * roomAmount);
        }
        if (mUnlimitedLevelTaskView != null) {
            mUnlimitedLevelTaskView.pushCoin(mAutoPushNumber * roomAmount);
        }
    }

    public void winReward(int num) {
        mUnlimitedLevelTaskView.winGemReward(num);
    }

    /**
     * Sets the toggle icon from the activity's saved flag without changing the mode; the null
     * check skips the call when the layout is not inflated yet.
     */
    public void setScreenInitImg() {
        if (iv_screen_mode != null)
            iv_screen_mode.setImageDrawable(ContextCompat.getDrawable(mContext, gemGameAct.fullScreenMode ? R.drawable.gem_small_screen : R.drawable.gem_big_screen));
    }

    /**
     * Sends the operation only while the core client is enabled, with an empty string as the last
     * argument; otherwise it just shows the server-broken toast and sends nothing.
     */
    public void gemOptionMessage(byte operationId) {
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).gemGameOptionMessage(operationId, gemGameAct.macId, gemGameAct.roomId, "");
        } else {
            Toaster.toast(mContext.getString(R.string.net_server_broken));
        }
    }


    /**
     * Written by onUserDeplane: the settle button passes false, and the parameter marks the
     * back-press path.
     */
    public boolean mClickBack;

    /**
     * 结算并退出房间提示对话框
     */
    public void onUserDeplane(boolean clickBack) {
        mClickBack = clickBack;
        String title = mContext.getString(R.string.gem_game_sure_settlement_title);
        String message = mContext.getString(R.string.gem_game_sure_settlement_message);
        String confirm = mContext.getString(R.string.common_confirm);
        String cancel = mContext.getString(R.string.continue_play);
        // A new dialog is built on each call and replaces the field, and setDeplanePressDlg
        // dismisses the one it holds.
        userDeplaneDlg = new CommonDialog.Builder(mContext)
                .setDimAmount(0.5f)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm the activity settles first, then operation 8 is sent, the
                        // picture upload starts and the press dialog replaces this one.
                        gemGameAct.onUserDeplane();
                        gemOptionMessage((byte) 8);    //发消息结算

                        gemGameAct.onUserUploadPic();
                        setDeplanePressDlg(true);
                    }
                }).setNegativeButton(cancel, null)
                .create();
        userDeplaneDlg.show();
    }

    public void onDestroy() {
        mGoCustomerTaskView.onDestroy();
        mUnlimitedLevelTaskView.onDestroy();
    }

    public void gameOver() {
        mUnlimitedLevelTaskView.onGameOver();
    }

    /**
     * 结算按压动画
     */
    public void setDeplanePressDlg(boolean isShow) {
        // The confirm dialog is always closed first, so the two settlement dialogs are never shown
        // together.
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing())
            userDeplaneDlg.dismiss();
        if (isShow) {
            // The press dialog is created once through GemGameDlgUtils and is shown again on later
            // calls. Hiding it keeps the instance for reuse.
            if (userDeplanePressDlg == null) {
                userDeplanePressDlg = GemGameDlgUtils.showDeplanePressDlg(mContext);
            } else if (!userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.show();
            }
            // The activity's press countdown restarts at 5. Message 11 is removed before it is
            // sent again so only one tick chain is queued, even if settle is confirmed twice.
            gemGameAct.deplanePressTime = 5;
            gemGameAct.mHandler.removeMessages(11);
            gemGameAct.mHandler.sendEmptyMessage(11);
        } else {
            if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing())
                userDeplanePressDlg.dismiss();
        }
    }

    /**
     * 设置结算按压时间提示
     */
    public void setTimeDeplanePressDlg(int second) {
        // Ticks that arrive while the press dialog is missing or hidden are ignored.
        if (userDeplanePressDlg == null || !userDeplanePressDlg.isShowing())
            return;
        TextView tv_message = userDeplanePressDlg.findViewById(R.id.tv_message);
        if (tv_message != null) {
            // A positive count fills the HTML-formatted message with the seconds left; zero or
            // less shows the plain message without a number.
            if (second > 0) {
                tv_message.setText(Html.fromHtml(mContext.getString(R.string.gem_game_settlement_pressing_message, second)));
            } else {
                tv_message.setText(mContext.getString(R.string.gem_game_settlement_pressing_message_nor));
            }
        }
    }

    /**
     * Created on the first 60-second tick and reused after that; its two scale animators repeat
     * without end until they are cancelled.
     */
    AnimatorSet animatorTime;

    /**
     * 开始时间倒计时
     */
    public void setPlayCountTime(int timCountNum) {
        // Only some counts change the visuals: 180 and up resets, exactly 60 starts the pulse, and
        // 10 and below shows the big countdown, for example 7 as "07". Counts from 61 to 179 and
        // from 11 to 59 only update the label, such as "45s".
        if (timCountNum > 0) {
            if (timCountNum >= USER_LEFT_TIME_ANIM * 3) {
                if (animatorTime != null) {
                    animatorTime.cancel();
                    // cancel() can leave the label at a scale between 1 and 1.1, so it is animated
                    // back to 1 over 60ms.
                    tv_game_time.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
                }
                tv_game_time.clearAnimation();
                fl_final_time.setVisibility(GONE);
            } else if (timCountNum == USER_LEFT_TIME_ANIM) {
                if (animatorTime == null) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv_game_time, View.SCALE_X, 1f, 1.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv_game_time, View.SCALE_Y, 1f, 1.1f, 1f);
                    scaleX.setDuration(1000);
                    scaleY.setDuration(1000);
                    scaleX.setRepeatCount(Animation.INFINITE);
                    scaleY.setRepeatCount(Animation.INFINITE);
                    animatorTime = new AnimatorSet();
                    animatorTime.playTogether(scaleX, scaleY);
                }
                animatorTime.start();
            } else if (timCountNum <= USER_FIRE_TIME_FINAL) {
                fl_final_time.setVisibility(VISIBLE);
                tv_final_countdown.setText(String.format(Locale.getDefault(), "%02d", timCountNum));
            }
            tv_game_time.setText(timCountNum + "s");
        } else {
            if (animatorTime != null) {
                animatorTime.cancel();
                tv_game_time.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
            }
            tv_game_time.clearAnimation();
            tv_game_time.setText("");
            fl_final_time.setVisibility(GONE);
        }
    }

    private void getPlayingUserInfo() {
        // Asks the server who is playing in this room, using gemGameAct.roomId with the fixed
        // arguments 9 and "0".
        GrabDollApi.getPlayingUserInfo(mContext, gemGameAct.roomId, 9, "0", new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String data) {
                // Empty replies are dropped, and so are replies that arrive after the activity has
                // finished, so no view is touched on a closing screen.
                if (StringUtil.isEmpty(data) || !ActivityUtils.checkNoFinish(mContext)) {
                    return;
                }
                Gson gson = new Gson();
                PlayingUserInfoEntity userInfoEntity = gson.fromJson(data, PlayingUserInfoEntity.class);
                PlayingUserInfoEntity.DataBean userInfo = userInfoEntity.data;
                int playUserId = userInfo.userId;
                // A user id of 0 or less is treated as no player, and the panel keeps what it
                // showed before.
                if (playUserId > 0) {
                    setPlayingUserInfo(playUserId, userInfo.userLevel, userInfo.effectLevelPortrait, userInfo.nickName, userInfo.portrait);
                }
            }
        });
    }

    /**
     * Fills the player panel. A level above 0 puts that level's logo at drawable slot 2 of the
     * name view; level 0 or less passes 0 to clear it. The avatar opens the profile of the given
     * user id.
     */
    protected void setPlayingUserInfo(int playUserId, int userLevel, int effectLevelPortrait, String nickName, String portrait) {
        rl_playing_user.setVisibility(VISIBLE);
        tv_playing_user_name.setText(UserUtils.getShowUserName(nickName));
        if (userLevel > 0) {
            tv_playing_user_name.setDrawable(2, UserUtils.getUserLogo(userLevel));
        } else {
            tv_playing_user_name.setDrawable(2, 0);
        }
        imgAvatar.setVisibility(VISIBLE);
        imgAvatar.setImage(portrait, userLevel, effectLevelPortrait);
        UserUtils.setUserHeadClick(imgAvatar, String.valueOf(playUserId));
    }

    /**
     * Counts low-network toasts for the lifetime of this view, so no more than 3 are shown.
     */
    private int mNetLowTipCount;

    protected void checkNetStateShowTip(int netState, boolean isSelfPlaying) {
        // Only a weak rating (2) seen while this user is playing can toast.
        if (netState == 2 && isSelfPlaying) {
            if (mNetLowTipCount < 3) {
                mNetLowTipCount++;
                Toaster.toast(R.string.room_net_low_tip);
            }
        }
    }

    /**
     * Starts at 0, so a first reading of 0 does not trigger the tip check, while a first 1 or 2
     * does.
     */
    private int mCurrentNetState;

    /**
     * Rates the link from a stats string and shows the rating. The delay is the text after the
     * last "/" up to the first space: "a/35 ms" gives 35. Text without a "/" is read from its
     * start, and empty text keeps the delay at 0.
     */
    public int setNestState(String text) {
        double delay = 0d;
        if (!StringUtil.isEmpty(text)) {
            delay = NumberUtils.getDouble(text.substring(text.lastIndexOf("/") + 1).split(" ")[0]);
        }
        // Starts at weak (2). With video type 3 the rating uses frame rate: 20 fps and 35 gives 0,
        // while 12 fps and 80 gives 1. Otherwise it uses the stream state: a state of 1 or less
        // under 50 gives 0, and a state of 2 or less under 100 gives 1. A negative delay always
        // stays 2.
        int state = 2;
        if (gemGameAct.videoType == 3) {
            if (gemGameAct.currentFps > 15 && delay >= 0 && delay < 50) {
                state = 0;
            } else if (gemGameAct.currentFps <= 15 && gemGameAct.currentFps > 10 && delay >= 0 && delay < 100) {
                state = 1;
            }
        } else {
            if (gemGameAct.curZegoSteamSate <= 1 && delay >= 0 && delay < 50) {
                state = 0;
            } else if (gemGameAct.curZegoSteamSate <= 2 && delay >= 0 && delay < 100) {
                state = 1;
            }
        }
        // The tip check runs only when the rating changes, but the label is redrawn on every call.
        if (mCurrentNetState != state) {
            mCurrentNetState = state;
            checkNetStateShowTip(mCurrentNetState, mMMCCowOptLayoutInterface.isSelfGaming());
        }
        setNetState(mCurrentNetState);
        return mCurrentNetState;
    }

    /**
     * Each of the three ratings gets its own text, color and icon; any other value leaves the
     * label unchanged.
     */
    public void setNetState(int state) {
        switch (state) {
            case 0:
                //网络好
                stv_net_state.setText(R.string.room_net_status_good);
                stv_net_state.setTextColor(Color.parseColor("#89FF11"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_good);
                break;
            case 1:
                //网络正常
                stv_net_state.setText(R.string.room_net_status_normal);
                stv_net_state.setTextColor(Color.parseColor("#FFC249"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_normal);
                break;
            case 2:
                //网络差
                stv_net_state.setText(R.string.room_net_status_weak);
                stv_net_state.setTextColor(Color.parseColor("#FC5552"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_bad);
                break;
        }
    }

    private SystemNoticeView mNoticeView;

    /**
     * The notice view is created once at half width, and every call refills it for the current
     * room.
     */
    private void checkShowSystemNotice() {
        if (mNoticeView == null) {
            mNoticeView = new SystemNoticeView(mContext);
            mNoticeView.setWidthPercent(0.5F);
        }
        mNoticeView.fillRoom(mContext);
    }

    public void changeSystemNotice() {
        checkShowSystemNotice();
    }

    /**
     * Refreshes the cached amount before the label, so later start dialogs and auto-push credits
     * use the new value.
     */
    public void updateAmount() {
        roomAmount = mMMCCowOptLayoutInterface.getRoomAmount();
        tv_room_amount.setText(mContext.getString(R.string.recharge_coin_num, roomAmount));
    }

    public void onPushCoin(int amount) {
        mUnlimitedLevelTaskView.pushCoin(amount);
        mGoCustomerTaskView.pushCoin(amount);
    }

    public void startPlayingStatus() {
        mGoCustomerTaskView.onStartPlayingStatus();
        mUnlimitedLevelTaskView.onStartPlayingStatus();
    }

    public void gameVirtualStart() {
        // In a virtual room the local user fills the player panel, with their id turned into an
        // int.
        setPlayingUserInfo(NumberUtils.getIntValue(GameAppUtils.getUserInfo().userId), GameAppUtils.getUserInfo().userLevel, GameAppUtils.getUserInfo().effectLevelPortrait, GameAppUtils.getUserInfo().nickName, GameAppUtils.getUserInfo().portrait);
    }

    /**
     * Does the same as gameOver: only the unlimited-level task view is told the game ended.
     */
    public void onGameOverDeplane() {
        mUnlimitedLevelTaskView.onGameOver();
    }
}
