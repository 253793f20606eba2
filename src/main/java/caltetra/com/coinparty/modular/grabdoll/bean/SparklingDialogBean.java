/*
 * Plain settings holder with no logic. Fields left unset keep Java defaults, so the int image ids
 * and sizes start at 0, and the texts, listeners, views and params start at null.
 */
package caltetra.com.coinparty.modular.grabdoll.bean;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import caltetra.com.coinparty.base.ComDlgMMBack;

/**
 * Settings of the sparkling reward dialog: images (0 = none), texts, buttons and their listeners.
 */
public class SparklingDialogBean {
    public boolean landSpace;
    public boolean showSparking;
    public int bufferGameType;
    public int resTitle;
    public int resCenter;
    public int resCircle;
    public int resGradient;
    public int imgCenterSize;
    public String imgGradientRatio;
    public ConstraintLayout.LayoutParams imgCenterParams;
    public String textCenter;
    public int textCenterSize;
    public int textCenterMarginBottom;
    /**
     * A boxed Integer, so it can be null, unlike the int fields, whose unset value is 0.
     */
    public Integer textColorCenter;
    public String textSub;
    public String leftBtnStr;
    public String rightBtnStr;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    public View.OnClickListener contentTxtClickListener;
    public View viewContent;
    public View viewInside;
    public ConstraintLayout.LayoutParams viewInsideParams;
    public ComDlgMMBack dlgMMBack;
}
