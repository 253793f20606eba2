/*
 * Receives remote media from a WebRTC peer connection: whole streams by connection id, or single
 * tracks with their streams.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import org.webrtc.MediaStream;
import org.webrtc.RtpReceiver;

public interface IViewCallback {

    void onAddRemoteStream(String peerConnectionId, MediaStream mediaStream);

    void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams);

}
