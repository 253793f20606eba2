/*
 * Uploads game-result snapshots to OSS through one lazily created instance, whose OSS client is
 * built on a background thread. setRecorderId must come first: it names the record that the file
 * and the object key are called after. Each upload takes a Zego stream snapshot or a given bitmap,
 * writes it as a cache JPEG and puts it with a server callback request. Frames arriving before the
 * record is set or before the client exists are dropped.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.HashMap;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;

/**
 * Process-wide uploader for game result snapshots (the frame of the stream when a game ends);
 * the OSS client is built on a background thread.
 */
public class OSSUploadPicUtils {
    private static final String TAG = "OSSUploadPicUtils";

    private static OSSUploadPicUtils picUtils;
    private final Context mContext;
    private final String cacheDir;
    private OSS mOSS;
    private String recorderId;
    private int gameType;

    private OSSUploadPicUtils(Context context) {
        mContext = context.getApplicationContext();
        cacheDir = mContext.getCacheDir().getAbsolutePath() + Constans.CROP_IAMGE_FILE_PATH;
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // Until this thread assigns mOSS, saveAndUploadPic returns without uploading.
        new Thread(() -> {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15000); // 连接超时时间
            conf.setSocketTimeout(15000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, UserServerAPI.ossProviderToken(mContext), conf);
        }).start();
    }

    public static OSSUploadPicUtils getInstance(Context context) {
        if (null == picUtils) {
            picUtils = new OSSUploadPicUtils(context);
        }
        return picUtils;
    }

    /**
     * The game record the next snapshot belongs to; it names the file and goes to the server with
     * the upload.
     */
    public void setRecorderId(String recorderId, String userId, int gameType) {
        // For example, recorderId "881" and userId "42" give "881_42", so the cache file is
        // "881_42.jpg" under cacheDir and the object key is UPLOAD_DIR + "881_42.jpg"; a second
        // upload for the same record overwrites both.
        this.recorderId = recorderId + "_" + userId;
        this.gameType = gameType;
    }

    public void upLoadDevilImg(String streamId) {
        upLoadDevilImg(streamId, null);
    }

    /**
     * Takes a snapshot of the Zego stream and uploads it; callback (may be null) gets the file
     * path once the upload is done.
     */
    public void upLoadDevilImg(String streamId, Handler.Callback callback) {
        ZegoLiveUtils.getZegoLiveRoom().takeSnapshotOfStream(streamId, bitmap -> {
            // A null snapshot ends here, so the callback is never called.
            if (null != bitmap) {
                saveAndUploadPic(bitmap, callback);
            }
        });
    }

    /**
     * Saves a frame (WebRTC players hand over their own bitmap) and uploads it.
     */
    public void saveAndUploadPic(Bitmap bitmap) {
        saveAndUploadPic(bitmap, null);
    }

    private void saveAndUploadPic(Bitmap bitmap, Handler.Callback callback) {
        // A dropped frame also never reaches the callback.
        if (StringUtil.isEmpty(recorderId) || mOSS == null) {
            return;
        }
        String filePath = cacheDir + recorderId + ".jpg";
        // The target width is the bitmap's own width, so the size stays the same and only the JPEG
        // quality drops to 30; compressSize recycles the bitmap, so callers must not use it
        // afterwards.
        BitmapUtil.compressSize(bitmap, filePath, bitmap.getWidth(), 30);
        String objectKey = Constans.UPLOAD_DIR + recorderId + ".jpg";
        PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, objectKey, filePath);
        put.setCallbackParam(new HashMap<String, String>() {
            {
                // 上传成功后的通知地址
                put("callbackUrl", Constans.OSS_CALLBACK_DEVIL_PIC + "?replayUrl=" + objectKey + "&gameType=" + gameType);
                put("callbackBody", "{}");
            }
        });
        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success =========  " + objectKey);
                // The cache file is deleted only after a successful upload.
                new File(filePath).delete();
                if (callback != null) {
                    Message msg = Message.obtain();
                    // The handler receives the OSS object key, not the local file path.
                    msg.obj = objectKey;
                    callback.handleMessage(msg);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure is only logged: the callback is not called and the cache file stays.
                Log.v(TAG, "upload error =========  " + (serviceException != null ? serviceException : clientException));
            }
        });
    }
}
