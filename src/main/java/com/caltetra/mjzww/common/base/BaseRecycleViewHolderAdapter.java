package com.caltetra.mjzww.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;

/**
 * mList holds the rows shown; BaseViewHolder reports item clicks to the BaseOnItemClickListener.
 */
public abstract class BaseRecycleViewHolderAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected ArrayList<T> mList = new ArrayList<>();

    protected Context mApplication;
    protected BaseOnItemClickListener sOnItemClickListener = null;

    protected Context mContext;

    public BaseRecycleViewHolderAdapter() {
        mApplication = ApplicationEntrance.getInstance();
    }

    public void setData(List<T> rQs) {
        mList.clear();
        if (rQs != null) {
            mList.addAll(rQs);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mList.add(item);
        if (mList.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addData(int index, T item) {
        mList.add(index, item);
        notifyItemInserted(index);
    }

    public void addData(List<T> rQs) {
        addData(rQs, false);
    }

    /**
     * With isUpdate, the row that was last before the append is rebound too.
     */
    public void addData(List<T> rQs, boolean isUpdate) {
        int position = mList.size();
        mList.addAll(rQs);
        if (position > 0 && isUpdate) {
            notifyItemChanged(position - 1);
        }
        notifyItemRangeInserted(position, rQs.size());

    }

    /**
     * Items are matched by reference. Only the first match is removed.
     */
    public void removeData(T item) {

        for (int i = 0; i < mList.size(); i++) {
            T t1 = mList.get(i);
            if (t1 == item) {
                mList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void removeData(int position) {
        removeData(position, false);
    }

    /**
     * -1 and out-of-range positions are ignored. silence skips the notify.
     */
    public void removeData(int position, boolean silence) {
        if (position == -1) {
            return;
        }
        if (position >= mList.size()) {
            return;
        }

        mList.remove(position);

        if (!silence) {
            notifyItemRemoved(position);
        }
    }

    public List<T> getData() {
        return mList;
    }

    public T getData(int position) {
        if (position < mList.size() && position != -1) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * With no header offset, the adapter and data positions are the same.
     */
    public int getRealPosition(int position) {
        return position;
    }

    public T getItem(int position) {
        if (position == -1) {
            return null;
        }
        if (position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        return createViewHolder(view);
    }

    protected abstract K createViewHolder(View view);

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (mList.size() > 0) {
            int realPosition = getRealPosition(position);
            if (realPosition < mList.size()) {
                bindViewHolder(position, holder, mList.get(realPosition));//绑定数据
            }
        }
    }

    /**
     * 填充数据
     *
     * @param position
     * @param viewHolder
     * @param t
     */
    protected abstract void bindViewHolder(int position, K viewHolder, T t);

    protected abstract @LayoutRes
    int getLayout();

    public void setBaseOnItemClickListener(BaseOnItemClickListener sOnItemClickListener) {
        this.sOnItemClickListener = sOnItemClickListener;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // The shared mContext is overwritten by every holder built.
            mContext = itemView.getContext();


            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (sOnItemClickListener != null) {
                        // getAdapterPosition can be -1 during layout changes, and that value is
                        // passed on unchanged.
                        sOnItemClickListener.onItemClick(getRealPosition(getAdapterPosition()));
                    }
                }
            });


        }
    }

    public interface BaseOnItemClickListener {
        void onItemClick(int position);
    }
}
