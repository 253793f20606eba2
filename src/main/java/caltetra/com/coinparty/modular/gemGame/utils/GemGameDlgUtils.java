package caltetra.com.coinparty.modular.gemGame.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.gemGame.act.GemGameAct;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;

/**
 * Dialogs of the gem game room: the play rules (a web page) and the settlement hint shown while
 * the player's game is being settled.
 */
public class GemGameDlgUtils {

    /**
     * The rule page at url in a landscape dialog; null when there is no url. Closing hides the
     * dialog, so the caller can show it again.
     */
    public static Dialog showWebPlayTipDlg(BaseActivity context, String url) {
        if (StringUtil.isEmpty(url)) return null;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_weight_verified, null);
        final BridgeWebView webView = (BridgeWebView) inflate.findViewById(R.id.web_view);
        UserDialogUtils.initWebView(webView);
        webView.loadUrl(url);

        final CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = inflate;
        dialogBean.moreLayerTextStyle = 1;
        dialogBean.title = context.getString(R.string.devil_how_to_play_title);
        dialogBean.dlgDimensionRatio = "527:261";
        dialogBean.widthPercent = 0.75f;
        dialogBean.landSpace = true;
        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View view) {
            }

            @Override
            public void negative(Dialog dialog, View view) {
                dialog.dismiss();
            }
        };
        return DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }

    /**
     * 展示用户结算弹框. Closing it leaves the room when it was opened from the gem room.
     */
    public static Dialog showDeplanePressDlg(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gem_deplane_press, null);
        ComDlgUtils.setDlgComAttributes(dialog, false, -1, -1, 0f);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.iv_close_dialog).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                if (context instanceof GemGameAct) {
                    ((GemGameAct) context).exitRoom();
                }
            }
        });
        try {
            if (ActivityUtils.checkNoFinish(context)) {
                dialog.show();
            }
        } catch (Exception exception) {
        }
        return dialog;
    }
}
