/*
 * Records the screen to a local MP4 and uploads it to Alibaba Cloud OSS, driven entirely by
 * CommonEvent messages posted on the EventBus. TEMP_RECORD_ID stores an id, START_RECORD supplies
 * size, dpi and a MediaProjection and starts recording, STOP_RECORD tears down and deletes the
 * file, and FINISH_RECORD tears down and uploads it. onStartCommand must run before any upload,
 * because the OSS client is only built there, on a background thread. Uploading first makes sure a
 * per-day folder object exists; its success callback re-enters upload to send the video, which is
 * deleted locally once sent.
 */
package com.caltetra.mjzww.common.screenRecord;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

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
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenRecordService extends Service {
    private static final String TAG = "ScreenRecordService";
    private MediaRecorder mMediaRecorder;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    /**
     * Copied from the START_RECORD event and used both for the recorder's video size and for the
     * virtual display.
     */
    private int mWidth, mHeight, mDpi;
    private String mTempRecordId;                   //开始时的录屏id
    private String mRecordId;                       //正在录的录屏id
    /**
     * Assigned asynchronously by initOSS, so it stays null until that thread has finished.
     */
    private OSS mOSS;
    private Context mContext;
    /**
     * Per-day OSS folder key, recomputed on every upload call.
     */
    private String mVideoDir;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started, and it is driven
        // through EventBus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets onEvent receive recording commands for as long as the service
        // lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mContext = getApplicationContext();
        Log.v(TAG, "onCreate  =========");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand  =========");
        // A new client is built on each start command.
        initOSS();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initMediaRecorder(String recordId) {
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then format, then output file, size, rate and
        // encoder, then prepare. Calling them out of order throws IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(getFilePath(recordId));
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        // Five frames per second at 90000 bits per second keeps files small for screen content.
        mMediaRecorder.setVideoFrameRate(5);
        mMediaRecorder.setVideoEncodingBitRate(90000);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        try {
            mMediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped as IllegalStateException so that startRecord's single catch also covers
            // prepare failures.
            throw new IllegalStateException(e);
        }
    }

    private void createVirtualDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The recorder's input surface only exists after prepare, so this must follow
            // initMediaRecorder. AUTO_MIRROR makes the display show the projected screen content.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("MainScreen", mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mMediaRecorder.getSurface(), null, null);
        }
    }

    private String getFilePath(String recordId) {
        // The folder is created on demand so that both the recorder output and later rename or
        // delete calls resolve to the same path.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Constans.IMAGE_FILE_PATH;
        File saveDir = new File(filePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // One file per record id; stopRecord deletes the discarded one.
        File saveFile = new File(saveDir, recordId + ".mp4");
        return saveFile.getPath();
    }


    /**
     * Releases in order: the display that feeds the surface, then the recorder, then the
     * projection. Each field is nulled, so a second call, as from onDestroy after stop or finish,
     * does nothing.
     */
    public void release() {
        try {
            if (mVirtualDisplay != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mVirtualDisplay.release();
                }
                mVirtualDisplay = null;
            }
            if (mMediaRecorder != null) {
                // stop() has its own try so an exception from it does not skip the recorder
                // release or the projection stop.
                try {
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mMediaProjection != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mMediaProjection.stop();
                }
                mMediaProjection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecord(String recordId) {
        Log.v(TAG, "startRecord  =========  recordId: " + recordId);
        // Stored before the recorder is set up, so stopRecord can still locate and delete the file
        // if prepare or start fails.
        mRecordId = recordId;
        try {
            initMediaRecorder(recordId);
            createVirtualDisplay();
            // Recording begins only after the virtual display is writing into the recorder's
            // surface.
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stopRecord() {
        Log.v(TAG, "stopRecord  =========");
        release();
        // Discards only the recording being stopped, so files of uploads still in flight stay.
        FileUtil.deleteFile(getFilePath(mRecordId));    //删除本次录屏文件
    }

    public void finishRecord(String recordId) {
        Log.v(TAG, "finishRecord  =========  recordId: " + recordId);
        // release stops the recorder first, which finalises the MP4 before upload reads it.
        release();
        upload(recordId);
    }

    private void initOSS() {
        // Built off the main thread; nothing waits for it, so an upload that arrives before it
        // finishes meets a null mOSS and ends up in the catch below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Temporary credentials are fetched from the STS address in Constans.OSS_STS, not
                // kept in the app.
                OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Constans.OSS_STS);
                ClientConfiguration conf = new ClientConfiguration();
                // 连接超时，默认15秒。
                conf.setConnectionTimeout(15 * 1000);
                // socket超时，默认15秒。
                conf.setSocketTimeout(15 * 1000);
                // 最大并发请求数，默认5个。
                conf.setMaxConcurrentRequest(5);
                // 失败后最大重试次数，默认2次。
                conf.setMaxErrorRetry(2);
                mOSS = new OSSClient(mContext, Constans.OSS_ENDPOINT, credentialProvider, conf);
            }
        }).start();
    }

    private void upload(String recordId) {
        Log.v(TAG, "upload start =========  tempRecordId: " + mTempRecordId + " recordId: " + recordId);
        try {
            // In MUST_RECORD mode, a file recorded under the temporary id is renamed to the final
            // id. For example, t1.mp4 becomes r9.mp4 when temp is t1 and recordId is r9, so the
            // code below always reads recordId.mp4.
            if (UserUtils.getScreenRecord(mContext) == ScreenRecordEnum.MUST_RECORD && !mTempRecordId.equals(recordId)) {
                Log.v(TAG, "renameFile =========  " + FileUtil.renameFile(getFilePath(mTempRecordId), getFilePath(recordId)));
            }

            // The first two characters of the id are skipped and the rest is parsed as a time
            // value; for example, "ab123" yields 123. That value is formatted as yyyyMMdd to name
            // the day folder.
            long time = Long.valueOf(recordId.substring(2));
            mVideoDir = Constans.UPLOAD_DIR + DateUtils.getDateToString(time, "yyyyMMdd") + "/";
            Log.v(TAG, "upload ========= videoDir: " + mVideoDir + "  videoDirExist: " + mOSS.doesObjectExist(Constans.BUCKET_NAME, mVideoDir));
            // OSS has no real directories, so a key ending in "/" serves as the folder marker.
            if (mOSS.doesObjectExist(Constans.BUCKET_NAME, mVideoDir)) {    //判断目录是否存在
                uploadVideo(recordId, mVideoDir + recordId + ".mp4", getFilePath(recordId), false);
            } else {    //需要先创建再上传
                // Uploads the local file under the bare folder key to create the marker; onSuccess
                // then calls upload again, which now takes the video branch.
                uploadVideo(recordId, mVideoDir, getFilePath(recordId), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemAPI.uploadLog(mContext, 7, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", e.toString());
        }
    }

    private void uploadVideo(String recordId, String objectName, String localFilePath, boolean isDir) {
        Log.v(TAG, "uploadVideo start ========= " + (isDir ? "上传目录" : "上传视频"));
        PutObjectRequest put;
        long upload_start = System.currentTimeMillis();
        put = new PutObjectRequest(Constans.BUCKET_NAME, objectName, localFilePath);
        // The SDK checks the CRC64 of the transferred data, so a corrupted upload reports failure.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (!isDir) {
            // Only the video upload asks OSS to call the app server, passing the object key as
            // replayUrl so the server can locate the replay.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", Constans.OSS_CALLBACK + "?replayUrl=" + objectName);
                    put("callbackBody", "{}");
                }
            });
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest put, long currentSize, long totalSize) {
                // Integer percentage: 250 of 1000 bytes gives 100*250/1000 = 25.
                Log.i(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize + "  上传进度: " + (int) (100 * currentSize / totalSize) + "%");
            }
        });

        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v(TAG, "upload success =========   cost: " + (System.currentTimeMillis() - upload_start) / 1000.f + "s");

                // 目录创建成功后再上传视频
                if (isDir) {
                    // Re-entering upload repeats the rename check and recomputes the folder before
                    // sending the video.
                    upload(recordId);
                } else {
                    // The local copy is deleted only after a successful video upload; a failed one
                    // stays.
                    FileUtil.deleteFile(localFilePath);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String error = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    if (isDir) {
                        error = clientExcepion.toString();
                    } else {
                        error = clientExcepion.toString();
                    }

                }
                // When both exceptions are present, the service error replaces the client one in
                // the report.
                if (serviceException != null) {
                    // 服务异常
                    error = serviceException.toString();
                }

                Log.v(TAG, "upload error =========  " + error);
                // The failure is logged remotely, and the local file stays for that record id.
                SystemAPI.uploadLog(mContext, 7, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", error);
            }
        });
    }

    @Subscribe
    public void onEvent(CommonEvent commonEvent) {
        // Events are handled on the posting thread, because @Subscribe uses the default thread
        // mode.
        switch (commonEvent.scence) {
            case CommonEvent.START_RECORD: {
                mWidth = commonEvent.recordWidth;
                mHeight = commonEvent.recordHeight;
                mDpi = commonEvent.dpi;
                mMediaProjection = commonEvent.mediaProjection;
                startRecord(commonEvent.recordId);
                break;
            }
            case CommonEvent.STOP_RECORD: {
                stopRecord();
                break;
            }
            case CommonEvent.FINISH_RECORD: {
                finishRecord(commonEvent.recordId);
                break;
            }
            // Must arrive before FINISH_RECORD for the MUST_RECORD rename in upload to use it.
            case CommonEvent.TEMP_RECORD_ID: {
                mTempRecordId = commonEvent.recordId;
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releasing after unregistering means no new start event can reopen the recorder during
        // teardown.
        release();
    }
}
