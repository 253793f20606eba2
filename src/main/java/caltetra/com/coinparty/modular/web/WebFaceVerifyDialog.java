/*
 * Dialog that closes itself when a WebDlgEvent with dismiss set is posted on EventBus, as
 * WebFaceVerifyActivity does after a successful check. Both constructors call init, which
 * registers with EventBus and sizes the window; registration ends on dismiss or when the dialog
 * leaves the window.
 */
package caltetra.com.coinparty.modular.web;

import android.content.Context;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CommonDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.weight.HideBarDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFaceVerifyDialog  extends HideBarDialog {

    /**
     * Null when built with the context-only constructor, which keeps the default width and the
     * portrait style.
     */
    CommonDialogBean commonDialogBean;
    Context mContext;
    public WebFaceVerifyDialog(@NonNull Context context) {
        super(context, R.style.dialog_height_wrap);
        mContext = context;
        landSpace =  false;
        init();
    }

    public WebFaceVerifyDialog(@NonNull Context context, CommonDialogBean commonDialogBean) {
        super(context, commonDialogBean.landscape ? R.style.Landscape_dlg : R.style.dialog_height_wrap);
        mContext = context;
        this.commonDialogBean = commonDialogBean;
        landSpace =  commonDialogBean.landscape;
        init();
    }

    private void init() {
        // The check keeps a repeated init from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Stays -1 unless a positive widthPercent is given; e.g. a screen size of 1000 and
        // widthPercent 0.8 give 800.
        int width = -1;
        if (commonDialogBean != null) {
            if (commonDialogBean.widthPercent>0) {
                width = (int) (ScreenUtils.getScreenSize(mContext,true,commonDialogBean.landscape) *
                        commonDialogBean.widthPercent);
            }
        }
        if (landSpace) {
            ComDlgUtils.setDlgMMAttr(this, false, width, -1,0.8f);
        }else {
            ComDlgUtils.setDlgMMAttr(this, false, width);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebDlgEvent message) {
        if (message.dismiss) {
            dismiss();
        }
    }
}
