/*
 * Describes one payment option by its numeric id and maps that id to a label, color resources, a
 * parsed color and drawables for the recharge screens. Several ids share an entry: 1, 8 and 9 all
 * resolve to the WeChat entries, and 3 and 10 to the Alipay ones, so each getter groups them in
 * one switch arm. The defaultFlag set in the constructor and the mutable selected flag choose
 * between the plain and highlighted variants, and each getter reads a different one of them or a
 * caller-supplied boolean. An id that no arm lists falls through to that getter's starting value.
 * fillPayPalImage applies one of these drawables to a row view.
 */
package com.caltetra.mjzww.modular.user.bean;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;

import java.io.Serializable;

public class PayMethodBean implements Serializable {
    /**
     * A methodId of -1 matches no case in any getter, so each getter returns its starting value:
     * an empty name, the Alipay background, or 0 for both text colors.
     */
    public static final int PAY_NULL = -1;
    public static final int PAY_METHOD_WX = 1;
    public static final int PAY_METHOD_ZFB = 3;
    public static final int PAY_METHOD_UNION = 7;
    public static final int PAY_METHOD_UNION_ALI = 10;
    public static final int PAY_METHOD_UNION_WE_CHAT = 9;
    public static final int PAY_METHOD_PAY_PAL = 14;
    public static final int PAY_METHOD_WECHAT_SMALL_APP = 8;
    // 聚合充值 银联
    public static final int PAY_METHOD_UNION_TYPE_VALUE_NORAML = 7;
    // 聚合充值  支付宝
    public static final int PAY_METHOD_UNION_TYPE_VALUE_ALI = 10;
    // 聚合充值  微信
    public static final int PAY_METHOD_UNION_TYPE_VALUE_WECHAT = 9;

    /**
     * Compared against the PAY_METHOD_* constants by every getter; any other value gets each
     * getter's fallback.
     */
    public int methodId;
    /**
     * Only the value 1 counts as default, and every getter that reads this field treats 0 or any
     * other number as not default.
     */
    public int defaultFlag;// 是否有默认状态
    public String copywriting;// 定义文案
    /**
     * Starts as defaultFlag == 1 but is public and can change later; only the PayPal arms of
     * getPayTypeResRechargePayType and getPayTypeResRechargePayTypeNewUser read it.
     */
    public boolean selected;// 是否被选中

    public PayMethodBean(int methodId, int defaultFlag) {
        this.methodId = methodId;
        this.defaultFlag = defaultFlag;
        // Example: new PayMethodBean(14, 1) starts selected and new PayMethodBean(14, 0) does not;
        // copywriting stays null until a caller assigns it.
        selected = defaultFlag == 1;
    }


    /** Alipay app or aggregate Alipay (used by the coinparty recharge dialogs). */
    public static boolean isAliPay(int methodId) {
        // Example: ids 3 and 10 give true, while 7, 1 and 9 give false.
        return methodId == PAY_METHOD_ZFB || methodId == PAY_METHOD_UNION_ALI;
    }

    /**
     * Applies the static check to this bean's methodId.
     */
    public boolean isAliPay() {
        return isAliPay(methodId);
    }

    /**
     * 充值方式 名称
     */
    public String getPayTypeName() {

        // -1 marks an unmatched id, which lets the method skip the string lookup.
        int idTxt = -1;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idTxt = R.string.pay_wechat_pay;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idTxt = R.string.pay_ali_pay;

                break;
            case PAY_METHOD_UNION:
                idTxt = R.string.pay_union_pay;
                break;
            case PAY_METHOD_PAY_PAL:
                idTxt = R.string.pay_pay_pal;
                break;
            default:
                break;
        }
        // Recognized ids are read from the application instance, so that instance must already
        // exist when this runs; an unmatched id such as 99 returns an empty string with no lookup
        // at all.
        if (idTxt != -1) {
            return ApplicationEntrance.getInstance().getString(idTxt);
        }

        return "";
    }

    /**
     * 充值方式 背景色
     */
    public int getPayBg() {

        // The fallback equals the Alipay background, so an unknown id such as 99 is drawn with
        // color_68E1FF, just like ids 3 and 10.
        int idBg = R.color.color_68E1FF;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idBg = R.color.color_E4FFF0;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idBg = R.color.color_68E1FF;
                break;
            case PAY_METHOD_UNION:
                idBg = R.color.color_FFDEDE;
                break;
            case PAY_METHOD_PAY_PAL:
                idBg = R.color.color_00B3FF;
                break;
            default:
                break;
        }

        return idBg;
    }

    /**
     * 充值方式 文字色
     */
    public int getChargeTxtColor() {

        // An unknown id keeps 0, which is not a resource id, so callers must not resolve the
        // result as a color resource without checking it.
        int idTxtColor = 0;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                // For the WeChat ids the text color follows defaultFlag and not selected; the
                // Alipay and PayPal arms ignore both flags.
                idTxtColor = defaultFlag == 1 ? R.color.egg_pay_type_color_selected_wechat_txt : R.color.color_3ECDAD;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idTxtColor = R.color.force_machine_pay_type_color_selected_alipay_txt;
                break;
            case PAY_METHOD_UNION:
                // 是否选中
                idTxtColor = defaultFlag == 1 ? R.color.color_EF3B3B : R.color.color_FF8787;
                break;
            case PAY_METHOD_PAY_PAL:
                // PayPal text is transparent, which matches fillPayPalImage, where the PayPal
                // label is hidden and shown as an image instead.
                idTxtColor = R.color.transparent;
                break;
            default:
                break;
        }

        return idTxtColor;
    }

    /**
     * 充值方式  选中背景色
     */
    public int getPayFillBg() {

        // White is both the fallback and the non-default fill for every listed brand; only
        // defaultFlag == 1 picks a colored fill, for example color_00DEFF for id 3 or 10.
        int idRes = R.color.white;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = defaultFlag == 1 ? R.color.egg_pay_type_color_selected_wechat_bg : R.color.white;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = defaultFlag == 1 ? R.color.color_00DEFF : R.color.white;
                break;
            case PAY_METHOD_UNION:
                // 是否选中
                idRes = defaultFlag == 1 ? R.color.color_FFC6C6 : R.color.white;
                break;
            case PAY_METHOD_PAY_PAL:
                idRes = defaultFlag == 1 ? R.color.color_00B3FF : R.color.white;
                break;
            default:
                break;
        }


        return idRes;
    }

    /**
     * 充值方式 边框色
     */
    public int getPayBorderColor() {

        // The Alipay and PayPal borders are fixed, while the WeChat and union borders switch on
        // defaultFlag; an unknown id gets the Alipay border.
        int idRes = R.color.color_00DEFF;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = defaultFlag == 1 ? R.color.egg_pay_type_color_selected_wechat_bg : R.color.color_23E78E;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = R.color.color_00DEFF;
                break;
            case PAY_METHOD_UNION:
                idRes = defaultFlag == 1 ? R.color.color_FFC6C6 : R.color.color_FFBFBF;
                break;
            case PAY_METHOD_PAY_PAL:
                idRes = R.color.color_00B3FF;
                break;
            default:
                break;
        }

        return idRes;
    }

    /**
     * 充值方式 文字色  色值
     */
    public int getPayTxtColor() {

        // Unlike the getters above, this returns a packed ARGB value parsed from hex rather than a
        // resource id, so it needs no resource lookup; an unknown id gives 0, which as ARGB is
        // fully transparent.
        int colorRes = 0;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                colorRes = Color.parseColor("#3EBC69");
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                colorRes = Color.parseColor("#005265");
                break;
            case PAY_METHOD_UNION:
                colorRes = Color.parseColor("#720000");
                break;
            case PAY_METHOD_PAY_PAL:
                colorRes = Color.parseColor("#000000");
                break;
            default:
                break;
        }

        return colorRes;
    }

    /**
     * 小弹窗  充值方式 单个小图标样式
     */
    @DrawableRes
    public int getPayTypeResRechargePayType() {

        // The fallback is the small Alipay icon, so an unknown id looks like Alipay.
        int idRes = R.drawable.iv_alipay_small;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = R.drawable.iv_wechat_small;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = R.drawable.iv_alipay_small;
                break;
            case PAY_METHOD_UNION:
                idRes = R.drawable.iv_unionpay_small;
                break;
            case PAY_METHOD_PAY_PAL:
                // 默认或选中时用选中图片
                idRes = defaultFlag != 1 && !selected ? R.drawable.iv_paypal_small : R.drawable.iv_paypal_small_selected;
                break;
            default:
                break;
        }


        return idRes;
    }

    /**
     * 钻石充值 强制  蛋仔 充值方式 小图标样式
     *
     * @param isSelected 是否选中
     */
    @DrawableRes
    public int getPayTypeResRechargePayTypeEgg(boolean isSelected) {

        // Here highlighting comes only from the isSelected argument and neither bean flag is read;
        // union always gets the plain union icon whatever isSelected is.
        int idRes = R.drawable.iv_alipay_small_egg_normal;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = isSelected ? R.drawable.iv_wechat_small_egg_nromal : R.drawable.iv_wechat_small_egg_selected;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = isSelected ? R.drawable.iv_alipay_small_egg_selected : R.drawable.iv_alipay_small_egg_normal;
                break;
            case PAY_METHOD_UNION:
                idRes = R.drawable.iv_unionpay_small;
                break;
            case PAY_METHOD_PAY_PAL:
                idRes = isSelected ? R.drawable.iv_paypal_small_selected : R.drawable.iv_paypal_small;
                break;
            default:
                break;
        }


        return idRes;
    }

    /**
     * 钻石充值 强制  蛋仔 充值方式 背景图样式
     *
     * @param isSelected 是否选中
     */
    @DrawableRes
    public int getPayTypeResRechargePayTypeEggBG(boolean isSelected) {

        // Only PayPal varies; every other id gets the unselected PayPal content image, so the
        // result is meaningful only for PayPal beans, which is the only case in which
        // fillPayPalImage calls it.
        int idRes = R.drawable.iv_paypal_small_content;

        switch (methodId) {
            case PAY_METHOD_PAY_PAL:
                idRes = isSelected ? R.drawable.iv_paypal_small_selected_content : R.drawable.iv_paypal_small_content;
                break;
            default:
                break;
        }


        return idRes;
    }

    /**
     * 钻石充值==强制充值 充值方式 小图标样式
     *
     * @param isSelected 是否选中
     */
    @DrawableRes
    public int getPayTypeResRechargePayTypeForceMachine(boolean isSelected) {

        // The fallback reuses the egg-style Alipay icon rather than a force-machine one, so an
        // unknown id shows that image.
        int idRes = R.drawable.iv_alipay_small_egg_normal;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = isSelected ? R.drawable.iv_wechat_small_force_machine_selected : R.drawable.iv_wechat_small_force_machine_normal;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = isSelected ? R.drawable.iv_alipay_small_force_machine_selected : R.drawable.iv_alipay_small_force_machine_normal;
                break;
            case PAY_METHOD_UNION:
                idRes = R.drawable.iv_unionpay_small;
                break;
            case PAY_METHOD_PAY_PAL:
                idRes = isSelected ? R.drawable.iv_paypal_small_selected : R.drawable.iv_paypal_small;
                break;
            default:
                break;
        }


        return idRes;
    }

    /**
     * 新用户  充值方式 单个小图标样式
     */
    @DrawableRes
    public int getPayTypeResRechargePayTypeNewUser() {

        // The fallback is the egg-style Alipay icon, not the new-user Alipay icon that ids 3 and
        // 10 get.
        int idRes = R.drawable.iv_alipay_small_egg_normal;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = R.drawable.iv_wechat_small_new_user;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = R.drawable.iv_alipay_small_new_user;
                break;
            case PAY_METHOD_UNION:
                idRes = R.drawable.iv_unionpay_small;
                break;
            case PAY_METHOD_PAY_PAL:
                // 选中与未选中是不同的图片
                idRes = selected ? R.drawable.iv_paypal_small_selected : R.drawable.iv_paypal_small;
                break;
            default:
                break;
        }


        return idRes;
    }


    /**
     * 充值方式  dlg 图标
     */
    @DrawableRes
    public int getPayTypeResDlg() {

        // The WeChat and PayPal icons follow defaultFlag, while Alipay and union ignore it; an
        // unknown id gets the small Alipay icon.
        int idRes = R.drawable.iv_alipay_small;

        switch (methodId) {
            case PAY_METHOD_WX:
            case PAY_METHOD_WECHAT_SMALL_APP:
            case PAY_METHOD_UNION_WE_CHAT:
                idRes = defaultFlag == 1 ? R.drawable.iv_wechat_small_egg_selected : R.drawable.iv_wechat_small_dlg;
                break;
            case PAY_METHOD_ZFB:
            case PAY_METHOD_UNION_ALI:
                idRes = R.drawable.iv_alipay_small;
                break;
            case PAY_METHOD_PAY_PAL:
                idRes = defaultFlag == 1 ? R.drawable.iv_paypal_small_selected : R.drawable.iv_paypal_small;
                break;
            case PAY_METHOD_UNION:
                idRes = R.drawable.iv_unionpay_small;
                break;
            default:
                break;
        }

        return idRes;
    }


    /**
     * For PayPal only, this swaps the text label for a content image, and it does nothing when
     * view has no img_pay_type_content child. For other methods the visibility of the text view
     * and the image is left untouched, so a reused row view keeps whatever visibility an earlier
     * call gave it.
     */
    public static void fillPayPalImage(PayMethodBean payMethod, View view, TextView textView, boolean isSelected) {
        ImageView imgContent = (ImageView) view.findViewById(R.id.img_pay_type_content);

        if (imgContent == null) {
            return;
        }

        // isSelected picks between the selected and normal PayPal content images, and textView
        // must be non-null on this path.
        if (payMethod.methodId == PayMethodBean.PAY_METHOD_PAY_PAL) {
            textView.setVisibility(View.GONE);
            imgContent.setVisibility(View.VISIBLE);
            imgContent.setImageResource(payMethod.getPayTypeResRechargePayTypeEggBG(isSelected));
        }
    }
}
