/*
 * MVP contract for loading room details: the presenter takes a room id and the view receives the
 * resulting GameRoomBean.
 */
package caltetra.com.coinparty.modular.arcadegame;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;

public interface BaseGameContract {

    interface IBaseGameView extends IBaseView {
        void unifiedGameDetailSuc(GameRoomBean result);
    }

    interface IBaseGame {
        void unifiedGameDetail(int roomId);
    }
}
