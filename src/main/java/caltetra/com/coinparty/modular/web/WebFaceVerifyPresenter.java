/*
 * Sends the two face-check requests through mApi with the common auth parameters and hands each
 * outcome to the attached view. The check request passes the returned URL to the view, or null on
 * failure, so the view treats failure like an empty URL. The result report calls the same view
 * callback whether it succeeded or failed, letting the activity close in both cases.
 */
package caltetra.com.coinparty.modular.web;

import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.utils.GameAppUtils;

public class WebFaceVerifyPresenter extends WrapMvpBasePresenter<WebFaceVerifyContract.IWebFaceVerifyView> implements WebFaceVerifyContract.IViewFaceVerify {

    @Override
    public void baiduFaceCheck(String idCard,String userName) {
        // Subscriptions go through addSubscribe, and each callback reaches the view only while it
        // is attached, so a closed activity receives nothing.
        addSubscribe(mApi.baiduFaceCheck(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(),"idCard",idCard,"userName",userName))
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscribe<String>() {
                    @Override
                    public void onSucceeded(String data) {
                        ifViewAttached(view -> view.onBaiduFaceCheck(data));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<String> result) {
                        ifViewAttached(view -> view.onBaiduFaceCheck(null));
                    }
                }));
    }

    @Override
    public void baiduFaceResult() {
        addSubscribe(mApi.baiduFaceResult(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance()))
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object data) {
                        ifViewAttached(WebFaceVerifyContract.IWebFaceVerifyView::onBaiduFaceResult);
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> result) {
                        ifViewAttached(WebFaceVerifyContract.IWebFaceVerifyView::onBaiduFaceResult);
                    }
                }));
    }
}
