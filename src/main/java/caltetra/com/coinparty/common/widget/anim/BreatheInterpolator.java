package caltetra.com.coinparty.common.widget.anim;

import android.view.animation.Interpolator;

/**
 * Breathing curve: the value swells from 0 to 1 and sinks back to 0 within one run, slow at both
 * ends and fastest in between, so a repeating animation pulses like breath.
 */
public class BreatheInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) ((1 - Math.cos(2 * Math.PI * input)) / 2);
    }
}
