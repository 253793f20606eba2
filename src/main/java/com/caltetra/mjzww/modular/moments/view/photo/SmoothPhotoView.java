/*
 * Enter and exit animations are done with view scale and translation. transformIn first places the
 * view over the thumbnail rectangle and then animates back to identity; transformOut animates to
 * that rectangle, or fades out when there is no rectangle or no size yet. dispatchTouchEvent
 * watches for a one-finger downward drag while the photo is not zoomed. During the drag it moves
 * the view and reports an alpha, and on release it either calls the transform-out listener or
 * springs back. setThumbRect and a finished layout are needed before transformIn; otherwise the
 * view snaps to normal and reports STATE_IN at once.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable photo that grows out of its thumbnail (transformIn), shrinks back into it
 * (transformOut), and can be dragged down at minimum scale to close; the drag reports a
 * background alpha from 255 (at rest) down to 0.
 */
public class SmoothPhotoView extends PhotoView {

    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    /**
     * Static, so setDuration changes the timing of later animations on every instance.
     */
    private static int sDuration = 300;

    private Rect mThumbRect;
    private OnAlphaChangeListener mAlphaChangeListener;
    private OnTransformOutListener mTransformOutListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SmoothPhotoView(Context context) {
        this(context, null);
    }

    public SmoothPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Length of the in/out animations in ms.
     */
    public static void setDuration(int duration) {
        sDuration = duration;
    }

    /**
     * Screen bounds of the thumbnail this photo opens from and closes into.
     */
    public void setThumbRect(Rect thumbRect) {
        mThumbRect = thumbRect;
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        mAlphaChangeListener = listener;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        mTransformOutListener = listener;
    }

    /**
     * True when the photo is not zoomed in.
     */
    public boolean checkMinScale() {
        // The small tolerance absorbs float rounding in PhotoView's scale, which might otherwise
        // keep a fully zoomed-out photo from being dragged.
        return getScale() <= getMinimumScale() + 0.01f;
    }

    public void transformIn(final onTransformListener listener) {
        animate().cancel();
        // If there is no target, the view is reset at once and the listener is called
        // synchronously instead of after an animation.
        if (applyThumbTransform()) {
            animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(sDuration)
                    .setListener(completion(listener, Status.STATE_IN)).start();
        } else {
            resetTransform();
            if (listener != null) {
                listener.onTransformCompleted(Status.STATE_IN);
            }
        }
    }

    public void transformOut(final onTransformListener listener) {
        animate().cancel();
        // The target is computed from the untranslated position, so a view that is still offset by
        // a drag closes onto the thumbnail correctly.
        float[] target = thumbTransform();
        if (target != null) {
            animate().scaleX(target[0]).scaleY(target[1]).translationX(target[2]).translationY(target[3])
                    .setDuration(sDuration).setListener(completion(listener, Status.STATE_OUT)).start();
        } else {
            animate().alpha(0f).setDuration(sDuration).setListener(completion(listener, Status.STATE_OUT)).start();
        }
    }

    private Animator.AnimatorListener completion(final onTransformListener listener, final Status status) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ViewPropertyAnimator keeps its listener for later animations, so it is cleared
                // here to stop a later animation from reporting this status again.
                animate().setListener(null);
                if (listener != null) {
                    listener.onTransformCompleted(status);
                }
            }
        };
    }

    /**
     * Puts the view over the thumbnail; false when the thumbnail or this view has no size yet.
     */
    private boolean applyThumbTransform() {
        float[] transform = thumbTransform();
        if (transform == null) {
            return false;
        }
        setScaleX(transform[0]);
        setScaleY(transform[1]);
        setTranslationX(transform[2]);
        setTranslationY(transform[3]);
        return true;
    }

    /**
     * {scaleX, scaleY, translationX, translationY} that map this view onto the thumbnail.
     */
    private float[] thumbTransform() {
        // Null means the rectangle is unknown or empty, or the view has not been measured; callers
        // fall back to a snap or a fade.
        if (mThumbRect == null || mThumbRect.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // location includes the current translation, which is taken out here
        float left = location[0] - getTranslationX();
        float top = location[1] - getTranslationY();
        // With the default pivot at the view centre, scaling by the size ratio and moving the
        // centre onto the thumbnail's centre covers the rectangle. Example: a 1080x1920 view at
        // (0,0) and a 270x480 thumbnail centred at (200,300) give scale 0.25, 0.25 and translation
        // -340, -660.
        float centerX = left + getWidth() / 2f;
        float centerY = top + getHeight() / 2f;
        return new float[]{
                mThumbRect.width() / (float) getWidth(),
                mThumbRect.height() / (float) getHeight(),
                mThumbRect.exactCenterX() - centerX,
                mThumbRect.exactCenterY() - centerY};
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        setAlpha(1f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag, so
                // view-local coordinates would shift under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // A drag starts only with one pointer and no zoom, after a move more than the
                // touch slop downwards that is mostly vertical; the parent is then told not to
                // intercept, so the pager cannot turn it into a page swipe.
                if (!mDragging && event.getPointerCount() == 1 && checkMinScale()
                        && dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    setTranslationX(dx);
                    // Sideways movement follows the finger, but the view is not pushed above its
                    // resting place.
                    setTranslationY(Math.max(0, dy));
                    notifyAlpha(dragAlpha(dy));
                    // Consuming the moves keeps PhotoView from panning or zooming while the view
                    // is being dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float distance = event.getRawY() - mDownY;
                    // Only a real ACTION_UP past one sixth of the height closes the photo (320 px
                    // for a 1920 px view); a cancel, a shorter drag or a missing listener springs
                    // back and restores full alpha.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > getHeight() / 6f
                            && mTransformOutListener != null) {
                        mTransformOutListener.onTransformOut();
                    } else {
                        animate().translationX(0).translationY(0).setDuration(sDuration).setListener(null).start();
                        notifyAlpha(255);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private int dragAlpha(float dy) {
        if (getHeight() == 0) {
            return 255;
        }
        // Alpha drops linearly over half the height: with a height of 1920, dy = 480 gives
        // fraction 0.5 and alpha 127, and dy of 960 or more gives 0.
        float fraction = Math.min(1f, Math.max(0f, dy) / (getHeight() / 2f));
        return (int) (255 * (1 - fraction));
    }

    private void notifyAlpha(int alpha) {
        if (mAlphaChangeListener != null) {
            mAlphaChangeListener.onAlphaChange(alpha);
        }
    }
}
