package caltetra.com.coinparty.main.game.levelroom;

import android.animation.ValueAnimator;
import android.widget.TextView;

import caltetra.com.coinparty.common.utils.StringUtil;

/**
 * Shows the prize pool sum rolling: each animation frame writes the pool sum with its last three
 * digits running (0 to 999) into the text view.
 */
public class PushPoolNumUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The pool sum of the last prize pool answer; 0 until one arrived.
     */
    public static long poolSumNumber;

    private final TextView mTextView;

    public PushPoolNumUpdateListener(TextView textView) {
        this.mTextView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mTextView == null) {
            return;
        }
        float value = (float) animation.getAnimatedValue();
        long base = poolSumNumber - poolSumNumber % 1000;
        long show = base + Math.min(999, (long) value);
        if (show > poolSumNumber && poolSumNumber >= 1000) {
            show = poolSumNumber;
        }
        mTextView.setText(StringUtil.forNumber(poolSumNumber < 1000 ? poolSumNumber : show));
    }
}
