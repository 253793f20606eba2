/*
 * Builds and shows the arcade-game dialogs: a full-screen leave-machine prompt whose close button
 * asks a BaseGameActivity host to exit the room, a coupon dialog where the player picks how many
 * number or time cards to use, and a card-expired prompt. Each method inflates its layout, fills
 * texts chosen by game type and card type, wires the buttons, shows the dialog and returns it so
 * the caller can keep or dismiss it. Results go back through ComDlgMMBack callbacks, and a
 * ComParamDlgBack can also carry an extra string parameter into a dialog.
 */
package caltetra.com.coinparty.modular.arcadegame.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.databinding.DialogPushCharterBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;

public class ArcadeDlgUtils {
    /**
     * Card types passed as cardType, and matched against the second field of the couponTimeEndDlg
     * parameter.
     */
    public static final int TYPE_CARD_NUM = 1;
    public static final int TYPE_CARD_TIME = 2;

    /**
     * Shows the leave-machine dialog full screen; a null or empty title keeps the layout's
     * default. Unlike showDeplaneUnifiedDlg, it calls show() itself, only when the context passes
     * ActivityUtils.checkNoFinish, and ignores any exception thrown while showing, so the returned
     * dialog may not be on screen.
     */
    public static Dialog showDeplanePressDlg(final Context context, String title) {
        final Dialog deplanePressDlg = new Dialog(context, R.style.full_screen_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_gem_deplane_press, null);

        ComDlgUtils.setBottomDlgAttributes(deplanePressDlg, false, true, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Lets the content lay out under the status bar while keeping insets stable, so the
        // full-screen style covers the whole screen.
        deplanePressDlg.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        deplanePressDlg.setContentView(v);

        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        if (!StringUtil.isEmpty(title))
            tvTitle.setText(title);
        View ivClose = v.findViewById(R.id.iv_close_dialog);
        // The close icon does not dismiss the dialog here; it only calls exitRoom, and does
        // nothing when the context is not a BaseGameActivity.
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (context instanceof BaseGameActivity) {
                    ((BaseGameActivity) context).exitRoom();
                }
            }
        });

        try {
            if (ActivityUtils.checkNoFinish(context)) {
                deplanePressDlg.show();
            }
        } catch (Exception e) {
        }
        return deplanePressDlg;
    }

    /**
     * 显示下机提示dialog，title为空时使用布局中的默认标题
     */
    public static Dialog showDeplaneUnifiedDlg(final Context context, String title) {
        final Dialog dlg = new Dialog(context, R.style.full_screen_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gem_deplane_press, null);
        ComDlgUtils.setBottomDlgAttributes(dlg, false, true, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dlg.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dlg.setContentView(view);
        /** 初始化 */
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        if (!StringUtil.isEmpty(title))
            tvTitle.setText(title);
        View ivClose = view.findViewById(R.id.iv_close_dialog);
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (context instanceof BaseGameActivity)
                    ((BaseGameActivity) context).exitRoom();
            }
        });

        // Same layout and close behaviour as showDeplanePressDlg; only the showing goes through
        // DialogUtils.showDialog instead of the local finish check.
        DialogUtils.showDialog(context, dlg);
        return dlg;
    }

    /**
     * 数量 / 时长 道具dialog
     *
     * @param context
     * @param cardType   TYPE_CARD_NUM = 1;TYPE_CARD_TIME = 2;
     * @param gameType   卡券游戏类型 GRADE_DOLL = 0;GRADE_DEVIL = 6;TYPE_GAME_GEM = 9; TYPE_GAME_COW = 10;
     * @param cardCount  卡券总数量
     * @param useLimit   使用限制(-1 无限制)
     * @param maxUseNum  最大使用卡券数
     * @param isLand     是否横屏 (true横屏false竖屏)
     * @param dlgMMBack 回调使用卡券数量(Callback instanceof ComDlgMMBack)
     * @return
     */
    public static Dialog showNumTimeCardDlg(final Context context, final int cardType, int gameType, int cardCount, int useLimit, int maxUseNum, boolean isLand, ComDlgMMBack dlgMMBack) {
        DialogPushCharterBinding binding = DialogPushCharterBinding.inflate(LayoutInflater.from(context));
        String numOrTimeFormat = "";
        // A useLimit of -1 shows the no-limit text; any other value is shown as its number, e.g. 3
        // gives "3".
        String limitIntegerFormat = useLimit == -1 ? context.getString(R.string.coupon_use_no_limit) : String.valueOf(useLimit);

        // The content text is picked by game type; a game type other than 0, 6, 9 and 10 leaves it
        // empty. The doll text takes no limit argument.
        switch (gameType) {// 区分游戏
            case 0: // GRADE_DOLL
                numOrTimeFormat = context.getString(R.string.coupon_num_doll_dlg_content);
                break;
            case 6: // GRADE_DEVIL
                // For the devil game the time limit comes from ComParamDlgBack.param. A plain
                // ComDlgMMBack or a param of "-1" shows the no-limit text, while a param of "30"
                // is shown as 30.
                String paramLimit = dlgMMBack instanceof ComParamDlgBack ? ((ComParamDlgBack) dlgMMBack).param : "-1";
                String timeLimitFormat = paramLimit.equals("-1") ? context.getString(R.string.coupon_use_no_limit) : paramLimit;
                numOrTimeFormat = context.getString(R.string.coupon_time_devil_dlg_content, timeLimitFormat, limitIntegerFormat);
                break;
            case 9: // TYPE_GAME_GEM
                // Gem and cow games choose the number-card text when cardType is TYPE_CARD_NUM and
                // the time-card text for any other value.
                numOrTimeFormat = context.getString(cardType == TYPE_CARD_NUM ? R.string.coupon_num_gem_dlg_content : R.string.coupon_time_gem_dlg_content, limitIntegerFormat);
                break;
            case 10: // TYPE_GAME_COW
                numOrTimeFormat = context.getString(cardType == TYPE_CARD_NUM ? R.string.coupon_num_cow_dlg_content : R.string.coupon_time_cow_dlg_content, limitIntegerFormat);
                break;
        } // switch

        binding.tvContent.setText(numOrTimeFormat);
        binding.tvUseTip.getPaint().setFakeBoldText(true);
        // Number cards keep the tip text from the layout; time cards replace it.
        if (cardType == TYPE_CARD_TIME) {
            binding.tvUseTip.setText(R.string.card_time_use_tip);
        }
        // With at most one card the plus icon starts greyed, since the count cannot rise.
        if (cardCount <= 1) {
            binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_nt_add_un));
        }
        // Minus lowers the displayed count but never below 1. Reaching 1 greys the minus icon, and
        // any decrease re-enables the plus icon. The count is read back from tvNum's text on every
        // tap, so that text is the only state.
        binding.ivDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
                if (count > 1) {
                    binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_nt_add));
                    count--;
                    binding.tvNum.setText(String.valueOf(count));
                    if (count == 1) {
                        binding.ivDes.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_nt_des_un));
                    }
                } else {
                    //数量属性至少为1
                    ToastUtilWraps.showToast(R.string.push_charter_card_des_tip);
                }
            }
        });
        // Plus raises the count only while it is below both cardCount and maxUseNum. With
        // cardCount 5 and maxUseNum 3, a tap at 3 shows the cannot-use toast and the count stays
        // at 3. With maxUseNum 10 the count reaches 5, the plus icon greys, and a further tap
        // shows the owned-amount toast.
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
                if (count < cardCount) {
                    if (count >= maxUseNum) {
                        ToastUtilWraps.showToast(context.getString(R.string.coupon_num_dlg_cant_use_tip));
                        return;
                    }
                    binding.ivDes.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_nt_des));
                    count++;
                    binding.tvNum.setText(String.valueOf(count));
                    if (count == cardCount) {
                        binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_nt_add_un));
                    }
                } else {
                    //数量属性最大为拥有时数量
                    ToastUtilWraps.showToast(R.string.push_charter_card_add_tip);
                }
            }
        });


        CenterInsideDialogBean insideBean = new CenterInsideDialogBean(false);
        insideBean.viewInside = binding.getRoot();

        if (!isLand) {// 竖屏
            insideBean.widthPercent = 0.8f;
            insideBean.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {// 横屏
            // Landscape requires the context to be an Activity for the navigation-bar check.
            // Without a bar the gem game gets a taller 527:420 ratio and other games 527:390, both
            // at 45% width; with a bar every game uses 527:370 at 55% width.
            boolean hasBar = ImmersionBar.hasNavigationBar((Activity) context);
            insideBean.dlgDimensionRatio = gameType == 9 ? "527:420" : "527:390";
            insideBean.widthPercent = 0.45f;

            if (hasBar) {
                insideBean.dlgDimensionRatio = "527:370";
                insideBean.widthPercent = 0.55f;
            }
            insideBean.landSpace = true;
            insideBean.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // In landscape the tip's top margin is set to 2dp to suit the fixed-ratio dialog.
            ViewGroup.MarginLayoutParams marL = (ViewGroup.MarginLayoutParams) binding.tvUseTip.getLayoutParams();
            marL.topMargin = DensityUtils.dp2px(2.0f);
            binding.tvUseTip.setLayoutParams(marL);
        }
        insideBean.showCancel = false;
        insideBean.btnAutoClose = true;
        insideBean.title = context.getString(cardType == TYPE_CARD_NUM ? R.string.coupon_num_dlg_title : R.string.coupon_time_dlg_title);
        insideBean.buttonPos = context.getString(R.string.push_charter_use);
        insideBean.buttonNeg = context.getString(R.string.common_cancel);
        // Only the use button (index 1) is forwarded. The chosen count is stored as a string tag
        // on tvNum, and tvNum is passed as the view, so the caller reads the count from the view's
        // tag; with a null dlgMMBack the press goes nowhere.
        insideBean.dlgMMBack = new ComDlgMMBack() { // 点击使用按钮
            @Override
            public void onBtnMMBack(Dialog dialog, View view, int btnIndex) {
                if (btnIndex == 1) { // 点击使用按钮
                    int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
                    if (dlgMMBack != null) {
                        binding.tvNum.setTag(String.valueOf(count));
                        dlgMMBack.onBtnMMBack(dialog, binding.tvNum, 1);
                    }
                }
            }
        };
        return DialogUtils.showCommCenterInsideDialog(context, insideBean);
    }

    /**
     * 卡券到期dialog
     * <p>未传入参数时默认游戏类型为6、卡券类型为2
     *
     * @param context
     * @param gameMsg     提示文本参数
     * @param hasCardInfo 是否有卡片{true显示两个按钮，false显示一个按钮}
     * @param dlgCallBack 按钮回调，回调前已隐藏dialog
     * @return
     */
    public static Dialog couponTimeEndDlg(final Context context, String gameMsg, boolean hasCardInfo, final ComDlgMMBack dlgCallBack) {
        // Defaults are the devil game and time cards. A ComParamDlgBack param of the form
        // game@#cardType overrides both, e.g. "9@#1" gives the gem game with number cards; an
        // empty param keeps the defaults.
        int gradeGame = 6, cardType = 2;
        if (dlgCallBack instanceof ComParamDlgBack) {
            String param = ((ComParamDlgBack) dlgCallBack).param;
            if (!TextUtils.isEmpty(param)) {
                String[] split = param.split("@#");
                gradeGame = NumberUtils.getIntValue(split[0]);
                cardType = NumberUtils.getIntValue(split[1]);
            }
        }
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_man, null);
        int dlgWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The devil and gem dialogs take half the screen width; other games fill the width.
        if (gradeGame == 6 || gradeGame == 9) // devil / gem dlg width
            dlgWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.5f);
        ComDlgUtils.setDlgComAttributes(dialog, false, dlgWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        dialog.setContentView(view);

        TextView tvLeft = view.findViewById(R.id.tvLeft);
        TextView tvRight = view.findViewById(R.id.tvRight);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        // The devil text is the default and is replaced for games 9 and 10. Each variant depends
        // on whether the player still holds cards, and gameMsg fills the string's placeholder.
        String timeTip = context.getString(hasCardInfo ? R.string.coupon_time_devil_out_dlg_content : R.string.coupon_time_devil_out_dlg_content_nocard, gameMsg);
        if (gradeGame == 9) {
            timeTip = cardType == TYPE_CARD_NUM
                    ? context.getString(hasCardInfo ? R.string.coupon_num_gem_out_dlg_content : R.string.coupon_num_gem_out_dlg_content_nocard, gameMsg)
                    : context.getString(hasCardInfo ? R.string.coupon_time_gem_out_dlg_content : R.string.coupon_time_gem_out_dlg_content_nocard, gameMsg);
        } else if (gradeGame == 10) {
            timeTip = cardType == TYPE_CARD_NUM
                    ? context.getString(hasCardInfo ? R.string.coupon_num_cow_out_dlg_content : R.string.coupon_num_cow_out_dlg_content_nocard, gameMsg)
                    : context.getString(hasCardInfo ? R.string.coupon_time_cow_out_dlg_content : R.string.coupon_time_cow_out_dlg_content_nocard, gameMsg);
        }
        // Texts are parsed as HTML, so the string resources may carry markup.
        tvTitle.setText(Html.fromHtml(timeTip));
        // The left button shows the devil-specific text for game 6 and continue_game otherwise; on
        // tap it hides the dialog, then reports index 2.
        tvLeft.setText(Html.fromHtml(context.getString(gradeGame == 6 ? R.string.coupon_time_devil_out_dlg_neg : R.string.continue_game)));
        tvLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DialogUtils.hideDialog(dialog);
                if (dlgCallBack != null) {
                    dlgCallBack.onBtnMMBack(dialog, v, 2);
                }
            }
        });
        // The right button is set up only when cards remain. It hides the dialog and then reports
        // index 1, so callers tell the two buttons apart by index.
        if (hasCardInfo) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.getPaint().setFakeBoldText(true);
            tvRight.setText(context.getString(cardType == TYPE_CARD_NUM ? R.string.coupon_num_devil_out_dlg_pos : R.string.coupon_time_devil_out_dlg_pos));
            tvRight.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    DialogUtils.hideDialog(dialog);
                    if (dlgCallBack != null) {
                        dlgCallBack.onBtnMMBack(dialog, v, 1);
                    }
                }
            });
        }
        DialogUtils.showDialog(context, dialog);
        return dialog;
    }

}
