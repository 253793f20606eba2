// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): result codes that the stand-in reports.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** No IM server can be reached here. */
    public static final int RES_UNREACHABLE = 415;
    public static final int RES_EXCEPTION = 1000;
}
