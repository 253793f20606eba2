// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): records a voice message on the device with
// MediaRecorder into the cache dir; callbacks come on the main looper.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone into a cache-dir file with MediaRecorder: startRecord opens a recorder
 * and, when maxSeconds is positive, schedules a callback that only reports the limit;
 * completeRecord stops, releases and either deletes the file (cancel or failure) or reports it
 * with its elapsed length; a non-null recorder marks recording.
 */
public class AudioRecorder {

    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (isRecording()) {
                callback.onRecordReachedMaxTime(maxSeconds);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (isRecording()) {
            return;
        }
        callback.onRecordReady();
        audioFile = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            r.setOutputFile(audioFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            audioFile.delete();
            audioFile = null;
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
        if (maxSeconds > 0) {
            handler.postDelayed(maxTimeReached, maxSeconds * 1000L);
        }
    }

    public void completeRecord(boolean cancel) {
        if (!isRecording()) {
            return;
        }
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded
            stopped = false;
        }
        recorder.release();
        recorder = null;
        File file = audioFile;
        audioFile = null;
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped || !file.exists()) {
            file.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Ends a recording that reached its time limit: kept when isSuccess, else dropped. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        completeRecord(!isSuccess);
    }

    public boolean isRecording() {
        return recorder != null;
    }
}
