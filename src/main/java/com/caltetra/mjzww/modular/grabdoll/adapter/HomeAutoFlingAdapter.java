/*
 * Binds each banner entry into a pager page for AutoFlingPagerAdapter: instantiateView inflates an
 * empty page, bindView loads the picture and wires the click, and getTitle supplies no caption. A
 * click reports analytics events, records the advert click through SystemAPI, and hands a
 * BannerBean copied from the entry to IntentUtil.skipAction for navigation.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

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

/**
 * banner 适配器
 */
public class HomeAutoFlingAdapter extends AutoFlingPagerAdapter<BannerEntity.DataBean.BannerRedisModelsBean> {
    /**
     * Set through setHome and read only inside bindView, so pages that are already bound keep
     * whatever corner radius they had.
     */
    private boolean isHome = false;
    @Override
    public View instantiateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
    }

    /**
     * 用于首页Banner
     */
    public void setHome(boolean home) {
        isHome = home;
    }

    @Override
    public void bindView(BannerEntity.DataBean.BannerRedisModelsBean dataBean, View view, int position) {
        RoundImageView bannerImage = view.findViewById(R.id.iv_banner);
        ViewHelper.display(dataBean.bannerPic, bannerImage, R.drawable.iv_banner_holder);
        if (isHome){
            // Home banners get a small corner radius; when isHome is false the radius is left as
            // the layout or an earlier binding set it.
            bannerImage.setRadius(2);
        }
        bannerImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(view.getContext(), "banner_index");
                // The event name is one-based: position 0 reports "1_banner".
                UMStatisticsHelper.onEvent(view.getContext(), "" + (position+1) + "_banner");
                BuriedPointUtils.index_mall_banner();
                SystemAPI.advertClick(view.getContext(), dataBean.bannerId);
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = dataBean.bannerLinkUrl;
                bannerBean.bannerTitle = dataBean.bannerTitle;
                // Stored one-based, matching the event name reported above.
                bannerBean.bannerPosition = position + 1;
                bannerBean.params = dataBean.params;
                IntentUtil.skipAction(v.getContext(), bannerBean, false);
            }
        });
    }

    @Override
    public String getTitle(int position) {
        return "";
    }
}
