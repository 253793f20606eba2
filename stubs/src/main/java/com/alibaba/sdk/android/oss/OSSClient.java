// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): no storage server can be reached here:
// a lookup throws a ClientException and an upload fails with one, on a worker thread as the SDK reports.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException {
        throw new ClientException("no OSS server reachable: " + endpoint);
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, new ClientException("no OSS server reachable: " + endpoint), null);
                }
            }
        });
    }
}
