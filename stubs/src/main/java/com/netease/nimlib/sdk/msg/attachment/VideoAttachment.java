// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a video attachment.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    protected int width;
    protected int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        super.putFields(json);
        json.put("w", width);
        json.put("h", height);
    }
}
