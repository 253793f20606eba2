/*
 * Starts and stops looping property animations on views: a scale pulse and a back-and-forth move.
 * Both starters first call cancelAnim and then store their animator in the view tag
 * anim_utils_breath. Each view therefore holds at most one of these animations, and cancelAnim can
 * stop whichever one is running and put scale and translation back to rest.
 */
package caltetra.com.coinparty.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import caltetra.com.coinparty.R;
import pl.droidsonroids.gif.GifImageView;
import com.caltetra.mjzww.common.utils.HardWareAnimatorListener;

/**
 * 常用动画
 */
public class AnimUtils {

    public static AnimatorSet startBreathAnim(View view) {
        return startBreathAnim(view, true);
    }

    /**
     * 呼吸灯:缩放 1 -> 1.1 -> 1 一直重复。The set is kept on the view so cancelAnim can stop it.
     *
     * @param hardware 动画期间使用硬件层
     */
    public static AnimatorSet startBreathAnim(View view, boolean hardware) {
        cancelAnim(view);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        // On an AnimatorSet the duration applies to each child, so one pulse 1 → 1.1 → 1 takes
        // 1200 ms and then repeats.
        set.setDuration(1200);
        set.playTogether(scaleX, scaleY);
        if (hardware) {
            set.addListener(new HardWareAnimatorListener(view));
        }
        view.setTag(R.id.anim_utils_breath, set);
        set.start();
        return set;
    }

    /**
     * Stops the animation started on this view and resets its scale.
     */
    public static void cancelAnim(View view) {
        // Only an Animator stored under this tag is cancelled; the reset below runs even when no
        // tag is set.
        Object tag = view.getTag(R.id.anim_utils_breath);
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
            view.setTag(R.id.anim_utils_breath, null);
        }
        view.setScaleX(1f);
        view.setScaleY(1f);
        // Translation is reset too because startHandAnim stores its animator under the same tag
        // and moves the view rather than scaling it.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * 硬件加速
     */
    public static void setHardware(GifImageView view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 引导手势:来回移动,一直重复
     *
     * @param horizontal true 左右移动,false 上下移动
     */
    public static void startHandAnim(ImageView view, boolean horizontal) {
        cancelAnim(view);
        // Converted to pixels so the move is 10 dp on any screen density; each 1000 ms cycle goes
        // 0 → 10 dp → 0.
        float distance = DensityUtils.dp2px(10);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, horizontal ? View.TRANSLATION_X : View.TRANSLATION_Y, 0f, distance, 0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        view.setTag(R.id.anim_utils_breath, animator);
        animator.start();
    }
}
