package com.caltetra.mjzww.modular.mpush.api;

import java.nio.charset.Charset;

/**
 * Shared constants of the MPush client.
 */
public interface Constants {
    Charset UTF_8 = Charset.forName("UTF-8");

    byte[] EMPTY_BYTES = new byte[0];
}
