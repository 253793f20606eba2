/*
 * A title bar with a left icon or left text, a middle title, a right icon and right text. Clicks
 * on the four tappable children are reported to one listener. initView inflates into this view and
 * reads attributes by index. It applies a theme whose default depends on Constans.APP_TYPE,
 * recycles the attributes, then sets images, texts, colors and visibility. Each theme method sets
 * the root background, and every colored theme also makes the middle title bold.
 */
package com.caltetra.mjzww.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.config.Constans;

public class CommonTitle extends RelativeLayout implements View.OnClickListener {

    /**
     * Style ids compared by themeStyle: values 1 to 8 are handled there, while setTitleBackground
     * handles only 1 to 4.
     */
    public static final int WHITE = 2;
    /*透明背景*/
    public static final int TRANSPARENT = 3;
    public static final int YIYUAN = 1;
    public static final int PINK = 4;
    public static final int CHING = 5;
    public static final int RED = 6;
    public static final int COFFEE = 7;
    public static final int BLACK = 8;

    /**
     * These ids let an OnCommonTitleClick handler tell clicks apart via v.getId(). The left text
     * view has no constant here.
     */
    public static final int ID_LEFT_ICON = R.id.iv_left_title;
    public static final int ID_RIGHT_IMAGE = R.id.iv_right_title;
    public static final int ID_RIGHT_TITLE = R.id.tv_right_title;


    private ImageView leftImage;
    private TextView middleTitle;
    private ImageView rightImage;
    private TextView rightTitle;
    private TextView tv_left_title;

    private RelativeLayout mRlRoot;

    /**
     * The middle text read from attributes in initView. setMiddleTitle changes the view but not
     * this field.
     */
    private String mMiddleText;

    private Context mContext;

    /**
     * This stays null until setOnCommonTitleClick is called; clicks before then are ignored.
     */
    private OnCommonTitleClick mOnCommonTitleClick;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. Code-only constructors pass null attrs, so every attribute uses
     * its default.
     */
    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_title_layout, this);

        mRlRoot = view.findViewById(R.id.rl_root);

        leftImage = view.findViewById(R.id.iv_left_title);
        rightImage = view.findViewById(R.id.iv_right_title);
        middleTitle = view.findViewById(R.id.tv_middle_title);
        rightTitle = view.findViewById(R.id.tv_right_title);
        tv_left_title = view.findViewById(R.id.tv_left_title);

        //获取自定义属性的数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        // Indices into the CommonTitle styleable must match its declaration order. The defaults
        // are: left image shown, right image and right text hidden.
        int leftImageRes = typedArray.getResourceId(4, 0);
        String leftTitle = typedArray.getString(6);
        int rightImageRes = typedArray.getResourceId(18, 0);

        mMiddleText = typedArray.getString(10);
        String rightTitleText = typedArray.getString(20);
        boolean leftImgIsShow = typedArray.getBoolean(5, true);
        boolean rightImgIsShow = typedArray.getBoolean(19, false);
        boolean rightTextIsShow = typedArray.getBoolean(23, false);

        // Both colors fall back to color_txt_primary_color when their attribute is absent.
        int middleTextColor = typedArray.getColor(11, getResources().getColor(R.color.color_txt_primary_color));
        int rightTextColor = typedArray.getColor(21, getResources().getColor(R.color.color_txt_primary_color));

        // APP_TYPE chooses only the fallback style; an explicit style attribute overrides it in
        // the listed cases. For any other APP_TYPE no theme is applied, even if the style
        // attribute is set.
        switch (Constans.APP_TYPE) {
            case 0:
                themeStyle(typedArray.getInt(24, YIYUAN));
                break;
            case 3:
                themeStyle(typedArray.getInt(24, CHING));
                break;
            case 4:
                themeStyle(typedArray.getInt(24, RED));
                break;
            case 5:
                themeStyle(typedArray.getInt(24, PINK));
                break;
            case 6:
                themeStyle(typedArray.getInt(24, COFFEE));
                break;
            default:
                break;
        }

        // All needed values have already been copied into locals, so the array can be recycled
        // before they are applied.
        typedArray.recycle();

        // A resource id of 0 means the attribute is missing, so the drawable from the layout or
        // theme is kept. Because this runs after the theme, a left image attribute overrides the
        // white back icon set by pinkStyle.
        if (leftImageRes != 0) {
            leftImage.setImageResource(leftImageRes);
        }
        if (rightImageRes != 0) {
            rightImage.setImageResource(rightImageRes);
        }

       //使用leftTitle
        if (!StringUtil.isEmpty(leftTitle)) {
            leftImage.setVisibility(GONE);
            leftImgIsShow = false;
            tv_left_title.setVisibility(VISIBLE);
            tv_left_title.setText(leftTitle);
        }

        middleTitle.setText(mMiddleText);
        rightTitle.setText(rightTitleText);
        middleTitle.setTextColor(middleTextColor);
        rightTitle.setTextColor(rightTextColor);


        // This call runs last, so its visibility values override earlier settings for the left
        // icon, right icon and right text.
        setRightFractionVisibility(rightImgIsShow, rightTextIsShow, leftImgIsShow);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        tv_left_title.setOnClickListener(this);
    }


    /**
     * Unmatched values do nothing and leave the layout's background. WHITE and TRANSPARENT call
     * whiteStyle, which is empty, then set a plain color without making the title bold.
     */
    private void themeStyle(int style) {
        if (style == YIYUAN) {
            yiyuanStyle();
        } else if (style == WHITE) {
            whiteStyle();
            mRlRoot.setBackgroundColor(Color.WHITE);
        } else if (style == TRANSPARENT) {
            whiteStyle();
            mRlRoot.setBackgroundColor(Color.TRANSPARENT);
        } else if (style == PINK) {
            pinkStyle();
        } else if (style == CHING) {
            chingStyle();
        } else if (style == RED) {
            redStyle();
        }else if(style == COFFEE){
            coffeeStyle();
        }else if(style == BLACK){
            blackStyle();
        }
    }

    /**
     * Every colored style ends in commonWhiteContent, which only makes the middle title bold.
     */
    private void yiyuanStyle() {
        mRlRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_yiyuan));
        commonWhiteContent();
    }

    private void blackStyle(){
        mRlRoot.setBackgroundColor(ContextCompat.getColor(mContext,R.color.black));
        commonWhiteContent();
    }

    private void whiteStyle() {

    }

    private void pinkStyle() {
        // Pink is the only style that also swaps the left back icon.
        mRlRoot.setBackgroundResource(R.drawable.iv_toolbar_bg_pink);
        leftImage.setImageResource(R.drawable.iv_back_white);
        commonWhiteContent();
    }

    private void chingStyle() {
        mRlRoot.setBackgroundResource(R.drawable.iv_toolbar_bg_ching);
        commonWhiteContent();
    }

    private void redStyle() {
        mRlRoot.setBackgroundResource(R.drawable.iv_toolbar_bg_red);
        commonWhiteContent();
    }

    private void coffeeStyle(){
        // The color is parsed from a fixed hex literal instead of a color resource.
        mRlRoot.setBackgroundColor(Color.parseColor("#ffbd8a"));
        commonWhiteContent();
    }

    private void commonWhiteContent() {
        ViewHelper.setTextBold(middleTitle, true);
    }

    /**
     * Parameter order is right image, right text, left image; each one independently maps to
     * VISIBLE or GONE.
     */
    public void setRightFractionVisibility(boolean rightImgIsShow, boolean rightTextIsShow, boolean leftImgIsShow) {

        rightImage.setVisibility(rightImgIsShow ? View.VISIBLE : View.GONE);

        rightTitle.setVisibility(rightTextIsShow ? View.VISIBLE : View.GONE);

        leftImage.setVisibility(leftImgIsShow ? View.VISIBLE : View.GONE);
    }


    /**
     * The clicked child is forwarded unchanged; the same listener serves the left icon, left text,
     * right icon and right text.
     */
    @Override
    public void onClick(View v) {
        if (mOnCommonTitleClick != null) {
            mOnCommonTitleClick.onCommonTitleClick(v);
        }

    }

    public void setOnCommonTitleClick(OnCommonTitleClick onCommonTitleClick) {
        mOnCommonTitleClick = onCommonTitleClick;
    }

    public void setMiddleTitle(String title) {
        middleTitle.setText(title);
    }

    public String getMiddleTitle() {
        return middleTitle.getText().toString();
    }

    public void setMiddleTitleVisibility(boolean middleTitleVisibility) {
        this.middleTitle.setVisibility(middleTitleVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting the text also forces the right title visible and enabled, regardless of earlier
     * visibility calls.
     */
    public void setRightTitle(String title) {
        rightTitle.setText(title);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setEnabled(true);
    }

    public String getRightTitle() {
        return rightTitle.getText().toString();
    }

    public TextView getRightTitleView() {
        return rightTitle;
    }

    public void setRightTextVisibility(boolean rightTextVisibility) {
        if (rightTitle != null)
            this.rightTitle.setVisibility(rightTextVisibility ? View.VISIBLE : View.GONE);
    }

    public void setRightImageVisibility(boolean rightImageVisibility) {
        this.rightImage.setVisibility(rightImageVisibility ? View.VISIBLE : View.GONE);
    }

    public void setRightImageRes(@DrawableRes int resId) {
        this.rightImage.setImageResource(resId);
    }

    public void setLeftImageVisibility(boolean leftImageVisibility) {
        leftImage.setVisibility(leftImageVisibility ? View.VISIBLE : View.GONE);
    }

    public void setLeftImage(@DrawableRes int id) {
        leftImage.setImageResource(id);
    }


    /**
     * Accepts 1 to 4 only, mapping to yiyuan, white, transparent and pink. Any other value leaves
     * the background unchanged.
     */
    public void setTitleBackground(int which) {
        switch (which) {
            case 1:
                yiyuanStyle();
                break;
            case 2:
                whiteStyle();
                mRlRoot.setBackgroundColor(Color.WHITE);
                break;
            case 3:
                whiteStyle();
                mRlRoot.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 4:
                pinkStyle();
                break;
            default:
                break;
        }
    }

    /**
     * Takes a color resource id, not an ARGB value; it is resolved through ContextCompat.
     */
    public void setTitleBackgroundColor(@ColorRes int color) {
        mRlRoot.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    public ViewGroup getRlContent() {
        return mRlRoot;
    }

    /**
     * Like setTitleBackgroundColor, this expects a color resource id.
     */
    public void setMiddleTitleColor(@ColorRes int color) {
        middleTitle.setTextColor(ContextCompat.getColor(mContext, color));
    }


    /**
     * The callback gets the clicked child view; compare its id with the ID_ constants to tell
     * which one was clicked.
     */
    public interface OnCommonTitleClick {
        void onCommonTitleClick(View v);
    }
}
