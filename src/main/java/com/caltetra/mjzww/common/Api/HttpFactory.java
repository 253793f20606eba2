/*
 * Lazily builds one shared OkHttpClient and one Retrofit HttpApi rooted at Constans.BASE_URL that
 * uses that client, each under double-checked locking on a volatile field. HttpSocketFactory
 * reuses the same client, so its timeouts apply there too. downLoadFile sends a plain GET through
 * that client, outside Retrofit.
 */
package com.caltetra.mjzww.common.Api;

import com.caltetra.mjzww.config.Constans;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one Retrofit HttpApi on Constans.BASE_URL, and a plain OkHttp download.
 */
public class HttpFactory {

    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIME_OUT = 15;

    private static volatile HttpApi sHttpApi;
    private static volatile OkHttpClient sOkHttpClient;

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (HttpFactory.class) {
                // The second null check inside the lock keeps two racing threads from each
                // building a client. volatile makes the finished instance visible to other
                // threads.
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    public static HttpApi getHttpApi() {
        if (sHttpApi == null) {
            synchronized (HttpFactory.class) {
                if (sHttpApi == null) {
                    // No converter factory is added, so responses come back through Retrofit's
                    // built-in raw types such as ResponseBody, which BaseSubscriber.readBody
                    // handles.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Constans.BASE_URL)
                            .client(getOkHttpClient())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    sHttpApi = retrofit.create(HttpApi.class);
                }
            }
        }
        return sHttpApi;
    }

    /**
     * 下载文件，结果在OkHttp的线程里回调
     */
    public static void downLoadFile(String fileUrl, Callback callback) {
        // The URL is used as given, not resolved against BASE_URL. OkHttp's url(String) throws
        // IllegalArgumentException for a string that is not an http or https URL.
        Request request = new Request.Builder().url(fileUrl).build();
        getOkHttpClient().newCall(request).enqueue(callback);
    }
}
