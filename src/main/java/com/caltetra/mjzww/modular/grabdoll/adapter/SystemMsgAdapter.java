/*
 * Binds system notification messages, each row showing a time, the content, an unread dot and an
 * optional right arrow. The layout depends on whether the chat module is shown. The message type
 * decides whether the arrow appears and whether the content is read as HTML. The read status
 * decides the dot, the text color and the arrow image.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.SystemMsgEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class SystemMsgAdapter extends BaseRecycleAdapter<SystemMsgEntity.DataBean> {
    @Override
    protected int getLayout() {
        return UserUtils.isShowChatModule(ApplicationEntrance.getInstance())?R.layout.item_system_notice_v3:R.layout.item_system_notice;
    }

    @Override
    protected void bindView(int position, View convertView, SystemMsgEntity.DataBean item) {
        CommonShapeTextView tv_dot = convertView.findViewById(R.id.tv_dot);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        TextView tv_content = convertView.findViewById(R.id.tv_content);
        ImageView iv_right = convertView.findViewById(R.id.iv_right);
        SystemMsgEntity.DataBean bean = item;
        // The processed content is written back into the bean, so the item keeps the new text
        // after binding and each later bind processes it again.
        bean.messageContent = InputUtils.replaceOldAppName(bean.messageContent);
        // createTime is formatted with the shared full-time pattern from Constans.
        tv_time.setText(DateUtils.getDateToString(bean.createTime, Constans.TIME_REGEX_ALL));
        tv_content.setText(bean.messageContent);
        // The listed types show the right arrow. Type 34 renders its content as HTML and hides
        // the arrow.
        switch (bean.messageType) {
            case 4:
            case 5:
            case 8:
            case 10:
            case 12:
            case 13:
            case 14:
            case 17:
            case 21:
            case 26:
            case 28:
            case 33:
                iv_right.setVisibility(View.VISIBLE);
                break;
            case 34:
                tv_content.setText(Html.fromHtml(bean.messageContent));
                iv_right.setVisibility(View.GONE);
                break;
            default:
                iv_right.setVisibility(View.GONE);
                break;
        }
        // Status 1 marks a read message, shown with no dot, gray text and a gray arrow. Any other
        // status shows a dot filled with #ff5a6e, darker text and a black arrow. The arrow image
        // is set even when the switch above has hidden the arrow.
        if (bean.status == 1) {
            tv_dot.setVisibility(View.GONE);
            tv_content.setTextColor(ContextCompat.getColor(ApplicationEntrance.getInstance(), R.color.text_999));
            iv_right.setImageResource(R.drawable.iv_arrow_right_gray);
        } else {
            tv_dot.setVisibility(View.VISIBLE);
            tv_dot.setFillColor("#ff5a6e");
            tv_content.setTextColor(ContextCompat.getColor(ApplicationEntrance.getInstance(), R.color.text_333));
            iv_right.setImageResource(R.drawable.iv_arrow_right_black);
        }
    }
}
