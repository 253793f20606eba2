/*
 * Declares the banner view callbacks for success and failure and the presenter query; the
 * implementation reads its two ints as game type, then location type.
 */
package caltetra.com.coinparty.bean.banner;

import caltetra.com.coinparty.bean.room.BannerConfigBean;
import caltetra.com.coinparty.common.mvp.IBaseView;

public class BannerContract {
    public interface BannerView extends IBaseView {
        void fillBannerSuccess(BannerConfigBean bannerList);

        void fillBannerFailed();
    }

    public interface IBanner {
        void queryBannerConfig(int bannerGameType, int numberEn);
    }
}
