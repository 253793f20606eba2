/*
 * Posts notifications on a single channel, using the application instance as the context. notify
 * writes the notification id into the click intent and also uses that id as the PendingIntent
 * request code and the notification id. Each id therefore gets its own tap broadcast, and posting
 * the same id again replaces the earlier notification. clean reads the id back from the broadcast
 * and removes that notification, or all of this app's notifications when there is no usable id.
 */
package com.caltetra.mjzww.modular.mpush.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.mpush.coreoption.NotificationDO;

/**
 * Shows the notifications that MPush push messages carry; a tap broadcasts the open intent (with the
 * notification id in "nid") and clean(intent) removes that notification.
 */
public final class Notifications {
    public static final Notifications I = new Notifications();
    private static final String CHANNEL_ID = "mpush";
    private static final String EXTRA_NID = "nid";

    private Notifications() {
    }

    private NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every lookup; on Android O and later, creating a channel
            // whose id already exists adds no second channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "MPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    public void notify(NotificationDO notification, Intent clickIntent) {
        Context context = ApplicationEntrance.getInstance();
        NotificationManager nm = manager(context);
        if (nm == null) return;
        int nid = notification.getNid();
        // The extra must be added before the PendingIntent is built so that the tap broadcast
        // carries it; the caller's intent is modified in place.
        clickIntent.putExtra(EXTRA_NID, nid);
        // With FLAG_UPDATE_CURRENT, a repeat of the same id refreshes the extras of the existing
        // PendingIntent instead of keeping the old ones.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, nid, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.iv_logo_yiyuan)
                .setTicker(notification.getTicker())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        nm.notify(nid, builder.build());
    }

    public void clean(Intent intent) {
        int nid = intent.getIntExtra(EXTRA_NID, 0);
        NotificationManager nm = manager(ApplicationEntrance.getInstance());
        if (nm == null) return;
        // An intent without "nid" reads as 0, so it, or any id of zero or less, clears every
        // notification this app has posted.
        if (nid > 0) {
            nm.cancel(nid);
        } else {
            nm.cancelAll();
        }
    }
}
