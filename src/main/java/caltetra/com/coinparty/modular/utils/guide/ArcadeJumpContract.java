package caltetra.com.coinparty.modular.utils.guide;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

public interface ArcadeJumpContract {

    /**
     * Optional arguments use -1, 0 or empty to mean unset; the presenter then leaves them out of
     * the request.
     */
    interface IArcadeJump {

        /**
         *
         * @param gameType  必传
         * @param roomLevel 可传-1
         * @param roomId  可传空
         * @param cardType 可传 0
         * @param roomPriceMin 可传空
         * @param roomPriceMax 可传空
         */
        void jumpArcade(int gameType, int roomLevel, String roomId, int cardType, String roomPriceMin, String roomPriceMax);
    }

    /**
     * Success passes the resolved room and the game type asked for, so the view can choose the
     * screen.
     */
    interface IArcadeJumpView extends IBaseView {
        void jumpArcadeSuccess(RoomListEntity.DataBean dataBean, int gameType);
        void jumpArcadeFail();
    }
}
