/*
 * Extends the shared dialog options with the content of a standard dialog. That content is a
 * title, body text or a custom view, positive and negative button labels, drawables and click
 * listeners, and a hook that runs before closing.
 */
package caltetra.com.coinparty.bean;

import android.view.View;

import androidx.annotation.DrawableRes;

import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;

public class CommonDialogBean extends BaseCommonDialogBean {
    public boolean autoDismiss = true;// 自动关闭
    public boolean showClose = true;// 是否显示关闭
    public boolean showTitle = true;// 是否显示头部
    public String title;
    public String titleTime;
    public String subIvTitle;
    public String content;
    /**
     * Labels for the positive and negative buttons, paired with the listeners and drawables below.
     */
    public String buttonPos, buttonNeg;
    public float topPrecent;
    public DialogUtils.OnClickListener posClickListener, negClickListener;
    @DrawableRes
    public int posBtnDrawable, negBtnDrawable;
    @DrawableRes
    public int fytDrawable;
    @DrawableRes
    public int titleLeftDrawable;
    public boolean shortPosButton;
    public boolean nowShow = true;
    public View viewContent;
    public ComDlgMMBack dlgMMBack;
    /**
     * 点击右上角关闭按钮 跟点击右下角 取消按钮前的回调
     */
    public Runnable beforeClickCloseRunnable;
    public boolean center;

}
