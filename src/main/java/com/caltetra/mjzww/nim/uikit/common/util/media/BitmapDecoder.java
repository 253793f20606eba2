/*
 * Reads only the dimensions of an image file, without loading its pixels.
 */
package com.caltetra.mjzww.nim.uikit.common.util.media;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码
 */
public class BitmapDecoder {

    /**
     * 只读图片尺寸，返回 {宽, 高}；文件不存在或不是图片时返回 null
     */
    public static int[] decodeBound(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight. A file it can't decode leaves these non-positive, and the next check turns
        // that into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
