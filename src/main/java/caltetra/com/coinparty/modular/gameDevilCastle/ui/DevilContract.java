/*
 * Pairs the view callbacks with the presenter requests for the devil-castle reward task and the
 * coupon score. Both interfaces extend the coupon number/time contract, so implementers also carry
 * those members.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.ui;

import caltetra.com.coinparty.modular.arcadegame.bean.CouponDevScoreBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimeContract;
import caltetra.com.coinparty.modular.gameDevilCastle.bean.DevOfferRewardBean;

public class DevilContract {

    public interface DevilView extends CouponNumTimeContract.CouponNumTimeView {

        /**
         * DevilPresenter passes null here when the request fails, so implementations must handle
         * null.
         */
        void onRushLevelDevInfo(DevOfferRewardBean userTaskBean);

        /**
         * DevilPresenter signals success with an empty string and failure with null. No server
         * data reaches this callback.
         */
        void onRushLevelDevStartTask(String userTaskBean);

        void onCouponDevScore(CouponDevScoreBean couponDevScoreBean);

    }

    public interface IDevil extends CouponNumTimeContract.ICouponNumTime {

        /**
         * 基本任务信息
         */
        void rushLevelDevInfo(String configId, String roomType, String roomId, String roomPrice);

        /**
         * 开始活动
         */
        void rushLevelDevStartTask(String configId);

        /**
         * Only a successful response reaches the view. DevilPresenter does nothing on failure.
         */
        void couponDevScore(String gameId);


    }
}
