package caltetra.com.coinparty.modular.user.game.record;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;

/**
 * Contract between the game record presenter and its list page.
 */
public interface GameRecordContract {

    interface IGameRecord {
        void getGameRecord(int gameType, int pageNum);

        /**
         * One page of records of a game type, narrowed to a room type when roomTypeID is set.
         */
        void getGameRecord(int gameType, int pageNum, int roomTypeID);
    }

    interface GameRecordView extends IBaseView {
        void fillGameRecordSuccess(GameRecordListEntity entity);

        void fillGameRecordFailed();
    }
}
