/*
 * Appends text to a file, saves a bitmap as JPEG, empties or removes folders recursively, and zips
 * one folder level. Each writer first creates its target folder. Each writer prints any exception
 * instead of throwing it, so callers get no sign of failure.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    /**
     * Appends text to dir/fileName, creating both when needed.
     */
    public static void input2File(String text, String dir, String fileName) {
        try {
            File folder = new File(dir);
            if (!folder.exists()) folder.mkdirs();
            // The true flag opens the writer in append mode, so repeated calls add to the end of
            // an existing file instead of replacing it.
            try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
                writer.write(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFolderFile(File file) {
        deleteFolderFile(file, false);
    }

    /**
     * Deletes the files inside the folder; the folder itself too when deleteThisPath.
     */
    public static void deleteFolderFile(File file, boolean deleteThisPath) {
        if (file == null || !file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are deleted with true, so nested folders are removed completely;
                    // only the removal of the top folder depends on deleteThisPath.
                    deleteFolderFile(child, true);
                }
            }
        }
        // A plain file passed in directly is always deleted, but a directory only when
        // deleteThisPath is set, so the one-argument overload leaves an empty folder behind.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap as dir + name + ".jpg".
     */
    public static void saveBitmapInCache(Context context, String name, Bitmap bitmap, String dir) {
        try {
            File folder = new File(dir);
            if (!folder.exists()) folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"))) {
                // Writes JPEG at quality 90, and overwrites an existing file of the same name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zips the files of srcDir (one level) into zipPath.
     */
    public static void zipFolder(String srcDir, String zipPath) {
        File[] files = new File(srcDir).listFiles();
        // listFiles returns null when srcDir is missing or is not a directory, and then no zip is
        // created.
        if (files == null) return;
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Subfolders are skipped, and entries use bare file names, so the archive is flat.
                if (!file.isFile()) continue;
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, len);
                    }
                }
                zip.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
