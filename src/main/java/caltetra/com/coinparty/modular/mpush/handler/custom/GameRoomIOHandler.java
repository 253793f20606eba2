/*
 * Handles game-room result packets by wrapping each in a UnifiedGameRoomResultMessage and
 * forwarding it to the client listener's ioGameRoomResult.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;

public class GameRoomIOHandler extends BaseMessageHandler<UnifiedGameRoomResultMessage> {

    /**
     * Read once from ClientConfig.I when the handler is built, so a logger swapped in later is not
     * seen by this instance.
     */
    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public UnifiedGameRoomResultMessage decode(Packet packet, Connection connection) {
        // Always returns a new message, so the base class never skips the packet.
        return new UnifiedGameRoomResultMessage(packet, connection);
    }

    @Override
    public void handle(UnifiedGameRoomResultMessage message) {
        ClientConfig.I.getClientListener().ioGameRoomResult(message);
        logger.w(">>> receive GameRoomIOHandler message=%s", message);
    }
}
