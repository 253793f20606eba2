/*
 * Android service that keeps the push client alive and passes its callbacks on to the rest of the
 * app. As the client's ClientListener, it rebroadcasts connection, bind, kick, raw push and some
 * room results as package-scoped intents, using the action, category and extra keys declared here.
 * It posts egg, run-meeting and devil room results as EventBus events instead. onStartCommand
 * creates and starts the client; on failure the service stops itself and sets an AlarmManager
 * restart whose delay doubles each time. onHandshakeOk arms the receiver's heartbeat alarm, and
 * onDisConnected and onDestroy cancel it.
 */
package com.caltetra.mjzww.modular.mpush.android;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.SplashActivity;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilBarrageEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilIORoomResultEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.event.DevilOptionResultEvent;
import com.caltetra.mjzww.modular.grabdoll.entity.OptionResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PersonExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import com.caltetra.mjzww.modular.grabdoll.event.EggRoomOptionResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.IOEggRoomResultEvent;
import com.caltetra.mjzww.modular.mpush.api.Client;
import com.caltetra.mjzww.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.client.DefaultClientListener;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.util.receiver.MpushReceiverUtil;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingOptionResultEvent;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingRoomNotifyEvent;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingRoomResultEvent;

import org.greenrobot.eventbus.EventBus;

public final class MPushService extends Service implements ClientListener {
    private static final String TAG = "MPushService";
    private static final String CATEGORY = "com.caltetra.mjzww";
    /**
     * Action strings for the broadcasts sent below. Each intent also carries CATEGORY and is
     * limited by setPackage to this app, so a receiver's filter must list both the action and the
     * category to match.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "com.mpush.MESSAGE_RECEIVED";
    public static final String ACTION_BIND_USER = "com.mpush.BIND_USER";
    public static final String ACTION_UNBIND_USER = "com.mpush.UNBIND_USER";
    public static final String ACTION_KICK_USER = "com.mpush.KICK_USER";
    public static final String ACTION_NOTIFICATION_OPENED = "com.mpush.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTIVITY_CHANGE = "com.mpush.CONNECTIVITY_CHANGE";
    public static final String ACTION_HANDSHAKE_OK = "com.mpush.HANDSHAKE_OK";
    public static final String ACTION_OPTIONMESSAGE = "com.mpush.optionmessage";
    public static final String ACTION_IOROOMMESSAGE = "com.mpush.ioroommessage";
    public static final String ACTION_ROOMSTATUSMESSAGE = "com.mpush.roomstatusmessage";
    public static final String ACTION_IOROOM_EGG_MESSAGE = "com.mpush.ioroom.egg.message";
    public static final String ACTION_ROOMNOTIFY = "com.mpush.roomnotifymessage";
    public static final String ACTION_ROOMEXTENDMESSAGE = "com.mpush.roomEXTENDmessage";
    public static final String ACTION_PERSONEXTENDMESSAGE = "com.mpush.personEXTENDmessage";

    public static final String ACTION_SENDBARRAGEMESSAGE = "com.mpush.sendbarragemessage";

    public static final String EXTRA_PUSH_MESSAGE = "push_message";
    public static final String EXTRA_PUSH_MESSAGE_ID = "push_message_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_BIND_RET = "bind_ret";
    public static final String EXTRA_CONNECT_STATE = "connect_state";
    public static final String EXTRA_HEARTBEAT = "heartbeat";

    public MPushService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding clients get no interface.
        return null;
    }


    /**
     * putExtra accepts these entity objects only as Serializable or Parcelable values, so the
     * entity classes sent under these keys must stay one of the two.
     */
    public static final String EXTRA_ROOMNOTIFYMESSAGE = "roomnotifymessage";
    public static final String EXTRA_IOROOMMESSAGE = "ioroommessage";
    public static final String EXTRA_IOROOM_EGG_MESSAGE = "EXTRA_IOROOM_EGG_MESSAGE";
    public static final String EXTRA_OPTIONMESSAGE = "optionMessage";
    public static final String EXTRA_ROOMEXTENDMESSAGE = "roomEXTENDmessage";
    public static final String EXTRA_PERSONEXTENDMESSAGE = "personEXTENDmessage";

    @Override
    public void onCreate() {
        super.onCreate();

        // Receivers are registered here and unregistered in onDestroy, so each service instance
        // holds exactly one registration.
        MpushReceiverUtil.instance(this).reg();
        // Removes any pending restart alarm from an earlier failed start, since the service is
        // running again.
        cancelAutoStartService(this);
        // From Android O a started service must call startForeground soon after starting, which
        // createNotification does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotification();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "MPushService======onStartCommand");

        // First attempt to create the client; any exception is swallowed because hasStarted is
        // checked again further down.
        try {
            if (!MPush.I.hasStarted()) {
                MPush.I.checkInit(this).create(this);
            }
        } catch (Exception e) {
            // ignored: start state is checked again below
        }
        try {
            // If the listener wrapped by DefaultClientListener is null, callbacks would reach
            // nobody, so the client is created again. A configured listener of any other type
            // throws ClassCastException, which is caught and printed.
            ClientListener clientListener = ((DefaultClientListener)MPush.I.getClientConfig().getClientListener()).getListener();
            if(clientListener == null) {
                MPush.I.checkInit(this).create(this);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (MPush.I.hasStarted()) {
            // Without a network the client is created but not started; it is started on a later
            // onStartCommand.
            if (MPushReceiver.hasNetwork(this)) {
                MPush.I.client.start();
            }
            // A successful start resets the restart backoff to its initial 5 seconds.
            SERVICE_START_DELAYED = 5;
            return super.onStartCommand(intent, Service.START_STICKY, startId);
        } else {
            int startCommand = super.onStartCommand(intent, flags, startId);
            // start service error
            stopSelf();
            startServiceAfterClosed(this, SERVICE_START_DELAYED);
            // Doubles the delay for the next failure in this instance, e.g. 5 then 10 then 20
            // seconds.
            SERVICE_START_DELAYED += SERVICE_START_DELAYED;
            return startCommand;
        }
    }

    /**
     * Delay in seconds before a restart after a failed start; doubled on each failure and reset to
     * 5 on success.
     */
    private int SERVICE_START_DELAYED = 5; //在报错情况下服务下次启动的延迟时间

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotification() {
        // Tapping the foreground notification opens SplashActivity in a new task.
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id and name are both TAG. Low importance shows the notification without
        // sound, and creating a channel whose id already exists does not add a second one.
        notificationManager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW));

        Notification notification =
                new Notification.Builder(this, TAG)
                        .setSmallIcon(R.drawable.iv_logo_yiyuan)
                        .setContentIntent(pendingIntent)
                        .build();

        // Notification id 1 keeps the service in the foreground for as long as it runs.
        startForeground(1, notification);
    }

    private static void startServiceAfterClosed(Context context, int delayedSecond) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Wall-clock wakeup alarm at now plus delayedSecond times 1000 ms, e.g. 5 gives now + 5000
        // ms. Since KitKat, set may deliver the alarm later than requested.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delayedSecond * 1000), getOperation(context));

    }

    public static void cancelAutoStartService(Context context) {
        // The alarm service can be null here, so the cancel is skipped in that case.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null)
            am.cancel(getOperation(context));
    }

    private static PendingIntent getOperation(Context context) {
        // Both scheduling and cancelling build their PendingIntent here with the same request code
        // and intent, so the cancel matches an alarm set by startServiceAfterClosed.
        return PendingIntent.getService(context, 0, new Intent(context, MPushService.class), PendingIntent.FLAG_CANCEL_CURRENT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "MPushService======onDestroy");
        // Teardown: unregister the receivers, stop the heartbeat alarm, then destroy the client.
        MpushReceiverUtil.instance(this).unregister();
        MPushReceiver.cancelAlarm(this);
        MPush.I.destroy();
    }


    @Override
    public void onReceivePush(Client client, byte[] content, int messageId) {
        // Raw push bytes and the message id go out unparsed; receivers of ACTION_MESSAGE_RECEIVED
        // decode them.
        sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_PUSH_MESSAGE, content)
                .putExtra(EXTRA_PUSH_MESSAGE_ID, messageId));
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
        // The server kicked this user, so the local account binding is dropped before the app is
        // told.
        MPush.I.unbindAccount();
        sendBroadcast(new Intent(ACTION_KICK_USER).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    public void onBind(boolean success, String userId) {
        // Bind and unbind results share EXTRA_BIND_RET and EXTRA_USER_ID and differ only in
        // action.
        sendBroadcast(new Intent(ACTION_BIND_USER).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_BIND_RET, success)
                .putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    public void onUnbind(boolean success, String userId) {
        sendBroadcast(new Intent(ACTION_UNBIND_USER).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_BIND_RET, success)
                .putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    public void onReceiveOptionMachine(OptionResultEntity result) {
        // Machine, room status, room notify and extend results are delivered as broadcasts
        // carrying the entity as an extra.
        sendBroadcast(new Intent(ACTION_OPTIONMESSAGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_OPTIONMESSAGE, result));
    }

    @Override
    public void inOrOutRoomResult(RoomStatusEntity result) {
        sendBroadcast(new Intent(ACTION_IOROOMMESSAGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_IOROOMMESSAGE, result));
    }

    @Override
    public void inOrOutEggRoomResult(GashaponRoomResultMessage message) {
        // Egg, run-meeting and devil room messages are wrapped in typed events on the default
        // EventBus, so only subscribers registered for that event type receive them.
        EventBus.getDefault().post(new IOEggRoomResultEvent(message));
    }

    @Override
    public void inOrRunMeetingRoomResult(RunMeetingRoomResultMessage message) {
        EventBus.getDefault().post(new RunMeetingRoomResultEvent(message));
    }

    @Override
    public void ioDevilRoomResult(DevilIORoomMessage message) {
        EventBus.getDefault().post(new DevilIORoomResultEvent(message));
    }

    @Override
    public void eggRoomOptionResult(EggOptionReMessage message) {
        EventBus.getDefault().post(new EggRoomOptionResultEvent(message));
    }

    @Override
    public void devilOptionResult(DevilGameOperateMessage message) {
        EventBus.getDefault().post(new DevilOptionResultEvent(message));
    }

    @Override
    public void runMeetingOptionResult(RunMeetingOptionReMessage message) {
        EventBus.getDefault().post(new RunMeetingOptionResultEvent(message));
    }

    @Override
    public void runMeetingNotifyResult(RunMeetingRoomNotifyMessage message) {
        EventBus.getDefault().post(new RunMeetingRoomNotifyEvent(message));
    }

    @Override
    public void roomNotify(RoomNotifyEntity result) {
        // Room notifications go through the broadcast path with the entity under
        // EXTRA_ROOMNOTIFYMESSAGE.
        sendBroadcast(new Intent(ACTION_ROOMNOTIFY).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_ROOMNOTIFYMESSAGE, result));
    }

    @Override
    public void devilRoomNotify(DevilBarrageMessage message) {
        // Devil barrage messages take the EventBus path, unlike room notifications, which are
        // broadcast.
        EventBus.getDefault().post(new DevilBarrageEvent(message));
    }

    @Override
    public void roomExtendResult(RoomExtendResultEntity result) {
        sendBroadcast(new Intent(ACTION_ROOMEXTENDMESSAGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_ROOMEXTENDMESSAGE, result));
    }

    @Override
    public void personExtendResult(PersonExtendResultEntity result) {
        // Per-person extend results use their own action and extra key, separate from the room
        // extend results.
        sendBroadcast(new Intent(ACTION_PERSONEXTENDMESSAGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_PERSONEXTENDMESSAGE, result));
    }

    @Override
    public void onConnected(Client client) {
        // Connect and disconnect share one action; EXTRA_CONNECT_STATE tells them apart.
        sendBroadcast(new Intent(ACTION_CONNECTIVITY_CHANGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_CONNECT_STATE, true));
    }

    @Override
    public void onDisConnected(Client client) {
        // With no connection the heartbeat alarm is stopped; it is armed again on the next
        // handshake.
        MPushReceiver.cancelAlarm(this);
        sendBroadcast(new Intent(ACTION_CONNECTIVITY_CHANGE).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_CONNECT_STATE, false));
    }

    @Override
    public void onHandshakeOk(Client client, int heartbeat) {
        Log.v(TAG + "======onHandshakeOk: ", heartbeat + "");
        // The receiver's delay becomes the server heartbeat minus 1000, e.g. 60000 stores 59000.
        MPushReceiver.delay = heartbeat - 1000;
        MPushReceiver.startAlarm(this, 0);
        // Receivers get the raw server heartbeat value, not the reduced delay.
        sendBroadcast(new Intent(ACTION_HANDSHAKE_OK).addCategory(CATEGORY).setPackage(getPackageName())
                .putExtra(EXTRA_HEARTBEAT, heartbeat));
    }
}
