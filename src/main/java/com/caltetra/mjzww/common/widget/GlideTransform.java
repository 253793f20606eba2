/*
 * Two Glide bitmap transformations: a circle crop, and a centre crop followed by rounded corners
 * with a radius given in dp. Each one supplies equals, hashCode and a disk cache key built from
 * its ID (plus the radius, for the rounded one). Glide uses these to tell cached results of
 * different transformations apart.
 */
package com.caltetra.mjzww.common.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide bitmap transformations: a centre-cropped circle, and centre-cropped rounded corners.
 */
public class GlideTransform {

    public static class GlideCircleTransform extends BitmapTransformation {
        private static final String ID = "com.caltetra.mjzww.common.widget.GlideTransform.GlideCircleTransform";

        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public boolean equals(Object o) {
            // Holds no state, so any two circle transforms are equal and share cached bitmaps.
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }

    public static class GlideRoundTransform extends BitmapTransformation {
        private static final String ID = "com.caltetra.mjzww.common.widget.GlideTransform.GlideRoundTransform";
        private final int radius;

        /**
         * @param radius 圆角，单位dp
         */
        public GlideRoundTransform(Context context, int radius) {
            // Converts dp to px, rounding to the nearest pixel: 5dp at density 2.75 is 13.75 + 0.5
            // = 14.25, which is stored as 14.
            this.radius = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to the target size first, so the corners are rounded on the edges of the final
            // bitmap.
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return TransformationUtils.roundedCorners(pool, cropped, radius);
        }

        @Override
        public boolean equals(Object o) {
            // The radius is part of equality, the hash and the disk key. The same image at two
            // radii is therefore cached twice instead of being mixed up.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
        }
    }
}
