/*
 * Pairs a paged card-list query, by page size and page number, with view callbacks for a loaded
 * coupon list or a failure.
 */
package caltetra.com.coinparty.modular.user.card;

import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.mvp.IBaseView;

public interface CardListContract {

    interface ICardList {
        void queryCardList(int pageSize, int currPage);
    }

    interface CardListView extends IBaseView {

        void fillCardListSuccess(List<CouponBean> couponList);

        void fillCardListFailed();
    }
}
