/*
 * One shared ImagePickerOption instance; a change made by one caller is seen by every later
 * caller.
 */
package com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option;

/**
 * 默认选图参数（单例，调用方按需修改）
 */
public class DefaultImagePickerOption extends ImagePickerOption {

    private static final DefaultImagePickerOption INSTANCE = new DefaultImagePickerOption();

    public static DefaultImagePickerOption getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private DefaultImagePickerOption() {
    }
}
