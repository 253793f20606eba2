package caltetra.com.coinparty.modular.mpush.api;

import caltetra.com.coinparty.modular.mpush.api.connection.Connection;
import caltetra.com.coinparty.modular.mpush.api.protocol.Packet;

/**
 * Handles the packets of one command.
 */
public interface MessageHandler {

    void handle(Packet packet, Connection connection);
}
