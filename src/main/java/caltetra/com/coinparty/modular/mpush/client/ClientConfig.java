/*
 * Holds the MPush client's settings in one shared instance, I, with chained setters. The server
 * address and public key are not fields here: they are read from and written to static fields of
 * Constans, so code reading Constans directly sees changes made through this class.
 */
package caltetra.com.coinparty.modular.mpush.client;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.api.Logger;

/**
 * Settings of the MPush client. The server address (host:port) is Constans.SERVER_PROTOCOL_URL,
 * which CoreOptionUtil fills from the push-address query (HttpApi.getSocketAddress on
 * Constans.TCP_URL); the server's RSA public key is Constans.MPUSH_PUBLIC_KEY.
 */
public final class ClientConfig {
    public static final ClientConfig I = new ClientConfig();

    private ClientListener clientListener;
    /**
     * The logger formats with String.format and writes at error level under the tag MPush. A
     * format that does not match its args throws IllegalFormatException.
     */
    private Logger logger = (format, args) -> Log.e("MPush", String.format(format, args));
    private int compressLimit = 10240;
    private String deviceId;
    /**
     * The OS version is read once when the instance is created, and it has no setter.
     */
    private String osVersion = android.os.Build.VERSION.RELEASE;
    private String clientVersion;

    public ClientListener getClientListener() {
        return clientListener;
    }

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
        return Constans.SERVER_PROTOCOL_URL;
    }

    public ClientConfig setServerAddress(String serverAddress) {
        // Writes the shared static, so the next connectBlocking in CoreOptionUtil connects to this
        // address.
        Constans.SERVER_PROTOCOL_URL = serverAddress;
        return this;
    }

    public String getPublicKey() {
        return Constans.MPUSH_PUBLIC_KEY;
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
