// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): the kinds of stream update.
package com.zego.zegoliveroom.constants;

public class ZegoConstants {
    public static class StreamUpdateType {
        public static final int Added = 2001;
        public static final int Deleted = 2002;
    }
}
