/*
 * Opens the WeChat customer service chat. The small entry views and the personal-center dialog
 * both call goQyWeChat, which asks the server for a scheme and opens it with ACTION_VIEW. An empty
 * scheme or a failed request does nothing. When no app handles the scheme, a not-installed toast
 * is shown.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

/**
 * 企业微信客服入口
 */
public class WxUtils {

    /**
     * 小入口:点击打开企业微信
     */
    public static void initWxSmallView(Context context, View container, TextView tvGift) {
        // One listener instance serves both the container and the gift text.
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                goQyWeChat(context);
            }
        };
        container.setOnClickListener(listener);
        tvGift.setOnClickListener(listener);
    }

    /**
     * 个人中心的企业微信弹窗
     */
    public static void showHomeWxDlg(Context context, UserCenterInfoEntity.DataBean centerEntity) {
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.title = context.getString(R.string.qy_wx_title);
        dialogBean.contentStr = context.getString(R.string.qy_wx_content);
        dialogBean.showCancel = true;
        dialogBean.showCenterBottomText = true;
        dialogBean.btnAutoClose = true;
        dialogBean.centerBottomText = context.getString(R.string.qy_wx_go);
        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View view) {
                // Only the positive button starts the request; negative is left empty.
                goQyWeChat(context);
            }

            @Override
            public void negative(Dialog dialog, View view) {
            }
        };
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }

    /**
     * The server answers the scheme that opens the customer service chat in WeChat.
     */
    private static void goQyWeChat(Context context) {
        // The request carries only the common authenticated parameters; the answer is handled
        // after the io2Main transform, where it may start an activity or show a toast.
        HttpFactory.getHttpApi().goQyWeChatScheme(ApiConfig.getCommParamAuthMap(context))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<String>() {
                    @Override
                    public void onSucceeded(String scheme) {
                        // An empty scheme, or the text "null", ends quietly with no message.
                        if (StringUtil.isEmpty(scheme)) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                            // activity.
                            if (!(context instanceof android.app.Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Thrown when no installed app handles the scheme.
                            Toaster.toast(R.string.qy_wx_not_install);
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<String> bean) {
                    }
                });
    }
}
