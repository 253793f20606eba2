/*
 * A RecyclerView adapter base that places header views, then data rows built from a ViewBinding,
 * then footer views in a single adapter. Adapter positions run over headers first, so data methods
 * add getHeadersCount() when notifying, and getRealPosition subtracts it back. Header and footer
 * views are stored in sparse arrays keyed by their view type, and onCreateViewHolder uses that key
 * to wrap the stored view instead of inflating one. Subclasses supply onCreateViewBinding and
 * bindViewHolder and may override the onViewHolderConstruct, onDestroy and
 * processDetachedFromWindow hooks. Click and long-click listeners receive data indexes rather than
 * adapter positions.
 */
package caltetra.com.coinparty.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ListUtils;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter<BaseAdapter<VB, T>.ViewHolder> {

    /**
     * Backing list for the data rows; getData() returns this same list, so edits made through it
     * are not reported to the RecyclerView.
     */
    protected ArrayList<T> data = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;

    private OnItemClickListener onItemLongClickListener;

    /**
     * Set by every binding-based ViewHolder constructor, so it holds the context of the most
     * recently created row and stays null until one exists.
     */
    protected Context context;

    protected Context app = ApplicationEntrance.getInstance();


    /**
     * Runs at the end of the binding constructor, after the click listeners are attached; header
     * and footer holders do not call it.
     */
    protected void onViewHolderConstruct(BaseAdapter<VB, T>.ViewHolder holder) {

    }

    public void setData(List<T> data) {
        setData(data, true);
    }

    /**
     * With destroyOld and a non-empty current list, the onDestroy hook runs before anything is
     * replaced. An empty new list clears the rows with a full refresh, or does nothing if there
     * were none. A first fill also does a full refresh. Otherwise the size difference is reported.
     * For example, going from 5 old rows to 8 new ones reports 3 inserted at the header count
     * plus 5, then 5 rows
     * changed starting from the header count.
     */
    public void setData(List<T> data, boolean destroyOld) {
        // The hook runs while the old rows are still in the list, so a subclass can release what
        // they hold before the list changes.
        if (!ListUtils.isEmpty(this.data) && destroyOld)
            onDestroy();


        if (ListUtils.isEmpty(data)) {
            if (ListUtils.isEmpty(this.data)) {
                return;
            }
            this.data.clear();
            notifyDataSetChanged();
            return;
        }

        // No old rows, so there is nothing to diff; every row is new.
        if (ListUtils.isEmpty(this.data)) {
            this.data.addAll(data);
            notifyDataSetChanged();
            return;
        }
        int dataSize = data.size();
        if (!ListUtils.isEmpty(this.data)) {
            if (data.size() > this.data.size()) {
                // Only rows that existed before are reported as changed, because the extra tail
                // was just reported as inserted.
                dataSize = this.data.size();
                notifyItemRangeInserted(getHeadersCount() + this.data.size(), data.size() - this.data.size());
            } else if (data.size() < this.data.size()) {
                notifyItemRangeRemoved(getHeadersCount() + data.size(), this.data.size() - data.size());
            }
        }
        this.data.clear();
        this.data.addAll(data);
        // When the list shrinks, dataSize stays at the new size; for example, 8 old and 5 new rows
        // report 3 removed at the header count plus 5, then 5 changed.
        notifyItemRangeChanged(getHeadersCount(), dataSize);
    }

    public void onDestroy() {

    }

    /**
     * The first row gets a full refresh; otherwise the last row's adapter position is reported,
     * for example 2 headers and 3 rows give position 4.
     */
    public void addData(T bean) {
        data.add(bean);
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeadersCount() + data.size() - 1);
        }
    }

    /**
     * Converts a data index to its adapter position before notifying.
     */
    public void changeItemCheckHeader(int position) {
        notifyItemChanged(position + getHeadersCount());
    }

    /**
     * The index must lie from 0 to the current size, or List.add throws IndexOutOfBoundsException.
     */
    public void addData(int index, T bean) {
        data.add(index, bean);
        notifyItemInserted(getHeadersCount() + index);
    }

    public void addData(List<T> data) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        int position = this.data.size();
        this.data.addAll(data);
        // The new block starts right after the old last row, shifted by the headers.
        notifyItemRangeInserted(position + getHeadersCount(), data.size());
    }

    /**
     * Matches by reference (==), not equals; only the first match is removed, and nothing happens
     * if none matches.
     */
    public void removeItem(T t) {
        for (int i = 0; i < this.data.size(); i++) {
            T current = this.data.get(i);
            if (current == t) {
                this.data.remove(i);
                notifyItemRemoved(i + getHeadersCount());
                return;
            }
        }
    }

    public void removeItem(int position) {
        removeItem(position, false);
    }

    /**
     * -1 (RecyclerView.NO_POSITION) and indexes past the end are ignored; with isSilent the row is
     * removed without a notification, so the caller must notify.
     */
    public void removeItem(int position, boolean isSilent) {
        if (position == -1) {
            return;
        }
        if (position >= data.size()) {
            return;
        }
        data.remove(position);
        if (!isSilent) {
            notifyItemRemoved(position + getHeadersCount());
        }
    }

    public List<T> getData() {
        return data;
    }

    // 真实数据的个数
    public int getRealItemCount() {
        return data.size();
    }

    /**
     * Header i gets view type TYPE_HEADER + i and footer i gets TYPE_FOOT + i, keeping them apart
     * from the default data row type.
     */
    public static final int TYPE_HEADER = 10000; // 显示头部视图
    public static final int TYPE_FOOT = 20000; // 显示脚部视图
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    protected SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    /**
     * Returns null for -1 or an index past the end instead of throwing.
     */
    public T getData(int position) {
        if (position < data.size() && position != -1) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter<VB, T>.ViewHolder holder, int i) {
        // Header and footer holders wrap ready-made views, so there is nothing to bind.
        if (isHeaderViewPos(i)) {
            return;
        }
        if (isFooterViewPos(i)) {
            return;
        }
        if (data.size() > 0) {
            int realPosition = getRealPosition(i);
            if (realPosition < data.size()) {
                // The adapter position i is passed, not the data index, so a subclass needs
                // getRealPosition(i) to index the data.
                bindViewHolder(i, holder, data.get(realPosition));//绑定数据
            }
        }
    }

    /**
     * For example, with 2 headers, adapter position 5 maps to data index 3.
     */
    public int getRealPosition(int position) {
        return position - getHeadersCount();
    }

    /**
     * 填充数据
     *
     * @param position
     * @param viewHolder
     * @param t
     */
    protected abstract void bindViewHolder(int position, BaseAdapter<VB, T>.ViewHolder viewHolder, T t);

    @NonNull
    @Override
    public BaseAdapter<VB, T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Header and footer view types are keys of these arrays, so any other type falls through
        // to inflating a data row.
        if (mFooterViews.get(viewType) != null) {
            return new ViewHolder(mFooterViews.get(viewType));
        }
        if (mHeaderViews.get(viewType) != null) {
            return new ViewHolder(mHeaderViews.get(viewType));
        }
        return new ViewHolder(onCreateViewBinding(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }


    //创建item的ViewBinding
    protected abstract VB onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);


    /**
     * The binding constructor is for data rows; the View constructor is for headers and footers,
     * which get no binding and no listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public VB binding;

        public ViewHolder(@NotNull VB binding) {
            super(binding.getRoot());
            this.binding = binding;
            context = itemView.getContext();

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (onItemClickListener != null) {
                        // If the holder has no position, -1 minus the header count is passed on.
                        onItemClickListener.onItemClick(getRealPosition(getBindingAdapterPosition()));
                    }
                }
            });

            itemView.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemClick(getRealPosition(getBindingAdapterPosition()));
                }
                // Returning false leaves the long press unconsumed, so the normal click listener
                // can also fire when the touch ends.
                return false;
            });

            onViewHolderConstruct(this);
        }
        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Covers headers and footers as well as data rows.
     */
    public void notifyChangeAll() {
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Fills the parent in both dimensions; keys grow as 20000, 20001 and so on, and the new footer
     * becomes the last adapter position.
     */
    public void addFooterView(View view) {

        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mFooterViews.put(mFooterViews.size() + TYPE_FOOT, view);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The view is first detached from any parent because a View can have only one; the new header
     * gets the last header position, for example 0 for the first.
     */
    public void addHeadView(View view,int h) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup){
            ViewGroup p = (ViewGroup) parent;
            p.removeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, h));
        mHeaderViews.put(mHeaderViews.size() + TYPE_HEADER, view);
        notifyItemInserted(getHeadersCount() - 1);
    }

    /**
     * Same as the one-argument form, but with a fixed height h in pixels.
     */
    public void addFooterView(View view, int h) {
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, h));
        mFooterViews.put(mFooterViews.size() + TYPE_FOOT, view);
        notifyItemInserted(getItemCount() - 1);
    }


    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    /**
     * index is the footer's order of addition and is turned back into its view-type key.
     */
    public View getFootView(int index) {
        return mFooterViews.get(index + TYPE_FOOT);
    }

    /**
     * Every position past the headers and data rows is a footer; for example, with 1 header and 4
     * rows, positions 5 and up.
     */
    protected boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    protected boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // Footer keys were added in ascending order, so keyAt of the footer's offset returns
            // TYPE_FOOT plus that offset.
            return mFooterViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }
        return super.getItemViewType(position);
    }

    public void clearFooterView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    public void clearHeaderView() {
        mHeaderViews.clear();
        notifyDataSetChanged();
    }


    /**
     * In a grid, headers and footers take the full span count and data rows take one span; this
     * only applies if the layout manager is set before the adapter is attached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (mHeaderViews.get(viewType) != null
                            || mFooterViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseAdapter<VB, T>.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Every detached holder, including headers and footers, goes to the overridable hook.
        processDetachedFromWindow(holder);
    }

    // 视图从窗口分离时
    protected void processDetachedFromWindow(@NonNull BaseAdapter<VB, T>.ViewHolder holder) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        int position = holder.getBindingAdapterPosition();
    }
}
