/*
 * Builds the dialogs shown after a failed catch and around a forced recharge. Three methods pass a
 * fixed image, title, message and button label to ComDlgUtils.showYellowComDlg and return its
 * dialog. forceRechargeHoldDlg instead inflates its own layout with two recharge packages. There,
 * the chosen package is kept only as a tag string on both charge buttons: "0" for the first list
 * item and "1" for the second.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;

public class DollDialogUtils {
    public static final int RECHARGE_TYPE_WX = 1;
    public static final int RECHARGE_TYPE_ZFB = 2;

    /**
     * Message precedence: dollLevel 1 wins; then a positive giveLogNum with positive dollNum; then
     * dollNum alone; then positive giveLogNum; otherwise retry text. Example: dollLevel 2,
     * giveLogNum 5, dollNum 3 takes the combined branch, so both numbers are shown.
     */
    public static Dialog catchDollFailDlg(Context context, int dollLevel, int giveLogNum, int dollNum, int catchNumTotal, OnSingleClickListener listener) {
        // Only the dollNum-only and fallback branches read gradeId. gradeId 0 with catchNumTotal
        // below 40 picks the alternative second line: catchNumTotal 39 gets it, 40 does not.
        int gradeId = UserUtils.getUserLevel(context);

        String content;

        if(dollLevel == 1)
        {
            content = "再来一局吧！保抓值满必出100%强抓！";
        } else if (giveLogNum > 0 && dollNum > 0) {
            // Reached only when giveLogNum and dollNum are both above zero; both numbers go
            // into the HTML as they are, in red font tags separated by <br>.
            content = "·获得<font color='#ff0000'>" + giveLogNum + "</font>点元气值" +
                    "<br>·获得<font color='#ff0000'>" + dollNum + "</font>个助力粉" +
                    "<br>对准再下爪！好运就在下一秒哟~";
        } else if (dollNum > 0) {
            // Both variants show the same dollNum line and differ only in the closing sentence.
            content = gradeId == 0 && catchNumTotal < 40 ?
                    "获得<font color='#ff0000'>" + dollNum + "</font>个助力粉" +
                            "<br>多玩几次可能会有惊喜哟～" :
                    "获得<font color='#ff0000'>" + dollNum + "</font>个助力粉" +
                            "<br>对准再下爪！好运就在下一秒哟~";
        } else if (giveLogNum > 0) {
            content = "获得<font color='#ff0000'>" + giveLogNum + "</font>点元气值" +
                    "<br>对准再下爪！好运就在下一秒哟~";


        } else {
            // Reached when dollLevel is not 1 and neither count is positive, for example dollLevel
            // 0, giveLogNum 0, dollNum 0.
            content = gradeId == 0 && catchNumTotal < 40 ? "多玩几次可能会有惊喜哟～" :
                    "对准再下爪！好运就在下一秒哟~";
        }
        // Every branch uses the same image, title and button label; only content varies, and
        // listener is forwarded unchanged.
        return ComDlgUtils.showYellowComDlg(context, R.drawable.dialog_img_failed, "就差一点点", content,
                "再来一局", true, null, listener);
    }

    public static Dialog forceRechargeBeginDlg(Context context, OnSingleClickListener call, OnSingleClickListener dismiss) {
        // This uses the overload that also takes a dismiss listener; both listeners are forwarded
        // as given.
        return ComDlgUtils.showYellowComDlg(context, R.drawable.dialog_img_failed, "就差一点点", "余额不够啦，被别人抓走就太可惜啦",
                "霸机充值", true, null, call, dismiss);
    }

    public static Dialog forceRechargeSucDlg(Context context, OnSingleClickListener call, OnSingleClickListener dismiss) {
        return ComDlgUtils.showYellowComDlg(context, R.drawable.dialog_img_sucess, "霸机充值成功", "刚刚就差一点点，这次对准啦~",
                "继续抓", true, null, call, dismiss);
    }

    /**
     * Builds and returns the dialog without showing it, so the caller decides when to call show().
     * The package rows are filled from the first two entries of amountModels.
     */
    public static Dialog forceRechargeHoldDlg(Context context, List<RoomDetailEntity.DataBean.RechargeAmountModelsBean> amountModels, OnSingleClickListener call, OnSingleClickListener dismiss) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_force_charge_hold, null);
        // Sets the dialog window to 90 percent of the screen width.
        ComDlgUtils.setDlgWidthPercentAttributes(dialog, false, 0.9f);
        dialog.setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        View rl_level_top = view.findViewById(R.id.rl_level_top);// 上方套餐
        View rl_level_bottom = view.findViewById(R.id.rl_level_bottom);// 下方套餐
        View tv_charge_wx = view.findViewById(R.id.tv_charge_wx);// 充值微信按钮
        View tv_charge_zfb = view.findViewById(R.id.tv_charge_zfb);// 充值支付宝按钮
        TextView titleTxt = view.findViewById(R.id.tv_title);
        titleTxt.setText("就差一点点");
        ViewHelper.setTextBold(titleTxt,true);
        TextView contentTxt = view.findViewById(R.id.tv_content);
        contentTxt.setText(Html.fromHtml("余额不够啦，被别人抓走就太可惜啦"));


        // The close icon only runs the supplied dismiss listener; nothing here closes the dialog
        // itself.
        iv_close.setOnClickListener(dismiss);

        // With a null or empty list, no tags are set and the package rows get no text or click
        // handlers. Only the close icon and the charge button are wired.
        if (amountModels != null && amountModels.size() > 0) {
            // Defaults the choice to the first package before any row is tapped.
            tv_charge_wx.setTag("0");
            tv_charge_zfb.setTag("0");
            RoomDetailEntity.DataBean.RechargeAmountModelsBean amountModelsBeanFisrt = amountModels.get(0);

            TextView tv_amount_top = rl_level_top.findViewById(R.id.tv_amount_top);
            TextView tv_price_top = rl_level_top.findViewById(R.id.tv_price_top);
            ImageView iv_select_top = rl_level_top.findViewById(R.id.iv_select_top);
            CommonShapeTextView stv_bg_top = rl_level_top.findViewById(R.id.stv_bg_top);

            TextView tv_amount_bottom = rl_level_bottom.findViewById(R.id.tv_amount_bottom);
            TextView tv_price_bottom = rl_level_bottom.findViewById(R.id.tv_price_bottom);
            ImageView iv_select_bottom = rl_level_bottom.findViewById(R.id.iv_select_bottom);
            CommonShapeTextView stv_bg_bottom = rl_level_bottom.findViewById(R.id.stv_bg_bottom);

            // A giftAmount of 0 shows convertAmount alone; otherwise both are joined with a plus
            // sign. For example, giftAmount 20 and convertAmount 100 show "20+100".
            if (amountModelsBeanFisrt.giftAmount == 0) {
                tv_amount_top.setText(String.valueOf(amountModelsBeanFisrt.convertAmount));
            } else {
                tv_amount_top.setText(amountModelsBeanFisrt.giftAmount + "+" + amountModelsBeanFisrt.convertAmount);
            }

            tv_price_top.setText("¥" + ViewHelper.getIntegerPrice(amountModelsBeanFisrt.rechargeMoney));

            // Entries past the second are ignored. With a single entry the bottom row keeps its
            // layout text, but tapping it still sets the tag to "1".
            if (amountModels.size() > 1) {
                RoomDetailEntity.DataBean.RechargeAmountModelsBean amountModelsBeanLoop = amountModels.get(1);
                if (amountModelsBeanLoop.giftAmount == 0) {
                    tv_amount_bottom.setText(String.valueOf(amountModelsBeanLoop.convertAmount));
                } else {
                    tv_amount_bottom.setText(amountModelsBeanLoop.giftAmount + "+" + amountModelsBeanLoop.convertAmount);
                }
                tv_price_bottom.setText("¥" + ViewHelper.getIntegerPrice(amountModelsBeanLoop.rechargeMoney));
            }

            // Tapping the top row moves the select mark and the highlight stroke to it and tags
            // both charge buttons "0". The bottom handler mirrors this with "1".
            rl_level_top.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    iv_select_top.setVisibility(View.VISIBLE);
                    iv_select_bottom.setVisibility(View.GONE);
                    stv_bg_top.setStrokeColor("#38E1BB");
                    stv_bg_bottom.setStrokeColor("#F0F0F0");
                    tv_charge_wx.setTag("0");
                    tv_charge_zfb.setTag("0");
                }
            });

            rl_level_bottom.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    iv_select_top.setVisibility(View.GONE);
                    iv_select_bottom.setVisibility(View.VISIBLE);
                    stv_bg_top.setStrokeColor("#F0F0F0");
                    stv_bg_bottom.setStrokeColor("#38E1BB");
                    tv_charge_wx.setTag("1");
                    tv_charge_zfb.setTag("1");
                }
            });

        }

        // call receives tv_charge_wx as its view, so the package tag can be read from it on click.
        tv_charge_wx.setOnClickListener(call);

        return dialog;
    }
}
