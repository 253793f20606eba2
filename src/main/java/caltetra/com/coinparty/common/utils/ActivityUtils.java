package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ActivityUtils {

    /**
     * false when the context is no Activity or the activity is finishing or destroyed.
     */
    public static boolean checkCanUse(Context context) {
        Activity activity = getActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * true while the context's activity is not finishing; a plain context counts as usable.
     */
    public static boolean checkNoFinish(Context context) {
        if (context == null) return false;
        Activity activity = getActivity(context);
        return activity == null || (!activity.isFinishing() && !activity.isDestroyed());
    }

    public static Activity findTopActivity() {
        return AppManager.getTopActivity();
    }

    public static Activity getActivityFromView(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Adds the view on top of the activity's content.
     */
    public static void addViewInActivity(Activity activity, View view) {
        if (activity == null || view == null) return;
        addViewInContentView(activity, view);
    }

    public static void addViewInContentView(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && view.getParent() == null) {
            content.addView(view);
        }
    }

    /**
     * Removes the view from its parent after the current frame, so that a running animation or
     * layout pass is not disturbed.
     */
    public static void safeRemoveViewInAnim(final View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            safeRemoveViewInAnim(view, (ViewGroup) parent);
        }
    }

    public static void safeRemoveViewInAnim(final View view, final ViewGroup parent) {
        if (view == null || parent == null) return;
        parent.post(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
                if (view.getParent() == parent) {
                    parent.removeView(view);
                }
            }
        });
    }
}
