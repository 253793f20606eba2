/*
 * Shows the magic-ball rules in a centered dialog that embeds a bridge web view loading the given
 * URL. The dialog's negative callback dismisses it and removes the web view from its container.
 */
package caltetra.com.coinparty.modular.magicBall.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;

public class MagicBallDlgUtils {

    public static void showRuleDlg(Context context, String url) {
        // The analytics event is logged before the URL check, so a tap is counted even when no
        // dialog opens.
        UMStatisticsHelper.onEvent(context, "magic_gameplay");

        // If StringUtil reports the URL as empty, nothing is inflated or shown.
        if (StringUtil.isEmpty(url)) {
            return;
        }

        View viewDlg = LayoutInflater.from(context).inflate(R.layout.dialog_weight_verified, null);
        ViewGroup viewWeb = viewDlg.findViewById(R.id.fyt_web);
        BridgeWebView webView = viewDlg.findViewById(R.id.web_view);
        UserDialogUtils.initWebView(webView);
        // Caching is turned off, so each opening fetches the rules page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);

        // The inflated web view layout becomes the dialog content, titled with the rules title
        // string.
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.viewInside = viewDlg;
        bean.moreLayerTextStyle = 1;
        bean.title = context.getString(R.string.magic_ball_des_play_title);
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            // The positive callback does nothing, so the web view is removed only on the negative
            // path.
            @Override
            public void positive(Dialog dialog, View view) {
            }

            @Override
            public void negative(Dialog dialog, View view) {
                // The dialog is dismissed first, then removeWebView detaches the web view from its
                // container.
                dialog.dismiss();
                UserDialogUtils.removeWebView(viewWeb, webView);
            }
        };
        DialogUtils.showCommCenterInsideDialog(context, bean);
    }

}
