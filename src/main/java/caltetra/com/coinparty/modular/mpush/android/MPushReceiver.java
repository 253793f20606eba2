/*
 * Turns system broadcasts into MPush connection actions. A connectivity change reconnects or
 * closes the shared CoreOptionUtil link, and the health-check action sends a heartbeat or
 * reconnects.
 */
package caltetra.com.coinparty.modular.mpush.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;

/**
 * Registered by MpushReceiverUtil: network changes reconnect or close the MPush connection, and
 * the "com.mpush.HEALTH_CHECK" broadcast sends a heartbeat (or reconnects).
 */
public class MPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active network counts as disconnected, which
            // makes CoreOptionUtil close the connection.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            CoreOptionUtil.getInstance(context).onNetStateChange(info != null && info.isConnected());
        } else if ("com.mpush.HEALTH_CHECK".equals(action)) {
            CoreOptionUtil.getInstance(context).healthCheck();
        }
    }
}
