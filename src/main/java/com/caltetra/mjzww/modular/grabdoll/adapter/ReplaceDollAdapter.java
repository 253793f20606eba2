/*
 * Lists dolls that can be picked as a replacement, each row showing a name, an image and a check
 * mark. singleCheck keeps at most one item checked.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.ReplaceDollListEntity;

public class ReplaceDollAdapter extends BaseRecycleAdapter<ReplaceDollListEntity.DataBean> {
    @Override
    protected int getLayout() {
        return R.layout.item_replace_doll;
    }

    @Override
    protected void bindView(int position, View convertView, ReplaceDollListEntity.DataBean bean) {
        ImageView iv_pic = convertView.findViewById(R.id.iv_pic);
        TextView tv = convertView.findViewById(R.id.tv_doll_name);
        RelativeLayout rl_check = convertView.findViewById(R.id.rl_check);
        tv.setText(bean.goodsName);
        rl_check.setVisibility(bean.isCheck ? View.VISIBLE : View.GONE);
        // The image URL is stored as a view tag, so a recycled view that already shows the same
        // picture is not reloaded. A different URL loads the image and replaces the tag.
        if (!TextUtils.equals(((String) iv_pic.getTag(R.id.iv_pic)), bean.goodsPic)) {
            ViewHelper.display(bean.goodsPic, iv_pic, R.drawable.iv_room_holder, 6);
            iv_pic.setTag(R.id.iv_pic, bean.goodsPic);
        }
    }

    public void singleCheck(int position) {
        for (int i = 0; i < getData().size(); i++) {
            ReplaceDollListEntity.DataBean bean = getData().get(i);
            if (bean == null) continue;

            // The tapped item toggles, so tapping the checked item unchecks it and leaves none
            // checked. Every other non-null item is cleared, and then all rows are redrawn.
            if (position == i) {
                bean.isCheck = !bean.isCheck;
            } else {
                bean.isCheck = false;
            }
        }
        notifyDataSetChanged();
    }
}
