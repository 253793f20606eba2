/*
 * Adapts the image viewer's ImageLoader to Glide. with() builds a new loader on each call. Each
 * showImage call loads the URL into the view with the given placeholder and error drawables.
 */
package com.caltetra.mjzww.common.widget.imageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.loader.ImageLoader;

/**
 * The image viewer's loader on Glide.
 */
public class GlideImageLoader implements ImageLoader {

    private final Context mContext;

    private GlideImageLoader(Context context) {
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void showImage(String imageUrl, ImageView imageView, Drawable placeholder, Drawable error) {
        // Requests follow the lifecycle of the context held here.
        Glide.with(mContext).load(imageUrl).placeholder(placeholder).error(error).into(imageView);
    }
}
