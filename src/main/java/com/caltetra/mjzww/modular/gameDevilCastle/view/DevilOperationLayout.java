/*
 * Drives the on-screen controls of a four-seat arcade room: it inflates a fixed layout and turns
 * taps, long presses and joystick directions into byte-coded operation messages sent through
 * CoreOptionUtil. It also switches each seat's start, add-fire, continue and settling views as the
 * host activity reports game state. Messages normally take their seat from
 * mContext.currentPlayerStr; only the start confirmation uses the seat that was tapped. State is
 * shared with DevilCastleMainAct through its public fields (balances, isSelfGame, isQuitDeplane,
 * isTimeOverDeplane, countdowns) and its Handler, whose messages 2, 3 and 6 are cancelled or
 * restarted here. Seat n maps to child n-1 of ll_players and to child 2n-2 or 2n-1 of the start,
 * continue, add-fire and settling rows, so the layout's child order must keep that pattern.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.OSSUploadPicUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.longevent.LongEventImageView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import com.caltetra.mjzww.modular.gameDevilCastle.ui.DevilCastleMainAct;
import com.caltetra.mjzww.modular.gameDevilCastle.utils.DevilDialogUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class DevilOperationLayout extends FrameLayout {

    /**
     * setFireHoldTime starts the pulse only when the countdown equals this value exactly, so a
     * countdown that skips past 10 never starts it.
     */
    private static final int USER_FIRE_TIME_ANIM = 10;//剩余该秒数时开始射击按钮动画
    /**
     * Prefix of the operation id built in devilOptionMessage, e.g. room 88 and seat "2" give
     * "DG-88-2".
     */
    public static final String DEVIL_PLAYER_OPERATE_START_STRING = "DG-";

    /**
     * Settle payload for a forced leave: the int 0 joined to the separator by string
     * concatenation; onUserDeplane chooses it when isQuitDeplane is true.
     */
    private static final String DEVIL_OPTION_SETTLE_FORCE = 0+Constans.BARRAGE_SPLITE_REGEX;
    /**
     * Settle payload for a normal settlement, sent when isQuitDeplane is false.
     */
    private static final String DEVIL_OPTION_SETTLE_NORMAL = 1+Constans.BARRAGE_SPLITE_REGEX;

    private static final String TAG = "DevilOperationLayout";
    /**
     * Created on the first add-fire tap and reused afterwards; onUserOverTimeDeplane dismisses it
     * if it is showing.
     */
    private Dialog buyShellDlg;
    private Dialog userDeplaneDlg;

    private LongEventImageView iv_devil_fire;
    private ImageView iv_double_fire;
    private ImageView eventIv_up;
    private ImageView eventIv_down;
    private ImageView eventIv_left;
    private ImageView eventIv_right;
    private TextView tv_countdown;

    private View stv_player1_deplane;
    private View stv_player2_deplane;
    private View stv_player3_deplane;
    private View stv_player4_deplane;

    private View stv_start_game_player1;
    private View stv_start_game_player2;
    private View stv_start_game_player3;
    private View stv_start_game_player4;

    private View stv_add_fire1;
    private View stv_add_fire2;
    private View stv_add_fire3;
    private View stv_add_fire4;


    private View stv_continue_player1;
    private View stv_continue_player2;
    private View stv_continue_player3;
    private View stv_continue_player4;

    private LinearLayout ll_start_play;
    private LinearLayout ll_continue_play;
    private LinearLayout ll_deplane_press;
    private LinearLayout ll_add_fire;
    private LinearLayout ll_players;
    /**
     * Replaced on each showDeplanePressDlg call; setDeplanePressDlgTime and hideDeplanePressDlg
     * act on the latest instance.
     */
    private Dialog deplanePressDlg;

    /**
     * Set by casting the constructor's context, so the view can only be inflated inside
     * DevilCastleMainAct; any other context throws ClassCastException.
     */
    private DevilCastleMainAct mContext;
    private RockerView rockerView;
    private View rl_arrow;
    private View rl_fire;
    /**
     * Last joystick direction handled; used with timeRepeatDirect to tell a repeat from a change.
     */
    private RockerView.Direction curDirection;
    /**
     * Arrow image currently shown as pressed, or null when none is pressed.
     */
    private ImageView curEventView;
    /**
     * Time in milliseconds of the last resend of an unchanged direction; 0 means no resend has
     * happened yet.
     */
    private long timeRepeatDirect;
    /**
     * Last package picked in the buy dialog, read by onFireAddSuc to fill the success toast.
     */
    private DevilFireBean devilFireBean;
    /**
     * Pulse animation for the fire button, built the first time the countdown reaches
     * USER_FIRE_TIME_ANIM and reused after that.
     */
    private AnimatorSet animatorFire;


    /**
     * Handles the leave, start and continue buttons of all four seats; start and continue read the
     * seat string from the button's tag, so each of those buttons needs a non-null tag.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if(id == R.id.stv_player1_deplane || id == R.id.stv_player2_deplane || id == R.id.stv_player3_deplane || id == R.id.stv_player4_deplane){
                onUserDeplane();
            }else if(id == R.id.stv_start_game_player1 || id == R.id.stv_start_game_player2 || id == R.id.stv_start_game_player3 || id == R.id.stv_start_game_player4){
                String positionStr = v.getTag().toString();
                onUserStartGame(positionStr,false);
            }else if(id == R.id.stv_continue_player1 || id == R.id.stv_continue_player2 || id == R.id.stv_continue_player3 || id == R.id.stv_continue_player4){
                String positionStr = v.getTag().toString();
                // A balance equal to the room amount is enough; e.g. balance 20 and room amount 20
                // continues, balance 19 opens the recharge dialog.
                if(mContext.userAmount >= mContext.roomAmount){//余额足够
                    // The seat is stored before sending because devilOptionMessage reads
                    // currentPlayerStr; swapping these lines would send code 12 for the previous
                    // seat.
                    mContext.currentPlayerStr = positionStr;
                    devilOptionMessage((byte) 12);
                }else{
                    mContext.showRechargeDlg(mContext.getString(R.string.devil_charge_no_money_tip));
                }
            }
        }
    };
    /**
     * Handles the four add-fire buttons, the double-fire button (code 3) and the arrow images.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.stv_add_fire1:
                case R.id.stv_add_fire2:
                case R.id.stv_add_fire3:
                case R.id.stv_add_fire4:
                    // The first tap builds the dialog from the room's arcadeConfigs and keeps it;
                    // later taps only reshow it when it is hidden.
                    if (buyShellDlg == null) {
                        DevilDialogUtils.OnBuyShellItemClickListener listener = new DevilDialogUtils.OnBuyShellItemClickListener() {
                            @Override
                            public void onBuyShellItemClick(DevilFireBean devilFireBean) {
                                if (devilFireBean != null) {
                                    // The dialog closes before the balance check, so it is gone
                                    // whether the purchase is sent or the recharge prompt appears.
                                    buyShellDlg.dismiss();
                                    // E.g. balance 50: a package costing 30 is sent, one costing
                                    // 60 opens the recharge dialog instead.
                                    if(mContext.userAmount >= devilFireBean.amount) {//余额足够
                                        mContext.showProgressDialog(mContext.getString(R.string.devil_fire_adding));
                                        // Kept so onFireAddSuc can report bullets and amount once
                                        // the purchase is confirmed.
                                        DevilOperationLayout.this.devilFireBean = devilFireBean;
                                        // Payload is amount, separator, bullets, separator; e.g.
                                        // amount 30 with 100 bullets gives "30", separator, "100",
                                        // separator.
                                        String fireAmountStr = devilFireBean.amount + Constans.BARRAGE_SPLITE_REGEX + devilFireBean.bullet + Constans.BARRAGE_SPLITE_REGEX;
                                        devilOptionMessage((byte) 1,fireAmountStr);
                                    }else{
                                        mContext.showRechargeDlg(mContext.getString(R.string.devil_charge_no_money_tip));
                                    }
                                }
                            }
                        };
                        buyShellDlg = DevilDialogUtils.showBuyShellDlg(mContext, mContext.arcadeConfigs, listener);
                    } else {
                        if (!buyShellDlg.isShowing()) {
                            buyShellDlg.show();
                        }
                    }
                    break;
                // Same codes the joystick sends in dealDirectionOperate: left 4, right 5, up 13,
                // down 6.
                case R.id.eventIv_left:
                    devilOptionMessage((byte) 4);
                    break;
                case R.id.eventIv_right:
                    devilOptionMessage((byte) 5);
                    break;
                case R.id.eventIv_up:
                    devilOptionMessage((byte) 13);
                    break;
                case R.id.eventIv_down:
                    devilOptionMessage((byte) 6);
                    break;
                case R.id.iv_double_fire:
                    devilOptionMessage((byte) 3);
                    break;
            }
        }
    };
    /**
     * A short tap on the fire button sends code 2 and resets the host's fire countdown to 60;
     * removing message 3 before sending it again leaves only one queued.
     */
    private LongEventImageView.ShortClickListener mShortClickListener = new LongEventImageView.ShortClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_devil_fire) {
                devilOptionMessage((byte) 2);//发送射击信息
                mContext.userFireTime = 60;
                mContext.getHandler().removeMessages(3);
                mContext.getHandler().sendEmptyMessage(3);
            }
        }
    };
    /**
     * Repeats while the fire button is held, at the interval given in initListener, doing the same
     * work as a short tap, so each repeat also resets the countdown to 60.
     */
    private LongEventImageView.LongClickRepeatListener mLongEventListener = new LongEventImageView.LongClickRepeatListener() {
        @Override
        public void repeatAction(View view) {
            if(view.getId() == R.id.iv_devil_fire) {
                devilOptionMessage((byte) 2);//发送射击信息
                mContext.userFireTime = 60;
                mContext.getHandler().removeMessages(3);
                mContext.getHandler().sendEmptyMessage(3);

            }
        }
    };

    /**
     * Inflation and listener setup run here, so the view is ready as soon as the layout that
     * contains it is inflated.
     */
    public DevilOperationLayout(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = (DevilCastleMainAct) context;
        initView();
    }

    /**
     * Inflates the control layout into this FrameLayout; every findViewById below depends on that
     * inflation coming first.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.devil_operate_layout, this);
        rockerView = findViewById(R.id.rockerView);
        rl_arrow = findViewById(R.id.rl_arrow);
        rl_fire = findViewById(R.id.rl_fire);

        ll_deplane_press = findViewById(R.id.ll_deplane_press);
        ll_start_play = findViewById(R.id.ll_start_play);
        ll_continue_play = findViewById(R.id.ll_continue_play);
        ll_add_fire = findViewById(R.id.ll_add_fire);
        ll_players = findViewById(R.id.ll_players);
        iv_devil_fire = findViewById(R.id.iv_devil_fire);
        iv_double_fire = findViewById(R.id.iv_double_fire);
        eventIv_left = findViewById(R.id.eventIv_left);
        eventIv_right = findViewById(R.id.eventIv_right);
        eventIv_up = findViewById(R.id.eventIv_up);
        eventIv_down = findViewById(R.id.eventIv_down);
        tv_countdown = findViewById(R.id.tv_countdown);

        stv_player1_deplane = findViewById(R.id.stv_player1_deplane);
        stv_player2_deplane = findViewById(R.id.stv_player2_deplane);
        stv_player3_deplane = findViewById(R.id.stv_player3_deplane);
        stv_player4_deplane = findViewById(R.id.stv_player4_deplane);


        stv_start_game_player1 = findViewById(R.id.stv_start_game_player1);
        stv_start_game_player2 = findViewById(R.id.stv_start_game_player2);
        stv_start_game_player3 = findViewById(R.id.stv_start_game_player3);
        stv_start_game_player4 = findViewById(R.id.stv_start_game_player4);

        stv_add_fire1 = findViewById(R.id.stv_add_fire1);
        stv_add_fire2 = findViewById(R.id.stv_add_fire2);
        stv_add_fire3 = findViewById(R.id.stv_add_fire3);
        stv_add_fire4 = findViewById(R.id.stv_add_fire4);

        stv_continue_player1 = findViewById(R.id.stv_continue_player1);
        stv_continue_player2 = findViewById(R.id.stv_continue_player2);
        stv_continue_player3 = findViewById(R.id.stv_continue_player3);
        stv_continue_player4 = findViewById(R.id.stv_continue_player4);

        ViewHelper.setTextTypefaceMianHuaTang(tv_countdown);
        // Listeners are attached last because they need all the views found above.
        initListener();
    }

    private void initListener() {
        iv_double_fire.setOnClickListener(onClickListener);
        iv_devil_fire.setShortClickListener(mShortClickListener);
        // The second argument is the repeat interval handed to LongEventImageView for held
        // presses.
        iv_devil_fire.setLongClickRepeatListener(mLongEventListener,100);
        stv_start_game_player1.setOnClickListener(singleClickListener);
        stv_start_game_player2.setOnClickListener(singleClickListener);
        stv_start_game_player3.setOnClickListener(singleClickListener);
        stv_start_game_player4.setOnClickListener(singleClickListener);

        stv_player1_deplane.setOnClickListener(singleClickListener);
        stv_player2_deplane.setOnClickListener(singleClickListener);
        stv_player3_deplane.setOnClickListener(singleClickListener);
        stv_player4_deplane.setOnClickListener(singleClickListener);


        stv_add_fire1.setOnClickListener(onClickListener);
        stv_add_fire2.setOnClickListener(onClickListener);
        stv_add_fire3.setOnClickListener(onClickListener);
        stv_add_fire4.setOnClickListener(onClickListener);

        stv_continue_player1.setOnClickListener(singleClickListener);
        stv_continue_player2.setOnClickListener(singleClickListener);
        stv_continue_player3.setOnClickListener(singleClickListener);
        stv_continue_player4.setOnClickListener(singleClickListener);


        // Fire presses play no sound, so rapid repeats stay silent.
        iv_devil_fire.setPlaySound(false);
        // Move mode reports directions while the stick is dragged; four directions rotated by 45
        // degrees match the up, down, left and right arrows.
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void direction(RockerView.Direction direction) {
                // An unchanged direction is resent at most once per 75 ms (3 * 25); e.g. last
                // resend at 960 and a report at 1000 (gap 40) is skipped, a report at 1080 (gap
                // 120) is sent and becomes the new timestamp.
                if(direction == curDirection){
                    long currentTimeMillis = System.currentTimeMillis();
                    if(timeRepeatDirect == 0 || currentTimeMillis - timeRepeatDirect >= (3 * 25) ) {
                        timeRepeatDirect = currentTimeMillis;
                        curDirection = direction;
                        dealDirectionOperate();
                    }
                }else{
                    // A new direction is sent at once and does not update timeRepeatDirect, so the
                    // next repeat is timed from the last resend.
                    curDirection = direction;
                    dealDirectionOperate();
                }
            }

            @Override
            public void onFinish() {
                // Releasing the stick only restores the arrow image; no stop message is sent.
                releaseCurEventView();
            }
        });
    }

    /**
     * Shows the start row when the user is not playing; while playing, the start row stays hidden.
     */
    public void onComplete() {
        if(!mContext.isSelfGame) {
            ll_start_play.setVisibility(VISIBLE);
        }
    }

    /**
     * Releases the previous arrow first so only one arrow looks pressed, then marks the new one
     * and sends its code; a direction matching none of the four leaves all arrows released and
     * sends nothing.
     */
    private void dealDirectionOperate() {
        releaseCurEventView();
        if(curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = eventIv_up;
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_up_p));
            devilOptionMessage((byte) 13);//发送上移信息
        }else if(curDirection == RockerView.Direction.DIRECTION_DOWN){
            curEventView = eventIv_down;
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_down_p));
            devilOptionMessage((byte) 6);
        }else if(curDirection == RockerView.Direction.DIRECTION_LEFT){
            curEventView = eventIv_left;
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_left_p));
            devilOptionMessage((byte) 4);
        }else if(curDirection == RockerView.Direction.DIRECTION_RIGHT){
            curEventView = eventIv_right;
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_right_p));
            devilOptionMessage((byte) 5);
        }
    }

    /**
     * Restores the normal image of whichever arrow is pressed and clears curEventView; calling it
     * with nothing pressed does nothing.
     */
    private void releaseCurEventView() {
        if(curEventView != null){
            if(curEventView == eventIv_down) {
                curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_down_n));
            }else if(curEventView == eventIv_up){
                curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_up_n));
            }else if(curEventView == eventIv_left){
                curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_left_n));
            }else if(curEventView == eventIv_right){
                curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_right_n));
            }
            curEventView = null;
        }
    }

    /** 发送操作指令 */
    private void devilOptionMessage(byte operateType){
        // Sends with an empty payload for the current seat.
        devilOptionMessage(operateType,"",mContext.currentPlayerStr);
    }

    /** 发送操作指令 */
    private void devilOptionMessage(byte operateType,String optionData){
        // Sends with the given payload for the current seat.
        devilOptionMessage(operateType,optionData,mContext.currentPlayerStr);
    }

    /** 发送操作指令 */
    private void devilOptionMessage(byte operateType,String optionData,String positionStr){
        // Every path ends here: the id is the prefix, room id, a dash and the seat, followed by
        // the room id, a fixed byte 0 and the payload.
        CoreOptionUtil.getInstance(mContext).devilOptionMessage(operateType,DEVIL_PLAYER_OPERATE_START_STRING + mContext.roomId + "-" + positionStr ,mContext.roomId, (byte) 0,optionData);
    }


    /**用户离开游戏*/
    public void onUserDeplane() {
        // isQuitDeplane selects the leave-room wording; otherwise the settlement wording is shown.
        String titleStr = mContext.getString(mContext.isQuitDeplane ? R.string.sure_deplane_title :R.string.sure_settlement_title);
        String messageStr = mContext.getString(mContext.isQuitDeplane ? R.string.sure_deplane_message :R.string.sure_settlement_message);
        userDeplaneDlg = new CommonDialog.Builder(mContext)
                .setTitle(titleStr)
                .setMessage(messageStr)
                .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {//等待结算中....
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm shows the settling dialog (which starts its own countdown),
                        // stops message 3, clears the fire countdown and pulse, sends code 11 with
                        // the force or normal payload, then uploads the room image.
                        showDeplanePressDlg();
                        mContext.getHandler().removeMessages(3);
                        setFireHoldTime(0);
                        devilOptionMessage((byte) 11,mContext.isQuitDeplane ? DEVIL_OPTION_SETTLE_FORCE : DEVIL_OPTION_SETTLE_NORMAL);
                        OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(mContext.roomId);//自己主动退出结算
                    }
                })
                .setNegativeButton(mContext.getString(R.string.continue_play), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining clears isQuitDeplane so the next prompt uses the settlement
                        // wording.
                        mContext.isQuitDeplane = false;
                    }
                })
                .create();
        userDeplaneDlg.show();
    }

    /**
     * Runs when the user's time runs out: it closes an open leave prompt and buy dialog, then
     * shows the settling dialog and uploads, without sending code 11 as the manual path does.
     */
    public void onUserOverTimeDeplane(){
        if(userDeplaneDlg != null && userDeplaneDlg.isShowing()){
            // Clearing isQuitDeplane here also makes the settling dialog show the plain exit
            // button instead of the exit-room one.
            mContext.isQuitDeplane = false;//超时托管，可能会弹托管询问框，因此退出询问框
            userDeplaneDlg.dismiss();
        }
        if(buyShellDlg != null && buyShellDlg.isShowing()){
            buyShellDlg.dismiss();
        }

        // Set before showDeplanePressDlg, which reads this flag to pick its title and message.
        mContext.isTimeOverDeplane = true;
        showDeplanePressDlg();
        OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(mContext.roomId);
    }

    /**
     * Resets the host's settling countdown to 5, clears isReceiveDeplaneMessage and restarts
     * message 6, then shows a new settling dialog; the button's countdown text is updated through
     * setDeplanePressDlgTime.
     */
    public void showDeplanePressDlg(){
        // The title is left empty for a time-out settlement.
        String title = mContext.isTimeOverDeplane ? "" :"正在结算中...";
        String postiveText = mContext.getString(mContext.isQuitDeplane ? R.string.exit_room :R.string.exit);
        String message = mContext.getString(mContext.isTimeOverDeplane ? R.string.devil_deplane_press_message_time_over :R.string.devil_deplane_press_message);
        mContext.pressDeplaneTime = 5;
        mContext.isReceiveDeplaneMessage = false;
        mContext.getHandler().removeMessages(6);
        mContext.getHandler().sendEmptyMessage(6);
        deplanePressDlg = DevilDialogUtils.showDeplanePressDlg(mContext, title,message,postiveText, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int id = v.getId();
                if(id == R.id.iv_close_dialog){
                    // The close icon finishes the activity in every case.
                    mContext.finish();
                }else{
                    // In leave mode the positive button finishes the activity.
                    if(mContext.isQuitDeplane) {//确定退出房间
                        mContext.finish();
                    }else {
                        // Otherwise the dialog closes, the user is marked as not playing and
                        // force-deplaned, and the seat switches to the local settling view.
                        hideDeplanePressDlg();
                        mContext.isSelfGame = false;
                        mContext.isForceDeplane = true;
                        setDeplanePressingView();//设置本地画面
                    }
                }
            }
        });
        deplanePressDlg.show();
    }

    /**
     * Only acts while the settling dialog is showing; e.g. time 3 disables the button and shows
     * the label in grey followed by "(3s)" in red, while 0 or less enables it with the plain
     * label.
     */
    public void setDeplanePressDlgTime(int time) {
        if(deplanePressDlg != null && deplanePressDlg.isShowing()){
            String postiveText = mContext.getString(mContext.isQuitDeplane ? R.string.exit_room :R.string.exit);
            TextView tv_positive = deplanePressDlg.findViewById(R.id.tv_positive);
            if(time > 0){
                tv_positive.setEnabled(false);
                tv_positive.setText(Html.fromHtml("<font color='#999999'>"+postiveText+"</font>  <font color='#FF465A'>("+time+"s)</font>"));
            }else{
                tv_positive.setEnabled(true);
                tv_positive.setText(postiveText);
            }
        }
    }

    /**
     * Safe to call before any settling dialog exists; it then does nothing.
     */
    public void hideDeplanePressDlg(){
        if(deplanePressDlg!= null){
            deplanePressDlg.dismiss();
        }
    }

    /**
     * Hides the progress dialog shown when the purchase was sent; the toast is skipped if no
     * package was ever chosen.
     */
    public void onFireAddSuc() {
        mContext.hideProgressDialog();
        if(devilFireBean != null) {
            Toaster.toast(mContext.getString(R.string.devil_fire_add_suc, devilFireBean.bullet, devilFireBean.amount));
        }
    }

    /**
     * With isSuc true the dialog shows the recharge-success title and the seat text as its
     * message; otherwise the seat text is the title. Confirm sends code 12 for positionStr, not
     * for currentPlayerStr.
     */
    public void onUserStartGame(final String positionStr,boolean isSuc) {
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        if(isSuc){
            builder.setTitle(mContext.getString(R.string.common_recharge_success));
            builder.setMessage(mContext.getString(R.string.devil_play_title,positionStr));
        }else{
            builder.setTitle(mContext.getString(R.string.devil_play_title,positionStr));
        }
        builder.setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        devilOptionMessage((byte) 12,"",positionStr);
                    }
                })
                .setNegativeButton(mContext.getString(R.string.common_cancel), null)
                .create().show();
    }

    /**
     * Swaps the start row for the arrow and fire controls when starting (and back when stopping),
     * hides the settling row, cancels message 2 and clears the hold countdown.
     */
    public void setPlayViewState(boolean isStart){
        ll_start_play.setVisibility(isStart ? GONE :VISIBLE);
        ll_deplane_press.setVisibility(GONE);
        mContext.getHandler().removeMessages(2);
        setHoldTime(0);
        rl_arrow.setVisibility(isStart ? VISIBLE :GONE);
        rl_fire.setVisibility(isStart ? VISIBLE :GONE);
        // Stopping passes an empty avatar, which hides the own seat and shows its start button
        // again; starting shows the user's portrait with the playing marks of jobType 1.
        setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr),isStart ? UserUtils.getPortrait(mContext) : "",true,1);
    }

    /**
     * 显示结算中的界面
     */
    public void setDeplanePressingView() {
        // Seats outside 1 to 4 are ignored; e.g. seat 3 hides add-fire child 5 and the playing
        // mark of seat child 2, and shows settling child 4.
        int position = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if(position > 0 && position <= 4){
            ll_deplane_press.setVisibility(VISIBLE);
            ll_start_play.setVisibility(GONE);
            ll_continue_play.setVisibility(GONE);
            rl_arrow.setVisibility(GONE);
            rl_fire.setVisibility(GONE);

            View view = ll_add_fire.getChildAt(position * 2 - 1);
            if(view != null) {
                view.setVisibility(View.INVISIBLE);
            }

            RelativeLayout seat = (RelativeLayout) ll_players.getChildAt(position - 1);
            if(seat != null) {
                // Child 2 of a seat layout is the playing mark, the same child
                // setPlayUserViewState toggles.
                seat.getChildAt(2).setVisibility(View.GONE);
            }


            view = ll_deplane_press.getChildAt(position * 2 - 2);
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * jobType 1 marks the user as playing and shows the full play view; any other value hides the
     * start row, shows the hold countdown with the continue view forced and draws the seat with
     * the given avatar.
     */
    public void setInRoomPlayState(int position, String avatar,int jobType,int holdTime){
        if(jobType == 1) {
            mContext.isSelfGame = true;
            setPlayViewState(true);
        }else{
            ll_start_play.setVisibility(GONE);
            setHoldTime(holdTime,true);
            setPlayUserViewState(position, avatar,true,jobType);
        }
    }

    /**
     * Does nothing for seats outside 1 to 4; a non-empty avatar shows the seat and hides its start
     * button, an empty one hides the seat, shows its start button and hides its add-fire button.
     */
    public void setPlayUserViewState(int position, String avatar, boolean isJoin, int jobType) {
        if(position > 0 && position <= 4){
            RelativeLayout view = (RelativeLayout) ll_players.getChildAt(position - 1);
            if(view != null) {
                if(!StringUtil.isEmpty(avatar)) {
                    view.setVisibility(VISIBLE);
                    CircleImageView iv_portrait = (CircleImageView) view.getChildAt(0);
                    View playingMark = view.getChildAt(2);
                    if(isJoin) {
                        // Joined seats get a 2 dp portrait border; jobType 1 additionally shows
                        // add-fire and the playing mark and hides the settling button.
                        iv_portrait.setBorderWidth(DensityUtils.dp2px(mContext, 2));
                        if(jobType == 1){
                            View ll_add_fire = this.ll_add_fire.getChildAt(position * 2 - 1);
                            if(ll_add_fire != null) {
                                ll_add_fire.setVisibility(View.VISIBLE);
                            }
                            playingMark.setVisibility(View.VISIBLE);

                            View ll_deplane_press = this.ll_deplane_press.getChildAt(position * 2 - 2);
                            if(ll_deplane_press != null) {
                                ll_deplane_press.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            playingMark.setVisibility(View.GONE);
                        }
                    }else{
                        iv_portrait.setBorderWidth(0);
                        playingMark.setVisibility(View.GONE);
                    }

                    // Loads the avatar into the portrait, with a fallback drawable.
                    ViewHelper.display(avatar, iv_portrait, R.drawable.iv_logo_yiyuan);
                    View ll_start = this.ll_start_play.getChildAt(position * 2 - 2);
                    if (ll_start != null) {
                        ll_start.setVisibility(View.INVISIBLE);
                    }
                }else{
                    view.setVisibility(GONE);
                    View ll_start = this.ll_start_play.getChildAt(position * 2 - 2);
                    if (ll_start != null) {
                        ll_start.setVisibility(View.VISIBLE);
                    }
                    ll_start = this.ll_add_fire.getChildAt(position * 2 - 1);
                    if (ll_start!= null) {
                        ll_start.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Works on the current seat only; e.g. seat 2 uses continue child 2 and add-fire child 3. A
     * hold time of 60 or a forced call first hides add-fire, the controls, the settling row and
     * the playing mark.
     */
    public void setHoldTime(int holdTime,boolean isShowContinue) {
        int position = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if(position > 0 && position <= 4){
            // Even children of the continue row must be TextViews for this cast to succeed.
            TextView tv_hold_time = (TextView) ll_continue_play.getChildAt(position * 2 - 2);
            if(holdTime == 60 || isShowContinue){
                View view = ll_add_fire.getChildAt(position * 2 - 1);
                if(view != null) {
                    view.setVisibility(View.INVISIBLE);
                }

                rl_arrow.setVisibility(GONE);
                rl_fire.setVisibility(GONE);
                ll_deplane_press.setVisibility(GONE);
                RelativeLayout seat = (RelativeLayout) ll_players.getChildAt(position - 1);
                if(seat != null) {
                    seat.getChildAt(2).setVisibility(View.GONE);
                }
            }

            if(tv_hold_time != null){
                // A positive hold time clears the fire countdown text and shows the continue
                // label; zero or less hides the continue row.
                if(holdTime > 0) {
                    tv_countdown.setText("");
                    ll_continue_play.setVisibility(VISIBLE);
                    tv_hold_time.setText(mContext.getString(R.string.devil_continue_play, holdTime));
                    tv_hold_time.setVisibility(View.VISIBLE);
                }else{
                    ll_continue_play.setVisibility(GONE);
                    tv_hold_time.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Default call: the controls are hidden only when holdTime is 60.
     */
    public void setHoldTime(int holdTime) {
        setHoldTime(holdTime,false);
    }

    /**
     * 60 stops any pulse, exactly 10 starts it, and other positive values only update the
     * countdown text; zero or less stops the pulse and clears the text.
     */
    public void setFireHoldTime(int fireHoldTime) {
        if(fireHoldTime > 0) {
            if (fireHoldTime == 60) {
                if (animatorFire != null) {
                    animatorFire.cancel();
                    // Cancelling can leave the button mid-pulse at a scale up to 1.1, so it is
                    // animated back to 1 over 60 ms.
                    iv_devil_fire.animate().scaleX(1).scaleY(1).setDuration(60L).start();
                }
                iv_devil_fire.clearAnimation();
            } else if (fireHoldTime == USER_FIRE_TIME_ANIM) {
                if (animatorFire == null) {
                    // Each axis scales 1 to 1.1 and back over 1000 ms and repeats until the set is
                    // cancelled.
                    ObjectAnimator animatorW = ObjectAnimator.ofFloat(iv_devil_fire, View.SCALE_X, 1, 1.1f, 1);
                    ObjectAnimator animatorH = ObjectAnimator.ofFloat(iv_devil_fire, View.SCALE_Y, 1, 1.1f, 1);
                    animatorW.setDuration(1000);
                    animatorH.setDuration(1000);
                    animatorW.setRepeatCount(ValueAnimator.INFINITE);
                    animatorH.setRepeatCount(ValueAnimator.INFINITE);
                    animatorFire = new AnimatorSet();
                    animatorFire.playTogether(animatorW, animatorH);
                }
                animatorFire.start();
            }
            // The countdown number is shown for every positive value, not just 60 and 10.
            tv_countdown.setText("" + fireHoldTime);
        }else {
            if (animatorFire != null) {
                animatorFire.cancel();
                iv_devil_fire.animate().scaleX(1).scaleY(1).setDuration(60L).start();
            }
            iv_devil_fire.clearAnimation();
            tv_countdown.setText("");
        }
    }
}
