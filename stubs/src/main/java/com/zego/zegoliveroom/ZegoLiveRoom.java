// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): no network, no video. Each room holds
// one stream, its machine camera's, under the room's own id (as the app names it in video mode 1): logging in to a
// named room succeeds with it, and a played stream is reported as playing (its first frame) on the main looper,
// while the app's own view stays plain; snapshots are null.
package com.zego.zegoliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashSet;
import java.util.Set;

public class ZegoLiveRoom {

    /** Error codes: a stream that is not being played, a login with no room named. */
    public static final int ERROR_NOT_PLAYING = -1;
    public static final int ERROR_NO_ROOM = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> playingStreams = new HashSet<>();
    private boolean initialized;
    private ZegoAvConfig avConfig;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePlayerCallback playerCallback;

    public static void setTestEnv(boolean testEnv) {
    }

    public static void setConfig(String config) {
    }

    public static boolean setUser(String userID, String userName) {
        return true;
    }

    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    public static void uploadLog() {
    }

    public boolean initSDK(long appID, byte[] appSignature, Context context) {
        initialized = true;
        return true;
    }

    public boolean unInitSDK() {
        initialized = false;
        playingStreams.clear();
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomID == null || roomID.isEmpty()) {
                        callback.onLoginCompletion(ERROR_NO_ROOM, new ZegoStreamInfo[0]);
                        return;
                    }
                    ZegoStreamInfo camera = new ZegoStreamInfo();
                    camera.streamID = roomID;
                    callback.onLoginCompletion(0, new ZegoStreamInfo[]{camera});
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        playingStreams.clear();
        return true;
    }

    /** The first frame is reported to the player callback that is set when it comes. */
    public boolean startPlayingStream(final String streamID, Object view) {
        playingStreams.add(streamID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playingStreams.contains(streamID) && playerCallback != null) {
                    playerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean startPlayingStream(String streamID, Object view, ZegoStreamExtraPlayInfo info) {
        return startPlayingStream(streamID, view);
    }

    public boolean stopPlayingStream(String streamID) {
        return playingStreams.remove(streamID);
    }

    public boolean setViewMode(int viewMode, String streamID) {
        return true;
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean enableRateControl(boolean enable) {
        return true;
    }

    /** Returns 0 for a stream being played, else an error code. */
    public int activateVideoPlayStream(String streamID, boolean active, int layer) {
        return playingStreams.contains(streamID) ? 0 : ERROR_NOT_PLAYING;
    }

    /** No frame is received, so the snapshot is null. */
    public boolean takeSnapshotOfStream(String streamID, final IZegoSnapshotCompletionCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onZegoSnapshotCompletion(null);
                }
            });
        }
        return true;
    }
}
