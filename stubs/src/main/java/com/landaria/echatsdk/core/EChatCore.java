// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): the SDK core with its local stores.
package com.landaria.echatsdk.core;

import android.content.Context;

import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;

public class EChatCore {

    private static final EChatCore INSTANCE = new EChatCore();
    private final WebSocketMessageDataSource messageDataSource = new WebSocketMessageDataSource();
    private final UploadStatusStore uploadStatusStore = new UploadStatusStore();

    public static EChatCore getInstance() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return EChatSDK.isDebug();
    }

    public static Context getContext() {
        return EChatSDK.getAppContext();
    }

    public WebSocketMessageDataSource getMessageDataSource() {
        return messageDataSource;
    }

    public UploadStatusStore getUploadStatusStore() {
        return uploadStatusStore;
    }
}
