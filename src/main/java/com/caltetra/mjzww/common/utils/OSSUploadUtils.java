/*
 * Uploads one file to an OSS bucket under a fixed folder, creating the folder object first when it
 * is missing. Unlike the snapshot uploader, each instance builds its OSS client synchronously in
 * the constructor and keeps the folder it was given. After a file put succeeds, the isDel and
 * isDelParent flags decide whether the local file or its whole parent folder is removed. Failures
 * are sent to SystemAPI.uploadLog with type 7 and the current time.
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

public class OSSUploadUtils {
    private static final String TAG = "OSSUploadUtils";

    private OSS mOSS;
    private String mUploadDir;
    private Context mContext;

    /**
     * The client is ready when the constructor returns, so upload can be called right away.
     */
    public OSSUploadUtils(Context context, String uploadDir) {
        mContext = context;
        mUploadDir = uploadDir;
        initOSS();
    }

    private void initOSS() {

        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Constans.OSS_STS);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时时间
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * An empty upload folder makes this a no-op. Any exception from the existence check is logged
     * and reported rather than thrown.
     */
    public void upload(String filePath, String fileName, boolean isDel, boolean isDelParent) {

        if (StringUtil.isEmpty(mUploadDir)) {
            return;
        }

        try {
            Log.v(TAG, "upload ========= mUploadDir: " + mUploadDir + "  videoDirExist: " + mOSS.doesObjectExist(Constans.BUCKET_NAME, mUploadDir));
            // The first pass may put only the folder object. Its success callback repeats this
            // call with the same flags, and that second pass puts the file.
            if (mOSS.doesObjectExist(Constans.BUCKET_NAME, mUploadDir)) {
                // 存在文件夹，上传文件
                uploadVideo(mUploadDir + fileName, filePath, fileName, false, isDel, isDelParent);

            } else {
                // 先上传第一次上传，需要生成文件夹
                uploadVideo(mUploadDir, filePath, fileName, true, isDel, isDelParent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.v(TAG, "upload error =========  " + exception);
            // 上传错误日志
            SystemAPI.uploadLog(mContext, 7, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", exception.toString());
        }
    }

    /**
     * fileName is the object key, either the folder or the folder plus uploadFileName. filePath is
     * always the local source file.
     */
    private void uploadVideo(final String fileName, final String filePath, final String uploadFileName,
                             final boolean isDir, final boolean isDel, final boolean isDelParent) {
        Log.v(TAG, "uploadVideo start ========= " + (isDir ? "上传目录" : "上传视频"));
        PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, fileName, filePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (!isDir) {
            // 不是生成目录才进行回调
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    // 上传成功后的通知地址
                    put("callbackUrl", Constans.OSS_CALLBACK + "?replayUrl=" + fileName);
                    // 通知时的内容，传值
                    put("callbackBody", "{}");
                }
            });
        }

        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success =========  ");

                if (isDir) {
                    upload(filePath, uploadFileName, isDel, isDelParent);
                } else {
                    // Local files are kept unless isDel is set. With isDelParent, the whole folder
                    // holding the file is cleared instead of just the file.
                    if (isDel) {
                        // 删除文件
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (isDelParent) {
                                FileUtil.deleteFolderFile(new File(file.getParent()));
                            } else {
                                file.delete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String error = "";
                if (clientException != null) {
                    error = clientException.toString();
                }
                // If both exceptions are present, the service exception text replaces the client
                // one before it is logged and reported.
                if (serviceException != null) {
                    error = serviceException.toString();
                }
                Log.v(TAG, "upload error =========  " + error);

                // 上传错误日志
                SystemAPI.uploadLog(mContext, 7, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", error);
            }
        });
    }
}
