/*
 * Gives empty bodies for the Zego room callbacks declared here, so a subclass overrides only the
 * events it needs and the rest are ignored.
 */
package caltetra.com.coinparty.modular.zego;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class AbZegoRoomCallback implements IZegoRoomCallback {
    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {

    }

    /**
     * Empty, so disconnects, reconnects and temporary breaks go unnoticed unless a subclass
     * overrides them.
     */
    @Override
    public void onDisconnect(int errorCode, String roomID) {

    }

    @Override
    public void onReconnect(int errorCode, String roomID) {

    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {

    }

    /**
     * Stream additions and removals are ignored here; a player that follows room streams has to
     * override this.
     */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo info, String roomID) {

    }

    @Override
    public void onTokenWillExpired(String roomID, int remainTimeInSecond) {

    }

    @Override
    public void onNetworkQuality(String userID, int txQuality, int rxQuality) {

    }

    /**
     * A fatal error is ignored as well; a subclass has to override this to react to it.
     */
    @Override
    public void onFatalError(int errorCode) {

    }
}
