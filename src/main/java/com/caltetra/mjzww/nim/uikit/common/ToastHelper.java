/*
 * Shows a short toast from a string resource using the application context.
 */
package com.caltetra.mjzww.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

/**
 * UIKit 内的提示
 */
public class ToastHelper {

    public static void showToast(Context context, int resId) {
        // The application context keeps the toast from holding on to the calling activity.
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
