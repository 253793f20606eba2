/*
 * Presenter that fetches a room's unified game detail and hands the result to the attached view.
 */
package caltetra.com.coinparty.modular.arcadegame;

import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.BasePresenter;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.utils.ThreadUtils;

public class BaseGamePresenter extends BasePresenter<BaseGameContract.IBaseGameView> implements BaseGameContract.IBaseGame {
    @Override
    public void unifiedGameDetail(int roomId) {
        // Sends the common parameter map plus roomId and urlType "2", composes it with
        // ThreadUtils.io2Main, and registers the subscription through addDisposable.
        addDisposable(mRetrofitApi.unifiedGameDetail(HttpParamsConfig.getCommParamMap(
                "roomId", String.valueOf(roomId)
                , "urlType", "2"
        ))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<GameRoomBean>() {
                    @Override
                    public void onSucceeded(GameRoomBean bean) {
                        // Delivered only if a view is attached when the response arrives.
                        ifViewAttached(view -> view.unifiedGameDetailSuc(bean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<GameRoomBean> result) {
                        // Failure reuses the success callback with null, so unifiedGameDetailSuc
                        // must treat a null bean as a failed load.
                        ifViewAttached(view -> view.unifiedGameDetailSuc(null));
                    }
                }));
    }
}
