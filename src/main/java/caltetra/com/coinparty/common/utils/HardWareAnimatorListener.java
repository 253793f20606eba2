package caltetra.com.coinparty.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the view on a hardware layer while the animation runs.
 */
public class HardWareAnimatorListener extends AnimatorListenerAdapter {

    private final View mView;

    public HardWareAnimatorListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
