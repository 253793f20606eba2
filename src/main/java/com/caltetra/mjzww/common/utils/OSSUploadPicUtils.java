/*
 * Shared uploader that takes snapshots of a video stream and puts them into an OSS bucket. The
 * single instance builds its OSS client on a background thread, and upload waits on a
 * CountDownLatch until that thread has finished. Each upload first checks whether the target
 * folder object exists. If it does not, it puts the folder object and uploads again from its
 * success callback, and only the final file put carries a server callback and deletes the local
 * file.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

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
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.system.utils.ZegoLiveUtils;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import caltetra.com.coinparty.common.utils.DateUtils;

public class OSSUploadPicUtils {
    private static final String TAG = "OSSUploadPicUtils";

    private String mUploadDir;
    private Context mContext;
    /**
     * Lazily created by getInstance. onDestroy nulls it so that the next getInstance builds a
     * fresh client.
     */
    private static OSSUploadPicUtils picUtils;
    private volatile OSS mOSS;
    /**
     * Released exactly once by the init thread, so each upload call blocks only until the client
     * build ends.
     */
    private final CountDownLatch mOSSReady = new CountDownLatch(1);
    private String cacheDir;

    private OSSUploadPicUtils(Context context, String uploadDir) {
        mContext = context.getApplicationContext();
        mUploadDir = uploadDir;
        // Snapshots are written into this cache folder, which initOSS clears when the instance is
        // created.
        cacheDir = mContext.getCacheDir().getAbsolutePath() + File.separator + Constans.CROP_IAMGE_FILE_PATH;
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        initOSS();
    }

    public static OSSUploadPicUtils getInstance(Context context) {
        if (null == picUtils) {
            picUtils = new OSSUploadPicUtils(context, Constans.UPLOAD_DIR);
        }
        return picUtils;
    }

    private void initOSS() {

        // Building the credential provider and client runs off the calling thread. The constructor
        // therefore returns before mOSS is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.deleteFolderFile(new File(cacheDir));

                    OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Constans.OSS_STS);
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15000); // 连接超时时间
                    conf.setSocketTimeout(15000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, credentialProvider, conf);
                } finally {
                    // Counting down in finally releases waiting uploads even if the client build
                    // throws. In that case mOSS stays null and upload fails inside its catch.
                    mOSSReady.countDown();
                }
            }
        }).start();
    }

    private String recorderId;

    public void setRecorderId(String uid, String reId) {
        // Joins the values as "uid_reId". upload later takes the first "_" part as the uid, so a
        // uid that itself contains "_" is split early.
        recorderId = uid + "_" + reId;
    }

    public void upload(String filePath, String fileName) {

        if (StringUtil.isEmpty(mUploadDir)) {
            return;
        }

        try {
            // The calling thread blocks here until the client thread has finished.
            mOSSReady.await();
            // 根据记录ID中的时间戳确定上传目录
            if (!StringUtil.isEmpty(recorderId) && recorderId.contains("_")) {
                // When the uid is longer than 6 characters, the characters from index 6 on are
                // read as a long and formatted as yyyyMMdd. The result is UPLOAD_DIR plus that
                // date plus "/", and it also overwrites mUploadDir for later calls.
                String uid = recorderId.split("_")[0];
                if (uid.length() > 6) {
                    String monthTime = uid.substring(6);
                    long time_s = NumberUtils.getLongValue(monthTime);

                    mUploadDir = Constans.UPLOAD_DIR + DateUtils.getDateToString(time_s, "yyyyMMdd") + "/";
                }
            }
            Log.v(TAG, "upload ========= mUploadDir: " + mUploadDir + "  videoDirExist: " + mOSS.doesObjectExist(Constans.BUCKET_NAME, mUploadDir));
            // A missing folder object is created first by uploading the file under the folder key
            // itself. The success callback then calls upload again and finds the folder.
            if (mOSS.doesObjectExist(Constans.BUCKET_NAME, mUploadDir)) {
                // 存在文件夹，上传文件
                uploadVideo(mUploadDir + fileName, filePath, fileName, false);

            } else {
                // 先上传第一次上传，需要生成文件夹
                uploadVideo(mUploadDir, filePath, fileName, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadVideo(final String fileName, final String filePath, final String uploadFileName,
                             final boolean isDir) {

        Log.v(TAG, "uploadVideo start ========= " + (isDir ? "上传目录" : "上传图片"));
        PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, fileName, filePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // Only the real file put registers the server callback, which passes the object key as
        // replayUrl. Folder puts have no callback.
        if (!isDir) {
            // 不是生成目录才进行回调
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    // 上传成功后的通知地址
                    put("callbackUrl", Constans.OSS_CALLBACK_DEVIL_PIC + "?replayUrl=" + fileName);
                    // 通知时的内容，传值
                    put("callbackBody", "{}");
                }
            });
        }

        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success =========  ");

                // A folder put leads to a second upload of the same file. A file put deletes the
                // local copy after success.
                if (isDir) {
                    upload(filePath, uploadFileName);
                } else {
                    // 删除文件
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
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
                // one.
                if (serviceException != null) {
                    error = serviceException.toString();
                }

                Log.v(TAG, "upload error =========  " + error);
            }
        });
    }

    public void onDestroy() {
        // Only drops the static reference. The client and any puts in flight are left running.
        picUtils = null;
    }

    public void upLoadDevilImg(int streamID) {

        ZegoLiveUtils.getZegoLiveRoom().takeSnapshotOfStream(String.valueOf(streamID), new IZegoSnapshotCompletionCallback() {
            @Override
            public void onZegoSnapshotCompletion(Bitmap bitmap) {
                if (null != bitmap) {
                    // The file name is cacheDir joined directly to recorderId, so setRecorderId
                    // must be called before this. A null bitmap uploads nothing.
                    String fileName = cacheDir + recorderId + ".jpg";
                    BitmapUtil.compressSize(bitmap, fileName, bitmap.getWidth(), 30);
                    File file = new File(fileName);
                    Log.v(TAG, "onZegoSnapshotCompletion =========  " + file.getPath() + "==" + file.exists());
                    upload(file.getPath(), file.getName());
                }
            }
        });
    }
}
