/*
 * Shows Halloween rooms in a two-column grid using HalloweenRoomListAdapter, with an item
 * decoration that pads the first row at the top and the last row at the bottom. Unlike the arcade
 * list, it neither enables load more nor overrides how rows are handed to the adapter, so the base
 * class's behaviour applies.
 */
package caltetra.com.coinparty.main.game.halloween;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.main.game.BaseRoomListActivity;
import caltetra.com.coinparty.main.game.HalloweenRoomListAdapter;

public class HalloweenRoomListActivity extends BaseRoomListActivity {
    public HalloweenRoomListActivity() {
    }

    /**
     * Uses the same extra key and request code 118 as the arcade list, so a caller cannot tell the
     * two screens apart by request code alone.
     */
    public static void start(Activity mContext, int bundle_all) {
        Intent mIntent = new Intent(mContext, HalloweenRoomListActivity.class);
        mIntent.putExtra("bundle_all", bundle_all);
        mContext.startActivityForResult(mIntent, 118);
    }

    @Override
    public void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRcv.setLayoutManager(layoutManager);
        mRoomListAdapter = new HalloweenRoomListAdapter();
        final int pushBottomSize = DensityUtils.dp2px(60f);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The base implementation zeroes outRect, which leaves bottom at 0 for every row
                // the checks below do not match.
                super.getItemOffsets(outRect, view, parent, state);
                final int mSpace = DensityUtils.dp2px(15);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0 || position == 1) {
                    outRect.top = mSpace;
                } else{
                    outRect.top = 0;
                }
                // The count is taken from mRoomListAdapter rather than from parent's adapter. An
                // odd last index means an even count, so the last row is full. With 6 items,
                // positions 4 and 5 get 60 dp; with 5 items, only position 4 does.
                int lastPosition = mRoomListAdapter.getItemCount() - 1;
                if (lastPosition % 2 == 1 && position == lastPosition - 1) {
                    outRect.bottom = pushBottomSize;
                }
                if (position == lastPosition) {
                    outRect.bottom = pushBottomSize;
                }
            }
        });
    }
}
