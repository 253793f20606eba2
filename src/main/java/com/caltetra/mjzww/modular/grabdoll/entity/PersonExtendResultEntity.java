/*
 * Holds one pushed per-user message: who it concerns, two single-byte codes and the text content.
 * Accessors and toString are its only methods.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;

/**
 * A message pushed by the MPush server to one user: its result code, the user it concerns and the content.
 */
public class PersonExtendResultEntity implements Serializable {

    private String userId;

    /**
     * Option and result are stored as bytes, so any value must lie within -128 to 127.
     */
    private byte option;

    private byte result;

    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte getOption() {
        return option;
    }

    public void setOption(byte option) {
        this.option = option;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Null string fields print as the word null inside the quotes, because Java string
        // concatenation turns null into "null".
        return "PersonExtendResultEntity{userId='" + userId + '\'' +
                ", option=" + option +
                ", result=" + result +
                ", content='" + content + '\'' +
                '}';
    }
}
