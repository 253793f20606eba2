/*
 * Feeds tag chips to a flow-tag layout. getView inflates a new chip for each position and sets its
 * text only when the item is a String, so other item types keep the layout's default text. The
 * layout's initial selection comes from isSelectedPosition, which marks even positions as
 * selected. setData swaps in the caller's list and redraws.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.flowtag.OnInitSelectedPosition;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Replaced by reference in setData and must stay non-null, since getCount reads its size.
     */
    private List<T> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public ProductTagAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The incoming convertView is ignored, and each call inflates a new chip.
        convertView = mInflater.inflate(R.layout.item_product_tag, parent, false);
        DrawableTextView tv_tag = convertView.findViewById(R.id.tv_tag);
        T item = mList.get(position);
        if (item instanceof String) {
            tv_tag.setText((String) item);
        }
        return convertView;
    }

    public void setData(List<T> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions start selected: of five tags, positions 0, 2 and 4 return true, while 1
        // and 3 return false.
        return position % 2 == 0;
    }
}
