package com.caltetra.mjzww.modular.mpush.api;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;

/**
 * The MPush client: one TCP connection, its handshake, user binding and heartbeat. Room requests are
 * messages sent on getConnection() once isRunning().
 */
public interface Client {

    void start();

    /**
     * Closes the connection; start() connects again.
     */
    void stop();

    /**
     * Closes the connection and ends the client's threads.
     */
    void destroy();

    /**
     * Connected and the handshake answered.
     */
    boolean isRunning();

    /**
     * A heartbeat, or a reconnect when the link fell.
     */
    boolean healthCheck();

    void onNetStateChange(boolean connected);

    void bindUser(String userId, String tags);

    void unbindUser();

    void ack(int messageId);

    Connection getConnection();
}
