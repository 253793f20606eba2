/*
 * Keeps one lazily created ZegoLiveRoom for the whole process and sets it up once through initSDK.
 * Each initSDK attempt first registers a user identity, then initialises the SDK with the fixed
 * app ID, and on success applies a video config. initUserInfo builds that identity from the stored
 * user uid, or from the clock when no uid is stored.
 */
package com.caltetra.mjzww.modular.system.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

/**
 * Process-wide singleton around one ZegoLiveRoom. The room object is created once in the
 * constructor and never replaced, so references handed out by getZegoLiveRoom stay valid.
 */
public class ZegoApiManager {
    private static ZegoApiManager sInstance;

    // Zego AppID
    private static final long ZEGO_APP_ID = 123456789L;

    private ZegoLiveRoom mZegoLiveRoom = null;
    private boolean hasInit;

    private ZegoAvConfig mZegoAvConfig;

    private ZegoApiManager() {
        mZegoLiveRoom = new ZegoLiveRoom();
    }

    /**
     * The null check is repeated inside the lock so a thread that waited there does not build a
     * second instance.
     */
    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing once initialised. On failure hasInit stays false, so a later call retries.
     */
    public void initSDK(Context context) {
        if (hasInit) {
            return;
        }
        Log.v("ZegoApiManager", "init===" + ZEGO_APP_ID);
        //zego测试环境，只要是在线上，设置false
        ZegoLiveRoom.setTestEnv(false);
        initUserInfo(context);
        // On failure mZegoAvConfig also stays null, and the toast is the only sign of it.
        if (!mZegoLiveRoom.initSDK(ZEGO_APP_ID, new byte[32], context)) {
            Toaster.toast("Zego SDK初始化失败!");
        } else {
            mZegoAvConfig = new ZegoAvConfig(3);
            mZegoLiveRoom.setAVConfig(mZegoAvConfig);
            hasInit = true;
        }
    }

    public void initUserInfo(Context context) {
        String username = UserUtils.getUserUid(context);
        String userID = "Android_" + UserUtils.getUserUid(context);
        // Example: with uid "42" the user is "42" and the ID is "Android_42". With an empty or
        // null uid at clock 1000, the user is "1000" and the ID is "Android_" plus the OS info
        // plus "-1000".
        if (TextUtils.isEmpty(username)) {
            long id = System.currentTimeMillis();
            username = id + "";
            userID = "Android_" + SystemUtil.getOsInfo() + "-" + id;
        }
        ZegoLiveRoom.setUser(username, userID);
    }

    /**
     * Returns the same room even when initSDK has failed or has not been called yet.
     */
    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }
}
