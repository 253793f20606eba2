/*
 * Shows arcade rooms in a two-column grid. setRoomList hands the rows, the RecyclerView and its
 * GridLayoutManager to the adapter, and each load-more gesture calls the adapter's loadMore. A
 * custom item decoration pads the first row at the top and the last row at the bottom. Because
 * that decoration depends on the item count, onGameLoadMore has it re-evaluated after every page
 * is appended.
 */
package caltetra.com.coinparty.main.game.arcade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.main.game.BaseRoomListActivity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

public class ArcadeRoomListActivity extends BaseRoomListActivity {

    public ArcadeRoomListActivity() {
    }

    /**
     * Request code 118 is what the calling activity's onActivityResult sees when this screen
     * finishes.
     */
    public static void start(Activity mContext, int bundle_all) {
        Intent mIntent = new Intent(mContext, ArcadeRoomListActivity.class);
        mIntent.putExtra("bundle_all", bundle_all);
        mContext.startActivityForResult(mIntent, 118);
    }

    @Override
    public void fillGameListSuccess(List<RoomListEntity.DataBean> rows) {
        // Load more is turned back on after each successful fill, because onGameLoadMore switches
        // it off once the adapter reports no further pages.
        super.fillGameListSuccess(rows);
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initAdapter() {
        // 推币机房间用grid形式
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRcv.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own dimensions.
        mRcv.setHasFixedSize(true);
        mRoomListAdapter = new ArcadeRoomListAdapter();
        ((ArcadeRoomListAdapter) mRoomListAdapter).setNeedSplitPage(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        final int pushBottomSize = DensityUtils.dp2px(60f);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int mSpace = DensityUtils.dp2px(15);
                int position = parent.getChildAdapterPosition(view);
                // Positions 0 and 1 form the first row of the two-column grid, so only they get
                // the 15 dp top gap.
                if (position == 0 || position == 1) {
                    outRect.top = mSpace;
                } else{
                    outRect.top = 0;
                }
                /**最后一行处理*/
                int count = parent.getAdapter().getItemCount();
                // The last row holds one item when the count is odd and two when it is even. With
                // 5 items only position 4 gets the 60 dp bottom padding; with 6 items positions 4
                // and 5 both get it.
                int remainder = count % 2;
                if (remainder == 1 && position == count - 1) {
                    outRect.bottom = pushBottomSize;
                } else if (remainder == 0 && (position == count - 2 || position == count - 1)) {
                    outRect.bottom = pushBottomSize;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    @Override
    protected void onGameLoadMore() {
        // After loadMore appends rows, the items that used to form the last row still carry the
        // bottom padding computed earlier. Invalidating the decorations makes RecyclerView call
        // getItemOffsets again with the new count.
        mRoomListAdapter.loadMore();
        // 必须 post 再布局一次才能刷新底部的吧
        mRcv.post(() -> mRcv.invalidateItemDecorations());

        if (!mRoomListAdapter.hasMore()) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // finishLoadMore is delayed by 300 ms and is skipped when checkCanUse rejects the context.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ActivityUtils.checkCanUse(mContext)) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }, 300);
    }

    @Override
    protected void setRoomList(List<RoomListEntity.DataBean> rows) {
        // If the adapter is still null, the rows are dropped rather than stored.
        if (mRoomListAdapter != null) {
            // The cast relies on initAdapter having installed a GridLayoutManager.
            mRoomListAdapter.setData(rows, mRcv, (GridLayoutManager) mRcv.getLayoutManager());
        }
    }


}
