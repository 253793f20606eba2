package com.caltetra.mjzww.modular.mpush.android;

import android.content.Context;

import com.caltetra.mjzww.BuildConfig;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.mpush.api.Client;
import com.caltetra.mjzww.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.client.ClientConfig;
import com.caltetra.mjzww.modular.mpush.client.DefaultClientListener;
import com.caltetra.mjzww.modular.mpush.client.MPushClient;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * Holder of the app's one MPush client (MPushService creates it). The client takes the server address
 * that the push-address query stored (UserUtils.getServerProtocol) and the server's public key
 * Constans.MPUSH_PUBLIC_KEY.
 */
public final class MPush {
    public static final MPush I = new MPush();

    public volatile Client client;
    private Context context;

    private MPush() {
    }

    /**
     * Fills the client settings from the stored ones.
     */
    public MPush checkInit(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ClientConfig.I.setServerAddress(UserUtils.getServerProtocol(this.context))
                .setPublicKey(Constans.MPUSH_PUBLIC_KEY)
                .setDeviceId(UserUtils.getUserId(this.context))
                .setClientVersion(BuildConfig.VERSION_NAME);
        return this;
    }

    /**
     * Makes the client with the given listener; without a server address no client is made. The
     * stored user is bound once the handshake is done.
     */
    public void create(ClientListener listener) {
        if (StringUtil.isEmpty(ClientConfig.I.getServerAddress())) return;
        if (ClientConfig.I.getClientListener() instanceof DefaultClientListener) {
            ((DefaultClientListener) ClientConfig.I.getClientListener()).setListener(listener);
        } else {
            ClientConfig.I.setClientListener(new DefaultClientListener(listener));
        }
        if (client == null) {
            client = new MPushClient();
        }
        String userId = UserUtils.getUserId(context);
        if (!StringUtil.isEmpty(userId)) {
            client.bindUser(userId, UserUtils.getNickName(context));
        }
    }

    public boolean hasStarted() {
        return client != null;
    }

    public boolean hasRunning() {
        Client c = client;
        return c != null && c.isRunning();
    }

    public ClientConfig getClientConfig() {
        return ClientConfig.I;
    }

    public void bindAccount(String userId, String tags) {
        Client c = client;
        if (c != null) c.bindUser(userId, tags);
    }

    public void unbindAccount() {
        Client c = client;
        if (c != null) c.unbindUser();
    }

    public void ack(int messageId) {
        Client c = client;
        if (c != null) c.ack(messageId);
    }

    /**
     * Ends the client; its listener is dropped, so the next MPushService start makes a new one.
     */
    public void destroy() {
        Client c = client;
        client = null;
        if (c != null) c.destroy();
        if (ClientConfig.I.getClientListener() instanceof DefaultClientListener) {
            ((DefaultClientListener) ClientConfig.I.getClientListener()).setListener(null);
        }
    }
}
