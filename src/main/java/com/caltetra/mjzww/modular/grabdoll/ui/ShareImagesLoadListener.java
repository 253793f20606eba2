/*
 * Counts finished image loads for GrabDollDetailActivity and opens its share dialog after the
 * second success. The count lives in the activity's mLoadImgCount, and every update to it runs on
 * the UI thread.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShareImagesLoadListener implements RequestListener<Drawable> {
    final GrabDollDetailActivity activity;

    ShareImagesLoadListener(GrabDollDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failure never increments the count, so the dialog does not open for that pair of
        // loads. Returning false lets Glide run its usual failure handling.
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Show the share dialog once both images have loaded
        this.activity.runOnUiThread(() -> {
            this.activity.mLoadImgCount++;
            if (this.activity.mLoadImgCount == 2) {
                this.activity.showShareDialog();
                // Resetting the count lets the next share start counting again from zero.
                this.activity.mLoadImgCount = 0;
            }

        });
        // Returning false lets Glide still deliver the image to its target.
        return false;
    }
}
