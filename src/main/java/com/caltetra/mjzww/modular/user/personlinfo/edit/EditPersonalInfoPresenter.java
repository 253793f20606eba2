/*
 * Drives the profile edit screen: user-info queries and image uploads are forwarded to two
 * sub-presenters built in the constructor, while tag creation and profile saving are handled here.
 * Both local requests start from the user id params, wrap them with ApiConfig.getParamMap and are
 * registered through addSubscribe. Results reach the screen only through ifViewAttached, so a
 * detached view gets no callback. A successful save also posts an EditUserInfoEvent on the default
 * EventBus.
 */
package com.caltetra.mjzww.modular.user.personlinfo.edit;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.upload.UploadImageBean;
import com.caltetra.mjzww.modular.upload.UploadImagePresenter;
import com.caltetra.mjzww.modular.user.personlinfo.QueryUserInfoPresenter;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonalInfoPresenter extends WrapMvpBasePresenter<EditPersonalInfoContract.EditPersonalInfoView>
        implements EditPersonalInfoContract.IEditPersonalInfo {

    /**
     * Built once per presenter; the query methods below forward to it unchanged.
     */
    private QueryUserInfoPresenter mPersonalInfoPresenter;

    private UploadImagePresenter mUploadImagePresenter;

    public EditPersonalInfoPresenter() {
        mPersonalInfoPresenter = new QueryUserInfoPresenter();
        mUploadImagePresenter = new UploadImagePresenter();
        // Both sub-presenters are handed to the base class together, before any request can be
        // made.
        addRequestPresenter(mPersonalInfoPresenter, mUploadImagePresenter);
    }

    @Override
    public void queryUserInfo(String uid) {
        mPersonalInfoPresenter.queryUserInfo(uid);
    }

    @Override
    public void queryUserInfoWithEdit() {
        mPersonalInfoPresenter.queryUserInfoWithEdit();
    }

    @Override
    public void insertTag(String newTag) {
        Map<String, String> params = getUserIDParams();
        // The new tag's text is sent as name alongside the user id fields.
        params.put("name", newTag);

        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);

        addSubscribe(HttpFactory.getHttpApi().interTag(map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        ifViewAttached(new MvpBasePresenter.ViewAction<EditPersonalInfoContract.EditPersonalInfoView>() {
                            @Override
                            public void run(@NonNull EditPersonalInfoContract.EditPersonalInfoView view) {
                                // Expects a body like {"data":{"tagId":...}}; if it is not JSON or
                                // a key is missing, the exception is only printed and
                                // insertTagSuccess is not called.
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Long id = data.getLong("tagId");
                                    view.insertTagSuccess(newTag, id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }));
    }

    @Override
    public void saveUserInfoEdit(String nickName, int sex, String birthday, String province, String city, String portrait, String userAlbum, String tagIds) {

        Map<String, String> params = getUserIDParams();
        // sex is sent as its decimal text, e.g. 1 becomes "1".
        params.put("sex", sex + "");
        params.put("province", province);
        params.put("city", city);
        params.put("birth", birthday);
        params.put("tagIds", tagIds);
        params.put("nickName", nickName);
        params.put("portrait", portrait);
        params.put("userAlbum", userAlbum);

        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);
        addSubscribe(HttpFactory.getHttpApi().updateUserinfoV2(map).compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        // Posted before and apart from the view check, so other subscribers learn
                        // of the change even if this screen has gone.
                        EventBus.getDefault().post(new EditUserInfoEvent());
                        ifViewAttached(new MvpBasePresenter.ViewAction<EditPersonalInfoContract.EditPersonalInfoView>() {
                            @Override
                            public void run(@NonNull EditPersonalInfoContract.EditPersonalInfoView view) {
                                view.saveUserInfoEditSuccess();
                            }
                        });
                    }
                }));
    }

    @Override
    public void uploadImages(List<UploadImageBean> list) {
        // Forwarded unchanged to the upload sub-presenter.
        mUploadImagePresenter.uploadImages(list);
    }

}
