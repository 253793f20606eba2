/*
 * Serves the game room by forwarding each coupon call unchanged to an injected
 * CouponNumTimePresenter, which is registered through addPresenter in the constructor. The inner
 * presenter issues the requests and delivers the results.
 */
package caltetra.com.coinparty.modular.arcadegame.couponnumtime;

import caltetra.com.coinparty.common.mvp.BasePresenter;

public class GameRoomPresenter extends BasePresenter<GameRoomContract.IGameRoomView>
        implements GameRoomContract.IGameRoom {
    private CouponNumTimePresenter couponNumTimePresenter;

    public GameRoomPresenter(CouponNumTimePresenter couponNumTimePresenter) {
        this.couponNumTimePresenter = couponNumTimePresenter;

        addPresenter(this.couponNumTimePresenter);
    }

    @Override
    public void couponNumTimeGiveList(int roomType, int position) {
        couponNumTimePresenter.couponNumTimeGiveList(roomType, position);
    }

    @Override
    public void couponNumTimeInfoList(int roomType, int position) {
        couponNumTimePresenter.couponNumTimeInfoList(roomType, position);
    }

    /**
     * Parameters pass straight through in the same order, and the delegate names the second one
     * roomId.
     */
    @Override
    public void couponNTUse(int roomType, int position, int timsCard, int cardType, int coudponId, long addQueueUserId) {
        couponNumTimePresenter.couponNTUse(roomType, position, timsCard, cardType, coudponId, addQueueUserId);
    }
}
