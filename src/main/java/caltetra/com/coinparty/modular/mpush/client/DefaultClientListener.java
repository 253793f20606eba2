/*
 * Implements ClientListener as the bridge from the MPush client to the UI. Connection and session
 * callbacks only write a warning-level log line, and each game result callback posts one object on
 * the default EventBus. Some results are wrapped in an event class, while the magic ball messages,
 * the devil messages and the coin cow option and room messages are posted as the message object
 * itself, so a subscriber must take the exact type posted here. EventBus delivers on the posting
 * thread unless the subscriber asks for another mode, as MagicBallAct does with ThreadMode.MAIN.
 */
package caltetra.com.coinparty.modular.mpush.client;

import org.greenrobot.eventbus.EventBus;

import caltetra.com.coinparty.modular.arcadegame.event.IoGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.NotifyGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.OptionGameRoomEvent;
import caltetra.com.coinparty.modular.coinCowGame.event.CoinCowBarrageEvent;
import caltetra.com.coinparty.modular.gemGame.event.GemGameBarrageEvent;
import caltetra.com.coinparty.modular.gemGame.event.GemGameOptionResultEvent;
import caltetra.com.coinparty.modular.gemGame.event.GemGameRoomResultEvent;
import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import caltetra.com.coinparty.modular.grabdoll.event.IORoomResultEvent;
import caltetra.com.coinparty.modular.grabdoll.event.OptionMachineResultEvent;
import caltetra.com.coinparty.modular.grabdoll.event.PersonExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.mpush.api.Client;
import caltetra.com.coinparty.modular.mpush.api.ClientListener;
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

/**
 * Hands every result the server pushes to the screens as an EventBus event. Results that no
 * present screen subscribes to are only logged.
 */
public class DefaultClientListener implements ClientListener {

    /**
     * Both the label and the value go through %s, so a null value prints as null.
     */
    private void log(String what, Object message) {
        ClientConfig.I.getLogger().w("<<< %s %s", what, message);
    }

    /**
     * CoreOptionUtil calls this method, onDisConnected and onHandshakeOk with a null client.
     */
    @Override
    public void onConnected(Client client) {
        log("connected", "");
    }

    @Override
    public void onDisConnected(Client client) {
        log("disconnected", "");
    }

    @Override
    public void onHandshakeOk(Client client, int heartbeat) {
        log("handshake ok, heartbeat", heartbeat);
    }

    /**
     * Only the message type is logged; the content bytes are dropped.
     */
    @Override
    public void onReceivePush(Client client, byte[] content, int msgType) {
        log("push", msgType);
    }

    /**
     * The device id argument is ignored, and only the user id reaches the log.
     */
    @Override
    public void onKickUser(String deviceId, String userId) {
        log("kick", userId);
    }

    /**
     * The success flag is folded into the label, giving lines such as "bind true" followed by the
     * user id.
     */
    @Override
    public void onBind(boolean success, String userId) {
        log("bind " + success, userId);
    }

    @Override
    public void onUnbind(boolean success, String userId) {
        log("unbind " + success, userId);
    }

    @Override
    public void notifyGameRoom(UnifiedGameBarrageBroadcastMessage message) {
        EventBus.getDefault().post(new NotifyGameRoomEvent(message));
    }

    /**
     * CoreOptionUtil sends both ROOM_IO and PUSH_COIN_IO_ROOM results here, so subscribers to
     * IORoomResultEvent see claw machine and coin pusher rooms alike and must tell them apart from
     * the entity.
     */
    @Override
    public void inOrOutRoomResult(RoomStatusEntity entity) {
        EventBus.getDefault().post(new IORoomResultEvent(entity));
    }

    @Override
    public void roomNotify(RoomNotifyEntity entity) {
        EventBus.getDefault().post(new RoomNotifyEvent(entity));
    }

    /**
     * Receives both ROOM_OPTION and PUSH_COIN_OPTION answers from CoreOptionUtil, wrapped alike as
     * OptionMachineResultEvent.
     */
    @Override
    public void onReceiveOptionMachine(OptionResultEntity grabDollBean) {
        EventBus.getDefault().post(new OptionMachineResultEvent(grabDollBean));
    }

    @Override
    public void personExtendResult(PersonExtendResultEntity entity) {
        EventBus.getDefault().post(new PersonExtendEvent(entity));
    }

    @Override
    public void roomExtendResult(RoomExtendResultEntity entity) {
        EventBus.getDefault().post(new RoomExtendEvent(entity));
    }

    @Override
    public void ioGameRoomResult(UnifiedGameRoomResultMessage bagRespMessage) {
        EventBus.getDefault().post(new IoGameRoomEvent(bagRespMessage));
    }

    @Override
    public void optionGameRoomResult(UnifiedGameOperateMessage GameOperateMessage) {
        EventBus.getDefault().post(new OptionGameRoomEvent(GameOperateMessage));
    }

    /**
     * Each of the three gem game callbacks, this one included, wraps its message in its own event
     * class.
     */
    @Override
    public void gemGameOptionResult(GemGameOperateMessage message) {
        EventBus.getDefault().post(new GemGameOptionResultEvent(message));
    }

    @Override
    public void gemGameRoomNotify(GemGameBarrageMessage message) {
        EventBus.getDefault().post(new GemGameBarrageEvent(message));
    }

    /**
     * Posted unwrapped: MagicBallAct subscribes to MagicBallIORoomMessage directly and filters by
     * room id.
     */
    @Override
    public void ioMagicBallRoomResult(MagicBallIORoomMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * Also posted unwrapped; MagicBallAct's second onEvent takes this type and acts on its result
     * and operate codes.
     */
    @Override
    public void magicBallOptionResult(MagicBallOperateMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void magicBallRoomNotify(MagicBallBarrageMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void ioGemGameRoomResult(GemGameIORoomMessage message) {
        EventBus.getDefault().post(new GemGameRoomResultEvent(message));
    }

    /**
     * Devil room messages are posted unwrapped too, so their subscribers take the message classes
     * themselves.
     */
    @Override
    public void ioDevilRoomResult(DevilIORoomMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void devilRoomNotify(DevilBarrageMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void devilOptionResult(DevilGameOperateMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * Unlike the other coin cow callbacks, the barrage is wrapped, in CoinCowBarrageEvent.
     */
    @Override
    public void coinCowRoomNotify(CoinCowBarrageMessage message) {
        EventBus.getDefault().post(new CoinCowBarrageEvent(message));
    }

    @Override
    public void coinCowOptionResult(CoinCowOperateMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void ioCoinCowRoomResult(CoinCowIORoomMessage message) {
        EventBus.getDefault().post(message);
    }
}
