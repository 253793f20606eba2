/*
 * Handles magic-ball barrage packets by wrapping each in a MagicBallBarrageMessage and forwarding
 * it to the client listener's magicBallRoomNotify.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallBarrageMessage;

public class MagicBallBarrageHandler extends BaseMessageHandler<MagicBallBarrageMessage> {

    /**
     * Fixed at construction from ClientConfig.I; a logger set there afterwards is not picked up.
     */
    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public MagicBallBarrageMessage decode(Packet packet, Connection connection) {
        return new MagicBallBarrageMessage(packet, connection);
    }

    @Override
    public void handle(MagicBallBarrageMessage message) {
        // Logging follows the listener call, so a listener exception means this warning line is
        // never written.
        ClientConfig.I.getClientListener().magicBallRoomNotify(message);
        logger.w(">>> receive MagicBallBarrageHandler message=%s", message);
    }
}
