/*
 * Reads a video file's dimensions and duration with MediaMetadataRetriever and returns them in a
 * small holder object. Width and height are swapped for quarter-turn rotations so that they match
 * how the video is shown.
 */
package com.caltetra.mjzww.common.utils;

import android.media.MediaMetadataRetriever;

/**
 * 媒体文件信息
 */
public class MediaUtils {

    private static final String TAG = "MediaUtils";

    /**
     * 视频显示宽高（按旋转角度交换）和时长（毫秒）；读不到时各值为0
     */
    public static MediaSize getVideoSize(String videoPath) {
        // Every field starts at 0 and keeps that value for anything not read. If a later
        // extraction throws, the values set before it are still returned.
        MediaSize size = new MediaSize();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int width = NumberUtils.getIntValue(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = NumberUtils.getIntValue(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = NumberUtils.getIntValue(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A video stored at 1920x1080 with rotation 90 comes back as width 1080 and height
            // 1920. Other angles, such as 0 or 180, keep the stored order.
            if (rotation == 90 || rotation == 270) {
                size.width = height;
                size.height = width;
            } else {
                size.width = width;
                size.height = height;
            }
            size.duration = NumberUtils.getIntValue(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.e(TAG, "getVideoSize failed: " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return size;
    }

    public static class MediaSize {
        public int width;
        public int height;
        public int duration;
    }
}
