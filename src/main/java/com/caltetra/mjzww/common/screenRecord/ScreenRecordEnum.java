/*
 * Integer codes for whether a session needs screen recording: not needed, required, or preferred.
 */
package com.caltetra.mjzww.common.screenRecord;

public class ScreenRecordEnum {
    //是否录屏
    public static int NOT_RECORD = 0;//不需要录屏
    public static int MUST_RECORD = 1;//必须录屏
    public static int SHOULD_RECORD = 2;//尽量录屏
}
