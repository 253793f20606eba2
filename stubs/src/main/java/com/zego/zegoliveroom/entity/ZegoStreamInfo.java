// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): a stream in a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
}
