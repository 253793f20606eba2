// Stand-in for the Pano RTC SDK (live video, outside service, not served): result codes and enums.
package com.pano.rtc.api;

public class Constants {

    public enum QResult {
        OK, NetworkError
    }

    public enum QualityRating {
        Unavailable(0), VeryBad(1), Poor(2), Good(3), Excellent(4);

        private final int value;

        QualityRating(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VideoProfileType {
        Lowest, Low, Standard, HD720, HD1080
    }

    public enum UserLeaveReason {
        Normal, Dropped
    }

    public enum MediaSubscribeResult {
        Success, Failed
    }
}
