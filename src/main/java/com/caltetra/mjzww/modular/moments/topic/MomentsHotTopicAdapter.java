/*
 * Shows hot-topic beans as rows built from the item_moments_hot_topic layout. It overrides three
 * hooks of the base adapter: getLayout names the row layout, createViewHolder wraps a row view in
 * a ViewHolder, and bindViewHolder copies one bean's image, title and content into that holder.
 */
package com.caltetra.mjzww.modular.moments.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.bean.MomentsHotTopicBean;

public class MomentsHotTopicAdapter extends BaseRecycleViewHolderAdapter<MomentsHotTopicBean,MomentsHotTopicAdapter.ViewHolder> {
    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, MomentsHotTopicBean data) {
        // Passes the actImg value, the topic ImageView and iv_room_holder to ViewHelper.display.
        ViewHelper.display(data.actImg,viewHolder.mImgTopic, R.drawable.iv_room_holder);
        viewHolder.mTxtTitle.setText(data.actTitle);
        viewHolder.mTxtContent.setText(data.actContent);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_moments_hot_topic;
    }

    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        private ImageView mImgTopic;
        private TextView mTxtTitle,mTxtContent;

        /**
         * The views are looked up once per holder, so the row layout must contain img_topic,
         * txt_title and txt_content, or binding will dereference null fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImgTopic = itemView.findViewById(R.id.img_topic);
            mTxtContent = itemView.findViewById(R.id.txt_content);
            mTxtTitle = itemView.findViewById(R.id.txt_title);
        }
    }
}
