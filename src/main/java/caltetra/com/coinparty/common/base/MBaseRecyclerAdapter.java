/*
 * Maps adapter positions onto data rows by skipping an optional header at position 0 and an
 * optional footer at the last position. Header and footer get their own negative view types and
 * are wrapped in a fresh FrameLayout holder, while data rows go to the subclass hooks. For
 * example, with a header, three rows and a footer the count is 5: position 0 is the header,
 * positions 1 to 3 are rows 0 to 2, and position 4 is the footer.
 */
package caltetra.com.coinparty.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T with an optional header and footer view ("land" views, for the
 * landscape dialogs). Subclasses create and bind their rows with mOnCreateViewHolder and
 * mOnBindViewHolder; positions passed to them count data rows only.
 */
public abstract class MBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These types are negative so they cannot clash with getChildViewType's default of 0; subclass
     * row types must avoid -1000 and -1001.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list itself is never null; setData adds the passed elements here rather than keeping the
     * caller's list.
     */
    protected List<T> mData = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    private OnItemClick mOnItemClick;

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * With isClearAll false the rows are appended, as for a further page; null data still triggers
     * a redraw.
     */
    public void setData(List<T> data, boolean isClearAll) {
        if (isClearAll) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * position is a data index here, not an adapter position, and an out-of-range index gives null
     * instead of throwing.
     */
    public T getPositionData(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces any earlier header, and null removes it; the same holds for the footer setter
     * below.
     */
    public void addHeaderLandView(View view) {
        mHeaderView = view;
        notifyDataSetChanged();
    }

    public void addFootLandView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Checked only after the header case, so with both views and no data (count 2) position 0
        // is the header and position 1 the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Subtracting the header makes position 1 become data row 0 when a header is present.
        return getChildViewType(position - headerCount());
    }

    /**
     * View type of a data row.
     */
    public int getChildViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are taken from the first parent seen, so subclasses can use them
        // only from their first mOnCreateViewHolder call onward.
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
            // The header or footer view may still sit in an earlier holder's FrameLayout; it is
            // detached first because addView fails for a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout holderView = new FrameLayout(mContext);
            holderView.addView(view);
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return mOnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Header and footer have no data to bind.
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        // dataPosition is fixed at bind time, so a click reports the row index from the most
        // recent bind.
        final int dataPosition = position - headerCount();
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onItemClick(v, dataPosition);
                }
            });
        }
        // The unchecked cast holds only if mOnCreateViewHolder returns VH for every row type.
        mOnBindViewHolder((VH) holder, dataPosition);
    }

    public abstract VH mOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void mOnBindViewHolder(VH holder, int position);
}
