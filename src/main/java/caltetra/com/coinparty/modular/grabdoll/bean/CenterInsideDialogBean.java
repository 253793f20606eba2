package caltetra.com.coinparty.modular.grabdoll.bean;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;

/**
 * Settings of the common centered dialog (DialogUtils): texts, buttons, the view shown inside and
 * its size.
 */
public class CenterInsideDialogBean {
    public boolean landSpace;
    public String title;
    public String titleTime;
    public int subIvTitle;
    public String contentStr;
    public String bottomTip;
    public String buttonPos;
    public String buttonNeg;
    public String centerBottomText;
    public int centerTextStyle;
    public boolean showCenterBottomText;
    public boolean showCenterBreatheAnim;
    public View viewCenterBottomText;
    /** The close button shows unless a caller turns it off. */
    public boolean showCancel = true;
    public boolean autoDismiss = true;
    public boolean btnAutoClose;
    public boolean heightWrap;
    public int dialogStyle;
    public int moreLayerTextStyle;
    public String dlgDimensionRatio;
    public int outHeight;
    public float widthPercent;
    public View viewInside;
    public ViewGroup.LayoutParams viewInsideParams;
    public Dialog customDlg;
    public ComDlgMMBack dlgMMBack;
    public DialogUtils.DialogNoticeCallbackWithView dialogNoticeCallback;

    /**
     * showCenterBottomText: the dialog's centre button row shows (its own button with
     * centerBottomText, or the caller's viewCenterBottomText).
     */
    public CenterInsideDialogBean(boolean showCenterBottomText) {
        this.showCenterBottomText = showCenterBottomText;
    }
}
