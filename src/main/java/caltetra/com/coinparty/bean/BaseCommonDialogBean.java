/*
 * Holds layout and behaviour options shared by dialog configuration beans. With the defaults, a
 * dialog is not cancelable, takes the full width, wraps its height and has no title image.
 */
package caltetra.com.coinparty.bean;

import androidx.annotation.DrawableRes;

public class BaseCommonDialogBean {
    public boolean cancelAble = false;
    public float dimAmount = -1;//背景透明度
    public boolean hideBar = false;
    @DrawableRes
    public int titleRes = 0;
    public String contentRatio;
    public float widthPercent = 1;//宽度比例
    public boolean heightWrap = true;//高度wrap
    public int heightDialog;//高度dimens
    public int closeMarginEnd=0;
    public boolean landscape = false;
    public boolean bottomAnim;

    public boolean widthMatch;

    public BaseCommonDialogBean() {
    }

    public BaseCommonDialogBean(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }
    /**
     * Boxed, so it can stay null when no gravity is given.
     */
    public Integer gravity;

}
