/*
 * Builds and shows the dialogs and popups of the egg-shaking (gashapon) screen. These are a
 * recharge dialog, an egg-opening animation dialog, a low-ticket prompt, a web rule page, a
 * black-egg winner popup, a prize gallery and a trial-card note. In the recharge dialog, the
 * amount slots and the pay-method buttons share state only through the views. Tapping a slot marks
 * it selected, and the EggRechargeSingleClickListener on each pay button reads which slot is
 * selected at tap time, maps it to an amount entry and dispatches the payment through PaymentApi.
 * A successful payment closes the dialog and hands the caller's callback an empty Message. The
 * other methods are independent, each building its own dialog from its arguments.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.viewpager.ViewListPagerAdapter;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.bean.EggGiftBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.shakeEgg.entity.EggBoxItem;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ShakeEggDlgUtils {
    static String curChargeType = "wx_charge";

    /**
     * Returns without showing anything when amountList is null. At most the first four entries
     * fill the four amount slots. isFirst decides whether the detail link is visible, and callback
     * is invoked after a successful payment from any pay button.
     */
    public static void showEggChargeDlg(Context context, List<RechargeTypeListEntity.DataBean.AmountListBean> amountList, boolean isFirst, Handler.Callback callback) {
        if (amountList == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_egg_charge, null);
        // The dialog takes 93% of the screen width, and 170/375 of that is the fixed width used
        // for a lone pay button. For a 1080 px screen, 1080 * 0.93 = 1004.4 is cast to 1004, then
        // 1004 * 170 / 375 = 455 in integer arithmetic.
        int mDialogWidth = (int) (SystemUtil.getScreenWidth(dialog.getContext()) * 0.93);
        int mDialogWidth170 = mDialogWidth * 170 / 375;

        ComDlgUtils.setDlgComAttributes(dialog, false, mDialogWidth);
        dialog.setContentView(contentView);

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        View lyt_detail = contentView.findViewById(R.id.lyt_detail);
        LinearLayout lyt_content = contentView.findViewById(R.id.lyt_content);
        LinearLayout lyt_pay_type = contentView.findViewById(R.id.lyt_pay_type);

        lyt_detail.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        // This flag switches each slot's gift label to the Alipay wording and enables the
        // recommend-tip update in the slot click handler. Without it, that handler stops right
        // after the pay-button layout step.
        boolean isRecommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false);

        // Index of the first pay method whose id is 8, 9 or 1, or -1 when there is none or the
        // list is null. Pay buttons are added to lyt_pay_type below in the same list order, so
        // this index is used to find that method's button, which the slot handler hides for large
        // amounts.
        int curPayTypePos = -1;
        List<PayMethodBean> accountPayMethodList = ApplicationEntrance.getPayTypeList();  //支持支付方式列表数据
        if (accountPayMethodList != null) {
            for (int i = 0; i < accountPayMethodList.size(); i++) {
                PayMethodBean recommendPayTypeBean = accountPayMethodList.get(i);
                if (recommendPayTypeBean.methodId == 8 || recommendPayTypeBean.methodId == 9 || recommendPayTypeBean.methodId == 1) {
                    curPayTypePos = i;
                    break;
                }
            }
        }

        // Children 1 to 4 of lyt_content are the four amount slots; child 0 is not a slot, hence
        // the i + 1. Slot i shows amountList entry i, and a slot with no entry has its content
        // made INVISIBLE, so it keeps its space but shows nothing.
        for (int i = 0; i < 4; i++) {
            int finalI = i;
            int finalCurPayTypePos = curPayTypePos;

            // Inside a slot, child 0 holds the texts (child 1 the ticket count, child 3 the
            // price). Child 1 of the slot is shown only while the slot is selected, and child 2 is
            // the gift label.
            ViewGroup item = (ViewGroup) lyt_content.getChildAt(i + 1);

            if (i == 0) {
                item.setSelected(true);
            }

            ViewGroup content = (ViewGroup) item.getChildAt(0);
            // A plain listener: the initial click below comes within the 800 ms window of
            // OnSingleClickListener that the tap opening this dialog started.
            item.setOnClickListener(new View.OnClickListener() {
                // Runs when a slot is tapped, and once through performClick for slot 0 before the
                // dialog shows. It moves the selection, then adjusts the pay buttons for this
                // amount, then refreshes the Alipay recommend tip.
                @Override
                public void onClick(View v) {
                    // Slots past the end of amountList have no entry, so a tap on them does
                    // nothing, not even the event log.
                    if (finalI >= amountList.size()) {
                        return;
                    }
                    RechargeTypeListEntity.DataBean.AmountListBean item = amountList.get(finalI);
                    UMStatisticsHelper.onEventTypeCharge(context, "Gashapon_Recharge", "Yy_Amount", "Amount_" + item.rechargeMoney);
                    // A tap on the already selected slot still logs the amount event above but
                    // changes nothing. Slot 0 is selected by the initial click, so a later click
                    // on it also stops here.
                    if (v.isSelected()) {
                        return;
                    }
                    // Clears the previous selection and hides its indicator child. The scan can
                    // stop at the first selected slot because only this handler sets the selection
                    // and it keeps at most one.
                    int count = lyt_content.getChildCount();
                    for (int i = 1; i < count; i++) {
                        ViewGroup viewGroup = (ViewGroup) lyt_content.getChildAt(i);
                        if (viewGroup.isSelected()) {
                            viewGroup.setSelected(false);
                            viewGroup.getChildAt(1).setVisibility(View.GONE);
                            break;
                        }
                    }
                    v.setSelected(true);
                    ((ViewGroup) v).getChildAt(1).setVisibility(View.VISIBLE);

                    // This applies only when a method with id 1, 8 or 9 exists and its button is
                    // present. An amount with largeAmount == 1 hides that button, and any other
                    // amount shows it again.
                    if (finalCurPayTypePos != -1) {
                        int payCount = lyt_pay_type.getChildCount();
                        if (payCount > finalCurPayTypePos) {
                            View payTypePay = lyt_pay_type.getChildAt(finalCurPayTypePos);
                            //大额充值时隐藏该支付方式
                            if (item.largeAmount == 1) {
                                payTypePay.setVisibility(View.GONE);
                            } else {
                                payTypePay.setVisibility(View.VISIBLE);
                            }
                            //更新显示
                            if (lyt_pay_type.getChildCount() == 2) {
                                // With exactly two pay buttons, 1 - pos is the other one: pos 0
                                // gives index 1, and pos 1 gives index 0. While the adjusted
                                // button is visible, the other shares the row with weight 1 and
                                // gets a 12 dp right margin only when it is index 0. While it is
                                // hidden, the remaining button takes the fixed 170/375 width with
                                // no margin.
                                int targetRemoveIndex = 1 - finalCurPayTypePos;
                                View targetPlayType = lyt_pay_type.getChildAt(targetRemoveIndex);
                                if (payTypePay.getVisibility() == View.VISIBLE) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.weight = 1;
                                    if (targetRemoveIndex != lyt_pay_type.getChildCount() - 1) {
                                        layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 12), 0);
                                    }
                                    targetPlayType.setLayoutParams(layoutParams);
                                } else {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mDialogWidth170, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    targetPlayType.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }

                    // Without the Alipay recommend flag, the tip on the Alipay button keeps
                    // whatever its item builder set.
                    if (!isRecommendZfb) {
                        return;
                    }
                    // Updates the tip on the button of the first method with id 3 or 10. For an
                    // amount with giftAmount 20 the tip reads 支付宝充值送20券. With no gift it falls
                    // back to the method's own copywriting, hidden when that is empty. The return
                    // or the break ensures only the first such method is handled.
                    int giftAmount = item.giftAmount;
                    List<PayMethodBean> accountPayMethodList1 = ApplicationEntrance.getPayTypeList();  //支持支付方式列表数据
                    if (accountPayMethodList1 != null) {
                        TextView recommendTipView = null;
                        for (int i = 0; i < accountPayMethodList1.size(); i++) {
                            PayMethodBean recommendPayTypeBean = accountPayMethodList1.get(i);
                            if (recommendPayTypeBean.methodId == 3 || recommendPayTypeBean.methodId == 10) {
                                if (lyt_pay_type != null && lyt_pay_type.getChildCount() > i) {
                                    recommendTipView = lyt_pay_type.getChildAt(i).findViewById(R.id.txt_pay_type_recommend);
                                    if (giftAmount > 0) {
                                        recommendTipView.setVisibility(View.VISIBLE);
                                        recommendTipView.setText("支付宝充值送" + giftAmount + "券");
                                        return;
                                    } else {
                                        recommendTipView.setVisibility(TextUtils.isEmpty(recommendPayTypeBean.copywriting) ? View.GONE : View.VISIBLE);
                                        recommendTipView.setText(recommendPayTypeBean.copywriting);
                                    }
                                }
                                break;
                            }
                        }

                    }
                }
            });
            // The ticket count shows convertAmount followed by 券, and the price comes from a
            // string resource fed with NumberUtils.moveLast0 of rechargeMoney. The gift label is
            // only touched when giftAmount is positive: for 15 it reads +送15券, or 支付宝充值送15券 when
            // the Alipay flag is on.
            if (amountList.size() > finalI) {
                RechargeTypeListEntity.DataBean.AmountListBean rechargeBean = amountList.get(finalI);
                TextView tv_num = (TextView) content.getChildAt(1);
                if (tv_num != null) {
                    tv_num.setText(rechargeBean.convertAmount + "券");
                }
                TextView tv_curPrice = (TextView) content.getChildAt(3);
                int defaultFlag = rechargeBean.defaultFlag;
                if (tv_curPrice != null) {
                    tv_curPrice.setText(context.getString(R.string.unit_yuan_char_input_start, NumberUtils.moveLast0(rechargeBean.rechargeMoney)));
                }

                int giftAmount = rechargeBean.giftAmount;

                if (giftAmount > 0) {
                    TextView txtGiftAmount = (TextView) item.getChildAt(2);
                    if (txtGiftAmount != null) {
                        txtGiftAmount.setVisibility(View.VISIBLE);
                        if (isRecommendZfb) {
                            txtGiftAmount.setText("支付宝充值送" + giftAmount + "券");
                        } else {
                            txtGiftAmount.setText("+送" + giftAmount + "券");
                        }
                    }
                }
            } else {
                content.setVisibility(View.INVISIBLE);
            }
        }

        // A null pay-method list is treated as empty, which leaves lyt_pay_type without buttons. A
        // single method always gets the selected look, while with several only those with
        // defaultFlag == 1 do. Every button gets its own listener carrying its method id.
        List<PayMethodBean> payMethodList = ApplicationEntrance.getPayTypeList();  //支持支付方式列表数据
        if (payMethodList == null) {
            payMethodList = new ArrayList<>();
        }
        List<View> viewList = new ArrayList<>();
        if (payMethodList.size() == 1) {
            View mPayTypeView = fillEggPayTypeSelectedItem(context, payMethodList.get(0));
            mPayTypeView.setOnClickListener(
                    new EggRechargeSingleClickListener(amountList, lyt_content, payMethodList.get(0).methodId, context, dialog, callback));
            viewList.add(mPayTypeView);
        } else {
            for (final PayMethodBean childBean : payMethodList) {
                View mPayTypeView = childBean.defaultFlag == 1 ? fillEggPayTypeSelectedItem(context, childBean) : fillEggPayTypeNormalItem(context, childBean);
                mPayTypeView.setOnClickListener(
                        new EggRechargeSingleClickListener(amountList, lyt_content, childBean.methodId, context, dialog, callback));
                viewList.add(mPayTypeView);
            }
        }
        // A single button gets the fixed 170/375 width, or full width when its method id is 14.
        // Several buttons get weight 1 each, with a 12 dp gap after every button but the last.
        // viewList has one entry exactly when the method list has one, so get(0) refers to the
        // same method.
        if (viewList.size() == 1) {
            View view = viewList.get(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mDialogWidth170, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (payMethodList.get(0).methodId == 14) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(layoutParams);
        } else {
            int size = viewList.size();
            for (int i = 0; i < size; i++) {
                View view = viewList.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                if (i != size - 1) {
                    layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 12), 0);
                }
                view.setLayoutParams(layoutParams);
            }
        }
        // Buttons must be in lyt_pay_type before the performClick below, because the slot handler
        // looks them up there by index.
        for (View view : viewList) {
            lyt_pay_type.addView(view);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lyt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShakeEggDetailActivity.start(context);
            }
        });
        RechargeTypeListEntity.DataBean.AmountListBean item = amountList.get(0);
        UMStatisticsHelper.onEventTypeCharge(context, "Gashapon_Recharge", "Yy_Amount", "Amount_" + item.rechargeMoney);
        // Slot 0 was marked selected inside the loop. Clearing the mark first lets performClick
        // get past the handler's isSelected check, so the first amount gets its indicator, its
        // largeAmount pay-button visibility and its recommend tip before the dialog is shown.
        lyt_content.getChildAt(1).setSelected(false);
        ((ViewGroup) lyt_content.getChildAt(1)).performClick();
        dialog.show();
    }

    /**
     * Builds a pay button in the selected look. The fill of the fresh stroked background is chosen
     * by method family: ids 1, 8 and 9 share one color pair, 3 and 10 another, and 7 has its own.
     * Id 14 sets only a background color, and any other id keeps the unfilled stroke. The method
     * id is stored as the view's tag, as a string.
     */
    private static View fillEggPayTypeSelectedItem(Context context, PayMethodBean bean) {
        View mPayView = LayoutInflater.from(context).inflate(R.layout.item_pay_type_shage_egg, null);
        ImageView img_pay_type = mPayView.findViewById(R.id.img_pay_type);
        TextView txt_pay_type = mPayView.findViewById(R.id.txt_pay_type);
        TextView txt_pay_type_recommend = mPayView.findViewById(R.id.txt_pay_type_recommend);
        txt_pay_type_recommend.setVisibility(TextUtils.isEmpty(bean.copywriting) ? View.GONE : View.VISIBLE);
        txt_pay_type_recommend.setText(bean.copywriting);

        PayMethodBean.fillPayPalImage(bean, mPayView, txt_pay_type, true);
        txt_pay_type.setText(bean.getPayTypeName());
        mPayView.setTag(String.valueOf(bean.methodId));
        GradientDrawable drawable = getEggPayTypeBG(context);
        switch (bean.methodId) {
            case 1:
            case 8:
            case 9:
                ComDlgUtils.setGradientDrawableColor(drawable, ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_wechat_bg));
                txt_pay_type.setTextColor(ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_wechat_txt));
                mPayView.setBackground(drawable);
                img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(true));
                break;
            case 3:
            case 10:
                ComDlgUtils.setGradientDrawableColor(drawable, ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_alipay_bg));
                txt_pay_type.setTextColor(ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_alipay_txt));
                mPayView.setBackground(drawable);
                img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(true));
                break;
            case 7:
                ComDlgUtils.setGradientDrawableColor(drawable, ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_unionpay_bg));
                txt_pay_type.setTextColor(ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_unionpay_txt));
                mPayView.setBackground(drawable);
                img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(true));
                break;
            case 14:
                ComDlgUtils.setGradientDrawableColor(drawable, ContextCompat.getColor(context, R.color.egg_pay_type_color_selected_paypal_bg));
                mPayView.setBackground(drawable);
                img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(true));
                break;
            default:
                mPayView.setBackground(drawable);
                img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(true));
                break;
        }

        return mPayView;
    }

    /**
     * Builds a pay button in the normal look. It uses the same layout, tag and recommend tip as
     * the selected builder, but one shared solid fill for every method, and calls the icon and
     * image helpers with false.
     */
    private static View fillEggPayTypeNormalItem(Context context, PayMethodBean bean) {
        View mPayView = LayoutInflater.from(context).inflate(R.layout.item_pay_type_shage_egg, null);
        ImageView img_pay_type = mPayView.findViewById(R.id.img_pay_type);
        TextView txt_pay_type = mPayView.findViewById(R.id.txt_pay_type);
        TextView txt_pay_type_recommend = mPayView.findViewById(R.id.txt_pay_type_recommend);
        txt_pay_type_recommend.setVisibility(TextUtils.isEmpty(bean.copywriting) ? View.GONE : View.VISIBLE);
        txt_pay_type_recommend.setText(bean.copywriting);
        txt_pay_type.setText(bean.getPayTypeName());
        mPayView.setBackground(getEggPayTypeBGNormal(context));

        PayMethodBean.fillPayPalImage(bean, mPayView, txt_pay_type, false);
        img_pay_type.setImageResource(bean.getPayTypeResRechargePayTypeEgg(false));

        mPayView.setTag(String.valueOf(bean.methodId));

        return mPayView;
    }

    /**
     * Every normal button gets this one solid color over the stroked, rounded base.
     */
    private static GradientDrawable getEggPayTypeBGNormal(Context context) {
        GradientDrawable drawable = getEggPayTypeBG(context);
        drawable.setColor(ContextCompat.getColor(context, R.color.egg_pay_type_color_solid));
        return drawable;
    }

    /**
     * Returns a new drawable on each call, so recoloring one button's background never touches
     * another's. The stroke is 2 dp and the corner radius 12 dp, with no fill.
     */
    private static GradientDrawable getEggPayTypeBG(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dp2px(context, 2), ContextCompat.getColor(context, R.color.egg_pay_type_color_stroke));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12));
        return drawable;
    }

    /**
     * Click handler of one pay button. It keeps only a weak reference to the amount container and
     * reads the selected slot there at each tap, so the amount paid is the one chosen at tap time,
     * not at build time.
     */
    static class EggRechargeSingleClickListener extends OnSingleClickListener {
        protected List<RechargeTypeListEntity.DataBean.AmountListBean> mAmountList;
        protected WeakReference<ViewGroup> mViewGroup;
        protected int mPayTypeID;
        private Context mContext;
        private Dialog mDialog;
        private Handler.Callback mCallback;

        public EggRechargeSingleClickListener(List<RechargeTypeListEntity.DataBean.AmountListBean> mAmountList, ViewGroup group, int payTypeID, Context context, Dialog dialog, Handler.Callback callback) {
            this.mAmountList = mAmountList;
            this.mViewGroup = new WeakReference<>(group);
            this.mPayTypeID = payTypeID;
            this.mContext = context;
            this.mDialog = dialog;
            mCallback = callback;
        }

        @Override
        protected void onSingleClick(View v) {
            // Does nothing unless the context is a BaseActivity, which supplies the progress
            // dialog and is the activity passed to PaymentApi.
            if (this.mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                baseActivity.showProgressDialog();
                // selectIndex stays -1 if the container has been collected or no slot is selected.
                int selectIndex = -1;
                if (this.mViewGroup.get() != null) {
                    ViewGroup group = this.mViewGroup.get();
                    int childCount = group.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = group.getChildAt(i);
                        if (child.isSelected()) {
                            selectIndex = i;
                            break;
                        }
                    }
                }
                // the first child of the amount container is not an amount item
                selectIndex = selectIndex - 1;
                // After the shift, a missing selection gives -2 and the tap ends here. Slot
                // children 1 to 4 map to entries 0 to 3; for example, child 3 selected gives entry
                // 2.
                if (selectIndex < 0) {
                    return;
                }

                RechargeTypeListEntity.DataBean.AmountListBean bean = this.mAmountList.get(selectIndex);
                // Ids 1 and 8 go to WeChat together with rechargeMoney, and 3 goes to Alipay. Ids
                // 7, 9 and 10 go to unionPay with the id passed through, 14 goes to PayPal, and
                // other ids start no payment. On success a dispatch hides the progress, closes the
                // dialog, calls the callback and logs success. On failure or cancel it hides the
                // progress and logs failure, leaving the dialog open for another try.
                switch (mPayTypeID) {
                    case 1:
                    case 8:
                        //微信支付
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channel_WeChat");
                        PaymentApi.wechatDispatch(baseActivity, bean.configId, 0, 0, 4, bean.rechargeMoney,
                                new PaymentApi.WXPayCallback() {
                                    @Override
                                    public void success() {
                                        baseActivity.hideProgressDialog();
                                        mDialog.dismiss();
                                        if (mCallback != null) {
                                            mCallback.handleMessage(new Message());
                                        }
                                        onRechargeSuccess();
                                    }

                                    @Override
                                    public void failed() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }

                                    @Override
                                    public void cancel() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }
                                });
                        break;
                    case 3:
                        //支付宝支付
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channel_AliPay");
                        PaymentApi.aliPayDispatch(baseActivity, bean.configId, 0, 0, 4,
                                new PaymentApi.AlipayCallback() {
                                    @Override
                                    public void success() {
                                        baseActivity.hideProgressDialog();
                                        mDialog.dismiss();
                                        if (mCallback != null) {
                                            mCallback.handleMessage(new Message());
                                        }
                                        onRechargeSuccess();
                                    }

                                    @Override
                                    public void failed() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }

                                    @Override
                                    public void cancel() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }
                                });
                        break;
                    case 7:
                        //银联支付
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channer_UnionPay");
                        unionPay(baseActivity, bean, 7);
                        break;
                    case 9:
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channer_UnionPay");
                        unionPay(baseActivity, bean, 9);
                        break;
                    case 10:
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channer_UnionPay");
                        unionPay(baseActivity, bean, 10);
                        break;
                    case 14:
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Channel",
                                "Recharge_Channer_Paypal");
                        PaymentApi.payPalDispatch(baseActivity, bean.configId, 0, 0, 4,
                                new PaymentApi.UnionPayCallback() {
                                    @Override
                                    public void success() {
                                        baseActivity.hideProgressDialog();
                                        mDialog.dismiss();
                                        if (mCallback != null) {
                                            mCallback.handleMessage(new Message());
                                        }
                                        onRechargeSuccess();
                                    }

                                    @Override
                                    public void failed() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }

                                    @Override
                                    public void cancel() {
                                        baseActivity.hideProgressDialog();
                                        onRechargeFail();
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

        }

        private void onRechargeSuccess() {
            UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Result",
                    "Recharge_Result_Success");
        }

        private void onRechargeFail() {
            UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_Result",
                    "Recharge_Result_Failure");
        }


        /**
         * Shared by ids 7, 9 and 10. payType is forwarded as the last argument of
         * PaymentApi.unionPayDispatch, and the callbacks behave like those of the other
         * dispatches.
         */
        private void unionPay(BaseActivity baseActivity, RechargeTypeListEntity.DataBean.AmountListBean bean, int payType) {
            PaymentApi.unionPayDispatch(baseActivity, bean.configId, 0, 0, 4,
                    new PaymentApi.UnionPayCallback() {
                        @Override
                        public void success() {
                            baseActivity.hideProgressDialog();
                            mDialog.dismiss();
                            if (mCallback != null) {
                                mCallback.handleMessage(new Message());
                            }
                            onRechargeSuccess();
                        }

                        @Override
                        public void failed() {
                            baseActivity.hideProgressDialog();
                            onRechargeFail();
                        }

                        @Override
                        public void cancel() {
                            baseActivity.hideProgressDialog();
                            onRechargeFail();
                        }
                    }, payType);
        }
    }

    /**
     * Builds the egg-opening dialog but does not show it; the caller shows it. The egg type picks
     * the shaking animation and its timing. Type 1 reveals the gift after 1500 ms and hides the
     * animation at 3000 ms, while every other type uses 400 ms and 1000 ms.
     */
    public static Dialog getShakeEggAnimDlg(Context context, EggGiftBean eggGiftBean, CountdownDlgUtils.DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_shake_egg, null);
        ComDlgUtils.setDlgComAttributes(dialog, false, -1, -1, 0.6f);
        dialog.setContentView(contentView);

        GifImageView gifImageView = contentView.findViewById(R.id.gif_egg);
        View ll_egg_gift = contentView.findViewById(R.id.ll_egg_gift);
        TextView tv_positive = contentView.findViewById(R.id.tv_positive);
        View iv_close = contentView.findViewById(R.id.iv_close);
        View tv_try_tip = contentView.findViewById(R.id.tv_try_tip);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        ImageView iv_gift = contentView.findViewById(R.id.iv_gift);
        ViewHelper.setTextBold(tv_title, true);


        gifImageView.setVisibility(View.VISIBLE);

        int openDelay;
        int hideDelay;
        if (eggGiftBean.eggType == 1) {
            gifImageView.setImageResource(R.drawable.gif_egg_shake_black);
            openDelay = 1500;
            hideDelay = 3000;
        } else if (eggGiftBean.eggType == 2) {
            gifImageView.setImageResource(R.drawable.gif_egg_shake_gold);
            openDelay = 400;
            hideDelay = 1000;
        } else {
            gifImageView.setImageResource(R.drawable.gif_egg_shake_white);
            openDelay = 400;
            hideDelay = 1000;
        }
        tv_content.setText("获得" + eggGiftBean.goodsName);
        ViewHelper.display(eggGiftBean.goodsPic, iv_gift, R.drawable.iv_room_holder);
        if (eggGiftBean.roomTypeTry == 2) { //体验币  显示说明  关闭弹窗键变“确定”
            tv_try_tip.setVisibility(View.VISIBLE);
            tv_positive.setText("确定");
        }


        // After openDelay, the opening sound plays and the gift panel appears, growing from its
        // center from zero to full size over 400 ms. For type 1 it is fully grown at 1900 ms,
        // before the shaking animation is hidden at 3000 ms. For other types it finishes at 800
        // ms, before the 1000 ms hide.
        ll_egg_gift.postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaController.getInstance().playActionMediaMusic(context, R.raw.bgm_open_egg);

                ll_egg_gift.setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                ll_egg_gift.startAnimation(scaleAnimation);
            }
        }, openDelay);

        tv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifImageView.setVisibility(View.GONE);
            }
        }, hideDelay);

        // Shared by the close icon and the positive button. While CountdownDlgUtils.countTime is
        // above zero, the dialog is not dismissed here and CountdownDlgUtils.reset is called
        // instead. In both cases the callback then receives 1.
        OnSingleClickListener onClickListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                if (CountdownDlgUtils.countTime > 0) {
                    CountdownDlgUtils.reset();
                } else {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.callback(1);
                }
            }
        };
        iv_close.setOnClickListener(onClickListener);
        tv_positive.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Shows the common yellow dialog for too few egg tickets. Only the positive action is wired,
     * and it forwards the click to l when l is not null.
     */
    public static void showEggTicketLessDlg(Context context, View.OnClickListener l) {

        ComDlgUtils.showYellowComDlg(context, R.drawable.dialog_img_no_money, "扭蛋券不足", "现在充值有优惠哦～", "去充值", "稍后再说", false, null,
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (l != null) {
                            l.onClick(v);
                        }
                    }
                }, null, null
        );

    }

    /**
     * Does nothing when no rule URL is stored under urlGashaponRule. The page loads with caching
     * off, so each opening fetches it again.
     */
    public static void showRuleDlg(Context mContext) {
        final String url = SPUtil.getString(mContext, "urlGashaponRule");
        if (StringUtil.isEmpty(url)) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.dialog_base_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_web_rule, null, false);
        ComDlgUtils.setDlgComAttributes(dialog, true);
        dialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(tv_title, true);
        CommonShapeTextView tv_known = view.findViewById(R.id.tv_known);
        BridgeWebView webView = view.findViewById(R.id.webview);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);

        // The WebView is destroyed on both ways out. The button destroys it before dismissing, and
        // the cancel listener covers cancelling, since a plain dismiss does not fire the cancel
        // listener.
        tv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.destroy();
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                webView.destroy();
            }
        });
        dialog.show();
    }

    //显示扭蛋黑蛋提示
    public static PopupWindow showShakeBlackEggPop(Context mContext, View contentView, String userName, String faceUrl, int yOffset) {
        // Builds a black-egg winner notice in a popup anchored below contentView, shifted 20 px
        // right and yOffset px down. Names longer than four characters are cut, so abcdefg becomes
        // 恭喜abcd…扭出黑蛋. An empty name leaves the layout's own text, and an empty faceUrl leaves the
        // icon unchanged.
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.user_catched_notice_layout, null);
        ImageView iv = (ImageView) menuView.findViewById(R.id.iv_user_icon);
        TextView tv = (TextView) menuView.findViewById(R.id.tv_user_name);

        if (!TextUtils.isEmpty(faceUrl)) {
            ViewHelper.display(faceUrl, iv, R.drawable.default_image);
        }

        if (!TextUtils.isEmpty(userName)) {
            if (userName.length() > 4) {
                String name = userName.substring(0, 4);
                tv.setText("恭喜" + name + "…" + "扭出黑蛋");
            } else {
                tv.setText("恭喜" + userName + "扭出黑蛋");
            }
        }
        PopupWindow mPopupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup neither takes focus nor reacts to touches outside it.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.animation_left_in_left_out);
        // If the activity is finishing, the popup is returned without being shown. A context that
        // is not an Activity makes the cast throw; the exception is only printed, and the popup is
        // still shown.
        try {
            Activity ac = (Activity) mContext;
            if (ac.isFinishing()) {
                return mPopupWindow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPopupWindow.showAsDropDown(contentView, 20, yOffset);

        return mPopupWindow;
    }

    /*扭蛋清单*/
    public static void showCollectBoxDlg(Context context, List<EggBoxItem.GoodsBean> goodsBeans, int curPos) {
        // A null or empty list shows nothing. One page is inflated per goods item, and the adapter
        // loads that item's imageBig into it. curPos is applied only when it is below the page
        // count; otherwise the pager stays on its first page.
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_collect_box, null);
        ComDlgUtils.setDlgComAttributes(dialog, true);
        dialog.setContentView(contentView);
        ViewPager viewPager = contentView.findViewById(R.id.viewpager);
        IndefinitePagerIndicator indicatorLayout = contentView.findViewById(R.id.indicator_layout);

        View iv_close = contentView.findViewById(R.id.iv_close);

        ArrayList<View> linkedList = new ArrayList<>();
        for (int i = 0; i < goodsBeans.size(); i++) {
            View contentView1 = View.inflate(context, R.layout.view_banner_item, null);
            linkedList.add(contentView1);
        }
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(linkedList) {
            @Override
            public void setItemViewData(View view, final int position) {

                RoundImageView iv = view.findViewById(R.id.iv_banner);
                ViewHelper.display(goodsBeans.get(position).imageBig, iv, R.drawable.iv_room_holder);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        indicatorLayout.attachToViewPager(viewPager);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (curPos < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(curPos);
        }
        dialog.show();
    }

    /**
     * The text size is converted from 14 sp to pixels and set in pixel units, with 4 dp of extra
     * line spacing. The view becomes the body of a common content dialog with a single 知道了 button.
     */
    public static void showShakeEggTryTipDlg(Context context) {
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, 14));
        content.setTextColor(context.getResources().getColor(R.color.color_txt_primary_color));
        content.setLineSpacing(DensityUtils.dp2px(context, 4), 1.0f);
        content.setText(context.getString(R.string.shake_egg_try_content_dlg));

        ComDlgUtils.showCustomContentDlg(context, "体验卡说明", content, "知道了", null, null, null,
                false
        );
    }
}
