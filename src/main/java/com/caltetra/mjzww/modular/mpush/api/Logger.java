package com.caltetra.mjzww.modular.mpush.api;

/**
 * Log sink of the MPush client; the format follows String.format.
 */
public interface Logger {

    void w(String format, Object... args);
}
