/*
 * Runs one arcade room screen. onCreate reads the room id and price, loads the room detail over
 * HTTP, and joins the room through CoreOptionUtil only after that reply. Join, operation and
 * broadcast results come back as EventBus events on the main thread and update operationLayout,
 * the seat and the game flags. Meanwhile mHandler runs three one-second countdowns that post
 * themselves again. onDestroy stops the countdowns, unregisters and leaves the room.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilRoomBean;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilBarrageEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilIORoomResultEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilOptionResultEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.utils.DevilDialogUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.view.DevilOperationLayout;
import com.caltetra.mjzww.modular.grabdoll.dialog.CountdownDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;
import java.util.TreeMap;

import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import okhttp3.ResponseBody;

/**
 * 恶魔城（街机）房间：四个座位，上下左右与开炮操作，托管与结算。进出房间与操作走 MPush 的恶魔城命令：
 * 进房结果 DevilIORoomResultEvent（p1Info…p4Info：头像@#状态@#用户ID@#倒计时，空为空座），操作结果
 * DevilOptionResultEvent（result 7 成功，4 余额不足，2 座位有人；12 上座，1 加火药，11 结算，expand 为"到账游戏币@#"），
 * 房间广播 DevilBarrageEvent（type 2 有人上座：座位@#头像@#用户ID，type 1 座位结算空出：座位@#用户ID@#游戏币）
 */
public class DevilCastleMainAct extends BaseActivity {

    private static final int MSG_HOLD_TIME = 2;//座位保留倒计时
    private static final int MSG_FIRE_TIME = 3;//开炮倒计时，到 0 超时托管
    private static final int MSG_DEPLANE_PRESS = 6;//结算框按钮倒计时

    public int roomId;
    public int roomAmount;//每局价格
    public int userAmount;//用户余额
    public String currentPlayerStr = "";//当前座位号
    public List<DevilFireBean> arcadeConfigs;//炮弹购买选项

    public boolean isSelfGame;//自己是否在玩
    public boolean isQuitDeplane;//是否退出房间时结算
    public boolean isForceDeplane;
    public boolean isTimeOverDeplane;//是否超时托管
    public boolean isReceiveDeplaneMessage;//是否已收到结算结果
    /**
     * Seconds shown on the settle dialog button; each MSG_DEPLANE_PRESS tick shows the value and
     * then lowers it by one.
     */
    public int pressDeplaneTime;
    /**
     * Seconds left to fire, reset to 60 by startFireTime and lowered by each MSG_FIRE_TIME tick.
     */
    public int userFireTime;

    /**
     * Seat hold seconds taken from the join result and counted down by MSG_HOLD_TIME.
     */
    private int mHoldTime;
    private DevilOperationLayout operationLayout;

    /**
     * Each countdown message handles one second and posts itself again 1000 ms later until its
     * value reaches 0. The starters remove pending messages of the same kind first; otherwise two
     * chains would each count and the display would run twice as fast.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Ticks that arrive while the activity is closing are dropped and not posted again,
            // which ends every chain.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_HOLD_TIME:
                    // Lowers the value first, then shows it: a hold of 3 shows 2, 1 and 0 at 0, 1
                    // and 2 seconds and then stops.
                    if (mHoldTime > 0) {
                        mHoldTime--;
                        operationLayout.setHoldTime(mHoldTime);
                        sendEmptyMessageDelayed(MSG_HOLD_TIME, 1000);
                    }
                    break;
                case MSG_FIRE_TIME:
                    // Shows the value first, then lowers it: from 60 it shows 60 at once and 0
                    // after 60 seconds, when a user who is still playing is put into timed-out
                    // settling.
                    operationLayout.setFireHoldTime(userFireTime);
                    if (userFireTime > 0) {
                        userFireTime--;
                        sendEmptyMessageDelayed(MSG_FIRE_TIME, 1000);
                    } else if (isSelfGame) {
                        operationLayout.onUserOverTimeDeplane();
                    }
                    break;
                case MSG_DEPLANE_PRESS:
                    // Shows then lowers like the fire countdown, and stops after 0 is shown with
                    // no further action.
                    operationLayout.setDeplanePressDlgTime(pressDeplaneTime);
                    if (pressDeplaneTime > 0) {
                        pressDeplaneTime--;
                        sendEmptyMessageDelayed(MSG_DEPLANE_PRESS, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void start(Context context, int roomId, int roomAmount) {
        Intent intent = new Intent(context, DevilCastleMainAct.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomAmount", roomAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getIntExtra("roomId", 0);
        roomAmount = getIntent().getIntExtra("roomAmount", 0);
        setContentView(R.layout.act_devil_castle_main);
        operationLayout = findViewById(R.id.devil_operation_layout);
        // Registered before loadRoomDetail, whose reply sends the join command, so the join result
        // event is not missed.
        EventBus.getDefault().register(this);
        loadRoomDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again on every resume, for example after returning from
        // RechargeActivity.
        userAmount = UserUtils.getUserAmount(mContext);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first so none run on the destroyed screen. Leaving the room is
        // sent only if the service is running and is silently skipped otherwise.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 在玩时先询问是否结算退出
        if (isSelfGame) {
            // Makes onDeplaneResult close the screen once the settle dialog is dismissed.
            isQuitDeplane = true;
            operationLayout.onUserDeplane();
        } else {
            super.onBackPressed();
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 房间信息：价格与炮弹购买选项
     */
    private void loadRoomDetail() {
        TreeMap<String, String> maps = ApiConfig.getCommParamMap(mContext);
        maps.put("roomId", String.valueOf(roomId));
        maps = ApiConfig.setCommParamAuth(maps);
        addSubscribe(HttpFactory.getHttpApi().devilRoomDetail(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String s) {
                        // The reply can arrive after the screen has started closing; in that case
                        // nothing is done and the room is not joined.
                        if (isFinishing()) {
                            return;
                        }
                        DevilRoomBean bean = CommonResponse.fromJson(s, DevilRoomBean.class).getData();
                        if (bean != null) {
                            arcadeConfigs = bean.arcadeConfigs;
                            // The price from the Intent is kept unless the server gives a positive
                            // amount.
                            if (bean.amount > 0) {
                                roomAmount = bean.amount;
                            }
                        }
                        // The room is joined even when the detail has no data.
                        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
                        operationLayout.onComplete();
                    }
                }));
    }

    private void inOrOutRoom(byte option) {
        // Without a running service, joining shows a toast, while leaving does nothing.
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            CoreOptionUtil.getInstance(mContext).inOrOutDevilRoom(option, roomId, "");
        } else if (option == RoomOptionEnum.OPTION_LOGIN.cmd) {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }

    /**
     * 进房结果：各座位的玩家，自己的座位回到它的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevilIORoomResultEvent event) {
        DevilIORoomMessage message = event.roomMessage;
        // Only successful join results for this room are applied.
        if (message == null || message.roomId != roomId || message.result != 1) {
            return;
        }
        String[] infos = {message.p1Info, message.p2Info, message.p3Info, message.p4Info};
        for (int i = 0; i < infos.length; i++) {
            // An empty or short entry becomes an empty seat; seats are numbered from 1, so
            // infos[1] is seat 2.
            String[] info = StringUtil.isEmpty(infos[i]) ? new String[0] : infos[i].split(Constans.BARRAGE_SPLITE_REGEX);
            if (info.length < 4) {
                operationLayout.setPlayUserViewState(i + 1, "", false, 0);
                continue;
            }
            int state = NumberUtils.getIntValue(info[1]);
            // Another user's seat only shows the avatar as occupied; the rest of the loop handles
            // the user's own seat.
            if (!info[2].equals(UserUtils.getUserId(mContext))) {
                operationLayout.setPlayUserViewState(i + 1, info[0], true, 0);
                continue;
            }
            // For example, the user's own id found in p3Info sets currentPlayerStr to 3.
            currentPlayerStr = String.valueOf(i + 1);
            // A seat that is already settling shows the pressing view and skips the play-state
            // setup.
            if (state == DevilIORoomMessage.STATE_RESULT_DEPLANING) {
                operationLayout.setDeplanePressingView();
                continue;
            }
            operationLayout.setInRoomPlayState(i + 1, info[0], state, NumberUtils.getIntValue(info[3]));
            // A running game restarts the fire countdown at 60 instead of using info[3], while a
            // held seat counts down from info[3].
            if (state == DevilIORoomMessage.STATE_RESULT_GAMING) {
                startFireTime();
            } else if (state == DevilIORoomMessage.STATE_RESULT_FIRE_HOLDING) {
                mHoldTime = NumberUtils.getIntValue(info[3]);
                mHandler.removeMessages(MSG_HOLD_TIME);
                mHandler.sendEmptyMessage(MSG_HOLD_TIME);
            }
        }
    }

    /**
     * 操作结果：上座开始游戏、加火药、结算
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevilOptionResultEvent event) {
        DevilGameOperateMessage message = event.optionReMessage;
        if (message == null || message.roomId != roomId) {
            return;
        }
        // result is checked before operate, so a failure code wins over any operation; results 4
        // and the other failures hide the progress dialog, and result 2 does not.
        if (message.result == 4) {
            hideProgressDialog();
            showRechargeDlg(getString(R.string.devil_charge_no_money_tip));
        } else if (message.result == 2) {
            Toaster.toast(getString(R.string.already_has_player));
        } else if (message.result != 7) {
            hideProgressDialog();
            Toaster.toast(getString(R.string.net_server_error));
        } else if (message.operate == 12) {
            // The seat number is the text after the last '-', so 1-3 gives 3; without a '-' the
            // whole string is kept.
            currentPlayerStr = message.position.substring(message.position.lastIndexOf('-') + 1);
            // Settling flags left from any earlier game are reset for this one.
            isSelfGame = true;
            isQuitDeplane = false;
            isForceDeplane = false;
            isTimeOverDeplane = false;
            operationLayout.setPlayViewState(true);
            startFireTime();
        } else if (message.operate == 1) {
            operationLayout.onFireAddSuc();
        } else if (message.operate == 11) {
            // The first field of expand is the coin amount, so 150@# gives 150; an empty expand
            // counts as 0.
            onDeplaneResult(StringUtil.isEmpty(message.expand) ? 0 : NumberUtils.getIntValue(message.expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]));
        }
    }

    /**
     * 房间广播：别人上座或结算空出座位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevilBarrageEvent event) {
        DevilBarrageMessage message = event.barrageMessage;
        if (message == null || message.roomId != roomId || StringUtil.isEmpty(message.message)) {
            return;
        }
        String[] info = message.message.split(Constans.BARRAGE_SPLITE_REGEX);
        // The user id sits at index 2 for type 2 and at index 1 for type 1. Broadcasts about the
        // user's own seat are ignored here; that seat is updated from operation results.
        if (info.length < 3 || info[message.type == 2 ? 2 : 1].equals(UserUtils.getUserId(mContext))) {
            return;
        }
        if (message.type == 2) {
            operationLayout.setPlayUserViewState(NumberUtils.getIntValue(info[0]), info[1], true, 0);
        } else if (message.type == 1) {
            operationLayout.setPlayUserViewState(NumberUtils.getIntValue(info[0]), "", false, 0);
        }
    }

    private void startFireTime() {
        // Always starts a fresh 60 seconds; removing queued ticks first keeps a single countdown
        // chain.
        userFireTime = 60;
        mHandler.removeMessages(MSG_FIRE_TIME);
        mHandler.sendEmptyMessage(MSG_FIRE_TIME);
    }

    /**
     * 结算完成：座位空出，展示到账游戏币；退出房间时看完即离开
     */
    private void onDeplaneResult(int coins) {
        // Marks the result as received, stops the fire countdown and clears the user's seat before
        // the dialog opens.
        isReceiveDeplaneMessage = true;
        isSelfGame = false;
        mHandler.removeMessages(MSG_FIRE_TIME);
        operationLayout.setFireHoldTime(0);
        operationLayout.hideDeplanePressDlg();
        operationLayout.setPlayViewState(false);
        currentPlayerStr = "";
        // Copied into a final local so both callbacks use the value from the moment of settling.
        final boolean quit = isQuitDeplane;
        // Both the button and the dialog's countdown callback close the screen only when the
        // settle came from leaving the room.
        DevilDialogUtils.showDeplaneDlg(mContext, coins, !quit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quit) {
                    finish();
                }
            }
        }, new CountdownDlgUtils.DialogCallback() {
            @Override
            public void callback(int ret) {
                if (quit) {
                    finish();
                }
            }
        });
    }

    /**
     * 余额不足：提示后去充值
     */
    public void showRechargeDlg(String title) {
        // Confirm opens RechargeActivity, and onResume reads the balance again on return; cancel
        // has no listener of its own and only closes the dialog.
        new CommonDialog.Builder(mContext)
                .setTitle(title)
                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        skipAct(RechargeActivity.class);
                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), null)
                .create().show();
    }
}
