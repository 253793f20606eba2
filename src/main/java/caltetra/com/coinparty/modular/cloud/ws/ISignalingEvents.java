/*
 * Callbacks a WebRTC signaling socket raises: ICE servers for peer setup, remote offer SDP, remote
 * ICE candidates, and socket open or failure.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import java.util.List;

import org.webrtc.IceCandidate;

public interface ISignalingEvents {

    void onInitConnectPeer(List<MyIceServer> list);

    void onReceiveOffer(String offerSdp);

    void onRemoteIceCandidate(IceCandidate iceCandidate);

    void onWebSocketOpen();

    void onWebSocketOpenFailed(String errorMsg);
}
