/*
 * Loads the native "image-lib" library once when the class is first used, and exposes a native
 * call that returns a bitmap's pixels as a byte array.
 */
package com.caltetra.mjzww.common.gifmaker.jni;

import android.graphics.Bitmap;

public class ImageUtils {

    static {
        System.loadLibrary("image-lib");
    }

    public static native byte[] getImagePixels(Bitmap bitmap);
}
