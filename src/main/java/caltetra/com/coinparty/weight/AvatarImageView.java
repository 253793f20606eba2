/*
 * Shows a user avatar in one of three looks: an animated effect overlay, a static decoration
 * image, or a level-based ring made from padding and a background drawable. Construction inflates
 * the layout and reads optional size and border attributes. Every setImage overload ends in the
 * four-argument form, which loads the picture and picks the look. The shared fields mAvatarSize
 * and mBorderWidth steer both that choice and checkImageSize, which onMeasure and the effect path
 * call to size the overlay or inset the picture. setDecorationUrl only stores a URL, so it must be
 * called before setImage to show.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

import pl.droidsonroids.gif.GifImageView;

public class AvatarImageView extends FrameLayout {
    private ImageView imgAvatar;
    private GifImageView gifAvatar;
    private ImageView imgDecoration;
    /**
     * Pixel size from dai_avatar_size. Zero or below means unset; the picture then follows the
     * layout, and checkImageSize insets it with margins instead.
     */
    private int mAvatarSize;
    /**
     * Pixel ring width from dai_avatar_border. Zero or below means unset; level rings then fall
     * back to 2dp padding, and level 1 or below gets no ring.
     */
    private int mBorderWidth;
    /**
     * Read only by the four-argument setImage. When it is non-empty and no effect shows, it
     * replaces the level ring.
     */
    private String decorationUrl;

    public AvatarImageView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // checkImageSize gets the width from the spec rather than getWidth, so the inset is also
        // applied when setImage ran before the first layout and saw a width of 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        checkImageSize(width);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.weight_avatar, this);
        imgAvatar = findViewById(R.id.imgAvatar);
        gifAvatar = findViewById(R.id.gifAvatar);
        imgDecoration = findViewById(R.id.imgDecoration);
        // Both attributes default to -1. A view built in code without attrs keeps 0 for each, and
        // the checks below treat that the same as unset.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecorationAvatarImageView);
            mAvatarSize = typedArray.getDimensionPixelSize(R.styleable.DecorationAvatarImageView_dai_avatar_size, -1);
            mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.DecorationAvatarImageView_dai_avatar_border, -1);
            typedArray.recycle();
        }
        // An explicit size fixes the picture's width and height on its existing params; the frame
        // itself is not resized.
        if (mAvatarSize > 0) {
            ViewGroup.LayoutParams layoutParams = imgAvatar.getLayoutParams();
            layoutParams.height = layoutParams.width = mAvatarSize;
        }
        if (mBorderWidth > 0) {
            // With a border ring in use, children may draw outside their own bounds.
            setClipChildren(false);
        }
    }

    public void setDecorationUrl(String decorationUrl) {
        this.decorationUrl = decorationUrl;
    }

    public void setImage(Object img) {
        // Uses the signed-in user's level and effect level from app-wide helpers.
        setImage(img, UserUtils.getUserLevel(getContext()), GameAppUtils.getUserInfo().effectLevelPortrait);
    }

    public void setImage(Object img, int userLevel) {
        // Passes the level as the effect id too, so levels above 10 trigger a stored effect
        // lookup.
        setImage(img, userLevel, userLevel);
    }

    public void setImage(Object img, int userLevel, int effectId) {
        // Effect ids of 10 or below never look up a URL. Above that, the URL comes from
        // preferences under "effect_" plus the id; for example, id 10005 reads "effect_10005".
        String url = effectId > 10 ? SPUtil.getString(GameAppUtils.getInstance(), "effect_" + effectId) : "";
        setImage(img, userLevel, effectId, url);
    }

    /**
     * Effect ids for the built-in holiday animations. isSupportNewYear accepts exactly this
     * inclusive range, 10004 to 10006.
     */
    public static final int VAP_ANIM_SPECIAL_FLAG_FIRE = 10004;
    public static final int VAP_ANIM_SPECIAL_FLAG_FISH = 10005;
    public static final int VAP_ANIM_SPECIAL_FLAG_NEW_YEAR = 10006;

    public static boolean isSupportNewYear(int effectId) {
        return effectId >= VAP_ANIM_SPECIAL_FLAG_FIRE && effectId <= VAP_ANIM_SPECIAL_FLAG_NEW_YEAR;
    }

    public static String getNewYearName(int effectId) {
        // The first two ids map to their own labels; 10006 and any other id fall through to the
        // default label.
        switch (effectId) {
            case VAP_ANIM_SPECIAL_FLAG_FIRE:
                return "财神纳福";
            case VAP_ANIM_SPECIAL_FLAG_FISH:
                return "新春贺喜";
            default:
                return "恭喜发财";
        }
    }

    public void setImage(Object img, int userLevel, int effectId, String imgEffect) {
        imgAvatar.setBackgroundResource(R.color.transparent);

        // Loads the avatar with holder_avatar as placeholder, whichever look is chosen below.
        ViewHelper.display(img, imgAvatar, R.drawable.holder_avatar);

        // User switch for special effects, on by default when never stored. When it is off, no
        // animation shows, even for a valid effect id or URL.
        boolean effectOpen = SPUtil.getBoolean(GameAppUtils.getInstance(), "KEY_SPECIAL_EFFECT", true);

        if (((isSupportNewYear(effectId)) // 新春头像动画
                || !TextUtils.isEmpty(imgEffect)) && effectOpen) {
            gifAvatar.setVisibility(View.VISIBLE);
            imgDecoration.setVisibility(View.GONE);

            // A stored or passed URL wins over the built-in animation, so id 10004 with a
            // non-empty URL shows that URL.
            if (!TextUtils.isEmpty(imgEffect)) {
                ViewHelper.display(imgEffect, gifAvatar, -1);
            } else {
                // Without a URL this branch is reached only for ids 10004 to 10006, so default
                // covers 10006.
                switch (effectId) {
                    case VAP_ANIM_SPECIAL_FLAG_FIRE:
                        ViewHelper.display("https://images.example/headBordEffect/gif_new_fire.gif", gifAvatar, -1);
                        break;
                    case VAP_ANIM_SPECIAL_FLAG_FISH:
                        ViewHelper.display("https://images.example/headBordEffect/gif_new_fish.gif", gifAvatar, -1);
                        break;
                    default:
                        ViewHelper.display("https://images.example/headBordEffect/gif_new_year.gif", gifAvatar, -1);
                        break;
                }
            }


            // The effect overlay replaces the ring, so padding and background are cleared.
            imgAvatar.setPadding(0, 0, 0, 0);
            imgAvatar.setBackground(null);

            // getWidth is 0 before the first layout. In that case only the explicit-size path
            // resizes here, and onMeasure applies the inset later.
            checkImageSize(getWidth());
        } else {
            gifAvatar.setVisibility(View.GONE);
            // Undoes the margins that checkImageSize adds for effects when no explicit size is
            // set, so a switch from an effect back to a plain avatar fills the frame again.
            if (mAvatarSize <= 0 && imgAvatar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgAvatar.getLayoutParams();
                marginParams.setMargins(0, 0, 0, 0);
                imgAvatar.setLayoutParams(marginParams);
            }
            if (!TextUtils.isEmpty(decorationUrl)) {
                imgAvatar.setPadding(0, 0, 0, 0);
                imgAvatar.setBackground(null);
                imgDecoration.setVisibility(View.VISIBLE);
                ViewHelper.display(decorationUrl, imgDecoration, -1);
            } else {
                imgDecoration.setVisibility(View.GONE);
                if (userLevel > 1) {
                    // Level ring thickness is the border attribute if set, otherwise 2dp.
                    int paddingPx = mBorderWidth > 0 ? mBorderWidth : DensityUtils.dp2px(2);
                    imgAvatar.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                    imgAvatar.setBackground(ContextCompat.getDrawable(getContext(), UserUtils.getUserHeaderBg(userLevel)));
                } else {
                    // Level 1 or below gets a white oval ring only when a border width was
                    // configured.
                    if (mBorderWidth > 0) {
                        imgAvatar.setPadding(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
                        imgAvatar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.oval_solid_white));
                    } else {
                        imgAvatar.setPadding(0, 0, 0, 0);
                        imgAvatar.setBackground(null);
                    }
                }
            }
        }
    }

    public void updateBackGround(int userLevel) {
        // Changes the level ring only when no effect or decoration covers it, and does not reload
        // the picture.
        if (gifAvatar.getVisibility() != VISIBLE && imgDecoration.getVisibility() != VISIBLE) {
            if (userLevel > 1) {
                int paddingPx = mBorderWidth > 0 ? mBorderWidth : DensityUtils.dp2px(2);
                imgAvatar.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                imgAvatar.setBackground(ContextCompat.getDrawable(getContext(), UserUtils.getUserHeaderBg(userLevel)));
            } else {
                imgAvatar.setPadding(0, 0, 0, 0);
                imgAvatar.setBackground(null);
            }
        }
    }

    /**
     * Acts only while the effect overlay is visible. With an explicit size the overlay grows by a
     * fifth: size 100 gives margin 20 and a 120×120 overlay. Otherwise the picture is inset by a
     * tenth of the frame width on each side: width 120 gives 12px margins.
     */
    private void checkImageSize(int width) {
        if (mAvatarSize > 0) {
            if (gifAvatar.getVisibility() == VISIBLE) {
                ViewGroup.LayoutParams layoutParams = gifAvatar.getLayoutParams();
                int margin = (int) (mAvatarSize * 1f / 5);

                layoutParams.width = mAvatarSize + margin;
                layoutParams.height = mAvatarSize + margin;
                gifAvatar.setLayoutParams(layoutParams);
            }
        } else {
            // A width of 0 means no layout yet and is skipped; onMeasure calls again with a real
            // width.
            if (width > 0) {
                if (gifAvatar.getVisibility() == VISIBLE) {
                    // The cast expects the picture's params to be ConstraintLayout params from the
                    // inflated layout.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgAvatar.getLayoutParams();
                    int dp = (int) (width * 1f / 10);
                    layoutParams.leftMargin = dp;
                    layoutParams.topMargin = dp;
                    layoutParams.bottomMargin = dp;
                    layoutParams.rightMargin = dp;
                    imgAvatar.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
