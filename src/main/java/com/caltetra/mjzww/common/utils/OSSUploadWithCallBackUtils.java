/*
 * Uploads a local file to an OSS bucket and reports the result through an UploadResultListener.
 * The constructor builds the OSS client once. The client gets its credentials through an
 * auth-server provider. Each upload call joins the stored directory prefix with a file name to
 * form the object key. The put request asks the server to check CRC64 and to call a callback URL
 * that carries the key. The SDK finishes the transfer asynchronously: on success the local file
 * can be deleted, and on failure the error is logged and sent to a remote log.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.system.api.SystemAPI;

import java.io.File;
import java.util.HashMap;
import caltetra.com.coinparty.common.utils.DateUtils;

public class OSSUploadWithCallBackUtils {

    private static final String TAG = "OSSUploadWithCallBackUtils";

    private Context mContext;
    private OSS mOSS;
    private String mUploadDir;
    /**
     * May be null; each listener call below checks for null first.
     */
    private UploadResultListener mUploadResultListener;

    public OSSUploadWithCallBackUtils(Context context, String uploadDir, UploadResultListener uploadResultListener) {
        mContext = context;
        mUploadDir = uploadDir;
        mUploadResultListener = uploadResultListener;
        // The client has to exist before upload runs, so it is created here and never replaced.
        initOSS();
    }

    private void initOSS() {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Constans.OSS_STS);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, credentialProvider, conf);

    }

    public void upload(String localFilePath, String fileName, boolean isUpDel) {

        // An empty upload directory fails at once through the listener, without contacting OSS.
        if (StringUtil.isEmpty(mUploadDir)) {
            if (null != mUploadResultListener) {
                mUploadResultListener.onUploadFail();
            }
            return;
        }

        // No separator is inserted, so the directory has to end with one: "video/" plus "a.mp4"
        // gives "video/a.mp4".
        String uploadKey = mUploadDir + fileName;

        // Only exceptions thrown while building and submitting the request land here; transfer
        // errors arrive later through onFailure.
        try {
            uploadVideo(uploadKey, localFilePath, fileName, isUpDel);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mUploadResultListener) {
                mUploadResultListener.onUploadFail();
            }
        }

    }

    private void uploadVideo(final String fileUrls, final String localFilePath, String fileName, final boolean isUpDel) {

        final PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, fileUrls, localFilePath);

        // CRC校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // 上传完成后的服务端回调参数
        final HashMap<String, String> map = new HashMap<String, String>() {{
            // Inside the double-brace initializer, put(...) calls HashMap.put on the map, not the
            // request variable of the same name. The callback URL carries the object key as its
            // replayUrl query value.
            put("callbackUrl", Constans.OSS_CALLBACK + "?replayUrl=" + fileUrls);
            put("callbackBody", "{}");
        }};

        put.setCallbackParam(map);
        // Returns at once; one of the two callbacks below runs when the transfer ends.
        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success =========  ");
                // The local file is deleted only after a confirmed upload, and only when the
                // caller asked for it.
                if (isUpDel) {
                    File file = new File(localFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }


                if (null != mUploadResultListener) {
                    // Reports the object key, not a full URL.
                    mUploadResultListener.onUploadSuccess(request.getObjectKey());
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The listener hears of the failure before the error text is built and logged.
                if (null != mUploadResultListener) {
                    mUploadResultListener.onUploadFail();
                }

                String errorStr = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    errorStr = clientExcepion.toString();
                }
                // When both exceptions are present, the service error text replaces the client
                // error text.
                if (serviceException != null) {
                    // 服务异常
                    errorStr = serviceException.toString();
                }

                // The remote log entry gets type 7 and a timestamp formatted with the full time
                // pattern.
                Log.v(TAG, "upload error =========  " + errorStr);
                //上报日志
                SystemAPI.uploadLog(
                        mContext,
                        7,
                        "",
                        DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),
                        "",
                        errorStr);
            }

        });
    }


    /**
     * Callbacks for one upload; onUploadSuccess receives the object key.
     */
    public interface UploadResultListener {
        void onUploadSuccess(String url);

        void onUploadFail();
    }
}
