// Stand-in for the EChat customer-service SDK (outside service, not served): uploads to the chat service's file server.
// That server is not reachable here, so every upload reports a failure on the main looper.
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class UploadHttpClient {

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);

        void onProgress(long total, long current);
    }

    private static UploadHttpClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object tag;

    public static synchronized UploadHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new UploadHttpClient();
        }
        return instance;
    }

    public UploadHttpClient withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void upload(final String url, Map<String, Object> params, final ReqCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqFailed("upload server not reachable: " + url);
            }
        });
    }
}
