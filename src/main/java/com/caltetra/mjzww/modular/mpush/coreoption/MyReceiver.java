/*
 * Receives the push client's broadcasts and routes each one by its action string. Plain push
 * messages are acknowledged when they carry an id, parsed from JSON and shown as system
 * notifications whose tap intent is addressed back to this same receiver. Connection, bind,
 * machine-control, room-status, room-notify and room-extend broadcasts are forwarded as EventBus
 * events. Person-extend broadcasts refresh the user profile, post a membership event, or record an
 * audio review result. The receiver keeps no fields of its own beyond constants, but it writes the
 * shared static CommUtils.commentSwitch and per-URL entries in UserPreferences.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.OptionResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PersonExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.event.IORoomResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.OptionMachineResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomExtendEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.mpush.android.MPush;
import com.caltetra.mjzww.modular.mpush.android.Notifications;
import com.caltetra.mjzww.modular.mpush.api.Constants;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.event.NimAudioCheckEvent;
import com.caltetra.mjzww.nim.utils.UserPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver mpush";
    private static final boolean isToast = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch calls equals on the constant, so a null action matches no branch and the
        // broadcast is ignored.
        if ("com.mpush.MESSAGE_RECEIVED".equals(intent.getAction())) {//通知事件
            //处理透传消息
            byte[] content = intent.getByteArrayExtra("push_message");
            // A missing id defaults to 0, which skips the acknowledgement below.
            int message_id = intent.getIntExtra("push_message_id", 0);
            // The ack is sent before the payload is checked, so the server gets its reply even
            // when the body is empty or fails to parse.
            if (message_id > 0) {//服务器需要应答
                MPush.I.ack(message_id);
            }
            if (content != null && content.length > 0) {
                String text = new String(content, Constants.UTF_8);
                if (!TextUtils.isEmpty(text)) {
                    // fromJson returns null on any parse failure, and then no notification is
                    // shown.
                    NotificationDO notification = fromJson(text);
                    if (notification != null) {
                        // build intent
                        Intent openIntent = new Intent(context, MyReceiver.class);
                        openIntent.setAction("com.mpush.NOTIFICATION_OPENED");
                        if (notification.getExtras() != null) {
                            // The extras are passed as their JSON text because JSONObject is
                            // neither Serializable nor Parcelable and cannot go into an Intent
                            // extra directly.
                            openIntent.putExtra("my_extra", notification.getExtras().toString());//附加参数extra
                        }
                        // 填充默认值
                        if (TextUtils.isEmpty(notification.getTitle())) {
                            notification.setTitle("MPush");
                        }
                        if (TextUtils.isEmpty(notification.getTicker())) {
                            notification.setTicker(notification.getTitle());
                        }
                        if (TextUtils.isEmpty(notification.getContent())) {
                            notification.setContent(notification.getTitle());
                        }
                        Notifications.I.notify(notification, openIntent);
                    }
                }
            }
        } else if ("com.mpush.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击事件
            // 清除通知栏
            Notifications.I.clean(intent);
            intent.getStringExtra("my_extra");
        } else if ("com.mpush.KICK_USER".equals(intent.getAction())) {//被踢下线

        } else if ("com.mpush.BIND_USER".equals(intent.getAction())) {//绑定用户[返回事件]
            // Only an explicit true bind_ret yields BIND; false or a missing extra is reported as
            // UNBIND.
            EventBus.getDefault().post(new CommonEvent(intent.getBooleanExtra("bind_ret", false) ? CommonEvent.BIND : CommonEvent.UNBIND));
        } else if ("com.mpush.UNBIND_USER".equals(intent.getAction())) {//解绑定[返回事件]

        } else if ("com.mpush.CONNECTIVITY_CHANGE".equals(intent.getAction())) {//连接状态变化时
            boolean isConnected = intent.getBooleanExtra("connect_state", false);
            Log.v(TAG, "" + (isConnected ? "MPUSH连接建立成功" : "MPUSH连接断开"));
            // A missing connect_state extra is treated as a disconnect.
            EventBus.getDefault().post(new CommonEvent(intent.getBooleanExtra("connect_state", false) ? CommonEvent.CONNECTED : CommonEvent.DISCONNECT));
        } else if ("com.mpush.HANDSHAKE_OK".equals(intent.getAction())) {//握手成功
            Log.v(TAG, "MPUSH握手成功, 心跳:" + intent.getIntExtra("heartbeat", 0));
        } else if ("com.mpush.optionmessage".equals(intent.getAction())) {//操控机器反馈
            // getSerializableExtra returns null when the extra is absent, and that null is wrapped
            // in the event as is, so subscribers need to check it.
            OptionResultEntity result = (OptionResultEntity) intent.getSerializableExtra("optionMessage");
            EventBus.getDefault().post(new OptionMachineResultEvent(result));
        } else if ("com.mpush.ioroommessage".equals(intent.getAction()) || "com.mpush.ioroom.egg.message".equals(intent.getAction())) {//房间状态反馈
            // The normal and egg room-status actions share one extra key and one event type.
            RoomStatusEntity result = (RoomStatusEntity) intent.getSerializableExtra("ioroommessage");
            EventBus.getDefault().post(new IORoomResultEvent(result));
        } else if ("com.mpush.roomnotifymessage".equals(intent.getAction())) {//房间通知

            // A null entity is passed on here; doRoomNotifyMessage drops it.
            RoomNotifyEntity result = (RoomNotifyEntity) intent.getSerializableExtra("roomnotifymessage");
            //房间通知
            doRoomNotifyMessage(result);
        } else if ("com.mpush.roomEXTENDmessage".equals(intent.getAction())) {//房间状态发生改变

            RoomExtendResultEntity result = (RoomExtendResultEntity) intent.getSerializableExtra("roomEXTENDmessage");
            //房间状态发生改变
            EventBus.getDefault().post(new RoomExtendEvent(result));
        } else if ("com.mpush.personEXTENDmessage".equals(intent.getAction())) {//用户状态发生改变

            // FORBIDEM_UPDATE refreshes the profile only when it targets the signed-in user; one
            // for another user falls to the last branch, where doNimAudioMessage drops it on its
            // user check. CARD_EXPIRED is posted with no user check.
            PersonExtendResultEntity result = (PersonExtendResultEntity) intent.getSerializableExtra("personEXTENDmessage");
            //用户状态发生改变
            if (result.getResult() == PersonExtendResultEnum.FORBIDEM_UPDATE && result.getUserId().equals(UserUtils.getUserId(context))) {
                //重新获取用户信息
                UserServerAPI.getUserInfo(context, null);
            } else if (result.getResult() == PersonExtendResultEnum.CARD_EXPIRED) {//会员到期通知
                EventBus.getDefault().post(new CommonEvent(CommonEvent.RECOMMEND_CARD_EXPIRED));//会员刷新
            } else {//云信推送
                // Every other code, SYSTEM_ERROR included, ends here, but only codes 4 and 5 store
                // anything.
                doNimAudioMessage(context, result);
            }
        }
    }

    /**
     * Handles the comment-switch type itself by parsing the first delimited field of the message
     * as an int into the static CommUtils.commentSwitch, which is never posted as an event. Every
     * other non-null type is forwarded as a RoomNotifyEvent, and null input is dropped.
     */
    private void doRoomNotifyMessage(RoomNotifyEntity result) {
        if (result != null) {
            if (result.getType() == RoomNotifyResultEnum.MSG_ROOM_COMMENT_SWITCH) {//聊天开关
                String content = result.getMessage();
                if (!StringUtil.isEmpty(content)) {
                    String[] msgStrs = content.split(Constans.BARRAGE_SPLITE_REGEX);
                    CommUtils.commentSwitch = NumberUtils.getIntValue(msgStrs[0]);
                }
            } else {
                EventBus.getDefault().post(new RoomNotifyEvent(result));
            }
        }
    }

    /**
     * Acts only for the signed-in user and a non-null content. The first delimited field of
     * content is the audio URL, used as the preference key: it is saved as "normal" for code 4 and
     * "nim_fail" for code 5. The NimAudioCheckEvent is posted whenever content is present, even
     * for codes where nothing was saved.
     */
    private void doNimAudioMessage(Context context, PersonExtendResultEntity result) {
        if (result == null || !UserUtils.getUserId(context).equals(result.getUserId())) {
            return;
        }
        byte mResult = result.getResult();
        String mContent = result.getContent();
        if (mContent != null) {
            String[] dataStrs = mContent.split(Constans.BARRAGE_SPLITE_REGEX);
            String mAudioUrl = dataStrs[0];
            if (mResult == PersonExtendResultEnum.NIM_AUDIO_MSG_CHECK_SUS) {
                UserPreferences.saveString(mAudioUrl, "normal");
            } else if (mResult == PersonExtendResultEnum.NIM_AUDIO_MSG_CHECK_FAIL) {
                UserPreferences.saveString(mAudioUrl, "nim_fail");
            }
            EventBus.getDefault().post(new NimAudioCheckEvent());
        }
    }

    /**
     * The payload is nested: the outer object's "content" field holds another JSON document as a
     * string, and the notification fields come from that inner object. A missing outer content
     * becomes an empty string, whose parsing throws and so yields null. Missing inner text fields
     * become empty strings, a missing nid becomes 1, and a missing or non-object extras becomes
     * null.
     */
    private NotificationDO fromJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            String body = root.optString("content");
            JSONObject bodyObject = new JSONObject(body);
            NotificationDO notification = new NotificationDO();
            notification.setContent(bodyObject.optString("content"));
            notification.setTitle(bodyObject.optString("title"));
            notification.setTicker(bodyObject.optString("ticker"));
            notification.setNid(bodyObject.optInt("nid", 1));
            notification.setExtras(bodyObject.optJSONObject("extras"));
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
