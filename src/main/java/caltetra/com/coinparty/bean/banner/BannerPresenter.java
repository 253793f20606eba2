/*
 * Fetches banner configuration for a game type and location, filters it and hands it to an
 * attached banner view. The request runs on IO schedulers and its subscription is registered
 * through addSubscribe. On a non-null result it first clears the user's newBoxBean for the home
 * type, then walks the banner list once: a banner with one fixed forward link is dropped when the
 * main page info says not to show it, and a qualifying activity banner becomes a new newBoxBean.
 * Failure and error paths only report fillBannerFailed.
 */
package caltetra.com.coinparty.bean.banner;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.bean.room.BannerConfigBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.recharge.bean.RoomBannerChargeBean;
import caltetra.com.coinparty.utils.GameAppUtils;

import okhttp3.ResponseBody;

public class BannerPresenter extends WrapMvpBasePresenter<BannerContract.BannerView> implements BannerContract.IBanner {

    /**
     * Location codes passed as the second argument of queryBannerConfig and sent as the
     * locationType parameter.
     */
    public static int LOCATION_TYPE_ARCADE = 27; //娃娃机大厅、
    public static int LOCATION_TYPE_GRAB = 22;  //vip钓鱼
    public static int LOCATION_TYPE_PUSH = 21;  //推币机大厅、VIP推币机
    public static int LOCATION_TYPE_OTHER = 1;  //其余地方
    public static int LOCATION_TYPE_HALLOWEEN = 25;  //万圣节

    /**
     * Has no initializer, so it is 0 unless assigned; queryBannerConfig treats a game type equal
     * to it as the home page.
     */
    public static int BANNER_TYPE_HOME;  //首页
    public static int LOCATION_TYPE_UNIFIED_GAME = 31;  //统一大厅

    @Override
    public void queryBannerConfig(int type, int locationType) {
        // Starts from the user ID parameters and adds both codes as decimal strings, e.g. type 5
        // and location 21 become "5" and "21".
        Map<String, String> param = ParamsUtils.getUserIDParams();
        param.put("gameType", String.valueOf(type));
        param.put("locationType", String.valueOf(locationType));
        // The parameter map goes through ApiConfig.getParamMap before the call, and the result is
        // composed onto IO schedulers.
        addSubscribe(mApi.bannerList(ApiConfig.getParamMap(mApplication, param))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String s) {
                        // Parses the raw body into a CommonResponse wrapping BannerConfigBean;
                        // only its data part is used below.
                        CommonResponse<BannerConfigBean> response = CommonResponse.fromJson(s, BannerConfigBean.class);
                        BannerConfigBean bannerList = response.getData();

                        // A null data part ends here with neither fillBannerSuccess nor
                        // fillBannerFailed, so the view gets no callback at all.
                        if (bannerList != null) {
                            // Home requests clear any earlier newBoxBean before the scan, so only
                            // a banner from this response can set it again.
                            if (type == BANNER_TYPE_HOME) {
                                GameAppUtils.getUserInfo().newBoxBean = null;
                            }

                            List<BannerBean> bannerRedisModels = bannerList.bannerRedisModels;

                            // Read from HomeDialogUtils; if the main page info has not been set
                            // yet it is null and the fixed-link banner is kept.
                            MainPageInfoEntity.DataBean mainInfo = HomeDialogUtils.mMainInfoEntity;
                            if (!ListUtils.isEmpty(bannerRedisModels)) {
                                Iterator<BannerBean> iterator = bannerRedisModels.iterator();
                                while (iterator.hasNext()) {
                                    BannerBean bannerBean = iterator.next();
                                    // Only this one link is checked against showQyWx; every other
                                    // banner goes to the activity check instead.
                                    if ("forward://VipWxQy".equals(bannerBean.bannerLinkUrl)) {
                                        if (mainInfo != null) {
                                            if (!mainInfo.showQyWx()) {
                                                // Removing through the iterator avoids
                                                // ConcurrentModificationException, and it edits the
                                                // same list that bannerList holds, so the view later
                                                // receives the filtered list.
                                                iterator.remove();
                                            }
                                        }
                                    } else {
                                        if (bannerBean.activityType == 1) {
                                            // An activityType 1 banner with time left and a
                                            // non-empty link becomes the user's newBoxBean with
                                            // configType 5; when several qualify, each overwrites
                                            // the last, so the final one in list order wins.
                                            if (bannerBean.activityLessTime > 0 && !TextUtils.isEmpty(bannerBean.bannerLinkUrl)) {
                                                UserInfoEntity.DataBean userInfo = GameAppUtils.getUserInfo();
                                                userInfo.newBoxBean = new RoomBannerChargeBean();
                                                userInfo.newBoxBean.configType = 5;
                                                // Records when activityLessTime was received, so the
                                                // remaining time can be set against the time elapsed
                                                // since.
                                                userInfo.newBoxBean.requestTime = System.currentTimeMillis();
                                                userInfo.newBoxBean.activityLessTime = bannerBean.activityLessTime;
                                                userInfo.newBoxBean.linkUrl = bannerBean.bannerLinkUrl;
                                                userInfo.newBoxBean.bannerTitle = bannerBean.bannerTitle;
                                            }
                                        }
                                    }
                                }
                            }

                            // Hands the filtered config to the view through checkView.
                            checkView(view -> view.fillBannerSuccess(bannerList));
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Runs the base failure handling first, then notifies the view only if one
                        // is attached; onError below does the same.
                        super.onFailed(message);
                        ifViewAttached(view -> view.fillBannerFailed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(view -> view.fillBannerFailed());
                    }
                }));
    }
}
