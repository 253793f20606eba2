/*
 * Immutable record of one picked file: its local path and its MIME type. isVideo reads the type by
 * prefix, so video/mp4 counts as a video and a null type does not.
 */
package com.caltetra.mjzww.nim.uikit.common.media.model;

import java.io.Serializable;

/**
 * 选中的一张图片或一段视频
 */
public class GLImage implements Serializable {

    private final String path;

    private final String mimeType;

    public GLImage(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /**
     * 本地文件路径
     */
    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }
}
