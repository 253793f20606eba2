/*
 * Loads the appeal reasons and submits an appeal. Both requests send the user-ID params plus the
 * session token, wrapped by ApiConfig.getParamMap and run through
 * SchedulersCompat.applyIoSchedulers. Results reach the view only while one is attached.
 * Submitting shows a progress dialog before the request and hides it on each of the three
 * outcomes: success, failed reply or error.
 */
package caltetra.com.coinparty.modular.user.game.appeal;

import com.google.gson.Gson;

import java.util.Map;

import caltetra.com.coinparty.bean.appeal.AppealListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

public class AppealPresenter extends WrapMvpBasePresenter<AppealContract.AppealView> implements AppealContract.IAppeal {

    @Override
    public void queryAppealReasonList() {
        Map<String, String> params = ParamsUtils.getUserIDParams();
        params.put("token", UserUtils.getUserToken(mApplication));
        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);
        addSubscribe(mApi.getAppealList(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                // A new Gson parses the whole reply into the list entity.
                final AppealListEntity entity = new Gson().fromJson(response, AppealListEntity.class);
                // A reply without data leaves the view untouched. Failures are not overridden
                // here, so they also leave it untouched.
                if (entity.data != null) {
                    ifViewAttached(view -> view.fillAppealReasonListSuccess(entity.data));
                }
            }
        }));
    }

    @Override
    public void commitAppeal(String grabId, String type, String remark) {
        Map<String, String> params = ParamsUtils.getUserIDParams();
        params.put("grabId", grabId);
        params.put("type", type);
        params.put("remark", remark);
        params.put("token", UserUtils.getUserToken(mApplication));
        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);
        // Shown before subscribing, so the dialog is up before any reply can hide it.
        ifViewAttached(AppealContract.AppealView::showProgressDialog);
        addSubscribe(mApi.submitAppeal(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                ifViewAttached(view -> {
                    // The dialog goes away first, so the success handler can move on or close the
                    // screen without leaving it open.
                    view.hideProgressDialog();
                    view.commitAppealSuccess();
                });
            }

            @Override
            public void onFailed(String response) {
                super.onFailed(response);
                // Hides the dialog after the base handling, so a failed submit does not leave the
                // screen blocked.
                ifViewAttached(AppealContract.AppealView::hideProgressDialog);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ifViewAttached(AppealContract.AppealView::hideProgressDialog);
            }
        }));
    }
}
