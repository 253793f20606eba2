/*
 * Base class for list adapters. It keeps the context it was built with and one data list.
 */
package com.caltetra.mjzww.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器的基类：持有界面上下文和数据
 */
public class BaseMultiItemFetchLoadAdapter<T> {

    protected final Context mContext;

    protected final List<T> mData = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change the adapter's
     * data.
     */
    public List<T> getData() {
        return mData;
    }
}
