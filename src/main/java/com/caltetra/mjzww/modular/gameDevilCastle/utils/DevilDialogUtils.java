/*
 * Static helpers that each build a content view (a bridge web page, a recharge grid, inflated
 * layouts or a grid of fire configs) and show it. Most pass the view to ComDlgUtils or
 * CountdownDlgUtils, while showDeplanePressDlg builds its Dialog directly. No state is kept
 * between calls. Callers supply the listeners that receive clicks. showRechargeDlg,
 * showDeplanePressDlg and showBuyShellDlg return their Dialog so the caller can dismiss it.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.gameDevilCastle.adapter.DevilBuyShellAdapter;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import com.caltetra.mjzww.modular.grabdoll.adapter.RechargeAdapter;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.CountdownDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DevilDialogUtils {


    /**
     * 游戏规则
     */
    public static void showWebPlayTipDlg(final Context context) {
        final BridgeWebView web = new BridgeWebView(context);
        // The web view fills the width and is fixed at 230dp tall.
        web.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(230)));
        ComDlgUtils.initWebView(web);
        // Lets the loaded page call the handler named callQQ, which passes the page's data string
        // to SystemUtil.callQQ with this context.
        web.registerHandler("callQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SystemUtil.callQQ(context, data);
            }
        });
        // A rules URL saved under SP_DEVIL_GAME_RULE is loaded when present; otherwise
        // Constans.URL_DEVIL_RULES is used.
        String url = SPUtil.getString(context, "SP_DEVIL_GAME_RULE");
        web.loadUrl(StringUtil.isEmpty(url) == true ? Constans.URL_DEVIL_RULES : url);
        ComDlgUtils.showCustomContentDlg(context, null, web, null, null,
                null, null, true, true, 0.8f, true);
    }

    /**
     * 展示充值dialog
     */
    public static Dialog showRechargeDlg(Context context, String title,
                                         final RechargeTypeListEntity listEntity,
                                         final PayUtils.RechargeListener rechargeListener) {
        // Returns null without showing anything when there is no entity or no data.
        if (listEntity == null || listEntity.data == null) return null;
        // The themed wrapper applies the RecyclerViewBarVertical style to the list, which is then
        // sized to full width and 180dp tall.
        RecyclerView rvRecharge = new RecyclerView(new ContextThemeWrapper(context, R.style.RecyclerViewBarVertical));
        final int PADDING = DensityUtils.dp2px(20);
        rvRecharge.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 180)));
        RechargeAdapter rechargeAdapter = new RechargeAdapter(context, 1);
        rvRecharge.setLayoutManager(new GridLayoutManager(context, 2));
        rvRecharge.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // In the two-column grid, even positions form the left column and get a 20dp left
                // inset, and odd positions get a 20dp right inset. So position 0 is inset on the
                // left, 1 on the right, 2 on the left.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.set(PADDING, 0, 0, 0);
                } else {
                    outRect.set(0, 0, PADDING, 0);
                }
            }
        });
        rvRecharge.setAdapter(rechargeAdapter);
        // Only amountList fills the grid; the first two arguments are passed as null.
        rechargeAdapter.setData(null, null, listEntity.data.amountList);
        rechargeAdapter.setOnLevelClickListener(new RechargeAdapter.OnLevelClickListener() {
            @Override
            public void onLevelClick(RechargeTypeListEntity.DataBean.AmountListBean bean) {
                // Cards are copied into a new list so the append below leaves
                // listEntity.data.cardModels unchanged. When the list has items, its last card is
                // appended a second time.
                List<RechargeTypeListEntity.DataBean.CardModelsBean> cards = new ArrayList<>();
                cards.addAll(listEntity.data.cardModels);
                if (cards.size() > 0) {
                    cards.add(cards.get(cards.size() - 1));
                }
                // Tapping a level opens the discount dialog with the chosen amount bean and the
                // card list, and rechargeListener is passed on to it.
                UserDialogUtils.showRechargeDiscountDlg(context, null, bean,
                        cards, true, rechargeListener);
            }
        });
        // Returns the Dialog made by ComDlgUtils so the caller can hold or dismiss it.
        return ComDlgUtils.showCustomContentDlg(context, title, rvRecharge, null, null, null, null, true, true, 0.6f, true, false);
    }

    /**
     * 展示离港 dialog
     */
    public static void showDeplaneDlg(Context context,
                                      int runTime,
                                      boolean isCanDismiss,
                                      View.OnClickListener mClickListener,
                                      CountdownDlgUtils.DialogCallback callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_devil_deplane_content_view, null);
        TextView tvContext = contentView.findViewById(R.id.tv_content);
        // runTime goes inside a colored font tag, so 30 renders as 已到账30游戏币 with only 30 colored.
        tvContext.setText(Html.fromHtml("已到账" + "<font color='#FF5A6E'>" + runTime + "</font>" + "游戏币"));
        // Display, dismissal and the callback are handled by CountdownDlgUtils with the prepared
        // content view.
        CountdownDlgUtils.showDevilDeplaneDlg(context, contentView, isCanDismiss, mClickListener, callback);
    }

    /**
     * 展示小于某个等级dialog
     */
    public static void showLevelLessDlg(Context context, View.OnClickListener positiveClickListener,
                                        OnSingleClickListener negativeClickListener) {
        View levelDlgView = LayoutInflater.from(context).
                inflate(R.layout.dialog_devil_level_content_view, null);
        // Only the title is styled here. Both button labels and their listeners go to ComDlgUtils,
        // with 去充值 as the positive one.
        TextView level_title = levelDlgView.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(level_title, true);
        ComDlgUtils.showCustomContentDlg(context, null, levelDlgView, "去充值", "了解详情", positiveClickListener,
                negativeClickListener, true, true, 0.6f, true);
    }


    /**
     * 离港时按压屏幕躲障碍
     */
    public static Dialog showDeplanePressDlg(Context context, String title, String content,
                                             String positive, View.OnClickListener clickListener) {
        // Built directly rather than through ComDlgUtils, using the Landscape_dlg style, and
        // returned to the caller.
        final Dialog dlg = new Dialog(context, R.style.Landscape_dlg);
        // 背景
        View flBg = LayoutInflater.from(context).inflate(R.layout.dialog_devil_deplane_press, null);
        //设置Dialog显示的属性;
        ComDlgUtils.setBottomDlgAttributes(dlg, false);
        //布局稳定并延伸到状态栏下
        Window window = dlg.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dlg.setContentView(flBg);
        TextView tvPositive = (TextView) flBg.findViewById(R.id.tv_positive);
        TextView tvTitle = (TextView) flBg.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) flBg.findViewById(R.id.tv_message);
        ViewHelper.setTextBold(tvPositive, true);
        // An empty title hides the title view, while an empty positive label or content leaves the
        // layout's own text in place.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(positive)) {
            tvPositive.setText(positive);
        }
        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }
        // The same listener serves the positive button and the close icon, so it must check the
        // view if the two should act differently.
        tvPositive.setOnClickListener(clickListener);
        flBg.findViewById(R.id.iv_close_dialog).setOnClickListener(clickListener);
        dlg.show();
        return dlg;
    }

    /**
     * 展示购买火药dialog
     */
    public static Dialog showBuyShellDlg(Context context, List<DevilFireBean> fireConfigs,
                                         final OnBuyShellItemClickListener clickListener) {
        // The list is always created. With null or empty fireConfigs it gets no adapter or layout
        // params but is still passed on for display under the title.
        RecyclerView rvButtons = new RecyclerView(context);
        if (fireConfigs != null && !fireConfigs.isEmpty()) {
            // More than three configs need a second row of the three-column grid, so 4 configs
            // give 190dp and 1 to 3 configs give 95dp.
            int height = DensityUtils.dp2px(context, fireConfigs.size() > 3 ? 190 : 95);
            LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
            rvParams.gravity = Gravity.CENTER_HORIZONTAL;
            rvButtons.setLayoutParams(rvParams);
            final DevilBuyShellAdapter buttonsAdapter = new DevilBuyShellAdapter();
            rvButtons.setLayoutManager(new GridLayoutManager(context, 3));
            // The decoration uses the same span count of 3 as the layout manager, with 10dp
            // spacing.
            rvButtons.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(context, 10), false));
            rvButtons.setAdapter(buttonsAdapter);
            buttonsAdapter.setData(fireConfigs, true);
            buttonsAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View v, int position) {
                    if (clickListener != null) {
                        // The tapped config is looked up from the adapter by position and passed
                        // on. When clickListener is null, taps do nothing.
                        clickListener.onBuyShellItemClick(buttonsAdapter.getPositionData(position));
                    }
                }
            });
        }
        return ComDlgUtils.showCustomContentDlg(context, "添加火药战个痛快", rvButtons,
                null, null, null, null, true, true, 0.65f, true);
    }

    /**
     * Receives the DevilFireBean the user tapped in the grid shown by showBuyShellDlg.
     */
    public interface OnBuyShellItemClickListener {
        void onBuyShellItemClick(DevilFireBean fireBean);
    }


}
