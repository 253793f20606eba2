/*
 * A single shared wrapper owns one ZegoLiveRoom for the app and controls when the Zego SDK is
 * initialized and released. initSDK passes the built-in app ID and its sign key to init. init
 * compares the app ID with the one saved in shared preferences under SP_VIDEO_ZG_APPID, and a
 * different nonzero ID makes it save the new one and release the SDK first. If the SDK is not yet
 * initialized, init then sets the environment, the play config and the user, initializes the SDK,
 * and applies the AV config, the codec flags and a room callback that forwards stream updates to
 * roomCallbackLocal. roomCheckInit runs init again from the saved app ID and secret. The hasInit
 * flag decides whether init does any work, and releaseSDK clears it.
 */
package caltetra.com.coinparty.modular.system.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import caltetra.com.coinparty.common.utils.HexDumpUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.zego.AbZegoRoomCallback;
import caltetra.com.coinparty.utils.GameAppUtils;

public class ZegoApiManager {
    private static ZegoApiManager sInstance;

    // Zego AppID
    private static final long ZEGO_APP_ID = 123456789L;

    private ZegoLiveRoom mZegoLiveRoom = null;
    /**
     * Set to true only after initSDK succeeds, and set back to false by releaseSDK or by an app ID
     * change in init.
     */
    private boolean hasInit;

    private ZegoAvConfig mZegoAvConfig;
    /**
     * The flags mUseHardwareEncode, mUseHardwareDecode and mUseRateControl hold the last chosen
     * codec settings, and init sends them to the SDK again after each initialization.
     */
    private boolean mUseHardwareEncode = false;
    private boolean mUseHardwareDecode = false;
    private boolean mUseRateControl = false;
    private boolean mUseCdnPlayStream = false;

    private long mAppID = 0;
    private byte[] mSignKey = null;

    private ZegoApiManager() {
        mZegoLiveRoom = new ZegoLiveRoom();
    }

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

    public void initSDK(Context context) {
        if (!hasInit) {
            mAppID = ZEGO_APP_ID;
            // mAppID and mSignKey are filled only on this path, so a setup done through
            // roomCheckInit leaves getAppID returning 0.
            mSignKey = requestSignKey(ZEGO_APP_ID);
            init(context, mAppID, mSignKey);
        }
    }

    /**
     * The app ID check runs before the hasInit check, so a new ID forces a full re-init. For
     * example, with 5 saved and appID 7, "7" is saved, releaseSDK clears hasInit and setup
     * continues. With appID 0 the check is skipped and the saved value is kept.
     */
    public void init(Context context, long appID, byte[] signKey) {
        long storedAppId = NumberUtils.getLongValue(SPUtil.getString(context, "SP_VIDEO_ZG_APPID"));
        if (appID != 0 &&storedAppId!= appID ) {
            SPUtil.setString(context,"SP_VIDEO_ZG_APPID",String.valueOf(appID));
            releaseSDK();
            storedAppId = appID;
        }
        if (hasInit) {
            return;
        }
        Log.v("ZegoApiManager", "init===" + storedAppId);
        //zego测试环境，只要是在线上，设置false
        ZegoLiveRoom.setTestEnv(false);
        if (mUseCdnPlayStream) {
            ZegoLiveRoom.setConfig("prefer_play_ultra_source=0");
        } else {
            ZegoLiveRoom.setConfig("prefer_play_ultra_source=1");
        }
        // The user must be set before initSDK, so this call comes first.
        initUserInfo(context);
        // On failure only a toast is shown and hasInit stays false, so the next init call tries
        // again.
        if (!mZegoLiveRoom.initSDK(appID, signKey, context)) {
            Toaster.toast("Zego SDK初始化失败!");
        } else {
            ZegoAvConfig config = new ZegoAvConfig(3);
            mZegoAvConfig = config;
            mZegoLiveRoom.setAVConfig(config);

            // The SDK is told the stored flags again, so after a re-init it matches the fields.
            setUseHardwareEncode(mUseHardwareEncode);
            setUseHardwareDecode(mUseHardwareDecode);
            setUseRateControl(mUseRateControl);

            mZegoLiveRoom.setZegoRoomCallback(new AbZegoRoomCallback() {

                @Override
                public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                    Log.d("ZegoApiManager","onStreamUpdated==="+roomID+"===="+streamList.length);
                    // The field is read when the event arrives, so a callback registered after
                    // init still gets events. While it is null, updates are only logged.
                    if(roomCallbackLocal != null){
                        roomCallbackLocal.onStreamUpdated(type,streamList,roomID);
                    }
                }

            });
            hasInit = true;
        }
    }

    private AbZegoRoomCallback roomCallbackLocal;
    public void setRoomCallbackLocal(AbZegoRoomCallback roomCallbackLocal){
        this.roomCallbackLocal = roomCallbackLocal;
    }

    /**
     * Both name and ID come from the user uid, with the ID prefixed "Android_". When the uid is
     * empty, the current millis are used instead: at 1000 ms the name is "1000" and the ID is
     * "Android_<os info>-1000".
     */
    public void initUserInfo(Context context) {

        String username = UserUtils.getUserUid(context);
        String userID = "Android_" + UserUtils.getUserUid(context);
        if (TextUtils.isEmpty(username)) {
            long id = System.currentTimeMillis();
            username = id + "";
            userID = "Android_" + SystemUtil.getOsInfo() + "-" + id;

        }

        ZegoLiveRoom.setUser(username,userID);
    }

    public boolean isHasInit(){
        return hasInit;
    }

    /**
     * Skipped when the stored app ID is missing or not positive. The fallback sign key is
     * requested for the stored app ID.
     */
    public void roomCheckInit() {
        long appID = NumberUtils.getLongValue(SPUtil.getString(GameAppUtils.getInstance(),
                "SP_VIDEO_ZG_APPID"));
        String signKey = SPUtil.getString(GameAppUtils.getInstance(),"SP_VIDEO_ZG_SECRET");
        // init compares against this same saved ID, so nothing is released here. Work is done only
        // when hasInit is false.
        if(appID > 0){
            init(GameAppUtils.getInstance(),appID,HexDumpUtils.getHexStringBytes(signKey,requestSignKey(appID)));
        }
    }

    private byte[] requestSignKey(long appID) {
        return ZegoAppHelper.requestSignKey(appID);
    }

    public boolean releaseSDK() {
        // The flag is cleared before the SDK is uninitialized, so the next init sets up again
        // whatever unInitSDK returns.
        hasInit = false;
        return mZegoLiveRoom.unInitSDK();
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    public void setZegoConfig( ZegoAvConfig zegoAvConfig) {
        mZegoAvConfig = zegoAvConfig;

        mZegoLiveRoom.setAVConfig(mZegoAvConfig);
    }

    public ZegoAvConfig getZegoAvConfig() {
        return mZegoAvConfig;
    }

    /**
     * Hardware encoding and rate control are never left on together. Turning encoding on switches
     * rate control off in both the field and the SDK, while turning it off leaves rate control as
     * it is.
     */
    public void setUseHardwareEncode(boolean enable) {
        if (enable && mUseRateControl) {
            //如果正在使用码率控制，则去掉码率控制
            mUseRateControl = false;
            mZegoLiveRoom.enableRateControl(false);
        }
        mUseHardwareEncode = enable;
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    public void setUseHardwareDecode(boolean enable) {
        mUseHardwareDecode = enable;
        ZegoLiveRoom.requireHardwareDecoder(enable);
    }

    public void setUseRateControl(boolean enable) {
        // This mirrors setUseHardwareEncode: enabling rate control switches hardware encoding off
        // first.
        if (enable && mUseHardwareEncode) {
            //如果正在使用硬件编码，则去掉硬件编码
            mUseHardwareEncode = false;
            ZegoLiveRoom.requireHardwareEncoder(false);
        }
        mUseRateControl = enable;
        mZegoLiveRoom.enableRateControl(enable);
    }

    public long getAppID() {
        return mAppID;
    }

    public byte[] getSignKey() {
        return mSignKey;
    }
}
