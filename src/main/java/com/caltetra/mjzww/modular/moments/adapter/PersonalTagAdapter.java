package com.caltetra.mjzww.modular.moments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.flowtag.OnInitSelectedPosition;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.moments.entity.MomentsEnterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies tag views through a BaseAdapter that also implements OnInitSelectedPosition. Although
 * the class is generic in T, getView casts every element to
 * MomentsEnterEntity.DataBean.TagListBean, so the list must hold that type. Each tag shows its
 * name with a yellow stroke and text when selected equals 1, and white otherwise.
 */
public class PersonalTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {


    private Context mContext;
    private LayoutInflater mInflater;

    private List<T> mList = new ArrayList<>();

    public PersonalTagAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh view is inflated on every call and the recycled view is not reused, so no
        // styling carries over from another position.
        view = mInflater.inflate(R.layout.item_personal_tag, viewGroup, false);

        CommonShapeTextView textView = view.findViewById(R.id.textview);

        // Any element of another type throws ClassCastException here.
        MomentsEnterEntity.DataBean.TagListBean item = (MomentsEnterEntity.DataBean.TagListBean) mList.get(i);

        textView.setText(item.name);

        // The selected value 1 chooses yellow for both the stroke and the text; any other value
        // chooses white.
        textView.setStrokeColor(item.selected == 1 ? "#ffca00" : "#ffffff");
        textView.setTextColor(item.selected == 1 ? Color.parseColor("#ffca00") : Color.parseColor("#ffffff"));

        return view;
    }

    /**
     * Keeps the caller's list object rather than a copy and redraws the tags.
     */
    public void setData(List<T> tags) {
        this.mList = tags;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }


    @Override
    public boolean isSelectedPosition(int position) {

        // Example: positions 0, 2 and 4 report true and 1, 3 and 5 report false. The answer
        // depends only on the position, not on an item's selected field.
        return position % 2 == 0;
    }
}
