/*
 * A RelativeLayout overlay that slides three kinds of banner across the screen: a catch-doll
 * message built by CommDollViewUtils, a high-level user entry panel, and a doll-gift panel. Each
 * public method sets this view's top margin to heightOffset, fills its banner from a delimited
 * content string, and moves it horizontally by the screen width read at construction. Callers pass
 * the list the message came from, and the first entry of that list is removed once the banner has
 * finished. The entry and gift panels start hidden because the constructor runs a zero-length exit
 * on both.
 */
package com.caltetra.mjzww.modular.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.HardWareAnimatorListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DollAnimView extends RelativeLayout {

    private Context mContext;


    private RelativeLayout rl_catch_doll;
    private RelativeLayout rl_send_doll;
    private RelativeLayout rl_vip_login;
    private TextView mTvUserName;
    private UserHeadView mIvUserIcon;
    private ImageView iv_level;
    /**
     * Screen width in pixels, read once in the constructor; every slide starts or ends one full
     * width away so the banner is off-screen.
     */
    private int screenW;

    private CommonShapeTextView stv_bg;

    private View rl_content;
    private View rl_anim;
    private ImageView iv_doll_icon;
    private TextView tv_send_user_name;
    private GifImageView gif_line_bg;
    private View iv_lv3_fish;
    private View gif_yin_bg;
    private View gif_gold_bg;
    private View view_high_bg;


    /**
     * Shared by the catch-doll scroll so that banner moves at a constant speed rather than easing.
     */
    private LinearInterpolator linearInterpolator;

    public DollAnimView(Context context) {
        this(context, null);
    }

    public DollAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DollAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenW = SystemUtil.getScreenWidth(context);
        linearInterpolator = new LinearInterpolator();

        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout to this view and returns this view, so
        // rootView.findViewById and the plain findViewById calls below search the same tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_doll_anim_view, this);
        rl_vip_login = rootView.findViewById(R.id.rl_vip_login);
        rl_catch_doll = rootView.findViewById(R.id.rl_catch_doll);
        rl_send_doll = rootView.findViewById(R.id.rl_send_doll);
        mTvUserName = findViewById(R.id.tv_user_name);
        mIvUserIcon = findViewById(R.id.iv_user_icon);
        iv_level = findViewById(R.id.iv_level);

        stv_bg = findViewById(R.id.stv_bg);

        rl_content = findViewById(R.id.rl_content);
        rl_anim = findViewById(R.id.rl_anim);

        gif_line_bg = findViewById(R.id.gif_line_bg);
        iv_lv3_fish = findViewById(R.id.iv_lv3_fish);
        gif_yin_bg = findViewById(R.id.gif_yin_bg);
        gif_gold_bg = findViewById(R.id.gif_gold_bg);
        view_high_bg = findViewById(R.id.view_high_bg);

        iv_doll_icon = findViewById(R.id.iv_doll_icon);
        tv_send_user_name = findViewById(R.id.tv_send_user_name);

        // A zero-duration exit jumps both panels to X = -screenW at once, keeping them off-screen
        // until their first slide-in.
        exitAnim(rl_send_doll, 0);
        exitAnim(rl_vip_login, 0);

    }


    /**
     * A new view is built and added for every call, so several catch-doll banners can scroll at
     * once; when the builder returns null nothing is shown and noticeList is left untouched.
     */
    public void catchDollAnim(String content, List<String> noticeList, int heightOffset) {
        View rootView = CommDollViewUtils.getCatchDollAnim(getContext(), content);
        if (rootView == null) {
            return;
        }
        // The cast requires this view to sit inside a RelativeLayout; the margin is changed on the
        // existing params object.
        RelativeLayout.LayoutParams marginLayoutParams = (LayoutParams) getLayoutParams();
        marginLayoutParams.topMargin = heightOffset;


        rl_catch_doll.addView(rootView);
        // The travel is two screen widths in 5000 ms, e.g. 2160 px at a 1080 px screen, about 432
        // px per second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, View.TRANSLATION_X, screenW, -screenW);
        objectAnimator.setDuration(5000);
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.addListener(new HardWareAnimatorListener(rootView));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the finished view keeps rl_catch_doll from collecting one child per
                // message.
                rl_catch_doll.removeView(rootView);
                if (null != noticeList && !noticeList.isEmpty()) {
                    noticeList.remove(0);
                }
            }
        });
        objectAnimator.start();
    }


    /**
     * Content needs at least five fields: index 1 is the name, 3 the avatar URL, and 2 and 4 feed
     * the level calculation; index 0 is not read. With empty content or fewer fields the panel
     * still slides in with its previous contents and the margin unchanged.
     */
    public void vipLoginAnim(String content, final List<String> vipList, int heightOffset) {
        if (StringUtil.isEmpty(content)) {
        } else {
            String[] strings = content.split(Constans.BARRAGE_SPLITE_REGEX);
            if (strings.length >= 5) {

                RelativeLayout.LayoutParams marginLayoutParams = (LayoutParams) getLayoutParams();
                marginLayoutParams.topMargin = heightOffset;

                int mValue = NumberUtils.getIntValue(strings[2]);
                int mGoldValue = NumberUtils.getIntValue(strings[4]);
                int userLevel = UserUtils.getShowUserLevel(mValue, mGoldValue);
                String avatarUrl = strings[3];
                String userName = strings[1];
                setUserHighInInfo(userName, avatarUrl, userLevel);

            }
        }

        // Full timeline: 500 ms slide-in, 2000 ms hold, then the list entry is dropped and a 500
        // ms exit runs, about 3 seconds in total.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_vip_login, View.TRANSLATION_X, screenW, 0);
        objectAnimator.addListener(new HardWareAnimatorListener(rl_vip_login));
        objectAnimator.setDuration(500);
        objectAnimator.start();
        // The listener is added after start(), which still catches the end because the animation
        // finishes on later frames.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_vip_login.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (null != vipList && !vipList.isEmpty()) {
                            vipList.remove(0);
                        }
                        exitAnim(rl_vip_login, 500);
                    }
                }, 2000);

            }
        });
    }

    /**
     * Content needs at least four fields: index 1 is the giver, 2 the receiver and 3 the doll
     * image URL. Timing and list handling match vipLoginAnim.
     */
    public void userSendDollAnim(String content, final List<String> vipList, int heightOffset) {
        if (StringUtil.isEmpty(content)) {
        } else {
            String[] strings = content.split(Constans.BARRAGE_SPLITE_REGEX);
            if (strings.length >= 4) {
                RelativeLayout.LayoutParams marginLayoutParams = (LayoutParams) getLayoutParams();
                marginLayoutParams.topMargin = heightOffset;

                String user = strings[1];
                String target = strings[2];
                String dollIcon = strings[3];


                if (!TextUtils.isEmpty(dollIcon)) {
                    // With an empty URL the image from the previous gift stays in place.
                    ViewHelper.display(dollIcon, iv_doll_icon, R.drawable.iv_room_holder);
                }

                if (!TextUtils.isEmpty(user)) {
                    // Names longer than four characters are shortened with an ellipsis
                    if (user.length() > 4) {
                        tv_send_user_name.setText(Html.fromHtml(user.substring(0, 4) + "…<font color='#ffffff'> 送给 </font>" + target));
                    } else {
                        tv_send_user_name.setText(Html.fromHtml(user + "<font color='#ffffff'> 送给 </font>" + target));
                    }

                }
            }
        }

        // The panel slides from one screen width to the right back to its laid-out position, since
        // translationX 0 means no offset.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_send_doll, View.TRANSLATION_X, screenW, 0);
        objectAnimator.addListener(new HardWareAnimatorListener(rl_send_doll));
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_send_doll.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (null != vipList && !vipList.isEmpty()) {
                            vipList.remove(0);
                        }
                        exitAnim(rl_send_doll, 500);
                    }
                }, 2000);

            }
        });
    }

    private void exitAnim(View rootView, int delaytime) {
        // delaytime is the length of the move, not a delay: 0 jumps at once, 500 slides over half
        // a second. The property is absolute X, so the exit always starts from X 0 whatever the
        // panel's current offset.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "X", 0, -screenW);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator);
        animatorSet.setDuration(delaytime);
        animatorSet.start();
    }

    /**
     * Levels 7 and 8 get the high background (ic_user_lv4_yin at 7, ic_user_lv5_gold at 8) and
     * taller boxes, 40/49 dp against 34/43 dp. Level 8 alone gets the wider 235/275 dp box, an 8
     * dp name margin and no avatar padding; every other level gets 215/255 dp, 3 dp and 2 dp
     * padding.
     */
    private void setUserHighInInfo(String userName, String avatarUrl, int userLevel) {
        // The three level layers are hidden first so none left over from the previous user
        // persists before setUserHighLevelAnimBg is handed them below.
        iv_lv3_fish.setVisibility(GONE);
        gif_yin_bg.setVisibility(GONE);
        gif_gold_bg.setVisibility(GONE);
        int imagePadding = 0;
        if (userLevel == 7 || userLevel == 8) {
            view_high_bg.setVisibility(VISIBLE);
            view_high_bg.setBackgroundResource(userLevel == 7 ? R.drawable.ic_user_lv4_yin : R.drawable.ic_user_lv5_gold);
            rl_content.getLayoutParams().height = (DensityUtils.dp2px(mContext, 40));
            rl_anim.getLayoutParams().height = (DensityUtils.dp2px(mContext, 49));
        } else {
            view_high_bg.setVisibility(GONE);

            rl_content.getLayoutParams().height = (DensityUtils.dp2px(mContext, 34));
            rl_anim.getLayoutParams().height = (DensityUtils.dp2px(mContext, 43));
        }

        ViewHelper.setTextBold(mTvUserName, true);
        // The cast requires the name TextView to sit inside a LinearLayout in the inflated layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvUserName.getLayoutParams();

        int defaultPadding = DensityUtils.dp2px(mContext, 2);
        if (userLevel == 8) {
            rl_content.getLayoutParams().width = (DensityUtils.dp2px(mContext, 235));
            rl_anim.getLayoutParams().width = (DensityUtils.dp2px(mContext, 275));
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 8);
        } else {
            rl_content.getLayoutParams().width = (DensityUtils.dp2px(mContext, 215));
            rl_anim.getLayoutParams().width = (DensityUtils.dp2px(mContext, 255));
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 3);
            imagePadding = defaultPadding;
        }

        UserUtils.setUserHeader(mIvUserIcon, userLevel,
                DensityUtils.dp2px(mContext, 32),
                imagePadding,
                UserUtils.getUserHighLevelColor(userLevel));
        mIvUserIcon.disPlayUserImage(avatarUrl);
        UserUtils.setUserLogo(iv_level, userLevel);

        UserUtils.setUserHighLevelAnimBg(gif_line_bg, iv_lv3_fish, gif_yin_bg, gif_gold_bg, userLevel);


        // Below level 7 the pill is filled with the level colour; from 7 up it is transparent, so
        // the high background set above shows through at 7 and 8.
        if (userLevel < 7) {
            stv_bg.setFillColor(UserUtils.getUserHighLevelColor(userLevel));
        } else {
            stv_bg.setFillColor("#00000000");
        }
        mTvUserName.setText(UserUtils.getShowUserName(userName));


    }
}
