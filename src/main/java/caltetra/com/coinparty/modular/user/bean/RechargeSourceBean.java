/*
 * Keeps the recharge tracking state for the whole process in one shared instance. That state is
 * the source and click point, the card and config ids, and a comma-joined record of which coin
 * kinds ran short. onStateStart resets the per-order fields and logs the start. onStartRecharge
 * records the click point, and onLogRecharge later uses that point and the result status to either
 * ask the server for a coupon offer or finish at once. Most ending paths post
 * FinishCocosRechargeEvent when a CocosProcessActivity is on top, then run the one-shot back
 * listener and clear it.
 */
package caltetra.com.coinparty.modular.user.bean;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.CouponSceneBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.JRTTUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import caltetra.com.coinparty.modular.arcadegame.event.FinishCocosRechargeEvent;
import caltetra.com.coinparty.modular.arcadegame.virtual.CocosProcessActivity;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.utils.CouponUtils;

import org.greenrobot.eventbus.EventBus;

public class RechargeSourceBean {

    /**
     * Source codes for where a recharge was opened; they run from 0 to 33, and DOZER_BANNER takes
     * 10 out of its listed order.
     */
    public final static int HOME_TOP_BALANCE = 0;
    public final static int HOME_TOP_RE_BANNER = 1;
    public final static int HOME_TOP_DAILY_REBANNER = 2;
    public final static int HOME_BOTTOM_ICON = 3;
    public final static int FIRST_HOME_POP = 4;
    public final static int DAILY_POP = 5;
    public final static int GIFT_POP = 6;
    public final static int ACT_POP = 7;
    public final static int FIRST_BALANCE_POP = 8;//首次充值弹窗
    public final static int POP = 9;

    public final static int DEVIL_BANNER = 11;
    public final static int CLAW_BANNER = 12;

    public final static int RETASK_GO = 13;
    public final static int RETASK_GET = 14;
    public final static int TASK_ADVANCE_GO = 15;
    public final static int TASK_ADVANCE_GET = 16;

    public final static int POLYCOINBEAST = 17;

    public final static int USER_VIP = 18;
    public final static int USER_BALANCE = 19;
    public final static int USER_CARD = 20;

    public final static int DOZER_ROOM = 21;
    public final static int DOZER_ROOM_ADVANCE = 22;
    public final static int DEVIL_ROOM = 23;
    public final static int CLAW_ROOM = 24;
    public final static int DOZER_ROOM_OVER = 25;
    public final static int SOURCE_FIRE_ROOM = 26;//烟花机
    public final static int SOURCE_STONE_ROOM = 27;//捣蛋鼠

    public final static int ARCADE_BANNER = 28;//地图Banner
    public final static int DOZER_BANNER = 10;
    public final static int DOZER_ROOM_DAILY = 29; //免费区
    public final static int HOME_BANNER = 30;
    public final static int HOME_EMAIL = 31;
    public final static int DOZER_ROOM_ALLPLAY = 32;
    public final static int DOZER_ROOM_ALLPLAY_NEXT = 33;
    /**
     * Stage codes for logRechargePoint; onStateStart passes STATE_START.
     */
    public final static int STATE_START = 0;
    public final static int STATE_CREATE_ORDER = 1;
    public final static int STATE_PAY_SUC = 2;

    /**
     * Created eagerly, so getInstance never returns null and all callers share the same fields.
     */
    private static RechargeSourceBean sourceBean = new RechargeSourceBean();

    public long cardId;
    /**
     * Set to 1 when a coin-point coupon check starts, and set back to 0 when the server answers
     * with coupon cards.
     */
    public int clickNoRechargeStatus;
    public long rechargeConfigId;
    /**
     * Set by onStartRecharge and reset to "" after each onLogRecharge. A first character of "5" or
     * "6" sends the flow to the coupon request.
     */
    public String pointSource = null;
    /**
     * Stays POP until onStateStart stores a caller's source.
     */
    public int rechargeSource = POP;
    public int cyclicalFlag = -1;
    //充值渠道
    public int payMethod;
    /**
     * Comma-joined shortage tags. Starting from "", a "5" point gives ",2" and a later "6" point
     * gives ",2,3". The contains checks are substring checks, and the value is emptied when coupon
     * cards arrive.
     */
    public String lackCoinType = "";
    /**
     * Latch so that checkInRoom sends its coupon request at most once for the life of the shared
     * instance, since nothing shown resets it.
     */
    private boolean hasCheckInRoom;

    private RechargeSourceBean() {

    }

    public static RechargeSourceBean getInstance() {

        return sourceBean;
    }

    /**
     * Clears the per-order ids and flags but keeps pointSource, lackCoinType and
     * clickNoRechargeStatus, then logs the start with the shared instance.
     */
    public void onStateStart(int source) {

        rechargeSource = source;
        cardId = 0;
        cyclicalFlag = -1;
        rechargeConfigId = 0;
        payMethod = 0;
        UserServerAPI.logRechargePoint(ApplicationEntrance.getInstance(), getInstance(), STATE_START);
    }

    /**
     * Reports the order id and cost to JRTTUtils as strings under the "orders" event.
     */
    public void onRechargeSuc(boolean needLog, int rechargeMethod, double cost, long orderId) {

        Log.e("Pay check", "onRechargeSuc");

        JRTTUtils.checkJRTTReport("orders", String.valueOf(orderId), String.valueOf(cost), true);
    }

    /**
     * One-shot callback: every place that runs it nulls it right after. A registration therefore
     * fires at most once, and setting a new one replaces any pending one.
     */
    private Runnable rechargeBackListener;

    public void setRechargeBackListener(Runnable backListener) {

        rechargeBackListener = backListener;
    }

    public void onStartRecharge(String clickPoint) {

        pointSource = clickPoint;
    }

    /**
     * checkCouponOpt reads pointSource, so it must run before pointSource is cleared here.
     */
    public void onLogRecharge(boolean needCheckCoupon, int status) {

        checkCouponOpt(needCheckCoupon, status);
        pointSource = "";
    }

    private void checkCouponOpt(boolean needCheckCoupon, int status) {

        // The coupon flow is skipped when no click point was recorded, when the caller asks for
        // it, or when status is non-zero. This path only runs the listener and posts no Cocos
        // event.
        if (TextUtils.isEmpty(pointSource) || needCheckCoupon || status != 0) {
            if (rechargeBackListener != null) {
                rechargeBackListener.run();
                rechargeBackListener = null;
            }

            return;
        }

        //2 购币点，3 渔币点
        int coinType = (pointSource.startsWith("5") || pointSource.startsWith("6")) ? 1 : 0;

        clickNoRechargeStatus = 1;

        Log.v("checkCouponOpt", "checkCouponOpt====" + pointSource + "====" + status + "===" + lackCoinType);

        if (coinType != 0) {
            if (pointSource.startsWith("5") && !lackCoinType.contains("2")) {
                lackCoinType += ",2";
            } else if (pointSource.startsWith("6") && !lackCoinType.contains("3")) {
                lackCoinType += ",3";
            }

            onRequestNewCoupon();
        } else {
            // For a point that is not a coin point, the flow finishes by closing a Cocos recharge
            // screen if one is on top and running the listener.
            if (ActivityUtils.findTopActivity() instanceof CocosProcessActivity) {
                EventBus.getDefault().post(new FinishCocosRechargeEvent());
            }

            if (rechargeBackListener != null) {
                rechargeBackListener.run();
                rechargeBackListener = null;
            }
        }
    }

    private void onRequestNewCoupon() {

        // Captured before the asynchronous call, so the callbacks act on the activity that was on
        // top when the request was made.
        Activity topAct = AppManager.getTopActivity();
        // If cardCheckList returns false, the block after this call finishes right away in the
        // same way as the other ending paths.
        if (!UserServerAPI.cardCheckList("1", "3", new BaseSubscribe<CouponSceneBean>() {
            @Override
            public void onSucceeded(CouponSceneBean data) {

                // Null data finishes the flow. Non-null data whose captured activity can no longer
                // be used does nothing, which leaves the listener pending.
                if (data != null) {
                    if (ActivityUtils.checkCanUse(topAct)) {
                        if (!ListUtils.isEmpty(data.cardList)) {
                            // Server cards clear the shortage record and the status, so the next
                            // shortage starts fresh.
                            lackCoinType = "";
                            clickNoRechargeStatus = 0;

                            CouponUtils.setSceneCardTime(data.cardList, data.receiveEndTime);

                            // Builds the dialog parameter as receiveType, tooltip and giveSceneId
                            // joined by "@#". Any "@#" inside the tooltip first becomes a line
                            // break; for example, receiveType 1, tooltip "a@#b" and giveSceneId 7
                            // give "1@#a\nb@#7".
                            String sceneText = ConvertUtil.NVL(data.tooltip, "null");

                            sceneText = sceneText.replaceAll("@#", "\n");

                            sceneText = data.receiveType + "@#" + sceneText + "@#" + data.giveSceneId;

                            ComParamDlgBack dlgMMBack = new ComParamDlgBack(sceneText) {
                                @Override
                                public void onBtnMMBack(Dialog dlg, View v, int btnIndex) {

                                    // Button 1 posts RoomRechargeEvent and returns, so the
                                    // listener stays set for a later ending path.
                                    if (btnIndex == 1) {
                                        EventBus.getDefault().post(new RoomRechargeEvent());
                                        return;
                                    }

                                    // Other buttons either close the Cocos screen or run the
                                    // listener, never both.
                                    if (topAct instanceof CocosProcessActivity) {
                                        EventBus.getDefault().post(new FinishCocosRechargeEvent());
                                    } else {
                                        if (rechargeBackListener != null) {
                                            rechargeBackListener.run();
                                            rechargeBackListener = null;
                                        }
                                    }
                                }
                            };

                            // The activity's orientation is passed so the coupon dialog can match
                            // a landscape screen.
                            boolean isLandAct = MMCommUtils.isLandAct(topAct);
                            CouponUtils.showGotCouponDialog(topAct, data.cardList, null, 0, 1, isLandAct, dlgMMBack);

                        } else {
                            if (topAct instanceof CocosProcessActivity) {
                                EventBus.getDefault().post(new FinishCocosRechargeEvent());
                            }

                            if (rechargeBackListener != null) {
                                rechargeBackListener.run();
                                rechargeBackListener = null;
                            }
                        }
                    }
                } else {
                    if (topAct instanceof CocosProcessActivity) {
                        EventBus.getDefault().post(new FinishCocosRechargeEvent());
                    }

                    if (rechargeBackListener != null) {
                        rechargeBackListener.run();
                        rechargeBackListener = null;
                    }
                }
            }

            @Override
            public void onFailed(HttpParamsResultBean<CouponSceneBean> httpResult) {

                // A failure finishes the flow only while the captured activity is still usable.
                if (ActivityUtils.checkCanUse(topAct)) {
                    if (topAct instanceof CocosProcessActivity) {
                        EventBus.getDefault().post(new FinishCocosRechargeEvent());
                    }

                    if (rechargeBackListener != null) {
                        rechargeBackListener.run();
                        rechargeBackListener = null;
                    }
                }
            }
        })) {

            if (topAct instanceof CocosProcessActivity) {
                EventBus.getDefault().post(new FinishCocosRechargeEvent());
            }

            if (rechargeBackListener != null) {
                rechargeBackListener.run();
                rechargeBackListener = null;
            }
        }
    }

    /**
     * Reruns the coupon request at most once, when the shortage record contains "1". Every other
     * call finishes at once.
     */
    public void checkInRoom() {

        if (!hasCheckInRoom && lackCoinType.contains("1")) {
            hasCheckInRoom = true;

            onRequestNewCoupon();
        } else {
            if (ActivityUtils.findTopActivity() instanceof CocosProcessActivity) {
                EventBus.getDefault().post(new FinishCocosRechargeEvent());
            }

            if (rechargeBackListener != null) {
                rechargeBackListener.run();
                rechargeBackListener = null;
            }
        }
    }
}
