/*
 * Holds the settings for one media pick: which media kinds may be chosen, single or multiple
 * choice, whether images and videos may be mixed, the selection cap and the video length limits.
 * Every setter returns the same object, so calls chain. The class is Serializable, so the whole
 * option can travel in an Intent extra and be read back on the other side.
 */
package com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option;

import java.io.Serializable;

/**
 * 选图参数
 */
public class ImagePickerOption implements Serializable {

    /**
     * 可选的媒体类型
     */
    public enum PickType {
        /**
         * Each constant carries the MIME type that becomes the picker intent's type. All uses the
         * wildcard, which a caller can narrow further with explicit types.
         */
        Image("image/*"),
        Video("video/*"),
        All("*/*");

        private final String mimeType;

        PickType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    private PickType pickType = PickType.Image;

    private boolean multiMode = true;

    private boolean mixMode = false;

    private boolean showCamera = true;

    /**
     * The default is 9. The setter accepts any value as given, including zero or a negative
     * number, because it does no range check.
     */
    private int selectMax = 9;

    private int maxVideoDuration = 60;

    private int minVideoDuration = 1;

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /**
     * 是否允许图片和视频混选
     */
    public boolean isMixMode() {
        return mixMode;
    }

    public ImagePickerOption setMixMode(boolean mixMode) {
        this.mixMode = mixMode;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    /**
     * 视频最长时长（秒）
     */
    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public ImagePickerOption setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    /**
     * 视频最短时长（秒）
     */
    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public ImagePickerOption setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
        return this;
    }
}
