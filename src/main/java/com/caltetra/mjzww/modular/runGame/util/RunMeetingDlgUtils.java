/*
 * Static builders for three race-game dialogs. Each one inflates its own layout into a Dialog
 * themed with dialog_base_style and applies the ComDlgUtils common attributes before setting the
 * content. The strategy dialog can hand off to the coin dialog. The coin dialog either opens a
 * goods page through IntentUtil link routing, or posts a sticky tab-change event and returns to
 * MainActivity. The strategy and coin dialogs show themselves before returning; the result dialog
 * is only built and configured, so the caller must call show(). Every click handler wired here
 * dismisses its dialog first.
 */
package com.caltetra.mjzww.modular.runGame.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.event.HomeTabChangeEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.runGame.RunMainActivity;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class RunMeetingDlgUtils {


    /**
     * Shows the strategy dialog, passing true to setDlgComAttributes where the coin and result
     * dialogs pass false. The get-coin button dismisses this dialog before opening the coin
     * dialog, so this path never shows both at once.
     */
    public static Dialog showGameStrategyDlg(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_run_strategy, null);

        ComDlgUtils.setDlgComAttributes(dialog, true);

        dialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(tv_title, true);

        TextView tv_getcoin = view.findViewById(R.id.tv_getcoin);
        tv_getcoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                RunMeetingDlgUtils.showCoinMoreDlg(context);
            }
        });

        CommonShapeTextView tv_known = view.findViewById(R.id.tv_known);
        tv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Shows the coin dialog, which has two actions and a close icon; it can be opened directly or
     * from the strategy dialog's get-coin button.
     */
    public static Dialog showCoinMoreDlg(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_run_coin_more, null);

        ComDlgUtils.setDlgComAttributes(dialog, false);

        dialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(tv_title, true);

        View stv_go_change = view.findViewById(R.id.stv_go_change);
        View stv_try = view.findViewById(R.id.stv_try);

        stv_go_change.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();

                // Builds a BannerBean with only its link set, so the goods page opens through the
                // same IntentUtil link routing that takes a BannerBean.
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = "forward://MyGoods";

                IntentUtil.skipAction(context, bannerBean, false);
            }
        });

        stv_try.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();

                // Posted sticky before the activity switch, so the HomeFragment that MainActivity
                // opens takes the tab.
                HomeTabChangeEvent event = new HomeTabChangeEvent();
                event.tabId = 5;
                EventBus.getDefault().postSticky(event);

                Intent intent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MainActivity in
                // the task instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                // Only a BaseActivity context is finished; any other context stays open after
                // MainActivity starts.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }

            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Builds the end-of-race dialog without showing it. ranking picks the winner's picture and
     * number from the RunMainActivity arrays, and multiple is the multiplier shown. betCount
     * chooses the win layout when above zero, otherwise the no-win layout.
     */
    public static Dialog getGameResultDlg(Context context, int ranking, int multiple, int betCount) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_run_result, null);
        ComDlgUtils.setDlgComAttributes(dialog, false);
        dialog.setContentView(contentView);

        ImageView iv_run_winner = contentView.findViewById(R.id.iv_run_winner);
        ImageView iv_run_winner_number = contentView.findViewById(R.id.iv_run_winner_number);
        TextView iv_run_winner_loss = contentView.findViewById(R.id.iv_run_winner_loss);
        TextView stv_user_bets = contentView.findViewById(R.id.stv_user_bets);
        TextView stv_user_coin = contentView.findViewById(R.id.stv_user_coin);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        View ll_user_guess = contentView.findViewById(R.id.ll_user_guess);
        View stv_yellow_bg = contentView.findViewById(R.id.stv_yellow_bg);
        View stv_white_bg = contentView.findViewById(R.id.stv_white_bg);

        // Only ranks 1 to 5 map to array indexes 0 to 4; any other rank leaves both images as the
        // layout sets them.
        if (ranking > 0 && ranking <= 5) {
            iv_run_winner.setImageResource(RunMainActivity.MAN_DRAWABLE_IDS[ranking - 1]);
            iv_run_winner_number.setImageResource(RunMainActivity.MAN_NUMBER_DRAWABLE_IDS[ranking - 1]);
        }

        iv_run_winner_loss.setText(multiple + "倍");

        // Win case: plays the bet-success sound and shows the total as betCount times multiple.
        // For example, betCount 20 and multiple 3 show 60, with a breakdown built from the same
        // two numbers beside it.
        if (betCount > 0) {
            MediaController.getInstance().playActionMediaMusic(context, R.raw.run_game_bets_suc);
            stv_user_bets.setText("" + betCount * multiple);
            stv_user_coin.setText("(" + betCount + " x " + multiple + "倍)");
        } else {

            // No-win case: the guess row is hidden, so both background views are cut to fixed
            // heights of 280 dp and 264 dp, converted to pixels for the screen density.
            ViewGroup.LayoutParams yellowBgParams = stv_yellow_bg.getLayoutParams();
            ViewGroup.LayoutParams whiteBgParams = stv_white_bg.getLayoutParams();

            yellowBgParams.height = DensityUtils.dp2px(context, 280);
            whiteBgParams.height = DensityUtils.dp2px(context, 264);

            ll_user_guess.setVisibility(View.GONE);

            // Replaces the layout's title and content with the no-win texts.
            tv_title.setText("就差一点点");
            tv_content.setText("好可惜，再试一次吧~");
        }

        return dialog;
    }


}
