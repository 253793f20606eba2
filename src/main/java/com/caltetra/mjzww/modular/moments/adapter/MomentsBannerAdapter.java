/*
 * Fills a banner pager from MomentsBannerEntity entries, loading each bannerPic into an image with
 * a placeholder. With two or more entries it reports Integer.MAX_VALUE items so the banner can
 * keep scrolling in one direction. getRealPosition maps such a position back to a list index.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.entity.MomentsBannerEntity;

public class MomentsBannerAdapter extends BaseRecycleViewHolderAdapter<MomentsBannerEntity.DataBean, MomentsBannerAdapter.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, final MomentsBannerEntity.DataBean data) {

        ViewHelper.display(data.bannerPic, holder.imageView, R.drawable.iv_banner_holder);

    }

    @Override
    public int getItemCount() {
        // Example: with 3 entries the count is Integer.MAX_VALUE, while with 0 or 1 entries the
        // count equals the list size and nothing wraps.
        return mList.size() < 2 ? mList.size() : Integer.MAX_VALUE;
    }

    @Override
    public int getRealPosition(int position) {
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1. The list must not be empty here,
        // because % by zero throws ArithmeticException.
        return position % mList.size();
    }


    @Override
    protected int getLayout() {
        return R.layout.view_banner_moments_item;
    }

    class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner);
        }


    }

}
