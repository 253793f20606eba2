/*
 * Pairs the view callback that receives the avatar and image upload results with the upload entry
 * point a presenter implements.
 */
package com.caltetra.mjzww.modular.upload;

import com.caltetra.mjzww.common.mvp.IBaseView;

import java.util.List;

public interface UploadImageContract {

    interface UploadImageView extends IBaseView {
        // 上传图片成功后回调
        void uploadImagesSuccess(String avatarUrl, String imagesUrl);
    }

    interface IUploadImage {
        void uploadImages(List<UploadImageBean> imageList);
    }
}
