package com.caltetra.mjzww.modular.message.contact;

/**
 * The other party of a voice call: its IM account, whether it is the caller (incoming call), and
 * its app user id once known.
 */
public class VoiceCallBean {

    private String otherID;
    private boolean isCaller;
    public String otherUserID;

    public VoiceCallBean(String otherID, boolean isCaller) {
        this.otherID = otherID;
        this.isCaller = isCaller;
    }

    public String getOtherID() {
        return otherID;
    }

    /**
     * The IM account of the other party; on an incoming call (isCaller) it placed the call.
     */
    public String getCaller() {
        return otherID;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public String getOtherUserID() {
        return otherUserID;
    }
}
