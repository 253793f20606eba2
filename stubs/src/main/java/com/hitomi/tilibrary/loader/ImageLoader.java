// Stand-in for Transferee (com.hitomi.tilibrary, not served by the registry; this app uses a fork): loads one image
// of the viewer into its ImageView. The app's image library implements it.
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows imageUrl in imageView; placeholder while it loads, error if it fails (either may be null). */
    void showImage(String imageUrl, ImageView imageView, Drawable placeholder, Drawable error);
}
