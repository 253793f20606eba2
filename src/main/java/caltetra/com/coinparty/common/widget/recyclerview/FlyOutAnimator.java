/*
 * Takes over remove animations from DefaultItemAnimator and leaves every other kind to it.
 * animateRemove only queues a holder. runPendingAnimations then slides each queued item right by
 * its own width while fading it out, and hands the other queued kinds to super. Holders move from
 * mPendingRemovals to mRunningRemovals, and the end listener resets the view, reports that removal
 * finished and, once nothing is left, reports all animations finished. endAnimation and
 * endAnimations settle both lists so the RecyclerView can recycle the views.
 */
package caltetra.com.coinparty.common.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose removed items fly out to the right while fading; adds, moves and changes
 * keep the default animations.
 */
public class FlyOutAnimator extends DefaultItemAnimator {

    private static final long FLY_DURATION = 300;

    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mRunningRemovals = new ArrayList<>();

    public FlyOutAnimator() {
        // The per-item animation reads getRemoveDuration, so a later setRemoveDuration also
        // changes the fly-out.
        setRemoveDuration(FLY_DURATION);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Settling any current animation on this holder first keeps it from sitting in the lists
        // twice.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        // Returning true tells RecyclerView that runPendingAnimations has to be called.
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (final RecyclerView.ViewHolder holder : mPendingRemovals) {
            final View view = holder.itemView;
            mRunningRemovals.add(holder);
            dispatchRemoveStarting(holder);
            view.animate().translationX(view.getWidth()).alpha(0f).setDuration(getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is cleared so it does not fire again when the same view
                            // later animates for another change.
                            view.animate().setListener(null);
                            resetView(view);
                            // remove() returns false when the holder was already settled, so the
                            // finish is reported only once per holder.
                            if (mRunningRemovals.remove(holder)) {
                                dispatchRemoveFinished(holder);
                                dispatchFinishedWhenDone();
                            }
                        }
                    }).start();
        }
        mPendingRemovals.clear();
        // Super runs its own pending adds, moves and changes after the removals have started.
        super.runPendingAnimations();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        if (mPendingRemovals.remove(item)) {
            resetView(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (mRunningRemovals.contains(item)) {
            // The end listener dispatches the finish once, when cancel() ends the animation.
            item.itemView.animate().cancel();
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // Walking backward lets remove(i) shrink the list without skipping entries.
        for (int i = mPendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = mPendingRemovals.remove(i);
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        for (int i = mRunningRemovals.size() - 1; i >= 0; i--) {
            // cancel() runs each end listener, which removes the holder from mRunningRemovals and
            // reports its finish. The backward walk keeps the indices valid while entries
            // disappear.
            mRunningRemovals.get(i).itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Includes super's state, so dispatchFinishedWhenDone also waits for the default adds,
        // moves and changes.
        return !mPendingRemovals.isEmpty() || !mRunningRemovals.isEmpty() || super.isRunning();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void resetView(View view) {
        view.setTranslationX(0);
        view.setAlpha(1f);
    }
}
