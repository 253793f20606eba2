/*
 * Handles an incoming push payload. Gson parses the JSON into a PushObj, and the code branches on
 * sendType. Account, coin, logistics and expiry types show a system notification and post
 * CommonEvent(1). System notices post events 1 and 8, daily tasks post 2, and activity and social
 * types post 8. Unlisted types are only logged. The notification opens MainActivity with the push
 * title and url as extras. testPush sends a fixed payload through ApplicationEntrance.sendMessage.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ConvertUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.thirdPart.entity.PushObj;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * One channel id for every notice; together with notify id 0, each new notice replaces the one
     * already shown.
     */
    private static final String CHANNEL_ID = "1";
    private static final String CHANNEL_NAME = "channel_name";

    public static void openPush(Context context, JSONObject data) {

        // Any parse or dispatch failure, including a null data object, lands in the catch, so the
        // log lines below are skipped.
        try {

            Gson gson = new Gson();
            String objStr = data.toString();
            // The JSONObject is turned back into text so Gson can map it onto PushObj's fields.
            PushObj obj = gson.fromJson(objStr, new TypeToken<PushObj>() {}.getType());

            int sendType = obj.getSendType();

            if (sendType == PushObj.SendType.REBATES.getValue() || sendType == PushObj.SendType.FIFT_COINS.getValue() ||
                    sendType == PushObj.SendType.LOGISTICS.getValue() || sendType == PushObj.SendType.FIRST_LOGIN.getValue() ||
                    sendType == PushObj.SendType.RECHARGE_NOT_LOGGED.getValue() || sendType == PushObj.SendType.UNRECHARGE_NOT_LOGGED.getValue() ||
                    sendType == PushObj.SendType.EXPIRY_DATE.getValue()) {
                PushUtil.sendDefaultNotice(context, obj);
                PushUtil.sendBroadCast();
            } else if (sendType == PushObj.SendType.SYSTEM.getValue()) { //系统公告
                PushUtil.sendBroadCast();
                EventBus.getDefault().post(new CommonEvent(8));

            } else if (sendType == PushObj.SendType.DAILY_TASK.getValue()) {

                EventBus.getDefault().post(new CommonEvent(2));

            } else if (sendType == PushObj.SendType.ACTIVITY.getValue() || sendType == PushObj.SendType.PRESENT_CARD.getValue() ||
                       sendType == PushObj.SendType.MOMENT_COMMENT.getValue() || sendType == PushObj.SendType.REPLY_COMMENT.getValue() ||
                       sendType == PushObj.SendType.MOMENT_PRAISE.getValue()) { //活动
                EventBus.getDefault().post(new CommonEvent(8));
            }

            // Logged only after dispatch succeeds, for every sendType including unlisted ones.
            Log.v(TAG, "openPush object: " + data.toString());
            Log.v(TAG, "openPush sendType: " + sendType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Posts an EventBus event rather than an Android broadcast; listeners subscribe to
     * CommonEvent.
     */
    private static void sendBroadCast() {
        EventBus.getDefault().post(new CommonEvent(1));
    }


    /**
     * Wraps a fixed JSON payload in a Message and passes it to ApplicationEntrance.sendMessage,
     * which exercises the same path a real push takes without a server.
     */
    public static void testPush() {
        String str = "{\"appType\":0,\"body\":\"rttt\",\"data\":\"{\\\"appType\\\":0,\\\"content\\\":\\\"rttt\\\",\\\"forward\\\":\\\"forward://RechargeConfig\\\",\\\"jumpType\\\":0,\\\"jumpUrl\\\":\\\"\\\",\\\"needPush\\\":1,\\\"sendMode\\\":1,\\\"sendScope\\\":2,\\\"title\\\":\\\"111\\\",\\\"userIds\\\":\\\"TTJFQY\\\"}\",\"sendType\":1,\"title\":\"111\",\"type\":2,\"url\":\"\"}";
        try {
            JSONObject object = new JSONObject(str);
            Log.e(TAG, "testPush: url  "+object.optString("url"));
            Message message = new Message();
            message.obj = object;
            ApplicationEntrance.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void sendDefaultNotice(@NonNull Context context, PushObj obj) {
        initNotifyManager(context, obj);
    }


    private static void initNotifyManager(@NonNull Context context, PushObj entity) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // NEW_TASK is needed because the context may not be an Activity when a push arrives.
        Intent targetIntent = new Intent(context, MainActivity.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        targetIntent.putExtra("push_title", entity.getTitle());
        targetIntent.putExtra("push_url", entity.getUrl());

        // Request code 0 with FLAG_UPDATE_CURRENT makes all notices share one PendingIntent, so
        // the title and url extras are overwritten by the latest push.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from Android O. Creating an existing id again does not reset
        // settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setBypassDnd(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);//设置指示灯
            notificationChannel.setLightColor(Color.RED);
            // SECRET hides the notice entirely on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(ConvertUtil.NVL(entity.getTitle(), "\u76f2\u76d2\u626d\u86cb"));
        builder.setContentText(ConvertUtil.NVL(entity.getBody(), ""));
        builder.setSmallIcon(R.drawable.iv_logo_yiyuan);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);//默认通知方式：震动
        // The pattern waits 100 ms, vibrates 200 ms, then pauses 100 ms, replacing the default
        // vibration set above.
        builder.setVibrate(new long[]{100, 200, 100});
        // The notice dismisses itself when tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        if (notificationManager != null) {
            notificationManager.notify(0, builder.build());
        }
    }


}
