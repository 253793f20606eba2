// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): setup. It opens no connection.
package com.landaria.echatsdk.core;

import android.content.Context;

public class EChatSDK {

    private static final EChatSDK INSTANCE = new EChatSDK();
    private static Context appContext;
    private static boolean debug;
    private boolean defaultNotificationDisabled;

    public static void init(Context context, String appId, String appSecret) {
        appContext = context.getApplicationContext();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static EChatSDK getInstance() {
        return INSTANCE;
    }

    /** Would warm up the chat page; there is no chat page here. */
    public static void preload(Context context) {
    }

    public void disableDefaultNotification(boolean disable) {
        defaultNotificationDisabled = disable;
    }

    static Context getAppContext() {
        return appContext;
    }

    static boolean isDebug() {
        return debug;
    }
}
