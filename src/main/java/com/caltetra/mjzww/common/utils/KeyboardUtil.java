/*
 * Hides the soft keyboard by window token, which is taken from an activity's focused view, its
 * decor view or an EditText. processHideKeyboardDispatchEvent takes a MotionEvent and an activity,
 * which suits a call from dispatchTouchEvent. On each ACTION_DOWN outside the focused EditText it
 * hides the keyboard, so a tap elsewhere dismisses it.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view's token is used instead; it belongs to the
            // same window.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view.getWindowToken());
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        hideKeyboard(context, editText.getWindowToken());
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按下的位置不在当前焦点输入框上时隐藏键盘，返回是否隐藏了
     */
    public static boolean processHideKeyboardDispatchEvent(MotionEvent ev, Activity activity) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View view = activity.getCurrentFocus();
        // Only a focused EditText counts, and its focus is not cleared, so it keeps its cursor.
        if (view instanceof EditText && !isTouchInView(view, ev)) {
            hideKeyboard(activity, view.getWindowToken());
            return true;
        }
        return false;
    }

    private static boolean isTouchInView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw screen coordinates are compared with the view's on-screen bounds, so scrolling and
        // parent offsets are already included.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
