// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): play quality.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public int quality;
}
