/*
 * Handles magic-ball room results by wrapping each packet in a MagicBallIORoomMessage and
 * forwarding it to the client listener's ioMagicBallRoomResult.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallIORoomMessage;

public class MagicBallIORoomHandler extends BaseMessageHandler<MagicBallIORoomMessage> {

    /**
     * Read from ClientConfig.I only once, when this handler is created.
     */
    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public MagicBallIORoomMessage decode(Packet packet, Connection connection) {
        // Always non-null, so the base class always decodes the body and calls handle.
        return new MagicBallIORoomMessage(packet, connection);
    }

    @Override
    public void handle(MagicBallIORoomMessage message) {
        ClientConfig.I.getClientListener().ioMagicBallRoomResult(message);
        logger.w(">>> receive MagicBallIORoomHandler message=%s", message);
    }
}
