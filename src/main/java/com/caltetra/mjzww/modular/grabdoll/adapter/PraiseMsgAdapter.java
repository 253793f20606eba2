/*
 * Binds a like notification to a message row, showing the sender's avatar, a title, the content
 * text, a relative time and an unread dot.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 点赞消息适配器
 * PraiseMsgAdapter
 */
public class PraiseMsgAdapter extends BaseRecycleAdapter<PraiseMsgEntity.DataBean>{
    @Override
    protected int getLayout() {
        return R.layout.item_msg_center;
    }

    @Override
    protected void bindView(int position, View view, PraiseMsgEntity.DataBean data) {
        CircleImageView portrait = view.findViewById(R.id.iv_portrait);
        CommonShapeTextView dot = view.findViewById(R.id.tv_dot);
        TextView content = view.findViewById(R.id.tv_title);
        TextView hint = view.findViewById(R.id.tv_content);
        TextView time = view.findViewById(R.id.tv_time);
        ImageView iv_msg_classification = view.findViewById(R.id.iv_right);
        // The right-side icon is hidden and the time shown on every bind, so each row in this list
        // keeps the same fixed layout.
        iv_msg_classification.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);

        ViewHelper.display(data.portrait, portrait, R.drawable.iv_lable_holder);
        //红点状态 1已读
        dot.setVisibility(data.status == 1 ? View.GONE : View.VISIBLE);
        content.setText(data.title);
        hint.setText(data.content);
        time.setText(DateUtils.getFriendlyTime(data.createTime));
    }
}
