/*
 * Drives the control panel of a four-seat arcade game room: seat portraits, start, continue and
 * add-fire buttons, a joystick, countdowns and the leave-game dialogs. User input (joystick moves,
 * taps on seat buttons and dialog confirmations) is turned into gameOptionMessage calls with a
 * one-byte code and optional extra text. State is shared with the hosting EverydayGoGameAct
 * through its public fields (currentPlayerStr, isSelfGaming, hasClickClose, pressDeplaneTime,
 * amounts) and its handler, whose queued messages are cancelled here when a phase ends. Per-seat
 * views are located by child index in several rows, with seat numbers always checked to be in 1..4
 * first.
 */
package caltetra.com.coinparty.modular.arcadegame.everydaygo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.databinding.EverydayGoOperateLayoutBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseMultiPlayerOptLayout;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EverydayGoOptLayout extends BaseMultiPlayerOptLayout {

    private final static Logger log = LoggerFactory.getLogger(EverydayGoOptLayout.class);
    private static final String TAG = "EverydayGoOptLayout";

    /**
     * Four-direction joystick; its callbacks highlight one arrow icon and send the matching
     * direction code.
     */
    private RockerView rockerView;
    /**
     * Hosting activity, cast from the constructor context, so this view can only be inflated
     * inside EverydayGoGameAct.
     */
    private EverydayGoGameAct mContext;
    /**
     * Last direction reported by the joystick, compared against each new report to detect repeats.
     */
    private RockerView.Direction curDirection;
    /**
     * Time of the last repeated same-direction send; 0 means no repeat has been sent yet.
     */
    private long timeRepeatDirect;
    private View rl_arrow;
    private View rl_fire;

    private LinearLayout ll_deplane_press;
    private LinearLayout ll_start_play;
    private LinearLayout ll_continue_play;
    private LinearLayout ll_add_fire;
    private LinearLayout ll_players;

    private ImageView eventIv_left;
    private ImageView eventIv_right;
    private ImageView eventIv_up;
    private ImageView eventIv_down;
    /**
     * Arrow icon currently lit at full alpha, or null when none is lit; it is put back to 0.5
     * alpha before another is lit.
     */
    private ImageView curEventView;

    /**
     * Settlement marker in the same "@#"-separated format used for the add-fire extra info.
     */
    public static final String DEVIL_OPTION_SETTLE_NORMAL = "1@#";
    private Dialog startTipDlg;
    /**
     * Handler message code cancelled together with message 3 when the user leaves the game.
     */
    private static final int USER_FIRE_TIME_ANIM = 10;
    private Dialog userDeplaneDlg;
    private Dialog deplanePressDlg;
    private Dialog buyShellDlg;
    /**
     * Looping scale pulse for the game countdown, built once and reused on later starts.
     */
    private AnimatorSet animatorTime;
    private EverydayGoOperateLayoutBinding mBinding;
    public int bannerChargeType;
    /**
     * Fire package last chosen in the buy dialog, kept so onFireAddSuc can report its bullet count
     * and cost.
     */
    private DevilFireBean devilFireBean;

    public EverydayGoOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A context that is not an EverydayGoGameAct throws ClassCastException here.
        mContext = (EverydayGoGameAct) context;
        initView();
    }

    /**
     * Inflates the panel layout and attaches it to this view; mBinding is null until this has run.
     */
    public void initBinding(Context context){
        mBinding = EverydayGoOperateLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * mBinding is read right after super.initView(), so the binding has to exist by the time this
     * body runs.
     */
    protected void initView() {
        super.initView();
        mContext = (EverydayGoGameAct) context;
        rockerView = findViewById(R.id.rockerView);
        rl_arrow = mBinding.rlArrow;
        rl_fire = findViewById(R.id.rl_fire);
        ll_deplane_press = findViewById(R.id.ll_deplane_press);
        ll_start_play = findViewById(R.id.ll_start_play);
        ll_continue_play = findViewById(R.id.ll_continue_play);
        ll_add_fire = findViewById(R.id.ll_add_fire);
        ll_players = findViewById(R.id.ll_players);
        eventIv_left = findViewById(R.id.eventIv_left);
        eventIv_right = findViewById(R.id.eventIv_right);
        eventIv_up = findViewById(R.id.eventIv_up);
        eventIv_down = findViewById(R.id.eventIv_down);

        // The four arrays are ordered seat 1 to seat 4, so array index = seat number - 1.
        mViewDeplanes = new View[]{mBinding.stvPlayer1Deplane, mBinding.stvPlayer2Deplane,
                mBinding.stvPlayer3Deplane, mBinding.stvPlayer4Deplane};
        mViewStarts = new TextView[]{mBinding.stvStartGamePlayer1, mBinding.stvStartGamePlayer2,
                mBinding.stvStartGamePlayer3, mBinding.stvStartGamePlayer4};
        mViewAddFire = new View[]{mBinding.stvAddFire1, mBinding.stvAddFire2,
                mBinding.stvAddFire3, mBinding.stvAddFire4};
        mViewContinues = new ViewGroup[]{mBinding.fytContinuePlayer1, mBinding.fytContinuePlayer2,
                mBinding.fytContinuePlayer3, mBinding.fytContinuePlayer4};
        initListener();
        setPosNumEvent();
    }

    /**
     * Wires the confirm and cancel icons, the joystick and the four add-fire buttons; joystick
     * callbacks arrive in move mode, so direction is called repeatedly while the stick is held.
     */
    private void initListener() {
        mBinding.ivRepeatCancel.setOnClickListener(singleClickListener);
        mBinding.ivConfirm.setOnClickListener(singleClickListener);
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        // DIRECTION_4_ROTATE_45 limits reports to up, down, left and right.
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                // repeated moves in the same direction are throttled to one per 75 ms
                if (direction == curDirection) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: repeats at 0, 40 and 80 ms after a repeat was sent at time T send
                    // at T and T+80 only, because 40 < 75.
                    if (timeRepeatDirect == 0 || currentTimeMillis - timeRepeatDirect >= 75) {
                        timeRepeatDirect = currentTimeMillis;
                        curDirection = direction;
                        dealDirectionOperate(true);
                    }
                } else {
                    // A change of direction is sent at once with no throttle check.
                    curDirection = direction;
                    dealDirectionOperate(true);
                }
            }

            @Override
            public void onFinish() {
                // Releasing the stick only dims the lit arrow; no stop code is sent.
                releaseCurEventView();
            }

            @Override
            public void onLongClickCallBack(int type, RockerView.Direction direction) {

            }
        });

        for(View view:mViewAddFire){
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * On completion the start row is shown only to a user who is not already playing, and the room
     * cost and game type are passed on to the video-complete handling.
     */
    @Override
    protected void onComplete() {
        super.onComplete();
        if (!mContext.isSelfGaming){
            ll_start_play.setVisibility(VISIBLE);
        }
        mBinding.tvTime.setVisibility(VISIBLE);
        onVideoComplete(mContext.gameType,mContext.roomAmount);
    }

    /**
     * Lights the arrow for curDirection and, when sendSocket is true, sends its code: up 8, down
     * 7, left 5, right 6, the same codes the arrow icon taps send. A direction outside these four
     * lights nothing and sends nothing.
     */
    private void dealDirectionOperate(boolean sendSocket) {
        // Dimming the previous arrow first keeps at most one arrow lit.
        releaseCurEventView();
        if (curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = eventIv_up;
            curEventView.setAlpha(1f);

            if (sendSocket)
                gameOptionMessage((byte) 8);
        } else if (curDirection == RockerView.Direction.DIRECTION_DOWN) {
            curEventView = eventIv_down;
            curEventView.setAlpha(1f);
            if (sendSocket)
                gameOptionMessage((byte) 7);
        } else if (curDirection == RockerView.Direction.DIRECTION_LEFT) {
            curEventView = eventIv_left;
            curEventView.setAlpha(1f);
            if (sendSocket)
                gameOptionMessage((byte) 5);
        } else if (curDirection == RockerView.Direction.DIRECTION_RIGHT) {
            curEventView = eventIv_right;
            curEventView.setAlpha(1f);
            if (sendSocket)
                gameOptionMessage((byte) 6);
        }
    }

    /**
     * Restores the lit arrow to the 0.5 alpha used for idle arrows and forgets it.
     */
    private void releaseCurEventView() {
        if (curEventView != null) {
            curEventView.setAlpha(0.5f);
            curEventView = null;
        }
    }

    /**
     * Routes taps by view id; seat buttons carry their seat number as a string tag, which is read
     * with getTag().toString().
     */
    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {

            int i = v.getId();
            if (i == R.id.stv_player1_deplane || i == R.id.stv_player2_deplane
                    || i == R.id.stv_player3_deplane || i == R.id.stv_player4_deplane) {
                onUserDeplane();
            } else if (i == R.id.stv_start_game_player1 || i == R.id.stv_start_game_player2 || i == R.id.stv_start_game_player3
                    ||i == R.id.stv_start_game_player4 ) {
                String playerStr = v.getTag().toString();
                onUserStartGame(playerStr);
            } else if (i == R.id.fyt_continue_player1 || i == R.id.fyt_continue_player2 || i == R.id.fyt_continue_player3
                    || i == R.id.fyt_continue_player4) {
                String playerStr = v.getTag().toString();
                // The tapped seat becomes the current seat before code 1 is sent, so later
                // seat-indexed updates target it.
                mContext.currentPlayerStr = playerStr;
                gameOptionMessage((byte) 1);
            } else if (i ==R.id.ivRepeatCancel ){
                gameOptionMessage((byte) 12);

            } else if (i == R.id.ivConfirm) {
                gameOptionMessage((byte) 11);
            }
        }
    };

    /**
     * Asks the user to confirm leaving; hasClickClose picks between the leave-room and settle
     * wording for both title and message.
     */
    protected void onUserDeplane() {
        String title = mContext.getString(mContext.hasClickClose ? R.string.sure_deplane_title : R.string.sure_settlement_title);
        String message =  mContext.getString(mContext.hasClickClose?R.string.unified_everyday_sure_deplane_title:R.string.unified_everyday_sure_settlement_title);
        userDeplaneDlg = new CommonDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the waiting dialog, stops the pending handler messages
                        // 3 and USER_FIRE_TIME_ANIM, hides the countdown, sends code 9 and asks
                        // the activity to upload a picture.
                        showDeplanePressDlg();
                        mContext.getHandler().removeMessages(3);
                        mContext.getHandler().removeMessages(USER_FIRE_TIME_ANIM);
                        setPlayCountTime(0);
                        gameOptionMessage((byte) 9);
                        mContext.onUserUploadPic();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.continue_play), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing to keep playing clears hasClickClose, so a later prompt uses
                        // the settle wording.
                        mContext.hasClickClose = false;
                    }
                })
                .create();
        // Any exception while showing the dialog is swallowed, leaving no prompt on screen.
        try {
            userDeplaneDlg.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the leave-in-progress dialog whose positive button stays locked for pressDeplaneTime
     * seconds, starting at 5.
     */
    public void showDeplanePressDlg() {
        String title = mContext.getString(R.string.devil_deplaning);
        String positiveText = mContext.getString(mContext.hasClickClose ? R.string.exit_room : R.string.exit);
        String message =  mContext.getString(mContext.isTimeOverDeplane ? R.string.unified_everyday_deplane_press_message_time_over : R.string.unified_everyday_deplane_press_message);
        mContext.pressDeplaneTime = 5;
        // Cleared so the activity can record whether the server answered the leave request during
        // this wait.
        mContext.isReceiveDeplaneMessage = false;
        // Removing message 6 before sending it keeps only one message 6 queued even if this dialog
        // is opened twice.
        mContext.getHandler().removeMessages(6);
        mContext.getHandler().sendEmptyMessage(6);
        deplanePressDlg = DevilDialogUtils.showDeplanePressDlg(mContext, title, message, positiveText,
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The close icon exits the room at once, without waiting for the lock.
                        if (v.getId() == R.id.iv_close_dialog) {
                            mContext.exitRoom();
                        } else {
                            // The positive button does nothing until the activity has lowered
                            // pressDeplaneTime to 0.
                            if (mContext.pressDeplaneTime > 0) {
                                return;
                            }
                            if (mContext.hasClickClose) {
                                mContext.exitRoom();
                            } else {
                                hideDeplanePressDlg();
                                // Staying in the room ends the user's play, marks the leave as
                                // forced and switches the panel to the leave-pressing view.
                                mContext.isSelfGaming = false;
                                mContext.isForceDeplane = true;
                                setDeplanePressingView();
                            }
                        }
                    }
                });
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (null != mContext && !mContext.isFinishing())
            deplanePressDlg.show();
    }

    /**
     * Refreshes the locked button text each tick; for time 3 it shows the label followed by "(3s)"
     * in a second colour and stays disabled, and at 0 it shows the plain label and is enabled.
     */
    public void setDeplanePressDlgTime(int time) {
        // Does nothing when the dialog was never created or is already closed.
        if (null != deplanePressDlg && deplanePressDlg.isShowing()) {
            String positiveText = mContext.getString(mContext.hasClickClose ? R.string.exit_room : R.string.exit);
            TextView tv_positive = deplanePressDlg.findViewById(R.id.tv_positive);
            if (time > 0) {
                tv_positive.setEnabled(false);
                tv_positive.setText(Html.fromHtml("<font color='#CAB7FF'>"+positiveText+"</font>  <font color='#D541FF'>(" + time + "s)</font>"));
            } else {
                tv_positive.setEnabled(true);
                tv_positive.setText(positiveText);
            }
        }
    }


    public void hideDeplanePressDlg() {
        DialogUtils.hideDialog(deplanePressDlg);
    }

    /**
     * Handles the add-fire buttons; the arrow icon ids send the same direction codes as the
     * joystick.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.stv_add_fire1|| i == R.id.stv_add_fire2 || i == R.id.stv_add_fire3
                    || i == R.id.stv_add_fire4) {
                // The buy dialog is created once; later taps only re-show it when it is hidden.
                if (null == buyShellDlg) {//创建一个buyShellDlg
                    DevilDialogUtils.OnBuyShellItemClickListener onBuyShellItemClickListener = new DevilDialogUtils.OnBuyShellItemClickListener() {
                        @Override
                        public void onBuyShellItemClick(DevilFireBean devilFireBean, int type) {
                            // A null selection is ignored and leaves the dialog open.
                            if (null != devilFireBean) {
                                buyShellDlg.dismiss();
                                // Cost = roomAmount × package amount; e.g. roomAmount 10 and
                                // amount 5 need at least 50 coins and send extra info
                                // "50@#5@#<bullet>@#" with code 2.
                                if (mContext.userAmount >= mContext.roomAmount * devilFireBean.amount) {
                                    mContext.showProgressDialog(mContext.getString(R.string.unified_everyday_fire_adding));
                                    EverydayGoOptLayout.this.devilFireBean = devilFireBean;
                                    String extraInfo = (mContext.roomAmount * devilFireBean.amount) + "@#" + devilFireBean.amount + "@#" + devilFireBean.bullet + "@#";
                                    gameOptionMessage((byte) 2, extraInfo);
                                } else {
                                    // With too few coins a recharge dialog is opened instead and
                                    // the recharge source is recorded.
                                    mContext.showRechargeDlg(mContext.getString(R.string.charge_coin));
                                    RechargeSourceBean.getInstance().onStartRecharge("6");
                                }
                            }
                        }
                    };
                    buyShellDlg = DevilDialogUtils.showBuyShellDlg(mContext, mContext.gameType,mContext.roomAmount, mContext.arcadeConfigs, onBuyShellItemClickListener);
                }else if (!buyShellDlg.isShowing()) {
                    buyShellDlg.show();
                }
           }else if(i == R.id.eventIv_left){
                gameOptionMessage((byte) 5);
            }else if(i == R.id.eventIv_right){
                gameOptionMessage((byte) 6);
            }else if(i == R.id.eventIv_up){
                gameOptionMessage((byte) 8);
            }else if(i == R.id.eventIv_down){
                gameOptionMessage((byte) 7);
            }
        }
    };


    /**
     * Called after a successful add-fire; hides the progress dialog and, if a package was chosen,
     * toasts its bullet count and total cost.
     */
    public void onFireAddSuc(){
        mContext.hideLoadingDialog();
        if (null!=devilFireBean){
            ToastUtilWraps.showToast(mContext.getString(R.string.unified_everyday_go_add_suc,devilFireBean.bullet,devilFireBean.amount*mContext.roomAmount));
        }
    }

    /**
     * Confirms taking seat playerStr before sending code 1 with that seat; a dialog already on
     * screen blocks a second one from double taps.
     */
    public void onUserStartGame(String playerStr) {
        if (null != startTipDlg && startTipDlg.isShowing()) return;
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.devil_play_title, playerStr));
        startTipDlg = builder.setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMStatisticsHelper.onEvent(mContext, "devil_play_yes");
                gameOptionMessage((byte)1, "", playerStr);
            }
        }).setNegativeButton(mContext.getString(R.string.common_cancel), null).create();
        DialogUtils.showDialog(mContext, (CommonDialog) startTipDlg);
    }

    /**
     * Enters (playing = true) or leaves the playing layout for the current seat. Hold countdown
     * and handler message 2 are stopped either way.
     */
    public void setPlayViewState(boolean playing) {
        if (playing) {
            onStartPlayStatus();
        }
        ll_start_play.setVisibility(playing ? GONE : VISIBLE);
        ll_deplane_press.setVisibility(GONE);
        mContext.getHandler().removeMessages(2);
        setHoldTime(0);
        rl_arrow.setVisibility(playing ? VISIBLE : GONE);
        rl_fire.setVisibility(playing ? VISIBLE : GONE);
        // With playing false the portrait is empty, so setPlayUserViewState hides the seat and
        // shows its start button again.
        setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr),
                playing ? UserUtils.getPortrait(mContext) :
                "", true, 1, UserUtils.getUserLevel(mContext));
    }

    /**
     * Shows the leave-pressing row for the current seat only and hides the start, continue, arrow
     * and fire controls; seat numbers outside 1..4, including an unparsable string, leave the
     * panel untouched.
     */
    public void setDeplanePressingView() {
        String currentPlayerStr = mContext.currentPlayerStr;
        int playerNum = NumberUtils.getIntValue(currentPlayerStr);
        if (playerNum > 0 && playerNum <= 4) {
            ll_deplane_press.setVisibility(VISIBLE);
            ll_start_play.setVisibility(GONE);
            ll_continue_play.setVisibility(GONE);
            rl_arrow.setVisibility(GONE);
            rl_fire.setVisibility(GONE);

            // Seat n uses child 2n-1 in the add-fire row and child 2n-2 in the start, continue and
            // leave rows; seat 3 gives add-fire child 5 and leave child 4.
            View addFire = ll_add_fire.getChildAt(playerNum * 2 - 1);
            if (addFire != null) {
                addFire.setVisibility(INVISIBLE);
            }
            ViewGroup playerView = (ViewGroup) ll_players.getChildAt(playerNum - 1);
            if (playerView != null) {
                // Child 2 of a seat view is the in-play marker, hidden once the seat is leaving.
                playerView.getChildAt(2).setVisibility(GONE);
            }
            int childCount = ll_deplane_press.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ll_deplane_press.getChildAt(i);
                if (childAt != null) {
                    childAt.setVisibility(i == playerNum * 2 - 2 ? VISIBLE : INVISIBLE);
                }
            }
        }
    }

    /**
     * Restores a seat on entering a room. gamingOthers 1 marks the local user as playing and
     * switches to the playing layout; other values show the seat as taken and force the hold
     * countdown to leftHoldTime.
     */
    public void setInRoomPlayState(int playerNum, String playerPortrait, int gamingOthers, int leftHoldTime) {
        if (gamingOthers == 1) {
            mContext.isSelfGaming = true;
            setPlayViewState(true);
        } else {
            ll_start_play.setVisibility(GONE);
            ll_deplane_press.setVisibility(GONE);
            setHoldTime(leftHoldTime, true);
            setPlayUserViewState(playerNum, playerPortrait, true, gamingOthers, UserUtils.getUserLevel(mContext));
        }
    }

    /**
     * Updates seat playerNum: a non-empty portrait shows the seat and hides its start button; an
     * empty portrait hides the seat, shows its start button and hides its add-fire and leave
     * items. Seat views hold the portrait at child 0, level badge at child 1 and in-play marker at
     * child 2.
     */
    public void setPlayUserViewState(int playerNum, String playerPortrait, boolean playing, int gamingOthers, int userLevel) {
        if (playerNum > 0 && playerNum <= 4) {
            ViewGroup playerView = (ViewGroup) ll_players.getChildAt(playerNum - 1);
            if (null != playerView) {
                if (!StringUtil.isEmpty(playerPortrait)) {
                    playerView.setVisibility(View.VISIBLE);
                    ImageView iv_player_portrait = (ImageView) playerView.getChildAt(0);
                    View iv_catching = playerView.getChildAt(2);
                    CommonShapeTextView fl_user_level = (CommonShapeTextView) playerView.getChildAt(1);

                    if (playing) {
                        int currentLv = UserUtils.getUserLevel(mContext);
                        // Levels above 5 get a 2 dp padded frame drawable picked by level; lower
                        // levels get no frame.
                        if (currentLv > 5) {//头像底
                            int padding = DensityUtils.dp2px(2);
                            iv_player_portrait.setPadding(padding, padding, padding, padding);
                            Drawable userHeaderBg = ContextCompat.getDrawable(mContext, UserUtils.getUserHeaderBg(currentLv));
                            iv_player_portrait.setBackground(userHeaderBg);
                        } else {
                            iv_player_portrait.setPadding(0, 0, 0, 0);
                            iv_player_portrait.setBackground(null);
                        }

                        playerView.setAlpha(1f);
                        fl_user_level.setFillColor(Color.parseColor("#FEE202"));
                        fl_user_level.setTextColor(ContextCompat.getColor(mContext, R.color.color_A95407));
                        // Only value 1 shows the add-fire button and in-play marker and hides the
                        // seat's leave item.
                        if (gamingOthers == 1) {//在玩,
                            View addFire = ll_add_fire.getChildAt(playerNum * 2 - 1);
                            if (addFire != null) {
                                addFire.setVisibility(View.VISIBLE);
                            }
                            iv_catching.setVisibility(View.VISIBLE);
                            View deplaneItem = ll_deplane_press.getChildAt(playerNum * 2 - 2);
                            if (deplaneItem != null) {
                                deplaneItem.setVisibility(INVISIBLE);
                            }
                        } else {
                            iv_catching.setVisibility(GONE);
                        }
                    } else {
                        iv_player_portrait.setPadding(0, 0, 0, 0);
                        iv_player_portrait.setBackground(null);
                        playerView.setAlpha(0.8f);
                        iv_catching.setVisibility(View.GONE);
                        fl_user_level.setFillColor(Color.parseColor("#242360"));
                        fl_user_level.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    ViewHelper.display(playerPortrait, iv_player_portrait, R.drawable.default_image);

                    View start = ll_start_play.getChildAt(playerNum * 2 - 2);
                    if (start != null) {
                        start.setVisibility(INVISIBLE);
                    }
                } else {
                    playerView.setVisibility(GONE);
                    View start = ll_start_play.getChildAt(playerNum * 2 - 2);
                    if (start != null) {
                        start.setVisibility(VISIBLE);
                    }
                    View addFire = ll_add_fire.getChildAt(playerNum * 2 - 1);
                    if (addFire != null) {
                        addFire.setVisibility(INVISIBLE);
                    }
                    View deplaneItem = ll_deplane_press.getChildAt(playerNum * 2 - 2);
                    if (deplaneItem != null) {

                        deplaneItem.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the continue countdown for the current seat. When time equals the activity's keepTime,
     * or force is set, playing controls are hidden first; time > 0 then shows the countdown and
     * hides the game countdown, and time <= 0 hides the continue row.
     */
    public void setHoldTime(int time, boolean force) {
        String currentPlayerStr = mContext.currentPlayerStr;
        int playerNum = NumberUtils.getIntValue(currentPlayerStr);
        if (playerNum > 0 && playerNum <= 4) {
            // Seat n uses continue child 2n-2; seat 2 reads child 2, whose child 1 holds the
            // countdown text.
            ViewGroup childAt = (ViewGroup) ll_continue_play.getChildAt(playerNum * 2 - 2);
            TextView tv_user_operate_time = (TextView) childAt.getChildAt(1);
            // The first tick of a hold, when time equals keepTime, is the one that switches off
            // the playing controls, so later ticks only update the text.
            if (time == mContext.keepTime || force) {
                View addFire = ll_add_fire.getChildAt(playerNum * 2 - 1);
                if (addFire != null) {
                    addFire.setVisibility(INVISIBLE);
                }
                rl_arrow.setVisibility(GONE);
                rl_fire.setVisibility(GONE);
                ll_deplane_press.setVisibility(View.GONE);
                ViewGroup playerView = (ViewGroup) ll_players.getChildAt(playerNum - 1);
                if (null != playerView) {
                    playerView.getChildAt(2).setVisibility(GONE);
                }
            }
            if (tv_user_operate_time != null) {
                if (time > 0) {
                    setPlayCountTime(0);
                    ll_continue_play.setVisibility(VISIBLE);
                    tv_user_operate_time.setText(mContext.getString(R.string.devil_continue_play, time));
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    ll_continue_play.setVisibility(GONE);
                    childAt.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Unforced variant: controls are only hidden when time equals keepTime.
     */
    public void setHoldTime(int time) {
        setHoldTime(time, false);
    }

    /**
     * Returns the panel to its idle state: cancels handler messages 3, USER_FIRE_TIME_ANIM and 2,
     * clears both countdowns, then for seats 1 to 4 shows each start button and hides each
     * add-fire button and continue item.
     */
    public void setNorState() {
        rl_arrow.setVisibility(GONE);
        rl_fire.setVisibility(GONE);
        mContext.getHandler().removeMessages(3);
        mContext.getHandler().removeMessages(USER_FIRE_TIME_ANIM);
        setPlayCountTime(0);

        mContext.getHandler().removeMessages(2);
        setHoldTime(0);

        ll_start_play.setVisibility(View.VISIBLE);
        ll_deplane_press.setVisibility(GONE);
        for (int i = 1; i <= 4; i++) {
            View start = ll_start_play.getChildAt(i * 2 - 2);
            if (start != null) {
                start.setVisibility(View.VISIBLE);
            }
            View addFire = ll_add_fire.getChildAt(i * 2 - 1);
            if (addFire != null) {
                addFire.setVisibility(INVISIBLE);
            }
            View childAt = ll_continue_play.getChildAt(i * 2 - 2);
            if (childAt != null) {
                childAt.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Shows the game countdown. The final-seconds overlay is hidden first on every call, so it
     * stays visible only while time is from 1 to 9.
     */
    public void setPlayCountTime(int time) {
        mBinding.flFinalTime.setVisibility(GONE);
        if (time > 0) {
            mBinding.nvGameTime.setVisibility(View.VISIBLE);
            // At 10 s or more, except 60, a running pulse is cancelled and the scale is animated
            // back to 1, so the number is not left stuck enlarged.
            if (time >= 10 && time != 60) {
                if (animatorTime != null) {
                    animatorTime.cancel();
                    mBinding.nvGameTime.animate().scaleX(1.0f).scaleY(1.0f).setDuration(60).start();
                }
                mBinding.nvGameTime.clearAnimation();
            } else if (time == 60) {
                if (animatorTime == null) {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(mBinding.nvGameTime, View.SCALE_X, 1f, 1.1f, 1f);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(mBinding.nvGameTime, View.SCALE_Y, 1f, 1.1f, 1f);
                    translationX.setDuration(1000);
                    translationY.setDuration(1000);
                    translationX.setRepeatCount(-1);
                    translationY.setRepeatCount(-1);
                    animatorTime = new AnimatorSet();
                    animatorTime.playTogether(translationX, translationY);
                }
                animatorTime.start();
            } else if (time <= 10) {
                mBinding.flFinalTime.setVisibility(VISIBLE);
                mBinding.tvFinalCountdown.setText(String.valueOf(time));
            }
            mBinding.nvGameTime.setText("" + time);
        } else {
            if (animatorTime != null) {
                animatorTime.cancel();
                mBinding.nvGameTime.animate().scaleX(1.0f).scaleY(1.0f).setDuration(60).start();
            }
            mBinding.nvGameTime.clearAnimation();
            mBinding.nvGameTime.setVisibility(GONE);
        }
    }

    /**
     * Sets the text of the central time label shown after completion.
     */
    public void updateCenterTime(String text) {
        mBinding.tvTime.setText(text);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Four seats, matching the 1..4 seat checks used throughout this layout.
     */
    @Override
    protected int getMaxPosition() {
        return 4;
    }

    public void systemMsg(String content, int linkTo) {

    }

    public void updateUserPlayHeadView() {

    }

    public void setStared(boolean isStared) {

    }

    public void setRuleUrl(String ruleUrl) {

    }
}
