package com.caltetra.mjzww.modular.grabdoll.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShareImagesLoadListener implements RequestListener<Drawable> {
    final /* synthetic */ GrabDollDetailActivity this$0;

    ShareImagesLoadListener(GrabDollDetailActivity this$0) {
        this.this$0 = this$0;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure as usual; a failed image is never counted.
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Show the share dialog once both images have loaded
        this.this$0.runOnUiThread(() -> {
            // Counting on the UI thread keeps the two load callbacks from racing; resetting to 0
            // lets a later pair of loads show the dialog again.
            this.this$0.mLoadImgCount++;
            if (this.this$0.mLoadImgCount == 2) {
                this.this$0.showShareDialog();
                this.this$0.mLoadImgCount = 0;
            }

        });
        return false;
    }
}
