/*
 * Sets up WebRTC playback on the receiving side and picks stream quality. createConnectionFactory
 * runs the global initialisation itself and builds a factory with codecs tied to an EGL context.
 * generatePeerConnection then uses that factory to open a receive-only Unified Plan connection.
 * The quality helpers share the webRtcBeans list held by GameAppUtils: getPlayRtcBeanIndex maps a
 * quality bucket to a bean index, and savePlayViewType maps an index back to a bucket and stores
 * it under the stream URL.
 */
package caltetra.com.coinparty.modular.webrtc;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.bean.AppVideoWebRtcBean;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.utils.GameAppUtils;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRtcPlayerUtils {
    private static final String TAG = "WebRtcPlayerUtils";

    private static PeerConnectionFactory sPeerConnectionFactory;
    //服务类型 srs
    public static final String TYPE_SERVER_SRS = "srs";
    //服务类型 zlm
    public static final String TYPE_SERVER_ZLM = "zlm";

    /**
     * These are quality bucket codes: 1 means height of at least 1080, 2 means 720 to 1079, and 3
     * means below 720.
     */
    public static final int PLAY_VIEW_1080 = 1;
    public static final int PLAY_VIEW_720 = 2;
    public static final int PLAY_VIEW_480 = 3;

    /**
     * Initialises WebRTC globally with the application context from GameAppUtils, then turns on
     * verbose native logging to debug output.
     */
    public static void preInit() {
        PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory
                .InitializationOptions.builder(GameAppUtils.getInstance())
                .createInitializationOptions();
        PeerConnectionFactory.initialize(options);
        //webrtc 日志
        Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);
    }

    public static void release(){

    }

    public static void preloadWebrtc(String flv){

    }

    /**
     * eglBase must be non-null, because its context is read for both codec factories.
     */
    public static PeerConnectionFactory createConnectionFactory(EglBase eglBase, Context context) {
        preInit();

        // The two true flags enable the Intel VP8 encoder and H.264 High Profile.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        JavaAudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.builder(context).createAudioDeviceModule();
        PeerConnectionFactory peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();
        // Releases only this local handle after the factory is built; the factory keeps using the
        // module it was given.
        audioDeviceModule.release();
        return peerConnectionFactory;
    }

    /**
     * The ICE server list is empty, so no STUN or TURN server is used and only local candidates
     * are gathered.
     */
    public static PeerConnection generatePeerConnection(PeerConnectionFactory factory, PeerConnectionListener listener) {
        //服务器配置
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // The addTransceiver calls below require Unified Plan.
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        PeerConnection peerConnection = factory.createPeerConnection(rtcConfig, listener);
        // createPeerConnection can return null, and that null is returned unchanged, so callers
        // must check for it.
        if (null != peerConnection) {
            // Video is added before audio, so the offer lists m=video first;
            // WebRtcUtils.convertAnswerSdp reorders an answer that lists these sections the other
            // way round.
            peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
            peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
        }
        return peerConnection;
    }

    /**
     * Lets a caller receive ICE connection state changes and newly added media streams.
     */
    public interface onIceConnectionChangeListener{
        void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState);
        void onAddStream(MediaStream mediaStream);
    }

    /**
     * Returns the index of the first bean whose height falls in the requested bucket. It returns
     * -1 when the list is empty, nothing matches, or playView is not a PLAY_VIEW code. SRS beans
     * with height 0 are set to 720 in the shared list as a side effect. Example: heights [1080, 0
     * (srs), 360] with PLAY_VIEW_720 gives 1.
     */
    public static int getPlayRtcBeanIndex(int playView) {
        List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
        if (ListUtils.isEmpty(webRtcBeans)) return -1;
        for (int i = 0; i < webRtcBeans.size(); i++) {
            AppVideoWebRtcBean webRtcBean = webRtcBeans.get(i);
            if (TYPE_SERVER_SRS.equals(webRtcBean.serviceName) && webRtcBean.height == 0) {
                //srs未给出清晰度时按720处理
                webRtcBean.height = 720;
            }
            if (playView == PLAY_VIEW_1080) {
                if (webRtcBean.height >= 1080) {
                    return i;
                }
            } else if (playView == PLAY_VIEW_720) {
                if (webRtcBean.height < 1080 && webRtcBean.height >= 720) {
                    return i;
                }
            } else if (playView == PLAY_VIEW_480) {
                if (webRtcBean.height < 720) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据获取到的服务器获取对于的高标清
     */
    public static void savePlayViewType(String flvUrl, int index) {
        if (TextUtils.isEmpty(flvUrl)) return;
        // A -1 index is stored as it is, so the saved value for a URL is either -1 or one of the
        // PLAY_VIEW codes.
        if (index == -1) {
            SPUtil.setInt(GameAppUtils.getInstance(), flvUrl, index);
            return;
        }
        List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
        if (ListUtils.isEmpty(webRtcBeans)) return;
        // An index past the end of the list saves nothing, so any earlier value for this URL
        // stays.
        if (index < webRtcBeans.size()) {
            AppVideoWebRtcBean webRtcBean = webRtcBeans.get(index);
            if (webRtcBean.height == 0 && TYPE_SERVER_SRS.equals(webRtcBean.serviceName)) {
                //srs未给出清晰度时按720处理
                webRtcBean.height = 720;
            }
            // Example: height 900 fails the 1080 test and passes the 720 test, so 2 is saved,
            // while height 360 keeps the default 3.
            int playView = PLAY_VIEW_480;
            if (webRtcBean.height >= 1080) {
                playView = PLAY_VIEW_1080;
            } else if (webRtcBean.height >= 720) {
                playView = PLAY_VIEW_720;
            }
            SPUtil.setInt(GameAppUtils.getInstance(), flvUrl, playView);
        }
    }
}
