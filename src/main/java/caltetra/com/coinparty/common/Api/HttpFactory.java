/*
 * Lazily builds the single HttpApi used for requests. It makes an OkHttp client with 15-second
 * connect, read and write timeouts, a Retrofit instance on Constans.BASE_URL with Gson conversion
 * and RxJava call adapters, and from those the HttpApi proxy. getHttpApi is synchronized, so
 * concurrent first calls build it only once.
 */
package caltetra.com.coinparty.common.Api;

import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.common.config.Constans;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one Retrofit HttpApi on Constans.BASE_URL. Responses are read as raw bodies or
 * HttpParamsResultBean, so Gson is the converter.
 */
public class HttpFactory {
    private static final int TIME_OUT = 15;
    /**
     * Cached after the first call; every later call returns this same instance.
     */
    private static HttpApi sHttpApi;

    public static synchronized HttpApi getHttpApi() {
        if (sHttpApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
            sHttpApi = new Retrofit.Builder()
                    .baseUrl(Constans.BASE_URL)
                    .client(client)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpApi.class);
        }
        return sHttpApi;
    }
}
