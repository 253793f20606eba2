/*
 * A RecyclerView adapter base with a single row layout and optional client-side paging.
 * mFullDataList holds every item and mList holds the shown prefix, which is also what getItemCount
 * counts. When paging is on, setData shows the first PAGE_SIZE items, loadMore appends one page at
 * a time, and refreshVisibleData replaces the data with a DiffUtil diff while keeping the scroll
 * position. Subclasses provide getLayout, createViewHolder and bindViewHolder, and holders that
 * extend BaseViewHolder report clicks to the registered listener.
 */
package caltetra.com.coinparty.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.main.game.arcade.DiffCallback;

public abstract class BaseRecycleViewHolderAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected static final int PAGE_SIZE = 20; // 每页加载数量
    /**
     * The rows currently shown; with paging it is a prefix of mFullDataList.
     */
    protected ArrayList<T> mList = new ArrayList<>();

    protected Context mApplication;
    protected BaseOnItemClickListener sOnItemClickListener = null;

    /**
     * Set by each BaseViewHolder constructor, so it holds the context of the most recently created
     * holder.
     */
    protected Context mContext;
    /**
     * False by default; then setData shows the whole list and loadMore does nothing, so set it
     * before setData to get paging.
     */
    private boolean needSplitPage;

    public BaseRecycleViewHolderAdapter() {
        mApplication = ApplicationEntrance.getInstance();
    }

    /**
     * Passing no RecyclerView makes a paged adapter restart from the first page.
     */
    public void setData(List<T> rQs) {
        setData(rQs, null, null);
    }

    protected ArrayList<T> mFullDataList = new ArrayList<>(); // 保存全量数据

    /**
     * rQs must not be null, as addAll would throw; for example, 45 items on a first paged load
     * show items 0 to 19 with mCurrentPage at 1.
     */
    public void setData(List<T> rQs, RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        mFullDataList.clear();
        mFullDataList.addAll(rQs);
        int size = mList.size();
        if (needSplitPage) {
            if (size == 0 || recyclerView == null || gridLayoutManager == null) {
                // 第一次加载或无法获取可视区域信息，重置为初始状态
                mCurrentPage = 1;
                mList.clear();
                if (rQs.size() > PAGE_SIZE) {
                    mList.addAll(rQs.subList(0, PAGE_SIZE));
                } else {
                    mList.addAll(rQs);
                }
            } else {
                // Keeps as many pages as are already shown and diffs them against the old rows.
                refreshVisibleData(rQs, recyclerView, gridLayoutManager);
            }
        } else {
            mCurrentPage = 1;
            mList.clear();
            mList.addAll(rQs);

        }

        // A full refresh follows each branch, including after refreshVisibleData has dispatched
        // its diff.
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean hasMore() {
        return mList.size() < mFullDataList.size();
    }

    public void setNeedSplitPage(boolean needSplitPage) {
        this.needSplitPage = needSplitPage;
    }

    /**
     * start is pages shown times PAGE_SIZE; for example, with 45 items, page 1 appends items 20 to
     * 39 and page 2 appends 40 to 44, after which hasMore() is false.
     */
    public void loadMore() {
        if (!needSplitPage) {
            return;
        }
        if (!isLoading && hasMore()) {
            isLoading = true;
            int start = mCurrentPage * PAGE_SIZE;
            int end = Math.min(start + PAGE_SIZE, mFullDataList.size());
            if (start < end) {
                List<T> newData = mFullDataList.subList(start, end);
                mList.addAll(newData);
                notifyItemRangeInserted(start, newData.size());
                mCurrentPage++;
            }
            // 延迟300ms重置isLoading
            new Handler(Looper.getMainLooper()).postDelayed(() -> isLoading = false, 300);
        }
    }

    // 动态刷新可视区域数据
    public void refreshVisibleData(List<T> newData, RecyclerView recyclerView, GridLayoutManager lm) {
        // 1. 保存旧数据和 RecyclerView 滚动位置
        int firstVisiblePos = lm.findFirstVisibleItemPosition();
        // The first visible position and its top offset in pixels (0 if it has no view) are
        // restored by a scroll posted after the update.
        View firstVisibleItem = lm.findViewByPosition(firstVisiblePos);
        int offset = firstVisibleItem == null ? 0 : firstVisibleItem.getTop();
        // A snapshot, since mList is cleared below while the diff still compares against the old
        // rows.
        ArrayList<T> oldData = new ArrayList<>(mList);
        // 2. 更新全量数据
        mFullDataList.clear();
        mFullDataList.addAll(newData);
        // 3. 新建可视区域数据
        int visibleDataEnd = Math.min((mCurrentPage) * PAGE_SIZE, mFullDataList.size());
        List<T> newVisibleData = mFullDataList.subList(0, visibleDataEnd);
        // 4. 用 DiffUtil 计算差异
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldData, newVisibleData));
        // 5. 更新内部数据
        mList.clear();
        // mList takes the new rows before dispatching so the adapter count matches what the diff
        // reports.
        mList.addAll(newVisibleData);
        // 6. 精准刷新
        diffResult.dispatchUpdatesTo(this);
        // 7. 恢复滚动位置
        recyclerView.post(
                () -> lm.scrollToPositionWithOffset(
                        firstVisiblePos,
                        offset
                )
        );
    }

    /**
     * Resets only the paging counters; the lists stay as they are until the next setData.
     */
    public void resetPaging() {
        mCurrentPage = 1;
        isLoading = false;
    }
    /**
     * Number of pages shown, starting at 1.
     */
    protected int mCurrentPage = 1; // 初始第一页
    private boolean isLoading = false;

    public void addData(T item) {
        mList.add(item);
        if (mList.size() == 1) {
            notifyDataSetChanged();
        } else {
            // getItemCount() - 1 is the index of the item just appended.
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
     * With isUpdate, the row that was last before the append is also redrawn; rQs must not be
     * null.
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
     * Matches by reference (==), not equals, and removes only the first match.
     */
    public void removeData(T item) {

        for (int i = 0; i < mList.size(); i++) {
            T current = mList.get(i);
            if (current == item) {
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
     * -1 and indexes past the end are ignored; with silence the caller must send the notification.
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

    /**
     * The live list, not a copy.
     */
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
     * No header offset here; a subclass can override it to map adapter positions to data indexes.
     */
    public int getRealPosition(int position) {
        return position;
    }

    /**
     * Same bounds checks as getData(int): null for -1 or past the end.
     */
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
        // Inflates against the parent for layout params without attaching to it; RecyclerView does
        // the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        return createViewHolder(view);
    }

    protected abstract K createViewHolder(View view);

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (mList.size() > 0) {
            int realPosition = getRealPosition(position);
            if (realPosition < mList.size()) {
                // The adapter position is passed along with the item.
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

    /**
     * Holders that extend this class report clicks to sOnItemClickListener; -1 goes through
     * getRealPosition if the holder has no position.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();


            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (sOnItemClickListener != null) {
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
