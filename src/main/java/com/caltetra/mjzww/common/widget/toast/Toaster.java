/*
 * Static toast helper that must first be set up with init, which stores the application, a layout
 * and the id of its text view; until then every toast call returns without showing anything. Each
 * show runs on the main thread through runOnMain, cancels the toast kept in sToast and stores the
 * new one, so a new message replaces the one on screen. resetToastOnExit cancels the current
 * toast.
 */
package com.caltetra.mjzww.common.widget.toast;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * App-wide toasts with one custom layout; safe to call from any thread.
 */
public class Toaster {

    private static Application sApplication;
    private static int sLayoutId;
    private static int sTextViewId;
    private static Toast sToast;
    /**
     * Bound to the main looper, so runnables posted from other threads run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application, int layoutId, int textViewId) {
        sApplication = application;
        sLayoutId = layoutId;
        sTextViewId = textViewId;
    }

    /**
     * The string is looked up on the caller's thread; only showing the toast moves to the main
     * thread.
     */
    public static void toast(int resId) {
        if (sApplication == null) {
            return;
        }
        toast(sApplication.getString(resId));
    }

    public static void toast(final String msg) {
        // Null and empty messages are dropped; the centered round toast drops only null.
        if (sApplication == null || msg == null || msg.length() == 0) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                // Inflated with no parent, so the root's layout parameters from the XML are not
                // applied.
                View view = LayoutInflater.from(sApplication).inflate(sLayoutId, null);
                TextView textView = view.findViewById(sTextViewId);
                textView.setText(msg);
                sToast = new Toast(sApplication);
                sToast.setView(view);
                sToast.setDuration(Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    /**
     * 屏幕中间的圆角提示
     */
    public static void toastCenterRound(final String msg) {
        toastCenterRoundAndImage(msg, 0);
    }

    /**
     * 屏幕中间的圆角提示，文字上方带图片（imageRes为0时不带）
     */
    public static void toastCenterRoundAndImage(final String msg, final int imageRes) {
        // Only null is rejected here, so an empty string still shows an empty box.
        if (sApplication == null || msg == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                int padding = dp(16);
                LinearLayout layout = new LinearLayout(sApplication);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#CC000000"));
                background.setCornerRadius(dp(10));
                layout.setBackground(background);
                // An imageRes of 0 means no image, so the box holds only the text.
                if (imageRes != 0) {
                    ImageView imageView = new ImageView(sApplication);
                    imageView.setImageResource(imageRes);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = dp(8);
                    layout.addView(imageView, params);
                }
                TextView textView = new TextView(sApplication);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setGravity(Gravity.CENTER);
                textView.setText(msg);
                layout.addView(textView);
                // Stored so the next call or resetToastOnExit can cancel it.
                sToast = new Toast(sApplication);
                sToast.setView(layout);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.setDuration(Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    /**
     * 退出应用时取消还在显示的提示
     */
    public static void resetToastOnExit() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        });
    }

    private static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Cleared so a second cancel does nothing.
            sToast = null;
        }
    }

    private static int dp(int value) {
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.75 is 44 + 0.5 = 44.5, truncated to
        // 44; it reads sApplication, so it is only called after the null checks.
        return (int) (value * sApplication.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, keeping the order of calls; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
