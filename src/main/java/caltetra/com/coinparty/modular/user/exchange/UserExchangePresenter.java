/*
 * Sends the three exchange requests of the user screen: turning integral into coins, loading the
 * coin-card offers and redeeming one card. Each request starts from getUserIDParams, adds its own
 * field, is wrapped by ApiConfig.getParamMap and handed to addSubscribe, and each outcome reaches
 * the view through checkView. The two exchange calls use processLoadAndCompleteAndThread() with no
 * argument, while the list load passes false. Only the integral exchange tells the view about
 * failure; the two card calls ignore failed replies.
 */
package caltetra.com.coinparty.modular.user.exchange;

import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.base.BaseTSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;

import okhttp3.ResponseBody;

/**
 * Integral to coin exchange and the coin-card offers. A view given through setView gets the
 * results; else the attached one.
 */
public class UserExchangePresenter extends WrapMvpBasePresenter<UserExchangeContract.UserExchangeView> implements UserExchangeContract.IUserExchange {

    @Override
    public void exchangeIntegral(String exchangeCount) {
        Map<String, String> params = getUserIDParams();
        // The count is sent exactly as the caller gives it, with no parsing or range check here.
        params.put("amount", exchangeCount);
        addSubscribe(mApi.exchangeCoin(ApiConfig.getParamMap(mApplication, params))
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // The reply body is not read; success alone is reported.
                        checkView(UserExchangeContract.UserExchangeView::exchangeIntegralSuc);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        // A failed reply and a thrown error both end in the same
                        // exchangeIntegralFail, each after the base subscriber's own handling has
                        // run.
                        checkView(UserExchangeContract.UserExchangeView::exchangeIntegralFail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        checkView(UserExchangeContract.UserExchangeView::exchangeIntegralFail);
                    }
                }));
    }

    @Override
    public void queryExchangeCardList() {
        addSubscribe(mApi.queryExchangeCard(ApiConfig.getParamMap(mApplication, getUserIDParams()))
                .compose(processLoadAndCompleteAndThread(false))
                .subscribe(new BaseTSubscribe<List<ExchangeCardBean>>() {
                    @Override
                    public void onSucceeded(List<ExchangeCardBean> list) {
                        // The list is passed on as received, so an empty list reaches the view as
                        // well.
                        checkView(view -> view.queryExchangeCardListSuccess(list));
                    }

                    // Left empty, so a failed load leaves the view unchanged.
                    @Override
                    public void onFailed(HttpParamsResultBean<List<ExchangeCardBean>> bean) {
                    }
                }));
    }

    @Override
    public void exchangeCard(ExchangeCardBean exchangeCardBean) {
        Map<String, String> params = getUserIDParams();
        // ruleId picks the offer to redeem and is sent as its decimal string.
        params.put("ruleId", String.valueOf(exchangeCardBean.ruleId));
        addSubscribe(mApi.exchangeCard(ApiConfig.getParamMap(mApplication, params))
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseTSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object runner) {
                        // The view gets back the bean the caller passed in, not the reply (runner
                        // is unused), so it knows which card was redeemed.
                        checkView(view -> view.exchangeCardSuccess(exchangeCardBean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> bean) {
                    }
                }));
    }
}
