/*
 * Builds and shows the bottom recharge confirmation dialog for either a periodic card (cardsBean)
 * or a coin package (amountBean), plus a coupon picker dialog and coin success dialogs. The main
 * showRechargeDiscountDlg fills the title, price and coin text, then wires one click listener to
 * every payment-method button. View tags carry the shared state: the title's tag holds the price,
 * the description's tag the reward coins, the coupon row's tag the chosen coupon id, and the
 * Alipay row's tag an Integer gift amount. The click listener reads them back into a PayOrderBean
 * for PayUtils.recharge, and initRechargeTicket and setMoneyDesView rewrite them when the coupon
 * changes.
 */
package caltetra.com.coinparty.modular.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity.DataBean.AmountListBean;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.AnimUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.RechargeUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.textview.MultiTextLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.bean.SparklingDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.recharge.adapter.ChooseTicketAdapter;
import caltetra.com.coinparty.modular.recharge.bean.RechargeParamBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import caltetra.com.coinparty.modular.user.bean.PayOrderBean;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.CouponUtils;

public class RechargeDlgUtils {

    /**
     * Shared by every dialog this class shows. The main dialog method sets it to null on each
     * call, so a listener must be set with setsOnRechargeFailedListener after the dialog is shown,
     * and a later dialog clears it for earlier ones. It fires only from the wrapped rechargeFail
     * callback.
     */
    private static OnRechargeFailedListener sOnRechargeFailedListener;


    /**
     * Shortcut for a coin package with no card, no coupon list, portrait layout and no pay-type
     * listener. It resolves through the nine-argument overload below.
     */
    public static Dialog showRechargeDiscountDlg(Context context, String page, String source, String amountAppendStr, final RechargeTypeListEntity.DataBean.AmountListBean amountBean, final PayUtils.RechargeListenerWithSourceListener sourceListener) {
       return showRechargeDiscountDlg(context, page, source, amountAppendStr, null, amountBean, false, sourceListener);
   }

    /**
     * Same as the shortcut above but also forwards a listener that hears which payment method id
     * was tapped before the order is sent.
     */
    public static Dialog showRechargeDiscountDlg(Context context, String page, String source, String amountAppendStr, final RechargeTypeListEntity.DataBean.AmountListBean amountBean, final PayUtils.RechargeListenerWithSourceListener sourceListener, PayUtils.OnClickPayTypeListener payTypeListener) {
         return showRechargeDiscountDlg(context, page, source, amountAppendStr, null, amountBean, false, sourceListener, payTypeListener);
     }

   /**
    * Packs the arguments into a RechargeParamBean. amountAppendStr, ticketBeans and
    * onClickPayTypeListener are not set here, so they keep whatever the RechargeParamBean(0)
    * constructor gives them.
    */
   public static RechargeParamBean getRechargeParamBean(Context context, String page, String source, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener) {
       RechargeParamBean rechargeParamBean = new RechargeParamBean(0);
       rechargeParamBean.checkPage = page;
       rechargeParamBean.checkSourcePage = source;
       rechargeParamBean.cardBean = cardsBean;
       rechargeParamBean.amountBean = amountBean;
       rechargeParamBean.isLandSpace = landSpace;
       rechargeParamBean.listener = sourceListener;
       return rechargeParamBean;
   }

   /**
    * Card-or-package entry point without a tracking suffix. It goes through the builder above, so
    * no coupons or pay-type listener reach the dialog.
    */
   public static Dialog showRechargeDiscountDlg(Context context, String page, String source, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener) {
      return showRechargeDiscountDlg(context, getRechargeParamBean(context, page, source, cardsBean, amountBean, landSpace, sourceListener));
   }

    /**
     * Delegates with a null pay-type listener.
     */
    public static Dialog showRechargeDiscountDlg(Context context, String page, String source, String amountAppendStr, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener) {
        return showRechargeDiscountDlg(context, page, source, amountAppendStr, cardsBean, amountBean, landSpace, sourceListener, null);
    }


    /**
     * Delegates with a null coupon list, so the coupon row is only filled if
     * CouponUtils.getBestTicket finds something in a null list.
     */
    public static Dialog showRechargeDiscountDlg(Context context, String page, String source, String amountAppendStr, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener, PayUtils.OnClickPayTypeListener payTypeListener) {
         return showRechargeDiscountDlg(context, page, source, amountAppendStr, cardsBean, amountBean, null, landSpace, sourceListener, payTypeListener);
     }

    /**
     * Passes empty strings for page, source and tracking suffix, so the tracking call and the
     * PayOrderBean get empty values.
     */
    public static Dialog showRechargeDiscountDlg(Context context, RechargeTypeListEntity.DataBean.AmountListBean amountBean, final PayUtils.RechargeListenerWithSourceListener sourceListener) {
        return showRechargeDiscountDlg(context, "", "", "", null, amountBean, false, sourceListener);
    }

    /**
     * Must be called after showRechargeDiscountDlg(Context, RechargeParamBean), because that
     * method resets the field to null when it runs.
     */
    public static void setsOnRechargeFailedListener(OnRechargeFailedListener sOnRechargeFailedListener) {
        RechargeDlgUtils.sOnRechargeFailedListener = sOnRechargeFailedListener;
    }


    /**
     * Full builder. Fields it does not touch, such as runnableCancel, selectTicketId,
     * isActivityCharge, activityCardDiscount and mxzRechargeType, keep constructor defaults;
     * callers that need them set them on the returned bean before calling the main dialog method.
     */
    public static RechargeParamBean getRechargeParamBean(String page, String source, String amountAppendStr, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, List<CouponBean> ticketBeans, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener, PayUtils.OnClickPayTypeListener payTypeListener) {
        RechargeParamBean rechargeParamBean = new RechargeParamBean(0);
        rechargeParamBean.checkPage = page;
        rechargeParamBean.checkSourcePage = source;
        rechargeParamBean.amountAppendStr = amountAppendStr;
        rechargeParamBean.cardBean = cardsBean;
        rechargeParamBean.amountBean = amountBean;
        rechargeParamBean.ticketBeans = ticketBeans;
        rechargeParamBean.isLandSpace = landSpace;
        rechargeParamBean.listener = sourceListener;
        rechargeParamBean.onClickPayTypeListener = payTypeListener;
        return rechargeParamBean;
    }

    /**
     * Builds the parameter bean with every field the builder supports and opens the main dialog.
     */
    public static Dialog showRechargeDiscountDlg(Context context, String page, String source, String amountAppendStr, RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean, RechargeTypeListEntity.DataBean.AmountListBean amountBean, List<CouponBean> ticketBeans, boolean landSpace, final PayUtils.RechargeListenerWithSourceListener sourceListener, PayUtils.OnClickPayTypeListener payTypeListener) {
        return showRechargeDiscountDlg(context, getRechargeParamBean(page, source, amountAppendStr, cardsBean, amountBean, ticketBeans, landSpace, sourceListener, payTypeListener));
    }

     /*
       RechargeParamBean 参数
        String page;  充值所在页面
        String source; 充值来源
        String amountAppendStr; 充值埋点后缀
        RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean; 充值套餐
        RechargeTypeListEntity.DataBean.AmountListBean amountBean; 充值数额
        List<CouponBean> ticketBeans; 充值购票列表
        boolean landSpace; 是否横屏展示
        PayUtils.RechargeListenerWithSourceListener sourceListener; 充值回调
        PayUtils.OnClickPayTypeListener onClickPayTypeListener; 点击支付方式监听
        Runnable runnableCancel; 对话框取消后回调
        boolean isActivityCharge; 是否活动充值
        int activityCardDiscount; 自定义会员卡倍率
        int mxzRechargeType;  充值类型
      */

    @SuppressLint("StringFormatMatches")
    public static Dialog showRechargeDiscountDlg(Context context, RechargeParamBean mRechargeParamBean) {
        // Clearing the static failure listener first means each new dialog starts without a
        // failure hook, whatever an earlier dialog registered.
        sOnRechargeFailedListener = null;
        String page = mRechargeParamBean.checkPage;
        String source = mRechargeParamBean.checkSourcePage;
        String amountAppendStr = mRechargeParamBean.amountAppendStr;
        RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean = mRechargeParamBean.cardBean;

        RechargeTypeListEntity.DataBean.AmountListBean amountBean = mRechargeParamBean.amountBean;
        List<CouponBean> ticketBeans = mRechargeParamBean.ticketBeans;
        // This local list only feeds checkZfbRewardCoin in the click listener. initRechargeTicket
        // reads the list from the bean again and applies the same levelFlag rule itself.
        if (amountBean != null && amountBean.levelFlag == 1) {
            ticketBeans = null; //会员有优惠，不用在选优惠券了
        }

        boolean landSpace = mRechargeParamBean.isLandSpace;
        final PayUtils.RechargeListenerWithSourceListener sourceListener = mRechargeParamBean.listener;
        final PayUtils.OnClickPayTypeListener onClickPayTypeListener = mRechargeParamBean.onClickPayTypeListener;

        // At least one of cardsBean and amountBean must be non-null; with both null the call on
        // amountBean throws a NullPointerException before the dialog is built.
        String money = cardsBean != null ? String.valueOf(cardsBean.rechargeMoney) : amountBean.getBuriedPointStr();
        BuriedPointUtils.recheck_sourcePage(page, source, money); //充值弹框
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.cp_dialog_recharge_discount, null);
        // Bottom-sheet window settings are applied before setContentView so the window is
        // configured when the view is attached.
        ComDlgUtils.setBottomDlgAttributes(dialog, true, true);
        // In landscape the decor view is laid out full screen behind the system bars, matching the
        // layout flags used for the coupon dialog.
        if (landSpace) dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.setContentView(view);
        // Runs runnableCancel when the dialog is cancelled by back press or outside touch. The
        // close button calls dismiss, which does not fire this listener, so it runs runnableCancel
        // itself and the callback does not run twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRechargeParamBean.runnableCancel != null) {
                    mRechargeParamBean.runnableCancel.run();
                }
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title);
        final MultiTextLayout tv_content_des = view.findViewById(R.id.tv_content_des);
        View iv_close = view.findViewById(R.id.iv_close);
        TextView tv_charge_money = view.findViewById(R.id.tv_charge_money);
        final TextView tv_charge_origin_money = view.findViewById(R.id.tv_charge_origin_money);
        final TextView tv_charge_money_des = view.findViewById(R.id.tv_charge_money_des);
        final ViewGroup ll_recharge_type = view.findViewById(R.id.ll_recharge_type);
        View ll_charge_money = view.findViewById(R.id.ll_charge_money);
        ViewGroup fl_ticket = view.findViewById(R.id.fl_ticket);
        ViewGroup llZfbGiftType = view.findViewById(R.id.llZfbGiftType);
        TextView tvZfbGiftDes = view.findViewById(R.id.tvZfbGiftDes);
        TextView stvZfbGift = view.findViewById(R.id.stvZfbGift);
        View viewSpace = view.findViewById(R.id.viewSpace);
        View ivZfbTitle = view.findViewById(R.id.ivZfbTitle);

        // A static flag on PayUtils, reset here so each dialog starts from the default statistics
        // type whatever a previous screen left in it.
        PayUtils.umStatisticsType = 0; //友盟打点默认充值

        // Default tag values that the pay click listener parses back, so an unfilled dialog yields
        // price 0, reward 0 and coupon 0. The Alipay row gets an Integer 0, not a String, because
        // it is later read with an (int) cast; every later setTag on it must also store an int.
        tv_title.setTag("0");
        tv_content_des.setTag("0");
        fl_ticket.setTag("0");
        llZfbGiftType.setTag(0);

        // Read once per dialog; it decides whether the Alipay bonus is removed from the reward
        // when another payment method is chosen, in checkZfbRewardCoin and in the description
        // text.
        final boolean recommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false); //是否推荐支付宝支付奖励
        // A percentage, taken as 0 when the stored value cannot be parsed to a positive number by
        // NumberUtils. Any value above 0 switches the card text to the high-discount wording and
        // enables the member bonus lines.
        int rechargeReward = NumberUtils.getIntValue(UserUtils.getUserLevelRechargeReward(ApplicationEntrance.getInstance())); //会员充值奖励倍率

        // ll_recharge_type is passed twice: once as a View for its margins and once as a ViewGroup
        // so its padding and first child can be adjusted.
        if (landSpace) setLandSpaceRechargeView(ll_charge_money, ll_recharge_type, tv_content_des, fl_ticket, ll_recharge_type); //横屏样式

        // Card branch: the price and reward come straight from the card, with no coupon row and no
        // strike-through original price.
        if (cardsBean != null) {
            double rechargeMoney = cardsBean.rechargeMoney;
            tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(rechargeMoney)));
            tv_charge_origin_money.setVisibility(View.GONE);
            tv_content_des.setVisibility(View.VISIBLE);

            boolean isWeek = cardsBean.isWeekCard();
            String card_name = context.getString(isWeek ? R.string.recharge_card_week : R.string.recharge_card_month);
            // Week cards span 7 days and every other card type is treated as 30 days; the count
            // goes into both the coin summary and the description.
            int days = isWeek ? 7 : 30;
            int firstAmount = cardsBean.firstAmount;
            int dayAmount = cardsBean.dayAmount;

            tv_title.setText(context.getString(R.string.recharge_card_very_value_input, card_name));
            // The coin summary is built as text, e.g. firstAmount 100 and dayAmount 20 on a week
            // card gives "100+20*7".
            tv_charge_money_des.setText(context.getString(R.string.recharge_coin_input, NumberUtils.moveLast0(rechargeMoney), firstAmount + "+" + dayAmount + "*" + days));
            String text;
            if (rechargeReward > 0) {
                text = context.getString(R.string.dialog_recharge_high_discount_des);
            } else {
                text = context.getString(R.string.dialog_recharge_discount_des);
            }
            // The chosen resource string is used as a format with seven arguments in fixed order;
            // with dayAmount 20 over 7 days the sixth argument is 140. A resource with a different
            // placeholder order would misplace values.
            text = String.format(text, card_name, firstAmount, days, dayAmount, days, dayAmount * days, card_name);
            tv_content_des.setMultiText(text);

            // For cards the reward sent with the order is only firstAmount; the daily coins are
            // not part of the reward tag.
            tv_title.setTag(String.valueOf(rechargeMoney));
            tv_content_des.setTag(String.valueOf(firstAmount));
            llZfbGiftType.setTag(cardsBean.alipayGiftAmount);

            // Marks the recharge source singleton as a card purchase. The package branch never
            // writes this flag, so it keeps whatever value it already had.
            RechargeSourceBean.getInstance().cyclicalFlag = 1;

        } else if (amountBean != null) {
            double rechargeMoney = amountBean.rechargeMoney;
            // Starting reward for a package, e.g. convertAmount 600 plus giftAmount 60 gives 660.
            // Later branches replace this tag when first-recharge gifts or coupons apply.
            int baseCoins = amountBean.convertAmount + amountBean.giftAmount;

            tv_content_des.setTag(String.valueOf(baseCoins));
            // The special-discount line appears only when the member reward percentage is positive
            // and the package is either member-priced (levelFlag 1) or a first recharge; otherwise
            // the description keeps its layout visibility.
            if (rechargeReward > 0 && amountBean.levelFlag == 1) {
                tv_content_des.setVisibility(View.VISIBLE);
                tv_content_des.setMultiText(context.getString(R.string.dialog_recharge_special_discount_des));
            } else if (rechargeReward > 0 && amountBean.firstRechargeStatus) {  //新用户首次充值
                tv_content_des.setVisibility(View.VISIBLE);
                tv_content_des.setMultiText(context.getString(R.string.dialog_recharge_special_discount_des));
            }

            tv_title.setTag(String.valueOf(rechargeMoney));

            // First-recharge packages add firstRechargeGift on top of baseCoins, both in the
            // displayed coin count and in the reward tag the order uses.
            if (amountBean.firstRechargeStatus) { //新用户相关逻辑
                tv_title.setText(context.getString(R.string.recharge_first_off));

                tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(rechargeMoney)));
                tv_charge_origin_money.setVisibility(View.GONE);
                tv_charge_money_des.setText(context.getString(R.string.recharge_coin_input, NumberUtils.moveLast0(rechargeMoney), String.valueOf(baseCoins + amountBean.firstRechargeGift)));
                tv_content_des.setTag(String.valueOf(baseCoins + amountBean.firstRechargeGift));

            } else if (amountBean.funPlayingTime > 0) { //扭蛋头奖时间内
                tv_title.setText(context.getString(R.string.fun_playing_recharge_confirm_title));
                // funPlayingTime is in milliseconds and is cut down to whole minutes, e.g. 150000
                // becomes 2; anything under 60000 shows 0.
                int leftTime = amountBean.funPlayingTime / (60 * 1000);
                tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(rechargeMoney)));
                tv_charge_money_des.setText(context.getString(R.string.recharge_coin_fun_playing_input, NumberUtils.moveLast0(rechargeMoney), baseCoins, leftTime));
                tv_content_des.setTag(String.valueOf(baseCoins));

            } else { //普通充值

                tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(rechargeMoney))); //充值弹框默认赋值（普通充值）

                // For this type the coin summary is hidden and the reward tag stays at baseCoins
                // set above.
                if (mRechargeParamBean.mxzRechargeType == 5) { //金币卡
                    tv_title.setText(context.getString(R.string.task_type_coin_charge));
                    tv_charge_money_des.setVisibility(View.GONE);

                } else {

                    tv_title.setText(context.getString(R.string.recharge_coin));
                    // Priority for the summary text: a custom coin string, then server-provided
                    // text, and only when both are empty the coupon and member logic. Only that
                    // last path can change the price, show the coupon row or add member and Alipay
                    // bonuses to the reward tag.
                    if (!TextUtils.isEmpty(amountBean.rechargeContentCus)) {
                        tv_charge_money_des.setText(context.getString(R.string.recharge_coin_input, NumberUtils.moveLast0(rechargeMoney), amountBean.rechargeContentCus));
                        tv_content_des.setTag(String.valueOf(baseCoins));

                    } else if (!TextUtils.isEmpty(amountBean.rechargeWebContent)) {
                        tv_charge_money_des.setText(amountBean.rechargeWebContent);
                        tv_content_des.setTag(String.valueOf(baseCoins));

                    } else {

                        //分发购票信息
                        initRechargeTicket(context, fl_ticket, tv_charge_money_des, tv_content_des, recommendZfb, tv_charge_money, tv_charge_origin_money, mRechargeParamBean);
                    }

                    // Applied after the text is set, so a package with showRechargeContent false
                    // hides the summary even when a coupon was applied.
                    if (!amountBean.showRechargeContent) {
                        tv_charge_money_des.setVisibility(View.GONE);
                    }
                }
            }
            // Overwrites the default Integer tag with the package's Alipay gift, which the pay
            // click adds to the reward when Alipay is chosen.
            llZfbGiftType.setTag(amountBean.alipayGiftAmount);
        }

        //支付方式类型
        int payTypeForms = 1;
        // Chooses the payment-method set: first-recharge packages and cards keep 1, large-amount
        // packages use 2, activity packages 1, and the rest use their own payType with -1 mapped
        // to 0.
        if (amountBean != null && !amountBean.firstRechargeStatus) {
            if (amountBean.largeAmount == 1) {
                payTypeForms = 2;
            } else if (amountBean.isActivity()) {
                payTypeForms = 1;
            } else {
                payTypeForms = amountBean.payType == -1 ? 0 : amountBean.payType;
            }
        }
        // The order of this list decides which payment method lands on which button in the loop
        // further down.
        List<PayMethodBean> payTypeList = ApplicationEntrance.getPayTypeList(payTypeForms); //用户支持的支付方式
        boolean hasAlipay = PayUtils.hasZfbMethod(payTypeList);
        // Works because every setTag on this view stores an int; a String tag here would throw a
        // ClassCastException.
        int zfb_gift_coin = (int) llZfbGiftType.getTag();

        // The Alipay gift line shows only when Alipay is among the offered methods and the gift is
        // positive, so a gift is not advertised for a method the user cannot pick.
        if (hasAlipay && zfb_gift_coin > 0) { //有支付宝充值优惠显示优惠信息
            tvZfbGiftDes.setVisibility(View.VISIBLE);
            tvZfbGiftDes.setText(context.getString(R.string.recharge_zfb_des, String.valueOf(zfb_gift_coin)));
        }

        //监听
        final RechargeTypeListEntity.DataBean.CyclicalCardsBean finalCardsBean = cardsBean;
        // Final copies so the anonymous click listener can capture them; the listener still reads
        // the live tags on the views, not these values, for price, reward and coupon.
        final RechargeTypeListEntity.DataBean.AmountListBean finalAmountBean = amountBean;
        final ViewGroup final_fl_ticket = fl_ticket;
        final MultiTextLayout final_tv_content_des = tv_content_des;
        final boolean final_recommendZfb = recommendZfb;
        final List<CouponBean> final_ticketBeans = ticketBeans;
        final ViewGroup final_llZfbGiftType = llZfbGiftType;

        // One listener serves every payment button; each button's tag holds its method id as a
        // String, set in the loop below, and OnSingleClickListener is used for taps on them.
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int pay_type = NumberUtils.getIntValue(v.getTag().toString()); //支付方式
                // The order's config id is the card's when a card is shown, otherwise the
                // package's.
                int card_id = finalCardsBean == null ? finalAmountBean.configId : finalCardsBean.configId; //套餐id

                // Reads the coupon id set by initRechargeTicket or by the coupon picker; the
                // default "0" means no coupon.
                int ticket_id = NumberUtils.getIntValue(final_fl_ticket.getTag().toString()); //优惠券
                int is_card_recharge = finalCardsBean == null ? 0 : 1; //是否是周月卡充值

                // The price comes from the title tag, which holds the original price set above;
                // the discounted price computed in setMoneyDesView only changes the shown text.
                double money = NumberUtils.getDouble(tv_title.getTag().toString()); //充值价格

                double reward_coin = NumberUtils.getDouble(final_tv_content_des.getTag().toString()); //奖励金币
                // Worked case: baseCoins 660 with giftAmount 60 and a 10 percent coin coupon gives
                // a tag of 726; paying by another method with the Alipay recommendation on removes
                // 60 and then ceil(60*10/100)=6, leaving 660.
                reward_coin = checkZfbRewardCoin(reward_coin, final_recommendZfb, ticket_id, pay_type, finalAmountBean, final_ticketBeans); //计算真实奖励金币 (须减去支付宝奖励金币)
                int zfb_gift_amount = (int) final_llZfbGiftType.getTag();
                // The separate alipayGiftAmount is added only when the tapped method is Alipay,
                // after the recommendation bonus was stripped for other methods.
                if (PayMethodBean.isAliPay(pay_type)) reward_coin += zfb_gift_amount;

                if (onClickPayTypeListener != null) onClickPayTypeListener.onClickPayType(pay_type); //点击支付方式监听

                // Wraps the caller's listener: success closes this dialog before forwarding, while
                // failure leaves it open, forwards, and then notifies the static failure listener
                // if one was set after showing.
                PayUtils.RechargeListenerWithSourceListener listener = new PayUtils.RechargeListenerWithSourceListener() {
                    @Override
                    public void rechargeSuccess(String orderid, String transctionId, String payId, int addCoins, int rewardCoins) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (sourceListener != null) {
                            sourceListener.rechargeSuccess(orderid, transctionId, payId, addCoins, rewardCoins);
                        }
                    }

                    @Override
                    public void rechargeFail() {
                        if (sourceListener != null) {
                            sourceListener.rechargeFail();
                        }
                        if (sOnRechargeFailedListener != null) {
                            sOnRechargeFailedListener.onRechargeFailed();
                        }
                    }

                    @Override
                    public void exchangeSuccess(int coins) {

                    }
                };

                PayOrderBean payOrder = new PayOrderBean();
                payOrder.page = page;
                payOrder.source = source;
                payOrder.amountAppendStr = amountAppendStr;
                payOrder.selectType = pay_type;
                payOrder.configId = card_id;
                payOrder.tickId = ticket_id;
                payOrder.isCardRecharge = is_card_recharge;
                payOrder.payAmount = money;
                payOrder.rewardCoin = reward_coin;
                payOrder.payType = 1; //充值

                // Only a positive recharge type is copied into the order; 0 or negative leaves the
                // PayOrderBean default.
                if (mRechargeParamBean.mxzRechargeType > 0) {
                    payOrder.mxzRechargeType = mRechargeParamBean.mxzRechargeType;
                }

                // For activity recharges of type 3 the order is forced to a card recharge and
                // carries the activity's card discount instead of the default.
                if (mRechargeParamBean.isActivityCharge && mRechargeParamBean.mxzRechargeType == 3) {  //会员卡充值判断
                    payOrder.isCardRecharge = 1; //直接会员充值
                    payOrder.cardRenewalDiscount = mRechargeParamBean.activityCardDiscount;
                }

                // Must stay after the copy above: type 108 is first copied in and then reset to 0,
                // so the order is sent with type 0.
                if (mRechargeParamBean.mxzRechargeType == 108) {
                    payOrder.mxzRechargeType = 0;
                }

                if (finalAmountBean != null && finalAmountBean.isFirstRecharge()) {
                    payOrder.isFirstRecharge = 1;
                }

                if (finalAmountBean != null && finalAmountBean.funPlayingTime > 0) {
                    payOrder.haveFunNum = finalAmountBean.haveFunNum;
                    payOrder.haveFunType = 3;
                    payOrder.haveFunRoomId = finalAmountBean.haveFunRoomId;
                    // The discount flag is 1 only when rank is non-zero and haveFunDisCount lies
                    // strictly between 0 and 100, e.g. rank 2 with 80 gives 1, while 100 or rank 0
                    // gives 0.
                    payOrder.haveFunDiscountFlag = (finalAmountBean.rank == 0 || finalAmountBean.haveFunDisCount >= 100 || finalAmountBean.haveFunDisCount <= 0) ? 0 : 1;
                }
                // PayUtils.recharge receives the wrapper listener, not sourceListener directly.
                PayUtils.recharge(context, payOrder, listener);
            }
        };

        // 支付方式分类
        int childCount = ll_recharge_type.getChildCount();
        // Buttons are matched to payment methods by position: child i shows method i, children
        // beyond the list are hidden, and methods beyond the child count get no button. Every
        // child must be a TextView or the cast throws.
        for (int i = 0; i < childCount; i++) {
            TextView tvPayType = (TextView) ll_recharge_type.getChildAt(i);
            if (tvPayType != null) {
                if (payTypeList.size() > i) {
                    PayMethodBean payType = payTypeList.get(i);
                    // Shows the Alipay bonus badge and starts its breathing animation only for the
                    // Alipay button when there is a positive gift.
                    if (payType.isAliPay() && zfb_gift_coin > 0) { //有支付宝充值优惠文字描述
                        llZfbGiftType.setVisibility(View.VISIBLE);
                        stvZfbGift.setText(context.getString(R.string.recharge_zfb_button_des, String.valueOf(zfb_gift_coin)));

                        // With Alipay in the first slot the spacer is removed, and in landscape
                        // the badge is shifted 50dp to line up with the first button's 60dp inset.
                        if (i == 0) { //第一个位置是支付宝
                            viewSpace.setVisibility(View.GONE);
                            if (landSpace) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llZfbGiftType.getLayoutParams();
                                layoutParams.leftMargin = DensityUtils.dp2px(50);
                            }
                        }
                        AnimUtils.startBreathAnim(ivZfbTitle); // 呼吸灯
                    }

                    tvPayType.setBackground(ContextCompat.getDrawable(context, payType.getPayBg()));
                    tvPayType.setText(payType.getPayTypeName());
                    // This String tag is what the pay click listener parses into pay_type.
                    tvPayType.setTag(String.valueOf(payType.methodId));
                    tvPayType.setOnClickListener(clickListener);
                } else {
                    tvPayType.setVisibility(View.GONE);
                }
            }
        }
        // The close button both dismisses and runs runnableCancel, giving the same callback as a
        // back-press cancel.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mRechargeParamBean.runnableCancel != null) {
                    mRechargeParamBean.runnableCancel.run();
                }
            }
        });

        // Shown only after all views, tags and listeners are set, so nothing visible changes after
        // display except through the coupon picker.
        dialog.show();

        return dialog;
    }

    /**
     * Rearranges the dialog for landscape: tighter top and bottom margins and a 60dp side inset on
     * the description, coupon row and payment row. The description and coupon params are edited in
     * place before the dialog is first laid out.
     */
    private static void setLandSpaceRechargeView(View ll_charge_money, View ll_recharge_type, View tv_content_des, View fl_ticket, ViewGroup ll_recharge_type_vg) {
        ViewGroup.MarginLayoutParams chargeMoneyParams = (ViewGroup.MarginLayoutParams) ll_charge_money.getLayoutParams();
        chargeMoneyParams.topMargin = DensityUtils.dp2px(4);
        ll_charge_money.setLayoutParams(chargeMoneyParams);

        ViewGroup.MarginLayoutParams rechargeTypeParams = (ViewGroup.MarginLayoutParams) ll_recharge_type.getLayoutParams();
        rechargeTypeParams.topMargin = DensityUtils.dp2px(12);
        rechargeTypeParams.bottomMargin = DensityUtils.dp2px(12);
        ll_recharge_type.setLayoutParams(rechargeTypeParams);

        int side = DensityUtils.dp2px(60);
        ViewGroup.MarginLayoutParams contentDesParams = (ViewGroup.MarginLayoutParams) tv_content_des.getLayoutParams();
        contentDesParams.leftMargin = side;
        contentDesParams.rightMargin = side;

        ViewGroup.MarginLayoutParams ticketParams = (ViewGroup.MarginLayoutParams) fl_ticket.getLayoutParams();
        ticketParams.leftMargin = side;
        ticketParams.rightMargin = side;

        // Right padding on the row plus a left margin on its first child give the buttons a 60dp
        // inset on both sides; the child count check covers a row with no children.
        ll_recharge_type_vg.setPadding(0, 0, side, 0);
        View childAt = ll_recharge_type_vg.getChildAt(0);
        if (ll_recharge_type_vg.getChildCount() > 0) {
            ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).leftMargin = side;
        }
    }

    /**
     * 分发充值页面的优惠券信息
     *
     * @param fl_ticket             购票控件
     * @param tv_charge_money_des   充值后金币描述信息
     * @param tv_content_des        交易类型描述信息
     * @param recommendZfb          是否推荐支付宝优惠
     * @param tv_charge_money       充值弹框已选商品的价格（选择用券后的价格）
     * @param tv_charge_origin_money 充值弹框中商品原价（原价）
     */
    private static void initRechargeTicket(Context context, ViewGroup fl_ticket, TextView tv_charge_money_des, MultiTextLayout tv_content_des, boolean recommendZfb,
                                           TextView tv_charge_money, TextView tv_charge_origin_money, RechargeParamBean rechargeParamBean) {
        // Picks the coupon to pre-apply: none for member-priced packages, else the caller's
        // selectTicketId if present in the list and valid for this price, else
        // CouponUtils.getBestTicket. The loop dereferences ticketBeans, so a non-empty
        // selectTicketId needs a non-null list.
        RechargeTypeListEntity.DataBean.AmountListBean amountBean = rechargeParamBean.amountBean;
        List<CouponBean> ticketBeans = rechargeParamBean.ticketBeans;
        CouponBean allowUseTickets = null;
        if (amountBean.levelFlag == 1) {
            ticketBeans = null; //会员有优惠，不用在选优惠券了
        } else if (!TextUtils.isEmpty(rechargeParamBean.selectTicketId)) {
            for (int i = 0; i < ticketBeans.size(); i++) {
                CouponBean couponBean = ticketBeans.get(i);
                // Stops at the first id match even when that coupon fails the price limit, in
                // which case allowUseTickets stays null and the best-ticket fallback runs.
                if (rechargeParamBean.selectTicketId.equals(couponBean.cardId)) {
                    if (couponBean.inLimitRecharge(amountBean.rechargeMoney)) {
                        allowUseTickets = couponBean;
                    }
                    break;
                }
            }
            if (allowUseTickets == null) {
                allowUseTickets = CouponUtils.getBestTicket(ticketBeans, amountBean.rechargeMoney);
            }
        } else {
            allowUseTickets = CouponUtils.getBestTicket(ticketBeans, amountBean.rechargeMoney);
        }
        // With a coupon, the coupon row becomes visible and its tag carries the id used by the
        // order; with none, the row keeps its layout visibility and default tag "0".
        if (allowUseTickets != null) {
            //第一次进页面就使用优惠券
            tv_content_des.setVisibility(View.VISIBLE);
            tv_content_des.setMultiText(context.getString(R.string.dialog_recharge_special_discount_des));

            final TextView tv_ticket_name = fl_ticket.findViewById(R.id.tv_ticket_name);
            fl_ticket.setVisibility(View.VISIBLE);
            fl_ticket.setTag(String.valueOf(allowUseTickets.cardId));
            // Type 1 coupons are labelled as a money amount, every other type as a percentage;
            // setMoneyDesView uses the same split when computing price and coins.
            if (allowUseTickets.cardConfigType == 1) {
                tv_ticket_name.setText(context.getString(R.string.recharge_ticket_dis_money, NumberUtils.moveLast0(allowUseTickets.cardConfigDisCount)));
            } else {
                tv_ticket_name.setText(context.getString(R.string.recharge_ticket_discount, NumberUtils.moveLast0(allowUseTickets.cardConfigDisCount) + "%"));
            }
            //币价、活动币种描述、原价
            setMoneyDesView(context, allowUseTickets, amountBean, recommendZfb, tv_charge_money_des, tv_content_des, tv_charge_money, tv_charge_origin_money);
            // Keeps the recharge source singleton in step with the coupon on screen; the picker
            // callback below updates it again on every change.
            RechargeSourceBean.getInstance().cardId = NumberUtils.getLongValue(allowUseTickets.cardId);
            final ViewGroup final_fl_ticket = fl_ticket;
            final List<CouponBean> final_ticketBeans = ticketBeans;
            final AmountListBean final_amountBean = amountBean;
            // Opens the picker with the current tag as the preselected id, so reopening it shows
            // the last choice rather than the first coupon.
            fl_ticket.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    int ticket_id = NumberUtils.getIntValue(final_fl_ticket.getTag().toString()); //优惠券
                    showRechargeTicketDlg(context, final_ticketBeans, final_amountBean, ticket_id, new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // The confirm view has no tag when the list was empty or no item
                            // matched and none was tapped; then nothing changes.
                            if (v.getTag() != null) {
                                CouponBean selectTicket = (CouponBean) v.getTag();
                                final_fl_ticket.setTag(String.valueOf(selectTicket.cardId));
                                // An empty cardId is the blank "no coupon" entry appended by the
                                // picker; setMoneyDesView then takes its no-coupon branch and
                                // resets the price and reward.
                                if (TextUtils.isEmpty(selectTicket.cardId)) {
                                    tv_ticket_name.setText(context.getString(R.string.recharge_ticket_no_use_go));
                                } else if (selectTicket.cardConfigType == 1) {
                                    tv_ticket_name.setText(context.getString(R.string.recharge_ticket_dis_money, NumberUtils.moveLast0(selectTicket.cardConfigDisCount)));
                                } else {
                                    tv_ticket_name.setText(context.getString(R.string.recharge_ticket_discount, NumberUtils.moveLast0(selectTicket.cardConfigDisCount) + "%"));
                                }
                                RechargeSourceBean.getInstance().cardId = NumberUtils.getLongValue(selectTicket.cardId);
                                setMoneyDesView(context, selectTicket, final_amountBean, recommendZfb, tv_charge_money_des, tv_content_des, tv_charge_money, tv_charge_origin_money);
                            }
                        }
                    });
                }
            });
        } else {
            // No usable coupon: the text still goes through setMoneyDesView so member and Alipay
            // bonuses are shown and the reward tag includes them.
            setMoneyDesView(context, null, amountBean, recommendZfb, tv_charge_money_des, tv_content_des, tv_charge_money, tv_charge_origin_money);
        }
    }

    /**
     * @param allowUseTickets        当前选择的优惠券
     * @param amountBean             金币套餐信息
     * @param recommendZfb           是否推荐支付宝优惠
     * @param tv_charge_money_des    充值后金币描述信息
     * @param tv_content_des         交易类型描述信息
     * @param tv_charge_money        充值按钮描述信息
     * @param tv_charge_origin_money 充值弹框中商品原价（原价）
     */
    private static void setMoneyDesView(Context context, CouponBean allowUseTickets, AmountListBean amountBean, boolean recommendZfb, TextView tv_charge_money_des,
                                        View tv_content_des, TextView tv_charge_money, TextView tv_charge_origin_money) {
        // Rebuilds the price, coin summary and reward tag for one coupon choice; it is called on
        // open and again whenever the picker confirms a coupon.
        if (amountBean == null) {
            return;
        }

        double money = amountBean.rechargeMoney;
        int zfbGiftAmount = amountBean.giftAmount;
        // The recommendation bonus is the package's giftAmount, which is already inside
        // goldCoinCount, not the separate alipayGiftAmount used by the pay click.
        int goldCoinCount = amountBean.convertAmount + zfbGiftAmount;
        int vipChargeRewardPer = NumberUtils.getIntValue(UserUtils.getUserLevelRechargeReward(ApplicationEntrance.getInstance())); //会员充值奖励倍率
        // Member bonus rounds up, e.g. 660 coins at 15 percent gives exactly 99 while 661 gives
        // ceil(99.15)=100. Member-priced packages (levelFlag 1) get no bonus.
        int vipGift = vipChargeRewardPer > 0 && amountBean.levelFlag != 1 ? (int) Math.ceil(goldCoinCount * vipChargeRewardPer / 100F) : 0;//向上取整
        String recommend_zfb_des = "";
        if (recommendZfb && zfbGiftAmount > 0) recommend_zfb_des = context.getString(R.string.recharge_coin_zfb_gift, zfbGiftAmount);

        if (allowUseTickets != null && !TextUtils.isEmpty(allowUseTickets.cardId)) {
            //优惠券方式金额的 描述信息
            String couponDes;
            int totalNum = 0;
            // Type 1 coupons change the price, not the coins: the original price is struck through
            // and the shown price becomes rechargeMoney*discount/10, e.g. 30 with discount "8"
            // shows 24. Only the member bonus is added to the coins.
            if (allowUseTickets.cardConfigType == 1) {
                tv_charge_origin_money.setVisibility(View.VISIBLE);
                tv_charge_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_charge_origin_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(money)));
                couponDes = context.getString(R.string.recharge_money_ticket, getCouponStr(allowUseTickets, amountBean, true));
                money = NumberUtils.getDouble(getCouponStr(allowUseTickets, amountBean, false));
                tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, getCouponStr(allowUseTickets, amountBean, false)));
                totalNum += vipGift;
            } else {
                // Other coupon types add coins, rounded up: 660 coins with a discount of 10 gives
                // 66 extra; the shown price stays the original.
                int ticketReward = (int) Math.ceil(goldCoinCount * NumberUtils.getDouble(allowUseTickets.cardConfigDisCount) / 100D); //向上取整
                totalNum += ticketReward + vipGift;
                couponDes = context.getString(R.string.recharge_coin_zfb_ticket, ticketReward);
                tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(money)));
                tv_charge_origin_money.setVisibility(View.GONE);
            }

            String vipGiftDes = "";
            if (vipGift > 0) {
                vipGiftDes = context.getString(R.string.recharge_coin_zfb_vip, vipGift);
            }
            // Joins the optional parts with full-width punctuation: the coupon text gets a comma,
            // and whichever of the member and Alipay texts comes last gets the closing full stop.
            if (!TextUtils.isEmpty(vipGiftDes) || !TextUtils.isEmpty(recommend_zfb_des)) {
                couponDes = couponDes + "，";
                if (TextUtils.isEmpty(vipGiftDes)) {
                    recommend_zfb_des = recommend_zfb_des + "。";
                } else if (TextUtils.isEmpty(recommend_zfb_des)) {
                    vipGiftDes = vipGiftDes + "。";
                } else {
                    vipGiftDes = vipGiftDes + "，";
                    recommend_zfb_des = recommend_zfb_des + "。";
                }
            }
            // The summary is parsed as HTML, so the resource may carry markup; the coin total
            // shown here, coupon or member extras plus goldCoinCount, is the same value written to
            // the reward tag next.
            tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_zfb, NumberUtils.moveLast0(money), totalNum + goldCoinCount, couponDes, vipGiftDes, recommend_zfb_des)));
            // This tag is what the pay click reads as the reward, so the order's reward always
            // matches the last coupon choice shown.
            tv_content_des.setTag(String.valueOf(totalNum + goldCoinCount));

        } else { //没有优惠券方式
            // No coupon or the blank entry: the reward is goldCoinCount plus any member bonus, and
            // the price shown is reset to the original.
            if (vipGift > 0) {
                int sum = goldCoinCount + vipGift;
                if (recommendZfb) {
                    //有会员权益，也有推荐支付宝,重复的去掉
                    String vip_gift = context.getString(R.string.recharge_coin_zfb_vip, vipGift);
                    // With a member bonus and the recommendation on, the Alipay text is joined
                    // only when there is a gift to mention; otherwise the member text stands
                    // alone.
                    if (zfbGiftAmount > 0) {
                        tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_zfb, NumberUtils.moveLast0(money), sum, vip_gift + "，", recommend_zfb_des + "。", "")));
                    } else {
                        //如果支付宝没有推荐优惠则屏蔽
                        tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_zfb, NumberUtils.moveLast0(money), sum, vip_gift, "", "")));
                    }
                } else {
                    // Without the recommendation, the member-level wording shows base coins, bonus
                    // coins, the level name and the percentage, e.g. 660, 99 and "15%".
                    tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_high_level_input, NumberUtils.moveLast0(money), String.valueOf(goldCoinCount), String.valueOf(vipGift), UserUtils.getUserLevelStr(), vipChargeRewardPer + "%")));
                }
                tv_content_des.setTag(String.valueOf(sum));
            } else {
                if (recommendZfb && zfbGiftAmount > 0) {
                    tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_zfb, NumberUtils.moveLast0(money), goldCoinCount, recommend_zfb_des, "", "")));
                } else {
                    tv_charge_money_des.setText(Html.fromHtml(context.getString(R.string.recharge_coin_input, NumberUtils.moveLast0(money), String.valueOf(goldCoinCount))));
                }
                tv_content_des.setTag(String.valueOf(goldCoinCount));
            }
            // Restores the original price and hides the struck-through price, undoing what a
            // previously chosen money coupon displayed.
            tv_charge_money.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(money)));
            tv_charge_origin_money.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the Alipay recommendation bonus from the reward when the user pays by another
     * method. It only acts for non-first-recharge packages with the recommendation on and a
     * positive giftAmount; otherwise the reward is returned unchanged.
     */
    private static double checkZfbRewardCoin(double rewardCoin, boolean recommendZfb, int ticketId, int payType, AmountListBean amountBean, List<CouponBean> ticketBeans) {
        if (amountBean != null && !amountBean.firstRechargeStatus) {
            if (recommendZfb && !PayMethodBean.isAliPay(payType) && amountBean.giftAmount > 0) { //推荐支付宝优惠，去掉的对应的币数优惠
                rewardCoin -= amountBean.giftAmount;
                // For a percentage coupon the coupon's share of the gift coins is also removed,
                // since setMoneyDesView computed the coupon reward on coins that included the
                // gift.
                if (ticketId > 0 && !ListUtils.isEmpty(ticketBeans)) { //支持优惠券相扣
                    for (int i = 0; i < ticketBeans.size(); i++) {
                        CouponBean ticketBean = ticketBeans.get(i);
                        if (ticketId == NumberUtils.getLongValue(ticketBean.cardId)) { //根据优惠券获取优惠币数
                            // Type 1 coupons are skipped because they add no coins; the loop stops
                            // at the first id match.
                            if (ticketBean.cardConfigType != 1) rewardCoin -= (int) Math.ceil(amountBean.giftAmount * NumberUtils.getDouble(ticketBean.cardConfigDisCount) / 100D);
                            break;
                        }
                    }
                }
            }
        }
        return rewardCoin;
    }

    /**
     * @param isMoney    false = couponStr 为优惠券优惠的金额 true = couponStr 为优惠券优惠后的金额
     */
    public static String getCouponStr(CouponBean ticketBean, AmountListBean amountBean, boolean isMoney) {
        // Returns "" when either argument is null. Type 5 works in coins:
        // ceil((convert+gift)*discount/100), plus, when isMoney is true, the member bonus on
        // getAllCoin. Other types work in money: with isMoney false it returns
        // rechargeMoney*discount/10 to two decimals, and with true the remainder of rechargeMoney,
        // e.g. 30 and "8" give "24" and "6".
        if (ticketBean != null && amountBean != null) {
            if (ticketBean.cardConfigType == 5) {
                int couponCoin = (int) Math.ceil((amountBean.convertAmount + amountBean.giftAmount) * NumberUtils.getDouble(ticketBean.cardConfigDisCount) / 100D);
                if (!isMoney) {
                    return String.valueOf(couponCoin);
                }
                int vipChargeRewardPer = NumberUtils.getIntValue(UserUtils.getUserLevelRechargeReward(ApplicationEntrance.getInstance()));
                int vip = vipChargeRewardPer > 0 ? (int) Math.ceil(amountBean.getAllCoin() * vipChargeRewardPer / 100F) : 0;
                return String.valueOf(couponCoin + vip);
            } else {
                double couponMoney = NumberUtils.getScaleValue(amountBean.rechargeMoney * NumberUtils.getDouble(ticketBean.cardConfigDisCount) / 10D, 2);
                if (isMoney) { //false优惠券优惠金额，true优惠券优惠后的金额
                    return NumberUtils.moveLast0(NumberUtils.getScaleValue(amountBean.rechargeMoney - couponMoney, 2));
                }
                return NumberUtils.moveLast0(couponMoney);
            }
        }
        return "";
    }

    /**
     * Recharge success dialog with the default coin image.
     */
    public static Dialog showRechargeSucDlg(Context context, long coin, OnSingleClickListener rightClickListener) {
        return showRechargeSucDlg(context, coin, -1, rightClickListener);
    }

    /**
     * Recharge title with a caller-chosen centre image.
     */
    public static Dialog showRechargeSucDlg(Context context, long coin, int resBg, OnSingleClickListener rightClickListener) {
        return showRechargeSucDlg(context, coin, resBg, true, rightClickListener);
    }

    /**
     * Lets the caller choose between the recharge and exchange titles, using the default image.
     */
    public static Dialog showRechargeSucDlg(Context context, long coin, boolean recharge, OnSingleClickListener rightClickListener) {
        return showRechargeSucDlg(context, coin, -1, recharge, rightClickListener);
    }

    /**
     * @param resBg 中间图片 小于等于 0 时选择默认
     */
    public static Dialog showRechargeSucDlg(Context context, long coin, int resBg, boolean recharge, OnSingleClickListener rightClickListener) {
        // Adds the centre flag on top of the recharge/exchange choice.
        return showRechargeSucDlg(context, coin, resBg, recharge, false, rightClickListener);
    }

    /**
     * @param resBg  中间图片 小于等于 0 时选择默认
     */
    public static Dialog showRechargeSucDlg(Context context, long coin, int resBg, boolean recharge, boolean center, OnSingleClickListener rightClickListener) {
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.resTitle = recharge ? R.drawable.recharge_suc_title : R.drawable.exchange_suc_title;
        sparklingDialogBean.textCenter = context.getString(R.string.room_exchange_input, String.valueOf(coin));
        sparklingDialogBean.rightBtnStr = context.getString(R.string.common_confirm);
        sparklingDialogBean.rightClickListener = rightClickListener;
        // Any resBg of 0 or less falls back to an image chosen from the coin count by
        // RechargeUtils.
        sparklingDialogBean.resCenter = resBg <= 0 ? RechargeUtils.getRechargeCoinRes(coin) : resBg;
        boolean portrait = ScreenUtils.checkIsPortrait(context);
        sparklingDialogBean.landSpace = !portrait;
        // Portrait sizes the image at 90/375 of the screen width, e.g. 1080px wide gives 259px;
        // landscape uses a fixed 50dp image with a 375:252 gradient ratio.
        if (portrait) {
            sparklingDialogBean.imgCenterSize = (int) (SystemUtil.getScreenWidth(context) * 90f / 375);
        } else {
            sparklingDialogBean.imgGradientRatio = "375:252";
            sparklingDialogBean.imgCenterSize = DensityUtils.dp2px(50);
        }
        return DialogUtils.showSparklingDialog(context, sparklingDialogBean);
    }

    /**
     * Defaults the right button text to the common "got it" string.
     */
    public static Dialog showRechargeSucDlg(Context context, int coin, String coinStr, @StringRes int text, @DrawableRes int res, OnSingleClickListener rightClickListener) {
        return showRechargeSucDlg(context, coin, coinStr, text, R.string.common_know_la, res, rightClickListener);
    }


    /**
     * @param coin                数额
     * @param coinStr             自定义描述
     * @param text                中间文字
     * @param right               右边按钮文字
     * @param res                 标题图片
     */
    public static Dialog showRechargeSucDlg(Context context, int coin, String coinStr, @StringRes int text, @StringRes int right, @DrawableRes int res, OnSingleClickListener rightClickListener) {
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.resTitle = res;
        // A non-empty coinStr replaces the numeric coin value in the centre text; the image is
        // still chosen from the numeric coin.
        sparklingDialogBean.textCenter = context.getString(text, TextUtils.isEmpty(coinStr) ? String.valueOf(coin) : coinStr);
        sparklingDialogBean.rightBtnStr = context.getString(right);
        sparklingDialogBean.rightClickListener = rightClickListener;
        // Always sized for portrait, whatever the screen orientation.
        sparklingDialogBean.imgCenterSize = (int) (SystemUtil.getScreenWidth(context) * 90f / 375);
        sparklingDialogBean.resCenter = RechargeUtils.getRechargeCoinRes(coin);
        return DialogUtils.showSparklingDialog(context, sparklingDialogBean);
    }

    /**
     * Coupon picker whose confirm button carries the chosen CouponBean in its tag and passes that
     * view to posListener. Landscape is decided by MMCommUtils from the context.
     */
    public static Dialog showRechargeTicketDlg(Context context, List<CouponBean> ticketBeans, AmountListBean amountBean, int selectTicketId, OnSingleClickListener posListener) {
        boolean landSpace = MMCommUtils.isLandAct(context);
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_ticket, null);
        // In landscape the window is 70 percent of the screen width, e.g. 2400px gives 1680px; -1
        // and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        ComDlgUtils.setBottomDlgAttributes(dialog, true, true, landSpace ? (int) (ScreenUtils.getScreenWidth(context) * 0.7F) : -1, -2); //横屏比重不一
        if (landSpace) dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.setContentView(view);

        RecyclerView recyclerview_ticket = view.findViewById(R.id.recyclerview_ticket);
        View tv_left = view.findViewById(R.id.tv_left);
        View tv_right = view.findViewById(R.id.tv_right);
        View llBtn = view.findViewById(R.id.llBtn);

        // With a null or empty list no adapter is set, the confirm button gets no tag, and
        // confirming only dismisses and calls posListener with an untagged view.
        if (!ListUtils.isEmpty(ticketBeans)) {
            // Works on a copy so the caller's list is not changed, and appends a blank CouponBean
            // as the last row, which stands for using no coupon.
            final List<CouponBean> finalTicketBeans = new ArrayList<>();
            finalTicketBeans.addAll(ticketBeans);
            finalTicketBeans.add(new CouponBean());
            // When no coupon id matches, the adapter starts at index 0 but the confirm button
            // stays untagged until a row is tapped.
            int checkIndex = 0;
            for (int i = 0; i < finalTicketBeans.size(); i++) {
                CouponBean ticket = finalTicketBeans.get(i);
                if (NumberUtils.getLongValue(ticket.cardId) == selectTicketId) {
                    checkIndex = i;
                    tv_right.setTag(ticket);
                    break;
                }
            }

            final ChooseTicketAdapter adapter = new ChooseTicketAdapter(checkIndex);
            recyclerview_ticket.setLayoutManager(new LinearLayoutManager(context));
            recyclerview_ticket.setAdapter(adapter);

            if (landSpace) {
                // More than four rows in landscape caps the list at 200dp and lets it scroll;
                // fewer keep the layout's own height.
                if (finalTicketBeans.size() > 4) { //横屏一次最多展示四张
                    int px = DensityUtils.dp2px(200); //尺寸单位
                    recyclerview_ticket.getLayoutParams().height = px;
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llBtn.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(6);
                layoutParams.bottomMargin = DensityUtils.dp2px(6);
            } else {
                // In portrait the cap is 480dp and applies only beyond ten rows.
                if (finalTicketBeans.size() > 10) { //手机状态下一次展示兑换券
                    int px = DensityUtils.dp2px(480); //尺寸单位
                    recyclerview_ticket.getLayoutParams().height = px;
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llBtn.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(6);
                layoutParams.bottomMargin = DensityUtils.dp2px(6);
            }

            adapter.setData(finalTicketBeans, true);
            adapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the checked row does nothing. With a null amountBean no row can be
                    // selected, and a coupon outside the price range is refused with a toast
                    // instead of being checked.
                    if (adapter.getCheckIndex() != position) {
                        final CouponBean bean = finalTicketBeans.get(position);
                        if (amountBean != null) {
                            if (!bean.inLimitRecharge(amountBean.rechargeMoney)) {
                                String minRecharge = NumberUtils.moveLast0(NumberUtils.getScaleValue(bean.getRechargeMin(), 1));
                                String maxRecharge = NumberUtils.moveLast0(NumberUtils.getScaleValue(bean.getRechargeMax(), 1));
                                // Shows "min~max" when a positive maximum exists, otherwise only
                                // the minimum, both rounded to one decimal.
                                String toast = bean.getRechargeMax() > 0 ? context.getString(R.string.coupon_use_limit2_tip, minRecharge + "~" + maxRecharge) : context.getString(R.string.coupon_use_limit_tip, minRecharge);
                                Toaster.toast(toast);
                                return;
                            }
                            // The tag is set before the adapter index so confirm always returns
                            // the row that appears checked.
                            tv_right.setTag(bean);
                            adapter.setCheckIndex(position);
                        }
                    }
                }
            });

        }
        // Cancel only closes the picker; posListener is not called, so the recharge dialog keeps
        // its current coupon.
        tv_left.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        // A plain click listener, not the single-click one, dismisses first and then hands the
        // tagged view to posListener.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (posListener != null) {
                    posListener.onClick(v);
                }
            }
        });

        dialog.show();
        return dialog;
    }

   /**
    * Callback set through setsOnRechargeFailedListener and fired after the caller's own
    * rechargeFail.
    */
   public interface OnRechargeFailedListener {
        void onRechargeFailed();
    }
}
