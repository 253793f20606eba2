package caltetra.com.coinparty.modular.mpush.api.protocol;

/**
 * Session commands of the MPush protocol (see Command and Packet for the wire form).
 */
public interface MPushProtocol {

    boolean healthCheck();

    void handshake();

    void bindUser(String userId, String tags);

    void unbindUser();
}
