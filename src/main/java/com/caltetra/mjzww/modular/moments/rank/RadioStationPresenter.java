/*
 * Requests the radio-station ranking users for the current user id and hands them to the view. The
 * response body arrives as a string in onDone, is parsed with Gson into RadioStationBean, and its
 * data list goes to fillAllInRankUser.
 */
package com.caltetra.mjzww.modular.moments.rank;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.ParamsUtils;
import com.caltetra.mjzww.modular.moments.bean.RadioStationBean;

import okhttp3.ResponseBody;

/**
 * @Description 动态-排行-电台
 */
public class RadioStationPresenter extends WrapMvpBasePresenter<RadioStationContract.RadioStationView> implements RadioStationContract.IRadioStation {

    @Override
    public void queryAllInRankUser() {
        addSubscribe(mApi.radioStationList(ParamsUtils.getMapUserIdParams())
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        RadioStationBean radioStationBean = mGson.fromJson(data, RadioStationBean.class);
                        // Delivers only if a view is still attached, so a closed screen receives
                        // nothing.
                        ifViewAttached(view -> {
                            view.fillAllInRankUser(radioStationBean.data);
                        });
                    }
                }));
    }
}
