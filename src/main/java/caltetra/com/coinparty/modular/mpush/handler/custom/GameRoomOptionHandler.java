/*
 * Handles game-room operation results by wrapping each packet in a UnifiedGameOperateMessage and
 * forwarding it to the client listener's optionGameRoomResult.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;

public class GameRoomOptionHandler extends BaseMessageHandler<UnifiedGameOperateMessage> {

    /**
     * Taken from ClientConfig.I once at construction; later changes to the configured logger do
     * not reach this handler.
     */
    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public UnifiedGameOperateMessage decode(Packet packet, Connection connection) {
        // A fresh message per packet, never null, so the base class always continues.
        return new UnifiedGameOperateMessage(packet, connection);
    }

    @Override
    public void handle(UnifiedGameOperateMessage message) {
        ClientConfig.I.getClientListener().optionGameRoomResult(message);
        logger.w(">>> receive GameRoomOptionHandler message=%s", message);
    }
}
