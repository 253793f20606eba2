package com.caltetra.mjzww.modular.grabdoll.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * The push-coin room's info answer: envelope plus the room's settings in data.
 */
public class PushCoinMsgBean {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 包机剩余时间，毫秒
         */
        public long pushLimitTimeLeft;
        public String experienceCardIds;
        public String pushLimitCardIds;
        public String videoToken;
        public int showPushInvitation;
        public boolean gameCommentSwitch;
        public int pushOutType;
        public int repairStatus;
        public int pushNoticeLinkType;
        /**
         * 包机老板头像
         */
        @JsonAdapter(JSONArrayAdapter.class)
        public JSONArray portraits;
        public PushCoinActivityBean userPushModel;
        public List<PushCoinLinkInfo> linkInfoList;
        private boolean pushNoticeSwitch;
        private String pushNoticeText;
        private String pushNoticeUrl;

        public boolean isPushNoticeSwitch() {
            return pushNoticeSwitch;
        }

        public String getPushNoticeText() {
            return pushNoticeText;
        }

        public void setPushNoticeText(String pushNoticeText) {
            this.pushNoticeText = pushNoticeText;
        }

        public String getPushNoticeUrl() {
            return pushNoticeUrl;
        }

        public void setPushNoticeUrl(String pushNoticeUrl) {
            this.pushNoticeUrl = pushNoticeUrl;
        }
    }

    /**
     * Reads a JSON array into org.json's JSONArray.
     */
    public static class JSONArrayAdapter extends TypeAdapter<JSONArray> {
        @Override
        public void write(JsonWriter out, JSONArray value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.toString());
            }
        }

        @Override
        public JSONArray read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonElement element = JsonParser.parseReader(in);
            try {
                return element.isJsonArray() ? new JSONArray(element.toString()) : null;
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
