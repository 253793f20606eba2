/*
 * writeCmd and the zip-and-clear step in uploadCmdFile both lock on the Log class, so no line is
 * appended while the folder is being archived and emptied. checkUploadCmdLog starts an upload
 * based on the file's size and age. The upload runs on its own thread and goes through
 * OSSUploadUtils.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import caltetra.com.coinparty.common.utils.DateUtils;

/**
 * android.util.Log when isLog is set; every line also goes to the command log file, which
 * uploadCmdFile zips and uploads.
 */
public class Log {

    /**
     * Gates only console output; the command file is written regardless.
     */
    public static boolean isLog = false;

    private static final String CMD_DIR = "cmdlog";
    private static final String CMD_FILE = "cmd.log";
    /**
     * 超过此大小的命令日志会被上传并清空
     */
    private static final long MAX_CMD_FILE_SIZE = 2 * 1024 * 1024;
    private static final long MAX_CMD_FILE_AGE = 3 * DateUtils.ONE_DAY;

    /**
     * SimpleDateFormat is not thread-safe, and it is used only inside the synchronized writeCmd.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static void v(String tag, String msg) {
        if (isLog) {
            // String.valueOf turns a null msg into "null", since android.util.Log rejects null
            // messages.
            android.util.Log.v(tag, String.valueOf(msg));
        }
        writeCmd("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
        writeCmd("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
        writeCmd("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
        writeCmd("E", tag, msg);
    }

    private static File getCmdDir() {
        Context context = ApplicationEntrance.getInstance();
        if (context == null) {
            return null;
        }
        // Prefers the external app folder and falls back to internal storage; returns null while
        // no application instance exists, which turns file logging off.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, CMD_DIR);
    }

    /**
     * A static synchronized method locks on Log.class, the same monitor uploadCmdFile holds while
     * zipping and clearing, so each line ends up either in the archive or in the fresh file.
     */
    private static synchronized void writeCmd(String level, String tag, String msg) {
        File dir = getCmdDir();
        if (dir == null) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file is opened in append mode on every call, so lines build up across calls and
        // restarts; any failure is ignored so logging never throws.
        try (FileWriter writer = new FileWriter(new File(dir, CMD_FILE), true)) {
            writer.write(sFormat.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }

    /**
     * 命令日志过大或过旧时上传
     */
    public static void checkUploadCmdLog() {
        File dir = getCmdDir();
        if (dir == null) {
            return;
        }
        File file = new File(dir, CMD_FILE);
        if (!file.exists()) {
            return;
        }
        // Either trigger is enough: more than 2 MB, or more than three days since the last write,
        // because each write refreshes lastModified.
        if (file.length() > MAX_CMD_FILE_SIZE
                || System.currentTimeMillis() - file.lastModified() > MAX_CMD_FILE_AGE) {
            uploadCmdFile();
        }
    }

    /**
     * 压缩并上传命令日志，成功后删除
     */
    public static void uploadCmdFile() {
        final Context context = ApplicationEntrance.getInstance();
        final File dir = getCmdDir();
        // The file is checked on the caller's thread so no thread is started when there is nothing
        // to upload.
        if (context == null || dir == null || !new File(dir, CMD_FILE).exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The archive, named by user id and time, is placed beside the log folder
                    // rather than in it, so the zip does not contain itself and survives the
                    // clearing.
                    String zipName = UserUtils.getUserId(context) + "_" + System.currentTimeMillis() + ".zip";
                    File zipFile = new File(dir.getParentFile(), zipName);
                    synchronized (Log.class) {
                        FileUtil.zipFolder(dir.getAbsolutePath(), zipFile.getAbsolutePath());
                        // Clearing straight after zipping under the same lock means no line
                        // written in between is lost.
                        FileUtil.deleteFolderFile(dir, false);
                    }
                    // This runs after the lock is released, so logging can continue during the
                    // network upload.
                    new OSSUploadUtils(context, CMD_DIR + "/").upload(zipFile.getAbsolutePath(), zipName, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
