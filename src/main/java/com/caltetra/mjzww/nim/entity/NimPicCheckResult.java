/*
 * Result shape for a picture check: error code and text, a string list and a success flag.
 */
package com.caltetra.mjzww.nim.entity;

import java.util.List;

public class NimPicCheckResult {
    public String errorCode;
    public String errorInfo;
    public List<String> data;
    public boolean success;


    public NimPicCheckResult() {
    }
}
