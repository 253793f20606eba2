package com.caltetra.mjzww.modular.gameDevilCastle.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilRoomBean;
import com.caltetra.mjzww.modular.gameDevilCastle.view.DevilOperationLayout;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * 恶魔城（街机）房间：四个座位，上下左右与开炮操作，托管与结算
 */
public class DevilCastleMainAct extends BaseActivity {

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
    public int pressDeplaneTime;
    public int userFireTime;

    private DevilOperationLayout operationLayout;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_FIRE_TIME:
                    operationLayout.setFireHoldTime(userFireTime);
                    if (userFireTime > 0) {
                        userFireTime--;
                        sendEmptyMessageDelayed(MSG_FIRE_TIME, 1000);
                    } else if (isSelfGame) {
                        operationLayout.onUserOverTimeDeplane();
                    }
                    break;
                case MSG_DEPLANE_PRESS:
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
        loadRoomDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userAmount = UserUtils.getUserAmount(mContext);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 在玩时先询问是否结算退出
        if (isSelfGame) {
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
                        if (isFinishing()) {
                            return;
                        }
                        DevilRoomBean bean = CommonResponse.fromJson(s, DevilRoomBean.class).getData();
                        if (bean != null) {
                            arcadeConfigs = bean.arcadeConfigs;
                            if (bean.amount > 0) {
                                roomAmount = bean.amount;
                            }
                        }
                    }
                }));
    }

    /**
     * 余额不足：提示后去充值
     */
    public void showRechargeDlg(String title) {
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
