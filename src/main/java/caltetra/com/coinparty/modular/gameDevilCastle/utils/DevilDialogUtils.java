/*
 * Static helpers that build and show the devil-castle dialogs. They cover rule pages and the
 * reward-task page in bridge-enabled WebViews, a recharge sheet, a success notice, a press notice,
 * a fail tip, and two three-column grids of fire packages. Most methods fill a
 * CenterInsideDialogBean with an inner view, layout params, title, aspect ratio and width share.
 * They then return whatever DialogUtils.showCommCenterInsideDialog gives back. Clicks and page
 * messages reach the caller through listeners, callbacks or BridgeHandlers. The class has no
 * fields, so no state is kept between calls.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.utils.WebUtils;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;
import caltetra.com.coinparty.modular.gameDevilCastle.adapter.DevilAutoFireAdapter;
import caltetra.com.coinparty.modular.gameDevilCastle.adapter.DevilBuyShellAdapter;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.bean.SparklingDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;
import caltetra.com.coinparty.utils.web.WebViewUtils;
import caltetra.com.coinparty.weight.HideBarDialog;

public class DevilDialogUtils {

    /**
     * Returns null before any WebView is created when rules is empty. Otherwise rules is loaded
     * directly as the page URL. The context must be a BaseActivity because of the cast below.
     */
    public static Dialog showWebPlayTipDlg(Context context, String rules, int roomAmount) {
        if (TextUtils.isEmpty(rules)) return null;
        FixBugBridgeWebView webView = new FixBugBridgeWebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(10);
        WebUtils.initWebView(webView);
        WebUtils.initWebJS(webView, context, (BaseActivity) context);
        webView.loadUrl(rules);
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.viewInside = webView;
        bean.viewInsideParams = layoutParams;
        bean.title = context.getString(R.string.devil_how_to_play_title);
        // Whole-screen devices get a 527:261 dialog at 75% width. Other devices get 527:280 at
        // 82%.
        boolean isWholeScreen = SystemUtil.isWholeScreen(context, true);
        bean.dlgDimensionRatio = isWholeScreen ? "527:261" : "527:280";
        bean.widthPercent = isWholeScreen ? 0.75f : 0.82f;
        bean.landSpace = true;

        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * Logs the "ghosts_rule" event, then opens the rule page. The page's "callQQ" bridge calls
     * pass their data string straight to SystemUtil.callQQ.
     */
    public static Dialog showWebPlayTipDlg(Context context, BaseActivity activity, int rateStart, int bullet, int rateSettle, int roomAmount) {
        UMStatisticsHelper.onEvent(context, "ghosts_rule");
        FixBugBridgeWebView webView = new FixBugBridgeWebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(10);
        WebUtils.initWebView(webView);
        WebUtils.initWebJS(webView, context, activity);
        webView.registerHandler("callQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SystemUtil.callQQ(context, data);
            }
        });
        // A rule URL stored in SharedPreferences wins. When it is empty, the built-in
        // Constans.URL_DEVIL_RULES is used instead.
        String url = SPUtil.getString(context, "SP_DEVIL_GAME_RULE");
        if (StringUtil.isEmpty(url)) {
            url = Constans.URL_DEVIL_RULES;
        }
        // Room parameters are added only when roomAmount is above 0, and the separator depends on
        // whether a query already exists. Example: roomAmount 10, rateStart 2, bullet 50,
        // rateSettle 3 on a URL with no "?" appends
        // "?roomAmount=10&rateStart=2&bullet=50&rateSettle=3". On a URL that already has "?", the
        // same text starts with "&".
        if (roomAmount > 0) {
            if (url.contains("?")) {
                url += "&roomAmount=" + roomAmount + "&rateStart=" + rateStart + "&bullet=" + bullet + "&rateSettle=" + rateSettle;
            } else {
                url += "?roomAmount=" + roomAmount + "&rateStart=" + rateStart + "&bullet=" + bullet + "&rateSettle=" + rateSettle;
            }
        }
        webView.loadUrl(url);
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.viewInside = webView;
        bean.viewInsideParams = layoutParams;
        bean.title = context.getString(R.string.devil_how_to_play_title);
        // Uses the same size rule as the other overload: 527:261 at 75% on whole-screen devices,
        // otherwise 527:280 at 82%.
        boolean isWholeScreen = SystemUtil.isWholeScreen(context, true);
        bean.dlgDimensionRatio = isWholeScreen ? "527:261" : "527:280";
        bean.widthPercent = isWholeScreen ? 0.75f : 0.82f;
        bean.landSpace = true;

        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * 充值
     */
    public static Dialog showRechargeDlg(Context context, String roomType, RechargeTypeListEntity rechargeTypeListEntity, PayUtils.RechargeListenerWithSourceListener listener) {
        // Shows nothing and returns null if the entity or its data list is null. Otherwise it
        // records a charge-start event and delegates to DollDialogUtils with fixed "devil" source
        // tags. The context must be a BaseActivity.
        if (rechargeTypeListEntity == null || rechargeTypeListEntity.data == null) {
            return null;
        }
        UMStatisticsHelper.onEventChargeStart(context, "Recharge_Currency", "ghost", UserUtils.getUserLevel(context));
        return DollDialogUtils.showRoomRechargeDlg((BaseActivity) context, "recharge_page_devil", "devil",
                roomType, false, rechargeTypeListEntity.data, true, listener);
    }

    /**
     * Shows a success notice with the coin count inserted into a localized string. The right "play
     * again" button runs the given listener.
     */
    public static Dialog showDeplaneDlg(Context context, int coin, OnSingleClickListener listener) {
        SparklingDialogBean mCatchSucceedDialogBean = new SparklingDialogBean();
        mCatchSucceedDialogBean.resCenter = R.drawable.doll_catch_success;
        mCatchSucceedDialogBean.resTitle = R.drawable.push_success_title;
        mCatchSucceedDialogBean.resGradient = R.drawable.doll_catch_success_bg;
        mCatchSucceedDialogBean.textCenter = context.getString(R.string.integral_get_input_space, String.valueOf(coin));
        mCatchSucceedDialogBean.textCenterSize = 16;
        mCatchSucceedDialogBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        mCatchSucceedDialogBean.rightBtnStr = context.getString(R.string.room_play_again);
        // The params object is stored in the bean before its constraints are set. Because it is
        // the same object, the later edits still apply.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(83), DensityUtils.dp2px(113));
        mCatchSucceedDialogBean.imgCenterParams = layoutParams;
        layoutParams.topToTop = R.id.img_base_gradient;
        layoutParams.topMargin = DensityUtils.dp2px(28);
        // In ConstraintLayout, 0 is PARENT_ID, so these two lines center the image horizontally in
        // its parent. Its top sits 28 dp below the top of img_base_gradient.
        mCatchSucceedDialogBean.imgCenterParams.startToStart = 0;
        mCatchSucceedDialogBean.imgCenterParams.endToEnd = 0;
        mCatchSucceedDialogBean.imgGradientRatio = "375:252";
        mCatchSucceedDialogBean.rightClickListener = listener;
        mCatchSucceedDialogBean.landSpace = true;

        return DialogUtils.showSparklingDialog(context, mCatchSucceedDialogBean);
    }

    /**
     * Shows only a toast with the level-too-low text. No dialog is created and nothing is
     * returned.
     */
    public static void showLevelLessDlg(Context context, View.OnClickListener listener, OnSingleClickListener rightClickListener) {

        Toaster.toast(R.string.room_user_level_less_tip);

    }

    /**
     * Builds a landscape notice from a layout. An empty title hides the title view. An empty
     * button text or content keeps whatever the layout already holds. The content is parsed as
     * HTML.
     */
    public static Dialog showDeplanePressDlg(Context context, String title, String content, String btnText, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Landscape_dlg);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_devil_deplane_press, null, false);

        ComDlgUtils.setBottomDlgAttributes(dialog, false);
        // Layout-stable and fullscreen flags are set on the decor view before the content is
        // attached.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_positive = view.findViewById(R.id.tv_positive);
        ViewHelper.setTextBold(tv_positive, true);
        TextView tv_message = view.findViewById(R.id.tv_message);
        if (!StringUtil.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(btnText)) {
            tv_positive.setText(btnText);
        }
        if (!StringUtil.isEmpty(content)) {
            tv_message.setText(Html.fromHtml(content));
        }

        // The positive button and the close icon share one listener. This method never dismisses
        // the dialog itself, so the listener must tell the two apart by the clicked view.
        tv_positive.setOnClickListener(listener);
        View closeDialog = view.findViewById(R.id.iv_close_dialog);
        closeDialog.setOnClickListener(listener);

        // Any exception from show() is swallowed, and the dialog object is returned either way.
        try {
            dialog.show();
        } catch (Exception e) {

        }
        return dialog;
    }

    /**
     * Shared by the buy-shell and auto-fire grids. It receives the tapped package and its adapter
     * position.
     */
    public interface OnBuyShellItemClickListener {
        void onBuyShellItemClick(DevilFireBean fireBean, int position);
    }

    /**
     * Passes game type 0 and room amount 0. The adapter then treats the room amount as 1, so each
     * coin figure is the package's plain amount.
     */
    public static Dialog showBuyShellDlg(Context context, List<DevilFireBean> datalist, OnBuyShellItemClickListener clickListener) {
        return showBuyShellDlg(context, 0, 0, datalist, clickListener);
    }

    public static Dialog showBuyShellDlg(Context context, int gameType, int roomAmount, List<DevilFireBean> datalist, OnBuyShellItemClickListener clickListener) {
        RecyclerView recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a null or empty list, no adapter is attached and the params keep no margins. The
        // dialog is still shown, around an empty RecyclerView.
        if (datalist != null && !datalist.isEmpty()) {
            layoutParams.topMargin = DensityUtils.dp2px(40);
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(36);
            layoutParams.bottomMargin = DensityUtils.dp2px(40);
            layoutParams.gravity = Gravity.CENTER;

            // The grid gets the same game type and room amount, so item labels and prices follow
            // the same game-type rule as the title chosen below.
            DevilBuyShellAdapter buyShellAdapter = new DevilBuyShellAdapter(gameType, roomAmount);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(buyShellAdapter);
            buyShellAdapter.setData(datalist, true);
            buyShellAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    // The package is looked up by position, and the tap is ignored when no
                    // listener was given.
                    DevilFireBean fireBean = buyShellAdapter.getPositionData(position);
                    if (clickListener != null) {
                        clickListener.onBuyShellItemClick(fireBean, position);
                    }
                }
            });
        }

        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.viewInside = recyclerView;
        bean.viewInsideParams = layoutParams;
        // game type 12 uses the "everyday" title
        String title = context.getString(gameType == 12 ? R.string.unified_everyday_add_point_title
                : GameTypeUtils.isAddBulletGame(gameType) ? R.string.unified_sea_king_add_point_title
                : R.string.devil_add_fire_title);
        bean.title = title;
        bean.dlgDimensionRatio = "527:261";
        bean.widthPercent = 0.75f;
        bean.landSpace = true;

        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * Unlike the buy-shell grid, this returns null and shows nothing when the list is null or
     * empty.
     */
    public static Dialog showAutoFireDlg(Context context, List<DevilFireBean> datalist, OnBuyShellItemClickListener clickListener) {
        RecyclerView recyclerView = new RecyclerView(context);
        if (datalist == null || datalist.isEmpty()) {
            return null;
        }
        // Any list longer than three items, which is more than one row of the three-column grid,
        // gets 190 dp instead of 95 dp. Four items give 190 and three give 95. Seven or more still
        // get 190.
        int h = DensityUtils.dp2px(context, datalist.size() > 3 ? 190 : 95);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(layoutParams);

        DevilAutoFireAdapter autoFireAdapter = new DevilAutoFireAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(context, 10), false));
        recyclerView.setAdapter(autoFireAdapter);
        autoFireAdapter.setData(datalist, true);
        autoFireAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                DevilFireBean fireBean = autoFireAdapter.getPositionData(position);
                if (clickListener != null) {
                    clickListener.onBuyShellItemClick(fireBean, position);
                }
            }
        });

        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.viewInside = recyclerView;
        // The dialog container gets its own FrameLayout params with the same height h, centered.
        // These are separate from the LinearLayout params set on the RecyclerView above.
        bean.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h, Gravity.CENTER);
        bean.title = context.getString(R.string.devil_add_fire_title);
        bean.dlgDimensionRatio = "527:261";
        bean.widthPercent = 0.75f;
        bean.landSpace = true;
        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * A confirm/cancel tip whose text includes valueRate. Confirming calls dlgMMBack with code 1,
     * so dlgMMBack must be non-null when that happens. Cancel runs no code here.
     */
    public static Dialog showRushFailDlg(Context context, int valueRate, ComDlgMMBack dlgMMBack) {

        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.showCancel = true;
        bean.showCenterBottomText = true;
        bean.dlgDimensionRatio = "327:220";
        bean.widthPercent = 0.45f;
        bean.title = context.getString(R.string.common_tip);
        bean.centerBottomText = context.getString(R.string.common_confirm);
        bean.moreLayerTextStyle = 1;
        bean.contentStr = context.getString(R.string.rush_level_devil_dlg_content, String.valueOf(valueRate));
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View view) {
                dlgMMBack.onBtnMMBack(dialog, view, 1);
            }

            @Override
            public void negative(Dialog dialog, View view) {

            }
        };

        return DialogUtils.showCommCenterInsideDialog(context, bean);

    }

    /**
     * Opens the reward-task page in a full-screen, landscape HideBarDialog. The context must be an
     * Activity because of the cast below.
     */
    public static Dialog offerRewardDlg(Context context, String configId, BridgeHandler handler) {
        HideBarDialog dialog = new HideBarDialog(context, R.style.BASE_DIALOG_FULL_SCREEN);
        dialog.setLandSpace(true);

        String url = GameAppUtils.getSystemInfoBean().urlClearanceTask;

        // When the system info gives no task URL, null is returned and the dialog created above is
        // never shown.
        if (TextUtils.isEmpty(url)) return null;

        FixBugBridgeWebView webView = new FixBugBridgeWebView(context);
        WebViewUtils.initWebViewActivity((Activity) context, webView);
        // Adds landscape=1 and the caller's configId as extra URL parameters, so the page knows
        // the orientation and which task to show.
        url = webView.addExtraParam(url, "landscape", "1");
        url = webView.addExtraParam(url, "configId", configId);
        webView.loadUrl(url);
        // The dialog is sized to 705 × 314 dp with a 0.8 value.
        ComDlgUtils.setDlgMMAttr(dialog, true,
                DensityUtils.dp2px(705), DensityUtils.dp2px(314), 0.8f);
        dialog.setContentView(webView);
        // The page closes the dialog through the "dialogClose" bridge call. Its "devilOfferReward"
        // calls are routed to the caller's handler.
        webView.registerHandler("dialogClose", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                DialogUtils.hideDialog(dialog);
            }
        });
        webView.registerHandler("devilOfferReward", handler);
        DialogUtils.showDialog(context, dialog);
        return dialog;
    }

}
