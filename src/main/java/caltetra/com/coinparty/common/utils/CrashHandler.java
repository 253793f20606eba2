/*
 * Reads each file in the files/crash directory and posts its text and file name to the server, one
 * request per file. A failed request leaves its file in place for a later run.
 */
package caltetra.com.coinparty.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import okhttp3.ResponseBody;

/**
 * 闪退信息上报:crash 目录里的每个文件上报一次,成功后删除
 */
public class CrashHandler {

    private static final String CRASH_DIR = "crash";
    private static final String SP_DAY_CRASH_UPLOAD = "SP_DAY_CRASH_UPLOAD";

    /**
     * @param force false 时每天最多上报一次
     */
    public static void checkUploadCrashInfo(boolean force) {
        if (!force && DateUtils.isSameDay(SP_DAY_CRASH_UPLOAD)) {
            return;
        }
        // listFiles returns null when the directory does not exist, which is handled below like an
        // empty directory.
        File[] files = new File(ApplicationEntrance.getInstance().getFilesDir(), CRASH_DIR).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // Recorded only when there are files, and before sending, so a day with failed uploads is
        // not retried until the next day unless force is true.
        DateUtils.setDayRecord(SP_DAY_CRASH_UPLOAD);
        for (File file : files) {
            String content = readFile(file);
            // An unreadable file is skipped and stays on disk.
            if (content == null) {
                continue;
            }
            HttpFactory.getHttpApi().recordSystemCrash(ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(),
                            "crashInfo", content, "fileName", file.getName()))
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String data) {
                            file.delete();
                        }
                    });
        }
    }

    private static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length(). read may return fewer bytes than asked, so
            // the loop keeps reading until the buffer is full or the end of the file arrives
            // early.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded as UTF-8.
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
