/*
 * Builds a user avatar whose child views are recreated on every setUserLevel call: a
 * CircleImageView anchored at the bottom centre plus, for some levels, decoration images, while
 * the container's own layout params are resized to fit them. Levels 7 and 8 get fixed decoration
 * drawables and larger containers, and the other levels get a square container. An optional
 * bottom-right logo from UserUtils is added for levels 3 and up. The disPlayUserImage methods load
 * into the CircleImageView only after setUserLevel has created it.
 */
package com.caltetra.mjzww.common.widget.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 *
 * 用户等级的头像
 *
 */

public class UserHeadView extends RelativeLayout {

    private int userImgWidth=0;
    private int levelUser=0;
    /**
     * Null until setUserLevel creates it, which the display methods check.
     */
    private CircleImageView imgHeader;

    public UserHeadView(Context context) {
        super(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setUserLevel(int levelUser,int userImgWidth,int borderWidth,int borderColor){
        setUserLevel(levelUser,userImgWidth,borderWidth,borderColor,false);
    }

    /**
     * @param levelUser     用户等级
     * @param userImgWidth  头像宽度
     * @param isRightBottom 是否展示右下角的icon的logo
     */
    public void setUserLevel(int levelUser, int userImgWidth,int borderWidth,int borderColor, boolean isRightBottom) {
        // Clearing first makes repeated calls rebuild the avatar instead of stacking views.
        removeAllViews();
        this.levelUser = levelUser;
        this.userImgWidth = userImgWidth;
        // A square of userImgWidth anchored at the bottom centre, so any extra container height
        // stays above it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.userImgWidth, this.userImgWidth);
        lp.addRule(CENTER_HORIZONTAL, TRUE);

        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        imgHeader = new CircleImageView(getContext());
         imgHeader.setLayoutParams(lp);
        // Level 8 gets no border.
        if(this.levelUser!=8){
            imgHeader.setBorderWidth(borderWidth);
            imgHeader.setBorderColor(borderColor);
        }

        addView(imgHeader);

        if (this.levelUser == 7) {
            // The container's layout params are edited in place, so this view must already have
            // layout params when this runs.
            ViewGroup.LayoutParams containerParams = getLayoutParams();
            double img_w_h_radio = 0.781;
            double logo_w_rate = 0.56;
            double logo_h_rate = 0.42;
            double right_marrin_rate = 0.1;
            // With userImgWidth 100 the container becomes 100 x 128, with a 56 x 42 logo at the
            // top right and a 10 px right margin (18 px when the bottom logo is shown).
            containerParams.height = (int) (this.userImgWidth / img_w_h_radio);
            containerParams.width = this.userImgWidth;
            LayoutParams logoParams = new LayoutParams((int) (this.userImgWidth * logo_w_rate), (int) (this.userImgWidth * logo_h_rate));
            if (isRightBottom) {
                logoParams.rightMargin = (int) (this.userImgWidth * 0.18);
            } else {
                logoParams.rightMargin = (int) (this.userImgWidth * right_marrin_rate);
            }
            logoParams.addRule(ALIGN_PARENT_RIGHT);
            ImageView imageLogo = new ImageView(getContext());
            imageLogo.setLayoutParams(logoParams);
            imageLogo.setImageResource(R.drawable.ic_user_head_lv4);
            addView(imageLogo);
        } else if (this.levelUser == 8) {
            //系统头像
            ViewGroup.LayoutParams containerParams = getLayoutParams();
            // With userImgWidth 100 the container becomes 125 wide and 121 high, and the FIT_XY
            // overlay below fills it, centred.
            containerParams.height = (int) (this.userImgWidth / 0.82);
            containerParams.width = (int) (this.userImgWidth / 0.794);
            // lp is the object already set on imgHeader, so this lifts the image by 1 dp.
            lp.bottomMargin = DensityUtils.dp2px(getContext(), 1);
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(containerParams.width, containerParams.height);
            logoParams.addRule(CENTER_IN_PARENT);
            ImageView imageLogo = new ImageView(getContext());
            imageLogo.setLayoutParams(logoParams);
            imageLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLogo.setImageResource(R.drawable.ic_user_head_lv5);
            addView(imageLogo);
        } else {
            //想要把宽高做成一样，如果设置了8的话，高宽就不一样，所以对8，可以不管，对其他等级都一样
            ViewGroup.LayoutParams containerParams = getLayoutParams();
            // All other levels use a square container the size of the image.
            containerParams.width = containerParams.height = this.userImgWidth;
        }
        if(isRightBottom){
            setBottomLogo(levelUser);
        }
    }


    /**
     * 右下角logo
     */
    private void setBottomLogo(int level) {
        // Levels below 3 get no bottom logo.
        if (level >= 3) {
            ViewGroup.LayoutParams containerParams = getLayoutParams();
            double img_w_h_radio = 0.82;
            double w_rate = 0.83;
            double h_rate = 0.555;
            if(level!=8){
                // Widens the container except at level 8, whose width is already set: with
                // userImgWidth 100 the width becomes 121.
                containerParams.width = (int) (this.userImgWidth / img_w_h_radio);
            }
            // For a 100 px image the logo is 83 x 55, pinned to the bottom right.
            LayoutParams logoParams = new LayoutParams((int) (this.userImgWidth * w_rate), (int) (this.userImgWidth * h_rate));
            logoParams.addRule(ALIGN_PARENT_RIGHT);
            logoParams.addRule(ALIGN_PARENT_BOTTOM);
            // Levels 3 to 6 grow the container by 2 dp, lift the image by 2 dp and push the logo 2
            // dp past the right edge; levels 7 and up let it extend 2 dp below the bottom instead.
            if (level < 7) {
                containerParams.height = containerParams.height + DensityUtils.dp2px(getContext(), 2);
                ((LayoutParams) imgHeader.getLayoutParams()).bottomMargin = DensityUtils.dp2px(getContext(), 2);
                logoParams.rightMargin = -DensityUtils.dp2px(getContext(), 2);
            } else if(level==8){
                logoParams.bottomMargin = -DensityUtils.dp2px(getContext(), 2);
                logoParams.rightMargin = 0;
            }else {
                logoParams.bottomMargin = -DensityUtils.dp2px(getContext(), 2);
                logoParams.rightMargin = 0;
            }
            ImageView imageLogo = new ImageView(getContext());
            imageLogo.setLayoutParams(logoParams);
            imageLogo.setImageResource(UserUtils.getUserLogo(level));
            addView(imageLogo);
        }

    }

    public void disPlayUserImage(String imgUrl,int defult){
        if(imgHeader!=null){
            // Passes the URL, the image view and the caller's resource to ViewHelper.display;
            // before setUserLevel nothing happens.
            ViewHelper.display(imgUrl,imgHeader,defult);
        }
    }

    public void disPlayUserImage(Object o){
        if(imgHeader!=null){
            // Same, but passes R.drawable.avatar_ban where the other overload passes the caller's
            // resource.
            ViewHelper.display(o,imgHeader,R.drawable.avatar_ban);
        }
    }

}
