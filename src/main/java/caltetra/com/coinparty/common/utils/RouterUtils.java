/*
 * Opens web content and H5 games from the app's launch data and router beans. Simple routes become
 * a BannerBean handed to IntentUtil.skipAction. H5 games first ask a DevilCrushPresenter to start
 * the game, and WebActivity opens with the returned parameters only when the presenter reports
 * success. The static sInStart flag blocks overlapping game starts.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.text.TextUtils;

import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.bean.SystemLaunchBean;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.h5game.DevilCrushContract;
import caltetra.com.coinparty.modular.h5game.DevilCrushPresenter;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;

public class RouterUtils {
    private static boolean sInStart;

    /**
     * Opens WebActivity only when singleGameFloatDisplay is 1 and gameJumpUrl is non-empty, and
     * returns whether it did.
     */
    public static boolean startSingleGameApply(Context context, SystemLaunchBean systemLaunchBean) {
        if (systemLaunchBean.singleGameFloatDisplay == 1 && !TextUtils.isEmpty(systemLaunchBean.gameJumpUrl)) {
            RouterBean routerBean = new RouterBean();
            routerBean.url = systemLaunchBean.gameJumpUrl;
            routerBean.mxzH5GameType = systemLaunchBean.gameType;
            WebActivity.start(context, routerBean);
            return true;
        }
        return false;
    }

    public static void startMxzH5Game(Context context, int type, String url) {
        if (!TextUtils.isEmpty(url)) {
            // While a start is still waiting for its presenter callback, further calls return
            // without doing anything; either startGameSuccess or startGameFailed clears the flag.
            if (sInStart) {
                return;
            }
            DevilCrushPresenter presenter = new DevilCrushPresenter();
            presenter.setView(new DevilCrushContract.IDevilCrushView() {
                @Override
                public void showProgressDialog() {
                }

                @Override
                public void hideProgressDialog() {
                }

                @Override
                public void startGameSuccess(String parameters) {
                    sInStart = false;
                    RouterBean bean = new RouterBean();
                    bean.mxzH5GameType = type;
                    bean.url = url;
                    bean.parameters = parameters;
                    WebActivity.start(context, bean);
                }

                @Override
                public void startGameFailed() {
                    sInStart = false;
                }

                @Override
                public void exitGameSuccess() {
                }

                @Override
                public void showToast(String message) {
                }
            });
            presenter.startGame(1, type);
            sInStart = true;
        }
    }

    /**
     * Copies the route's url and title into a BannerBean and delegates to IntentUtil.skipAction
     * with false; a null bean does nothing.
     */
    public static void startRouter(Context context, RouterBean routerBean) {
        if (routerBean != null) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerLinkUrl = routerBean.url;
            bannerBean.bannerTitle = routerBean.title;
            IntentUtil.skipAction(context, bannerBean, false);
        }
    }

    /**
     * Wraps title and url in a RouterBean and routes it through the overload above.
     */
    public static void startRouter(Context context, String title, String url) {
        startRouter(context, new RouterBean(title, url));
    }
}
