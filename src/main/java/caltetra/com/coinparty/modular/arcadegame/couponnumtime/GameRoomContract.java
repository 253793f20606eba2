/*
 * Lets a game room view and presenter take on the coupon view and operation contracts.
 */
package caltetra.com.coinparty.modular.arcadegame.couponnumtime;

import caltetra.com.coinparty.common.mvp.IBaseView;

public interface GameRoomContract {
    interface IGameRoomView extends IBaseView, CouponNumTimeContract.CouponNumTimeView {

    }

    interface IGameRoom extends CouponNumTimeContract.ICouponNumTime {

    }
}
