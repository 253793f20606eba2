/*
 * Implements SdpObserver by writing each create or set outcome to the error log under the tag
 * SdpAdapter, with the message on failure, and takes no other action.
 */
package caltetra.com.coinparty.modular.webrtc;

import caltetra.com.coinparty.common.utils.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SdpAdapter implements SdpObserver {

    String logType = "";

    public SdpAdapter(String _logType) {
        this.logType = _logType;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // The created description is dropped here, so a caller that needs to apply it must
        // override this method.
        Log.e("SdpAdapter", "onCreateSuccess====");
    }

    @Override
    public void onSetSuccess() {
        Log.e("SdpAdapter", "onSetSuccess====");
    }

    @Override
    public void onCreateFailure(String s) {
        Log.e("SdpAdapter", "onCreateFailure====" + s);
    }

    @Override
    public void onSetFailure(String s) {
        Log.e("SdpAdapter", "onSetFailure====" + s);
    }
}
