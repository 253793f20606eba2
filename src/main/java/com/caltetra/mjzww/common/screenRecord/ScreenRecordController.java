/*
 * Singleton that asks the user for screen-capture permission through MediaProjectionManager. On
 * approval it posts a START_RECORD event carrying the projection, screen width, height, dpi and
 * record id. Stop, finish and record-id changes are also posted as CommonEvent on the default
 * EventBus, so the event subscribers do the recording itself. init must run before startRecord,
 * and the host activity must forward onActivityResult here. onDestroy drops the activity, listener
 * and manager.
 */
package com.caltetra.mjzww.common.screenRecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class ScreenRecordController {
    private static final String TAG = "ScreenRecordController";

    @SuppressLint("StaticFieldLeak")
    private static ScreenRecordController instance = new ScreenRecordController();

    public static ScreenRecordController getInstance() {
        return instance;
    }

    private MediaProjectionManager mMediaManager;
    private MediaProjection mMediaProjection;
    private Activity mActivity;
    private String mRecordId;

    private static final int RECORD_REQUEST_CODE = 101;

    /**
     * Set to true only after the user approves capture in onActivityResult, not when the request
     * is made.
     */
    public boolean isRecording;
    private CheckPermissionListener checkPermissionListener;

    public void init(Activity activity) {
        // MediaProjection requires API 21. Below that, nothing is set, and the other methods also
        // check the version.
        if (Build.VERSION.SDK_INT < 21) return;
        mActivity = activity;
        mMediaManager = (MediaProjectionManager) mActivity.getApplication().
                getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public void startRecord(String recordId) {
        // A new request first posts STOP_RECORD for the running recording.
        if (isRecording) {
            stopRecord();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            mRecordId = recordId;
            // Depends on init having set mMediaManager; after onDestroy, init must be called
            // again.
            Intent captureIntent = mMediaManager.createScreenCaptureIntent();

            // If no activity can handle the capture intent, nothing is launched and neither
            // listener callback fires.
            if (mActivity.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                mActivity.startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
            }
        }
    }

    public void stopRecord() {
        // Posts STOP_RECORD even when nothing is recording.
        isRecording = false;
        if (Build.VERSION.SDK_INT >= 21) {
            EventBus.getDefault().post(new CommonEvent(CommonEvent.STOP_RECORD));
        }
    }

    public void finishRecord(boolean forWawa, String status) {
        // Only posts while recording, so a second call does nothing.
        if (isRecording) {
            isRecording = false;
            if (Build.VERSION.SDK_INT >= 21) {
                EventBus.getDefault().post(new CommonEvent(CommonEvent.FINISH_RECORD, forWawa, status));
            }
        }
    }

    public void setRecordId(String recordId) {
        if (Build.VERSION.SDK_INT >= 21) {
            EventBus.getDefault().post(new CommonEvent(CommonEvent.TEMP_RECORD_ID, recordId));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        // Any other result, including a different request code, is handled as a refusal and calls
        // disagree.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                if (checkPermissionListener != null) {
                    checkPermissionListener.agree();
                }
                // Set before the projection is obtained; the catch block resets it and stops any
                // projection it already got.
                isRecording = true;
                mMediaProjection = mMediaManager.getMediaProjection(resultCode, data);
                EventBus.getDefault().post(new CommonEvent(CommonEvent.START_RECORD,
                        mMediaProjection, SystemUtil.getScreenWidth(mActivity),
                        SystemUtil.getScreenHeight(mActivity), SystemUtil.getScreenDpi(mActivity),
                        mRecordId));
            } catch (Exception e) {
                e.printStackTrace();
                isRecording = false;
                if (mMediaProjection != null) {
                    mMediaProjection.stop();
                    mMediaProjection = null;
                }
            }
        } else {
            Log.v(TAG, "拒绝录屏 =======");
            if (checkPermissionListener != null) {
                checkPermissionListener.disagree();
            }
        }
    }

    public void onDestroy() {
        // Does not stop mMediaProjection or reset isRecording.
        mActivity = null;
        checkPermissionListener = null;
        mMediaManager = null;
    }

    public void setCheckPermissionListener(CheckPermissionListener checkPermissionListener) {
        this.checkPermissionListener = checkPermissionListener;
    }

    public interface CheckPermissionListener {
        void agree();

        void disagree();
    }
}
