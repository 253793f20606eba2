package caltetra.com.coinparty.modular.arcadegame.couponnumtime;

import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;

/**
 * Groups the presenter and view contracts for the coupon count and time card feature.
 */
public class CouponNumTimeContract {

    public interface ICouponNumTime {
        /**
         * 获取可送的礼券列表
         *
         * @param roomType 房间类型
         * @param position 房间编号
         */
        void couponNumTimeGiveList(int roomType, int position);

        /**
         * 获取次卡、时卡列表信息
         *
         * @param roomType 房间类型
         * @param position 房间编号
         */
        void couponNumTimeInfoList(int roomType, int position);

        /**
         * 使用次卡、时卡
         *
         * @param roomType       房间类型
         * @param position       房间编号
         * @param timsCard       使用个数
         * @param cardCate       卡的类型
         * @param coudponId      激活的卡
         * @param addQueueUserId 游戏编号
         */
        void couponNTUse(int roomType, int position, int timsCard, int cardCate, int coudponId, long addQueueUserId);
    }

    public interface CouponNumTimeView extends IBaseView {
        /**
         * Receives null, not an empty list, when the request fails.
         */
        void onCouponNumTimeGiveList(List<CouponBean> list);

        /**
         * Receives null when the request fails, so a null result means failure.
         */
        void onCouponNumTimeInfoList(CouponNumTimeInfoBean result);

        /**
         * Receives null when the card could not be used. Otherwise it gets the info bean the
         * server returns.
         */
        void onCouponNTUse(CouponNumTimeInfoBean result);
    }
}
