/*
 * Supplies ViewPager pages for a banner carousel. setData copies the list. Each page inflates an
 * image loaded from the banner picture, with a placeholder, and a tap hands a copy of the banner
 * to IntentUtil.skipAction. getItemPosition answers POSITION_NONE so that notifyDataSetChanged
 * rebuilds every page from the new list.
 */
package caltetra.com.coinparty.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;

/**
 * Pages of the lobby banner: one picture per banner; a tap opens the banner's link (the banner
 * position is passed 1-based).
 */
public class HomeAutoFlingAdapter extends PagerAdapter {

    /**
     * Owned copy of the banners; setData replaces its contents instead of keeping the caller's
     * list.
     */
    private final List<BannerBean> mData = new ArrayList<>();
    /**
     * Game type of the page that shows the banner; 0 is the lobby.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setData(List<BannerBean> data) {
        mData.clear();
        // A null list leaves the pager empty, with a count of 0, instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_home_banner_item, container, false);
        final BannerBean data = mData.get(position);
        ImageView imageView = view.findViewById(R.id.iv_banner);
        ViewHelper.display(data.bannerPic, imageView, R.drawable.iv_banner_holder);
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A fresh bean is built so the stored banner is never changed; only link, title
                // and params are carried over, plus a 1-based position: the first page (position
                // 0) reports 1.
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = data.bannerLinkUrl;
                bannerBean.bannerTitle = data.bannerTitle;
                bannerBean.params = data.params;
                bannerBean.bannerPosition = position + 1;
                IntentUtil.skipAction(v.getContext(), bannerBean, false);
            }
        });
        // The adapter must add the page to the container itself before returning it; destroyItem
        // removes the same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
