/*
 * Runs an apk download through the system DownloadManager and reports its progress and its end to
 * one listener. startDownload enqueues the request into the app's external Downloads folder and
 * starts a ContentObserver on the downloads table. Each change there calls queryProgress, which
 * reads bytes done, total size and status for the stored download id. Success clears the id, stops
 * observing, reports the file and opens the installer. A failure or a vanished row only clears the
 * id and stops observing. onPause and resume let a screen stop and restart observing while the
 * download keeps running.
 */
package com.caltetra.mjzww.modular.update;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

import com.caltetra.mjzww.common.utils.Log;

/**
 * Downloads the offered apk with the system DownloadManager and follows its progress through a
 * ContentObserver; a finished download is handed to the package installer.
 */
public class AppUpdateManager {
    private static final String TAG = "AppUpdateManager";
    private static final String APK_NAME = "mjzww_update.apk";
    /**
     * The observer watches this table; registering with notifyForDescendants true makes changes to
     * single download rows count too.
     */
    private static final Uri DOWNLOAD_URI = Uri.parse("content://downloads/my_downloads");

    private static AppUpdateManager sInstance;

    private final Context mContext;
    private DownloadManager mDownloadManager;
    /**
     * -1 means no download is in flight; isDownloading, resume and queryProgress all rely on this
     * value.
     */
    private long mDownloadId = -1;
    private boolean mObserverRegistered;
    private OnUpdateProgressListener mProgressListener;
    /**
     * The Handler is bound to the main looper, so queryProgress and the listener calls run on the
     * main thread.
     */
    private final ContentObserver mDownloadObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            queryProgress();
        }
    };

    public interface OnUpdateProgressListener {
        void onProgress(int percent);

        void onComplete(File apk);
    }

    public AppUpdateManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized AppUpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppUpdateManager(context);
        }
        return sInstance;
    }

    public void updateManagerInit() {
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    public void setOnUpdateProgressListener(OnUpdateProgressListener listener) {
        this.mProgressListener = listener;
    }

    /**
     * Starts watching the download table; the dialog shows the progress from then on.
     */
    public void registerObservable() {
        // The flag keeps the observer from being registered twice, and from being unregistered
        // when it was never registered.
        if (!mObserverRegistered) {
            mContext.getContentResolver().registerContentObserver(DOWNLOAD_URI, true, mDownloadObserver);
            mObserverRegistered = true;
        }
    }

    public void unregisterObservable() {
        if (mObserverRegistered) {
            mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
            mObserverRegistered = false;
        }
    }

    public void resume() {
        // With a download in flight, the observer is restored and progress is read at once. This
        // catches changes missed while paused, including a finish, which then goes on to install.
        if (mDownloadId != -1) {
            registerObservable();
            queryProgress();
        }
    }

    public void onPause() {
        unregisterObservable();
    }

    public boolean isDownloading() {
        return mDownloadId != -1;
    }

    /**
     * Starts the download of the apk at url; a download already running is kept.
     */
    public void startDownload(String url, String title) {
        // An empty url, or a download already in flight, makes this a no-op.
        if (TextUtils.isEmpty(url) || isDownloading()) {
            return;
        }
        // mDownloadManager stays null until updateManagerInit runs, so this must come before
        // enqueue.
        updateManagerInit();
        File old = getApkFile();
        // getApkFile always looks at the fixed APK_NAME, so a leftover file under that name is
        // removed before the new download writes there.
        if (old != null && old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        mDownloadId = mDownloadManager.enqueue(request);
        registerObservable();
    }

    private File getApkFile() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Null when external storage is unavailable; every caller checks for this.
        return dir == null ? null : new File(dir, APK_NAME);
    }

    private void queryProgress() {
        // Before anything has been enqueued there is no row to query.
        if (mDownloadId == -1 || mDownloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
        try (Cursor cursor = mDownloadManager.query(query)) {
            if (cursor == null) {
                return;
            }
            // An empty cursor means the download row no longer exists, so tracking ends.
            if (!cursor.moveToFirst()) {
                mDownloadId = -1;
                unregisterObservable();
                return;
            }
            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // The total is not positive until a size is known, and skipping that case avoids
            // dividing by zero. For example, 3,000,000 of 12,000,000 bytes gives 25.
            if (mProgressListener != null && total > 0) {
                mProgressListener.onProgress((int) (done * 100 / total));
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // The id is cleared and the observer removed before installing, so later change
                // notices cannot report the completion again.
                mDownloadId = -1;
                unregisterObservable();
                File apk = getApkFile();
                if (mProgressListener != null) {
                    mProgressListener.onComplete(apk);
                }
                installApk();
            } else if (status == DownloadManager.STATUS_FAILED) {
                Log.e(TAG, "download failed");
                mDownloadId = -1;
                unregisterObservable();
            }
        }
    }

    private void installApk() {
        File apk = getApkFile();
        if (apk == null || !apk.exists()) {
            return;
        }
        // The authority is the package name plus ".fileProvider", and it must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because an application context starts the activity; the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
