/*
 * Binds home-screen banner pages for an auto-flinging pager. Each page inflates a banner layout
 * and loads the banner picture into a rounded image. A single click first records analytics chosen
 * by the value given to setType. It then reports the advert click with the banner id and hands a
 * BannerBean built from the banner to IntentUtil for navigation. The listener reads the type field
 * when the click happens, not when the page is bound, so setType affects pages that are already
 * bound.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.AutoFlingPagerAdapter;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

public class HomeAutoFlingAdapter extends AutoFlingPagerAdapter<BannerEntity.DataBean.BannerRedisModelsBean> {

    /**
     * Game category of the hosting screen. Only 3, 4, 5, 6 and 7 add tracking, and 7 records no UM
     * event. Any other value, including the default 0, goes straight to the advert report and
     * navigation.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View instantiateView(Context container) {
        // Inflated with no parent view, so attaching the page is left to the pager machinery.
        return LayoutInflater.from(container).inflate(R.layout.view_home_banner_item, null);
    }

    @Override
    public void bindView(BannerEntity.DataBean.BannerRedisModelsBean data, View view, int position) {
        RoundImageView imageView = view.findViewById(R.id.iv_banner);
        ViewHelper.display(data.bannerPic, imageView, R.drawable.iv_banner_holder);

        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (type == 3) {//抓娃娃
                    BuriedPointUtils.addClickIndexDollBanner();

                    // The event suffix is the zero-based page position, so page 2 is logged as
                    // "index_doll_banner_2".
                    UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(),
                            "index_doll_banner_" + position);
                } else if (type == 5) {//推币机
                    BuriedPointUtils.addClickIndexPushCoinBanner();

                    UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(),
                            "index_pushcoins_banner_" + position);
                } else if (type == 6) {//扭蛋
                    BuriedPointUtils.addClickIndexGashaponBanner();

                    UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(),
                            "index_gashapon_banner_" + position);
                } else if (type == 4) {//口红机
                    BuriedPointUtils.addClickIndexLipstickBanner();

                    UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(),
                            "index_lipstick_banner_" + position);
                } else if (type == 7) {//运动
                    BuriedPointUtils.addClickIndexSportBanner();
                }

                SystemAPI.advertClick(view.getContext(), data.bannerId);
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = data.bannerLinkUrl;
                bannerBean.bannerTitle = data.bannerTitle;
                // The BannerBean position is one-based, unlike the event suffix: page 2 is sent as
                // bannerPosition 3.
                bannerBean.bannerPosition = position + 1;
                bannerBean.params = data.params;
                IntentUtil.skipAction(v.getContext(), bannerBean, false);
            }
        });
    }

    @Override
    public String getTitle(int position) {
        return "";
    }
}
