/*
 * Serializable pair holding a file name and a word matched in it, both set by the constructor.
 */
package com.caltetra.mjzww.modular.user.bean;

import java.io.Serializable;

public class HitRecordBean implements Serializable {
    public String hitFileName;
    public String hitWord;

    public HitRecordBean(String fileName, String hitWord) {
        this.hitFileName = fileName;
        this.hitWord = hitWord;
    }
}
