package caltetra.com.coinparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Must stay Serializable because RoomBean, which is Serializable, holds it in videoConfig.
 */
public class AppVideoConfigBean implements Serializable {
    public int videoType;// 视频播放类型 3-声网播放 4-RTMP播放 5-WebRtc远端主动播放，6-WebRtc本机主动推流

    /**
     * 0 selects videoPullUrl and 1 selects videoSidePullUrl, so only one URL applies at a time.
     */
    public int videoPullReport;//是否使用整理后的视频的流(0 使用videoPullUrl,1 使用videoSidePullUrl)

    public String videoSidePullUrl;//整理后视频拉流地址

    public String videoPullUrl;//视频拉流地址

    public String videoAppId;//视频APPId
    public String videoRoomCode;//视频房间code
    public String videoSecret;//视频密钥

    public List<AppVideoWebRtcBean> subVideoInfos;//webrtc相关信息
}
