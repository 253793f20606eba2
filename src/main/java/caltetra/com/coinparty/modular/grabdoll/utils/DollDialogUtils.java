/*
 * Builds and shows the in-room dialogs of the claw and coin-push games: a forced recharge offer,
 * success popups, room reward details, a combined recharge and exchange panel, game records, a
 * rule web page and a push-task unlock offer. Each public static method inflates a layout, wires
 * listeners that capture local views and final values, and hands the view to the DialogUtils or
 * ComDlgUtils helpers, which show it. State shared between clicks lives in view tags: the
 * pay-button container's tag holds the chosen amount, card tags hold "check" or "uncheck", and the
 * recharge panel root's tag holds "charge" or "exchange". Recharge and exchange requests go
 * through PayUtils and RechargeApi, and results come back through the caller's
 * RechargeListenerWithSourceListener, while a few static fields of CountdownDlgUtils,
 * PayParamsBean and DialogUtils are read, set or reset on the way.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import android.app.Activity;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.RcvLoadManager;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.textview.CustomTypefaceSpan;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.adapter.RechargeDlgAdapter;
import caltetra.com.coinparty.modular.grabdoll.adapter.RoomRecordDlgAdapter;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.bean.SparklingDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomRecordListEntity;
import caltetra.com.coinparty.modular.recharge.RechargeApi;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.bean.PayParamsBean;
import caltetra.com.coinparty.modular.recharge.bean.RechargeParamBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.exchange.UserExCoinCardView;
import caltetra.com.coinparty.modular.user.guide.NewUserVideoPlayerAct;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.CouponUtils;

/**
 * Holder of static builders with no fields of its own, so every dialog keeps its state in captured
 * locals and view tags rather than in this class.
 */
public class DollDialogUtils {

    /**
     * Shows a full-screen forced-recharge dialog in two steps: first the left and right buttons,
     * then, after a tap on right, the row of up to two amount cards with the pay-method buttons.
     * Left and the "later" text both dismiss and reset CountdownDlgUtils before the caller's
     * listener runs. The dialog is already showing when it is returned.
     */
    public static Dialog showDollForceRechargeDlg(Context context, String source,
                                                  OnSingleClickListener clickListenerLeft,
                                                  OnSingleClickListener clickListenerRightList,
                                                  OnSingleClickListener clickListenerRightTry,
                                                  List<RoomDetailEntity.DataBean.RechargeAmountModelsBean> list,
                                                  PayUtils.RechargeListenerWithSourceListener rechargeListenerCallback) {
        // Logs the fixed page name with the caller's source each time the dialog is opened, before
        // any view is built.
        BuriedPointUtils.recharge_sourcePage("recharge_page_pushroom", source);
        Dialog dialog = new Dialog(context, R.style.translate_dialog);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_doll_force_recharge, null);
        ComDlgUtils.setDlgComAttributes(dialog, false, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        dialog.setContentView(contentView);

        View tvLeft = contentView.findViewById(R.id.tv_left);
        View tvRight = contentView.findViewById(R.id.tv_right);
        View forceItemView = contentView.findViewById(R.id.ll_force_item);
        TextView tvTry = contentView.findViewById(R.id.tv_later_try);
        // The string resource is parsed as HTML, so markup inside it renders as styled text rather
        // than literal tags.
        tvTry.setText(Html.fromHtml(context.getString(R.string.room_play_wait_u)));

        // A null or empty list skips all of this, leaving the cards and pay buttons as inflated,
        // unfilled and without click handlers.
        if (!ListUtils.isEmpty(list)) {
            ViewGroup llRechargeType = contentView.findViewById(R.id.ll_recharge_type);
            // Read once when the dialog opens; the pay handlers below capture this value, so a
            // later change to the preference is not seen by this dialog.
            boolean isRecommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false);

            ViewGroup viewItem1 = contentView.findViewById(R.id.fl_charge_item1);
            ViewGroup viewItem2 = contentView.findViewById(R.id.fl_charge_item2);
            DollDialogUtils.setForceChargeItemView(viewItem1, list.get(0), true, llRechargeType, viewItem2);
            DollDialogUtils.setForceChargeItemView(viewItem2, list.size() > 1 ? list.get(1) : null, false, llRechargeType, viewItem1);
            llRechargeType.setTag(list.get(0));

            // The i-th child of the pay-type row shows the i-th pay method; children past the end
            // of this list are hidden in the else branch.
            List<PayMethodBean> payList = ApplicationEntrance.getPayTypeList(1);

            for (int i = 0, count = llRechargeType.getChildCount(); i < count; i++) {
                TextView mTextView = (TextView) llRechargeType.getChildAt(i);
                if (mTextView == null) {
                    continue;
                }
                if (payList.size() > i) {
                    PayMethodBean bean = payList.get(i);
                    mTextView.setBackground(ContextCompat.getDrawable(context, bean.getPayBg()));
                    mTextView.setText(bean.getPayTypeName());
                    // The method id is stored as a string tag and parsed back to an int when the
                    // button is tapped.
                    mTextView.setTag(String.valueOf(bean.methodId));
                    mTextView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            BuriedPointUtils.claw_holdpop_recharge();
                            // Sets the shared static recharge source to 9 before the request is
                            // sent, so it is in place for this payment.
                            PayParamsBean.rechargeSource = 9;
                            // The amount is read from the container's tag at tap time, so it is
                            // whichever card was tapped last, not the one chosen when the dialog
                            // was built.
                            RoomDetailEntity.DataBean.RechargeAmountModelsBean bean = (RoomDetailEntity.DataBean.RechargeAmountModelsBean) llRechargeType.getTag();
                            if (null != bean) {
                                int payMethodId = NumberUtils.getIntValue(v.getTag().toString());
                                int amountConfigId = bean.configId;
                                double money = bean.rechargeMoney;
                                // Example: convertAmount 100 and giftAmount 20 give 120; with the
                                // preference flag set and method id 5 the gift is taken off,
                                // giving 100, while ids 3 and 10 keep 120.
                                double getAmount = bean.convertAmount + bean.giftAmount;
                                // 推荐支付宝时，除支付方式3和10外不计赠送金额
                                if (isRecommendZfb && payMethodId != 3 && payMethodId != 10) {
                                    getAmount = getAmount - bean.giftAmount;
                                }

                                // Passes page name, caller's source, the method and config ids,
                                // the price and the coin amount; the outcome arrives through
                                // rechargeListenerCallback.
                                PayUtils.recharge(context, "recharge_page_pushroom", source, payMethodId, amountConfigId, 0, 0, money, getAmount, rechargeListenerCallback);
                            }
                        }
                    });
                } else {
                    mTextView.setVisibility(View.GONE);
                }
            }
        }

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the cards and pay buttons and hides both first-step buttons, so the
                // switch can only be made once per dialog.
                forceItemView.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);

                if (clickListenerRightList != null) {
                    clickListenerRightList.onClick(v);
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses and resets the countdown before the caller's listener runs, so the
                // listener sees the dialog already closed; the "later" text below follows the same
                // order.
                dialog.dismiss();
                CountdownDlgUtils.reset();

                if (clickListenerLeft != null) {
                    clickListenerLeft.onClick(v);
                }
            }
        });

        tvTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CountdownDlgUtils.reset();

                if (clickListenerRightTry != null) {
                    clickListenerRightTry.onClick(v);
                }
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Fills one amount card and makes it one half of a two-card radio pair: child 1 holds the coin
     * text and child 2 the price. viewType is the pay-button container whose tag receives the
     * tapped amount, and nextItemView is the other card, deselected when this one is picked.
     */
    private static void setForceChargeItemView(ViewGroup mItem,
                                               RoomDetailEntity.DataBean.RechargeAmountModelsBean mForceItem,
                                               boolean isCheck, View viewType, ViewGroup nextItemView) {
        // A null card view or null amount leaves the card with no text and no click listener.
        if (mItem == null || mForceItem == null) {
            return;
        }

        TextView tvCoin = (TextView) mItem.getChildAt(1);
        if (tvCoin != null) {
            FontsUtils.getInstance(mItem.getContext()).setTextViewTypeface(tvCoin, 0);
            int giftAmount = mForceItem.giftAmount;
            // The level reward percent comes from the user's level; it is only applied when above
            // zero.
            int rewardPercent = NumberUtils.getIntValue(UserUtils.getUserLevelRechargeReward(ApplicationEntrance.getInstance()));
            if (rewardPercent > 0) {
                // Float division then ceil rounds any fractional bonus up. Example: convertAmount
                // 100, giftAmount 20, percent 3 gives 120 * 3 / 100 = 3.6, shown as 4 extra;
                // percent 5 gives exactly 6.
                int extraAmount = (int) Math.ceil((mForceItem.convertAmount + giftAmount) * rewardPercent / 100.0F);
                tvCoin.setText(mItem.getContext().getString(R.string.recharge_force_high_level_num, mForceItem.convertAmount + giftAmount, extraAmount,
                        UserUtils.getUserLevelStr(), rewardPercent + "%"));
            } else {
                // Without a level bonus the text is "100+20" when there is a gift, or just "100"
                // when giftAmount is zero or less.
                if (giftAmount > 0) {
                    tvCoin.setText(mForceItem.convertAmount + "+" + giftAmount);
                } else {
                    tvCoin.setText(mForceItem.convertAmount + "");
                }
            }
        }

        TextView tvPrice = (TextView) mItem.getChildAt(2);
        if (tvPrice != null) {
            FontsUtils.getInstance(mItem.getContext()).setTextViewTypeface(tvPrice, 0);
            // The price is shown after a yuan sign, formatted by ViewHelper.getIntegerPrice.
            tvPrice.setText("¥ " + ViewHelper.getIntegerPrice(mForceItem.rechargeMoney));
        }

        // The tag strings mirror the selected state; the click handler decides by the tag, not by
        // isSelected, so both must be set together.
        if (isCheck) {
            mItem.setSelected(true);
            mItem.setTag("check");
        } else {
            mItem.setTag("uncheck");
            mItem.setSelected(false);
        }

        mItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The tapped item becomes the pay buttons' amount on every tap, so payment always
                // uses the last tapped item, the one shown selected.
                if (null != viewType) {
                    viewType.setTag(mForceItem);
                }

                if ("check".equals(v.getTag())) {
                    // Already selected: it stays selected, as it stays the amount charged.
                    v.setSelected(true);
                } else {
                    // With only two cards, deselecting the other one keeps exactly one card
                    // selected and tagged "check".
                    nextItemView.setSelected(false);
                    nextItemView.setTag("uncheck");
                    v.setTag("check");
                    v.setSelected(true);
                }
            }
        });
    }

    /**
     * Fills a sparkling dialog bean with fixed coin and title images, a fixed message and two
     * button labels, passes the caller's left and right listeners through, and returns what
     * DialogUtils.showSparklingDialog returns.
     */
    public static Dialog showForceChargeSuc(Context context, OnSingleClickListener clickListenerLeft, OnSingleClickListener clickeListenerRight) {
        SparklingDialogBean dlgBean = new SparklingDialogBean();
        dlgBean.resCenter = R.drawable.doll_force_charge_coin;
        dlgBean.resTitle = R.drawable.doll_force_charge_dlg_title;
        dlgBean.textCenter = context.getString(R.string.room_grab_last_only_one_point);
        dlgBean.leftBtnStr = context.getString(R.string.room_grab_play_wait);
        dlgBean.rightBtnStr = context.getString(R.string.room_grab_play_continue);

        dlgBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        dlgBean.leftClickListener = clickListenerLeft;
        dlgBean.rightClickListener = clickeListenerRight;
        return DialogUtils.showSparklingDialog(context, dlgBean);
    }

    /**
     * Shows the catch-success sparkling dialog; its sub text is taken from the callback's param
     * when the callback is a ComParamDlgBack, and the callback itself is handed to the dialog
     * bean.
     */
    public static Dialog showCatchSucDlg(Context context, String text, ComDlgMMBack comDlgMMBack) {
        String subText = "";
        if (comDlgMMBack instanceof ComParamDlgBack) {
            String param = ((ComParamDlgBack) comDlgMMBack).param;
            if (!TextUtils.isEmpty(param)) {
                // Keeps the part before the first "@@": "abc@@def" gives "abc", and a param
                // without "@@" is used whole; any other callback type leaves the sub text empty.
                subText = param.split("@@")[0];
            }
        }
        SparklingDialogBean dlgBean = new SparklingDialogBean();
        dlgBean.textSub = subText;
        dlgBean.resCenter = R.drawable.doll_catch_success;
        dlgBean.resTitle = R.drawable.doll_catch_success_title;
        dlgBean.resGradient = R.drawable.doll_catch_success_bg;
        dlgBean.textCenter = text;
        dlgBean.textCenterSize = 16;
        dlgBean.leftBtnStr = context.getString(R.string.room_play_wait);
        dlgBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        dlgBean.rightBtnStr = context.getString(R.string.room_play_again);
        // The square coin image is 180/375 of the screen width, e.g. 1080 px wide gives 518.4,
        // cast down to 518 px.
        int coinSize = (int) (SystemUtil.getScreenWidth(context) * 180f / 375f);
        dlgBean.imgCenterParams = new ConstraintLayout.LayoutParams(coinSize, coinSize);
        // Pinned to the top of the gradient image with a 28 dp margin; start and end use 0,
        // ConstraintLayout's parent id, so the image is centred horizontally in the parent.
        dlgBean.imgCenterParams.topToTop = R.id.img_base_gradient;
        dlgBean.imgCenterParams.topMargin = DensityUtils.dp2px(28f);
        dlgBean.imgCenterParams.startToStart = 0;
        dlgBean.imgCenterParams.endToEnd = 0;
        // Aspect ratio string applied to the gradient background image, width 375 to height 252.
        dlgBean.imgGradientRatio = "375:252";
        dlgBean.dlgMMBack = comDlgMMBack;
        return DialogUtils.showSparklingDialog(context, dlgBean);
    }

    /**
     * Shows the room picture and the integral reward text inside the common centre dialog; nothing
     * is returned, so the caller cannot dismiss it directly.
     */
    public static void showRoomDetailDlg(Context context, String url, String integralReward) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_doll_room_detail, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvReward = contentView.findViewById(R.id.stv_integral_reward);
        ImageView ivImage = contentView.findViewById(R.id.riv_pic);

        ViewHelper.setTextBold(tvTitle, true);
        ViewHelper.setTextBold(tvReward, true);
        FontsUtils.getInstance(context).setTextViewTypeface(tvReward, 1);

        // An empty url leaves the picture as laid out in the inflated layout instead of loading.
        if (!StringUtil.isEmpty(url)) {
            ViewHelper.display(url, ivImage, R.drawable.default_image);
        }
        tvReward.setText(context.getString(R.string.integral_input, integralReward));

        CenterInsideDialogBean centerInsideDialogBean = new CenterInsideDialogBean(false);
        centerInsideDialogBean.viewInside = contentView;
        centerInsideDialogBean.title = context.getString(R.string.room_reward_desc);
        DialogUtils.showCommCenterInsideDialog(context, centerInsideDialogBean);
    }

    /**
     * Progress dialog of the screen that shows the recharge dialog (rooms are IBaseView; other
     * screens use the one on the top activity).
     */
    private static void showProgress(Activity context, boolean show) {
        if (context instanceof IBaseView) {
            if (show) {
                ((IBaseView) context).showProgressDialog();
            } else {
                ((IBaseView) context).hideProgressDialog();
            }
        } else if (show) {
            AppManager.showProgressDialog();
        } else {
            AppManager.hideProgressDialog();
        }
    }

    /**
     * Delegates with a null close runnable, so closing this dialog runs no extra action. The flag
     * passed here as isLandScreenDlg arrives as dlgType, which chooses the starting tab.
     */
    public static Dialog showRoomRechargeDlg(Activity context, String page, String source, String title, boolean isLandScreenDlg,
                                             RechargeTypeListEntity.DataBean rechargeBean,
                                             boolean isCloseDlgTcp,
                                             PayUtils.RechargeListenerWithSourceListener rechargeListenerCallback) {
        return showRoomRechargeDlg(context, page, source, title, isLandScreenDlg, rechargeBean, isCloseDlgTcp, rechargeListenerCallback, null);
    }

    /**
     * Shows a tabbed panel with a recharge amount list and an exchange form that turns bonus
     * points into coins. isCloseDlgTcp picks the alternate layouts, a horizontal list and
     * landscape sizing; dlgType true opens on the exchange tab. Tapping an amount closes this
     * dialog and opens the discount dialog; confirming an exchange calls RechargeApi.exchangeCoin.
     * Returns the dialog from showCommCenterInsideDialog.
     */
    public static Dialog showRoomRechargeDlg(Activity context, String page, String source, String title, boolean dlgType,
                                             RechargeTypeListEntity.DataBean rechargeBean,
                                             boolean isCloseDlgTcp,
                                             PayUtils.RechargeListenerWithSourceListener rechargeListenerCallback,
                                             Runnable runnableClose) {
        // Derives the exchange analytics page from the source by replacing every "recharge" with
        // "exchange"; source must not be null, as replace is called on it.
        final String pageExchange = source.replace("recharge", "exchange");
        View contentView = LayoutInflater.from(context).inflate(isCloseDlgTcp ?
                R.layout.dlg_devil_room_recharge : R.layout.dlg_doll_room_recharge, null);
        View nsv_charge = contentView.findViewById(R.id.nsv_charge);
        RecyclerView rcvCharge = contentView.findViewById(R.id.recyclerview_charge);
        View ll_exchange = contentView.findViewById(R.id.ll_exchange);
        TextView tv_recharge = contentView.findViewById(R.id.tv_recharge);
        TextView tv_exchange = contentView.findViewById(R.id.tv_exchange);
        // 兑换部分
        EditText et_exchange_amount = contentView.findViewById(R.id.et_exchange_amount);
        TextView tv_integral_exchange = contentView.findViewById(R.id.tv_integral_exchange);
        TextView tv_sure_exchange = contentView.findViewById(R.id.tv_sure_exchange);
        TextView txt_exchange_rate = contentView.findViewById(R.id.txt_exchange_rate);
        TextView tvBottomHighDes = contentView.findViewById(R.id.tv_high_level_des);
        UserExCoinCardView exCoinCardView = contentView.findViewById(R.id.exCoinCardView);
        ViewGroup vgLandRoot = null;
        // Only the layout used when isCloseDlgTcp is false has ll_charge_view; otherwise
        // vgLandRoot stays null and the card view goes into the adapter instead.
        if (!isCloseDlgTcp) {
            vgLandRoot = contentView.findViewById(R.id.ll_charge_view);
        }
        String strExRate;

        int exchangeRate = UserUtils.getSP_bonusRate(context);
        txt_exchange_rate.setText(context.getString(isCloseDlgTcp ? R.string.room_exchange_devil_rate_input :
                R.string.room_exchange_rate_input, String.valueOf(exchangeRate)));
        String strTotalIntegrated = UserUtils.getUserBounsPoint(context);
        // Integer division: 1050 points at rate 100 allow 10 coins. A rate of zero or less yields
        // 0, which also avoids dividing by zero.
        int canExCoinAmount = exchangeRate > 0 ? (NumberUtils.getIntValue(strTotalIntegrated) / exchangeRate) : 0;
        final int maxExchange = canExCoinAmount;

        FontsUtils fontsUtils = FontsUtils.getInstance(context);
        // The cursor stays hidden until the field gains focus or is tapped, as the listeners at
        // the end of this method turn it on.
        et_exchange_amount.setCursorVisible(false);
        // Prefilled with the maximum; this runs before the TextWatcher is attached, so this first
        // value is not passed through its clamping.
        et_exchange_amount.setText(String.valueOf(canExCoinAmount));
        fontsUtils.setTextViewTypeface(et_exchange_amount, 0);

        strExRate = String.valueOf(canExCoinAmount);
        String fullText = context.getString(R.string.room_exchange_all, strTotalIntegrated, strExRate);
        SpannableString spannableText = new SpannableString(fullText);
        // Each number to highlight starts one character after its marker text. Example: a marker
        // three characters long found at index 5 gives a start of 5 + 3 + 1 = 9, and the span
        // covers as many characters as the number string has.
        int startCurrentScoreIndex = fullText.indexOf(context.getString(R.string.room_exchange_index_start)) + context.getString(R.string.room_exchange_index_start).length() + 1;
        int startMaxScoreIndex = fullText.indexOf(context.getString(R.string.room_exchange_index_end)) + context.getString(R.string.room_exchange_index_end).length() + 1;
        Typeface tfCurrent = fontsUtils.getTypefaceByType(1);
        // Both numbers get the same type-1 typeface and the same colour, each spanning just its
        // own digits.
        spannableText.setSpan(new CustomTypefaceSpan(tfCurrent), startCurrentScoreIndex, startCurrentScoreIndex + strTotalIntegrated.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_D541FF)), startCurrentScoreIndex, startCurrentScoreIndex + strTotalIntegrated.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Typeface tfEx = fontsUtils.getTypefaceByType(1);
        spannableText.setSpan(new CustomTypefaceSpan(tfEx), startMaxScoreIndex, startMaxScoreIndex + strExRate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_D541FF)), startMaxScoreIndex, startMaxScoreIndex + strExRate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_integral_exchange.setText(spannableText);

        // With nothing to exchange, the button is relabelled and only toasts; the watcher below
        // also forces the field to "0" in that case.
        if (canExCoinAmount == 0) {
            fillCantExchangeUI(tv_sure_exchange);
        } else {
            tv_sure_exchange.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // An empty field sends nothing and shows no progress.
                    String strExAmount = et_exchange_amount.getText().toString().trim();
                    if (TextUtils.isEmpty(strExAmount)) {
                        return;
                    }
                    showProgress(context, true);
                    // The button is disabled while the request runs and enabled again in each of
                    // onDone, onFailed and onError, so a repeat tap cannot send a second exchange.
                    tv_sure_exchange.setEnabled(false);
                    RechargeApi.exchangeCoin(context, strExAmount, new BaseSubscriber() {
                        @Override
                        protected void onDone(String response) {
                            showProgress(context, false);
                            tv_sure_exchange.setEnabled(true);
                            BuriedPointUtils.exchangeResultPageMap(pageExchange, true);
                            KeyboardUtil.hideKeyboard(context, et_exchange_amount.getWindowToken());
                            // Reports the amount that was in the field when the button was tapped;
                            // the watcher keeps it between 1 and maxExchange.
                            rechargeListenerCallback.exchangeSuccess(Integer.valueOf(strExAmount));
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            super.onFailed(errorMsg);
                            tv_sure_exchange.setEnabled(true);
                            showProgress(context, false);
                            BuriedPointUtils.exchangeResultPageMap(pageExchange, false);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            tv_sure_exchange.setEnabled(true);
                            showProgress(context, false);
                            BuriedPointUtils.exchangeResultPageMap(pageExchange, false);
                        }
                    });
                }
            });
        }

        // Starting on the exchange tab hides the recharge list, shows the exchange form and swaps
        // the tab styles; the root's tag records which tab is active, for the tab handlers below.
        if (dlgType) {
            nsv_charge.setVisibility(View.GONE);
            ll_exchange.setVisibility(View.VISIBLE);
            contentView.setTag("exchange");

            tv_recharge.setBackgroundResource(R.drawable.comm_left_btn);
            tv_exchange.setBackgroundResource(R.drawable.comm_right_btn);

            tv_recharge.setTextColor(Color.parseColor("#8C79CE"));
            tv_exchange.setTextColor(Color.parseColor("#A95407"));
        } else {
            contentView.setTag("charge");
        }

        tv_recharge.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A tap on the tab that is already active does nothing, decided by the root's tag.
                if ("charge".equals(contentView.getTag())) {
                    return;
                }

                nsv_charge.setVisibility(View.VISIBLE);
                ll_exchange.setVisibility(View.GONE);
                contentView.setTag("charge");

                tv_recharge.setBackgroundResource(R.drawable.comm_right_btn);
                tv_exchange.setBackgroundResource(R.drawable.comm_left_btn);

                tv_recharge.setTextColor(Color.parseColor("#A95407"));
                tv_exchange.setTextColor(Color.parseColor("#8C79CE"));
            }
        });
        tv_exchange.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Switches only from the recharge tab, logging the exchange page view on each
                // switch.
                if ("charge".equals(contentView.getTag())) {
                    BuriedPointUtils.exchangePageMap(pageExchange);
                    nsv_charge.setVisibility(View.GONE);
                    ll_exchange.setVisibility(View.VISIBLE);
                    contentView.setTag("exchange");

                    tv_recharge.setBackgroundResource(R.drawable.comm_left_btn);
                    tv_exchange.setBackgroundResource(R.drawable.comm_right_btn);

                    tv_recharge.setTextColor(Color.parseColor("#8C79CE"));
                    tv_exchange.setTextColor(Color.parseColor("#A95407"));
                }
            }
        });
        // Level 0 or below gets the first tip with the next level named, e.g. "V1"; level 1 gets
        // the second tip with "V2"; level 2 and above get the high-level tip with the level string
        // and reward percent.
        int userLevel = UserUtils.getUserLevel(context);
        if (userLevel < 1) {
            tvBottomHighDes.setText(context.getString(R.string.recharge_v1_des_tip,
                    NumberUtils.moveLast0(UserUtils.getUserLevelUpperAmount(context)), "V" + (userLevel + 1)));

        } else if (userLevel < 2) {
            tvBottomHighDes.setText(context.getString(R.string.recharge_v2_des_tip,
                    NumberUtils.moveLast0(UserUtils.getUserLevelUpperAmount(context)), "V" + (userLevel + 1)));
        } else {
            tvBottomHighDes.setText(context.getString(R.string.recharge_v1_high_des_tip, UserUtils.getUserLevelStr(),
                    UserUtils.getUserLevelRechargeReward(context) + "%"));
        }

        // The alternate layout uses one horizontal row; the other uses a three-column grid with a
        // spacing decoration.
        if (isCloseDlgTcp) {
            rcvCharge.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        } else {
            rcvCharge.setLayoutManager(new GridLayoutManager(context, 3));
            rcvCharge.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(6), DensityUtils.dp2px(12),
                    false));
        }
        RechargeDlgAdapter rechargeDlgAdapter = new RechargeDlgAdapter(context, isCloseDlgTcp);
        BindCardViewUtils bindCardViewUtils = null;
        // The cyclical card view is added only when cards exist and displayType is not 0;
        // displayType 1 puts it first (header, or child index 0), any other value puts it after
        // (footer, or child index 1).
        if (rechargeBean != null && !ListUtils.isEmpty(rechargeBean.cyclicalCards) && rechargeBean.displayType != 0) {
            View cardView = LayoutInflater.from(context).inflate(isCloseDlgTcp ? R.layout.layout_devil_recharge_card_view :
                    R.layout.layout_recharge_card_view, null);

            OnSingleClickListener mCardClickListener = new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean = (RechargeTypeListEntity.DataBean.CyclicalCardsBean) v.getTag();
                    // The discount dialog opens only for a tapped card whose expirationTime is
                    // negative; a tag that is not a card bean, or any other card, does nothing.
                    if (null != cardsBean && cardsBean.expirationTime < 0L) {
                        RechargeParamBean rechargeParamBean = RechargeDlgUtils.getRechargeParamBean(context, page, source, cardsBean, null, isCloseDlgTcp, rechargeListenerCallback);
                        // The close runnable is passed on so cancelling the discount dialog runs
                        // the same action as closing this one.
                        rechargeParamBean.runnableCancel = runnableClose;
                        RechargeDlgUtils.showRechargeDiscountDlg(context, rechargeParamBean);
                    }
                }
            };
            bindCardViewUtils = new BindCardViewUtils(context, cardView, rechargeBean, mCardClickListener);
            int index = rechargeBean.displayType == 1 ? 0 : 1;
            if (isCloseDlgTcp) {
                if (index == 0) {
                    rechargeDlgAdapter.addHeaderLandView(cardView);
                } else {
                    rechargeDlgAdapter.addFootLandView(cardView);
                }
            } else if (vgLandRoot != null) {
                vgLandRoot.addView(cardView, index);
            }
        }
        // The adapter is set only after a header or footer card has been added to it.
        rcvCharge.setAdapter(rechargeDlgAdapter);

        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = contentView;
        dialogBean.title = title;
        dialogBean.autoDismiss = false;
        if (isCloseDlgTcp) {
            // Landscape sizing: whole-screen devices get ratio 527:261 at 75% width, others
            // 527:280 at 82%.
            boolean isWholeScreen = SystemUtil.isWholeScreen(context, true);
            dialogBean.dlgDimensionRatio = isWholeScreen ? "527:261" : "527:280";
            dialogBean.widthPercent = isWholeScreen ? 0.75F : 0.82F;
            dialogBean.landSpace = true;
        }
        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
            }

            @Override
            public void negative(Dialog dialog, View v) {
                // Closing hides the keyboard, logs a recharge with false and 0, dismisses, and
                // only then runs the caller's close runnable.
                KeyboardUtil.hideKeyboard(context, et_exchange_amount.getWindowToken());
                RechargeSourceBean.getInstance().onLogRecharge(false, 0);
                dialog.dismiss();
                if (runnableClose != null) {
                    runnableClose.run();
                }
            }
        };
        Dialog dialogCurrent = DialogUtils.showCommCenterInsideDialog(context, dialogBean);
        // This callback needs dialogCurrent, so it is attached after the dialog exists; it hides
        // the dialog, and runs the close runnable only when the callback is given a non-null
        // dialog.
        exCoinCardView.setDlgCallBack(new ComDlgCallBack() {
            @Override
            public void onDialogBtnBack(Dialog dlg, View v, int nType) {
                DialogUtils.hideDialog(dialogCurrent);
                if (dlg != null && runnableClose != null) {
                    runnableClose.run();
                }
            }
        });
        if (bindCardViewUtils != null) {
            // The card helper was built before the dialog existed, so it receives the dialog here.
            bindCardViewUtils.setRoomRechargeDlg(dialogCurrent);
        }
        // The amount list and its click handling are set up only when the bean has amounts; the
        // best coupon is chosen once from cardModels.
        if (rechargeBean != null && !ListUtils.isEmpty(rechargeBean.amountList)) {
            List<RechargeTypeListEntity.DataBean.AmountListBean> amountListBeanList = rechargeBean.amountList;
            rechargeDlgAdapter.setCouponBean(CouponUtils.getBestTicket(rechargeBean.cardModels));
            rechargeDlgAdapter.setData(amountListBeanList, true);
            rechargeDlgAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    RechargeTypeListEntity.DataBean.AmountListBean currentList = rechargeDlgAdapter.getPositionData(position);
                    if (null != currentList) {
                        // This dialog is dismissed before the discount dialog opens, so only one
                        // of them is showing.
                        dialogCurrent.dismiss();
                        // Items with levelFlag 1, and first recharges, get no coupon list, as null
                        // is passed in place of cardModels.
                        boolean show = currentList.levelFlag == 1 || currentList.isFirstRecharge();
                        RechargeParamBean rechargeParamBean = RechargeDlgUtils.getRechargeParamBean(page, source, "", null,
                                currentList, show ? null : rechargeBean.cardModels, isCloseDlgTcp, rechargeListenerCallback, null);
                        rechargeParamBean.runnableCancel = runnableClose;
                        Dialog discountDlg = RechargeDlgUtils.showRechargeDiscountDlg(context, rechargeParamBean);
                        // While a countdown runs, the shared static timeout callback is replaced
                        // so the timeout hides the keyboard and closes this discount dialog; being
                        // one static field, a later assignment elsewhere replaces it.
                        if (CountdownDlgUtils.countTime > 0) {
                            CountdownDlgUtils.timeOutCallback = new CountdownDlgUtils.DialogCallback() {
                                @Override
                                public void callback(int countTime) {
                                    KeyboardUtil.hideKeyboard(context, et_exchange_amount.getWindowToken());
                                    if (discountDlg != null && discountDlg.isShowing()) {
                                        discountDlg.dismiss();
                                    }
                                }
                            };
                        }
                    }
                }
            });
        }

        // Clamps the field on every edit. With maxExchange 0 it forces "0". Otherwise an empty
        // field styles the button as inactive, a value above the maximum becomes the maximum (max
        // 10, typed 25 gives "10"), and 0 becomes "1". Each setText re-enters afterTextChanged,
        // but the corrected value needs no further change, so the recursion ends there.
        et_exchange_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputValue = s.toString();
                if (maxExchange == 0) {
                    if (!TextUtils.equals(inputValue, "0")) {
                        et_exchange_amount.setText("0");
                        // After replacing the text, the cursor is put at its end.
                        et_exchange_amount.setSelection(1);
                    }
                    return;
                }
                if (TextUtils.isEmpty(inputValue)) {
                    tv_sure_exchange.setBackgroundResource(R.drawable.comm_left_btn);
                    tv_sure_exchange.setTextColor(Color.parseColor("#8C79CE"));
                } else {
                    tv_sure_exchange.setBackgroundResource(R.drawable.comm_right_btn);
                    tv_sure_exchange.setTextColor(Color.parseColor("#A95407"));
                    int inputExAmount = NumberUtils.getIntValue(inputValue);
                    if (maxExchange < inputExAmount) {
                        String strMaxValue = String.valueOf(maxExchange);
                        et_exchange_amount.setText(strMaxValue);
                        et_exchange_amount.setSelection(strMaxValue.length());
                    } else if (inputExAmount == 0 && maxExchange > 0) {
                        et_exchange_amount.setText("1");
                        et_exchange_amount.setSelection(1);
                    }
                }
            }
        });
        et_exchange_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_exchange_amount.setCursorVisible(true);
                    // Posted so the selection is set after the current focus change has been
                    // handled, leaving the cursor at the end of the amount.
                    et_exchange_amount.post(new Runnable() {
                        @Override
                        public void run() {
                            String strExAmount = et_exchange_amount.getText().toString().trim();
                            if (TextUtils.isEmpty(strExAmount)) {
                                return;
                            }
                            et_exchange_amount.setSelection(strExAmount.length());
                        }
                    });
                }
            }
        });
        // A tap shows the cursor and moves it to the end, as focus changes alone do not fire when
        // the field already has focus.
        et_exchange_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_exchange_amount.setCursorVisible(true);
                String strExAmount = et_exchange_amount.getText().toString().trim();
                if (TextUtils.isEmpty(strExAmount)) {
                    return;
                }
                et_exchange_amount.setSelection(strExAmount.length());
            }
        });
        return dialogCurrent;
    }

    /**
     * Turns the exchange button into its no-points state: new label, inactive style, and a tap
     * that only shows a toast.
     */
    private static void fillCantExchangeUI(TextView tvButton) {
        tvButton.setText(R.string.room_exchange_no_integral);
        tvButton.setBackgroundResource(R.drawable.comm_left_btn);
        tvButton.setTextColor(Color.parseColor("#8C79CE"));
        tvButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Toaster.toast(R.string.room_exchange_no_integral_toast);
            }
        });
    }

    /**
     * Shows the game record list with pull-to-refresh but no load-more; the first load starts
     * here, and every refresh calls loadSystemMessageData again.
     */
    public static void showGameRecordDlg(Context context, String title, int gameId, boolean isPushCoin) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_room_record, null);
        RecyclerView rcv = contentView.findViewById(R.id.rcv);
        LoadStatusLayout loadStatusLayout = contentView.findViewById(R.id.load_status_layout);
        SmartRefreshLayout smartRefreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setEnableLoadMore(false);

        RoomRecordDlgAdapter adapter = new RoomRecordDlgAdapter(isPushCoin);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = 0;
                outRect.bottom = 0;
                if (position == 0) {
                    outRect.top = DensityUtils.dp2px(30);
                } else if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(30);
                }
            }
        });

        // The page index is ignored, so every load fetches and fills the whole list again.
        RcvLoadManager<RoomRecordListEntity.DataBean> rcvLoadManager = new RcvLoadManager<>(smartRefreshLayout, adapter, loadStatusLayout, new RcvLoadManager.RcvLoadCallBack<RoomRecordListEntity.DataBean>() {
            @Override
            public void onLoadData(RcvLoadManager<RoomRecordListEntity.DataBean> mRcvLoadManager, int pageIndex) {
                loadSystemMessageData(context, gameId, isPushCoin, mRcvLoadManager);
            }
        });
        rcvLoadManager.setLoadMoreEnable(false);
        loadSystemMessageData(context, gameId, isPushCoin, rcvLoadManager);

        CenterInsideDialogBean centerInsideDialogBean = new CenterInsideDialogBean(false);
        centerInsideDialogBean.viewInside = contentView;
        centerInsideDialogBean.title = title;
        DialogUtils.showCommCenterInsideDialog(context, centerInsideDialogBean);
    }

    /**
     * Picks the claw or coin-push record request by isPushCoin; both parse the reply the same way
     * and either fill the list or show the error state.
     */
    private static void loadSystemMessageData(Context context, int gameId, boolean isPushCoin, RcvLoadManager<RoomRecordListEntity.DataBean> loadManager) {
        if (!isPushCoin) {// 中奖列表
            GrabDollApi.getGrabRecord(context, gameId, new GrabDollApi.GrabDollCallback2() {
                @Override
                public void onFailed(String string) {
                    loadManager.fillDataError();
                }

                @Override
                public void onSuccess(String data) {
                    // A null or empty list is shown as the error state, the same as a failed
                    // request.
                    List<RoomRecordListEntity.DataBean> listBeans = new Gson().fromJson(data, RoomRecordListEntity.class).data;
                    if (!ListUtils.isEmpty(listBeans)) {
                        loadManager.fillData(listBeans);
                    } else {
                        loadManager.fillDataError();
                    }
                }
            });
        } else { // 推币机
            GrabDollApi.pushGameRecord(context, gameId, new GrabDollApi.GrabDollCallback2() {
                @Override
                public void onFailed(String string) {
                    loadManager.fillDataError();
                }

                @Override
                public void onSuccess(String data) {
                    List<RoomRecordListEntity.DataBean> listBeans = new Gson().fromJson(data, RoomRecordListEntity.class).data;
                    if (!ListUtils.isEmpty(listBeans)) {
                        loadManager.fillData(listBeans);
                    } else {
                        loadManager.fillDataError();
                    }
                }
            });
        }
    }

    /**
     * Shows the coin-push rule page in a web view inside the centre dialog, or returns null,
     * showing nothing, when no URL is found.
     */
    @Nullable
    public static Dialog showPushCoinRuleDialog(Context context, int rule) {
        String url;
        if (rule >= 2) {
            // Rule 2 and above uses the pool-rule URL from preferences, passed with the Constans
            // default through ConvertUtil.NVL; lower values use the user's push-coin rule URL.
            url = ConvertUtil.NVL(SPUtil.getString(context, "URL_PUSH_POOL_RULE"), Constans.HTML_PUSH_POOL_RULE);
        } else {
            url = UserUtils.getPushCoinRuleUrl(context);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_weight_verified, null);
        ViewGroup viewWeb = contentView.findViewById(R.id.fyt_web);
        BridgeWebView webView = contentView.findViewById(R.id.web_view);
        UserDialogUtils.initWebView(webView);
        //不缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = contentView;
        dialogBean.moreLayerTextStyle = 1;
        // Rule 2 and above also picks the pool title; lower values get the plain game title.
        dialogBean.title = context.getString(rule >= 2 ? R.string.push_game_pool_desc : R.string.push_game_desc);

        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
            }

            @Override
            public void negative(Dialog dialog, View v) {
                dialog.dismiss();
                // The web view is removed from its container only after the dialog is dismissed.
                UserDialogUtils.removeWebView(viewWeb, webView);
            }
        };
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, dialogBean);

        // Handler the page calls to open the teaching video. The shared
        // DialogUtils.openPushVideoTime limits it to once per 5 seconds: a call at t opens it, a
        // call at t+3000 ms is ignored, one at t+6000 ms opens it again and dismisses this dialog.
        webView.registerHandler("videoTeachPlay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (System.currentTimeMillis() - DialogUtils.openPushVideoTime > 5000) {
                    UMStatisticsHelper.onEvent(context, "pushcoin_mathod_video");
                    DialogUtils.openPushVideoTime = System.currentTimeMillis();
                    NewUserVideoPlayerAct.start(context, 2, 2);
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * 推币机点击提前加入时
     *
     * @param coinCount 金币数量
     * @param price     价格
     */
    public static Dialog showPushTaskGetInAdvanceDialog(Context context, int coinCount, double price, DialogUtils.DialogNoticeCallbackWithView dialogNoticeCallbackWithView) {
        // Logs the fixed page and source pair before the dialog is built.
        BuriedPointUtils.recharge_sourcePage("recheck_page_pushroom", "recharge_sourcePage_pushtask");
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_push_task_unlock_reward, null);
        TextView tvCoin = contentView.findViewById(R.id.tv_coin);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);
        TextView tvCountDown = contentView.findViewById(R.id.tv_count_down);
        View viewUnlock = contentView.findViewById(R.id.view_unlock);
        View ivClose = contentView.findViewById(R.id.iv_close);
        // The coin count is shown as an integer; the price is formatted by NumberUtils.moveLast0.
        FontsUtils.setTextViewTypefaceBold(tvCoin, tvPrice, tvCountDown);
        tvCoin.setText(String.valueOf(coinCount));
        tvPrice.setText(NumberUtils.moveLast0(price));

        Dialog dialog = ComDlgUtils.getBaseFullScreenDialog(context);
        viewUnlock.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Unlock does not dismiss; the caller's positive callback receives the dialog and
                // decides.
                dialogNoticeCallbackWithView.positive(dialog, view);
            }
        });
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Close only dismisses; the caller's callback is not told.
                dialog.dismiss();
            }
        });
        // Content is set after the listeners are attached and just before show.
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a sparkling dialog with one confirm button and the current task's integral reward;
     * coin and plus images are hidden, and nothing is returned.
     */
    public static void showGrabTaskGetSuccessDialog(Context context, TaskTypeBean bean) {
        SparklingDialogBean dlgBean = new SparklingDialogBean();
        dlgBean.resTitle = R.drawable.push_success_title;
        dlgBean.rightBtnStr = context.getString(R.string.common_confirm);
        dlgBean.resGradient = R.drawable.doll_catch_success_bg;
        dlgBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_grab_task_reward, null);
        ImageView imgCoin = contentView.findViewById(R.id.img_coin);
        ImageView imgIntegral = contentView.findViewById(R.id.img_integral);
        ImageView imgPlus = contentView.findViewById(R.id.img_plus);
        TextView txtResult = contentView.findViewById(R.id.txt);
        StringBuilder strResult = new StringBuilder();
        strResult.append(context.getString(R.string.grab_task_get_result));

        imgCoin.setVisibility(View.GONE);
        imgPlus.setVisibility(View.GONE);
        // Text is the result string, a space, then the integral template filled with the current
        // task's integrate value followed by a space.
        strResult.append(" ").append(context.getString(R.string.integral_input, bean.getCurrentShowTask().integrate + " "));
        FontsUtils.setTextViewTypefaceMedium(txtResult);
        txtResult.setText(strResult);
        // Full width, wrapped height, centred: the content view gets FrameLayout params with
        // centre gravity for its place in the sparkling dialog.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);

        dlgBean.viewContent = contentView;
        DialogUtils.showSparklingDialog(context, dlgBean);
    }
}
