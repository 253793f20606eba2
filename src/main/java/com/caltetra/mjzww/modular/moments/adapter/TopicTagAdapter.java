package com.caltetra.mjzww.modular.moments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.flowtag.OnInitSelectedPosition;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.moments.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies read-only topic tag views through a BaseAdapter that also implements
 * OnInitSelectedPosition. getView casts each element to TopicEntity.DataBean and shows its
 * actName, a hot icon sized by hotStatus, and a blue or grey style from isCheck. The class has no
 * click handling. A change to isCheck shows only after setData or notifyDataSetChanged causes
 * getView to run again.
 */
public class TopicTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {


    private Context mContext;
    private LayoutInflater mInflater;

    private List<T> mList = new ArrayList<>();

    public TopicTagAdapter(Context context) {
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

        // A fresh view is inflated on every call and the recycled view is ignored, so each tag is
        // styled from scratch.
        view = mInflater.inflate(R.layout.item_topic_tag, viewGroup, false);

        CommonShapeTextView textView = view.findViewById(R.id.textview);
        LinearLayout llBg = view.findViewById(R.id.ll_bg);

        // Any element of another type throws ClassCastException here.
        TopicEntity.DataBean item = (TopicEntity.DataBean) mList.get(i);

        textView.setText(item.actName);

        // hotStatus 1 passes the hot icon with sizes 10 and 12; any other value passes it with
        // both sizes 0.
        if (item.hotStatus == 1) {
            textView.setDrawable(2,R.drawable.iv_icon_moments_hot,10,12);
        } else {
            textView.setDrawable(2,R.drawable.iv_icon_moments_hot,0,0);
        }

        // A checked tag gets blue text and a blue stroke background, and an unchecked one gets
        // grey.
        if (item.isCheck) {
            textView.setTextColor(Color.parseColor("#00aaff"));
            llBg.setBackgroundResource(R.drawable.oval_stroke_shape_00aaff_5);
        } else {
            textView.setTextColor(Color.parseColor("#444444"));
            llBg.setBackgroundResource(R.drawable.oval_stroke_shape_dddddd_5);
        }

        return view;
    }

    /**
     * Keeps the caller's list object and redraws every tag.
     */
    public void setData(List<T> tags) {
        this.mList = tags;
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {

        // Example: even positions 0, 2 and 4 report true and odd ones report false, whatever the
        // items' isCheck values.
        return position % 2 == 0;
    }
}
