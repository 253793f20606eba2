/*
 * Keeps the MPush client's settings in one shared instance, I, whose setters return it so calls
 * chain. MPushClient reads the address, public key, device id and versions from it on each connect
 * attempt, and sends every callback to its listener, so these values must be set before the client
 * starts.
 */
package com.caltetra.mjzww.modular.mpush.client;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.api.Logger;

/**
 * Settings of the MPush client, filled by MPush.checkInit: the server address (host:port, from the
 * push-address query stored by UserUtils.setServerProtocol), the server's RSA public key
 * (Constans.MPUSH_PUBLIC_KEY), the device and the listener.
 */
public final class ClientConfig {
    public static final ClientConfig I = new ClientConfig();

    private ClientListener clientListener;
    /**
     * Formats with String.format and hands the text to Log.v under the tag MPush; no setter
     * replaces it.
     */
    private Logger logger = (format, args) -> Log.v("MPush", String.format(format, args));
    private int compressLimit = 10240;
    /**
     * Read as host:port: MPushClient splits it at the last colon, and skips connecting when the
     * colon is missing or first or the port isn't a number.
     */
    private String serverAddress;
    private String publicKey;
    private String deviceId;
    /**
     * Taken once from Build.VERSION.RELEASE when the class loads; there is no setter.
     */
    private String osVersion = android.os.Build.VERSION.RELEASE;
    private String clientVersion;

    public ClientListener getClientListener() {
        return clientListener;
    }

    /**
     * MPushClient calls the returned listener without a null check.
     */
    public ClientConfig setClientListener(ClientListener clientListener) {
        this.clientListener = clientListener;
        return this;
    }

    public Logger getLogger() {
        return logger;
    }

    public int getCompressLimit() {
        return compressLimit;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public ClientConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public ClientConfig setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ClientConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public ClientConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }
}
