/*
 * Handles magic-ball operation results by wrapping each packet in a MagicBallOperateMessage and
 * forwarding it to the client listener's magicBallOptionResult.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallOperateMessage;

public class MagicBallOptionHandler extends BaseMessageHandler<MagicBallOperateMessage> {

    /**
     * Bound once at construction; the handler keeps this logger even if ClientConfig.I later
     * returns another.
     */
    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public MagicBallOperateMessage decode(Packet packet, Connection connection) {
        return new MagicBallOperateMessage(packet, connection);
    }

    @Override
    public void handle(MagicBallOperateMessage message) {
        // Runs before logging, so an exception here skips the warning line below.
        ClientConfig.I.getClientListener().magicBallOptionResult(message);
        logger.w(">>> receive MagicBallOptionHandler message=%s", message);
    }
}
