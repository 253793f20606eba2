// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): video settings at a preset level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private final int level;

    public ZegoAvConfig(int level) {
        this.level = level;
    }
}
