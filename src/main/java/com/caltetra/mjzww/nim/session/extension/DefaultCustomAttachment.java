/*
 * Fallback attachment for any type the parser does not recognise, with type fixed at 0. It keeps
 * the data object as raw JSON text and parses that text back when packing.
 */
package com.caltetra.mjzww.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // If parsing throws, null is returned and toJson writes type only.
        try {
            return JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return null;
    }

    public String getContent() {
        return content;
    }
}
