/*
 * Logs WebRTC peer connection events as an abstract PeerConnection.Observer base. Four callbacks
 * only call the interface's own default implementation. All the others write the event to the
 * verbose log and do nothing else. Because the class is abstract, any Observer callbacks not
 * written here are left to subclasses, and subclasses can also override these ones to act on
 * events.
 */
package caltetra.com.coinparty.modular.webrtc;

import caltetra.com.coinparty.common.utils.Log;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

/**
 * Description    SDK事件回调
 */

public abstract class PeerConnectionListener implements PeerConnection.Observer {
    private static final String TAG = "PeerConnectionListener";

    public boolean checkNextPlay = false;

    /**
     * This callback and the next three override only to call the Observer interface default, so
     * they keep the library behaviour while still letting a subclass override them.
     */
    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        PeerConnection.Observer.super.onStandardizedIceConnectionChange(iceConnectionState);
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        PeerConnection.Observer.super.onConnectionChange(peerConnectionState);
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        PeerConnection.Observer.super.onTrack(transceiver);
    }

    /**
     * peerconnection状态改变
     */
    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        // Only logs at verbose level; code that must react to signalling changes has to override
        // this in a subclass.
        Log.v(TAG, "onSignalingChange   " + signalingState);

    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        Log.v(TAG, "onIceConnectionReceivingChange   " + b);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.v(TAG, "onIceGatheringChange   " + iceGatheringState);
    }

    /**
     * Gathered candidates are only logged and not passed anywhere, so a subclass must override
     * this to send them to the remote side.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.v(TAG, "onIceCandidate   " + iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Log.v(TAG, "onIceCandidatesRemoved   " + iceCandidates);
    }

    /**
     * 当媒体流移除的时候被调用
     */
    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.v(TAG, "onRemoveStream   " + mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.v(TAG, "onDataChannel   " + dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.v(TAG, "onRenegotiationNeeded   " );
    }

    /**
     * 当一个新的媒体流增加、调用
     */
    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Log.v(TAG, "onAddTrack   " + mediaStreams);
    }

}
