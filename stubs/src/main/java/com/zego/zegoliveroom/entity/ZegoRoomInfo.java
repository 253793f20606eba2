// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): room info (type only).
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
}
