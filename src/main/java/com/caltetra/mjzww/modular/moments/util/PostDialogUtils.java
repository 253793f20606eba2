/*
 * Shows the moments posting-rules dialog on the given activity: a title, a message and one confirm
 * button with a null click listener.
 */
package com.caltetra.mjzww.modular.moments.util;

import androidx.appcompat.app.AppCompatActivity;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.dialog.CommonDialog;

/**
 * 发布动态相关的弹框
 */
public class PostDialogUtils {

    /**
     * 发帖规则
     */
    public static void showPostRuleDialog(AppCompatActivity activity) {
        // A finishing activity is skipped so that no dialog is attached to a window that is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.moments_post_rule_title))
                .setMessage(activity.getString(R.string.moments_post_rule_content))
                .setPositiveButton(activity.getString(R.string.common_confirm), null)
                .create().show();
    }
}
