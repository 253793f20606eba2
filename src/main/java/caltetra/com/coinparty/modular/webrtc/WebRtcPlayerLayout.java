/*
 * Plays a live stream over WebRTC inside a frame layout, grabs pictures from it and uploads
 * recordings to OSS storage. initView takes a URL from the shared playlist and builds the EGL
 * context, renderer, video sink and peer connection factory. setSRS and connectWebrtc then run the
 * offer/answer exchange over HTTP against the stream server. One shared connection listener drives
 * recovery: an ICE timeout, a frame watchdog and failed states lead either to checkRecPlayList,
 * which moves to another playlist entry, or to videoLoadFailed, which reports failure and tears
 * the stream down. Recording saves one frame a second into a cache folder, and stopRecord zips and
 * uploads that folder on a worker thread.
 */
package caltetra.com.coinparty.modular.webrtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.AppVideoWebRtcBean;
import caltetra.com.coinparty.bean.SRSRepoBean;
import caltetra.com.coinparty.bean.SRSRequestBean;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.screenRecord.RecordUtils;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BitmapUtil;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MD5Utils;
import com.caltetra.mjzww.common.utils.NetUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.modular.cloud.ws.ProxyVideoSink;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.StreamStatisticUtil;
import caltetra.com.coinparty.utils.ThreadUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebRtcPlayerLayout extends BasePlayerLayout {

    private static final Logger log = LoggerFactory.getLogger(WebRtcPlayerLayout.class);
    private static final String TAG = "WebRtcPlayerLayout";

    private static final long TIME_OUT_SWITCH_ANGEL = 4000;

    /**
     * Delay in milliseconds from the ICE CHECKING state to declaring the load failed; it is also
     * the default initial delay of the frame watchdog.
     */
    private static final long TIME_OUT = 4000;

    /**
     * Longest gap in milliseconds between frames that have a width before the watchdog gives up on
     * the current playlist entry.
     */
    private static final long TIME_OUT_LOAD_VIDEO = 2000;

    /**
     * Frame watchdog started on CONNECTED or COMPLETED. A null value means none is running, which
     * lets a later connected state start a new one.
     */
    private Subscription mSubscriptionVideo;

    /**
     * Root folder for recorded frames and zips; initOSS empties it when the view is built.
     */
    private final String cacheDir;
    private long mIndexePic;
    /**
     * Guards the savePushRecord listener so that only one frame is saved, even if a second frame
     * arrives before the listener's removal runs on the UI thread.
     */
    private boolean mNeedGetPic;
    /**
     * Timer that fails the load when CHECKING does not reach a connected state. While it is
     * non-null, a new CHECKING state arms no second timer.
     */
    private Handler mHandlerTimeOut;
    private Runnable mRunnableTimeOut;
    /**
     * Assigned on a background thread by initOSS, so upload can use it only after that thread has
     * finished.
     */
    private OSS mOSS;

    public void setPullUrlSecond(String pullUrlSecond) {
        mRequestIpSecond = Uri.parse(pullUrlSecond).getHost();
        String[] split = pullUrlSecond.split("/");
        mVideoUrlSecond = split[split.length - 1];
    }

    private boolean mHideHeader;

    //video
    private SurfaceViewRenderer mRemoteSurfaceView;
    private ProxyVideoSink mRemoteVideoSink;
    /**
     * Reset whenever a new stream or reconnect starts, so the next frame with a width lays the
     * view out again.
     */
    private boolean mSetWidth = false;

    //ip地址
    private String mRequestIp = "";
    private String mVideoUrl = "";
    private String mRequestIpSecond = "";
    private String mVideoUrlSecond = "";
    /**
     * Horizontal scale computed for landscape frames. It stays zero until the first such frame,
     * and setFullScreenMode checks for that before applying it.
     */
    private float mGemScaleX;
    private boolean fullScreenMode;
    /**
     * Remembers which angle was last connected, so reconnects after a pause, a network loss or a
     * failed state use the same host and stream.
     */
    private boolean mFirstAngel = true;

    /**
     * Applies the stored landscape scale in full-screen mode and restores 1 otherwise. It only
     * acts once a frame has produced a scale and a renderer exists.
     */
    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
        if (mGemScaleX != 0 && mRemoteSurfaceView != null) {
            if (fullScreenMode) {
                mRemoteSurfaceView.setScaleX(mGemScaleX);
            } else {
                mRemoteSurfaceView.setScaleX(1);
            }
        }
    }

    /**
     * Number of frames saved for the current recording. It also names the next file, since files
     * are numbered from 1.
     */
    private int count = 0;

    private EglBase rootEglBase;

    private PeerConnectionFactory mPeerConnectionFactory;
    private PeerConnection mPeerConnection;
    private AudioTrack mAudioTrack;
    private VideoTrack mVideoTrack;
    private PeerConnectionListener connectionListener;

    private float mScaleResultX;

    /**
     * Set from createOffer until the SDP exchange answers or fails. connectWebrtc and the angle
     * switches do nothing while it is set.
     */
    private boolean mInProcess;
    private boolean isRecording = false;

    private boolean hasHadSink;
    /**
     * Lets openAudioTrack apply the music setting once. It is cleared on resume and on every
     * stream switch, so the setting is read again.
     */
    private boolean hasSetAudio;

    private boolean mIsSelfGaming;

    /**
     * Time of the last frame with a nonzero width, read by the watchdog. It is refreshed while a
     * switch is running or the UI is hidden, so those periods never count as a stall.
     */
    private long mLastVideoFrameDate;
    /**
     * Set by the first frame that reaches the UI-thread step. Later first frames count as
     * recoveries, and the reconnect paths only run once it is set.
     */
    private boolean mVideoCompleted;
    private long mTimeOutLoadVideo = TIME_OUT;

    /**
     * Used as the watchdog's initial delay, in whole seconds after dividing by 1000.
     */
    public void setTimeOutLoadVideo(long timeOutLoadVideo) {
        mTimeOutLoadVideo = timeOutLoadVideo;
    }

    /**
     * True while a stream switch runs. The sink drops frames and the watchdog holds off, and the
     * next connected state clears it and hides the progress dialog.
     */
    private boolean inChangePlay;

    private boolean mThisGameShowRenewTip;

    /**
     * Last ICE state seen. checkRecPlayList forces it to FAILED, and checkNetConnect reconnects
     * only when it is set and not COMPLETED.
     */
    private PeerConnection.IceConnectionState connectionState;

    /**
     * Playlist entry in use. Its pullUrl is decoded in place once and hasDecode is set, so it is
     * not decoded a second time.
     */
    private AppVideoWebRtcBean curRtcBean;

    private int mRoomType;

    /**
     * Stores the room type and starts OSS setup, which also empties the cache folder, before any
     * renderer or connection exists.
     */
    public WebRtcPlayerLayout(@NonNull Context context, int roomType) {
        super(context);
        mRoomType = roomType;
        cacheDir = RecordUtils.getCacheDir();
        initOSS(true);
    }


    /***
     * initOSS
     */
    private void initOSS(boolean clearCache) {
        // Runs on a new thread, so the folder deletion and credential lookup stay off the caller's
        // thread. The client uses 15-second connect and socket timeouts, five concurrent requests
        // and two retries.
        new Thread(() -> {
            if (clearCache) {
                FileUtil.deleteFolderFile(new File(cacheDir));
            }
            OSSCredentialProvider ossCredentialProvider = UserServerAPI.ossProviderToken(mContext);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, ossCredentialProvider, conf);
        }).start();
    }

    @Override
    public void videoComplete() {

    }

    @Override
    public void initView(int type, int roomId, String pullUrl) {
        // No renderer exists yet at this point, so videoLoadFailed returns at once and an empty
        // URL just ends setup.
        if (TextUtils.isEmpty(pullUrl)) {
            videoLoadFailed();
            return;
        }

        // The current playlist entry takes precedence over the passed URL, and getPlayListUrl also
        // advances playIndex. The entry is marked decoded so that checkRecPlayList does not
        // decrypt it again.
        curRtcBean = getPlayListUrl();
        if (curRtcBean != null) {
            boolean hasDecode = curRtcBean.hasDecode;
            String newPullUrl = curRtcBean.pullUrl;
            if (!hasDecode) {
                newPullUrl = MD5Utils.decryptSimple(newPullUrl);
            }
            pullUrl = ConvertUtil.NVL(newPullUrl, pullUrl);
            this.curRtcBean.pullUrl = newPullUrl;
            this.curRtcBean.hasDecode = true;
            Log.v(TAG, "curRtcBean===" + newPullUrl + "====" + pullUrl);
        }

        if (pullUrl.startsWith("webrtc")) {
            mRequestIp = Uri.parse(pullUrl).getHost();
            String[] split = pullUrl.split("/");
            mVideoUrl = split[split.length - 1];
            Log.e("webRTC", "mRequestIp  " + mRequestIp);
            Log.e("webRTC", "mVideoUrl  " + mVideoUrl);
            Log.e("webRTC", "srsUrl  " + pullUrl);

            // Overwrites the constructor's room type; the sink's scale rules below read type
            // directly.
            mRoomType = type;
            mRoomId = roomId;

            rootEglBase = EglBase.create();

            //init surfaceView
            mRemoteSurfaceView = new SurfaceViewRenderer(getContext());
            mRemoteSurfaceView.init(rootEglBase.getEglBaseContext(), null);
            mRemoteSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            mRemoteSurfaceView.setMirror(false);
            mRemoteSurfaceView.setEnableHardwareScaler(true);
            mRemoteSurfaceView.setZOrderMediaOverlay(true);

            // Receives each decoded frame. Layout work is posted to the UI thread so this stays
            // cheap, and frames go on to the renderer at the end unless a switch is in progress.
            mRemoteVideoSink = new ProxyVideoSink() {
                @Override
                public void onFrame(VideoFrame frame) {

                    if (inChangePlay) return;

                    int frameWidth = frame.getRotatedWidth();

                    // Only frames with a width count as live for the watchdog.
                    if (frameWidth != 0) {
                        mLastVideoFrameDate = System.currentTimeMillis();
                    }

                    // The first real frame after a start or reconnect does the one-time layout and
                    // start-up work. Other frames only retry enabling audio, which does nothing
                    // once hasSetAudio is set.
                    if (!mSetWidth && frame.getRotatedWidth() != 0) {
                        Log.e(TAG, "mRemoteVideoSink  frame ");
                        mSetWidth = true;

                        int rotatedHeight = frame.getRotatedHeight();

                        mContext.runOnUiThread(() -> {

                            if (mRemoteSurfaceView == null) return;

                            float scaleX = 1;

                            int width = mContext.findViewById(android.R.id.content).getWidth();
                            int height = mContext.findViewById(android.R.id.content).getHeight();

                            // In landscape with a wide frame, the width is stretched to fill the
                            // screen. For 2000x1000 content and a 1280x720 frame, scaleX = (2.0 ×
                            // 720) / 1280 = 1.125. Type 9 keeps that scale stored but unapplied
                            // unless full-screen mode is on.
                            if (!ScreenUtils.checkIsPortrait(mContext) && frameWidth > rotatedHeight) {
                                scaleX = ((width * 1f / height) * rotatedHeight) / frameWidth;
                                mGemScaleX = scaleX;
                                if (type != 9 || fullScreenMode) {
                                    checkRemoteViewChange(scaleX, true);
                                }
                            } else if (type == 5 || type == 10) {
                                scaleX = ((height * 1f / width) * frameWidth) / rotatedHeight;
                                checkRemoteViewChange(scaleX, false);
                            }

                            StreamStatisticUtil.checkRecordStartStream(1, null);

                            // Only the very first start gets past here. A first frame after a
                            // reconnect tells a LiveCallBack3 about the recovery and stops.
                            if (!mVideoCompleted) {
                                mVideoCompleted = true;
                            } else {
                                if (liveCallBack instanceof LiveCallBack3) {
                                    LiveCallBack3 callBack3 = (LiveCallBack3) liveCallBack;
                                    callBack3.reCompleted();
                                }
                                return;
                            }

                            // The renderer was added hidden in initView and becomes visible now.
                            mFirstSurfaceView.setVisibility(View.VISIBLE);

                            // Audio and the completed callback wait 100 ms and are skipped if the
                            // activity can no longer be used. mReloadWith0Index is set again, so
                            // the next failure restarts the playlist from its first entry.
                            mRemoteSurfaceView.postDelayed(() -> {
                                if (!ActivityUtils.checkCanUse(mContext)) return;
                                openAudioTrack();
                                if (liveCallBack != null) {
                                    mReloadWith0Index = true;
                                    liveCallBack.completed();
                                }
                            }, 100);
                        });
                    } else {
                        openAudioTrack();
                    }

                    super.onFrame(frame);
                }
            };


            // Centred, content-sized layout params that checkRemoteViewChange reuses when it
            // replaces the renderer.
            showParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            showParams.gravity = Gravity.CENTER;

            mFirstSurfaceView = mRemoteSurfaceView;

            this.addView(mFirstSurfaceView, showParams);

            mFirstSurfaceView.setVisibility(View.GONE);

            // The sink forwards frames to this renderer and is re-targeted whenever the renderer
            // is replaced.
            mRemoteVideoSink.setTarget(mRemoteSurfaceView);

            // The factory must exist before setSRS, which otherwise reports failure instead of
            // creating the connection.
            mPeerConnectionFactory = WebRtcPlayerUtils.createConnectionFactory(rootEglBase, mContext);

            setSRS();

            // A non-empty stream id is what lets startScreenRecord begin taking frames.
            mCurrentStreamId = mVideoUrl;

            if (curRtcBean != null) {
                UserServerAPI.logWebrtcPlay(mContext, mRoomType, curRtcBean.codec, curRtcBean.height);
            }
        } else {
            if (liveCallBack instanceof LiveCallBack2) {
                liveCallBack.failed();
            }
        }
    }

    @Override
    public void getCurrentBitmap(Handler.Callback callback) {

    }

    @Override
    public void startPlayStream(String angel, String pullUrl) {
        Log.e(TAG, "startPlayStream");

        connectWebrtc(true);
    }

    private String mCurrentStreamId;

    /**
     * Needs a connection from setSRS, no exchange already running, and a network; otherwise it
     * returns without doing anything. The failure callbacks below and the HTTP handlers in
     * getRemoteSdp and getRemoteSdpMonibuka clear mInProcess.
     */
    private void connectWebrtc(boolean first) {

        if (mPeerConnection == null || mInProcess) return;

        if (!NetUtils.isConnected(mContext)) return;

        Log.v(TAG, "connectWebrtc===" + connectionState);

        mInProcess = true;

        mFirstAngel = first;

        mPeerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {

                if (sessionDescription.type == SessionDescription.Type.OFFER) {

                    // Passing this observer again means that a failure to set the local
                    // description also clears mInProcess. The offer text is sent to the server
                    // right away.
                    mPeerConnection.setLocalDescription(this, sessionDescription);
                    String sdp = sessionDescription.description;
                    getRemoteSdp(sdp, first);
                } else {
                    mInProcess = false;
                }
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                mInProcess = false;
            }

            @Override
            public void onSetFailure(String s) {
                mInProcess = false;
            }

        }, new MediaConstraints());
    }

    /**
     * Disposes the current connection, builds a new one and offers for the first-angle stream. It
     * is ignored while an exchange is in flight.
     */
    @Override
    public void showFirstAngel() {
        Log.e(TAG, "showFirstAngel");
        if (mInProcess) return;
        mCurrentStreamId = mVideoUrl;
        stopPullVideo();
        setSRS();
        connectWebrtc(true);
    }

    /**
     * Same as showFirstAngel, but the offer goes to the second-angle host and stream taken from
     * setPullUrlSecond.
     */
    @Override
    public void showSecondAngel() {
        Log.e(TAG, "showSecondAngel");
        if (mInProcess) return;
        mCurrentStreamId = mVideoUrlSecond;
        stopPullVideo();
        setSRS();
        connectWebrtc(false);
    }

    //**************** record ******************/

    private String mCurrentRecordId;
    /**
     * A recording holds at most 40 frames taken 1000 ms apart, which is about 40 seconds of
     * pictures.
     */
    public static final int COUNT_CORP_MAX = 40;
    public static final int TIME_CORP_PIC = 1000;
    public static final String FILE_TYPE = ".zip";

    /**
     * Bound to the looper of the thread that builds this view. Each MSG_TAKE_PHOTO grabs one frame
     * and schedules the next, until 40 are saved, recording stops or the id is empty.
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ((msg.what == MSG_TAKE_PHOTO && isRecording)) {

                if (count < COUNT_CORP_MAX && !StringUtil.isEmpty(mCurrentRecordId)) {
                    if (mRemoteSurfaceView != null) {
                        // One-shot listener: it takes the next rendered frame, removes itself, and
                        // only then raises count, so files are numbered 1, 2, 3 in the order the
                        // frames arrive.
                        EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {

                            @Override
                            public void onFrame(Bitmap bitmap) {
                                removeFrameListener(this);
                                String filePath = cacheDir + File.separator + mCurrentRecordId + File.separator + (count + 1) + ".jpg";
                                count++;
                                BitmapUtil.compressSize(bitmap, filePath, 440, 10);
                            }
                        };
                        mRemoteSurfaceView.addFrameListener(frameListener, 1f);
                    }
                    myHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO, TIME_CORP_PIC);
                }
            }
        }
    };

    private static final int MSG_TAKE_PHOTO = 0x10;

    @Override
    public void startScreenRecord(String recordId) {
        if (StringUtil.isEmpty(recordId))
            return;
        count = 0;
        mCurrentRecordId = recordId + "_" + UserUtils.getUserId(mContext);

        if (!TextUtils.isEmpty(mCurrentStreamId)) {
            File dir = new File(cacheDir);
            File realDir = new File(cacheDir + File.separator + mCurrentRecordId);
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (!realDir.exists()) {
                realDir.mkdir();
            }

            isRecording = true;
            // Removing pending messages first keeps a restart from running two frame loops at
            // once.
            myHandler.removeMessages(MSG_TAKE_PHOTO);
            myHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO, 500);
        }
    }

    @Override
    public void stopRecord(String recordId) {
        // Zips the folder that matches mCurrentRecordId. When no recording was started, a
        // temporary id with the current time is used, and ZipThread skips it if no such folder
        // exists.
        isRecording = false;
        myHandler.removeMessages(MSG_TAKE_PHOTO);
        if (TextUtils.isEmpty(mCurrentRecordId))
            mCurrentRecordId = Constans.TEMP_RECORDID + "_" + System.currentTimeMillis();
        new ZipThread(mCurrentRecordId).start();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        isUIVisible = true;
        if (stopPlayStream) {
            hasSetAudio = false;
            onResumeReConnect(mFirstAngel);
        } else {
            hasSetAudio = false;
            openAudioTrack();
        }
        stopPlayStream = false;
        if (subscriptionTimePause != null) {
            subscriptionTimePause.unsubscribe();
        }
    }

    /**
     * A failed SDP exchange after playback has worked once moves to another playlist entry. Before
     * that, it reports the load failure and stops the watchdog.
     */
    private void failedReconnect(boolean first) {
        if (mRemoteSurfaceView == null) return;
        if (mVideoCompleted) {
            mSetWidth = false;
            checkRecPlayList(true);
        } else {
            videoLoadFailed();
            if (mSubscriptionVideo != null) {
                mSubscriptionVideo.unsubscribe();
            }
        }
    }

    /**
     * Builds a fresh connection and offers again, but only after a first frame has been shown.
     */
    public void onResumeReConnect(boolean first) {
        if (mRemoteSurfaceView == null) return;
        if (mVideoCompleted) {
            mSetWidth = false;
            setSRS();
            connectWebrtc(first);
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        isUIVisible = false;
        if (mAudioTrack != null) {
            mAudioTrack.setEnabled(false);
        }
        startStreamTime();
    }

    /**
     * Closes the connection and stops the watchdog only while ICE is connected or completed; in
     * any other state it leaves everything as it is.
     */
    private void pauseConnection() {
        if (mPeerConnection == null) return;
        if ((mPeerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED
                || mPeerConnection.iceConnectionState() == PeerConnection.IceConnectionState.COMPLETED)) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.setEnabled(false);
                    mAudioTrack = null;
                }
                if (mVideoTrack != null) {
                    mVideoTrack.setEnabled(false);
                    mVideoTrack = null;
                }
                if (mPeerConnection != null) {
                    mPeerConnection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPeerConnection = null;
            if (mSubscriptionVideo != null) {
                mSubscriptionVideo.unsubscribe();
                mSubscriptionVideo = null;
            }
        }
    }

    /**
     * Stops the watchdog, disposes the connection and drops the ICE timeout handler. Nulling the
     * handler lets the next CHECKING state arm a new timeout. The factory is kept, so setSRS can
     * build a new connection.
     */
    private void stopPullVideo() {
        if (mSubscriptionVideo != null) {
            mSubscriptionVideo.unsubscribe();
            mSubscriptionVideo = null;
        }

        if (mPeerConnection != null) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.setEnabled(false);
                    mAudioTrack = null;
                }
                if (mVideoTrack != null) {
                    mVideoTrack.setEnabled(false);
                    mVideoTrack = null;
                }
                mPeerConnection.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPeerConnection = null;
        }

        if (mHandlerTimeOut != null) {
            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
            mHandlerTimeOut = null;
        }
    }

    @Override
    public void onDestroy() {
        myHandler.removeMessages(MSG_TAKE_PHOTO);
        onPlayChangeDestroy();
        destroySurfaceView();
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
    }

    /**
     * Releases the connection and also the factory, so after this setSRS only reports failure
     * until initView runs again. An exception is printed and skips the rest of the cleanup.
     */
    public void onPlayChangeDestroy() {
        try {
            if (mSubscriptionVideo != null) {
                mSubscriptionVideo.unsubscribe();
            }
            if (subscriptionTimePause != null) {
                subscriptionTimePause.unsubscribe();
            }
            if (mPeerConnection != null) {
                if (mAudioTrack != null) {
                    mAudioTrack.setEnabled(false);
                    mAudioTrack = null;
                }
                if (mVideoTrack != null) {
                    mVideoTrack.setEnabled(false);
                    mVideoTrack = null;
                }
                mPeerConnection.close();
                mPeerConnection.dispose();
                mPeerConnection = null;
            }

            if (mPeerConnectionFactory != null) {
                mPeerConnectionFactory.dispose();
                mPeerConnectionFactory = null;
            }
            if (mHandlerTimeOut != null) {
                mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
                mHandlerTimeOut = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroySurfaceView() {
        if (mRemoteSurfaceView != null) {
            mRemoteSurfaceView.release();
            mRemoteSurfaceView = null;
        }
    }

    @Override
    public void onLevelRoom() {
        onDestroy();
    }

    /**
     * Moves on to the next playlist entry after 15 seconds on the main thread, without the reset
     * to index 0 that a failure causes.
     */
    public void test() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecPlayList();
            }
        }, 15000);
    }

    @Override
    public void onGameState(int state) {

    }


    @Override
    public void savePushRecord(long index, GetCurrentSnapShotCallBack callBack) {
        mIndexePic = index;
        mNeedGetPic = true;
        if (mRemoteSurfaceView != null) {
            EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {

                @Override
                public void onFrame(Bitmap bitmap) {
                    if (!mNeedGetPic) return;
                    removeFrameListener(this);
                    Observable.just("")
                            .subscribeOn(Schedulers.io())
                            .map(s -> {
                                String pathDirStr = RecordUtils.getSavePath(index);
                                File pathDir = new File(pathDirStr);
                                if (!pathDir.exists()) {
                                    pathDir.mkdirs();
                                }
                                FileUtil.saveBitmapInCache(mContext, UserUtils.getUserId(mContext) + "_" + System.currentTimeMillis(), bitmap, pathDirStr + File.separator);
                                int oldSize = RecordUtils.getFileChildSize(pathDir);
                                // Waits up to 500 ms, in 100 ms steps, for the folder's child
                                // count to differ from the count read just after the save.
                                for (int i = 0; i < 5 && (RecordUtils.getFileChildSize(pathDir) == oldSize); i++) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A negative index keeps the picture but skips the pruning of old
                                // records.
                                if (index < 0) {
                                    return "";
                                }
                                oldSize = RecordUtils.getFileChildSize(pathDir);
                                // After pruning, the same 500 ms wait gives the deletion time to
                                // show before the callback runs.
                                boolean delete = RecordUtils.checkDeleteOldRecord(pathDir, false);
                                if (delete) {
                                    for (int i = 0; i < 5 && (RecordUtils.getFileChildSize(pathDir) == oldSize); i++) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return "";
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(String s) {
                                    callBack.getCurrentSnapShot();
                                }
                            });
                    // Cleared once this frame is handled, so any further frame that arrives before
                    // the posted removal is ignored.
                    mNeedGetPic = false;
                }
            };
            mRemoteSurfaceView.addFrameListener(frameListener, 1f);
        }
    }

    /**
     * Creates a new peer connection that shares the one listener. Without a factory, which
     * onPlayChangeDestroy disposes, it reports failure instead.
     */
    private void setSRS() {

        if (mPeerConnectionFactory == null) {
            videoLoadFailed();
            return;
        }

        mPeerConnection = WebRtcPlayerUtils.generatePeerConnection(mPeerConnectionFactory, getConnectionListener());
    }

    /**
     * Acts only once a renderer exists and only for a LiveCallBack2. It then reports failure and
     * releases the connection and factory.
     */
    private void videoLoadFailed() {
        if (mRemoteSurfaceView == null) return;

        if (liveCallBack instanceof LiveCallBack2) {
            liveCallBack.failed();
            onPlayChangeDestroy();
        }
    }

    /**
     * Hands the next rendered frame to the callback as Message.obj. The call happens on whatever
     * thread the renderer delivers frames on, not on a posted main-thread message.
     */
    public void onUserUploadPic(Handler.Callback takeSnapshotCallback) {
        if (mRemoteSurfaceView != null) {
            EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {

                @Override
                public void onFrame(Bitmap bitmap) {
                    removeFrameListener(this);
                    if (takeSnapshotCallback != null) {
                        Message message = Message.obtain();
                        message.obj = bitmap;
                        takeSnapshotCallback.handleMessage(message);
                    }
                }
            };
            mRemoteSurfaceView.addFrameListener(frameListener, 1f);
        }
    }

    /**
     * Created once and reused by every connection that setSRS builds, so checkNextPlay and the
     * timers carry across reconnects.
     */
    public PeerConnectionListener getConnectionListener() {

        if (connectionListener == null) {
            connectionListener = new PeerConnectionListener() {

                @Override
                public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
                    connectionState = state;
                    // ICE checking arms a 4000 ms timeout that records the stall and reports
                    // failure, unless a connected state cancels it first.
                    if (state == PeerConnection.IceConnectionState.CHECKING) {
                        if (mHandlerTimeOut == null) {
                            mHandlerTimeOut = new Handler(Looper.getMainLooper());
                            mRunnableTimeOut = new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "videoLoadFailed  mHandlerTimeOut ");
                                    StreamStatisticUtil.setRemark("ZLM 拉流超时");
                                    StreamStatisticUtil.checkRecordStartStream(2, null);
                                    videoLoadFailed();
                                }
                            };
                            mHandlerTimeOut.postDelayed(mRunnableTimeOut, TIME_OUT);
                        }
                    } else if (state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED) {

                        // When a switch connects, the progress dialog closes. A notice is shown
                        // when the new entry is 1080 pixels high or more and mReloadWith0Index is
                        // still set.
                        if (inChangePlay) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.hideProgressDialog();
                                    if (mReloadWith0Index && curRtcBean != null && curRtcBean.height >= 1080) {
                                        ToastUtilWraps.showToast(R.string.play_change_hithplay_tip);
                                    }
                                }
                            });
                            inChangePlay = false;
                        }

                        // The timeout is cancelled but the handler is kept, so later CHECKING
                        // states arm no new timeout until stopPullVideo or checkRecPlayList clears
                        // it.
                        if (mHandlerTimeOut != null) {
                            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
                        }

                        if (mSubscriptionVideo == null) {
                            // First tick after mTimeOutLoadVideo / 1000 seconds (4 by default),
                            // then one each second. A gap of more than 2000 ms since the last
                            // frame moves on through loadFailedWithPlay. Integer division makes a
                            // timeout under 1000 ms start ticking at once.
                            mSubscriptionVideo = Observable.interval(mTimeOutLoadVideo / 1000, 1, TimeUnit.SECONDS)
                                    .compose(ThreadUtils.io2Main())
                                    .subscribe(new Subscriber<Long>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            if (inChangePlay || !isUIVisible) {
                                                mLastVideoFrameDate = System.currentTimeMillis();
                                            } else {
                                                long now = System.currentTimeMillis();
                                                if (now - mLastVideoFrameDate > TIME_OUT_LOAD_VIDEO) {
                                                    loadFailedWithPlay();
                                                }
                                            }
                                        }
                                    });
                        }
                    } else if (state == PeerConnection.IceConnectionState.FAILED || state == PeerConnection.IceConnectionState.DISCONNECTED || state == PeerConnection.IceConnectionState.CLOSED) {
                        // On a failed, disconnected or closed state the timers stop. With a
                        // network, a close caused by checkRecPlayList rebuilds and reconnects
                        // once; any other loss reports failure if the UI is visible. Without a
                        // network nothing more happens here.
                        if (mSubscriptionVideo != null) {
                            mSubscriptionVideo.unsubscribe();
                            mSubscriptionVideo = null;
                        }
                        if (mHandlerTimeOut != null) {
                            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
                        }

                        boolean connected = NetUtils.isConnected(mContext);

                        if (connected) {
                            if (checkNextPlay) {
                                checkNextPlay = false;
                                if (mRemoteSurfaceView != null && mVideoCompleted) {
                                    setSRS();
                                    connectWebrtc(mFirstAngel);
                                    return;
                                }
                            }

                            if (isUIVisible) {
                                Log.v(TAG, "onIceConnectionChange===videoLoadFailed=======" + connectionState);
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoLoadFailed();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onAddStream(MediaStream mediaStream) {
                    onAddRemoteStream(mediaStream);
                }
            };
        }
        return connectionListener;
    }

    /**
     * Called by the watchdog when frames stop; it takes the failure path of checkRecPlayList,
     * which may first restart the playlist at index 0.
     */
    public void loadFailedWithPlay() {
        Log.e(TAG, "videoLoadFailed  mSubscriptionVideo ");

        checkRecPlayList(true);
    }

    /**
     * Set by each successful start. The first failure after it restarts the playlist from index 0
     * and clears it, so later failures walk forward through the list.
     */
    private boolean mReloadWith0Index = true;


    private void checkRecPlayList() {
        checkRecPlayList(false);
    }

    /**
     * Example with three entries: a failure after entry 0 played resets playIndex and retries
     * entry 0. Further failures take entries 1 and 2; then getPlayListUrl returns null, sets
     * playIndex to -1, and the load fails.
     */
    private void checkRecPlayList(boolean fromFailed) {

        if (fromFailed && mReloadWith0Index) {
            mReloadWith0Index = false;
            playIndex = 0;
        }

        curRtcBean = getPlayListUrl();

        if (curRtcBean != null) {
            boolean hasDecode = curRtcBean.hasDecode;
            String newPullUrl = curRtcBean.pullUrl;
            if (!hasDecode) {
                newPullUrl = MD5Utils.decryptSimple(newPullUrl);
            }

            // Only the first-angle host and stream change. A URL that is not webrtc is stored but
            // leaves the current stream running.
            if (!TextUtils.isEmpty(newPullUrl)) {
                this.curRtcBean.pullUrl = newPullUrl;
                this.curRtcBean.hasDecode = true;
                if (newPullUrl.startsWith("webrtc")) {
                    mRequestIp = Uri.parse(newPullUrl).getHost();
                    String[] split = newPullUrl.split("/");
                    mVideoUrl = split[split.length - 1];
                    mSetWidth = false;
                    inChangePlay = true;
                    hasSetAudio = false;

                    if (mSubscriptionVideo != null) {
                        mSubscriptionVideo.unsubscribe();
                        mSubscriptionVideo = null;
                    }

                    if (mHandlerTimeOut != null) {
                        mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
                        mHandlerTimeOut = null;
                    }

                    // Forcing FAILED lets checkNetConnect reconnect even if the old connection had
                    // reached COMPLETED.
                    connectionState = PeerConnection.IceConnectionState.FAILED;

                    getConnectionListener().checkNextPlay = true;

                    // The connection is closed first. The listener rebuilds it through setSRS()
                    // once the close state arrives, and the old one is then disposed, with the
                    // tracks it holds.
                    if (mPeerConnection != null) {
                        PeerConnection oldConnection = mPeerConnection;
                        mAudioTrack = null;
                        mVideoTrack = null;
                        oldConnection.close();
                        // Keeps a connection that the listener stored while close ran from being
                        // cleared.
                        if (mPeerConnection == oldConnection) {
                            mPeerConnection = null;
                        }
                        oldConnection.dispose();
                    }
                    if (this.curRtcBean != null) {
                        UserServerAPI.logWebrtcPlay(mContext, mRoomType, this.curRtcBean.codec, this.curRtcBean.height);
                    }
                }
            } else {
                videoLoadFailed();
            }
            Log.v(TAG, "checkRecPlayList=======" + newPullUrl);
        } else {
            Log.v(TAG, "checkRecPlayList==videoLoadFailed====");
            videoLoadFailed();
            if (mSubscriptionVideo != null) {
                mSubscriptionVideo.unsubscribe();
            }
        }

    }

    private String getRequestUrl() {
        return "http://" + mRequestIp + ":1985/rtc/v1/play/";
    }

    private void getRemoteSdp(String sdp, boolean first) {
        if (curRtcBean != null && "zlm".equalsIgnoreCase(curRtcBean.serviceName)) {
            getRemoteSdpMonibuka(sdp, first);
            return;
        }
        SRSRequestBean requestBean = new SRSRequestBean(sdp, "webrtc://" + (first ? mRequestIp : mRequestIpSecond) + "/live/"
                + (first ? mVideoUrl : mVideoUrlSecond));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GameAppUtils.getGson().toJson(requestBean));
        String requestUrl = first ? getRequestUrl() : "http://" + mRequestIpSecond + ":1985/rtc/v1/play/";
        GameAppUtils.getApi().getWebRtcSDP(requestUrl, body)
                .compose(ThreadUtils.io2Main())
                .subscribe(new Subscriber<SRSRepoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getWebRtcSDP  error  " + e.toString());
                        mInProcess = false;
                        failedReconnect(first);
                    }

                    @Override
                    public void onNext(SRSRepoBean srsRepoBean) {
                        mInProcess = false;
                        if (srsRepoBean.code == 0) {
                            // The server's answer is passed with the local offer through
                            // convertAnswerSdp before it becomes the remote description.
                            SessionDescription answerSdp = new SessionDescription(SessionDescription.Type.ANSWER, WebRtcUtils.convertAnswerSdp(sdp, srsRepoBean.sdp));

                            mPeerConnection.setRemoteDescription(new SdpAdapter("setRemoteDescription"), answerSdp);
                        } else {
                            failedReconnect(first);
                            mInProcess = false;
                        }
                    }
                });
    }

    public void testFailed() {
        failedReconnect(true);
        mInProcess = false;
    }


    /**
     * Posts the raw offer as application/sdp and reads a JSON reply with the same code and sdp
     * fields. A nonzero code or a request error records a statistic and takes failedReconnect.
     */
    private void getRemoteSdpMonibuka(String sdp, boolean first) {
        Log.e(TAG, "getRemoteSdpMonibuka   " + sdp);
        RequestBody body = RequestBody.create(MediaType.parse("application/sdp; charset=utf-8"), sdp);
        String requestUrl = getRequestUrl();
        if (curRtcBean != null && !TextUtils.isEmpty(curRtcBean.pullUrl)) {
            requestUrl = curRtcBean.pullUrl.replaceFirst("webrtc", "https");
        }
        GameAppUtils.getApi().getWebRtcSDPMonibuca(requestUrl, body)
                .compose(ThreadUtils.io2Main())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getWebRtcSDP  error  " + e.toString());
                        StreamStatisticUtil.setRemark("ZLM 拉流失败 获取SDP失败 请求超时");
                        StreamStatisticUtil.checkRecordStartStream(2, null);
                        mInProcess = false;
                        failedReconnect(first);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mInProcess = false;
                        try {
                            String srsRepo = new String(responseBody.bytes());
                            SRSRepoBean srsRepoBean = GameAppUtils.getGson().fromJson(srsRepo, SRSRepoBean.class);
                            if (srsRepoBean.code != 0) {
                                StreamStatisticUtil.setRemark("ZLM 拉流失败 获取SDP失败  code = " + srsRepoBean.code);
                                StreamStatisticUtil.checkRecordStartStream(2, null);
                                failedReconnect(first);
                                mInProcess = false;
                            } else {
                                SessionDescription answerSdp = new SessionDescription(SessionDescription.Type.ANSWER, WebRtcUtils.convertAnswerSdp(sdp, srsRepoBean.sdp));
                                mPeerConnection.setRemoteDescription(new SdpAdapter("setRemoteDescription"), answerSdp);
                            }
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Removal is posted to the UI thread and skipped if the renderer is gone by then.
     */
    private void removeFrameListener(EglRenderer.FrameListener frameListener) {
        mContext.runOnUiThread(() -> {
            if (mRemoteSurfaceView != null) {
                mRemoteSurfaceView.removeFrameListener(frameListener);
            }
        });
    }

    /**
     * Audio starts disabled and is enabled by openAudioTrack after the first frame, following the
     * music setting. The first video track is enabled and feeds the sink.
     */
    public void onAddRemoteStream(MediaStream stream) {
        Log.e(TAG, "onAddRemoteStream");
        mContext.runOnUiThread(() -> {
            if (!stream.audioTracks.isEmpty()) {
                mAudioTrack = stream.audioTracks.get(0);
                mAudioTrack.setEnabled(false);
            } else {
                mAudioTrack = null;
            }

            if (!stream.videoTracks.isEmpty()) {
                mVideoTrack = stream.videoTracks.get(0);
                Log.e(TAG, "videoTracks  " + stream.videoTracks.size());
                mVideoTrack.setEnabled(true);
                hasHadSink = true;
                mVideoTrack.addSink(mRemoteVideoSink);
            } else {
                mVideoTrack = null;
            }
        });
    }

    /**
     * Enables or mutes audio from the background-music setting once per reset of hasSetAudio.
     */
    private void openAudioTrack() {
        if (mAudioTrack != null && !hasSetAudio) {
            Log.e(TAG, "openAudioTrack=====");
            hasSetAudio = true;
            mAudioTrack.setEnabled(SettingUtils.getMusicBgmSwitch(mContext));
        }
    }

    /**
     * Shows a progress dialog that the next connected state hides, marks a switch in progress, and
     * plays the chosen entry when the index is inside the list.
     */
    public void changePlayIndex(int index) {
        List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
        if (ListUtils.isEmpty(webRtcBeans)) return;
        mContext.showProgressDialog();
        inChangePlay = true;
        if (index < webRtcBeans.size()) {
            playIndex = index;
            checkRecPlayList();
        }
    }

    public void setInChangePlay(boolean inChangePlay) {
        this.inChangePlay = inChangePlay;
    }

    /**
     * A change in network drops the current connection. When the network is back, a new one is
     * built only if ICE had reported a state other than COMPLETED, the renderer exists and
     * playback had started.
     */
    public void checkNetConnect(boolean netConnect) {
        Log.v(TAG, "checkNetConnect===" + connectionState + "====" + netConnect);
        if (mSubscriptionVideo != null) {
            mSubscriptionVideo.unsubscribe();
        }

        if (mHandlerTimeOut != null) {
            mHandlerTimeOut.removeCallbacks(mRunnableTimeOut);
        }

        stopPullVideo();

        if (netConnect) {
            if (connectionState != null) {
                if (connectionState != PeerConnection.IceConnectionState.COMPLETED && mRemoteSurfaceView != null && mVideoCompleted) {
                    setSRS();
                    connectWebrtc(mFirstAngel);
                }
            }
        }
    }

    /**
     * A scale below 0.1 is reset to 1. A renderer that is already laid out is swapped for a fresh
     * one with the same settings before scaling, and the new one becomes mFirstSurfaceView and the
     * sink's target.
     */
    private void checkRemoteViewChange(float scaleX, boolean horizontal) {
        if (scaleX < 0.1f) scaleX = 1;

        if (mRemoteSurfaceView == null) return;

        if (mRemoteSurfaceView.getWidth() != 0) {
            removeView(mRemoteSurfaceView);
            if (mRemoteSurfaceView != null) {
                mRemoteSurfaceView.getHolder().getSurface().release();
                mRemoteSurfaceView.release();
                mRemoteSurfaceView = null;
            }

            mRemoteSurfaceView = new SurfaceViewRenderer(getContext());
            mRemoteSurfaceView.init(rootEglBase.getEglBaseContext(), null);
            mRemoteSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            mRemoteSurfaceView.setMirror(false);
            mRemoteSurfaceView.setEnableHardwareScaler(true);
            mRemoteSurfaceView.setZOrderMediaOverlay(true);
            showParams.gravity = Gravity.CENTER;
            this.addView(mFirstSurfaceView = mRemoteSurfaceView, showParams);
            mRemoteVideoSink.setTarget(mRemoteSurfaceView);
        }

        if (horizontal) {
            mRemoteSurfaceView.setScaleX(scaleX);
        } else {
            mRemoteSurfaceView.setScaleY(scaleX);
        }
    }

    public static boolean sTestClose = false;

    /**
     * The part of the record id before the first underscore, minus its first two characters, is
     * read as a millisecond timestamp that names a yyyyMMdd folder; for example, the id xy123_7
     * gives 123. A missing folder object is created first, and upload runs again from that
     * success; otherwise the zip goes to folder + id + .zip.
     */
    private void upload(String recordId, String filePath) {
        try {
            if (!StringUtil.isEmpty(recordId) && recordId.contains("_")) {
                String dateTime = recordId.split("_")[0];
                if (dateTime.length() > 2) {
                    long timeStamp = NumberUtils.getLongValue(dateTime.substring(2));
                    String videoDir = Constans.UPLOAD_DIR + DateUtils.getDateToString(timeStamp, "yyyyMMdd") + "/";
                    boolean videoDirExist = mOSS.doesObjectExist(Constans.BUCKET_NAME, videoDir);
                    Log.v("WebRtcPlayerLayout", "upload ========= videoDir: " + videoDir + "  videoDirExist: " + videoDirExist);
                    if (videoDirExist) {
                        uploadVideo(recordId, videoDir + recordId + FILE_TYPE, filePath, false);
                    } else {
                        uploadVideo(recordId, videoDir, filePath, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CRC64 checking is on, and only the zip upload carries a server callback with replayUrl set
     * to its key. A successful zip upload deletes the zip and the frame folder, while a failure
     * only logs and leaves both on disk.
     */
    private void uploadVideo(String recordId, String path, String filePath, boolean isFolder) {
        Log.v("WebRtcPlayerLayout", "uploadVideo start ========= " + (isFolder ? "上传目录" : "上传视频"));
        long start = System.currentTimeMillis();
        PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, path, filePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (!isFolder) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", Constans.OSS_CALLBACK + "?replayUrl=" + path);
                    put("callbackBody", "{}");
                }
            });
        }
        put.setProgressCallback((request, currentSize, totalSize) -> {
            int progress = (int) (100 * currentSize / totalSize);
            Log.d("WebRtcPlayerLayout", "currentSize: " + currentSize + " totalSize: " + totalSize + "  上传进度: " + progress + "%");
        });

        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v("WebRtcPlayerLayout", "upload success =========   cost: " + (System.currentTimeMillis() - start) / 1000f + "s");
                if (isFolder) {
                    upload(recordId, filePath);
                } else {
                    File file = new File(filePath);
                    if (file.exists()) file.delete();
                    FileUtil.deleteFolderFile(new File(cacheDir + File.separator + recordId), true);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String bug = "";
                if (clientException != null) {
                    bug = clientException.toString();
                }
                if (serviceException != null) {
                    bug = serviceException.toString();
                }
                Log.v("WebRtcPlayerLayout", "upload error =========  " + bug);
            }
        });
    }

    /**
     * Zips cacheDir/id into cacheDir/id.zip and uploads it on this same thread, which keeps the
     * blocking existence check in upload off the main thread.
     */
    class ZipThread extends Thread {

        String myCurrentId;

        public ZipThread(String myCurrentId) {
            this.myCurrentId = myCurrentId;
        }

        @Override
        public void run() {
            File dir = new File(cacheDir + File.separator + myCurrentId);
            if (dir.exists() && dir.isDirectory()) {
                File zipFile = new File(cacheDir + File.separator + myCurrentId + FILE_TYPE);
                try {
                    FileUtil.zipFolder(dir.getAbsolutePath(), zipFile.getAbsolutePath());
                    Log.e(TAG, "娃娃机  上传 zip " + zipFile.getPath());
                    upload(myCurrentId, zipFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private long mLastPauseOrResumeDate;

    public boolean stopPlayStream = false;

    private Subscription subscriptionTimePause;

    /**
     * Fires once after 60 seconds. If the activity is usable and the stream is not already
     * stopped, it marks the stream stopped and disposes the connection, so onResume knows to
     * reconnect. onResume and onPlayChangeDestroy cancel it.
     */
    private void startStreamTime() {

        if (subscriptionTimePause != null) {
            subscriptionTimePause.unsubscribe();
        }
        subscriptionTimePause = Observable.interval(60, TimeUnit.SECONDS).take(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (ActivityUtils.checkCanUse(mContext)) {
                            Log.v(TAG, "startStreamTime====" + stopPlayStream);
                            if (!stopPlayStream) {
                                stopPlayStream = true;
                                stopPullVideo();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    private void initPauseHandler() {
    }

    /**
     * Returns the entry at playIndex and advances it. A negative index starts from 0, and running
     * past the end sets -1 and returns null, so the next call starts over.
     */
    public AppVideoWebRtcBean getPlayListUrl() {
        List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
        if (ListUtils.isEmpty(webRtcBeans)) return null;
        if (playIndex < webRtcBeans.size()) {
            if (playIndex < 0) {
                playIndex = 0;
            }
            return webRtcBeans.get(playIndex++);
        } else {
            playIndex = -1;
            return null;
        }
    }

    /**
     * Static, so every instance shares the playlist position and it carries over between rooms.
     */
    public static int playIndex = -1;

    /**
     * For 180 degrees the picture is flipped both vertically and horizontally, which together make
     * a half turn; any other value undoes both flips.
     */
    public void setRotation(int rotation) {
        if (mRemoteSurfaceView != null) {
            if (rotation == 180) {
                setMirrorVertically(true); // 调整surfaceRender.MirrorVertically
                mRemoteSurfaceView.setMirror(true);
            } else {
                setMirrorVertically(false); // 不需要surfaceRender进行MirrorVertically
                mRemoteSurfaceView.setMirror(false);
            }
        }
    }

    /**
     * Reaches the renderer's private eglRenderer field by reflection to set the vertical flip. A
     * missing field or denied access becomes a RuntimeException.
     */
    public void setMirrorVertically(boolean mirrorVertically) {
        try {
            Field eglField = SurfaceViewRenderer.class.getDeclaredField("eglRenderer");
            eglField.setAccessible(true);
            SurfaceEglRenderer surfaceEglRenderer = (SurfaceEglRenderer) eglField.get(mRemoteSurfaceView);
            surfaceEglRenderer.setMirrorVertically(mirrorVertically);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
