/*
 * Turns touches on a game room's control overlay into numbered room commands and reflects the
 * room's play state on screen. Joystick directions and button clicks go through gameOptionMessage,
 * which waits on the push client's connection check before sending the command with the room id,
 * game type and stream id taken from the hosting NiceGameAct. The activity's handler drives the
 * countdown, hold and settlement-wait updates through the public setters. The activity and this
 * layout share state such as playState, mClickBack and deplanePressTime. Settlement runs in order:
 * a confirm dialog, then a waiting dialog whose countdown the handler refreshes.
 */
package caltetra.com.coinparty.modular.arcadegame.nice;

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
import caltetra.com.coinparty.databinding.NiceOperationLayoutBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.utils.ArcadeDlgUtils;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class NiceOptLayout extends BaseOperationLayout {
    private NiceOperationLayoutBinding mBinding;
    /**
     * Last direction accepted from the joystick; dealDirectionOperate reads it to pick the arrow
     * to light and the command to send.
     */
    private RockerView.Direction curDirection;
    /**
     * Time in milliseconds of the last accepted joystick event; zero means none has been accepted
     * yet.
     */
    private long timeRepeatDirect;
    /**
     * The arrow image now shown at full opacity, or null when none is lit; at most one is lit at a
     * time.
     */
    private ImageView curEventView;
    private Dialog userDeplaneDlg;
    private Dialog userDeplanePressDlg;


    /**
     * The hosting activity, which owns the room data and the handler; the constructor's cast
     * throws ClassCastException unless the layout is inflated in a NiceGameAct.
     */
    private NiceGameAct gameAct;

    public NiceOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gameAct = (NiceGameAct) context;
        // init dereferences mBinding, so the binding must already be inflated when this runs.
        init();
    }

    @Override
    public void initBinding(Context context) {
        mBinding = NiceOperationLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void init() {
        mBinding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        mBinding.rockerView.setCheckRightLeftPress(false);
        mBinding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void direction(RockerView.Direction direction) {
                long speedTime = System.currentTimeMillis();
                // 同一方向操作至少间隔750毫秒
                if (timeRepeatDirect == 0 || speedTime - timeRepeatDirect >= 750) {
                    timeRepeatDirect = speedTime;
                    curDirection = direction;
                    dealDirectionOperate(true);
                }
            }

            @Override
            public void onFinish() {
                // Releasing the joystick dims the lit arrow but sends no command.
                releaseCurEventView();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLongClickCallBack(int type, RockerView.Direction direction) {

            }
        });
        initListener();
    }

    /**
     * Shared by the five control buttons and tells them apart by view id; each branch sends a
     * different command byte.
     */
    OnSingleCMMListener cmmListener = new OnSingleCMMListener() {

        @Override
        protected void onMMClick(View v) {

            int vid = v.getId();
            if (vid == R.id.iv_start) {

                gameOptionMessage((byte) 1);

            } else if (vid == R.id.ivSetScore) {

                gameOptionMessage((byte) 4);

            } else if (vid == R.id.ivGetScore) {

                gameOptionMessage((byte) 3);

            } else if (vid == R.id.ivAddScore) {
                int gBullet = 1000;
                if (gameAct.roomBeanCur != null) {
                    gBullet = gameAct.roomBeanCur.bullet;
                }
                // For roomAmount 50 and no current room bean this builds "50@#1@#1000", the 1000
                // being the default bullet value.
                String gameStr = gameAct.roomAmount + "@#1@#" + gBullet;
                gameOptionMessage((byte) 2, gameStr, gameAct.getZgStreamId());
            } else if (vid == R.id.flBack) {
                gameOptionMessage((byte) 10);
            } else if (vid == R.id.iv_deplane) { // 下机结算
                onUserDeplane(false);
            }
        }
    };

    /**
     * Dims a pressed button to half opacity and restores it on release or cancel.
     */
    private View.OnTouchListener textOnTouchAnim = new View.OnTouchListener() {
        //--返回值，true：不向下传递，false：可以传递
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //手指按下：
                    v.setAlpha(0.5f);
                    break;
                //抬起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1);

                    break;

            }
            // Returning false leaves the event unconsumed, so the click listener on the same view
            // still fires.
            return false;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Set before the listener is attached, so every button shares the same 300 setting.
        cmmListener.setSpaceTime(300);
        mBinding.ivStart.setOnClickListener(cmmListener);
        mBinding.ivSetScore.setOnClickListener(cmmListener);
        mBinding.ivGetScore.setOnClickListener(cmmListener);
        mBinding.ivAddScore.setOnClickListener(cmmListener);
        mBinding.ivDeplane.setOnClickListener(cmmListener);

        mBinding.ivSetScore.setOnTouchListener(textOnTouchAnim);
        mBinding.ivGetScore.setOnTouchListener(textOnTouchAnim);
        mBinding.ivAddScore.setOnTouchListener(textOnTouchAnim);

    }

    /**
     * 处理方向键
     */
    private void dealDirectionOperate(boolean isGames) {
        // Dimming the previous arrow first keeps only the new one lit; if the direction matches no
        // branch, nothing stays lit.
        releaseCurEventView();
        if (curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = mBinding.eventIvUp;
            curEventView.setAlpha(1);
            // With isGames false the arrow is only lit and no command goes out; every call here
            // passes true.
            if (isGames) {
                gameOptionMessage((byte) 8);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_DOWN) {
            curEventView = mBinding.eventIvDown;
            curEventView.setAlpha(1);
            if (isGames)
                gameOptionMessage((byte) 7);
        } else if (curDirection == RockerView.Direction.DIRECTION_LEFT) {
            curEventView = mBinding.eventIvLeft;
            curEventView.setAlpha(1);
            if (isGames)
                gameOptionMessage((byte) 5);
        } else if (curDirection == RockerView.Direction.DIRECTION_RIGHT) {
            curEventView = mBinding.eventIvRight;
            curEventView.setAlpha(1);
            if (isGames)
                gameOptionMessage((byte) 6);
        }
    }

    /**
     * 恢复当前方向键的半透明状态
     */
    private void releaseCurEventView() {

        if (curEventView != null) {
            // Clearing the reference makes a second call a no-op.
            curEventView.setAlpha(0.5f);
            curEventView = null;
        }
    }

    public void gameOptionMessage(byte operateCmd) {
        // Short form for simple commands: an empty extra string and the activity's stream id as
        // the player string.
        gameOptionMessage(operateCmd, "", gameAct.getZgStreamId());
    }

    /**
     * 发送游戏消息
     *
     * @param operateCmd byte
     */
    public void gameOptionMessage(final byte operateCmd, final String expend, final String PlayerStr) {

        // The command is sent only inside the callback, after the connection check reports
        // success; on failure the user gets a toast and the command is dropped, not queued. The
        // parameters are final so the anonymous listener can capture them.
        CorePushUtil.getInstance(gameAct).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {

            @Override
            public void onReconnectionResult(boolean isReconnectionSuccess) {
                if (isReconnectionSuccess) {
                    CorePushUtil.getInstance(gameAct).optGameRoom(operateCmd, gameAct.roomId, gameAct.gameType, PlayerStr, expend);
                } else {
                    ToastUtilWraps.showToast(gameAct.getString(R.string.net_server_broken));
                }
            }
        });
    }

    public void videoComplete() {

        // Runs the base class handling first, then fills in the room amount and name; a null
        // roomName is passed through ConvertUtil.NVL with an empty default.
        onVideoComplete(gameAct.gameType, gameAct.roomAmount);
        mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameAct.roomAmount));
        mBinding.tvRoomName.setVisibility(VISIBLE);
        mBinding.tvRoomName.setText(ConvertUtil.NVL(gameAct.roomName, ""));
    }

    /**
     * @param playState int
     */
    public void setPlayState(int playState) {
        // The value is stored on the activity before any view changes, so other code reading
        // playState sees it even for unknown values.
        gameAct.playState = playState;
        // State 2 shows the player header only, with no controls and no game timer, and still
        // loads the current player.
        if (playState == 2) {
            mBinding.groupStart.setVisibility(View.GONE);
            mBinding.groupOpt.setVisibility(View.GONE);
            mBinding.groupPlayHeader.setVisibility(View.VISIBLE);

            mBinding.nvGameTime.setVisibility(View.GONE);
            getPlayingUserInfo();
        } else if (playState == 1) {
            // State 1 is the only one that shows the operation controls.
            onStartPlayStatus();
            mBinding.groupStart.setVisibility(View.GONE);
            mBinding.groupOpt.setVisibility(View.VISIBLE);
            mBinding.groupPlayHeader.setVisibility(View.VISIBLE);

            getPlayingUserInfo();

        } else {

            // Any other value returns to the start screen and hides all play views, including the
            // final countdown.
            mBinding.groupStart.setVisibility(View.VISIBLE);
            mBinding.groupOpt.setVisibility(View.GONE);
            mBinding.groupPlayHeader.setVisibility(View.GONE);
            mBinding.nvGameTime.setVisibility(View.GONE);
            mBinding.flFinalTime.setVisibility(View.GONE);
        }
    }

    private void getPlayingUserInfo() {
        // A null macId is sent as an empty string.
        GrabDollApi.getRoomPlayingInfo(gameAct, gameAct.roomId, 24,
                ConvertUtil.NVL(gameAct.macId, ""), new BaseSubscribe<PlayingUserInfoEntity.DataBean>() {
                    @Override
                    public void onSucceeded(PlayingUserInfoEntity.DataBean data) {
                        // The reply is async, so views are touched only if the activity can still
                        // be used; a failed request is ignored and the header keeps whatever it
                        // showed.
                        if (ActivityUtils.checkCanUse(gameAct)) {
                            setPlayingUserInfo(data.userId, data.userLevel, data.effectLevelPortrait, data.nickName, data.portrait, null);
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<PlayingUserInfoEntity.DataBean> result) {

                    }
                });
    }

    protected void setPlayingUserInfo(int userId, int userLevel, int effectLevelPortrait, String maniName, String headUrl, List<String> interceptImgUrls) {
        mBinding.groupPlayHeader.setVisibility(VISIBLE);
        mBinding.tvPlayingUserName.setText(UserUtils.getShowUserName(maniName));
        // Position 2 of the name view's drawables gets the level logo; passing 0 clears it for
        // levels of zero or below.
        if (userLevel > 0) {
            mBinding.tvPlayingUserName.setDrawable(2, UserUtils.getUserLogo(userLevel));
        } else {
            mBinding.tvPlayingUserName.setDrawable(2, 0);
        }

        mBinding.viewAvatar.setVisibility(View.VISIBLE);
        mBinding.viewAvatar.setImage(headUrl, userLevel, effectLevelPortrait);
        UserUtils.setUserHeadClick(mBinding.viewAvatar, String.valueOf(userId));
    }

    /**
     * 设置倒数定时器
     *
     * @param countDown int
     */
    public void setPlayCountTime(int countDown) {
        // Hidden first so it only stays visible while the count is in the last ten seconds.
        mBinding.flFinalTime.setVisibility(View.GONE);
        // For 15 the timer reads "15s" and the large overlay stays hidden; for 8 it reads "8s" and
        // the overlay shows "8"; zero or below stops the timer's animation and hides it.
        if (countDown > 0) {
            mBinding.nvGameTime.setVisibility(View.VISIBLE);
            if (countDown <= 10) {
                mBinding.flFinalTime.setVisibility(View.VISIBLE);
                mBinding.tvFinalCountdown.setText(String.valueOf(countDown));
            }
            mBinding.nvGameTime.setText(countDown + "s");
        } else {
            mBinding.nvGameTime.clearAnimation();
            mBinding.nvGameTime.setVisibility(View.GONE);
        }
    }

    public void setRuleUrl(String ruleUrl) {
    }

    /**
     * 用户点击下机结算
     */
    public void onUserDeplane(boolean isBack) {
        // Stored on the activity so later handling can tell a settlement started from the back
        // action from one started by the button.
        gameAct.mClickBack = isBack;
        String tv_bow = gameAct.getString(R.string.gem_game_sure_settlement_title);
        String timeOverTip = gameAct.getString(R.string.unified_candyparty_sure_settlement_title);

        // A new dialog is built on each call and replaces the stored reference.
        userDeplaneDlg = new CommonDialog.Builder(gameAct)
                .setDimAmount(.5f)
                .setTitle(tv_bow)
                .setMessage(timeOverTip)
                .setPositiveButton(gameAct.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends command 9 and the upload, then setDeplanePressDlg
                        // closes this dialog and opens the waiting one.
                        gameOptionMessage((byte) 9);
                        gameAct.onUserUploadPic();
                        setDeplanePressDlg(true);
                    }
                })
                .setNegativeButton(gameAct.getString(R.string.continue_play), null)
                .create();
        userDeplaneDlg.show();
    }

    public void setDeplanePressDlg(boolean isShow) {
        // The confirm dialog is always closed, whether the waiting dialog is being shown or
        // hidden.
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            userDeplaneDlg.dismiss();
        }
        if (isShow) {
            String pressTip = gameAct.getString(R.string.unified_everyday_deplane_press_message);
            String timerOverTip = gameAct.getString(R.string.unified_everyday_deplane_press_message_time_over);
            // The message depends on whether settlement was triggered by the time running out.
            String tip = gameAct.isTimeOverDeplane ? timerOverTip : pressTip;
            userDeplanePressDlg = ArcadeDlgUtils.showDeplaneUnifiedDlg(gameAct, tip);
            // The wait starts at 5; removing message 11 before sending it keeps a second call from
            // queueing two handler ticks.
            gameAct.deplanePressTime = 5;
            gameAct.mHandler.removeMessages(11);
            gameAct.mHandler.sendEmptyMessage(11);
        } else {
            if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.dismiss();
            }
        }
    }

    /**
     * Only changes the waiting dialog while it is showing, via its tv_message view; a positive
     * count is formatted into an HTML string, and zero or below switches to the plain final text.
     */
    public void setTimeDeplanePressDlg(int deplanePressTime) {
        if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
            TextView titleTv = userDeplanePressDlg.findViewById(R.id.tv_message);
            if (titleTv != null) {
                if (deplanePressTime > 0) {
                    titleTv.setText(Html.fromHtml(gameAct.getString(R.string.gem_game_settlement_pressing_message, deplanePressTime)));
                } else {
                    titleTv.setText(gameAct.getString(R.string.gem_game_settlement_pressing_message_nor));
                }
            }
        }
    }

    public void updateCenterTime(String timeInfo) {
        mBinding.tvTime.setText(timeInfo);
    }

    /**
     * 设置保留时长，无保留时显示房间金额
     */
    public void setHoldTime(int holdTime) {
        // With holdTime 30 the amount line shows "30s" and the button reads continue_game; at 0 or
        // below both go back to the coin amount and the start text.
        if (holdTime > 0) {
            mBinding.tvRoomAmount.setText(holdTime + "s");
            mBinding.tvStartPlay.setText(gameAct.getString(R.string.continue_game));
        } else {
            mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameAct.roomAmount));
            mBinding.tvStartPlay.setText(gameAct.getString(R.string.room_start_play));
        }
    }

}
