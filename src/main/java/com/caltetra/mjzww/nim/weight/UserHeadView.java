/*
 * Builds an avatar whose look depends on the user's level. setUserLevel clears the layout and adds
 * a HeadImageView anchored bottom-centre. It then sizes this container from the level, overlays a
 * frame image for levels 7 and 8, and adds either a level logo badge or a play-type GIF at the
 * bottom right. The load methods pass through to that inner HeadImageView, so only those that call
 * setUserLevel themselves (at a fixed 40 or 36 dp) work without an earlier setup call. The
 * container size is written straight into this view's existing layout params, so those must
 * already exist.
 */
package com.caltetra.mjzww.nim.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import pl.droidsonroids.gif.GifImageView;

/**
 * des : 此程序集用来展示用户等级的头像
 */

public class UserHeadView extends RelativeLayout {

    /**
     * Inner avatar, which stays null until the first setUserLevel; this is why every load method
     * checks it.
     */
    private HeadImageView imgHeader;

    /**
     * Side length in pixels of the square avatar, reused by setBottomLogo to scale the badge.
     */
    private int userImgWidth = 0;
    private int levelUser = 0; //用户等级


    public UserHeadView(Context context) {
        super(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing playType -1 means no play-type GIF is shown when isShowLogo is false.
     */
    public void setUserLevel(int level, int width, int borderWidth, int borderColor, boolean isShowLogo) {
        setUserLevel(level, width, borderWidth, borderColor, isShowLogo, -1);
    }

    public void setUserLevel(int level, int width, int borderWidth, int borderColor, boolean isShowLogo, int playType) {
        // Clearing first makes repeated calls, such as rebinding a list row, replace the avatar
        // and its overlays instead of stacking them.
        removeAllViews();
        this.levelUser = level;
        this.userImgWidth = width;
        RelativeLayout.LayoutParams headLp = new LayoutParams(userImgWidth, userImgWidth);
        headLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        imgHeader = new HeadImageView(getContext());
        imgHeader.setLayoutParams(headLp);
        // A zero or negative borderWidth leaves the HeadImageView's own border untouched, and
        // borderColor is then ignored.
        if (borderWidth > 0) {
            imgHeader.setBorderWidth(borderWidth);
            imgHeader.setBorderColor(borderColor);
        }
        addView(imgHeader);

        if (levelUser == 7) {
            LayoutParams rlTopLp = null;
            // Mutates the params already attached to this view, so the view needs params (for
            // example from its XML parent) before this call.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // The container grows taller than the avatar to fit the top overlay: width 100 gives
            // height (int)(100 / 0.781) = 128, while the width stays 100.
            layoutParams.height = (int) (userImgWidth / 0.781);
            layoutParams.width = userImgWidth;

            rlTopLp = new LayoutParams((int) (userImgWidth * 0.56), (int) (userImgWidth * 0.42));
            // For width 100 the overlay is 56 x 42, with a right margin of 18 when a logo follows
            // and 10 otherwise.
            rlTopLp.rightMargin = isShowLogo ? (int) (userImgWidth*0.18):(int) (userImgWidth*0.1);
            rlTopLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(rlTopLp);
            imageView.setImageResource(R.drawable.ic_user_head_lv4);
            addView(imageView);
        } else if (levelUser == 8) {
            LayoutParams rlTopLp = null;
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = (int) (userImgWidth / 0.82);
            // The frame is larger than the avatar in both directions: width 100 gives a container
            // of (int)(100 / 0.794) = 125 by (int)(100 / 0.82) = 121.
            layoutParams.width = (int) (userImgWidth / 0.794);
            // headLp is the same object already given to imgHeader, so changing it here still
            // lifts the avatar by 1 dp.
            headLp.bottomMargin = DensityUtils.dp2px(getContext(), 1);

            int i_wi = layoutParams.width;
            int i_hi = layoutParams.height;
            // The frame takes the full container size, centred, and FIT_XY stretches the drawable
            // to fill it.
            rlTopLp = new LayoutParams(i_wi, i_hi);
            rlTopLp.addRule(CENTER_IN_PARENT);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(rlTopLp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.ic_user_head_lv5);
            addView(imageView);
        } else {
            // Any other level gets a square container exactly the avatar size, which setBottomLogo
            // may then widen.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = userImgWidth;
            layoutParams.width = userImgWidth;
        }


        // The logo badge and the play-type GIF are mutually exclusive in the same bottom-right
        // corner.
        if (isShowLogo) {
            setBottomLogo(level);
        } else {
            setBottomPlayType(playType);
        }
    }

    private void setBottomLogo(int level) {
        // Levels below 3 get no badge and no size change.
        if (level >= 3) {
            LayoutParams rlLp = null;
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Level 8 keeps its wider frame width; other levels widen to width / 0.82 (100 becomes
            // 121) to make room for the 83 x 55 badge.
            if (level != 8) {
                layoutParams.width = (int) (userImgWidth / 0.82);
            }
            rlLp = new LayoutParams((int) (userImgWidth * 0.83), (int) (userImgWidth * 0.555));
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Below level 7 the container grows 2 dp, the avatar is raised 2 dp, and the badge
            // sticks 2 dp past the right edge; level 7 and above instead push the badge 2 dp below
            // the bottom.
            if (level < 7) {
                layoutParams.height += DensityUtils.dp2px(getContext(), 2);

                LayoutParams headLP = (LayoutParams) imgHeader.getLayoutParams();
                headLP.bottomMargin = DensityUtils.dp2px(getContext(), 2);

                rlLp.rightMargin = -DensityUtils.dp2px(getContext(), 2);
            } else {
                rlLp.bottomMargin = -DensityUtils.dp2px(getContext(), 2);
                rlLp.rightMargin = 0;
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(rlLp);
            imageView.setImageResource(UserUtils.getUserLogo(level));
            addView(imageView);
        }
    }

    private void setBottomPlayType(int type) {
        // A negative type adds nothing; 1 and 0 each pick their own GIF, and any other
        // non-negative value gets home_egg_playing, all at 15 dp square.
        if (type >= 0) {
            GifImageView gifImageView = new GifImageView(getContext());
            int w = DensityUtils.dp2px(getContext(), 15);
            LayoutParams rlLp = new LayoutParams(w, w);
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gifImageView.setLayoutParams(rlLp);
            gifImageView.setImageResource(type == 1 ? R.drawable.home_push_playing : (type == 0 ? R.drawable.home_catch_playing : R.drawable.home_egg_playing));
            addView(gifImageView);
        }
    }


    /**
     * Does not rebuild the view, so nothing loads unless setUserLevel has already run.
     */
    public void loadAvatar(String account) {
        if (imgHeader != null) {
            imgHeader.loadAvatar(account);
        }
    }

    public void loadBuddyAvatar(String account) {
        if (imgHeader != null)
            imgHeader.loadBuddyAvatar(account);
    }

    public void loadBuddyAvatar(String account, int level, boolean isShowLogo, int playType) {
        // Rebuilds the whole view at 40 dp with no border before loading, so it works without a
        // prior setUserLevel.
        setUserLevel(level, DensityUtils.dp2px(getContext(), 40), 0, 0, isShowLogo, playType);
        if (imgHeader != null)
            imgHeader.loadNimAvatar(account);
    }

    public void loadBuddyAvatar(String account, int level, boolean isShowLogo) {
        loadBuddyAvatar(account, level, isShowLogo, -1);
    }

    /**
     * Same as the four-argument loadBuddyAvatar but at 36 dp, and with no play-type GIF when the
     * logo is off.
     */
    public void loadMessageListBuddyAvatar(String account, int level, boolean isShowLogo) {
        setUserLevel(level, DensityUtils.dp2px(getContext(), 36), 0, 0, isShowLogo);
        if (imgHeader != null)
            imgHeader.loadNimAvatar(account);
    }


    public void loadBuddyAvatar(IMMessage message) {
        if (imgHeader != null)
            imgHeader.loadBuddyAvatar(message);
    }

    public void loadTeamIconByTeam(Team t) {
        if (imgHeader != null)
            imgHeader.loadTeamIconByTeam(t);
    }

    public void loadSuperTeamIconByTeam(SuperTeam t) {
        if (imgHeader != null)
            imgHeader.loadSuperTeamIconByTeam(t);
    }
}
