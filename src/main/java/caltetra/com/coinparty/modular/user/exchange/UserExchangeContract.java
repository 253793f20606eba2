/*
 * Declares the contract between the exchange presenter and its view: the presenter side issues
 * exchange and query requests, and the view side receives their outcomes.
 */
package caltetra.com.coinparty.modular.user.exchange;

import java.util.List;

import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.common.mvp.IBaseView;

public interface UserExchangeContract {

    /**
     * Requests; the view shown here uses only queryExchangeCardList and exchangeCard.
     */
    interface IUserExchange {
        void exchangeIntegral(String exchangeCount);

        void queryExchangeCardList();

        void exchangeCard(ExchangeCardBean exchangeCardBean);
    }

    /**
     * Callbacks for each request's result, along with the base view's progress and toast methods.
     */
    interface UserExchangeView extends IBaseView {

        void exchangeIntegralSuc();

        void exchangeIntegralFail();

        void exchangeCardSuccess(ExchangeCardBean exchangeCardBean);

        void queryExchangeCardListSuccess(List<ExchangeCardBean> exchangeCardBeanList);

    }
}
