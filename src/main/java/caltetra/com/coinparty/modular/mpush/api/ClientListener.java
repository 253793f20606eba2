/*
 * Declares the callbacks through which a push client reports connection lifecycle, raw pushes,
 * user session events and decoded game results. The connection callbacks receive the Client
 * itself, so a handler can issue follow-up commands such as handshake or bind on it. The remaining
 * callbacks receive already parsed entity or message objects, one method per game type and result
 * kind. There are no default methods, so an implementer must supply every one.
 */
package caltetra.com.coinparty.modular.mpush.api;

import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowOperateMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;

public interface ClientListener {
    /**
     * 建立连接后回调，在此可进行握手及绑定操作
     *
     * @param client 客户端对象
     */
    void onConnected(Client client);

    void onDisConnected(Client client);

    /**
     * Passes the heartbeat value as an int together with the client, so periodic work can be tied
     * to that client.
     */
    void onHandshakeOk(Client client, int heartbeat);

    /**
     * Content arrives as raw bytes tagged with msgType; decoding them is left to the handler.
     */
    void onReceivePush(Client client, byte[] content, int msgType);

    /**
     * Gets only the device and user ids, with no Client reference.
     */
    void onKickUser(String deviceId, String userId);

    /**
     * A failed bind is still reported here, with success set to false.
     */
    void onBind(boolean success, String userId);

    void onUnbind(boolean success, String userId);

    /**
     * The unified broadcast path, separate from the per-game notify callbacks below.
     */
    void notifyGameRoom(UnifiedGameBarrageBroadcastMessage message);

    void inOrOutRoomResult(RoomStatusEntity entity);

    void roomNotify(RoomNotifyEntity entity);

    void onReceiveOptionMachine(OptionResultEntity grabDollBean);

    void personExtendResult(PersonExtendResultEntity entity);

    void roomExtendResult(RoomExtendResultEntity entity);

    void ioGameRoomResult(UnifiedGameRoomResultMessage bagRespMessage);

    void optionGameRoomResult(UnifiedGameOperateMessage GameOperateMessage);

    void gemGameOptionResult(GemGameOperateMessage message);

    void gemGameRoomNotify(GemGameBarrageMessage message);

    /**
     * Shares its name with Client.ioMagicBallRoomResult but takes a message object, so a class
     * implementing both interfaces gets two overloads.
     */
    void ioMagicBallRoomResult(MagicBallIORoomMessage message);

    void magicBallOptionResult(MagicBallOperateMessage message);

    void magicBallRoomNotify(MagicBallBarrageMessage message);

    void ioGemGameRoomResult(GemGameIORoomMessage message);

    /**
     * The devil and coin cow callbacks each come as a set of three: room entry result, room notify
     * and option result.
     */
    void ioDevilRoomResult(DevilIORoomMessage message);

    void devilRoomNotify(DevilBarrageMessage message);

    void devilOptionResult(DevilGameOperateMessage message);

    void coinCowRoomNotify(CoinCowBarrageMessage message);

    void coinCowOptionResult(CoinCowOperateMessage message);

    void ioCoinCowRoomResult(CoinCowIORoomMessage message);
}
