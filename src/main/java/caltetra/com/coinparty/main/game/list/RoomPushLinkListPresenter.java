/*
 * Loads the linked push-coin room list and requests a room to quick-start, parsing each JSON
 * answer with Gson and reporting to the attached view. Each request is registered with
 * addSubscribe. Results reach the view only through ifViewAttached, so nothing is delivered when
 * no view is attached. The list request runs on IO schedulers alone, while the jump request goes
 * through processLoadAndCompleteAndThread.
 */
package caltetra.com.coinparty.main.game.list;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.TreeMap;

import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;

import okhttp3.ResponseBody;

/**
 * Requests of the online (linked) push-coin room list.
 */
public class RoomPushLinkListPresenter extends WrapMvpBasePresenter<RoomPushLinkListContract.RoomPushLinkListView>
        implements RoomPushLinkListContract.IRoomPushLinkList {

    @Override
    public void queryGameList() {
        // Asks for the first page of up to 300 rooms, so one request is expected to cover the
        // whole list; the pairs are folded into the common authenticated parameter map.
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mApplication,
                new String[]{"pageSize", String.valueOf(300), "pageNum", String.valueOf(1)});
        addSubscribe(mApi.pushLinkList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // An empty body is treated like an unusable answer: entity stays null and
                        // the view gets the error callback.
                        RoomListEntity entity = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, RoomListEntity.class);
                        if (entity != null) {
                            ifViewAttached(view -> view.fillGameListSuccess(entity.data));
                        } else {
                            ifViewAttached(view -> view.fillGameListError());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // super runs first so the base subscriber's own failure handling happens
                        // before the view is told.
                        super.onFailed(errorMsg);
                        ifViewAttached(view -> view.fillGameListError());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(view -> view.fillGameListError());
                    }
                }));
    }

    @Override
    public void pushRoomJump() {
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mApplication,
                new String[]{"useType", "0", "count", "0"});
        addSubscribe(mApi.pushRoomLinkJump(params)
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String resp) {
                        RoomDetailEntity entity = TextUtils.isEmpty(resp) ? null : new Gson().fromJson(resp, RoomDetailEntity.class);
                        // A jump counts as successful only when the answer has a data part; its
                        // video config is applied before the view receives the entity.
                        if (entity != null && entity.data != null) {
                            CommUtils.initVideoConfig(entity.data.videoConfig);
                            ifViewAttached(view -> view.pushRoomJumpSuc(entity, 0));
                        } else {
                            ifViewAttached(view -> view.pushRoomJumpFail());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        ifViewAttached(view -> view.pushRoomJumpFail());
                    }
                }));
    }
}
