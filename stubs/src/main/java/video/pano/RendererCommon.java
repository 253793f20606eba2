// Stand-in for the Pano RTC SDK (live video, outside service, not served): render event callbacks.
package video.pano;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
