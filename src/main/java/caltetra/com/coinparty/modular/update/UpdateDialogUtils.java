/*
 * Builds the update dialog on top of DialogUtils.showCommCenterInsideDialog. The change notes
 * become a vertical list of rows, and one callback handles the buttons. When the answer names a
 * market, the update button opens the store page for this package. Otherwise it registers a
 * progress listener on the given AppUpdateManager and starts downloading the apk. The force flag
 * removes the later button, the cancel control, auto-dismiss and back-press cancelling together.
 */
package caltetra.com.coinparty.modular.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.UpdateBean;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.ItemUpdateContentBinding;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.update.AppUpdateManager;

/**
 * The update offer: version, one row per line of the change notes, "update" (download the apk, or
 * open the market page when the answer names a market) and "later" unless the update is forced.
 */
public class UpdateDialogUtils {

    public static Dialog showUpdateDialog(Context context, final AppUpdateManager updateManager, final UpdateBean updateBean) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(updateBean.content)) {
            // Each line is trimmed and blank lines are skipped. A text of Fix, an empty line and
            // an indented Speed up gives two rows, Fix and Speed up.
            for (String line : updateBean.content.split("\n")) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                ItemUpdateContentBinding item = ItemUpdateContentBinding.inflate(LayoutInflater.from(context), contentLayout, false);
                item.txtContent.setText(line.trim());
                contentLayout.addView(item.getRoot());
            }
        }

        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        // A null version is replaced by an empty string, so the title never shows the word null.
        bean.title = context.getString(R.string.cp_room_update_title, updateBean.version == null ? "" : updateBean.version);
        bean.viewInside = contentLayout;
        bean.buttonPos = context.getString(R.string.cp_room_update_now);
        bean.buttonNeg = updateBean.force ? null : context.getString(R.string.cp_room_update_later);
        bean.showCancel = !updateBean.force;
        bean.autoDismiss = !updateBean.force;
        bean.dlgMMBack = (dialog, view, type) -> {
            // Type 1 is the update button; every other type just dismisses.
            if (type != 1) {
                dialog.dismiss();
                return;
            }
            if (!TextUtils.isEmpty(updateBean.market)) {
                openMarket(view.getContext());
                return;
            }
            // The listener is set before startDownload, so the first progress report already
            // reaches this button.
            updateManager.setOnUpdateProgressListener(new AppUpdateManager.OnUpdateProgressListener() {
                @Override
                public void onProgress(int percent) {
                    // The update button is disabled while the download runs, so further taps
                    // cannot start another download. It is only disabled while the dialog is
                    // showing.
                    if (dialog.isShowing()) {
                        view.setEnabled(false);
                    }
                }

                @Override
                public void onComplete(File apk) {
                    // The button is enabled again on completion. A non-forced dialog then closes,
                    // while a forced one stays up.
                    view.setEnabled(true);
                    if (!updateBean.force && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            updateManager.startDownload(updateBean.url, view.getContext().getString(R.string.app_name));
            Toaster.toast(R.string.cp_room_update_downloading);
        };
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);
        dialog.setCancelable(!updateBean.force);
        return dialog;
    }

    private static void openMarket(Context context) {
        // The market URI names this app's own package. FLAG_ACTIVITY_NEW_TASK lets the intent
        // start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toaster.toast(R.string.cp_room_update_no_market);
        }
    }
}
