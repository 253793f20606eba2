// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a file attachment of a received message.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected long size;
    protected String extension;

    public String getThumbPath() {
        return thumbPath;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    protected void putFields(JSONObject json) throws JSONException {
        json.put("url", url);
        json.put("size", size);
        json.put("ext", extension);
        if (path != null) {
            json.put("path", path);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            putFields(json);
        } catch (JSONException e) {
            // fields are plain values
        }
        return json.toString();
    }
}
