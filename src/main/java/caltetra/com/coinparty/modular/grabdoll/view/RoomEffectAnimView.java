/*
 * Shows one user entry effect at a time as a GIF, a VAP clip played by RoomAnimView, or a Lottie
 * animation. Each child view is created on first use, and only the current one is kept visible.
 * startPlayUrl(int, int) turns an effect id into a URL stored in preferences under "effect_" plus
 * the id and picks the player from the file suffix; the four-argument overload then dispatches.
 * The loop flag is read only when playback starts, so setLoop affects the next start call.
 * onAnimEnd stops playback and hides the whole view.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.utils.GameAppUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 兼容3种类型进场动画
 */
public class RoomEffectAnimView extends FrameLayout {
    public static final int TYPE_ANIM_GIF = 0;
    public static final int TYPE_ANIM_VAP = 1;
    public static final int TYPE_ANIM_LOTTIE = 2;
    private int typeAnim;
    private String playUrl;

    private GifImageView gifImageView;
    private RoomAnimView vapAnimView;
    private LottieAnimationView lotAnimView;
    private Context mContext;
    private int userLv;
    private int userEffectLv;
    private boolean isLoop;

    public RoomEffectAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Ids of 10 or below never read preferences, so they end up with an empty URL and the Lottie
     * type, which then plays nothing. Any URL not ending in .gif or .mp4 is treated as Lottie
     * JSON, and ids 10007–10009 are forced to VAP. For example, id 25 with a stored "x.gif" plays
     * as a GIF, and id 10008 plays the built-in fire clip.
     */
    public void startPlayUrl(int effectId, int userLv) {
        String playUrl = "";
        if (effectId > 10) {
            playUrl = SPUtil.getString(GameAppUtils.getInstance(), "effect_" + effectId);
        }
        int typeAnim = TYPE_ANIM_LOTTIE;
        if (!TextUtils.isEmpty(playUrl) && playUrl.endsWith(".gif")) {
            typeAnim = TYPE_ANIM_GIF;
        } else if (!TextUtils.isEmpty(playUrl) && playUrl.endsWith(".mp4")) {
            typeAnim = TYPE_ANIM_VAP;
        }
        if (RoomAnimView.isSupportNewYear(effectId)) {
            typeAnim = TYPE_ANIM_VAP;
        }
        startPlayUrl(typeAnim, playUrl, effectId, userLv);
    }

    /**
     * The third argument is the effect id, stored as userEffectLv; initPlayVap reads that field,
     * so it must be set before dispatching. The container becomes visible even when the chosen
     * branch then finds nothing to play.
     */
    public void startPlayUrl(int typeAnim, String playUrl, int userEffectLv, int userLv) {
        this.typeAnim = typeAnim;
        this.playUrl = playUrl;
        this.userLv = userLv;
        this.userEffectLv = userEffectLv;
        setVisibility(VISIBLE);
        if (typeAnim == TYPE_ANIM_GIF) {
            initPlayGif(playUrl);
        } else if (typeAnim == TYPE_ANIM_VAP) {
            initPlayVap(playUrl);
        } else if (typeAnim == TYPE_ANIM_LOTTIE) {
            initLotAnimView(playUrl, userEffectLv);
        }
    }

    public void setLoop(boolean loop) {
        this.isLoop = loop;
    }

    private void initPlayGif(String playUrl) {
        // A GIF type whose URL lacks the .gif suffix is ignored, leaving any earlier child
        // visible.
        if (!TextUtils.isEmpty(playUrl) && playUrl.endsWith(".gif")) {
            if (gifImageView == null) {
                gifImageView = new GifImageView(mContext);
                addView(gifImageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setPlayVisible(TYPE_ANIM_GIF);
            ViewHelper.display(playUrl, gifImageView, Integer.valueOf(-1));
        }
    }

    private void initPlayVap(String playUrl) {
        boolean isSupportNew = RoomAnimView.isSupportNewYear(userEffectLv);
        // Plays when there is a URL or the id is a built-in effect; for built-in ids the fixed
        // clip is used instead of the stored URL.
        if (!TextUtils.isEmpty(playUrl) || isSupportNew) {
            if (vapAnimView == null) {
                vapAnimView = new RoomAnimView(mContext, null);
                addView(vapAnimView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setPlayVisible(TYPE_ANIM_VAP);
            if (isLoop) {
                // Passes the largest int value as the loop count.
                vapAnimView.setLoop(Integer.MAX_VALUE);
            }
            if (isSupportNew) {
                vapAnimView.startPlayUrl(userEffectLv);
            } else {
                vapAnimView.startPlayUrl(playUrl);
            }
        }
    }

    private void initLotAnimView(String jsonFileName, int userLv) {
        if (!TextUtils.isEmpty(jsonFileName)) {
            if (lotAnimView == null) {
                lotAnimView = new LottieAnimationView(mContext);
                lotAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
                lotAnimView.setFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable result) {
                        Log.e("RoomEffectAnimView", "Unable to parse composition====" + result);
                    }
                });
                addView(lotAnimView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setPlayVisible(TYPE_ANIM_LOTTIE);
            if (isLoop) {
                lotAnimView.setRepeatCount(LottieDrawable.INFINITE);
            }
            // Rewinding to progress 0 before loading makes a reused view start from the beginning;
            // parse failures are only logged by the listener set at creation.
            lotAnimView.setProgress(0f);
            lotAnimView.setAnimationFromUrl(jsonFileName);
            lotAnimView.playAnimation();
        }
    }

    /**
     * Hides every created child except the one of the given type; children not yet created are
     * skipped.
     */
    private void setPlayVisible(int typeAnim) {
        if (gifImageView != null) {
            gifImageView.setVisibility(typeAnim == TYPE_ANIM_GIF ? VISIBLE : GONE);
        }
        if (vapAnimView != null) {
            vapAnimView.setVisibility(typeAnim == TYPE_ANIM_VAP ? VISIBLE : GONE);
        }
        if (lotAnimView != null) {
            lotAnimView.setVisibility(typeAnim == TYPE_ANIM_LOTTIE ? VISIBLE : GONE);
        }
    }

    /**
     * Stops the Lottie animation and calls clearAnimation on the VAP child, then hides the
     * container, which also hides the GIF child.
     */
    public void onAnimEnd() {
        if (lotAnimView != null) {
            lotAnimView.cancelAnimation();
        }
        if (vapAnimView != null) {
            vapAnimView.clearAnimation();
        }
        setVisibility(GONE);
    }

    /**
     * Uses the same lookup as startPlayUrl(int, int) without playing. Id 5 returns false and 10009
     * returns true; id 30 returns true only if a URL is stored under "effect_30".
     */
    public boolean hasRoomEffect(int userEffectLv) {
        String playUrl = "";
        if (userEffectLv > 10) {
            playUrl = SPUtil.getString(GameAppUtils.getInstance(), "effect_" + userEffectLv);
        }
        return RoomAnimView.isSupportNewYear(userEffectLv) || !TextUtils.isEmpty(playUrl);
    }
}
