/*
 * Downloads the province list to a file and five word lists into preferences, one after another on
 * this thread when it runs. A static helper fetches a single room word list on its own new thread.
 * Each download is skipped when the stored URL equals the given one and content already exists.
 * The URL key is written only after a successful fetch, so a failed or changed download is tried
 * again on the next call.
 */
package com.caltetra.mjzww.modular.comm;

import android.content.Context;

import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 启动时下载省市库和各敏感词库。词库文本存进 SP（词之间以 | 分隔），其地址存进对应的 URL 键；
 * 地址没变且已有内容时不再下载。
 */
public class AppStartDownloadUtils extends Thread {

    private static final String TAG = "AppStartDownloadUtils";
    private static final String PROVINCE_TYPE = "province";
    private static final String PROVINCE_FILE = "province.txt";

    private final Context mContext;
    private final String mUrlAddress;
    private final String mUrlSensitiveWordsAd;
    private final String mUrlSensitiveWordsNickname;
    private final String mUrlSensitiveWords;
    private final String mUrlSensitiveWordsPolitical;
    private final String mUrlSensitiveWordsSafe;

    public AppStartDownloadUtils(Context context, String urlAddress, String urlSensitiveWordsAd,
                                 String urlSensitiveWordsNickname, String urlSensitiveWords,
                                 String urlSensitiveWordsPolitical, String urlSensitiveWordsSafe) {
        // The application context is kept so this long-running thread holds no Activity.
        this.mContext = context.getApplicationContext();
        this.mUrlAddress = urlAddress;
        this.mUrlSensitiveWordsAd = urlSensitiveWordsAd;
        this.mUrlSensitiveWordsNickname = urlSensitiveWordsNickname;
        this.mUrlSensitiveWords = urlSensitiveWords;
        this.mUrlSensitiveWordsPolitical = urlSensitiveWordsPolitical;
        this.mUrlSensitiveWordsSafe = urlSensitiveWordsSafe;
    }

    @Override
    public void run() {
        // The requests block and run in sequence; an empty URL skips only its own list, and a
        // failure is logged without stopping the rest.
        downloadAddress(mContext, mUrlAddress);
        downloadWords(mContext, mUrlSensitiveWordsAd, UserUtils.SP_SENSTIVE_AD_URL, UserUtils.SP_SENSTIVE_AD_MSG);
        downloadWords(mContext, mUrlSensitiveWordsNickname, UserUtils.SP_SENSTIVE_NICKNAME_URL, UserUtils.SP_SENSTIVE_NICKNAME_MSG);
        downloadWords(mContext, mUrlSensitiveWords, UserUtils.SP_SENSTIVE_URL, UserUtils.SP_SENSTIVE_MSG);
        downloadWords(mContext, mUrlSensitiveWordsPolitical, UserUtils.SP_SENSTIVE_POLITICAL_URL, UserUtils.SP_SENSTIVE_POLITICAL_MSG);
        downloadWords(mContext, mUrlSensitiveWordsSafe, UserUtils.SP_SENSTIVE_SAFE_URL, UserUtils.SP_SENSTIVE_SAFE_MSG);
    }

    /**
     * 房间弹幕词库：在后台线程下载 url，文本存进 msgKey，地址存进 urlKey
     */
    public static void startDownloadRoomWord(BaseActivity activity, final String url, final String urlKey, final String msgKey) {
        // An empty URL returns at once, without starting a thread.
        if (StringUtil.isEmpty(url)) return;
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadWords(context, url, urlKey, msgKey);
            }
        }).start();
    }

    private static void downloadAddress(Context context, String url) {
        if (StringUtil.isEmpty(url)) return;
        String dir = FileUtil.getTypeFileParentStr(context, PROVINCE_TYPE);
        // Both checks must hold to skip: the URL is the same as last time, and the file exists at
        // dir joined directly with the file name.
        if (url.equals(SPUtil.getString(context, UserUtils.SP_USER_URL_ADDRESS))
                && new java.io.File(dir + PROVINCE_FILE).exists()) {
            return;
        }
        // execute blocks, so these methods must run off the main thread; try-with-resources closes
        // the response.
        try (Response response = HttpFactory.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // The URL is stored only when the body was saved, so a failed save keeps the old URL
            // and causes a new download next time.
            if (response.isSuccessful() && body != null && FileUtil.saveFile(body.byteStream(), dir, PROVINCE_FILE)) {
                SPUtil.setString(context, UserUtils.SP_USER_URL_ADDRESS, url);
            }
        } catch (Exception e) {
            Log.e(TAG, "downloadAddress failed: " + e);
        }
    }

    private static void downloadWords(Context context, String url, String urlKey, String msgKey) {
        if (StringUtil.isEmpty(url)) return;
        if (url.equals(SPUtil.getString(context, urlKey)) && !StringUtil.isEmpty(SPUtil.getString(context, msgKey))) {
            return;
        }
        try (Response response = HttpFactory.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // After trimming, each run of CR and LF collapses to one separator, so a, CRLF, b,
                // two LFs, c, LF becomes a|b|c.
                String words = body.string().trim().replaceAll("[\\r\\n]+", "|");
                // The words are written before the URL, so if the second write is lost the URL
                // check fails and the list is fetched again.
                SPUtil.setString(context, msgKey, words);
                SPUtil.setString(context, urlKey, url);
            }
        } catch (Exception e) {
            Log.e(TAG, "downloadWords failed: " + e);
        }
    }
}
