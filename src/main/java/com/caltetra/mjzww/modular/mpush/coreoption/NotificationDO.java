/*
 * Mutable holder for one pushed notification: an int id, three text fields and a JSON object of
 * extra data. Each field has a plain getter and setter, nothing is checked, and every field stays
 * at its Java default (0 or null) until set.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

import org.json.JSONObject;

/**
 * A notification that a push message carries (MyReceiver reads it from the message's JSON).
 */
public class NotificationDO {
    private int nid;
    private String title;
    private String ticker;
    private String content;
    /**
     * The setter stores this same JSONObject reference and the getter returns it, so changes made
     * through either side are seen by every holder of this object.
     */
    private JSONObject extras;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }
}
