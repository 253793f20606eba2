// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): client settings.
package com.alibaba.sdk.android.oss;

/**
 * Settings are stored but never read here, unlike the SDK, which provides getters.
 */
public class ClientConfiguration {
    private int connectionTimeout = 60000;
    private int socketTimeout = 60000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
