/*
 * Binds the push-coin home banner pages. Each page shows the banner picture. A single click either
 * plays a guide video when the banner has no link, or navigates through IntentUtil with a
 * BannerBean copied from the banner. Unlike HomeAutoFlingAdapter, no advert click is reported and
 * no per-position event is sent.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.AutoFlingPagerAdapter;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.user.ui.NewUserVideoPlayerAct;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

public class HomeAutoFlingPushAdapter extends AutoFlingPagerAdapter<BannerEntity.DataBean.BannerRedisModelsBean> {
    @Override
    public View instantiateView(Context container) {
        return LayoutInflater.from(container)
                .inflate(R.layout.view_home_banner_item_push, null);
    }

    @Override
    public void bindView(BannerEntity.DataBean.BannerRedisModelsBean data, View view, int position) {
        RoundImageView imageView = view.findViewById(R.id.riv_header);
        ViewHelper.display(data.bannerPic, imageView,R.drawable.iv_banner_holder);

        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Context context = imageView.getContext();
                BannerBean bannerBean = new BannerBean();
                // TextUtils.isEmpty treats null and "" alike, so any banner without a link takes
                // the guide video path and its title and params are ignored.
                if (TextUtils.isEmpty(data.bannerLinkUrl)){
                    UMStatisticsHelper.onEvent(context, "pushcoins_guide_video");
                    NewUserVideoPlayerAct.start(context, 2, 1);
                }else {
                    bannerBean.bannerLinkUrl = data.bannerLinkUrl;
                    bannerBean.bannerTitle = data.bannerTitle;
                    // One-based position: page 0 is sent as 1.
                    bannerBean.bannerPosition = position + 1;
                    bannerBean.params = data.params;
                    IntentUtil.skipAction(v.getContext(), bannerBean, false);
                }
            }
        });
    }

    @Override
    public String getTitle(int position) {
        return "";
    }
}
