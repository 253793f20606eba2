/*
 * Groups standalone file operations: deleting single files or folder trees, resolving a per-type
 * app folder, reading text, renaming, copying a stream to disk, saving a video thumbnail and
 * zipping a folder. Most methods report failure through a boolean or empty-string result and log
 * the exception with the app Log, while zipFolder throws instead. saveVideoThumbnail gets its
 * folder from getTypeFileParentStr, and zipFolder walks the tree through the recursive zipFile.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: save, read, rename, delete, zip and video thumbnails.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static boolean deleteFile(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // Directories and missing paths return false without being touched; true comes only from a
        // regular file that delete removes.
        return file.isFile() && file.exists() && file.delete();
    }

    /**
     * 删除文件夹里的所有文件，文件夹本身保留
     */
    public static void deleteFolderFile(File file) {
        deleteFolderFile(file, false);
    }

    /**
     * 删除文件夹里的所有文件，deleteThisPath为true时连同文件夹本身一起删除
     */
    public static void deleteFolderFile(File file, boolean deleteThisPath) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be read, and the loop is then skipped.
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted with deleteThisPath true, so subfolders go
                    // entirely and the flag decides only whether the top folder survives.
                    deleteFolderFile(child, true);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * 应用的某类文件所在目录，以分隔符结尾
     */
    public static String getTypeFileParentStr(Context context, String type) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is then used instead.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String loadFile2Str(String filePath) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a multi-line file
                // comes back as a single joined line.
                sb.append(line);
            }
        } catch (Exception e) {
            // On failure the text read so far is returned, which is empty if the file could not be
            // opened.
            Log.e(TAG, "loadFile2Str failed: " + e);
        }
        return sb.toString();
    }

    /**
     * 重命名，返回是否成功
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        // renameTo can fail without throwing, so the returned boolean is the only signal of
        // failure.
        return oldFile.renameTo(new File(newPath));
    }

    /**
     * 把流写入 dir/fileName，写完关闭流
     */
    public static boolean saveFile(InputStream is, String dir, String fileName) {
        File dirFile = new File(dir);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return false;
        }
        File file = new File(dirFile, fileName);
        // Because the caller's stream is listed as a try resource, it is closed together with the
        // output file once copying ends or fails.
        try (InputStream in = is; FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveFile failed: " + e);
            // A partly written file is removed, so a false result does not leave a truncated file
            // behind.
            file.delete();
            return false;
        }
    }

    /**
     * 保存视频第一帧为jpg，返回图片路径
     */
    public static String saveVideoThumbnail(Context context, String videoPath) {
        // MINI_KIND requests a reduced-size frame; a null result means no frame could be
        // extracted, reported as an empty string.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        // The name uses the current millisecond time, so successive thumbnails do not overwrite
        // each other.
        File file = new File(getTypeFileParentStr(context, "thumb"), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "saveVideoThumbnail failed: " + e);
            return "";
        }
    }

    /**
     * 压缩文件夹到zip文件
     */
    public static void zipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Entry names are made relative to the source's parent, so the archive's top level is
            // the source folder itself; for example /x/cmdlog/cmd.log becomes cmdlog/cmd.log.
            zipFile(src.getParent() == null ? "" : src.getParent() + File.separator, src, zos);
            zos.finish();
        }
    }

    private static void zipFile(String root, File file, ZipOutputStream zos) throws Exception {
        // Cutting root.length() characters from the absolute path leaves the path relative to the
        // source's parent.
        String name = file.getAbsolutePath().substring(root.length());
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                // Empty folders get an entry ending in a slash so they still appear in the
                // archive; non-empty folders get no entry of their own, only entries for their
                // files.
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : files) {
                zipFile(root, child, zos);
            }
        } else {
            // Each file is copied in 8 KB chunks into its own entry, which is closed before the
            // next putNextEntry.
            zos.putNextEntry(new ZipEntry(name));
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = fis.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            }
            zos.closeEntry();
        }
    }
}
