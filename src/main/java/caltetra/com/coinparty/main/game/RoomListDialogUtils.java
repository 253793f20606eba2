/*
 * Runs a fixed chain of up to five prompts on the room list, one step at a time, with curStep
 * recording the current step. When a step does not apply, startShowDlg moves to curStep + 1 at
 * once. When a step shows a dialog or makes a request, the chain moves on only from the dialog
 * callback or the request result. Steps 1 and 2 are guide dialogs gated by room type and stored
 * flags, step 3 loads scene coupons, step 4 loads coupons through a presenter registered on the
 * context, which must then be a BaseMvpActivity, and step 5 handles the return from a room and
 * ends the chain.
 */
package caltetra.com.coinparty.main.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.CouponSceneBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimeContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimePresenter;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargeApi;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.card.CardListFragment;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.CouponUtils;

public class RoomListDialogUtils {

    private Context mContext;
    private int curStep = 0;  //1推币引导弹窗 2等级房解锁弹窗 3场景卡券列表 4次卡弹窗 5退出房间后的处理

    /**
     * Step number of the scene coupon check. It is mutable and shared by all instances.
     */
    public static int ROOM_BACK_CHECK_INDEX = 3;

    /**
     * Both type fields are fixed at construction and decide which steps apply.
     */
    private int levelRoomType;
    private int roomType;
    public boolean isRoomBack = false;  //是否从房间返回
    /**
     * When set, step 5 calls roomBackHome once with this room type and clears the flag. isRoomBack
     * is checked first and takes precedence.
     */
    public boolean checkFirstRecharge;

    public RoomListDialogUtils(Context mContext, int levelRoomType, int roomType) {
        this.mContext = mContext;
        this.levelRoomType = levelRoomType;
        this.roomType = roomType;
    }

    /**
     * A skipped step calls the next one directly on the same call stack, so one call can run
     * through several steps at once. Any index above 5 matches no branch and does nothing.
     */
    public void startShowDlg(int index) {
        this.curStep = index;
        Log.v("RoomListDialogUtils", "curStep====" + curStep);
        if (curStep == 1) {
            if (roomType == 5) {
                // The guide shows only when the per-user new-reward flag is set and the global
                // played flag is not. dlgMMBack resumes the chain when the dialog reports back.
                if (SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_IS_NEW_REWARD_USER_PUSH_GUIDE"), false)
                        && !SPUtil.getBoolean(mContext, "SP_KEY_PUSH_PLAYED", false)) {
                    //弹窗：dozer引导
                    BuriedPointUtils.DozerGuide_Pop();
                    PushCoinDlgUtils.showPushGuideDlg(mContext, -1, dlgMMBack);
                } else {
                    startShowDlg(curStep + 1);
                }
            } else {
                startShowDlg(curStep + 1);
            }
        } else if (curStep == 2) {
            if (levelRoomType >= 2) { //中级及以上等级房
                // The per-user flag is written before the dialog is shown, so the unlock dialog
                // appears at most once per user.
                if (!SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_LEVEL_ROOM_MID_FIRST"), false)) {
                    SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_LEVEL_ROOM_MID_FIRST"), true);
                    // The flag passed is true for level type 2 and false for any higher type.
                    PushCoinDlgUtils.showPushLevelUnlockDlg(mContext, levelRoomType == 2, dlgMMBack);
                } else {
                    startShowDlg(curStep + 1);
                }
            } else {
                startShowDlg(curStep + 1);
            }
        } else if (curStep == ROOM_BACK_CHECK_INDEX) {
            cardCheckList();
        } else if (curStep == 4) {
            checkNumTimeCard();
        } else if (curStep == 5) { //玩家退出房间
            // isRoomBack is cleared first so that the return handling runs once per return.
            if (isRoomBack) {
                isRoomBack = false;
                if (roomType == 3) {
                    // When game type 5 is hidden, this stops without calling roomBackHome.
                    if (UserUtils.isHideGameType(5, true)) {
                        return;
                    }
                    // The grab room guide needs a balance under 60, the switch on, neither played
                    // flag set, and no earlier showing for this user. Its shown flag is set before
                    // display, and roomBackHome runs when the dialog is dismissed instead of right
                    // away.
                    if (UserUtils.getUserAmount(mContext) < 60 &&
                            SPUtil.getBoolean(mContext, "SP_KEY_PUSH_GUIDE_GRAB_ROOM_SWITCH", false) &&
                            !SPUtil.getBoolean(mContext, "SP_KEY_PUSH_PLAYED", false) &&
                            !SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_PLAYED"), false) &&
                            !SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_GRAB_ROOM_SWITCH_SHOW"), false)) {
                        SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_GRAB_ROOM_SWITCH_SHOW"), true);
                        PushCoinDlgUtils.showPushGuideDlg(mContext, 3)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        RechargeApi.roomBackHome(mContext, 3);
                                    }
                                });
                    } else {
                        RechargeApi.roomBackHome(mContext, 3);
                    }
                }
            } else if (checkFirstRecharge) {
                checkFirstRecharge = false;
                RechargeApi.roomBackHome(mContext, roomType);
            }
        }
    }

    /**
     * Shared callback for both guide dialogs: any button or tag advances one step.
     */
    private ComDlgMMBack dlgMMBack = new ComDlgMMBack() {
        @Override
        public void onBtnMMBack(Dialog dialog, View view, int tag) {
            startShowDlg(curStep + 1);
        }
    };

    private void cardCheckList() {
        // Scene coupons apply only to room types 5, 6 and 7. Other types skip straight to step 4.
        if (roomType != 6
                && roomType != 5
                && roomType != 7) {
            startShowDlg(curStep + 1);
            return;
        }
        // A false return from cardCheckList means no callback will come, so the chain advances
        // here instead.
        if (!UserServerAPI.cardCheckList("1", "2", new BaseSubscribe<CouponSceneBean>() {
            @Override
            public void onSucceeded(CouponSceneBean data) {
                // If the screen can no longer be used, the chain stops here without advancing.
                if (ActivityUtils.checkCanUse(mContext)) {
                    if (data != null) {
                        List<CouponBean> couponDatas = CouponUtils.getCouponFilterList(data.cardList);
                        if (!ListUtils.isEmpty(couponDatas)) {
                            CouponUtils.setSceneCardTime(data.cardList, data.receiveEndTime);//知道倒计时结束时间 客户端自己计时
                            // The three fields are joined with "@#", so any "@#" inside the
                            // tooltip is first turned into a newline and cannot be read as a
                            // separator.
                            String tips = ConvertUtil.NVL(data.tooltip, "null").replaceAll("@#", "\n");
                            String dlgContent = data.receiveType + "@#" + tips + "@#" + data.giveSceneId;
                            RechargeSourceBean.getInstance().clickNoRechargeStatus = 0;
                            RechargeSourceBean.getInstance().lackCoinType = "";
                            ComParamDlgBack paramDlgBack = new ComParamDlgBack(dlgContent) {
                                @Override
                                public void onBtnMMBack(Dialog dialog, View view, int tag) {
                                    // Button tag 1 on a view carrying a CouponBean opens that
                                    // coupon and ends the chain. Any other press advances.
                                    if (tag == 1) {
                                        if (view != null) {
                                            Object object = view.getTag();
                                            if (object instanceof CouponBean && mContext instanceof Activity) {
                                                CouponBean couponBean = (CouponBean) object;
                                                CardListFragment.onClickCouponBean((Activity) mContext, couponBean);
                                                return;
                                            }
                                        }
                                    }
                                    startShowDlg(curStep + 1);
                                }
                            };
                            CouponUtils.showGotCouponDialog(mContext, couponDatas, 1, paramDlgBack);
                        } else {
                            startShowDlg(curStep + 1);
                        }
                    } else {
                        startShowDlg(curStep + 1);
                    }
                }
            }

            @Override
            public void onFailed(HttpParamsResultBean<CouponSceneBean> model) {
                if (ActivityUtils.checkCanUse(mContext)) {
                    startShowDlg(curStep + 1);
                }
            }
        })) {
            startShowDlg(curStep + 1);
        }
    }


    /**
     * Kept in a field because the presenter callback reads it and may change it between the first
     * and second request.
     */
    private int numTimeRequestType;

    private void checkNumTimeCard() {
        // Applies only to room types 3, 6 and 7. Other types skip to step 5.
        if (roomType != 7
                && roomType != 3
                && roomType != 6) {
            startShowDlg(curStep + 1);
            return;
        }
        // Request type by room type: 7 gives 9, 3 gives 0, and 6 passes through as 6.
        if (roomType == 7) {
            numTimeRequestType = 9;
        } else if (roomType == 3) {
            numTimeRequestType = 0;
        } else {
            numTimeRequestType = roomType;
        }
        CouponNumTimePresenter timePresenter = new CouponNumTimePresenter();
        timePresenter.setView(new CouponNumTimeContract.CouponNumTimeView() {
            @Override
            public void showToast(String msg) {
                ToastUtilWraps.showToast(msg);
            }

            @Override
            public void showProgressDialog() {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void onCouponNumTimeInfoList(CouponNumTimeInfoBean infoBean) {

            }

            @Override
            public void onCouponNumTimeGiveList(List<CouponBean> couponBeans) {
                // 类型9无结果时改用类型10再查一次
                if (numTimeRequestType == 9 && ListUtils.isEmpty(couponBeans)) {
                    // The retry uses type 10, so an empty second result goes to tipCouponDlg
                    // instead of retrying again.
                    numTimeRequestType = 10;
                    timePresenter.couponNumTimeGiveList(numTimeRequestType, 0);
                } else {
                    tipCouponDlg(couponBeans);
                }
            }

            @Override
            public void onCouponNTUse(CouponNumTimeInfoBean infoBean) {

            }
        });
        ((BaseMvpActivity) mContext).addPresenter(timePresenter);
        timePresenter.couponNumTimeGiveList(numTimeRequestType, 0);
    }

    private Dialog tipCouponDlg(List<CouponBean> couponDatas) {
        // A null or empty list shows nothing and advances to the next step.
        if (ListUtils.isEmpty(couponDatas)) {
            startShowDlg(curStep + 1);
            return null;
        }
        return CouponUtils.showGotCouponDialog(mContext, couponDatas, 4, new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dialog, View view, int tag) {
                // Acts only when the pressed view carries a tag. Tag 1 with an Activity context
                // opens the coupon and ends the chain, and any other tagged press advances. A
                // press without a tagged view leaves the chain where it is.
                if (view != null && view.getTag() != null) {
                    CouponBean couponBean = (CouponBean) view.getTag();
                    if (tag == 1 && mContext instanceof Activity) {
                        CardListFragment.onClickCouponBean((Activity) mContext, couponBean);
                        return;
                    }
                    startShowDlg(curStep + 1);
                }
            }
        });
    }
}
