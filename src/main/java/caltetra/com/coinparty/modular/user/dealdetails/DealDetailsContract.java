package caltetra.com.coinparty.modular.user.dealdetails;

import java.util.List;

import caltetra.com.coinparty.bean.deal.DollCoinDetailListEntity;
import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * Contract between the coin / integral detail presenter and its list screen.
 */
public interface DealDetailsContract {

    interface IDealDetails {
        /**
         * One page of the coin ledger (coin true) or of the integral ledger.
         */
        void queryDealDetails(boolean coin, int pageNum);
    }

    interface DealDetailsView extends IBaseView {
        void fillDealDetailsSuccess(List<DollCoinDetailListEntity.DataBean> dataBeans);

        void fillDealDetailsFailed();
    }
}
