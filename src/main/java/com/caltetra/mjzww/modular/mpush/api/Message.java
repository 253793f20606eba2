package com.caltetra.mjzww.modular.mpush.api;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;

/**
 * A packet together with its decoded body.
 */
public interface Message {

    void decodeBody();

    void send();

    Connection getConnection();
}
