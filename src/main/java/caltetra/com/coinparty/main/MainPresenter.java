/*
 * Issues the lobby's network requests and hands each result to the attached view. Every request
 * builds the common authenticated parameter map from ApiConfig, runs on the IO schedulers from
 * SchedulersCompat and is registered with addSubscribe. Results reach the view only through
 * ifViewAttached. Banner queries go to a BannerPresenter created in the constructor and registered
 * as a child. Two subscriber styles appear: BaseSubscriber hands onDone the raw body string, which
 * is parsed here, while BaseSubscribe delivers a typed bean to onSucceeded or onFailed.
 */
package caltetra.com.coinparty.main;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import caltetra.com.coinparty.bean.banner.BannerPresenter;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.main.bean.MainConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

import okhttp3.ResponseBody;

/**
 * Requests of the lobby (MainActivity); banner requests go to a BannerPresenter child.
 */
public class MainPresenter extends WrapMvpBasePresenter<MainContract.MainView> implements MainContract.IMain {

    /**
     * data of the saving-port online answer when the user reached the day's limit.
     */
    private static final int SAVE_PORT_OVER_LIMIT = 1;

    /**
     * Child presenter that does the banner requests; queryBannerConfig only forwards to it.
     */
    private BannerPresenter mBannerPresenter;

    public MainPresenter() {
        mBannerPresenter = new BannerPresenter();
        // Registers the child with this presenter, so its requests are handled alongside this
        // presenter's own.
        addRequestPresenter(mBannerPresenter);
    }

    @Override
    public void queryMainGameList() {
        addSubscribe(mApi.mainGameList(ApiConfig.getCommParamAuthMap(mApplication))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // An empty body ends the call before parsing, and the view receives no
                        // list for this request.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // The anonymous TypeToken keeps the generic List<MainGameBean> element
                        // type, which a plain class literal would lose to erasure.
                        CommonResponse<List<MainGameBean>> entity = mGson.fromJson(response,
                                new TypeToken<CommonResponse<List<MainGameBean>>>() {
                                }.getType());
                        ifViewAttached(view -> view.queryMainGameListSuccess(entity.getData()));
                    }
                }));
    }

    @Override
    public void queryMainGameOnline() {
        addSubscribe(mApi.checkPushOnlineRoom(ApiConfig.getCommParamAuthMap(mApplication))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        CommonResponse<Integer> entity = CommonResponse.fromJson(response, Integer.class);
                        // A missing answer or missing data counts as 0. For example, data 1 passes
                        // 1, and a null entity passes 0.
                        int isOnline = entity == null || entity.getData() == null ? 0 : entity.getData();
                        ifViewAttached(view -> view.queryMainGameOnlineSuccess(isOnline));
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // A failed request also reports 0 through the success callback, so the
                        // view handles both outcomes in one method.
                        ifViewAttached(view -> view.queryMainGameOnlineSuccess(0));
                    }
                }));
    }

    @Override
    public void queryExtraConfig() {
        addSubscribe(mApi.getExtraConfig(ApiConfig.getCommParamAuthMap(mApplication))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscribe<MainConfigBean>(false) {
                    @Override
                    public void onSucceeded(MainConfigBean configBean) {
                        ifViewAttached(view -> view.queryExtraConfigSuccess(configBean));
                    }

                    // Failures are ignored: the view gets no config callback at all.
                    @Override
                    public void onFailed(HttpParamsResultBean<MainConfigBean> bean) {
                    }
                }));
    }

    @Override
    public void savePortOnline(String coin) {
        // The coin value is added as one extra key/value pair to the common authenticated
        // parameters.
        addSubscribe(mApi.savingPortOnline(ApiConfig.getCommParamAuthMap(mApplication, new String[]{"coin", coin}))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        CommonResponse<Integer> entity = CommonResponse.fromJson(response, Integer.class);
                        // Only data equal to SAVE_PORT_OVER_LIMIT (1) leads to the over-limit
                        // callback. A null entity, null data or any other value, such as 0, is
                        // reported as success. The null checks come before the comparison, which
                        // unboxes the Integer.
                        if (entity != null && entity.getData() != null && entity.getData() == SAVE_PORT_OVER_LIMIT) {
                            ifViewAttached(view -> view.savePortOnlineOverLimit());
                        } else {
                            ifViewAttached(view -> view.savePortOnlineSuccess());
                        }
                    }
                }));
    }

    @Override
    public void effectList(int visibleType) {
        // visibleType is sent as its decimal string under the key "visibleType".
        addSubscribe(mApi.effectList(ApiConfig.getCommParamAuthMap(mApplication, new String[]{"visibleType", String.valueOf(visibleType)}))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscribe<List<UserEffectBean>>(false) {
                    @Override
                    public void onSucceeded(List<UserEffectBean> resultBean) {
                        ifViewAttached(view -> view.effectListSuc(resultBean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<List<UserEffectBean>> resultBean) {
                        // A failure passes null to the same success method, so effectListSuc must
                        // accept a null list.
                        ifViewAttached(view -> view.effectListSuc(null));
                    }
                }));
    }

    @Override
    public void queryBannerConfig(int type, int locationType) {
        // No request is made here; the child presenter performs it.
        mBannerPresenter.queryBannerConfig(type, locationType);
    }
}
