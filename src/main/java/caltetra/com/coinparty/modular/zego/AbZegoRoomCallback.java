package caltetra.com.coinparty.modular.zego;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Empty implementations of every room callback, so subclasses override only the events they
 * handle. Errors, kick-outs and disconnects are ignored otherwise.
 */
public class AbZegoRoomCallback implements IZegoRoomCallback {
    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onKickOut(int i, String s, String s1) {

    }

    @Override
    public void onDisconnect(int i, String s) {

    }

    @Override
    public void onReconnect(int i, String s) {

    }

    @Override
    public void onTempBroken(int i, String s) {

    }

    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

    }

    @Override
    public void onTokenWillExpired(String s, int i) {

    }

    @Override
    public void onNetworkQuality(String s, int i, int i1) {

    }

    @Override
    public void onFatalError(int i) {

    }
}
