/*
 * Generic RecyclerView adapter for one item type and one layout: subclasses supply getLayout and
 * bindView, and the base keeps the list, creates plain holders and sets the click and long-click
 * callbacks, which receive the bound entity and its position. Data is replaced with reFreshData or
 * appended with loadMoreData, and each change ends in a full notifyDataSetChanged.
 */
package caltetra.com.coinparty.common.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 使用自定义ViewHolder ，继承
 * 		<p/>
 * 		<pre>
 * class ItemCustomerViewHolder extends BaseRecycleAdapter<XXXEntity>.BaseViewHolder
 * </pre>
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    protected ArrayList<T> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Per-position check flags for subclasses; the base itself only clears them in initCheckMap.
     */
    protected Map<Integer, Boolean> mCheckMap;
    private OnItemLongClickListener longClickListener;


    public BaseRecycleAdapter() {
        mDataList = new ArrayList<T>();
        mCheckMap = new HashMap<Integer, Boolean>();
    }


    /**
     * The list argument is not read; the method only clears the flags, and a subclass may override
     * it to fill them for the new data.
     */
    public void initCheckMap(ArrayList<T> mDataList) {
        mCheckMap.clear();
    }

    public void reFreshData(List<T> list) {
        this.mDataList.clear();
        // A null list still empties the adapter and notifies, but leaves the check map as it was.
        if (list != null) {
            this.mDataList.addAll(list);
            this.initCheckMap(mDataList);
        }
        notifyDataSetChanged();

    }

    public void loadMoreData(List<T> list) {
        // A null or empty page changes nothing and skips the refresh.
        if (list != null && list.size() > 0) {
            this.mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public Map<Integer, Boolean> getCheckMap() {
        return mCheckMap;
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // A null argument is ignored, so a listener that has been set stays until another replaces
        // it.
        if (mOnItemClickListener != null) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (listener != null) {
            this.longClickListener = listener;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same getLayout layout, inflated without a parent, and a plain
        // BaseViewHolder; viewType is not read.
        View view = View.inflate(parent.getContext(), getLayout(), null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both listeners below receive the entity and the position captured at this bind.
        final T itemEntity = mDataList.get(position);
        bindView(position, holder.itemView, itemEntity);

        // When a subclass returns true, no row click is set here, which leaves clicks to the child
        // views it wires in bindView.
        if (!isNeedSetSonViewClick()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(itemEntity, v, position);
                }
            });
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != longClickListener)
                    longClickListener.onItemClick(itemEntity, v, position);
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    /**
     * bind view or bind holder data one time
     */
    protected abstract void bindView(int position, View view, T itemEntity);

    @LayoutRes
    protected abstract int getLayout();

    /**
     * 重写此方法传true，即可满足点击子view触发事件
     * 主要是主布局点击事件与子view下的view的点击事件
     */
    protected boolean isNeedSetSonViewClick() {
        return false;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemLongClickListener<T> {
        void onItemClick(T itemEntity, View v, int position);
    }
}
