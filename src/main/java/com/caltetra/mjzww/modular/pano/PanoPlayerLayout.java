/*
 * Shows remote video from the Pano RTC engine in two stacked RtcView surfaces, one for each camera
 * angle. initView creates the views, then initPanoView registers this layout as event and stream
 * handler on the shared PanoInitHelper and takes its engine. startPlayStream joins a channel, and
 * engine callbacks then bind streams to two slots: stream 1 goes to the first view while that slot
 * is free, and other streams go to the second slot if it is free. The angle methods switch which
 * view is visible and point the recorder at that stream. onLevelRoom only leaves the channel,
 * while onDestroy also releases the views, unregisters the handlers and drops the engine and
 * context.
 */
package com.caltetra.mjzww.modular.pano;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.screenRecord.PanoRecordUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.view.BasePlayerLayout;
import com.caltetra.mjzww.modular.pano.bean.UserViewInfo;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcChannelConfig;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcView;

/**
 * Description: 主体内容布局，使用Pano播放主路流和副路流
 */
public class PanoPlayerLayout extends BasePlayerLayout implements PanoEventHandler, PanoStreamHandler {
    private static final String TAG = "PanoPlayerLayout";
    /**
     * Stream id treated as the main angle: doUserVideoStart routes it to the first view, and
     * onFirstVideoFrameRendered compares its profile argument with the same value to report
     * completion.
     */
    private static final int PANO_FIRST_STREAM_ID = 1;
    //扬声器状态
    private boolean mLoudspeaker = false;
    //加入房间需要的参数
    private String mAppToken = "";
    /**
     * Filled by startPlayStream just before joinChannel reads them.
     */
    private String mChannelId = "";
    private long mUserId = 0;
    private String mUserName = "";
    private boolean mMode1v1 = false;
    //是否加入互动房间成功
    private boolean joinChannel = false;
    //Pano引擎对象
    private RtcEngine mRtcEngine = null;

    /**
     * Slot for the first view; isFree says whether a stream may be bound to it.
     */
    private UserViewInfo viewInfoOne;
    private UserViewInfo viewInfoTwo;
    private PanoNetListener netListener;
    /**
     * Created on the first main-stream start and null until then, so recording and angle-tracking
     * calls do nothing before a main stream arrives.
     */
    private PanoRecordUtils recordUtils;

    public PanoPlayerLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void videoComplete() {
        // The first view stays hidden until onFirstVideoFrameRendered has set isVideoComplete, so
        // an empty surface is never shown.
        if (isVideoComplete && mFirstSurfaceView != null) {
            mFirstSurfaceView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void initView() {
        viewInfoOne = new UserViewInfo();
        viewInfoTwo = new UserViewInfo();
        mFirstSurfaceView = new RtcView(mContext);
        mSecondSurfaceView = new RtcView(mContext);

        mFirstSurfaceView.setBackground(null);
        mSecondSurfaceView.setBackground(null);

        unShowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        showParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The second view is added first so the first one is drawn on top of it; both fill the
        // layout.
        addView(mSecondSurfaceView, unShowParams);
        addView(mFirstSurfaceView, showParams);

        mFirstSurfaceView.setVisibility(GONE);
        mSecondSurfaceView.setVisibility(GONE);

        // Must follow view creation, because initPanoView binds both views into the slots.
        initPanoView();
    }

    @Override
    public void startPlayStream(String roomID, boolean confirmNewRoom) {
        // No engine means initPanoView could not obtain one, so nothing can play.
        if (mRtcEngine == null) {
            Toaster.toast(mContext.getString(R.string.parser_error));
            return;
        }
        // Skipped once joined, so repeated calls never join twice; a room id and token are also
        // required.
        if (!joinChannel && !StringUtil.isEmpty(roomID) && !StringUtil.isEmpty(mContext.panoToken)) {
            mUserId = NumberUtils.getLongValue(UserUtils.getUserId(mContext));
            mChannelId = roomID;
            mAppToken = mContext.panoToken;
            mUserName = UserUtils.getNickName(mContext);
            mMode1v1 = false;
            // When the static flag is set, the join runs 1500 ms later and the flag is cleared at
            // once, so only this one start is delayed.
            if (GrabDollDetailActivity.panoJumpWait) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟期间可能已经销毁
                        if (mContext == null) {
                            return;
                        }
                        // On failure the flag stays false, so a later startPlayStream can try
                        // again.
                        joinChannel = joinChannel();
                        if (!joinChannel) {
                            Toaster.toast(mContext.getString(R.string.server_in_room_fail));
                        }
                    }
                }, 1500);
                GrabDollDetailActivity.panoJumpWait = false;
            } else {
                joinChannel = joinChannel();
                if (!joinChannel) {
                    Toaster.toast(mContext.getString(R.string.server_in_room_fail));
                }
            }
        }
    }

    @Override
    public void showFirstAngel() {
        // Keeps the recorder on the stream that is currently visible.
        if (recordUtils != null) {
            recordUtils.setCurrentStreamId(mFirstStreamId);
        }
        mFirstSurfaceView.setVisibility(VISIBLE);
        mSecondSurfaceView.setVisibility(GONE);
    }

    @Override
    public void showSecondAngel() {
        if (recordUtils != null) {
            recordUtils.setCurrentStreamId(mSecondStreamId);
        }
        mFirstSurfaceView.setVisibility(GONE);
        mSecondSurfaceView.setVisibility(VISIBLE);
    }

    //开始截屏录制
    @Override
    public void startScreenRecord(String roomId) {
        if (recordUtils != null) {
            recordUtils.startRecord(roomId);
        }
    }

    //结束截屏录制
    @Override
    public void stopRecord(String roomId) {
        if (recordUtils != null) {
            recordUtils.stopAnUpLoadGIF();
        }
    }

    @Override
    public void getCurrentBitmap(Handler.Callback callback) {
        //用不到
    }

    @Override
    public void onDestroy() {
        try {
            Log.v(TAG, "onDestroy=====");
            // Leaves the channel while the engine and views still exist, then releases them; the
            // null context cancels any pending delayed join.
            leaveChannel();
            onPanoDestroy();
            mContext = null;
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onLevelRoom() {
        // Only leaves the channel; views and handler registrations stay, so a new startPlayStream
        // can join again.
        try {
            Log.v(TAG, "onLevelRoom=====");
            leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PanoNetListener {
        void onNetworkQuality(long userId, Constants.QualityRating quality);
    }

    public void setNetListener(PanoNetListener netListener) {
        this.netListener = netListener;
    }

    private void initPanoView() {
        PanoInitHelper panoInitHelper = PanoInitHelper.getInstance();
        // Handlers are registered before the engine starts, so that its callbacks reach this
        // layout.
        panoInitHelper.registerEventHandler(this);
        panoInitHelper.registerStreamHandler(this);
        panoInitHelper.initPanoEngine();
        mRtcEngine = panoInitHelper.getPanoEngine();
        if (mRtcEngine != null) {
            // The speaker starts off, because mLoudspeaker is false by default.
            mRtcEngine.setLoudspeakerStatus(mLoudspeaker);
        }
        // Binds slot indices 0 and 1 to the first and second views.
        viewInfoOne.initView(0, (RtcView) mFirstSurfaceView);
        viewInfoTwo.initView(1, (RtcView) mSecondSurfaceView);
    }

    private boolean joinChannel() {
        if (mRtcEngine == null) {
            return false;
        }

        RtcChannelConfig channelConfig = new RtcChannelConfig();
        channelConfig.userName = mUserName;
        channelConfig.mode_1v1 = mMode1v1;
        channelConfig.serviceFlags = 1;
        //订阅全部音频
        channelConfig.subscribeAudioAll = true;
        //加入房间
        Constants.QResult result = mRtcEngine.joinChannel(mAppToken, mChannelId, mUserId, channelConfig);
        Log.v(TAG, "joinChannel=====" + result);
        // Only OK counts as joined; the later confirmation arrives in onChannelJoinConfirm, which
        // only logs it.
        return result == Constants.QResult.OK;
    }

    private void leaveChannel() {
        if (mRtcEngine != null) {
            // Stops local preview, video and audio before leaving the channel.
            mRtcEngine.stopPreview();
            mRtcEngine.stopVideo();
            mRtcEngine.stopAudio();
            mRtcEngine.leaveChannel();
        }

        //重新设置标示符
        joinChannel = false;
        // Frees both slots so that streams arriving after a rejoin can bind to them again.
        viewInfoOne.isFree = true;
        viewInfoTwo.isFree = true;
    }

    private void releaseView() {
        viewInfoOne.view.release();
        viewInfoTwo.view.release();

        viewInfoOne.view = null;
        viewInfoTwo.view = null;

        viewInfoOne.isFree = true;
        viewInfoTwo.isFree = true;
    }

    private void onPanoDestroy() {
        releaseView();
        PanoInitHelper panoInitHelper = PanoInitHelper.getInstance();
        panoInitHelper.removeEventHandler(this);
        panoInitHelper.removeStreamHandler(this);
        // With the engine gone, a later startPlayStream shows the parse-error toast and returns.
        mRtcEngine = null;
    }

    @Override
    public void onChannelJoinConfirm(Constants.QResult code) {
        Log.i(TAG, "onChannelJoinConfirm, result=" + code);
    }

    @Override
    public void onChannelLeaveIndication(Constants.QResult code) {
        Log.i(TAG, "onChannelLeaveIndication, result=" + code);
    }

    @Override
    public void onChannelCountDown(long remain) {
        Log.i(TAG, "onChannelCountDown, remain=" + remain);
    }

    @Override
    public void onUserJoinIndication(long userId, String userName) {
        Log.i(TAG, "onUserJoinIndication, userId=" + userId + ", userName=" + userName);
    }

    @Override
    public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
        Log.i(TAG, "onUserLeaveIndication, userId=" + userId);
    }

    @Override
    public void onUserVideoStart(final long userId, final int streamId, Constants.VideoProfileType maxProfile) {
        doUserVideoStart(userId, streamId, maxProfile);
    }

    @Override
    public void onUserVideoStop(final long userId, final int streamId) {
        doUserVideoStop(userId, streamId);
    }

    @Override
    public void onFirstVideoFrameRendered(long userId, int profile) {
        Log.v(TAG, "onFirstVideoFrameRendered===" + profile);
        if (profile == PANO_FIRST_STREAM_ID) {
            isVideoComplete = true;
            // Fires only for frames whose profile equals PANO_FIRST_STREAM_ID; frames from other
            // streams are only logged.
            liveCallBack.completed();
        }
    }

    @Override
    public void onNetworkQuality(long userId, Constants.QualityRating quality) {
        // Quality reports are dropped while no listener is set.
        if (netListener != null) {
            netListener.onNetworkQuality(userId, quality);
        }
    }

    private boolean subscribeUserVideo(long userId, int streamId, UserViewInfo viewInfo, Constants.VideoProfileType profile) {
        if (mRtcEngine == null) {
            return false;
        }
        viewInfo.view.setMirror(false);
        viewInfo.setUser(userId, streamId);
        viewInfo.isFree = false;
        viewInfo.isScreen = false;
        // The render target is set before subscribing, so the first frames land in the slot's
        // view.
        mRtcEngine.getVideoStreamManager().setRemoteVideoRender(userId, streamId, viewInfo.view);
        Constants.QResult qResult = mRtcEngine.getVideoStreamManager().subscribeVideo(userId, streamId, profile);
        return qResult == Constants.QResult.OK;
    }


    private void doUserVideoStart(long userId, int streamId, Constants.VideoProfileType profile) {
        // Example: stream 1 with the first slot free goes to the first view; stream 2 goes to the
        // second; stream 1 while the first slot is busy also falls to the second if it is free,
        // and if both are busy the stream is ignored.
        if (viewInfoOne.isFree && streamId == PANO_FIRST_STREAM_ID) {//订阅主路流
            mFirstStreamId = String.valueOf(streamId);
            viewInfoOne.setUser(userId, streamId);
            viewInfoOne.isFree = false;
            viewInfoOne.isScreen = false;
            subscribeUserVideo(userId, streamId, viewInfoOne, profile);
            if (recordUtils == null) {
                // Built once, with the first main stream id and its user; later restarts of the
                // main stream reuse it.
                recordUtils = new PanoRecordUtils(mContext, mFirstStreamId, userId);
            }
            Log.v(TAG, "doUserVideoStart===userId====" + userId + "==roomId====" + mContext.mZegoRoomId);
        } else if (viewInfoTwo.isFree) {//订阅副路流
            mSecondStreamId = String.valueOf(streamId);
            viewInfoTwo.setUser(userId, streamId);
            viewInfoTwo.isFree = false;
            viewInfoTwo.isScreen = false;
            subscribeUserVideo(userId, streamId, viewInfoTwo, profile);
        }
    }

    /**
     * Unsubscribes and frees the slot that held the stream, so a restarted stream can fill it again.
     */
    void doUserVideoStop(long userId, int streamId) {
        if (mRtcEngine == null) {
            return;
        }
        // The unsubscribe runs even if no slot matches the user and stream.
        mRtcEngine.getVideoStreamManager().unsubscribeVideo(userId, streamId);
        // A slot is freed only when both user and stream id match; the first slot is checked
        // first.
        if (viewInfoOne.userId == userId && viewInfoOne.streamId == streamId) {
            viewInfoOne.isFree = true;
        } else if (viewInfoTwo.userId == userId && viewInfoTwo.streamId == streamId) {
            viewInfoTwo.isFree = true;
        }
    }
}
