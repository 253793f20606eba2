/*
 * Builds the login page's agreement dialog. An HTML text view and a two-button row go into the
 * shared centred dialog from DialogUtils. The buttons are wired to the caller's callback only
 * after the dialog exists, because both handlers need that Dialog instance. The caller decides
 * what agreeing leads to, while disagreeing is handled here by dismissing first.
 */
package caltetra.com.coinparty.modular.login;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;

/**
 * 登录页弹窗
 */
public class LoginDialogUtils {

    /**
     * The user agreement and privacy notice: agree calls positive (which closes it), disagree
     * closes it and calls negative.
     */
    public static Dialog showConfirmDialog(Context context, DialogUtils.DialogNoticeCallbackWithView callback) {
        TextView contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLineSpacing(1, 1.2f);
        contentView.setPadding(DensityUtils.dp2px(28), DensityUtils.dp2px(54), DensityUtils.dp2px(28), DensityUtils.dp2px(60));
        contentView.setTextColor(ContextCompat.getColor(context, R.color.home_bg));
        // The string resource holds HTML markup, and Html.fromHtml turns it into styled text, so
        // tags in it render instead of showing literally.
        contentView.setText(Html.fromHtml(context.getString(R.string.user_private_home_content_dlg)));

        // The row is inflated without a parent, so the layout's root layout_ attributes are not
        // applied until the row is added somewhere.
        View buttonView = LayoutInflater.from(context).inflate(R.layout.dialog_login_button, null);
        MoreLayerTextView btnDisagree = buttonView.findViewById(R.id.view_disagree);
        MoreLayerTextView btnAgree = buttonView.findViewById(R.id.view_agree);
        btnDisagree.setText(context.getString(R.string.cp_user2_disagree));
        btnAgree.setText(context.getString(R.string.common_agree));
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.viewInside = contentView;
        bean.viewInsideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bean.viewCenterBottomText = buttonView;
        bean.title = context.getString(R.string.user_private_home_title_dlg);
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);

        // The listeners are set after showCommCenterInsideDialog returns because they capture the
        // returned dialog. Agreeing does not dismiss it here; closing is left to positive.
        btnAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (callback != null) {
                    callback.positive(dialog, v);
                }
            }
        });
        btnDisagree.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The dialog is dismissed before negative runs, so it is already closed when the
                // callback sees it. With a null callback, disagreeing still closes the dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.negative(dialog, v);
                }
            }
        });
        return dialog;
    }
}
