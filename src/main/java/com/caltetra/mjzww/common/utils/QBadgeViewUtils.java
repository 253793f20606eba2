/*
 * Creates unread-count badge views that share one style. The one-argument overload reads the
 * default background color from resources and delegates to the two-argument overload, which
 * applies the stroke, text size, shadow, background and overflow text.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.unread.QBadgeView;

public class QBadgeViewUtils {

    public static QBadgeView generateQBadgeView(Context context) {
        int bgColor = ContextCompat.getColor(context,
                R.color.bg_message_unread);
        return generateQBadgeView(context, bgColor);
    }

    public static QBadgeView generateQBadgeView(Context context, int backgroundColor) {
        QBadgeView qBadgeView = new QBadgeView(context);
        // The setters chain because each returns the badge. The overflow text comes from a string
        // resource, so it can be localized.
        qBadgeView.stroke(Color.WHITE, 1, true)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(backgroundColor)
                .setBadgeOutBoundsText(context.getString(R.string.message_unread_count_out_bound));
        return qBadgeView;
    }

}
