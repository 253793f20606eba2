/*
 * Builds the Intent that opens ImagePickerActivity and starts it for a result tied to the caller's
 * requestCode.
 */
package com.caltetra.mjzww.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.ui.ImagePickerActivity;

/**
 * 打开选图界面，结果（ArrayList&lt;GLImage&gt;，键 {@link ImagePickerActivity#EXTRA_RESULT_ITEMS}）回到 onActivityResult
 */
public class ImagePickerLauncher {

    public static void selectMedia(Activity activity, int requestCode, ImagePickerOption option) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // The option travels as an Intent extra, so ImagePickerOption must be Serializable or
        // Parcelable.
        intent.putExtra(ImagePickerActivity.EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }
}
