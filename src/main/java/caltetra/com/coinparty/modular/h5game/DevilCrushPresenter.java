/*
 * Sends the mini-game enter and exit requests through mRetrofitApi with the common authenticated
 * parameters, and reports the outcome to the attached view through checkView. Each subscription is
 * registered with addDisposable. In startGame both a failed answer and an error end in
 * startGameFailed, while exitGame reports only success to the view.
 */
package caltetra.com.coinparty.modular.h5game;

import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.BasePresenter;

public class DevilCrushPresenter extends BasePresenter<DevilCrushContract.IDevilCrushView> implements DevilCrushContract.IDevilCrush {

    /**
     * Tells the server that the user enters the mini game; it answers the page's parameters.
     */
    @Override
    public void startGame(int source, int gameType) {
        // The extra parameters go in as key/value pairs. startGame passes true to the shared
        // transformer, while exitGame passes false.
        addDisposable(mRetrofitApi.startMxzH5Game(ApiConfig.getCommParamAuthMap(mApplication,
                        "source", String.valueOf(source), "gameType", String.valueOf(gameType)))
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscribe<String>() {
                    @Override
                    public void onSucceeded(String parameters) {
                        checkView(view -> view.startGameSuccess(parameters));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<String> bean) {
                        checkView(view -> view.startGameFailed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the view hears of the failure.
                        super.onError(e);
                        checkView(view -> view.startGameFailed());
                    }
                }));
    }

    @Override
    public void exitGame(int gameType) {
        addDisposable(mRetrofitApi.exitMxzH5Game(ApiConfig.getCommParamAuthMap(mApplication, "gameType", String.valueOf(gameType)))
                .compose(processLoadAndCompleteAndThread(false))
                .subscribe(new BaseSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object o) {
                        checkView(view -> view.exitGameSuccess());
                    }

                    // A failed exit is not reported to the view.
                    @Override
                    public void onFailed(HttpParamsResultBean<Object> bean) {
                    }
                }));
    }
}
