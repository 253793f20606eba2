/*
 * Turns custom-attachment JSON of the form {type, data} into attachment objects and builds that
 * form back. parse picks a subclass by the type number, defaulting to DefaultCustomAttachment, and
 * then hands it the data object. packData writes the same shape and is what
 * CustomAttachment.toJson relies on.
 */
package com.caltetra.mjzww.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Demo自定义消息
 * <p/>
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Any exception is swallowed. If it happens before a subclass is chosen, for example null
        // JSON or a missing type whose null Integer gets unboxed, null is returned; a failure
        // inside fromJson still returns the chosen attachment.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.giftwawa:
                    attachment = new CustomGiftWawaAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {

        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // The data key is left out when data is null, so a later parse passes null to fromJson and
        // no subclass fields are filled.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
