/*
 * Declares how the room list screens talk to their presenter: IGameList lists the requests, and
 * RoomListView receives each result or failure through a matching callback. Banner requests and
 * results use BannerContract.
 */
package caltetra.com.coinparty.main.game.list;

import java.util.List;

import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.banner.BannerContract;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomEntity;
import caltetra.com.coinparty.main.game.levelroom.PushPoolBannerBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

/**
 * Room lists (claw, push coin, Halloween, arcade, unified games): rooms, levels, prize pool,
 * quick start and coupon rooms; banners through BannerContract.
 */
public class RoomListContract {

    /**
     * Extends the banner view, so banner results arrive through BannerContract's callbacks on the
     * same view.
     */
    public interface RoomListView extends BannerContract.BannerView {

        void fillGameListSuccess(List<RoomListEntity.DataBean> list);

        /**
         * Failure counterpart of fillGameListSuccess.
         */
        void fillGameListError();

        void queryGameListNewSuc(List<RoomBean> list);

        void fillLevelListSuccess(LevelRoomEntity entity);

        void pushPrizePoolSuc(PushPoolBannerBean bean);

        /**
         * Failure counterpart of pushPrizePoolSuc.
         */
        void pushPrizePoolFail();

        /**
         * Carries the answer's errCode alongside the room detail; pushRoomJumpFail covers a failed
         * request.
         */
        void pushRoomJumpSuc(RoomDetailEntity entity, int errCode);

        void pushRoomJumpFail();

        void couponRoomIdListSuc(List<Integer> roomIds);
    }

    public interface IGameList {

        /**
         * Answered through fillGameListSuccess or fillGameListError.
         */
        void queryGameList(int type, int level);

        void queryGameListNew(int type, String supportTypes);

        void queryBannerConfig(int type, int level);

        void pushPrizePoolInfo();

        /**
         * Answered through fillLevelListSuccess.
         */
        void queryList(int type);

        void pushRoomJump(int roomLevel);

        void couponRoomIdList(int gameType);
    }
}
