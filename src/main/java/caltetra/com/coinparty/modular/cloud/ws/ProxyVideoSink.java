package caltetra.com.coinparty.modular.cloud.ws;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A video sink that hands each frame on to a target sink that can be swapped (or cleared) while
 * the stream runs; frames without a target are dropped.
 */
public class ProxyVideoSink implements VideoSink {
    private VideoSink target;

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (target == null) {
            return;
        }
        target.onFrame(frame);
    }

    public synchronized void setTarget(VideoSink target) {
        this.target = target;
    }
}
