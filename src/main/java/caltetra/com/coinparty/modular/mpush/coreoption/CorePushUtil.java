/*
 * Keeps one shared front for game-room requests on top of CoreOptionUtil, created on first use and
 * reused afterwards. Arcade room enter/leave and operation requests are built here as messages on
 * the core's current connection and sent at once. Gem and coin cow room requests and the push
 * checks go straight to the core. The session check answers on the caller's thread when the core
 * already reports the client enabled; otherwise it passes a callback to the core's withClient and
 * reposts that result on the main thread.
 */
package caltetra.com.coinparty.modular.mpush.coreoption;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;

/**
 * Game-room requests of the arcade, gem and coin cow screens, sent over CoreOptionUtil's
 * connection.
 */
public class CorePushUtil {
    /**
     * Set by the first getInstance call and kept afterwards, so the Context of later calls is not
     * used.
     */
    private static CorePushUtil sInstance;
    private final CoreOptionUtil mCore;
    /**
     * Bound to the main looper, so the result of withClient always reaches the listener on the UI
     * thread, whatever thread reports it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads making the first call at the same time still end up sharing
     * one instance.
     */
    public static synchronized CorePushUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CorePushUtil(CoreOptionUtil.getInstance(context));
        }
        return sInstance;
    }

    private CorePushUtil(CoreOptionUtil core) {
        mCore = core;
    }

    public void checkMpush(Context context) {
        mCore.checkMpush(context);
    }

    public void checkUnBindUser() {
        mCore.checkUnBindUser();
    }

    /**
     * Connects when needed and tells the listener, on the main thread, whether the session is up.
     */
    public void isClientEnableWithRunnable(final MMTcpConnection.OnReconnectionResultListener listener) {
        // Fast path: the listener runs synchronously on the calling thread, not posted, and
        // withClient is not called.
        if (mCore.isClientEnable()) {
            listener.onReconnectionResult(true);
            return;
        }
        mCore.withClient(null, ok -> mMainHandler.post(() -> listener.onReconnectionResult(ok)));
    }

    public void inOrOutGameRoom(byte action, int roomId, int gameType, String expand) {
        // The message is tied to whichever connection the core holds when this runs.
        UnifiedGameRoomResultMessage message = new UnifiedGameRoomResultMessage(mCore.getConnection());
        // The action byte travels in the option field; entering and leaving differ only in this
        // value.
        message.option = action;
        message.roomId = roomId;
        // The game type is sent as the machine type.
        message.machineType = gameType;
        message.expand = expand;
        message.send();
    }

    public void optGameRoom(byte operate, int roomId, int gameType, String position, String expand) {
        // Same pattern as inOrOutGameRoom, with a seat position added.
        UnifiedGameOperateMessage message = new UnifiedGameOperateMessage(mCore.getConnection());
        message.operate = operate;
        message.roomId = roomId;
        message.machineType = gameType;
        message.position = position;
        message.expand = expand;
        message.send();
    }

    public void inOrOutGemRoom(byte opType, int roomId, String extend) {
        mCore.inOrOutGemRoom(opType, roomId, extend);
    }

    public void inOrOutCoinCowRoom(byte opType, int roomId, String mac, String extend) {
        mCore.inOrOutCoinCowRoom(opType, roomId, mac, extend);
    }
}
