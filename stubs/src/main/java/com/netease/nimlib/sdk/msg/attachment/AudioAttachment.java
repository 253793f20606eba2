// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): an audio attachment.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    protected long duration;

    public long getDuration() {
        return duration;
    }

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        super.putFields(json);
        json.put("dur", duration);
    }
}
