package caltetra.com.coinparty.modular.mpush.api;

import caltetra.com.coinparty.modular.mpush.api.connection.Connection;

/**
 * A packet together with its decoded body.
 */
public interface Message {

    void decodeBody();

    void send();

    Connection getConnection();
}
