/*
 * Builds the query for one page of game records and calls gamesRecordList on the IO schedulers. It
 * then parses the body with Gson and reports success or failure to the view only while a view is
 * attached.
 */
package caltetra.com.coinparty.modular.user.game.record;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;

import okhttp3.ResponseBody;

public class GameRecordPresenter extends WrapMvpBasePresenter<GameRecordContract.GameRecordView> implements GameRecordContract.IGameRecord {
    @Override
    public void getGameRecord(int gameType, int pageNum) {
        // Passes -1 as roomTypeID, which is sent only when the mapped type is 24.
        getGameRecord(gameType, pageNum, -1);
    }

    public void getGameRecord(int gameType, int pageNum, int roomTypeID) {
        Map<String, String> params = ParamsUtils.getUserIDParams();
        // map the game type to the room type used by the record list
        if (gameType == 3) {
            gameType = GameRecordAdapter.RECORD_ROOM_TYPE_WAWA;
        } else if (gameType == 5) {
            gameType = GameRecordAdapter.RECORD_ROOM_TYPE_PUSH;
        }
        params.put("roomType", String.valueOf(gameType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(15));
        // Checked after the mapping, so only a game type of 24 gets here; supportTypes is added
        // only when the show-values entry exists and has a non-empty subType.
        if (gameType == 24) {
            MainGameBean bean = GameTypeUtils.getShowValues().get(gameType);
            if (bean != null && !TextUtils.isEmpty(bean.subType)) {
                params.put("supportTypes", bean.subType);
            }
            params.put("subRoomType", String.valueOf(roomTypeID));
        }
        Map<String, String> map = ApiConfig.getParamMap(mApplication, params);
        // Registered through addSubscribe; onFailed and onError both end in fillGameRecordFailed
        // after the base handling runs.
        addSubscribe(mApi.gamesRecordList(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                final GameRecordListEntity entity = new Gson().fromJson(response, GameRecordListEntity.class);
                ifViewAttached(view -> view.fillGameRecordSuccess(entity));
            }

            @Override
            public void onFailed(String response) {
                super.onFailed(response);
                ifViewAttached(GameRecordContract.GameRecordView::fillGameRecordFailed);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ifViewAttached(GameRecordContract.GameRecordView::fillGameRecordFailed);
            }
        }));
    }
}
