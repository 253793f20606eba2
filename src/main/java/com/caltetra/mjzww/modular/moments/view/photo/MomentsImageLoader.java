/*
 * Generic hook for showing an image of type T; the base does nothing, so subclasses override it.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.content.Context;

public class MomentsImageLoader<T> {

    /**
     * display image
     */
    protected void onDisplayImage(Context context, MomentsImageView imageView, T image) {

    }
}
