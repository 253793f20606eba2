/*
 * Sends three room coupon requests to the backend and relays each reply to the attached view.
 * Every method builds a string parameter map from its int and long arguments via
 * HttpParamsConfig.getCommParamMap, subscribes through BaseSubscribe, and registers the
 * subscription with addDisposable. On success the parsed body goes to the matching view callback.
 * On failure that same callback gets null, so views must read null as a failed request. The three
 * calls share no state and can run in any order.
 */
package caltetra.com.coinparty.modular.arcadegame.couponnumtime;

import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.BasePresenter;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.utils.ThreadUtils;

public class CouponNumTimePresenter extends BasePresenter<CouponNumTimeContract.CouponNumTimeView>
        implements CouponNumTimeContract.ICouponNumTime {

    @Override
    public void couponNumTimeGiveList(int roomType, int position) {
        // The room number is sent under the key "position" here, while the other two requests send
        // the same argument as "roomId".
        addDisposable(
                mRetrofitApi.couponNumTimeGiveList(HttpParamsConfig.getCommParamMap("roomType", String.valueOf(roomType), "position", String.valueOf(position)))
                        .compose(ThreadUtils.io2Main())
                        .subscribe(new BaseSubscribe<List<CouponBean>>() {

                            @Override
                            public void onSucceeded(List<CouponBean> result) {
                                checkView(mView -> mView.onCouponNumTimeGiveList(result));
                            }

                            @Override
                            public void onFailed(HttpParamsResultBean<List<CouponBean>> result) {
                                // Failure reuses the success callback with null, so the view hears
                                // about the request whether it succeeds or fails.
                                checkView(mView -> mView.onCouponNumTimeGiveList(null));
                            }
                        })
        );
    }

    @Override
    public void couponNumTimeInfoList(int roomType, int position) {
        addDisposable(
                mRetrofitApi.couponNumTimeInfoList(HttpParamsConfig.getCommParamMap("roomType", String.valueOf(roomType), "roomId", String.valueOf(position)))
                        .compose(ThreadUtils.io2Main())
                        .subscribe(new BaseSubscribe<CouponNumTimeInfoBean>() {

                            @Override
                            public void onSucceeded(CouponNumTimeInfoBean result) {
                                checkView(mView -> mView.onCouponNumTimeInfoList(result));
                            }

                            @Override
                            public void onFailed(HttpParamsResultBean<CouponNumTimeInfoBean> result) {
                                checkView(mView -> mView.onCouponNumTimeInfoList(null));
                            }
                        })
        );
    }

    @Override
    public void couponNTUse(int roomType, int roomId, int timsCard, int cardCate, int coudponId, long addQueueUserId) {
        // Arguments are renamed for the server: timsCard becomes useCount, cardCate becomes
        // cardConfigType, coudponId becomes activateId and addQueueUserId becomes gameId, so
        // timsCard 2 is sent as useCount=2.
        addDisposable(
                mRetrofitApi.couponNTUse(HttpParamsConfig.getCommParamMap("roomType", String.valueOf(roomType), "roomId", String.valueOf(roomId),
                        "useCount", String.valueOf(timsCard), "cardConfigType", String.valueOf(cardCate), "activateId", String.valueOf(coudponId), "gameId", String.valueOf(addQueueUserId)))
                        .compose(process(true))
                        .subscribe(new BaseSubscribe<CouponNumTimeInfoBean>() {

                            @Override
                            public void onSucceeded(CouponNumTimeInfoBean result) {
                                checkView(mView -> mView.onCouponNTUse(result));
                            }

                            @Override
                            public void onFailed(HttpParamsResultBean<CouponNumTimeInfoBean> result) {
                                checkView(mView -> mView.onCouponNTUse(null));
                            }
                        })
        );
    }


}
