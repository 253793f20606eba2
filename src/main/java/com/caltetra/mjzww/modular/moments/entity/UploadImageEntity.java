/*
 * Holds a response whose data wraps a single list of picture strings under pics; the sample shows
 * that list empty.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

public class UploadImageEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : {"pics":[]}
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {
        public List<String> pics;
    }
}
