// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): upload progress callback.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
