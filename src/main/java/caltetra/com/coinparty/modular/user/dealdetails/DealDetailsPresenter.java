/*
 * Loads one page of either the coin ledger or the integral ledger and reports the result to the
 * attached view. queryDealDetails adds paging to the user-id params, wraps them with
 * ApiConfig.getParamMap, picks the endpoint from the coin flag and runs the call on the IO
 * schedulers. Both ledgers are parsed into DollCoinDetailListEntity. Success, failure and error
 * each reach the view only if it is still attached.
 */
package caltetra.com.coinparty.modular.user.dealdetails;

import com.google.gson.Gson;

import java.util.Map;

import caltetra.com.coinparty.bean.deal.DollCoinDetailListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ParamsUtils;

import okhttp3.ResponseBody;

public class DealDetailsPresenter extends WrapMvpBasePresenter<DealDetailsContract.DealDetailsView> implements DealDetailsContract.IDealDetails {

    @Override
    public void queryDealDetails(boolean coin, int pageNum) {
        Map<String, String> params = ParamsUtils.getUserIDParams();
        params.put("pageNum", String.valueOf(pageNum));
        // pageNum is sent as given; the page size is fixed at 15 for both ledgers.
        params.put("pageSize", String.valueOf(15));
        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);
        addSubscribe((coin ? mApi.dollCoinDetailList(map) : mApi.integralDetailList(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        final DollCoinDetailListEntity entity = new Gson().fromJson(response, DollCoinDetailListEntity.class);
                        // entity.data is passed on as parsed, so it is null when the response has
                        // no data field.
                        ifViewAttached(view -> view.fillDealDetailsSuccess(entity.data));
                    }

                    @Override
                    public void onFailed(String response) {
                        // The base handling runs first; after it the view is told the load failed.
                        // onError follows the same pattern.
                        super.onFailed(response);
                        ifViewAttached(DealDetailsContract.DealDetailsView::fillDealDetailsFailed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(DealDetailsContract.DealDetailsView::fillDealDetailsFailed);
                    }
                }));
    }
}
