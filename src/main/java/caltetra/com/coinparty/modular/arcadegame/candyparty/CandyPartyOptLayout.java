/*
 * Serves as the in-room control panel for the candy party arcade game. It inflates its view
 * binding, turns button taps into numbered command bytes, and shows or hides groups of views
 * according to play state, whether the game is virtual, and countdown values. Commands pass from
 * the click listener through gameOptionMessage to CorePushUtil, which sends them only once the
 * connection check succeeds. Exiting runs in stages: a confirm dialog sends command 9 and opens a
 * progress dialog, sets a value of 5 on the host, and posts handler message 11, while
 * setTimeDeplanePressDlg rewrites that dialog's text.
 */
package caltetra.com.coinparty.modular.arcadegame.candyparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import caltetra.com.coinparty.databinding.CandypartyOperationLayoutBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInterface;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.utils.ArcadeDlgUtils;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.DimensionUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class CandyPartyOptLayout extends BaseOperationLayout {

    /**
     * The same context object is held twice, once as the Activity for strings, dialogs and
     * CorePushUtil, and once as the host interface for room, stream and play state.
     */
    private Activity gameAct;
    private BaseGameInterface gameActInterface;
    /**
     * userDeplaneDlg is the exit confirmation and userDeplanePressDlg is the progress dialog shown
     * after confirming; setDeplanePressDlg closes either one.
     */
    private Dialog userDeplaneDlg, userDeplanePressDlg;
    private CandypartyOperationLayoutBinding mBinding;

    public CandyPartyOptLayout(@NonNull Context context) {
        this(context, null);
    }

    public CandyPartyOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both casts use the same context, so the host must be an Activity that also implements
        // BaseGameInterface, or a ClassCastException is thrown here.
        gameAct = (Activity) context;
        gameActInterface = (BaseGameInterface) context;
        // init reads mBinding and the listener fields; the field initializers have already run by
        // this point because they run as soon as super returns.
        init();
    }

    @Override
    public void initBinding(Context context) {
        mBinding =  CandypartyOperationLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void init() {
        initListener();
    }

    OnSingleCMMListener cmmListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_start) {
                gameOptionMessage((byte) 1);
            } else if (id == R.id.ivSetScore) {
                gameOptionMessage((byte) 4);
            } else if (id == R.id.ivReplay) {
                gameOptionMessage((byte) 13);
            } else if (id == R.id.ivSure) {
                gameOptionMessage((byte) 3);
            } else if (id == R.id.ivLines) {
                gameOptionMessage((byte) 14);
            } else if (id == R.id.iv_deplane) {//主动下机，确认游戏结束
                onUserDeplane(false);
            } else if (id == R.id.ivAddScore) {
                // The bet falls back to 100 when the host has no current room bean.
                int bet = 100;
                if (gameActInterface.getRoomBeanCur() != null) {
                    bet = gameActInterface.getRoomBeanCur().bullet;
                }
                // The extra field joins the room amount, the literal 1 and the bet with "@#"; for
                // an amount of 50 and a bullet of 10 it becomes "50@#1@#10".
                String expend = gameActInterface.getRoomAmount() + "@#1@#" + bet;
                gameOptionMessage((byte) 2, expend, gameActInterface.getZgStreamId());
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // All seven buttons share this one listener, so the 300 spacing applies across every one
        // of them.
        cmmListener.setSpaceTime(300);
        mBinding.ivStart.setOnClickListener(cmmListener);
        mBinding.ivReplay.setOnClickListener(cmmListener);
        mBinding.ivSetScore.setOnClickListener(cmmListener);
        mBinding.ivLines.setOnClickListener(cmmListener);
        mBinding.ivSure.setOnClickListener(cmmListener);
        mBinding.ivDeplane.setOnClickListener(cmmListener);
        mBinding.ivAddScore.setOnClickListener(cmmListener);

        // Only five buttons get the press fade; start and exit do not.
        mBinding.ivReplay.setOnTouchListener(textOnTouchAnim);
        mBinding.ivSetScore.setOnTouchListener(textOnTouchAnim);
        mBinding.ivLines.setOnTouchListener(textOnTouchAnim);
        mBinding.ivSure.setOnTouchListener(textOnTouchAnim);
        mBinding.ivAddScore.setOnTouchListener(textOnTouchAnim);
    }

    /**
     * The view dims to half opacity on press and returns to full on release or cancel, so a drag
     * that gets cancelled does not leave it dimmed.
     */
    private View.OnTouchListener textOnTouchAnim = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    };

    /**
     * Plain commands send an empty extra field along with the host's current stream id.
     */
    public void gameOptionMessage(byte operateCmd) {
        gameOptionMessage(operateCmd, "", gameActInterface.getZgStreamId());
    }

    public void gameOptionMessage(final byte operateCmd, final String expend, final String PlayerStr) {
        // The send happens inside the callback, so if the connection check fails the command is
        // dropped and only a toast is shown.
        CorePushUtil.getInstance(gameAct).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {
            @Override
            public void onReconnectionResult(boolean isSuccess) {
                if (isSuccess) {
                    CorePushUtil.getInstance(gameAct).optGameRoom(operateCmd, gameActInterface.getRoomId(), gameActInterface.getGameType(), PlayerStr, expend);
                } else {
                    ToastUtilWraps.showToast(gameAct.getString(R.string.net_server_broken));
                }
            }
        });
    }

    /**
     * The state is stored on the host before any view changes. In a virtual game, state 1 shows
     * the player header and every other state hides all groups. Otherwise, state 2 shows the
     * header without the controls, state 1 shows the header and the controls, and any other value
     * shows only the start group.
     */
    public void setPlayState(int playState) {
        gameActInterface.setPlayState(playState);
        if (isVirtualGame()) {
            if (1 == playState) {
                onStartPlayStatus();
                // In virtual play the header and avatar are moved by dp values converted to pixels
                // for this screen.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.rlPlayingUser.getLayoutParams();
                params.topMargin = DimensionUtils.dp2px(18f);
                params.setMarginStart(DimensionUtils.dp2px(59f));
                mBinding.rlPlayingUser.setLayoutParams(params);
                ViewGroup.MarginLayoutParams avatarParams = (ViewGroup.MarginLayoutParams) mBinding.viewAvatar.getLayoutParams();
                avatarParams.setMarginStart(DimensionUtils.dp2px(51f));
                mBinding.viewAvatar.setLayoutParams(avatarParams);
                mBinding.groupStart.setVisibility(GONE);
                mBinding.groupOpt.setVisibility(GONE);

                mBinding.groupPlayHeader.setVisibility(VISIBLE);
                getPlayingUserInfo();
                mBinding.viewHide.setText(R.string.unified_candyparty_bottom_tip);
            } else {
                mBinding.groupStart.setVisibility(GONE);
                mBinding.groupOpt.setVisibility(GONE);
                mBinding.groupPlayHeader.setVisibility(GONE);
                mBinding.nvGameTime.setVisibility(GONE);
                mBinding.viewHide.setText("");
                mBinding.flFinalTime.setVisibility(GONE);
            }
        } else {
            if (2 == playState) {
                mBinding.groupStart.setVisibility(GONE);
                mBinding.groupOpt.setVisibility(GONE);
                mBinding.groupPlayHeader.setVisibility(VISIBLE);
                mBinding.nvGameTime.setVisibility(GONE);
                getPlayingUserInfo();
                mBinding.viewHide.setText("");
            } else if (1 == playState) {
                onStartPlayStatus();
                mBinding.groupStart.setVisibility(GONE);
                mBinding.groupOpt.setVisibility(VISIBLE);

                mBinding.groupPlayHeader.setVisibility(VISIBLE);
                getPlayingUserInfo();
                mBinding.viewHide.setText(R.string.unified_candyparty_bottom_tip);
            } else {
                mBinding.groupStart.setVisibility(VISIBLE);
                mBinding.groupOpt.setVisibility(GONE);
                mBinding.groupPlayHeader.setVisibility(GONE);
                mBinding.nvGameTime.setVisibility(GONE);
                mBinding.viewHide.setText("");
                mBinding.flFinalTime.setVisibility(GONE);
            }
        }
    }

    public void setRuleUrl(String ruleUrl) {
    }

    /**
     * A virtual game shows the local user, and parseInt throws if that userId is not numeric.
     * Other games request the current player from the server using room id, the constant 24, and a
     * mac id that defaults to an empty string.
     */
    private void getPlayingUserInfo() {
        if (isVirtualGame()) {
            UserInfoEntity.DataBean userInfoBean = GameAppUtils.getUserInfo();
            int playingUserId = Integer.parseInt(userInfoBean.userId);
            setPlayingUserInfo(playingUserId, userInfoBean.userLevel, userInfoBean.effectLevelPortrait, userInfoBean.nickName, userInfoBean.portrait, null);
        } else {
            GrabDollApi.getRoomPlayingInfo(gameAct, gameActInterface.getRoomId(), 24, ConvertUtil.NVL(gameActInterface.getMacId(), ""), new BaseSubscribe<PlayingUserInfoEntity.DataBean>() {
                @Override
                public void onSucceeded(PlayingUserInfoEntity.DataBean dataBean) {
                    // The reply can arrive after the Activity has closed, so it is applied only
                    // while the Activity can still be used.
                    if (ActivityUtils.checkCanUse(gameAct)) {
                        setPlayingUserInfo(dataBean.userId, dataBean.userLevel, dataBean.effectLevelPortrait, dataBean.nickName, dataBean.portrait, null);
                    }
                }

                // A failed request leaves the header as it was.
                @Override
                public void onFailed(HttpParamsResultBean<PlayingUserInfoEntity.DataBean> result) {
                }
            });
        }
    }

    /**
     * A level above zero puts the matching level logo in drawable slot 2 of the name view;
     * otherwise 0 clears that slot. Tapping the avatar opens the profile for userId.
     */
    protected void setPlayingUserInfo(int userId, int userLevel, int effectLevelPortrait, String nickName, String portrait, List<String> userTags) {
        mBinding.groupPlayHeader.setVisibility(VISIBLE);
        mBinding.tvPlayingUserName.setText(UserUtils.getShowUserName(nickName));
        if (userLevel > 0) {
            mBinding.tvPlayingUserName.setDrawable(2, UserUtils.getUserLogo(userLevel));
        } else {
            mBinding.tvPlayingUserName.setDrawable(2, 0);
        }
        mBinding.viewAvatar.setVisibility(VISIBLE);
        mBinding.viewAvatar.setImage(portrait, userLevel, effectLevelPortrait);
        UserUtils.setUserHeadClick(mBinding.viewAvatar, String.valueOf(userId));
    }

    /**
     * The final countdown box is hidden first, then shown again only for 1 to 10 seconds. For 8,
     * the timer reads "8s" and the box shows "8"; for 15, only "15s" appears; at 0 or below the
     * timer stops animating and is hidden.
     */
    public void setPlayCountTime(int countTime) {
        mBinding.flFinalTime.setVisibility(GONE);
        if (countTime > 0) {
            mBinding.nvGameTime.setVisibility(VISIBLE);
            if (countTime <= 10) {
                mBinding.flFinalTime.setVisibility(VISIBLE);
                mBinding.tvFinalCountdown.setText(String.valueOf(countTime));
            }
            mBinding.nvGameTime.setText(countTime + "s");
        } else {
            mBinding.nvGameTime.clearAnimation();
            mBinding.nvGameTime.setVisibility(GONE);
        }
    }

    /**
     * The flag records whether the request came from the back button. A new dialog is built on
     * each call, and "continue" just closes it.
     */
    public void onUserDeplane(boolean isBackClick) {
        gameActInterface.setClickBack(isBackClick);
        String title = gameAct.getString(R.string.gem_game_sure_settlement_title);
        String message =  gameAct.getString(R.string.unified_candyparty_sure_settlement_title);
        userDeplaneDlg = new CommonDialog.Builder(gameAct)
                .setDimAmount(0.5f)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(gameAct.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends exit command 9, asks the host to upload a picture, and
                        // then switches to the progress dialog.
                        gameOptionMessage((byte) 9);
                        gameActInterface.onUserUploadPic();
                        setDeplanePressDlg(true);
                    }
                })
                .setNegativeButton(gameAct.getString(R.string.continue_play), null)
                .create();
        userDeplaneDlg.show();
    }

    public void setDeplanePressDlg(boolean isShow) {
        // The confirmation dialog is closed in both cases so the two dialogs never show together.
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            userDeplaneDlg.dismiss();
        }
        if (isShow) {
            // The progress text depends on whether the exit was caused by time running out.
            String tip = gameActInterface.isTimeOverDeplane() ? gameAct.getString(R.string.unified_candyparty_settlement_pressing_time_over)
                    : gameAct.getString(R.string.unified_candyparty_settlement_pressing);
            userDeplanePressDlg = ArcadeDlgUtils.showDeplaneUnifiedDlg(gameAct, tip);
            gameActInterface.setDeplanePressTime(5);
            // Any pending message 11 is removed before sending a new one, so repeated calls leave
            // one queued message and not several.
            gameActInterface.getHandler().removeMessages(11);
            gameActInterface.getHandler().sendEmptyMessage(11);
        } else {
            if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.dismiss();
            }
        }
    }

    public void setTimeDeplanePressDlg(int time) {
        // This only has effect while the progress dialog is showing and contains tv_message. A
        // positive time is formatted into the HTML message; zero or less uses the plain text.
        if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
            TextView message = userDeplanePressDlg.findViewById(R.id.tv_message);
            if (message != null) {
                if (time > 0) {
                    message.setText(Html.fromHtml(gameAct.getString(R.string.gem_game_settlement_pressing_message,  time)));
                } else {
                    message.setText(gameAct.getString(R.string.gem_game_settlement_pressing_message_nor));
                }
            }
        }
    }

    /**
     * A virtual game hides the room chrome: start group, hint bar, close, network state, help and
     * amount. Other games show the room amount as coins, the room name and the hint bar.
     */
    public void videoComplete() {
        onVideoComplete(gameActInterface.getGameType(), gameActInterface.getRoomAmount());
        if (isVirtualGame()) {
            mBinding.groupStart.setVisibility(GONE);
            mBinding.viewHide.setVisibility(GONE);
            mBinding.ivCloseMain.setVisibility(GONE);
            mBinding.stvNetState.setVisibility(GONE);
            mBinding.ivHowPlay.setVisibility(GONE);
            mBinding.tvRoomAmount.setVisibility(GONE);
        } else {
            mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameActInterface.getRoomAmount()));
            mBinding.tvRoomName.setVisibility(VISIBLE);
            mBinding.viewHide.setVisibility(VISIBLE);
            mBinding.tvRoomName.setText(ConvertUtil.NVL(gameActInterface.getRoomName(), ""));
        }
    }

    public void updateCenterTime(String timeStr) {
        mBinding.tvTime.setText(timeStr);
    }

    /**
     * While a hold is active, tvRoomAmount shows the remaining seconds (for example "12s") and the
     * start button reads continue; at zero the coin amount and the normal start label come back.
     */
    public void setHoldTime(int timeHold) {
        if (timeHold > 0) {
            mBinding.tvRoomAmount.setText(timeHold + "s");
            mBinding.tvStartPlay.setText(gameAct.getString(R.string.continue_game));
        } else {
            mBinding.tvRoomAmount.setText(gameAct.getString(R.string.recharge_coin_num, gameActInterface.getRoomAmount()));
            mBinding.tvStartPlay.setText(gameAct.getString(R.string.room_start_play));
        }
    }
}
