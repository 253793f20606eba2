/*
 * Serves as the process-wide Application: it registers share-platform keys on construction, sets
 * global pull-to-refresh defaults when the class loads, and starts logging, messaging, chat and
 * storage libraries in onCreate, leaving slower SDK setup to a background thread. Activity
 * lifecycle callbacks keep a foreground flag, the current screen name and a pay-in-progress flag
 * up to date. A main-thread MessageHandler shared through static methods delivers push notices and
 * runs a one-second card-purchase countdown that reports each tick on EventBus. Static helpers
 * cache the allowed payment methods in memory, persist them as JSON, and filter them per screen.
 */
package com.caltetra.mjzww;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.bytedance.hume.readapk.HumeSDK;
import com.landaria.echatsdk.core.EChatSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.DeviceUtils;
import com.caltetra.mjzww.common.utils.MiitHelper;
import com.caltetra.mjzww.common.utils.OnlineStaticUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.SystemInfoBean;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.PushUtil;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.system.utils.ZegoApiManager;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.utils.NimInitUtils;
import com.caltetra.mjzww.thirdPart.GTHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Static state here is written from onCreate, so the static helpers that use sInstance, mHandler
 * or mGson expect the Application to have been created first.
 */
public class ApplicationEntrance extends Application {

    private static ApplicationEntrance sInstance;

    public static int sScreenHeight;
    private static final int WHAT_NOTICE = 10;//推送消息
    private static final int WHAT_RECOMMEND_CARD = 11;//购卡倒计时，每秒产生一次
    @SuppressLint("UseSparseArrays")
    public static SystemInfoBean mSystemInfoBean = new SystemInfoBean();
    public static MessageHandler mHandler;
    private static final String TAG = "ApplicationEntrance";
    public static boolean hasShowADBanner = false;

    private static Gson mGson;

    /**
     * Channel read once in onCreate; getChannel falls back to it when HumeSDK reports no channel.
     */
    private String mChannel;

    /**
     * Simple class name of the last resumed activity, kept even after that activity pauses.
     */
    private String mCurrentShowActivityName;

    /**
     * True between an activity's resume and its pause; isAppForeground also asks SystemUtil when
     * it is false.
     */
    private static boolean sForeground;

    /**
     * In-memory payment method list, filled by setPayTypeList or loaded lazily from the persisted
     * JSON in getPayTypeList.
     */
    public static List<PayMethodBean> sPayTypeList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate runs, so classes held in secondary dex
        // files can be loaded during startup.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public static boolean isAppForeground() {
        return sForeground || SystemUtil.isAppForeground();
    }

    static {
        // The static block runs when the class loads, before any instance exists, so every
        // SmartRefreshLayout built later picks up these defaults.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了！";
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                TransparentCatHeader transparentCatHeader = new TransparentCatHeader(context);
                // Each APP_TYPE build gets its own header colour; any other value keeps
                // TransparentCatHeader's own colours.
                switch (Constans.APP_TYPE) {
                    case 0: {
                        transparentCatHeader.setPrimaryColors(Color.parseColor("#fff7d2"));
                        break;
                    }
                    case 3: {
                        transparentCatHeader.setPrimaryColors(Color.parseColor("#8eefe9"));
                        break;
                    }
                    case 4: {
                        transparentCatHeader.setPrimaryColors(Color.parseColor("#fca6a9"));
                        break;
                    }
                    case 5: {
                        transparentCatHeader.setPrimaryColors(Color.parseColor("#fed4d8"));
                        break;
                    }
                    case 6: {
                        transparentCatHeader.setPrimaryColors(Color.parseColor("#ffbd8a"));
                        break;
                    }
                }
                return transparentCatHeader;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public ApplicationEntrance() {
        // PlatformConfig keys are set in the constructor, which runs before attachBaseContext and
        // onCreate, so they are ready before any share screen can open.
        PlatformConfig.setWeixin(BuildConfig.WX_APP_ID, BuildConfig.WX_SECRET_KEY);
        //微信 appid appsecret
        PlatformConfig.setWXFileProvider("com.caltetra.mjzww.fileProvider");
        PlatformConfig.setQQZone(BuildConfig.QQ_APP_ID, BuildConfig.QQ_SECRET_KEY);
        // QQ和QQ空间 appid appkey
        PlatformConfig.setQQFileProvider("com.caltetra.mjzww.fileProvider");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is assigned first because Toaster, the background thread and the static
        // helpers all read it.
        sInstance = this;
        // initDebug runs before initThreadService, because that thread checks Constans.isDebug to
        // decide whether crash reporting starts.
        Constans.initDebug();
        Toaster.init(sInstance, R.layout.toast, android.R.id.message);
        MMKV.initialize(this);
        EChatSDK.init(this,"ECHAT_APP_ID_PLACEHOLDER" , "ECHAT_APP_SECRET_PLACEHOLDER");
        EChatSDK.setDebug(false);
        EChatSDK.getInstance().disableDefaultNotification(true);
        // A failure in messaging init is only printed, so the rest of startup still runs.
        try {
            NimInitUtils nimInitUtils = new NimInitUtils();
            nimInitUtils.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGson = new Gson();
        initThreadService();
        mChannel = UMStatisticsHelper.getChannel(this);
        // The handler is built on the main thread here, so it uses the main looper, and the null
        // check keeps a single instance.
        if (mHandler == null)
            mHandler = new MessageHandler();
        initLifeCycle();
    }

    private void initLifeCycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // 这个相当于 OnResume
            @Override
            public void onActivityResumed(Activity activity) {
                // Besides setting the foreground flag, a resume records the screen name and hands
                // the activity to VoiceCallUtils so it can switch to the voice call screen.
                OnlineStaticUtils.onResume();
                mCurrentShowActivityName = activity.getClass().getSimpleName();
                VoiceCallUtils.fillInCurrentActivity(activity);
                VoiceCallUtils.checkGoVoiceCallActivity(activity);
                sForeground = true;
                // Pay screens are matched by simple class name; on a match the in-pay flag is set
                // and the method returns early, so the incoming-call screen is never shown over a
                // payment.
                for (Class activityClz : PayUtils.sPayActivity) {
                    if (TextUtils.equals(activityClz.getSimpleName(), activity.getClass().getSimpleName())) {
                        PayUtils.setInPay(true);
                        return;
                    }
                }
                if (VoiceCallUtils.isShouldShowCallInActivity()) {
                    VoiceCallUtils.showCallInActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing clears the foreground flag and, for a pay screen, clears the in-pay flag
                // set on resume.
                sForeground = false;
                OnlineStaticUtils.onPause();
                for (Class activityClz : PayUtils.sPayActivity) {
                    if (TextUtils.equals(activityClz.getSimpleName(), activity.getClass().getSimpleName())) {
                        PayUtils.setInPay(false);
                        return;
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    private void initThreadService() {

        // Third-party SDK setup runs on a separate thread so it does not delay onCreate; nothing
        // waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMStatisticsHelper.preInit(sInstance);
                Boolean hasToastLoginPermission = SPUtil.getBoolean(sInstance, "hasToastLoginPermission", false);
                // GTHelper only starts once the stored hasToastLoginPermission flag is true, so it
                // stays off on first launch until that flag is written.
                if (hasToastLoginPermission) {
                    GTHelper.init(sInstance);
                }
                ZegoApiManager.getInstance().initSDK(sInstance);

                //oaid相关的初始化
                JLibrary.InitEntry(sInstance);

                // Crash reporting starts only in non-debug builds and is tagged with the market id
                // as its channel.
                if (!Constans.isDebug) {
                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(sInstance);
                    // 设置渠道
                    strategy.setAppChannel(UserAgentUtils.getMarketId(sInstance));
                    CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false, strategy);
                    // 初始化Bugly，APP_ID是Bugly分配给你的应用id
                    // 第一个参数是上下文Context
                    // 第二个参数是Bugly分配给你的应用id
                    // 第三个参数是否开启debug模式，true表示开启debug模式，false表示关闭debug模式。
                }
                //获取OAID信息==>oaid，只在没有oaid数据时获取
                if (StringUtil.isEmpty(SPUtil.getString(sInstance, "SP_DEVICES_INFO_OAID"))) {
                    MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(@NonNull String ids) {
                            if (!StringUtil.isEmpty(ids)) {
                                SPUtil.setString(sInstance, "SP_DEVICES_INFO_OAID", StringUtil.md5(ids));
                            }
                        }
                    });
                    miitHelper.getDeviceIds(sInstance);
                }

            }
        }).start();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in the app passes through DeviceUtils, which gets the base
        // Resources to wrap.
        return DeviceUtils.getResources(super.getResources());
    }

    public static ApplicationEntrance getInstance() {
        return sInstance;
    }


    public static SystemInfoBean getSystemInfoBean() {
        return mSystemInfoBean;
    }


    public static boolean hasShowADBanner() {
        return hasShowADBanner;
    }

    public static void setHasShowADBanner(boolean hasShowADBanner) {
        ApplicationEntrance.hasShowADBanner = hasShowADBanner;
    }

    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // WHAT_NOTICE carries a push payload in msg.obj; WHAT_RECOMMEND_CARD carries the
            // seconds left in arg1 and the card type in arg2.
            switch (msg.what) {
                case WHAT_NOTICE:
                    JSONObject message = (JSONObject) msg.obj;
                    PushUtil.openPush(sInstance, message);
                    break;
                case WHAT_RECOMMEND_CARD:
                    int payCardDownTime = msg.arg1;
                    int type = msg.arg2;
                    // Each tick subtracts one and reposts itself a second later; for example
                    // startCountDown(3, "2") posts 2, 1 and then 0 at one, two and three seconds,
                    // and the 0 tick stops the loop.
                    payCardDownTime--;
                    // A start value of 0 drops to -1 here and is clamped, so one event with 0 is
                    // still posted.
                    if (payCardDownTime <= 0) {
                        payCardDownTime = 0;
                        mHandler.removeMessages(WHAT_RECOMMEND_CARD);
                    } else {
                        Message sendMsg = Message.obtain();
                        sendMsg.what = WHAT_RECOMMEND_CARD;
                        sendMsg.arg1 = payCardDownTime;
                        sendMsg.arg2 = type;
                        mHandler.sendMessageDelayed(sendMsg, 1000);
                    }
                    // The event is posted on every tick, including the final zero, so listeners
                    // can clear their display.
                    EventBus.getDefault().post(new CommonEvent(CommonEvent.RECOMMEND_CARD_TIME, payCardDownTime, msg.arg2));
                    break;
                default:
                    break;
            }
        }
    }

    public static void sendMessage(Message message) {
        // what is overwritten, so callers only set obj, which must be a JSONObject or the
        // handler's cast fails.
        message.what = WHAT_NOTICE;
        mHandler.sendMessage(message);
    }

    /**
     * 开启购卡倒计时
     */
    public static void startCountDown(int payCardDownTime, String type) {
        // Negative times become 0, and pending ticks are removed before the new first tick, so a
        // second call restarts the countdown.
        payCardDownTime = payCardDownTime < 0 ? 0 : payCardDownTime;
        mHandler.removeMessages(WHAT_RECOMMEND_CARD);
        Message sendMsg = Message.obtain();
        sendMsg.what = WHAT_RECOMMEND_CARD;
        sendMsg.arg1 = payCardDownTime;
        // type must be a decimal integer string, since Integer.valueOf throws on anything else.
        sendMsg.arg2 = Integer.valueOf(type);
        mHandler.sendMessageDelayed(sendMsg, 1000);
    }

    /**
     * 取消购卡倒计时
     */
    public static void cancelCountDown() {
        mHandler.removeMessages(WHAT_RECOMMEND_CARD);
    }

    public Gson getGson() {
        return mGson;
    }

    public String getChannel(Context context) {
        // The channel from HumeSDK wins when not empty; otherwise the value captured in onCreate
        // is returned.
        String channel = HumeSDK.getChannel(context);
        if (!StringUtil.isEmpty(channel)) {
            return channel;
        }
        return mChannel;
    }


    public String getCurrentShowActivityName() {
        return mCurrentShowActivityName;
    }

    public static boolean cantainsPayType(int methodId) {
        // Only the in-memory list is scanned; unlike getPayTypeList this does not load the
        // persisted JSON, so it returns false until the list is filled.
        if (sPayTypeList != null && sPayTypeList.size() > 0) {
            for (PayMethodBean bean : sPayTypeList) {
                if (bean.methodId == methodId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<PayMethodBean> getPayTypeList(int type) {
        // The persisted JSON is parsed only while the in-memory list is empty, so a stored list is
        // read once per process.
        if (sPayTypeList.size() == 0) {
            String spPayTypeMethod = UserUtils.getSpPayTypeMethod(sInstance);
            if (!TextUtils.isEmpty(spPayTypeMethod)) {
                List<PayMethodBean> list = mGson.fromJson(spPayTypeMethod, new TypeToken<List<PayMethodBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    sPayTypeList.addAll(list);
                }
            }
        }

        // Type 1 with the SP_USER_RECOMMEND_ZFB flag returns a one-item list holding the first
        // method 3 or 10, or a new PayMethodBean(3, 0) when neither is present; without the flag
        // it falls through.
        if (type == 1 && !sPayTypeList.isEmpty()) {
            if (SPUtil.getBoolean(sInstance, "SP_USER_RECOMMEND_ZFB", false)) {
                List<PayMethodBean> list = new ArrayList<>(1);
                for (int i = 0; i < sPayTypeList.size(); i++) {
                    PayMethodBean payMethodBean = sPayTypeList.get(i);
                    if (payMethodBean.methodId == 3
                            ||
                            payMethodBean.methodId == 10) {
                        list.add(payMethodBean);
                        return list;
                    }
                }

                list.add(new PayMethodBean(3, 0));
                return list;
            }
        } else if (type == 2 && !sPayTypeList.isEmpty()) {
            // Type 2 drops methods 1, 8 and 9; for ids [1, 3, 8] it returns [3], but for [1, 8]
            // nothing remains and it falls through to return the whole list.
            List<PayMethodBean> list = new ArrayList<>();
            for (int i = 0; i < sPayTypeList.size(); i++) {
                PayMethodBean payMethodBean = sPayTypeList.get(i);
                if (payMethodBean.methodId != 1 && payMethodBean.methodId != 8 && payMethodBean.methodId != 9) {
                    list.add(payMethodBean);
                }
            }

            if (!list.isEmpty()) {
                return list;
            }
        }

        // An empty list yields a new single-item list with method 3 instead of an empty result.
        if (sPayTypeList.size() == 0) {
            List<PayMethodBean> list = new ArrayList<>();
            list.add(new PayMethodBean(3, 0));
            return list;
        }

        // This returns the shared static list itself, so changes made by a caller change the
        // cached methods.
        return sPayTypeList;
    }

    public static List<PayMethodBean> getPayTypeList() {
        return getPayTypeList(0);
    }

    public static boolean isSmallApp() {
        // Uses type 0, so an empty cache is checked against the single method 3 fallback and gives
        // false.
        List<PayMethodBean> list = getPayTypeList();
        boolean isSmallApp = false;
        for (PayMethodBean payMethodBean : list) {
            if (payMethodBean.methodId == 8) {
                isSmallApp = true;
                break;
            }
        }
        return isSmallApp;
    }

    public static void setPayTypeList(List<PayMethodBean> list) {
        // APP_TYPE 3 ignores the input, keeps only method 1, and writes nothing to storage.
        if (Constans.APP_TYPE == 3) {
            sPayTypeList.clear();
            sPayTypeList.add(new PayMethodBean(1, 1));
            return;
        }

        if (list != null) {
            // A lone entry gets defaultFlag 1 before filtering, and the change is made on the
            // caller's object; if that entry is then filtered out, an empty list is stored.
            if(list.size() == 1) {
                list.get(0).defaultFlag = 1;
            }
            sPayTypeList.clear();
            for (PayMethodBean bean : list) {
                // Only methods 1, 3, 7, 8, 9, 10 and 14 are kept; for input ids [2, 3], only 3 is
                // cached and persisted.
                if (bean.methodId == 1
                        || bean.methodId == 3
                        || bean.methodId == 7
                        || bean.methodId == 8
                        || bean.methodId == 10
                        || bean.methodId == 9
                        || bean.methodId == 14
                ) {
                    sPayTypeList.add(bean);
                }
            }
            UserUtils.setSpPayTypeMethod(sInstance, mGson.toJson(sPayTypeList));
        } else {
            // A null list clears the stored JSON but leaves the in-memory list as it was for this
            // process.
            UserUtils.setSpPayTypeMethod(sInstance, "");
        }
    }

    // Members that the coinparty screens call on the one Application.
    public boolean hasGoOtherPage;
    public static boolean sShouldReInitEChat;

    public String getChannel() {
        return getChannel(this);
    }

    public static void initEChat() {
        // Calls init with the same arguments as onCreate, for screens that need the chat SDK set
        // up again.
        EChatSDK.init(sInstance, "ECHAT_APP_ID_PLACEHOLDER", "ECHAT_APP_SECRET_PLACEHOLDER");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level, however mild, clears Glide's memory caches.
        Glide.get(this).onLowMemory();
    }
}
