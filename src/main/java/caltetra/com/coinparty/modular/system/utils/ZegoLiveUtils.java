/*
 * Static helpers play and stop Zego streams on the single ZegoLiveRoom held by ZegoApiManager. The
 * play overloads fill in defaults and lead to the six-argument play, which sets the view mode,
 * starts the stream (with extra play info when L3 is allowed) and installs a player callback. That
 * callback reports success or failure to the PlayerListener, sends quality to the static callback
 * and the per-call callback, and tracks the video size in mWidth and mHeight. playRtmp follows the
 * same steps with an RTMP URL from preferences. The SDK keeps one player callback at a time, so
 * the listeners from the latest play or playRtmp call receive events for every stream. exitRoom
 * removes the listeners and the callback.
 */
package caltetra.com.coinparty.modular.system.utils;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.StreamStatisticUtil;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;

/**
 *ZEGO工具类
 */
public class ZegoLiveUtils {
    public static final boolean ZEGO_STREAM_QUALITY_SWITCH = true;
    public final static int ZEGO_STREAM_QUALITY_VERY_GOOD = 0;   //极好
    public final static int ZEGO_STREAM_QUALITY_GOOD = 1;        //好
    public final static int ZEGO_STREAM_QUALITY_NORMAL = 2;      //正常
    public final static int ZEGO_STREAM_QUALITY_BAD = 3;         //极差

    private static final String TAG = "ZegoLiveUtils";
    /**
     * The fields mWidth and mHeight hold the last video size reported.
     * setOnVideoSizeChangedListener resets them to 0, so the next size report always fires.
     */
    public static int mWidth;
    public static int mHeight;
    private static VideoQualityCallback videoQualityCallback;
    private static WifiLevelCallback wifiLevelCallback;
    private static OnVideoSizeChangedListener onVideoSizeChangedListener;
    /**
     * This is read once, when the class loads. ZegoApiManager assigns its room only in its
     * constructor, so this reference stays valid across releaseSDK and re-init.
     */
    private static ZegoLiveRoom mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(boolean changed);
    }

    /**
     * 设置视频方向
     *
     * @param view
     * @param rotation
     * @param streamId
     * @return
     */
    public static boolean setViewRotation(SurfaceView view, int rotation, String streamId) {
        // This returns false only when there is no room instance. Otherwise the rotation is
        // applied to the stream ID.
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setViewRotation(rotation, streamId);
            return true;
        }
        return false;
    }

    /**
     * 拉流
     *
     * @param view
     * @param mirror    是否铺满显示
     * @param canL3     L3是否必须
     * @param streamId 流ID
     * @param listener 拉流监听
     */
    public static void play(SurfaceView view, boolean mirror, boolean canL3, String streamId, PlayerListener listener) {
        play(view, mirror,canL3, streamId, listener, null);
    }

    /**
     * 拉流
     *
     * @param view
     * @param mirror    是否铺满显示
     * @param canL3     L3是否必须
     * @param streamId 流ID
     * @param listener 拉流监听
     * @param videoQualityCallbackOther 视频回调
     */
    public static void play(SurfaceView view, boolean mirror, boolean canL3, String streamId, final PlayerListener listener, VideoQualityCallback videoQualityCallbackOther) {
        // L3 play needs both the caller's canL3 and the global switch equal to 1. For example,
        // canL3 true with switch 0 takes the plain startPlayingStream branch.
        boolean zegoL3Switch = CommUtils.videoZegoL3Switch == 1;
        // mirror selects view mode 2, otherwise 1. The same mode is set again on success, using
        // the stream ID the SDK reports.
        mZegoLiveRoom.setViewMode(mirror ? 2 : 1, streamId);
        if(canL3 && zegoL3Switch){
            ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
            info.mode = 2;
            mZegoLiveRoom.startPlayingStream(streamId, view,info);
        }else{
            mZegoLiveRoom.startPlayingStream(streamId, view);
        }
        Log.v(TAG,"play===="+canL3+"==="+zegoL3Switch);

        // The callback is installed after the stream starts and replaces any earlier one,
        // including one set by playRtmp.
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Log.v(TAG, "onPlayStateUpdate  stateCode  " + stateCode);
                if (stateCode == 0) {//拉流成功
                    mZegoLiveRoom.setViewMode(mirror ? 2 : 1, streamID);

                    if (listener != null) {
                        // Success is reported with a size of 0,0. Real sizes reach only
                        // onVideoSizeChangedListener, unlike playRtmp, which passes width and
                        // height.
                        listener.onCompleted(0, 0);
                    }
                    Log.v(TAG, "onPlayStateUpdate  " + streamID);
                    if (!TextUtils.isEmpty(streamID)) {
                        // A non-mirrored stream gets layer 1 activated, while a mirrored one has
                        // its speaker set from the background-music setting.
                        if (!mirror) {// 竞技状态
                            activateVideoPlayStream(streamID, true, 1);
                        }
                    }
                    if(mirror){ //大厅背景音乐
                        boolean music = SettingUtils.getMusicBgmSwitch(ApplicationEntrance.getInstance());
                        mZegoLiveRoom.enableSpeaker(music);
                    }
                } else {//拉流失败
                    // A failure is first recorded for stream statistics, then passed to the
                    // listener with the state code.
                    StreamStatisticUtil.setRemark("Zego 拉流失败 stateCode = " + stateCode);
                    StreamStatisticUtil.checkRecordStartStream(null, 2);
                    if (listener != null) {
                        listener.onError(stateCode, streamID);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {//更新视频质量
                Log.e(TAG, "onPlayQualityUpdate   " + quality.quality);
                if (videoQualityCallback != null) {
                    videoQualityCallback.videoQuality(streamID, quality.quality);
                }
                if (videoQualityCallbackOther != null) {
                    videoQualityCallbackOther.videoQuality(streamID, quality.quality);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                Log.v(TAG, "streamID: " + streamID + "  width: " + width + "  height: " + height);
                // The listener fires only when the size differs from the last one seen. Two
                // reports of 640x480 notify once, and the argument is always true.
                if (mWidth != width || mHeight != height) {
                    mWidth = width;
                    mHeight = height;
                    if (null != onVideoSizeChangedListener) {
                        onVideoSizeChangedListener.onVideoSizeChanged(true);
                    }
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String roomID, String fromUserID, String fromUserName) {

            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }
        });
    }

    /**
     * 拉流
     *
     * @param view
     * @param streamId 流ID
     * @param listener 拉流监听
     */
    public static void play(SurfaceView view, String streamId, PlayerListener listener) {
        // Defaults: no mirror, L3 allowed.
        play(view, false,true, streamId, listener);
    }

    /**
     * 拉流
     *
     * @param view
     * @param mirror    是否铺满显示
     * @param streamId 流ID
     * @param listener 拉流监听
     */
    public static void play(SurfaceView view, boolean mirror, String streamId, PlayerListener listener) {
        // L3 is allowed by default.
        play(view, mirror, true, streamId, listener);
    }

    /**
     * 切换拉流的L3
     *
     * @param view
     * @param mirror    是否铺满显示
     * @param streamId 流ID
     * @param canL3
     */
    public static void changePlayL3(SurfaceView view, boolean mirror, String streamId, boolean canL3){
        // This overload checks the CommUtils switch and restarts with no listener. When the switch
        // is off the call does nothing and the current stream keeps playing.
        if(CommUtils.videoZegoL3Switch == 1){ //L3流总开关
            mZegoLiveRoom.stopPlayingStream(streamId);
            play(view,mirror,canL3,streamId,null);
        }
    }

    /**
     * 切换拉流的L3
     *
     * @param view
     * @param mirror    是否铺满显示
     * @param streamId 流ID
     * @param canL3
     */
    public static void changePlayL3(SurfaceView view, boolean mirror, String streamId, boolean canL3, PlayerListener listener){
        // This overload checks the main page data instead. If that data is null or its switch is
        // not 1, the call does nothing.
        MainPageInfoEntity.DataBean pageInfoBean = GameAppUtils.getMainPageBean();
        if(pageInfoBean != null && pageInfoBean.videoZegoL3Switch == 1){ //L3流总开关
            mZegoLiveRoom.stopPlayingStream(streamId);
            play(view,mirror,canL3,streamId,listener);
        }
    }

    /**
     * 拉流  rtmp
     *
     * @param view
     * @param streamId 流ID
     * @param playerListener 拉流监听
     */
    public static void playRtmp(SurfaceView view, String streamId, final PlayerListener playerListener) {
        ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
        String devilUrl = SPUtil.getString(ApplicationEntrance.getInstance(), "SP_DEVIL_GAME_URL_BASE_STREAM");
        if(StringUtil.isEmpty(devilUrl)){ //未配置时使用默认地址
            devilUrl = "rtmp://203.0.113.10:1935/123456789/";
        }
        devilUrl += streamId;
        info.rtmpUrls = new String[]{devilUrl};
        mZegoLiveRoom.startPlayingStream(streamId, view,info);
        // In this callback, success only sets view mode 2 and the speaker. onCompleted is called
        // from size changes with the real size, and quality goes only to the static callback.
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                if (stateCode == 0) {//拉流成功
                    mZegoLiveRoom.setViewMode(2, streamID);
                    boolean music = SettingUtils.getMusicBgmSwitch(ApplicationEntrance.getInstance());
                    mZegoLiveRoom.enableSpeaker(music);
                } else {//拉流失败
                    if (playerListener != null) {
                        playerListener.onError(stateCode, streamID);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {//更新视频质量
                if (videoQualityCallback != null) {
                    videoQualityCallback.videoQuality(streamID, quality.quality);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                if (playerListener != null) {
                    playerListener.onCompleted(width, height);
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String roomID, String fromUserID, String fromUserName) {

            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }
        });
    }

    /**
     * 停止拉流
     *
     * @param streamId 之前用什么ID拉流的，这里就用什么ID停止
     */
    public static void stopPlay(String streamId, String secondStreamId) {
        // Both IDs are stopped, each by its own call.
        mZegoLiveRoom.stopPlayingStream(streamId);
        mZegoLiveRoom.stopPlayingStream(secondStreamId);
    }

    /**
     * 激活哪路流
     * @param streamID 流名称
     * @param active 是否激活
     * @param layer 激活编码流层，游戏进行中1
     */
    public static int activateVideoPlayStream(String streamID, boolean active, int layer) {
        // This returns the SDK's result code unchanged.
        return mZegoLiveRoom.activateVideoPlayStream(streamID, active, layer);
    }

    /**
     * 获取ZegoSDK中ZegoLiveRoom
     *
     * @return
     */
    public static ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    /**
     * 拉流的回调
     */
    public interface PlayerListener {
        void onError(int stateCode, String streamID);

        void onCompleted(int width, int height);
    }

    public static void setVideoQualityCallback(VideoQualityCallback videoQualityCallback) {
        ZegoLiveUtils.videoQualityCallback = videoQualityCallback;
    }

    public interface VideoQualityCallback {
        void videoQuality(String streamID, int quality);
    }

    public static void setWifiLevelCallback(WifiLevelCallback wifiLevelCallback) {
        ZegoLiveUtils.wifiLevelCallback = wifiLevelCallback;
    }

    /**
     * The stored size is reset so the new listener hears the first size report even if it matches
     * the old one.
     */
    public static void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mWidth = mHeight = 0;
        ZegoLiveUtils.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * Only the listeners and the player callback are removed. Streams keep playing until stopPlay
     * is called.
     */
    public static void exitRoom() {
        ZegoLiveUtils.setOnVideoSizeChangedListener(null);
        ZegoLiveUtils.setVideoQualityCallback(null);
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setZegoLivePlayerCallback(null);
        }
    }

    public interface WifiLevelCallback {
        void wifiLevelCallback(Level level);
    }

    public enum Level {
        GOOD, MIDDLE, LOW
    }
}
