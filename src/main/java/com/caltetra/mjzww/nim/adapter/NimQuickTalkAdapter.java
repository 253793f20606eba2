/*
 * Shows a list of strings as rows of the nim_item_quick_talk layout, putting each string as is
 * into the row's tv_content text view.
 */
package com.caltetra.mjzww.nim.adapter;

import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;

public class NimQuickTalkAdapter extends BaseRecycleAdapter<String> {
    @Override
    protected void bindView(int position, View view, String bean) {
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(bean);
    }

    @Override
    protected int getLayout() {
        return R.layout.nim_item_quick_talk;
    }
}
