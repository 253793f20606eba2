/*
 * Lists the rooms of one game type in a two-column grid, built on the base room-list screen.
 * Callers open it through start or getIntent, which pass the game selection and the level room
 * type as extras and wait for a result with request code 118. initView shows a challenge toast
 * chosen by the "tipChallenge" extra, and initAdapter sets up the grid spacing. For game type 5, a
 * two-minute timer reloads the room list between onResume and onPause. Game type 23 hides the
 * banner and the quick start button and runs no timer.
 */
package caltetra.com.coinparty.main.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.game.list.RoomListAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间列表
 */
public class RoomListActivity extends BaseRoomListActivity {

    /**
     * Opens the list with level room type 0.
     */
    public static void start(final Activity activity, int all) {
        start(activity, all, 0);
    }

    public static void start(final Activity activity, int all, int levelRoomType) {
        activity.startActivityForResult(getIntent(activity, all, levelRoomType), 118);
    }

    public static Intent getIntent(final Activity context, int dissolve, int levelRoomType) {
        Intent intent = new Intent(context, RoomListActivity.class);
        intent.putExtra("bundle_all", dissolve);
        intent.putExtra("roomLevel", levelRoomType);
        return intent;
    }

    @Override
    public void queryBanner() {
        if (mGameType == 23) {
            mCytBanner.setVisibility(View.GONE);
        } else {
            super.queryBanner();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        if (getIntent() != null) {
            // For the "tipChallenge" extra, 1 shows a plain challenge toast, 2 shows a toast
            // naming the level room, and any other value shows nothing.
            int challenge = getIntent().getIntExtra("tipChallenge", 0);
            if (challenge == 1) {
                Toaster.toast(R.string.push_challenge_tip);
            } else if (challenge == 2) {
                // The default name covers any levelRoomType other than 1 and 2, including 0.
                String levelRoomName = mContext.getString(R.string.push_level_room_tip_new_name);
                if (levelRoomType == 1) {
                    levelRoomName = mContext.getString(R.string.push_level_room_tip_primary_name);
                } else if (levelRoomType == 2) {
                    levelRoomName = mContext.getString(R.string.push_level_room_tip_mid_name);
                }
                Toaster.toast(mContext.getString(R.string.push_challenge_room_tip, levelRoomName));
            }
        }

        if (mGameType == 23) {
            fl_quick_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter() {
        // Two columns, so positions 0 and 1 form the first row.
        mRcv.setLayoutManager(new GridLayoutManager(this, 2));
        mRoomListAdapter = new RoomListAdapter(mGameType, levelRoomType);
        final int pushBottomSize = DensityUtils.dp2px(60);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spanCount = 15;
                int spanIndex = DensityUtils.dp2px(spanCount);
                int itemSize = parent.getChildAdapterPosition(view);

                // Only the first row gets a 15dp top gap. Every other item gets 0, so the gap does
                // not repeat between rows.
                if (itemSize == 0 || itemSize == 1) {
                    outRect.top = spanIndex;
                } else {
                    outRect.top = 0;
                }

                // For game type 5, the last row gets 60dp of bottom space. With 8 items the last
                // position is 7, which is odd, so position 6 (the left cell of the full last row)
                // and position 7 both get it. With 7 items, only position 6, alone in its row,
                // gets it.
                if (mGameType == 5) {
                    int itemCount = mRoomListAdapter.getItemCount();
                    int pos = itemCount - 1;
                    if (pos % 2 == 1) {
                        pos = pos - 1;
                        if (itemSize == pos) {
                            outRect.bottom = pushBottomSize;
                        }
                    }
                    if (itemSize == itemCount - 1) {
                        outRect.bottom = pushBottomSize;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the timer again on each resume. onPause cancels it, so no refresh runs while the
        // screen is paused.
        startTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private Subscription subscription;

    private void startTime() {
        if (mGameType == 23) {
            return;
        }
        // Cancels any earlier timer before creating a new one, so repeated resumes never stack
        // timers.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (mGameType == 5) {
            // The first tick comes after two minutes and then every two minutes after that. Ticks
            // are delivered on the main thread, where queryGameList runs.
            subscription = Observable.interval(2, 2, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            queryGameList();
                        }
                    });
        }
    }
}
