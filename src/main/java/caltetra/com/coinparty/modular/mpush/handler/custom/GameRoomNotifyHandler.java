/*
 * Handles game-room barrage broadcasts by wrapping each packet in a
 * UnifiedGameBarrageBroadcastMessage and passing it to the client listener's notifyGameRoom.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;

public class GameRoomNotifyHandler extends BaseMessageHandler<UnifiedGameBarrageBroadcastMessage> {

    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public UnifiedGameBarrageBroadcastMessage decode(Packet packet, Connection connection) {
        // Never returns null, so every packet reaches decodeBody and then handle.
        return new UnifiedGameBarrageBroadcastMessage(packet, connection);
    }

    @Override
    public void handle(UnifiedGameBarrageBroadcastMessage message) {
        // The listener runs before the warning-level log, so an exception it throws leaves the
        // message unlogged.
        ClientConfig.I.getClientListener().notifyGameRoom(message);
        logger.w(">>> receive GameRoomNotifyHandler message=%s", message);
    }
}
