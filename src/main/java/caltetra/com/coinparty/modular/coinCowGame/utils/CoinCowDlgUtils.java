/*
 * Builds the three coin-cow game dialogs: a rule dialog showing a web page, a full-screen
 * settlement-in-progress dialog, and a success dialog showing the points won. The rule and success
 * dialogs are described by a bean and handed to shared DialogUtils methods for display. The
 * settlement dialog is built directly and returned, so the caller can keep it, reshow it, dismiss
 * it and update its text. None of the methods keep state between calls, so any reuse of a dialog
 * is up to the caller.
 */
package caltetra.com.coinparty.modular.coinCowGame.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.bean.SparklingDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;

/**
 * 页面描述：弹框类
 * <p>
 */
public class CoinCowDlgUtils {
    /**
     * 设置规则
     *
     * @param context
     * @param url
     */
    public static void showRuleDlg(final Context context, String url) {
        // The statistics event is logged before the URL check, so a tap is counted even when no
        // rule page is available and no dialog opens.
        UMStatisticsHelper.onEvent(context, "legend_gameplay");
        if (StringUtil.isEmpty(url)) return;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_weight_verified, null);
        final ViewGroup viewWeb = (ViewGroup) inflate.findViewById(R.id.fyt_web);
        final BridgeWebView webView = (BridgeWebView) inflate.findViewById(R.id.web_view);
        UserDialogUtils.initWebView(webView);

        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the rule page is fetched from the network
        // every time the dialog opens.
        webView.getSettings().setCacheMode(2);
        webView.loadUrl(url);

        final CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = inflate;
        dialogBean.moreLayerTextStyle = 1;
        dialogBean.title = context.getString(R.string.devil_how_to_play_title);
        dialogBean.dlgDimensionRatio = "327:460";
        // Only the negative action closes the dialog. It also detaches the web view from its
        // container, so the page goes away with the dialog. The positive action does nothing.
        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View view) {

            }

            @Override
            public void negative(Dialog dialog, View view) {
                dialog.dismiss();
                UserDialogUtils.removeWebView(viewWeb, webView);
            }
        };
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }

    /**
     * 展示用户突破弹框
     *
     * @param context
     */
    public static Dialog showDeplanePressDlg(Context context, boolean isTimeOut) {
        // The window is set to lay out under the system bars. The close icon exits the room only
        // when the context is a CoinCowGameAct; with any other context it does nothing.
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_coin_cow_deplane_press, null);
        ComDlgUtils.setDlgComAttributes(dialog, false, -1, -1, 0f);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.setContentView(inflate);
        // When the settlement is caused by a timeout, the default text is replaced once here.
        // Later countdown updates are made by the caller through the same stv_deplane view.
        if (isTimeOut) {
            TextView stv_deplane = (TextView) inflate.findViewById(R.id.stv_deplane);
            stv_deplane.setText(context.getString(R.string.coin_cow_settlement_pressing_time_out_nor));
        }
        inflate.findViewById(R.id.iv_close_dialog).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (context instanceof CoinCowGameAct) {
                    ((CoinCowGameAct) context).exitRoom();
                }
            }
        });
        // The dialog is shown only while the activity is not finishing, and any exception from
        // show is ignored. The dialog is returned either way, so it may not be on screen yet.
        try {
            if (ActivityUtils.checkNoFinish(context)) {
                dialog.show();
            }
        } catch (Exception exception) {
        }
        return dialog;
    }

    /**
     * 展示成功数字牛页面
     *
     * @param context
     * @param onlyKnow
     * @param listenerLeft
     * @param listenerRight
     */
    public static Dialog showCoinCowSucDlg(Context context, String integral, boolean onlyKnow, OnSingleClickListener
            listenerLeft, OnSingleClickListener listenerRight) {
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.resCenter = R.drawable.doll_catch_success;
        sparklingDialogBean.resTitle = R.drawable.push_success_title;
        sparklingDialogBean.resGradient = R.drawable.doll_catch_success_bg;
        sparklingDialogBean.textCenter = context.getString(R.string.integral_get_input_space, integral);
        sparklingDialogBean.textCenterSize = 16;
        sparklingDialogBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        // With onlyKnow set, only the right button gets text; otherwise both buttons do. Each
        // button's listener is passed through from the caller unchanged.
        if (onlyKnow) {
            sparklingDialogBean.rightBtnStr = context.getString(R.string.common_know_la);
        } else {
            sparklingDialogBean.leftBtnStr = context.getString(R.string.room_play_wait);
            sparklingDialogBean.rightBtnStr = context.getString(R.string.room_play_again);
        }
        //中心图大小设置
        int centerImgSize = (int) (SystemUtil.getScreenWidth(context) * 180f / 375);
        sparklingDialogBean.imgCenterParams = new ConstraintLayout.LayoutParams(centerImgSize, centerImgSize);
        // Anchors the image's top to the gradient background with a 28 dp gap and centres it
        // horizontally in the parent.
        sparklingDialogBean.imgCenterParams.topToTop = R.id.img_base_gradient;
        sparklingDialogBean.imgCenterParams.topMargin = DensityUtils.dp2px(28f);
        sparklingDialogBean.imgCenterParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        sparklingDialogBean.imgCenterParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        sparklingDialogBean.imgGradientRatio = "375:252";
        sparklingDialogBean.leftClickListener = listenerLeft;
        sparklingDialogBean.rightClickListener = listenerRight;
        return DialogUtils.showSparklingDialog(context, sparklingDialogBean);
    }
}
