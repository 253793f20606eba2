/*
 * Caches remote video files in a local folder and reports each file's local path through
 * DownLoadCallBak. downTypeFile is the entry point: checkDownLoad looks for a cached copy. On a
 * hit, the callback runs at once on the calling thread. On a miss, downLoadVideoFile fetches the
 * file through HttpFactory and calls back from inside the response handler after the file is
 * saved. Cache files are named by the URL's last path segment, so two URLs that end the same share
 * one file.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.content.Context;
import android.os.Environment;

import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class EggVideoUtils {
    private static final String TAG = "EggVideoUtils";
    private Context context;
    private String cacheFileDir;// 缓存文件夹路径
    private boolean isDownLoading = false;//下载中标识
    private DownLoadCallBak callBak;

    public interface DownLoadCallBak {
        void onBackUrl(boolean isFirstVideo, String videoUrl);
    }

    public EggVideoUtils(Context context, DownLoadCallBak callBak) {
        this.context = context;
        this.callBak = callBak;
        // Debug builds cache on external storage and other builds in the app cache directory. Both
        // paths end with a slash, so a file name can be appended directly.
        if (Constans.isDebug) {
            cacheFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/eggVideo/";

        } else {
            cacheFileDir = context.getCacheDir().getAbsolutePath() + "/download/eggVideo/";

        }
    }

    /**
     * 开始下载
     *
     * @param fileUrl
     */
    public void downLoadVideoFile(final boolean isFirst, final String fileUrl) {
        Log.v(TAG, "downLoadVideoFile===start===" + fileUrl);
        // An empty URL starts no request and never triggers the callback.
        if (StringUtil.isEmpty(fileUrl)) {
            return;
        }
        isDownLoading = true;
        HttpFactory.downLoadFile(fileUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the callback is not invoked, so the caller
                // receives no path.
                Log.v(TAG, "downLoadVideoFile===onFailure===" + fileUrl);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.v(TAG, "downLoadVideoFile===error===" + response.code() + "===" + fileUrl);
                    // The unsuccessful response is closed here because its body is never read.
                    response.close();
                    return;
                }
                InputStream is = response.body().byteStream();
                // Takes the text after the last slash, for example ".../v/egg01.mp4" gives
                // "egg01.mp4". A URL without a slash gives index -1 plus 1, which is 0, so the
                // whole string is used.
                String fileNameStr = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                boolean saved = FileUtil.saveFile(is, cacheFileDir, fileNameStr);
                // If saveFile reports false, nothing is delivered to the callback.
                if (saved) {
                    Log.v(TAG, "downLoadVideoFile===success===" + fileNameStr);
                    if (callBak != null) {
                        // Delivers the local path, not the remote URL, built the same way
                        // checkDownLoad rebuilds it.
                        String callBackUrl = cacheFileDir + fileNameStr;
                        callBak.onBackUrl(isFirst, callBackUrl);
                    }
                }
            }
        });
    }

    /**
     * 删除失败的文件
     *
     * @param fileUrl
     */
    public void deleteErrorFile(String fileUrl) {
        // Expects a local path, such as one passed to onBackUrl. The result of delete() is
        // ignored.
        if (!StringUtil.isEmpty(fileUrl)) {
            File file = new File(fileUrl);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    public void downTypeFile(boolean isFirst, String fileUrl) {
        // A non-empty result means the file is already cached, so no download is made.
        String eggUrl = checkDownLoad(fileUrl);
        if (StringUtil.isEmpty(eggUrl)) {
            downLoadVideoFile(isFirst, fileUrl);
        } else {
            if (callBak != null) {
                callBak.onBackUrl(isFirst, eggUrl);
            }
        }
    }


    /**
     * @return 已下载文件的本地路径，未下载则返回 null
     */
    private String checkDownLoad(String eggUrl) {
        String eggFileUrl = null;

        if (!StringUtil.isEmpty(eggUrl)) {
            // Uses the same naming rule as the download, so a saved file is found again under its
            // URL.
            String fileNameStr = eggUrl.substring(eggUrl.lastIndexOf("/") + 1);
            File file = new File(cacheFileDir + fileNameStr);
            Log.e(TAG, "fileNameStr===" + fileNameStr + "===File==" + file.exists());
            if (file.exists()) {
                eggFileUrl = file.getAbsolutePath();
            }
        }
        return eggFileUrl;
    }
}
