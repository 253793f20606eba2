/*
 * Lists plain strings, one per row, by putting each one into the row's tv_content text view; the
 * base adapter supplies the data and calls bindView for each position.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;

public class SendChatDanmuAdapter extends BaseRecycleAdapter<String> {
    @Override
    protected int getLayout() {
        return R.layout.item_send_chat_danmu;
    }

    @Override
    protected void bindView(int position, View convertView, String item) {
        TextView tv = convertView.findViewById(R.id.tv_content);
        tv.setText(item);
    }
}
