/*
 * Shows the new-user push-coin reward dialog and decides where its confirm button leads. The gift
 * amount is formatted into the content string, and the dialog is handed to
 * ComDlgUtils.showYellowComDlg with a single-click listener. When isBack is false, confirming
 * first logs an analytics event, then acts on fromWhere. A value of 2 finishes the hosting
 * activity. Any other value opens the push try room with "0" and finishes the activity once that
 * attempt fails or delivers a message.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog.pushcoin;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

public class PushCoinDialogUtils {

    public static void showNewUserPushDoneDlg(Context context, int fromWhere, int giftAmount, boolean isBack) {
        ComDlgUtils.showYellowComDlg(context,
                R.drawable.dialog_img_wellcome,
                context.getString(R.string.push_new_user_reward_title_dlg),
                context.getString(R.string.push_new_user_reward_content_dlg_input, giftAmount),
                context.getString(R.string.common_confirm),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // A fromWhere of 0 logs "pushcoin_mathod_confirm"; every other value, 2
                        // included, logs "pushcoins_guide_confirm". The event is skipped entirely
                        // when isBack is true.
                        if (!isBack)
                            UMStatisticsHelper.onEvent(context,
                                    fromWhere == 0 ? "pushcoin_mathod_confirm" : "pushcoins_guide_confirm");
                        if (fromWhere == 2) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).finish();
                            }
                        } else {
                            // This cast is not checked, unlike the instanceof guards around it, so
                            // on this branch the context must be a BaseActivity or a
                            // ClassCastException is thrown.
                            CommUtils.jumpToPushTryRoom((BaseActivity) context, "0", new CommUtils.HandlerCallBack2() {
                                @Override
                                public void onFailed() {
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).finish();
                                    }
                                }

                                @Override
                                public boolean handleMessage(Message msg) {
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).finish();
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                });
    }
}
