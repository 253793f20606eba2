/*
 * Sets up a user id for a live room and records which camera view is selected. init stores the
 * application context and saves a generated id through UserUtils.setTencentUid. switchToMaster and
 * switchToSlide flip the shared public isSlide flag and then call the optional listener
 * synchronously, before they return.
 */
package com.caltetra.mjzww.modular.system.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caltetra.mjzww.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class PandaLiveUtils {
    private static final String TAG = "PandaLiveUtils";
    /**
     * false means the main camera is selected and true the side camera; only the two switch
     * methods change it.
     */
    public static boolean isSlide = false;
    private static Context mContext;
    private static String mUserId;
    private static String mUserSig;
    private static String mRoomId;
    //主摄像头
    private static String mMainCameraId;
    //副摄像头
    private static String mSideCameraId;
    private static int sdkAppId = 0;
    private static int accountType = 0;

    public static void init(Context context) {
        // Keeping the application context rather than the caller's means this static field does
        // not hold on to an activity.
        mContext = context.getApplicationContext();
        String tencentUid;
        // With no user uid, the id becomes "Android_" + OS info + "-" + current millis. Otherwise
        // it is "Android_" + the uid, so it stays stable across runs.
        if (TextUtils.isEmpty(UserUtils.getUserUid(mContext))) {
            tencentUid = "Android_" + SystemUtil.getOsInfo() + "-" + System.currentTimeMillis();
        } else {
            tencentUid = "Android_" + UserUtils.getUserUid(mContext);
        }
        UserUtils.setTencentUid(mContext, tencentUid);
    }

    public static void onStop() {

    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }

    public static void switchCamera() {
    }

    public static void logout() {
    }

    public static void switchToMaster(final PlayerListener2 playerListener) {//切换主摄像头
        isSlide = false;
        // A null listener is allowed; the flag is still flipped and no callback is made.
        if (null != playerListener) {
            playerListener.onCompleted();
        }
    }


    public static void switchToSlide(final PlayerListener2 playerListener) {//切换副摄像头
        isSlide = true;
        if (null != playerListener) {
            playerListener.onCompleted();
        }
    }

    public interface PlayerListener2 {
        void onCompleted();
    }

    public interface PlayerListener {
        void onError();

        void onCompleted();
    }
}
