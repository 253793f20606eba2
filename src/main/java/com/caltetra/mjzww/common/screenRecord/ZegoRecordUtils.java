/*
 * Records a claw game as stills of the Zego stream and uploads them. startRecord makes a folder
 * named <id>_<userId> and starts a main-thread Handler chain that snapshots the stream every
 * second, up to 40 frames. stopAnUpLoadGIF ends the chain, and a ZipThread zips the folder. upload
 * takes the day folder from the record id, creates it on OSS if it is missing, then puts the zip
 * and deletes the local copies. mOSS is shared by every upload path and must be built first: the
 * two-argument constructor builds it on its own thread, and appStartCheck builds it on its worker.
 */
package com.caltetra.mjzww.common.screenRecord;

import android.annotation.SuppressLint;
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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.system.utils.ZegoLiveUtils;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;

import java.io.File;
import java.util.HashMap;

/**
 * Takes periodic snapshots of the current Zego stream into a folder per record, then zips the folder
 * and uploads the zip to OSS. appStartCheck uploads the records that an earlier run left behind.
 */
public class ZegoRecordUtils {
    public static final String TAG_VIDEO = "GR";

    private static final String TAG = "ZegoRecordUtils";
    private Context mContext;
    private String cacheDir;//本地缓存的目录

    /**
     * buildOSS replaces this client on each call. The one-argument constructor leaves it null
     * until appStartCheck builds it.
     */
    private OSS mOSS;
    private String mVideoDir;
    /**
     * True from startRecord until stopAnUpLoadGIF; once it is false the Handler stops scheduling
     * new snapshots.
     */
    private boolean isPlaying = false;

    /**
     * <currentId>_<userId>. It names the snapshot folder, the zip and the uploaded object, and its
     * first part carries the time that picks the day folder.
     */
    private String mCurrentRecordId;
    private String mCurrentStreamId;

    public static final String FILE_TYPE = ".zip";
    /**
     * A snapshot is scaled to min(its width, 360); a 1280-wide frame becomes 360 wide, and a
     * 300-wide frame stays 300.
     */
    public static final int PIC_MAX_WIDTH = 360; //截图最大宽度
    public static final int PIC_QUALITY = 60;

    private static final int MSG_TAKE_PHOTO = 0x10;
    /**
     * With a 500 ms first delay and 1000 ms between frames, frame 0 is taken at 0.5 s and frame 39
     * at 39.5 s.
     */
    public static final int COUNT_CORP_MAX = 40; //最多截图张数
    public static final int TIME_CORP_PIC = 1000; //截图时间间格
    /**
     * Index of the next snapshot and its file name; startRecord resets it to 0.
     */
    private int count = 0;

    /**
     * Used by the next snapshot; without a stream id, startRecord returns before scheduling any.
     */
    public void setCurrentStreamId(String mCurrentStreamId) {
        this.mCurrentStreamId = mCurrentStreamId;
    }

    public ZegoRecordUtils(Context context, String currentStreamId) {
        this.mContext = context;
        this.mCurrentStreamId = currentStreamId;
        this.cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + Constans.IMAGE_FILE_PATH;
        // false keeps files left in the cache folder, so appStartCheck can still upload them.
        initOSS(false);
    }

    /**
     * For appStartCheck: the client is built there, on the worker thread, before uploading.
     */
    public ZegoRecordUtils(Context context) {
        this.mContext = context;
        // mCurrentStreamId stays null here, so getCurrentBitmap and startRecord return early until
        // setCurrentStreamId is called.
        this.cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + Constans.IMAGE_FILE_PATH;
    }

    //初始化阿里云对象存储OSS
    private void initOSS(boolean isInitDelete) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //清空所有文件
                if (isInitDelete) {
                    FileUtil.deleteFolderFile(new File(cacheDir));
                }
                buildOSS();
            }
        }).start();
    }

    private void buildOSS() {
        // Credentials come from the STS address in Constans.OSS_STS, fetched by the provider when
        // a request needs them.
        OSSAuthCredentialsProvider credentialProvider = new
                OSSAuthCredentialsProvider(Constans.OSS_STS);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15秒
        conf.setSocketTimeout(15000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * 启动时检查：把上次没传完的录像（截图文件夹或已压缩的zip）压缩并上传，成功后删除
     */
    public void appStartCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(cacheDir);
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) return;
                try {
                    // Built synchronously on this worker, so the client exists before the loop
                    // calls upload.
                    buildOSS();
                    for (File file : files) {
                        String name = file.getName();
                        // Each folder is an unfinished record: it is zipped to <name>.zip beside
                        // it, and that zip is uploaded.
                        if (file.isDirectory()) {
                            File zipFile = new File(cacheDir + File.separator + name + FILE_TYPE);
                            FileUtil.zipFolder(file.getAbsolutePath(), zipFile.getAbsolutePath());
                            upload(name, zipFile.getPath());
                        } else if (name.endsWith(FILE_TYPE)
                                && !new File(cacheDir + File.separator + name.substring(0, name.length() - FILE_TYPE.length())).exists()) {
                            // Only for a zip whose folder is gone; a zip whose folder still exists
                            // is handled by the folder branch. The record id is the file name
                            // without ".zip", so "GR5000_9.zip" gives "GR5000_9".
                            upload(name.substring(0, name.length() - FILE_TYPE.length()), file.getPath());
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop; the remaining records stay on disk until the
                    // next check.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 当前流的一帧，作为 Message.obj 交给 callback（没有画面时 obj 为 null）
     */
    public void getCurrentBitmap(final Handler.Callback callback) {
        // Without a stream the callback is never called.
        if (StringUtil.isEmpty(mCurrentStreamId)) return;
        ZegoLiveUtils.getZegoLiveRoom().takeSnapshotOfStream(mCurrentStreamId, new IZegoSnapshotCompletionCallback() {
            @Override
            public void onZegoSnapshotCompletion(Bitmap bitmap) {
                if (callback != null) {
                    Message message = Message.obtain();
                    message.obj = bitmap;
                    callback.handleMessage(message);
                }
            }
        });
    }

    public void startRecord(String currentId) {
        if (StringUtil.isEmpty(currentId)) return;
        // The record id is set before the stream check, so stopAnUpLoadGIF still has an id even
        // when no folder was made.
        count = 0;
        mCurrentRecordId = currentId + "_" + UserUtils.getUserId(mContext);

        //按照录屏ID新建文件夹
        if (StringUtil.isEmpty(mCurrentStreamId)) return;

        File file = new File(cacheDir);
        File currentFile = new File(cacheDir + File.separator + mCurrentRecordId);
        // mkdir makes only one level, so the cache folder has to exist before the record folder.
        if (!file.exists()) {
            file.mkdir();
        }
        if (!currentFile.exists()) {
            currentFile.mkdir();
        }

        isPlaying = true;
        // Dropping pending messages keeps a second startRecord from running two snapshot chains at
        // once.
        myHandler.removeMessages(MSG_TAKE_PHOTO);
        myHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO, 500);
    }

    /**
     * 1.记录当前的 录屏ID
     * 2.记录正在录屏的状态
     * 3.按照录屏ID 新建文件夹
     * 4.按照间隔时间保存到本地
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If any condition fails the chain ends, because no next message is sent.
            if (msg.what == MSG_TAKE_PHOTO && isPlaying && count < COUNT_CORP_MAX
                    && !StringUtil.isEmpty(mCurrentRecordId)) {
                File file = new File(cacheDir + File.separator + mCurrentRecordId);
                // Each snapshot is written into the record folder as <count>.jpg; a missing frame
                // is skipped.
                final String fileName = file.getPath() + File.separator + count + ".jpg";
                ZegoLiveUtils.getZegoLiveRoom().takeSnapshotOfStream(mCurrentStreamId, new IZegoSnapshotCompletionCallback() {
                    @Override
                    public void onZegoSnapshotCompletion(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapUtil.compressSize(bitmap, fileName, Math.min(bitmap.getWidth(), PIC_MAX_WIDTH), PIC_QUALITY);
                        }
                    }
                });
                // count goes up at once, not in the callback, so file names stay unique; a missing
                // frame leaves a gap, such as 3.jpg followed by 5.jpg.
                count++;
                myHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO, TIME_CORP_PIC);
            }
        }
    };

    //结束截图,压缩并上传
    public void stopAnUpLoadGIF() {
        // Snapshot callbacks already requested can still write a frame into the folder after this
        // point.
        isPlaying = false;
        myHandler.removeMessages(MSG_TAKE_PHOTO);
        if (StringUtil.isEmpty(mCurrentRecordId)) {
            // With no record id, a temporary <TEMP_RECORDID>_<millis> id is used; ZipThread acts
            // only if a folder of that name exists.
            mCurrentRecordId = Constans.TEMP_RECORDID + "_" + System.currentTimeMillis();
        }
        new ZipThread(mCurrentRecordId).start();
    }

    class ZipThread extends Thread {
        /**
         * The id is captured when the thread is made, so a later startRecord that changes
         * mCurrentRecordId does not change what this thread uploads.
         */
        String myCurrentId;

        public ZipThread(String myCurrentId) {
            this.myCurrentId = myCurrentId;
        }

        @Override
        public void run() {
            //压缩文件
            File sdFile = new File(cacheDir + File.separator + myCurrentId);
            if (sdFile.exists() && sdFile.isDirectory()) {
                File zipFile = new File(cacheDir + File.separator + myCurrentId + FILE_TYPE);
                try {
                    FileUtil.zipFolder(sdFile.getAbsolutePath(), zipFile.getAbsolutePath());
                    upload(myCurrentId, zipFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void upload(final String myCurrentId, final String callBackFile) {
        try {
            if (StringUtil.isEmpty(myCurrentId)) return;
            // Ids without "_" are not uploaded. For "GR5000_9", split[0] is "GR5000", the first
            // two characters are dropped, and 5000 is read as millis and formatted as yyyyMMdd
            // under UPLOAD_DIR.
            if (!myCurrentId.contains("_")) return;

            String[] split = myCurrentId.split("_");
            String timeStr = split[0];
            if (timeStr.length() > 2) {
                long dateTime = NumberUtils.getLongValue(timeStr.substring(2));

                final String videoDir = Constans.UPLOAD_DIR + DateUtils.getDateToString(dateTime, "yyyyMMdd") + "/";
                // doesObjectExist is a blocking network call. upload is reached from ZipThread,
                // from the appStartCheck worker and from the put success callback.
                Log.v(TAG, "upload ========= videoDir: " + videoDir + "  videoDirExist: " + mOSS.doesObjectExist(Constans.BUCKET_NAME, videoDir));

                if (mOSS.doesObjectExist(Constans.BUCKET_NAME, videoDir)) {
                    uploadVideo(myCurrentId, videoDir + myCurrentId + FILE_TYPE, callBackFile, false);
                } else {
                    // If the day folder is missing, the zip is first put under the folder key
                    // itself. Its success runs upload again, which now finds the folder and puts
                    // <dir><id>.zip.
                    uploadVideo(myCurrentId, videoDir, callBackFile, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadVideo(String recordId, String objectName, String callBackFile, boolean isDir) {
        Log.v(TAG, "uploadVideo start ========= " + (isDir ? "上传目录" : "上传视频"));

        long upload_start = System.currentTimeMillis();
        PutObjectRequest put = new PutObjectRequest(Constans.BUCKET_NAME, objectName, callBackFile);
        // The CRC64 check makes the SDK compare the uploaded data with the local file.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // Only the put of the real file asks OSS to call OSS_CALLBACK with replayUrl set to the
        // object name.
        if (!isDir) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", Constans.OSS_CALLBACK + "?replayUrl=" + objectName);
                    put("callbackBody", "{}");
                }
            });
        }
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The percent is in integer arithmetic: 250 of 1000 bytes logs 25%.
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize +
                        "  上传进度: " + (100 * currentSize / totalSize) + "%");
            }
        });
        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success ========= " + "  cost: " + ((System.currentTimeMillis() - upload_start) / 1000f) + "s");

                if (isDir) {
                    upload(recordId, callBackFile);
                } else {
                    // Local copies are removed only after the file put succeeds: first the zip,
                    // then the snapshot folder.
                    File file = new File(callBackFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtil.deleteFolderFile(new File(cacheDir + File.separator + recordId), true);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String msg = "";
                // 请求异常
                if (clientException != null) {
                    msg = clientException.toString();
                }
                // When both exist, the service error replaces the client error in the report.
                if (serviceException != null) {
                    // 服务异常
                    msg = serviceException.toString();
                }

                Log.v(TAG, "upload error =========  " + msg);

                // Failures are only logged and reported; the zip and folder stay on disk, and the
                // next appStartCheck uploads them again.
                SystemAPI.uploadLog(mContext, 7, "", DateUtils.getDateToString(
                        System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", msg);
            }
        });
    }
}
