// Stand-in for the Zego AVKit SDK (live video, outside service, not served): extra play settings.
package com.zego.zegoavkit2;

public class ZegoStreamExtraPlayInfo {
    public int mode;
    public String[] rtmpUrls;
}
