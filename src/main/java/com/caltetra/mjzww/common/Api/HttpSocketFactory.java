/*
 * Builds a second lazily created HttpApi, rooted at Constans.TCP_URL instead of BASE_URL, over
 * HttpFactory's shared OkHttpClient and its timeouts.
 */
package com.caltetra.mjzww.common.Api;

import com.caltetra.mjzww.config.Constans;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * HttpApi on Constans.TCP_URL: the host that hands out the push (protocol) server address.
 */
public class HttpSocketFactory {

    private static volatile HttpApi sHttpApi;

    public static HttpApi getHttpApi() {
        if (sHttpApi == null) {
            synchronized (HttpSocketFactory.class) {
                if (sHttpApi == null) {
                    // Relative paths declared in HttpApi resolve against TCP_URL here. This
                    // instance is kept apart from HttpFactory's, which resolves the same paths
                    // against BASE_URL.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Constans.TCP_URL)
                            .client(HttpFactory.getOkHttpClient())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    sHttpApi = retrofit.create(HttpApi.class);
                }
            }
        }
        return sHttpApi;
    }
}
