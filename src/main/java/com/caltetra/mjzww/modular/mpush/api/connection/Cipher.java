package com.caltetra.mjzww.modular.mpush.api.connection;

/**
 * Body cipher of a session (packet flag 1).
 */
public interface Cipher {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
