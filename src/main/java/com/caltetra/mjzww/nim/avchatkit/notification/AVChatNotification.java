/*
 * Shows or cancels three status-bar notifications for a call: calling, being called and missed.
 * Each uses its own fixed id, so each can be replaced or cancelled on its own. init sets the other
 * party's account and display name, which become the title, so call it before activating a
 * notification or the title is null. On Android O and later, the constructor creates the channel
 * these notifications use. Tapping a notification opens the app's launch activity and clears the
 * notification.
 */
package com.caltetra.mjzww.nim.avchatkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.caltetra.mjzww.R;

/**
 * 通话的通知栏提示：呼叫中、来电、未接来电
 */
public class AVChatNotification {

    /**
     * The constructor and the builder must use the same channel id; on Android O and later, a
     * notification on a channel that was never created is not shown.
     */
    private static final String CHANNEL_ID = "avchat_call";
    /**
     * Distinct ids keep the three kinds from overwriting one another.
     */
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int BE_CALLING_NOTIFY_ID = 112;
    private static final int MISS_CALL_NOTIFY_ID = 113;

    private final Context context;

    private final NotificationManager notificationManager;

    private String account;

    private String displayName;

    public AVChatNotification(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not duplicate it, so each construction can
        // safely run this. The channel name reuses the call-waiting text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.voice_call_wait), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * 对方账号和显示名
     */
    public void init(String account, String displayName) {
        this.account = account;
        this.displayName = displayName;
    }

    public void activeCallingNotification(boolean active) {
        notify(CALLING_NOTIFY_ID, active, context.getString(R.string.voice_call_wait));
    }

    public void activeBeCallingNotification(boolean active) {
        notify(BE_CALLING_NOTIFY_ID, active, context.getString(R.string.voice_call_be_call_tip_wait));
    }

    public void activeMissCallNotification(boolean active) {
        notify(MISS_CALL_NOTIFY_ID, active, context.getString(R.string.voice_call_time_out));
    }

    public void cancelAll() {
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(CALLING_NOTIFY_ID);
        notificationManager.cancel(BE_CALLING_NOTIFY_ID);
        notificationManager.cancel(MISS_CALL_NOTIFY_ID);
    }

    private void notify(int id, boolean active, String text) {
        if (notificationManager == null) {
            return;
        }
        // When active is false, the id is only cancelled and nothing is posted.
        if (!active) {
            notificationManager.cancel(id);
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The notification id doubles as the request code, so the three notifications keep
        // separate intents. An explicit mutability flag is required on Android 12 and later. With
        // no launch intent, the notification has no tap action.
        PendingIntent pendingIntent = launch == null ? null : PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Falls back to a system call icon when the app info has no icon; the title prefers the
        // display name over the account.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_call_incoming)
                .setContentTitle(displayName != null ? displayName : account)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(id, builder.build());
    }
}
