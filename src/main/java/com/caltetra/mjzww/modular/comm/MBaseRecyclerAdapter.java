/*
 * Lays out adapter positions as headers, then data rows, then footers, and maps each to a view
 * type. Header and footer views get a plain holder, while data rows go to the subclass. Header i
 * uses type 100000 + i and footer i uses 200000 + i, so the types returned by getChildViewType
 * must stay below 100000. Clicks and long clicks are wired on every bind and report the data
 * position worked out at click time.
 */
package com.caltetra.mjzww.modular.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.common.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with optional header and footer views. Subclasses create
 * and bind the data rows (positions passed to them are data positions); row clicks and long
 * clicks are reported with the data position.
 */
public abstract class MBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    protected List<T> data = new ArrayList<>();
    /**
     * Set to the data item of the row being bound, or null, and overwritten on each bind.
     */
    protected T item;
    protected Context mContext;
    protected LayoutInflater mInflater;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private OnItemClick mOnItemClick;
    private OnLongItemClick mOnLongItemClick;

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClick {
        void onLongItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public void setonLongItemClickListener(OnLongItemClick onLongItemClick) {
        this.mOnLongItemClick = onLongItemClick;
    }

    /**
     * isRefresh为true时替换全部数据，否则追加在后面
     */
    public void setData(List<T> list, boolean isRefresh) {
        // With isRefresh false the list is appended, so 10 rows plus 5 new ones gives 15; a null
        // list still triggers a refresh.
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getPositionData(int position) {
        // Out-of-range positions, such as header or footer rows, give null instead of throwing.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void clearHeadView() {
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    public void clearFooterView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + data.size() + getFootersCount();
    }

    /**
     * 数据行的类型，子类按需覆盖
     */
    public int getChildViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 rows and 1 footer, position 1 is type 100001 and position 4 is data
        // row 2. Position 7 gives data position 5, which makes it footer type 200000.
        if (position < getHeadersCount()) {
            return TYPE_HEADER + position;
        }
        int dataPosition = position - getHeadersCount();
        if (dataPosition >= data.size()) {
            return TYPE_FOOTER + dataPosition - data.size();
        }
        return getChildViewType(dataPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater are taken from the first parent that the adapter creates
        // holders for.
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        // Footer types are checked first because they are also above TYPE_HEADER; a type that
        // matches neither range goes to the subclass.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFooterViews.size()) {
            // The stored view is reused as it is, so it is detached from any parent it still has
            // before a new holder wraps it.
            return new FixedHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER && viewType - TYPE_HEADER < mHeaderViews.size()) {
            return new FixedHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
        }
        return mOnCreateViewHolder(parent, viewType);
    }

    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are not bound and get no click listeners.
        if (holder instanceof FixedHolder) {
            return;
        }
        final int dataPosition = position - getHeadersCount();
        item = getPositionData(dataPosition);
        // The position is read when the row is clicked, not when it is bound, so a row that has
        // moved since binding still reports its current data position.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(view, holder.getAdapterPosition() - getHeadersCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnLongItemClick != null) {
                    mOnLongItemClick.onLongItemClick(view, holder.getAdapterPosition() - getHeadersCount());
                    // The long click is consumed only when a listener is set; otherwise false lets
                    // the view handle it as usual.
                    return true;
                }
                return false;
            }
        });
        // Every holder that is not fixed came from mOnCreateViewHolder, so the cast to VH holds.
        mOnBindViewHolder((VH) holder, dataPosition);
    }

    public abstract VH mOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void mOnBindViewHolder(VH holder, int position);

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
