// Stand-in for the EChat customer-service SDK (outside service, not served): turns a stored message into a LocalMsg
// (VideoLocalMsg for file type 4) and tells the chat screens of a change by broadcast.
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.content.Intent;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class LocalMsgUtils {

    public static final String EXTRA_DATA = "data";

    public static LocalMsg toLocalMsg(WebSocketMessage webSocketMessage) {
        JSONObject json = JsonUtil.fromJson(webSocketMessage.getData());
        LocalMsg msg = json.optInt("fileType") == 4 ? new VideoLocalMsg() : new LocalMsg();
        for (Field field : msg.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            String name = field.getName();
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(msg, json.optInt(name));
                } else if (type == long.class) {
                    field.setLong(msg, json.optLong(name));
                } else if (type == boolean.class) {
                    field.setBoolean(msg, json.optBoolean(name));
                } else if (type == String.class) {
                    field.set(msg, json.optString(name));
                }
            } catch (IllegalAccessException e) {
                LogUtils.e(e);
            }
        }
        return msg;
    }

    public static void sendBroadcast(String action, String data) {
        Context context = EChatCore.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
