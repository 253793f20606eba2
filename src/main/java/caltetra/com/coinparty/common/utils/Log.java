package caltetra.com.coinparty.common.utils;

import com.caltetra.mjzww.ApplicationEntrance;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * android.util.Log behind a switch, plus the per-day folder of command logs (written with
 * FileUtil.input2File) that a user can send with an appeal.
 */
public class Log {
    public static boolean isLog = true;
    private static final String LOG_DIR = "cmdLog";
    private static final int KEEP_DAYS = 3;

    public static void v(String tag, String msg) {
        if (isLog) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isLog) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLog) android.util.Log.e(tag, String.valueOf(msg));
    }

    private static File getLogRoot() {
        return new File(ApplicationEntrance.getInstance().getFilesDir(), LOG_DIR);
    }

    /**
     * Folder of the given day (yyyyMMdd), today when day is null.
     */
    public static String getLogDirDay(String day) {
        if (day == null) {
            day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        }
        return getLogRoot().getAbsolutePath() + File.separator + day + File.separator;
    }

    /**
     * One file per hour, or per minute when perMinute; zip adds ".zip" instead of ".txt".
     */
    public static String getLogFileName(boolean perMinute, boolean zip, String prefix) {
        String time = new SimpleDateFormat(perMinute ? "HHmm" : "HH", Locale.US).format(new Date());
        return (prefix == null ? "" : prefix) + time + (zip ? ".zip" : ".txt");
    }

    /**
     * Deletes day folders and their zips older than KEEP_DAYS days.
     */
    public static void checkUploadCmdLog() {
        File[] days = getLogRoot().listFiles();
        if (days == null) return;
        String oldest = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - KEEP_DAYS * 24L * 3600 * 1000));
        for (File day : days) {
            if (day.isDirectory() && day.getName().compareTo(oldest) < 0) {
                FileUtil.deleteFolderFile(day, true);
            } else if (day.isFile() && day.getName().endsWith(".zip")
                    && day.getName().substring(0, day.getName().length() - 4).compareTo(oldest) < 0) {
                day.delete();
            }
        }
    }

    /**
     * Packs today's command logs into one zip beside the folder, ready to be sent.
     */
    public static void uploadCmdFile() {
        File dir = new File(getLogDirDay(null));
        if (dir.exists()) {
            FileUtil.zipFolder(dir.getAbsolutePath(), dir.getAbsolutePath() + ".zip");
        }
    }
}
