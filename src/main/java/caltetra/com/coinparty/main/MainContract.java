package caltetra.com.coinparty.main;

import java.util.List;

import caltetra.com.coinparty.bean.banner.BannerContract;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.main.bean.MainConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

/**
 * Lobby screen: game tiles, their online state, the extra entry config, the saving-port reward
 * and the user's effects; banners come through BannerContract.
 */
public class MainContract {

    public interface MainView extends BannerContract.BannerView {

        void queryMainGameListSuccess(List<MainGameBean> mainGameBeans);

        void queryMainGameOnlineSuccess(int isOnline);

        void queryExtraConfigSuccess(MainConfigBean configBean);

        void savePortOnlineSuccess();

        void savePortOnlineOverLimit();

        void effectListSuc(List<UserEffectBean> userEffectBeans);
    }

    public interface IMain {

        void queryMainGameList();

        void queryMainGameOnline();

        void queryExtraConfig();

        void savePortOnline(String coin);

        void effectList(int visibleType);

        void queryBannerConfig(int type, int locationType);
    }
}
