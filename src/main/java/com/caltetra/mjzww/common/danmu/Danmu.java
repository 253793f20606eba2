package com.caltetra.mjzww.common.danmu;

/**
 * One barrage item: its type and its text.
 */
public class Danmu {

    public String type;
    public String content;

    public Danmu(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
