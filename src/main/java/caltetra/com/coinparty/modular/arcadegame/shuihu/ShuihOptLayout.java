/*
 * An on-screen control panel for an arcade game room. It turns taps on its buttons and a four-way
 * rocker into one-byte commands that go out through the push connection, together with the room
 * id, game type, stream id and optional extra data. Play state pushed in from the host activity
 * decides which view groups are shown, and states 1 and 2 also fetch the current player's profile
 * to fill the header. Leaving the machine takes two dialogs: a confirmation, then a prompt whose
 * countdown runs on the activity's handler message 11 and whose text is refreshed through
 * setTimeDeplanePressDlg. State such as room id, amounts and timers lives on the host activity,
 * which is the context cast in the constructor.
 */
package caltetra.com.coinparty.modular.arcadegame.shuihu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.databinding.ShuihuOperationLayoutBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.utils.ArcadeDlgUtils;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class ShuihOptLayout extends BaseOperationLayout {
    /**
     * Set by casting the constructor's context, so this layout can only be inflated inside a
     * ShuiHLinkGameAct; any other context throws ClassCastException.
     */
    private ShuiHLinkGameAct gameAct;
    private ShuihuOperationLayoutBinding mBinding;
    /**
     * Millisecond timestamp of the last rocker direction that was accepted; 0 means none has been
     * accepted yet.
     */
    private long timeRepeatDirect;
    private RockerView.Direction curDirection;
    /**
     * Arrow image currently lit at full alpha for the active direction, or null when no arrow is
     * lit.
     */
    private ImageView curEventView;
    private Dialog userDeplaneDlg; // 离机确认对话框
    private Dialog userDeplanePressDlg; // 离机提示对话框

    public ShuihOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gameAct = (ShuiHLinkGameAct) context;
        // init dereferences mBinding, which is only assigned in initBinding, so the binding must
        // already be inflated when this line runs.
        init();
    }

    @Override
    public void initBinding(Context context) {
        // Attaching to this layout makes the inflated views its children.
        mBinding = ShuihuOperationLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void init() {
        mBinding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        mBinding.rockerView.setCheckRightLeftPress(false);
        mBinding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                long curTime = System.currentTimeMillis();
                // Directions are throttled to one per 750 ms and extra ones are dropped, not
                // queued. For example, a direction at t=1000 is accepted, one at t=1500 is ignored
                // (500 < 750) and one at t=1750 is accepted.
                if (timeRepeatDirect == 0 || (curTime - timeRepeatDirect) >= 750) {
                    timeRepeatDirect = curTime;
                    curDirection = direction;
                    dealDirectionOperate(true);
                }
            }

            @Override
            public void onFinish() {
                // Releasing the rocker only dims the lit arrow and sends no stop command.
                releaseCurEventView();
            }

            @Override
            public void onLongClickCallBack(int type, RockerView.Direction direction) {
            }
        });
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // One shared listener handles all six clickable views, with its spacing set to 300.
        cmmListener.setSpaceTime(300);
        mBinding.ivStart.setOnClickListener(cmmListener);
        mBinding.ivSetScore.setOnClickListener(cmmListener);
        mBinding.ivGetScore.setOnClickListener(cmmListener);
        mBinding.ivAddScore.setOnClickListener(cmmListener);
        mBinding.flBack.setOnClickListener(cmmListener);
        mBinding.ivDeplane.setOnClickListener(cmmListener);
        // The score buttons also get the touch-dim listener, which returns false so their clicks
        // still reach cmmListener.
        mBinding.ivSetScore.setOnTouchListener(textOnTouchAnim);
        mBinding.ivGetScore.setOnTouchListener(textOnTouchAnim);
        mBinding.ivAddScore.setOnTouchListener(textOnTouchAnim);
    }

    /**
     * Maps each view to a command byte: start 1, add score 2, get score 3, transfer 4, back 10.
     * The deplane button sends nothing directly and opens the confirmation dialog instead.
     */
    OnSingleCMMListener cmmListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_start) { // 开始游戏
                gameOptionMessage((byte) 1);
            } else if (viewId == R.id.ivSetScore) { // 转分
                gameOptionMessage((byte) 4);
            } else if (viewId == R.id.ivGetScore) { // 领分
                gameOptionMessage((byte) 3);
            } else if (viewId == R.id.ivAddScore) { // 加分
                // 1000 is used only when the activity has no current room bean.
                int curDenomination = 1000;
                if (gameAct.roomBeanCur != null) {
                    curDenomination = gameAct.roomBeanCur.bullet; // 默认当前倍率
                }
                // Example: roomAmount 50 and bullet 100 give "50@#1@#100".
                String extraData = gameAct.roomAmount + "@#1@#" + curDenomination; // 房间金额@#1@#当前倍率
                gameOptionMessage((byte) 2, extraData, gameAct.getZgStreamId());
            } else if (viewId == R.id.flBack) { // 返回
                gameOptionMessage((byte) 10);
            } else if (viewId == R.id.iv_deplane) { // 离机
                onUserDeplane(false);
            }
        }
    };

    /**
     * Dims any lit arrow first, then lights the arrow for the new direction and, when isSendMsg is
     * true, sends up 8, down 7, left 5 or right 6. A direction other than these four leaves no
     * arrow lit and sends nothing.
     */
    private void dealDirectionOperate(boolean isSendMsg) {
        releaseCurEventView();
        if (curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = mBinding.eventIvUp;
            curEventView.setAlpha(1);
            // 向上
            if (isSendMsg) {
                gameOptionMessage((byte) 8);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_DOWN) {
            curEventView = mBinding.eventIvDown;
            curEventView.setAlpha(1);
            // 向下
            if (isSendMsg) {
                gameOptionMessage((byte) 7);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_LEFT) {
            curEventView = mBinding.eventIvLeft;
            curEventView.setAlpha(1);
            // 向左
            if (isSendMsg) {
                gameOptionMessage((byte) 5);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_RIGHT) {
            curEventView = mBinding.eventIvRight;
            curEventView.setAlpha(1);
            // 向右
            if (isSendMsg) {
                gameOptionMessage((byte) 6);
            }
        }
    }

    private void releaseCurEventView() {
        if (curEventView != null) {
            // 0.5 is the idle alpha for the arrows, matching the value restored by the touch
            // listener's down state.
            curEventView.setAlpha((float) 0.5);
            curEventView = null;
        }
    }

    /**
     * 游戏操作请求
     * cmdCode 游戏指令代码
     * extraData 拓展字段数据
     * streamId 当前流 ID
     */
    public void gameOptionMessage(byte cmdCode) {
        // Sends the command with empty extra data and the activity's current stream id.
        gameOptionMessage(cmdCode, "", gameAct.getZgStreamId());
    }

    public void gameOptionMessage(byte cmdCode, String extraData, String streamId) {
        // The command is sent only after the connection check reports success. On failure the user
        // gets a toast and the command is dropped, not retried.
        CorePushUtil.getInstance(gameAct).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {
            @Override
            public void onReconnectionResult(boolean isSuccess) {
                if (isSuccess) {
                    CorePushUtil.getInstance(gameAct).optGameRoom(cmdCode, gameAct.roomId, gameAct.gameType, streamId, extraData);
                } else {
                    ToastUtilWraps.showToast(gameAct.getString(R.string.net_server_broken));
                }
            }
        });
    }

    /**
     * playState ：游戏的状态
     */
    public void setPlayState(int playState) {
        // Written back to the activity so the rest of the game reads the same state.
        gameAct.playState = playState;
        // State 2 shows the player header but hides the start and control groups and the timer.
        // State 1 shows the controls and the header. Any other value returns to the idle start
        // view and hides both timers.
        if (playState == 2) {
            mBinding.groupStart.setVisibility(View.GONE);
            mBinding.groupOpt.setVisibility(View.GONE);
            mBinding.groupPlayHeader.setVisibility(View.VISIBLE);
            mBinding.nvGameTime.setVisibility(View.GONE);
            getPlayingUserInfo();
        } else {
            if (playState == 1) {
                onStartPlayStatus();
                mBinding.groupStart.setVisibility(View.GONE);
                mBinding.groupOpt.setVisibility(View.VISIBLE);
                mBinding.groupPlayHeader.setVisibility(View.VISIBLE);
                getPlayingUserInfo();
            } else {
                mBinding.groupStart.setVisibility(View.VISIBLE);
                mBinding.groupOpt.setVisibility(View.GONE);
                mBinding.groupPlayHeader.setVisibility(View.GONE);
                mBinding.nvGameTime.setVisibility(View.GONE);
                mBinding.flFinalTime.setVisibility(View.GONE);
            }
        }
    }

    private void getPlayingUserInfo() {
        // A null macId is sent as an empty string.
        GrabDollApi.getRoomPlayingInfo(gameAct, gameAct.roomId, 24, ConvertUtil.NVL(gameAct.macId, ""), new BaseSubscribe<PlayingUserInfoEntity.DataBean>() {
            @Override
            public void onSucceeded(PlayingUserInfoEntity.DataBean data) {
                // The response can arrive after the activity is gone, so it is ignored unless the
                // activity is still usable.
                if (!ActivityUtils.checkCanUse(gameAct)) return;

                // The collected-portrait list is passed as null and is not read by
                // setPlayingUserInfo.
                setPlayingUserInfo(data.userId, data.userLevel, data.effectLevelPortrait, data.nickName, data.portrait, null);
            }

            @Override
            public void onFailed(HttpParamsResultBean<PlayingUserInfoEntity.DataBean> model) {
            }
        });
    }

    protected void setPlayingUserInfo(int userId, int userLevel, int effectLevelPortrait, String nickName, String portrait, List<String> collectPortraitList) {
        mBinding.groupPlayHeader.setVisibility(View.VISIBLE);

        mBinding.tvPlayingUserName.setText(UserUtils.getShowUserName(nickName));
        // A level badge is drawn only for a positive level; 0 clears any badge left from the
        // previous player.
        if (userLevel > 0) {
            mBinding.tvPlayingUserName.setDrawable(2, UserUtils.getUserLogo(userLevel));
        } else {
            mBinding.tvPlayingUserName.setDrawable(2, 0);
        }
        mBinding.viewAvatar.setVisibility(View.VISIBLE);
        mBinding.viewAvatar.setImage(portrait, userLevel, effectLevelPortrait);

        UserUtils.setUserHeadClick(mBinding.viewAvatar, String.valueOf(userId));
    }

    public void setPlayCountTime(int sec) {
        // The big final-countdown overlay is hidden first and shown again only for 1 to 10
        // seconds. For example, 8 shows both the small timer and the overlay, 25 shows only the
        // small timer, and 0 stops the small timer's animation and hides it.
        mBinding.flFinalTime.setVisibility(View.GONE);
        if (sec > 0) {
            mBinding.nvGameTime.setVisibility(View.VISIBLE);
            if (sec <= 10) {
                mBinding.flFinalTime.setVisibility(View.VISIBLE);
                mBinding.tvFinalCountdown.setText(String.valueOf(sec));
            }
            mBinding.nvGameTime.setText(sec + "s");
        } else {
            mBinding.nvGameTime.clearAnimation();
            mBinding.nvGameTime.setVisibility(View.GONE);
        }
    }

    public void onUserDeplane(boolean isClickBack) {
        // Records on the activity whether the flow began from the back action.
        gameAct.mClickBack = isClickBack;
        String title = gameAct.getString(R.string.gem_game_sure_settlement_title);
        String message = gameAct.getString(R.string.unified_candyparty_sure_settlement_title);
        // A new dialog is built on each call and replaces the stored reference.
        userDeplaneDlg = new CommonDialog.Builder(gameAct)
                .setDimAmount(0.5F)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(gameAct.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends leave command 9, asks the activity to upload its picture, then
                        // swaps the confirmation for the prompt dialog.
                        gameOptionMessage((byte) 9);
                        gameAct.onUserUploadPic();
                        setDeplanePressDlg(true);
                    }
                })
                .setNegativeButton(gameAct.getString(R.string.continue_play), null)
                .create();
        userDeplaneDlg.show();
    }

    /**
     * 显示或关闭离机提示对话框
     */
    public void setDeplanePressDlg(boolean isShow) {
        // The confirmation dialog is closed whether the prompt is being shown or hidden.
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            userDeplaneDlg.dismiss();
        }
        if (isShow) {
            // The wording depends on whether the leave was caused by running out of time.
            int msgId = gameAct.isTimeOverDeplane ? R.string.unified_shuihu_deplane_press_message_time_over : R.string.unified_shuihu_deplane_press_message;
            String message = gameAct.getString(msgId);
            userDeplanePressDlg = ArcadeDlgUtils.showDeplaneUnifiedDlg(gameAct, message);
            // Seeds a 5-step countdown on the activity and restarts handler message 11. Removing
            // it first keeps two countdown chains from running at once.
            gameAct.deplanePressTime = 5;
            gameAct.mHandler.removeMessages(11);
            gameAct.mHandler.sendEmptyMessage(11);
        } else {
            if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.dismiss();
            }
        }
    }

    public void setTimeDeplanePressDlg(int pressTime) {
        // Updates the text only while the prompt is showing. A positive count is formatted into
        // HTML text, and zero or below shows a fixed message.
        if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
            TextView messageTv = userDeplanePressDlg.findViewById(R.id.tv_message);
            if (messageTv != null) {
                String message;
                if (pressTime > 0) {
                    message = gameAct.getString(R.string.gem_game_settlement_pressing_message, pressTime);
                    messageTv.setText(Html.fromHtml(message));
                } else {
                    message = gameAct.getString(R.string.gem_game_settlement_pressing_message_nor);
                    messageTv.setText(message);
                }
            }
        }
    }

    /**
     * 视频完成后的处理
     */
    public void videoComplete() {
        // After the base class handles the finished video, the room amount and room name labels
        // are filled, with a null name shown as empty.
        onVideoComplete(gameAct.gameType, gameAct.roomAmount);
        mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameAct.roomAmount));
        mBinding.tvRoomName.setVisibility(View.VISIBLE);
        mBinding.tvRoomName.setText(ConvertUtil.NVL(gameAct.roomName, ""));
    }

    public void setRuleUrl(String url) {

    }

    /**
     * 中间倒计时
     */
    public void updateCenterTime(String time) {
        mBinding.tvTime.setText(time);
    }

    /**
     * 设置固定等待时间
     */
    public void setHoldTime(int holdTime) {
        String btnText;
        // While a hold time is running, the amount label shows the remaining seconds and the start
        // button reads "continue". Otherwise the label shows the room's coin amount and the button
        // shows the normal start text.
        if (holdTime > 0) {
            mBinding.tvRoomAmount.setText(holdTime + "s");
            btnText = gameAct.getString(R.string.continue_game);
        } else {
            mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameAct.roomAmount));
            btnText = gameAct.getString(R.string.room_start_play);
        }
        mBinding.tvStartPlay.setText(btnText);
    }

    /**
     * 用于按钮触摸按动时动画效果
     */
    private OnTouchListener textOnTouchAnim = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        v.setAlpha((float) 0.5);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 手指松开
                        v.setAlpha(1);
                        break;
                }
            }
            // 不消费事件，继续交给点击处理
            return false;
        }
    };
}
