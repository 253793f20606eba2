package com.caltetra.mjzww.modular.mpush.api;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;

/**
 * Handles the packets of one command.
 */
public interface MessageHandler {

    void handle(Packet packet, Connection connection);
}
