package caltetra.com.coinparty.main.game.levelroom;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import caltetra.com.coinparty.main.game.BaseRoomListActivity;
import caltetra.com.coinparty.main.game.RoomListActivity;

/**
 * Push-coin levels (新手, 初级, 中级, 高级): one card per level from the level list; a card opens
 * the push room list of that level.
 */
public class LevelRoomListAct extends BaseRoomListActivity {

    private static final int GAME_TYPE_PUSH = 5;

    private LevelRoomItemAdapter mLevelAdapter;

    /**
     * With enterLevel the push room list of the level opens at once, else the level list with the
     * level preselected.
     */
    public static void start(Activity activity, boolean enterLevel, int level) {
        if (enterLevel) {
            RoomListActivity.start(activity, GAME_TYPE_PUSH, level);
            return;
        }
        Intent intent = new Intent(activity, LevelRoomListAct.class);
        intent.putExtra("bundle_all", GAME_TYPE_PUSH);
        intent.putExtra("roomLevel", level);
        activity.startActivityForResult(intent, 118);
    }

    @Override
    public void initAdapter() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mLevelAdapter = new LevelRoomItemAdapter();
        mLevelAdapter.setOnItemClickListener((view, position) -> {
            LevelRoomListEntity entity = mLevelAdapter.getPositionData(position);
            if (entity != null) {
                RoomListActivity.start(LevelRoomListAct.this, GAME_TYPE_PUSH, entity.type);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mRcv.setAdapter(mLevelAdapter);
    }

    @Override
    protected void queryGameList() {
        getPresenter().queryList(GAME_TYPE_PUSH);
    }

    @Override
    public void fillLevelListSuccess(LevelRoomEntity entity) {
        super.fillLevelListSuccess(entity);
        if (entity == null) {
            return;
        }
        mLevelAdapter.setNewLevelLimitTime(entity.lessMs);
        mLevelAdapter.setData(entity.roomLevelModels, true);
    }

    @Override
    protected void onDestroy() {
        if (mLevelAdapter != null) {
            mLevelAdapter.resetPoolAnim();
        }
        super.onDestroy();
    }
}
