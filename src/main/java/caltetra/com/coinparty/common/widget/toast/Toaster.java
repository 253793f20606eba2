/*
 * Shows short toasts from the application context, either at the default position or centred, and
 * also builds a plain waiting dialog for an activity. A toast call made on the main thread shows
 * at once. A call from any other thread is posted to a handler on the main looper.
 */
package caltetra.com.coinparty.common.widget.toast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetra.mjzww.ApplicationEntrance;

/**
 * Short toasts on the main thread, from any thread.
 */
public class Toaster {
    /**
     * Created once when the class loads and tied to the main looper, so posted runnables run on
     * the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void toast(int resId) {
        toast(ApplicationEntrance.getInstance().getString(resId));
    }

    public static void toast(final String msg) {
        show(msg, Gravity.NO_GRAVITY);
    }

    public static void toastCenterRound(int resId) {
        toastCenterRound(ApplicationEntrance.getInstance().getString(resId));
    }

    public static void toastCenterRound(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(final String msg, final int gravity) {
        // Null or empty text shows nothing, and no post is made.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ApplicationEntrance.getInstance(), msg, Toast.LENGTH_SHORT);
                // Plain toasts keep the system's default placement.
                if (gravity != Gravity.NO_GRAVITY) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /**
     * A spinner with a message, shown at once.
     */
    public static Dialog showWaitingDialog(Activity activity, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(activity);
            textView.setText(msg);
            layout.addView(textView);
        }
        dialog.setContentView(layout);
        // cancelable governs both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A finishing activity gets no shown dialog, but the dialog is still returned, unshown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
