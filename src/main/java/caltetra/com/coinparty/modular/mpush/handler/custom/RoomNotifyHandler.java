/*
 * Handles room notifications by wrapping each packet in a RoomNotifyMessge and passing its
 * converted result to the client listener's roomNotify.
 */
package caltetra.com.coinparty.modular.mpush.handler.custom;

import com.caltetra.mjzww.modular.mpush.api.Logger;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.handler.BaseMessageHandler;
import caltetra.com.coinparty.modular.mpush.message.custom.RoomNotifyMessge;

public class RoomNotifyHandler extends BaseMessageHandler<RoomNotifyMessge> {

    private final Logger logger = ClientConfig.I.getLogger();
    @Override
    public RoomNotifyMessge decode(Packet packet, Connection connection) {
        return new RoomNotifyMessge(packet, connection);
    }

    @Override
    public void handle(RoomNotifyMessge messge) {
        // The listener gets the output of messageToResult, not the message itself, while the log
        // line below prints the raw message.
        ClientConfig.I.getClientListener().roomNotify(messge.messageToResult());
        // type 121 messages are not logged
        if(messge.getType() != 121)
            logger.w(">>> receive RoomNotifyHandler message=%s", messge);
    }
}
