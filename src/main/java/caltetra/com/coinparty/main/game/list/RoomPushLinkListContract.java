/*
 * Declares the view callbacks and presenter actions for the linked push-coin room list: the
 * presenter loads the list or asks for a room to jump into, and answers only through these
 * callbacks.
 */
package caltetra.com.coinparty.main.game.list;

import java.util.List;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

/**
 * Online (linked) push-coin rooms: the list and the quick start.
 */
public class RoomPushLinkListContract {

    public interface RoomPushLinkListView extends IBaseView {

        void fillGameListSuccess(List<RoomListEntity.DataBean> list);

        void fillGameListError();

        /**
         * The presenter in this package passes errCode 0 on success.
         */
        void pushRoomJumpSuc(RoomDetailEntity entity, int errCode);

        void pushRoomJumpFail();
    }

    public interface IRoomPushLinkList {

        void queryGameList();

        void pushRoomJump();
    }
}
