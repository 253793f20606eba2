/*
 * Builds directory paths under the app's cache and files folders, counts a folder's entries, and
 * prunes a push record folder by modification time.
 */
package caltetra.com.coinparty.common.screenRecord;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.config.Constans;

/**
 * 录像截图与推币记录截图的本地目录
 */
public class RecordUtils {

    private static final String PUSH_RECORD_DIR = "pushrecord";
    /**
     * 每条推币记录保留的截图数
     */
    private static final int MAX_RECORD_PIC = 3;

    /**
     * 游戏录像截图的缓存目录(每个录像一个子目录)
     */
    public static String getCacheDir() {
        // IMAGE_FILE_PATH is appended without a separator of its own.
        return ApplicationEntrance.getInstance().getCacheDir().getAbsolutePath() + Constans.IMAGE_FILE_PATH;
    }

    /**
     * 某条推币记录的截图目录
     */
    public static String getSavePath(long index) {
        return ApplicationEntrance.getInstance().getFilesDir().getAbsolutePath() + File.separator + PUSH_RECORD_DIR + File.separator + index;
    }

    /**
     * 目录里的文件数,目录不存在时为 0
     */
    public static int getFileChildSize(File dir) {
        // File.list returns null when the path is missing or not a directory, which is why that
        // case counts as 0.
        String[] children = dir.list();
        return children == null ? 0 : children.length;
    }

    /**
     * Keeps the newest MAX_RECORD_PIC files of dir (all are deleted when deleteAll).
     *
     * @return 是否删除了文件
     */
    public static boolean checkDeleteOldRecord(File dir, boolean deleteAll) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        // deleteAll sets the number of files kept to 0, so every file is removed.
        int keep = deleteAll ? 0 : MAX_RECORD_PIC;
        if (files.length <= keep) {
            return false;
        }
        // Sorted newest first: with 5 files and 3 kept, indices 3 and 4, the two oldest, are
        // deleted.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        boolean deleted = false;
        for (int i = keep; i < files.length; i++) {
            // Any single successful delete makes the result true; a failed delete neither stops
            // the loop nor resets it.
            deleted |= files[i].delete();
        }
        return deleted;
    }
}
