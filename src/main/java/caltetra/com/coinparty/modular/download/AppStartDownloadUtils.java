package caltetra.com.coinparty.modular.download;

import android.app.Activity;
import android.content.Context;

import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads word lists (room danmu sensitive words): the text is stored in SP (words separated by
 * |) and its address under the url key; an address that did not change is not loaded again.
 */
public class AppStartDownloadUtils {

    private static final String TAG = "AppStartDownloadUtils";

    /**
     * 房间弹幕词库：在后台线程下载 url，文本存进 msgKey，地址存进 urlKey
     */
    public static void startDownloadRoomWord(Activity activity, final String url, final String urlKey, final String msgKey) {
        if (StringUtil.isEmpty(url)) return;
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadWords(context, url, urlKey, msgKey);
            }
        }).start();
    }

    private static void downloadWords(Context context, String url, String urlKey, String msgKey) {
        if (url.equals(SPUtil.getString(context, urlKey)) && !StringUtil.isEmpty(SPUtil.getString(context, msgKey))) {
            return;
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                String words = body.string().trim().replaceAll("[\\r\\n]+", "|");
                SPUtil.setString(context, msgKey, words);
                SPUtil.setString(context, urlKey, url);
            }
        } catch (Exception e) {
            Log.e(TAG, "downloadWords failed: " + e);
        }
    }
}
