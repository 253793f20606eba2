/*
 * Signaling socket contract: connection lifecycle and inbound message handling, plus outbound
 * answer SDP, named events, game start requests and local ICE candidates.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import org.webrtc.IceCandidate;

public interface IWebSocket {

    void connect(String wsUrl);

    void close();

    void handleMessage(String message);

    void reconnect();

    void sendAnswer(String localSdp);

    void sendEvent(String eventName);

    void sendStart(String roomName, String gameName);

    void sendIceCandidate(IceCandidate iceCandidate);

}
