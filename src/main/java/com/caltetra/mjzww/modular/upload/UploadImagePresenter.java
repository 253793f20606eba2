/*
 * Compresses the chosen images, uploads them and reports the server results to the attached view.
 * When the first bean carries an avatar value, the first compressed file goes to the avatar
 * endpoint. Any remaining files then follow in a second multipart request. Without an avatar
 * value, all files go in a single request. Each request signs its parameters with an auth value
 * computed from a map of the same values it sends. Any failure, error or empty avatar answer only
 * closes the progress dialog opened at the start.
 */
package com.caltetra.mjzww.modular.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadImagePresenter extends WrapMvpBasePresenter<UploadImageContract.UploadImageView> implements UploadImageContract.IUploadImage {

    @Override
    public void uploadImages(final List<UploadImageBean> uploadImageBeans) {
        // The failure and error branches below close this dialog, while the success callbacks
        // leave it to the view.
        ifViewAttached(v -> v.showProgressDialog());

        // Only local paths go to the compressor; avatar values stay on the beans and are read from
        // index 0 later.
        final List<String> images = new ArrayList<>();
        for (UploadImageBean bean : uploadImageBeans) {
            images.add(bean.localUrl);
        }

        BitmapUtil bitmapUtil = new BitmapUtil();
        bitmapUtil.compressImage(images, new BitmapUtil.CompressCallBack() {
            @Override
            public void success(List<String> compressList) {
                // Empty result means nothing to upload: a toast is shown, the dialog closes and no
                // request is made.
                if (compressList.isEmpty()) {
                    Toaster.toast("图片压缩失败，请重试");
                    ifViewAttached(v -> v.hideProgressDialog());
                    return;
                }

                // Only the first bean's avatar decides the path. With beans [A(avatar "p"), B],
                // the first compressed path goes to the avatar endpoint with portrait "p", and B's
                // file is then sent through uploadImage.
                if (!TextUtils.isEmpty(uploadImageBeans.get(0).avatarUrl)) {
                    uploadAvatar(compressList.get(0), uploadImageBeans.get(0).avatarUrl, compressList);
                } else {
                    // No avatar: every compressed file is sent in one request, and the view later
                    // receives an empty avatar string.
                    uploadImage("", compressList);
                }
            }

            // Uploads one file as the multipart part "file" together with the portrait value.
            // waitUploadList is the whole compressed list, and its first entry is this file.
            private void uploadAvatar(String filePath, String avatar, List<String> waitUploadList) {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                // 请求参数，用于计算auth签名
                Map<String, String> paramsCache = new LinkedHashMap<>();
                paramsCache.put("userId", UserUtils.getUserId(mApplication));
                // The timestamp string is stored once, so the signed value and the t argument sent
                // below are the same.
                paramsCache.put("t", System.currentTimeMillis() + "");
                paramsCache.put("token", UserUtils.getUserToken(mApplication));
                paramsCache.put("portrait", avatar);
                paramsCache.put("auth", ApiConfig.getAuth(mApplication, paramsCache));

                // Every argument is read back from the signed map, so the request carries exactly
                // the values that were signed.
                addSubscribe(mApi.avatarUploadImage(paramsCache.get("auth"), paramsCache.get("t"), paramsCache.get("userId"), paramsCache.get("portrait"), body, paramsCache.get("token"))
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(final String result) {
                                ifViewAttached(new ViewAction<UploadImageContract.UploadImageView>() {
                                    @Override
                                    public void run(@NonNull UploadImageContract.UploadImageView view) {
                                        // A null parse or empty data field only closes the dialog;
                                        // otherwise the data string is the avatar result passed
                                        // on.
                                        CommonResponse<String> resultData = CommonResponse.fromJson(result, String.class);

                                        if (resultData == null || TextUtils.isEmpty(resultData.getData())) {
                                            ifViewAttached(new ViewAction<UploadImageContract.UploadImageView>() {
                                                @Override
                                                public void run(@NonNull UploadImageContract.UploadImageView view) {
                                                    view.hideProgressDialog();
                                                }
                                            });
                                        } else {
                                            // 头像上传回调
                                            waitUploadList.remove(0);
                                            // remove(0) drops the avatar file from the same list
                                            // object compressList refers to. For example, three
                                            // compressed files leave two for the image request,
                                            // which carries the avatar result along.
                                            if (waitUploadList.size() != 0) {
                                                // 上传照片墙
                                                uploadImage(resultData.getData(), waitUploadList);
                                            } else {
                                                // The avatar was the only image, so the view gets
                                                // the avatar result and a null images result.
                                                view.uploadImagesSuccess(resultData.getData(), null);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String message) {
                                // Base failure handling runs first, then the dialog is closed.
                                super.onFailed(message);
                                ifViewAttached(new ViewAction<UploadImageContract.UploadImageView>() {
                                    @Override
                                    public void run(@NonNull UploadImageContract.UploadImageView view) {
                                        view.hideProgressDialog();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ifViewAttached(new ViewAction<UploadImageContract.UploadImageView>() {
                                    @Override
                                    public void run(@NonNull UploadImageContract.UploadImageView view) {
                                        view.hideProgressDialog();
                                    }
                                });
                            }
                        })
                );
            }

            // Sends every path in compressList as a multipart part named "files" in one request.
            // The view then gets the avatar value (empty when none) and the unparsed result
            // string.
            private void uploadImage(final String avatar, final List<String> compressList) {
                MultipartBody.Part[] bodys = new MultipartBody.Part[images.size()];
                for (int i = 0; i < compressList.size(); i++) {
                    // 图片文件
                    File file = new File(compressList.get(i));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    bodys[i] = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                }

                // 请求参数，用于计算auth签名
                Map<String, String> paramsCache = new LinkedHashMap<>();
                paramsCache.put("userId", UserUtils.getUserId(mApplication));
                // files is signed as an empty string; the file parts themselves are not in the map
                // that getAuth sees.
                paramsCache.put("files", "");
                paramsCache.put("t", System.currentTimeMillis() + "");
                paramsCache.put("token", UserUtils.getUserToken(mApplication));
                paramsCache.put("auth", ApiConfig.getAuth(mApplication, paramsCache));

                addSubscribe(mApi.uploadAvatarsImages(paramsCache.get("auth"), paramsCache.get("t"), paramsCache.get("userId"), paramsCache.get("token"), bodys)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(final String result) {
                                // The result is passed through without parsing or an empty-data
                                // check.
                                ifViewAttached(view -> view.uploadImagesSuccess(avatar, result));
                            }

                            @Override
                            public void onFailed(String message) {
                                super.onFailed(message);
                                ifViewAttached(view -> view.hideProgressDialog());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ifViewAttached(view -> view.hideProgressDialog());
                            }
                        })
                );
            }
        });
    }
}
