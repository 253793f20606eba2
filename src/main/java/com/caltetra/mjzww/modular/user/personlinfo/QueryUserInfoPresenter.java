/*
 * Presenter that fetches user profile data over HTTP and hands the raw response string to the
 * attached view. Each query builds a parameter map and passes it through ApiConfig.getParamMap. It
 * then runs the request on IO schedulers and registers the subscription with addSubscribe. Results
 * reach the view only through ifViewAttached, so nothing is delivered when no view is attached.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.Map;

import okhttp3.ResponseBody;

public class QueryUserInfoPresenter extends WrapMvpBasePresenter<QueryUserInfoContract.QueryUserInfoView> implements QueryUserInfoContract.IQueryUserInfo {

    @Override
    public void queryUserInfo(String userId) {
        // Starts from the base presenter's user-ID parameters for the given user. It then asks for
        // a page size of 3 and adds the user ID that UserUtils reports for the application as
        // friendUserId.
        Map<String, String> params = getUserIDParams(userId);
        params.put("pageSize", "3");
        params.put("friendUserId", UserUtils.getUserId(ApplicationEntrance.getInstance()));
        // The request is sent with the map that ApiConfig.getParamMap returns, not the raw params.
        Map<String, String> paramMap = ApiConfig.getParamMap(mApplication, params);
        addSubscribe(HttpFactory.getHttpApi()
                .neteaseUserIndex(paramMap).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String contentStr) {
                        ifViewAttached(view -> view.fillUserInfo(contentStr));
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Runs the base subscriber's failure handling before telling the view, so
                        // fillUserInfoFailed adds to it rather than replacing it.
                        super.onFailed(msg);
                        ifViewAttached(QueryUserInfoContract.QueryUserInfoView::fillUserInfoFailed);
                    }
                }));
    }

    @Override
    public void queryUserInfoWithEdit() {
        // Uses the no-argument getUserIDParams, adds no paging or friend parameters, and calls a
        // different endpoint from queryUserInfo.
        Map<String, String> params = getUserIDParams();
        final Map<String, String> paramMap = ApiConfig.getParamMap(mApplication, params);
        addSubscribe(HttpFactory.getHttpApi()
                .querryUserinfo(paramMap).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String contentStr) {
                        ifViewAttached(view -> view.fillUserInfo(contentStr));
                    }
                }));
    }
}
