/*
 * Asks the server whether an order's recharge succeeded and passes the answer to the attached
 * view. The request is keyed by orderNum alone, and prePayTn and needCheckKuaiQianAgain pass
 * through unchanged to the view. Answers arriving with no attached view are dropped.
 */
package caltetra.com.coinparty.modular.pay;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;

public class PayProcessPresenter extends WrapMvpBasePresenter<PayProcessContract.IPayProcessView> implements PayProcessContract.IPayProcess{
    @Override
    public void queryEBaoPayResult(String prePayTn, String orderNum) {
        // The contract overload never requests a second confirmation.
        queryEBaoPayResult(prePayTn, orderNum, false);
    }

    public void queryEBaoPayResult(String prePayTn, String orderNum, boolean needCheckKuaiQianAgain) {

        addSubscribe(mApi.eBaoAliCoinRechargeResult(ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), new String[]{"orderNum", orderNum}))
                .compose(processLoadAndCompleteAndThread(false))
                .subscribe(new BaseSubscribe<Integer>() {
                    @Override
                    public void onSucceeded(Integer success) {
                        // Only the value 1 counts as success. Any other value, like a request
                        // failure, is reported through payFailed with the same flag, so method 31
                        // can ask the user again.
                        if (success == 1) {
                            ifViewAttached(view1 -> view1.paySuccess(prePayTn));
                        } else {
                            ifViewAttached(view1 -> view1.payFailed(prePayTn, needCheckKuaiQianAgain));
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Integer> v) {
                        ifViewAttached(view1 -> view1.payFailed(prePayTn, needCheckKuaiQianAgain));
                    }
                }));
    }
}
