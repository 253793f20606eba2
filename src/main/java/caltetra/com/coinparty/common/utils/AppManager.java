/*
 * Keeps a static list of live activities in the order they were added, treats the last entry as
 * the top screen, and offers lookups and batch finishing over that list. The same list drives the
 * single shared progress dialog, which is always opened on the current top activity. The list
 * stays accurate only if callers add and remove their activities themselves.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.common.widget.toast.Toaster;

/**
 * Stack of the open coinparty activities (their base classes add and remove themselves).
 */
public class AppManager {
    private static final List<Activity> sActivities = new ArrayList<>();
    private static final AppManager sInstance = new AppManager();
    private static Dialog sProgressDialog;

    public static AppManager getInstance() {
        return sInstance;
    }

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : sActivities) {
            // Exact class match, so subclasses are not found; if several match, the earliest added
            // one wins.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivityWithOutOneActivity(Class<?> cls) {
        // Loops over a copy so the list can change during finish() without breaking the iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the given activity and the one below it.
     */
    public void finishOneAndLastActivity(Activity activity) {
        int index = sActivities.indexOf(activity);
        // Index 0 has nothing below it and -1 means the activity is not tracked; in both cases
        // only the given activity finishes. For example, with [A, B, C] and C passed in, B and C
        // finish.
        if (index > 0) {
            sActivities.get(index - 1).finish();
        }
        activity.finish();
    }

    /**
     * Only one room at a time: finishes every other room screen.
     */
    public static void checkFinishNotCurrentGame(GrabDollDetailActivity current) {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity instanceof GrabDollDetailActivity && activity != current) {
                activity.finish();
            }
        }
    }

    public static void showProgressDialog() {
        // Any earlier dialog is dismissed first so only one is ever tracked; with no top activity,
        // or one that is finishing, nothing is shown and the field stays null.
        hideProgressDialog();
        Activity top = getTopActivity();
        if (top != null && !top.isFinishing()) {
            sProgressDialog = Toaster.showWaitingDialog(top, null, false);
        }
    }

    public static void hideProgressDialog() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            sProgressDialog = null;
        }
    }
}
