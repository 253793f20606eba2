/*
 * Each broadcast acts on MPush.I.client as it is at that moment. A null client means these events
 * are ignored. The health-check alarm is one-shot, and each firing that finds a client runs
 * healthCheck and sets the next alarm, so the chain stops by itself once the client is gone.
 * startAlarm and cancelAlarm build the same PendingIntent, so a cancel matches what start set.
 */
package com.caltetra.mjzww.modular.mpush.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltetra.mjzww.modular.mpush.api.Client;

/**
 * Registered by MpushReceiverUtil: network changes reconnect or close the MPush connection, and the
 * heartbeat alarm ("com.mpush.HEALTH_CHECK", every delay ms after the handshake) sends a heartbeat or
 * reconnects; "com.mpush.NOTIFY_CANCEL" clears a notification.
 */
public final class MPushReceiver extends BroadcastReceiver {
    public static final String ACTION_HEALTH_CHECK = "com.mpush.HEALTH_CHECK";
    public static final String ACTION_NOTIFY_CANCEL = "com.mpush.NOTIFY_CANCEL";
    /**
     * Public and mutable; startAlarm falls back to it whenever it is given a delay of zero or
     * less.
     */
    public static int delay = 30000;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Client client = MPush.I.client;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (client != null) {
                client.onNetStateChange(hasNetwork(context));
            }
        } else if (ACTION_HEALTH_CHECK.equals(action)) {
            if (client != null) {
                client.healthCheck();
                startAlarm(context, delay);
            }
        } else if (ACTION_NOTIFY_CANCEL.equals(action)) {
            Notifications.I.clean(intent);
        }
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void startAlarm(Context context, int delay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // RTC_WAKEUP wakes the device so the heartbeat still goes out while it sleeps; calling
            // set again replaces the pending alarm rather than adding a second one.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay > 0 ? delay : MPushReceiver.delay), operation(context));
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(operation(context));
        }
    }

    private static PendingIntent operation(Context context) {
        // The fixed action, package and request code 0 make every call return the same
        // PendingIntent, which is what lets set replace and cancel find the existing alarm.
        Intent intent = new Intent(ACTION_HEALTH_CHECK).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
