/*
 * Network types with numeric codes 0 to 5; getNetStateCode maps a code back to its constant by
 * linear search.
 */
package com.caltetra.mjzww.nim.event;

/**
 * 对方的网络类型
 */
public enum NetStateCode {
    Unkown(0),
    Wifi(1),
    WWAN(2),
    _2G(3),
    _3G(4),
    _4G(5);

    private int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        // Any code outside 0 to 5 falls back to Unkown instead of failing.
        return Unkown;
    }
}
