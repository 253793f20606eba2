/*
 * Lets a list item own its breathing animations and a child adapter, and tears them all down
 * together. The fields are transient, so serialization such as Gson's skips them.
 */
package caltetra.com.coinparty.bean;

import android.animation.AnimatorSet;
import android.view.View;

import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.utils.AnimUtils;

public class BaseItemAnimBean {
    public transient AnimatorSet mAnimatorSet, mAnimatorSetOther;
    public transient BaseAdapter mChildAdapter;

    /**
     * Restarts from scratch. cancelAnim also stops the other animation and destroys the child
     * adapter before a new breath animation starts on v.
     */
    public void checkStartAnim(View v) {
        cancelAnim();
        mAnimatorSet = AnimUtils.startBreathAnim(v, false);
    }

    /**
     * Reuses an existing set and restarts it only when it has stopped, so repeated calls do not
     * stack animations.
     */
    public void checkStartAnimOther(View v) {
        if (mAnimatorSetOther == null) {
            mAnimatorSetOther = AnimUtils.startBreathAnim(v, false);
        } else if (!mAnimatorSetOther.isRunning()) {
            mAnimatorSetOther.start();
        }
    }

    public void cancelAnim() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        if (mAnimatorSetOther != null) {
            mAnimatorSetOther.cancel();
            mAnimatorSetOther = null;
        }
        // The adapter reference is kept after onDestroy, so a later cancel calls onDestroy on it
        // again.
        if (mChildAdapter != null) {
            mChildAdapter.onDestroy();
        }
    }
}
