/*
 * Builds and shows the coupon dialog, and ranks or prices coupons against a chosen recharge
 * amount. showGotCouponDialog fills a CenterInsideDialogBean, inflates the coupon list layout into
 * it and hands it to DialogUtils. Once the dialog is shown, it sets the heading text on that same
 * binding. Its button lambda either tags the clicked view with a coupon and forwards to the
 * caller's callback, or first claims the coupons from the server. getBestTicket and getCouponStr
 * read the same CouponBean discount fields, and shouldCheckNTCard reads the cached user info from
 * GameAppUtils.
 */
package caltetra.com.coinparty.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.DialogGetCouponBinding;
import caltetra.com.coinparty.main.home.event.UserTicketDotEvent;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.card.CardListAdapter;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class CouponUtils {

    public static final int TYPE_COUPON_NEW_DIALOG = 1;
    public static final int TYPE_COUPON_USE_DIALOG = 2;
    public static final int TYPE_COUPON_EXPIRE_DIALOG = 3;
    // 获取多张优惠券的弹窗，和进房间的弹窗不一样
    public static final int TYPE_COUPON_NEW_NUM_TIME_DLG = 4;
    //使用优惠券卡
    public static final int TYPE_USE_COUPON_CARD = 12;
    //赢币奖励
    public static final int TYPE_WIN_REWARD = 13;
    //赢币自动开始
    public static final int TYPE_WIN_AUTO_START = 14;

    /**
     * 获取优惠券弹窗
     * @param type 弹窗类型
     */
    public static Dialog showGotCouponDialog(Context context, List<CouponBean> couponList, int type, ComDlgMMBack dlgBack){
        // Short form with no selected amount, grade position 0 and touchStyle false; the list may
        // still be reordered or cut as the full overload describes.
        return showGotCouponDialog(context, couponList, null, 0, type, false, dlgBack);
    }

    /**
     * 优惠券弹窗
     * @param couponList 展示的优惠券列表
     * @param amountBean 金额选择列表中选中的项
     * @param type 弹出的弹窗类型  1 发放的优惠券列表  2 下单前选择优惠券  3 过期的  4 获得多张优惠券
     * @param dlgBack 按钮回调，ComParamDlgBack 可携带参数
     */
    public static Dialog showGotCouponDialog(Context context, List<CouponBean> couponList,
                                             RechargeTypeListEntity.DataBean.AmountListBean amountBean, int gradePos,
                                             int type, boolean touchStyle, ComDlgMMBack dlgBack){

        // A null or empty list shows nothing, so callers must handle a null Dialog.
        if(ListUtils.isEmpty(couponList)){
            return null;
        }

        boolean isPort = ScreenUtils.checkIsPortrait(context);

        // Resets the shared recharge-source singleton each time this dialog is built.
        RechargeSourceBean.getInstance().rechargeSource = 0;

        //过期的只显示前面四个
        if(type == TYPE_COUPON_EXPIRE_DIALOG && couponList.size() > 4){
            // subList is a view over the caller's list, so the first four items are shared with
            // it, not copied.
            couponList = couponList.subList(0, 4);
        }

        //底部按钮默认立即使用，右上角取消，中间优惠券列表内容
        CenterInsideDialogBean dlgShowInfo = new CenterInsideDialogBean(true);
        dlgShowInfo.btnAutoClose = true;
        dlgShowInfo.moreLayerTextStyle = 1;
        dlgShowInfo.centerBottomText = context.getString(type == TYPE_COUPON_USE_DIALOG ? R.string.common_confirm : R.string.immediate_use);
        int useWay = 0; //1 表示领取并使用
        String paramTip = null;
        String winWinSceneId = null;
        if(dlgBack instanceof ComParamDlgBack){
            String param = ((ComParamDlgBack) dlgBack).param;
            if(!TextUtils.isEmpty(param)){
                // A param with at least three "@#" parts is read as useWay, tip text and scene id,
                // e.g. "1@#hello@#abc" gives useWay 1, tip "hello", scene "abc". Otherwise "1"
                // swaps the button to the know text and any other value becomes the bottom tip.
                String paramParts[] = param.split("@#");
                if(paramParts.length > 2){
                    useWay = NumberUtils.getIntValue(paramParts[0]);
                    paramTip = paramParts[1];
                    winWinSceneId = paramParts[2];
                }else {
                    if("1".equals(param)){//按钮显示知道了
                        dlgShowInfo.centerBottomText = context.getString(R.string.common_know);
                    }else{
                        dlgShowInfo.bottomTip = param;
                    }
                }
            }
        }
        // Uses the first recharge-type coupon whose giveCoinText is positive; if none is positive,
        // no tip is added.
        if(TextUtils.isEmpty(dlgShowInfo.bottomTip) && type == TYPE_COUPON_NEW_DIALOG){ //底部提示
            int disCount = 0;
            for(CouponBean bean : couponList){
                if(bean.cardConfigType != CouponBean.TYPE_RECHARGE){
                    continue;
                }
                disCount = bean.giveCoinText;
                if(disCount > 0){
                    break;
                }
            }
            if(disCount > 0){
                dlgShowInfo.bottomTip = context.getString(R.string.coupon_new_discount_dlg_tip, disCount);
            }
        }
        if(useWay == 1){
            dlgShowInfo.centerBottomText = context.getString(R.string.coupon_get_and_use);
            dlgShowInfo.moreLayerTextStyle = 13;
        }else if(type == TYPE_COUPON_NEW_DIALOG){//按过期时间排序
            // Sorts the caller's own list in place, so the earliest expiry comes first. This runs
            // only for type 1 when the coupons are not being claimed (useWay is not 1).
            Collections.sort(couponList, new Comparator<CouponBean>() {
                @Override
                public int compare(CouponBean o1, CouponBean o2) {
                    long diff = o1.expirationDateTime - o2.expirationDateTime;
                    if(diff < 0){
                        return -1;
                    }
                    return diff == 0 ? 0 : 1;
                }
            });
        }
        dlgShowInfo.title = context.getString(type == TYPE_COUPON_USE_DIALOG ? R.string.recharge_choose_ticket :
                (type == TYPE_COUPON_NEW_DIALOG || type == TYPE_COUPON_NEW_NUM_TIME_DLG) ? R.string.grab_task_get_configuration : R.string.coupon_name);
        dlgShowInfo.showCancel = true;
        if(!isPort){
            dlgShowInfo.dlgDimensionRatio = "527:350";
            dlgShowInfo.widthPercent = (float)0.4;
            dlgShowInfo.landSpace = true;
            dlgShowInfo.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            dlgShowInfo.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        DialogGetCouponBinding binding = DialogGetCouponBinding.inflate(LayoutInflater.from(context));
        dlgShowInfo.viewInside = binding.getRoot();

        int size = couponList.size();
        // In portrait, a fixed outer height is set for short lists: one coupon gives 250dp and two
        // give 320dp. Longer lists and landscape keep the default.
        if(size <= 2 && isPort){
            dlgShowInfo.outHeight = DensityUtils.dp2px(size == 1 ? 250 : 320);
        }
        FontsUtils.setTextViewTypefaceBold(binding.txtTip);
        RecyclerViewUtils.setNoSupportsChangeAnimations(binding.rcv);
        binding.rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CardListAdapter adapter = new CardListAdapter(0, type);
        binding.rcv.setAdapter(adapter);
        adapter.setAmountBean(amountBean);
        adapter.setData(couponList);
        adapter.checkTimer();
        // Final copies are needed because couponList and the parsed values are reassigned above,
        // and the lambda can only capture effectively final locals.
        final String finalSceneId = winWinSceneId;
        final int finalUseWay = useWay;
        final List<CouponBean> finalCouponList = couponList;
        // pos 3 is the cancel button; any other pos with a non-null view is treated as the main
        // button and reported back as pos 1. checkTimerState(0, 0) is called on every press before
        // branching.
        dlgShowInfo.dlgMMBack = (dialog, view, pos) -> {
            adapter.checkTimerState(0, 0);
            //取消
            if(pos == 3){
                // When a claim was offered but cancelled, the coupons are still sent to the server
                // with flag "0". The ids are joined with a trailing comma, e.g. "12,34,". A result
                // of 1 posts a UserTicketDotEvent(false).
                if(type == TYPE_COUPON_NEW_DIALOG && finalUseWay == 1 && !TextUtils.isEmpty(finalSceneId) && !ListUtils.isEmpty(finalCouponList)){
                    StringBuilder builder = new StringBuilder();
                    for(CouponBean bean : finalCouponList){
                        builder.append(bean.cardConfigId).append(",");
                    }
                    UserServerAPI.cardReceiveScene(finalSceneId, builder.toString(), "0", new BaseSubscribe<Integer>() {
                        @Override
                        public void onSucceeded(Integer data) {
                            if(data == 1){
                                EventBus.getDefault().post(new UserTicketDotEvent(false));
                            }
                        }

                        @Override
                        public void onFailed(HttpParamsResultBean<Integer> data) {
                        }
                    });
                }
                if(dlgBack != null){
                    dlgBack.onBtnMMBack(dialog, null, 3);
                }
                return;
            }
            // Without a callback or a clicked view nothing is forwarded; cancel was handled
            // earlier, so only the main button reaches here.
            if(dlgBack == null || view == null){
                return;
            }
            // The caller reads the chosen coupon from the view's tag. The tag is null when nothing
            // is checked, so the caller must accept a null tag.
            if(type == TYPE_COUPON_USE_DIALOG){ //选择优惠券
                int checkedIndex = adapter.getCheckMMIndex();
                if(checkedIndex < 0){
                    view.setTag(null);
                }else {
                    //找到选中项
                    view.setTag(adapter.getData(checkedIndex));
                }
            }else if(type == TYPE_COUPON_NEW_NUM_TIME_DLG){
                // The multi-coupon dialog always reports its first coupon.
                view.setTag(adapter.getData(0));
            }else if(type == TYPE_COUPON_NEW_DIALOG && finalUseWay == 1 && !TextUtils.isEmpty(finalSceneId) && !ListUtils.isEmpty(finalCouponList)){
                StringBuilder builder = new StringBuilder();
                for(CouponBean bean : finalCouponList){
                    builder.append(bean.cardConfigId).append(",");
                }
                //领取优惠券
                if(context instanceof BaseActivity){
                    ((BaseActivity)context).showProgressDialog();
                }
                // The tag is set before the request so that the view passed to dlgBack on success
                // already carries the first coupon.
                view.setTag(finalCouponList.get(0));
                // Claims with flag "1" and forwards pos 1 only when the server returns 1; any
                // other result or a failure shows a busy toast and keeps the dialog open. The
                // callback casts context to Activity, so this path needs an Activity context.
                UserServerAPI.cardReceiveScene(finalSceneId, builder.toString(), "1", new BaseSubscribe<Integer>() {
                    @Override
                    public void onSucceeded(Integer data) {
                        // Skips UI work if the activity has finished while the request was in
                        // flight.
                        if(ActivityUtils.checkNoFinish((Activity)context)){
                            if(context instanceof BaseActivity){
                                ((BaseActivity)context).hideProgressDialog();
                            }

                            if(data == 1){
                                //领取成功
                                dlgBack.onBtnMMBack(dialog, view, 1);
                            }else {
                                Toaster.toast(R.string.common_sever_busy);
                            }


                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Integer> data) {
                        if(ActivityUtils.checkNoFinish((Activity)context)){
                            Toaster.toast(R.string.common_sever_busy);
                            if(context instanceof BaseActivity){
                                ((BaseActivity)context).hideProgressDialog();
                            }
                        }
                    }
                });

                return;
            }

            dlgBack.onBtnMMBack(dialog, view, 1);
        };
        // The heading is set after showing; binding.getRoot() is already inside the dialog, so the
        // change still appears.
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, dlgShowInfo);
        if(type == TYPE_COUPON_USE_DIALOG){
            //选择优惠券时不修改提示文字
        }else if(type == TYPE_COUPON_EXPIRE_DIALOG){
            CouponBean first = couponList.get(0);
            // Only a single expired coupon with number 1 or less gets a detailed line. Recharge
            // coupons show the discount as a percent, and other coupons show it as money.
            if(couponList.size() == 1 && first.number <= 1){
                if(first.cardConfigType == CouponBean.TYPE_RECHARGE){
                    binding.txtTip.setText(context.getString(R.string.coupon_title_expire_one_dlg, first.number, context.getString(R.string.recharge_ticket_discount, NumberUtils.moveLast0(first.cardConfigDisCount) + "%")));
                }else {
                    binding.txtTip.setText(context.getString(R.string.coupon_title_expire_one_dlg, first.number, context.getString(R.string.recharge_ticket_discount_money, first.cardConfigDisCount)));
                }
            }else {
                binding.txtTip.setText(R.string.coupon_title_expire_dlg);
            }
        }else if(type == TYPE_COUPON_NEW_NUM_TIME_DLG){
            binding.txtTip.setText(context.getString(R.string.coupon_get_title_multi, CouponBean.getAllCouponNumber(couponList)));
        }else {
            if(!StringUtil.isEmpty(paramTip)){
                binding.txtTip.setMaxLines(3);
                binding.txtTip.setText(paramTip);
            }else {
                binding.txtTip.setText(context.getString(R.string.coupon_get_title_start_play));
            }
            binding.txtCouponGoTip.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    //金币模式，显示金币数，人民币的显示折扣价
    public static String getCouponStr(CouponBean bean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, boolean willHasRecharge){
        // Null coupon or amount yields "" rather than a number.
        if(bean == null || amountBean == null){
            return "";
        }
        if(bean.cardConfigType == CouponBean.TYPE_RECHARGE){
            // Recharge coupons give a percent of the amount's coins, rounded up. For example,
            // discount "10" on 100 convert plus 20 gift gives ceil(12.0) = 12. willHasRecharge
            // adds getUserHighReward of the full coin count.
            int coins = (int)Math.ceil(NumberUtils.getDouble(bean.cardConfigDisCount)*(amountBean.convertAmount + amountBean.giftAmount)/100);
            if(!willHasRecharge){
                return String.valueOf(coins);
            }

            return String.valueOf(coins + CommUtils.getUserHighReward(amountBean.getAllCoin()));

        }
        // Other coupons take discount/10 of the money, to 2 places. For example, 30 at discount
        // "8" gives 24. With willHasRecharge the result is the amount left to pay, 30 - 24 = 6.
        double noDisCount = NumberUtils.getScaleValue(amountBean.rechargeMoney*NumberUtils.getDouble(bean.cardConfigDisCount)/10, 2);
        if(willHasRecharge){
            return NumberUtils.moveLast0(NumberUtils.getScaleValue(amountBean.rechargeMoney - noDisCount, 2));
        }
        return NumberUtils.moveLast0(noDisCount);
    }

    public static List<CouponBean> getCouponFilterList(List<CouponBean> couponList) {
        return couponList;
    }


    public static CouponBean getBestTicket(List<CouponBean> couponList) {
        // -1 turns off the amount-range filter below, since it only applies when rechargeMoney is
        // positive.
        return getBestTicket(couponList, -1);
    }

    /** 从优惠券列表里面，找出最佳优惠券*/
    public static CouponBean getBestTicket(List<CouponBean> couponList, double rechargeMoney) {
        if(!ListUtils.isEmpty(couponList)){
            int bestInd = -1;
            int disCount = 0;
            // The upper bound is checked only when the rechargeMax field is positive, so 0 leaves
            // it open.
            for(int i=0;i < couponList.size(); i++){
                CouponBean couponBean = couponList.get(i);
                //金额不在优惠券规定区间内的直接跳过
                if(rechargeMoney > 0 && (couponBean.getRechargeMin() > rechargeMoney || (couponBean.getRechargeMax() < rechargeMoney && couponBean.rechargeMax > 0))){
                    continue;
                }
                int score = 0;
                if(couponBean.cardConfigType == CouponBean.TYPE_OFF){
                    int dis = NumberUtils.getIntValue(couponBean.cardConfigDisCount);
                    // Off-type coupons score by integer division. For example, discount 8 gives
                    // 1000/8 - 100 = 25 and 9 gives 111 - 100 = 11, so a lower value ranks higher.
                    // Other types score their discount value directly. A score of 0 is never
                    // chosen, because disCount starts at 0 and a tie needs an earlier pick.
                    score = dis > 0 ? 1000/dis - 100 : 0;
                }else {
                    score = NumberUtils.getIntValue(couponBean.cardConfigDisCount);
                }
                if(score > disCount){
                    disCount = score;
                    bestInd = i;
                }else if(score == disCount && bestInd >= 0) {
                    // A tie with the same type keeps the coupon that expires first.
                    CouponBean best = couponList.get(bestInd);
                    if(couponBean.cardConfigType == best.cardConfigType){
                        if(couponBean.expirationDateTime >= best.expirationDateTime){
                            continue;
                        }
                    }else {
                        // A tie across types takes the off-type coupon when the user's recharge
                        // amount is at least 500. Below 500 it takes the recharge-type coupon; any
                        // other pairing keeps the current best.
                        int recharge = UserUtils.getUserRechargeAmount(GameAppUtils.getInstance());
                        if(!(recharge >= 500 && couponBean.cardConfigType == CouponBean.TYPE_OFF) && !(recharge < 500 && couponBean.cardConfigType == CouponBean.TYPE_RECHARGE)){
                            continue;
                        }
                    }
                    bestInd = i;
                }
            }
            if(bestInd >= 0){
                return couponList.get(bestInd);
            }
        }
        return null;
    }

    public static void setSceneCardTime(List<CouponBean> couponList, String receiveEndTime) {
        // An empty end time or an empty list leaves the coupons unchanged; otherwise every coupon
        // gets the same receiveEndTime.
        if(TextUtils.isEmpty(receiveEndTime) || ListUtils.isEmpty(couponList)){
            return;
        }
        for(CouponBean bean : couponList){
            bean.receiveEndTime = receiveEndTime;
        }
    }

    /** 余额小于设定值时才需要检查NT卡 */
    public static boolean shouldCheckNTCard(){
        UserInfoEntity.DataBean mBasicsBean = GameAppUtils.getUserInfo();
        // getUserInfo returns an empty bean rather than null, so the null check here only guards
        // that call; with an empty bean the result depends on its default balance and limit
        // values.
        return mBasicsBean != null && mBasicsBean.balance < mBasicsBean.limitCardLTBalance;
    }
}
