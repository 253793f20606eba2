/*
 * Computes the display size of a thumbnail from the source size and two edge limits.
 */
package com.caltetra.mjzww.nim.uikit.common.util.media;

/**
 * 图片尺寸计算
 */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 按原图比例缩放：长边不超过 maxEdge，短边不小于 minEdge（此时长边仍封顶 maxEdge）
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            // If either source side is zero or negative, the result is a minEdge square.
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float longEdge = Math.max(srcWidth, srcHeight);
        float shortEdge = Math.min(srcWidth, srcHeight);
        float scale = maxEdge / longEdge;
        // Example with maxEdge 200 and minEdge 80: 1000x500 scales by 0.2 to 200x100. For 1000x100
        // the same scale would give a 20 px short edge, so the scale becomes 0.8, and after the
        // cap the result is 200x80.
        if (shortEdge * scale < minEdge) {
            scale = minEdge / shortEdge;
        }
        int width = (int) Math.min(srcWidth * scale, maxEdge);
        int height = (int) Math.min(srcHeight * scale, maxEdge);
        return new ImageSize(width, height);
    }
}
