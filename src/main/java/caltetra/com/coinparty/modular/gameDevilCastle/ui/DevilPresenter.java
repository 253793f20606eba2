/*
 * Sends the devil-castle HTTP requests and passes their results to the attached view through
 * checkView. The three coupon number/time calls are forwarded to a child CouponNumTimePresenter.
 * The other three requests are built with ApiConfig.getCommParamAuthMap and added with
 * addSubscribe. Each of those three applies a different RxJava transformer before subscribing. On
 * failure, two of them report null to the view and one stays silent.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.ui;

import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponDevScoreBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimePresenter;
import caltetra.com.coinparty.modular.gameDevilCastle.bean.DevOfferRewardBean;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

public class DevilPresenter extends WrapMvpBasePresenter<DevilContract.DevilView> implements DevilContract.IDevil {

    CouponNumTimePresenter numTimePresenter;

    /**
     * Creates one child presenter per DevilPresenter and registers it through addRequestPresenter.
     * The three forwarding methods below rely on this field being set.
     */
    public DevilPresenter() {
        numTimePresenter = new CouponNumTimePresenter();
        addRequestPresenter(numTimePresenter);
    }

    @Override
    public void couponNumTimeGiveList(int scene, int position) {
        numTimePresenter.couponNumTimeGiveList(scene, position);
    }

    @Override
    public void couponNumTimeInfoList(int scene, int position) {
        numTimePresenter.couponNumTimeInfoList(scene, position);
    }

    @Override
    public void couponNTUse(int position, int send, int status, int selectedId, int sex, long totalTime) {
        numTimePresenter.couponNTUse(position, send, status, selectedId, sex, totalTime);
    }

    @Override
    public void rushLevelDevInfo(String configId, String roomType, String roomId, String roomPrice) {

        // A null configId is sent as "" by ConvertUtil.NVL. The room type, id and price are sent
        // exactly as given.
        addSubscribe(mApi.rushLevelDevInfo(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(),
                        "configId", ConvertUtil.NVL(configId, ""), "roomType", roomType, "roomId", roomId, "roomPrice", roomPrice))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscribe<DevOfferRewardBean>() {
                    @Override
                    public void onSucceeded(DevOfferRewardBean response) {
                        checkView(view -> view.onRushLevelDevInfo(response));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<DevOfferRewardBean> errorResult) {
                        // On failure the view is called with null, not left waiting, so
                        // onRushLevelDevInfo must check for null.
                        checkView(view -> view.onRushLevelDevInfo(null));
                    }
                }));
    }

    @Override
    public void rushLevelDevStartTask(String configId) {
        // This request uses processLoadAndComplete(true) where the other two use applyIoSchedulers
        // and io2Main.
        addSubscribe(mApi.rushLevelDevStartTask(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(),
                        "configId", configId))
                .compose(processLoadAndComplete(true))
                .subscribe(new BaseSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object response) {
                        // The response body is ignored. Only success ("") versus failure (null) is
                        // passed to the view.
                        checkView(view -> view.onRushLevelDevStartTask(""));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> errorResult) {
                        checkView(view -> view.onRushLevelDevStartTask(null));
                    }
                }));
    }

    @Override
    public void couponDevScore(String gameId) {
        addSubscribe(mApi.couponDevScore(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(),
                        "gameId", gameId))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<CouponDevScoreBean>() {

                    @Override
                    public void onSucceeded(CouponDevScoreBean response) {
                        checkView(view -> view.onCouponDevScore(response));
                    }

                    // The view is not called on failure, so a failed score request gives it no
                    // signal at all.
                    @Override
                    public void onFailed(HttpParamsResultBean<CouponDevScoreBean> errorResult) {
                    }

                }));
    }
}
