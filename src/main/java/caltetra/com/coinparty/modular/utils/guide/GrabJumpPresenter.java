/*
 * Finds a grab-machine room and fetches its details from mApi.roomInfo, either straight from a
 * known room id or after mApi.grabRoomJump picks one by card type. Both paths parse the raw body
 * with Gson into RoomDetailEntity, apply its video config, and then report jumpGrabSuccess with
 * the data, or jumpGrabFailed, to the view.
 */
package caltetra.com.coinparty.modular.utils.guide;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

import okhttp3.ResponseBody;

public class GrabJumpPresenter extends WrapMvpBasePresenter<GrabJumpContract.IGrabJumpView> implements GrabJumpContract.IGrabJump {

    /**
     * 用roomId 跳转房间
     * @param roomId
     */
    public void jumpGrabWithRoomId(int roomId) {
        // roomInfo is queried with gameType 3 next to the room id in both paths; for example
        // roomId 1025 sends roomId=1025, gameType=3.
        Map<String, String> map = new LinkedHashMap<String,String>();
        map.put("roomId", String.valueOf(roomId));
        map.put("gameType", String.valueOf(3));
        Map<String, String> paramsMap = HttpParamsConfig.getParamMap(GameAppUtils.getInstance(), map);
        addSubscribe(mApi.roomInfo(paramsMap)
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String body) {
                        // Gson returns null for an empty body, and data may be absent, so both are
                        // checked before success is reported.
                        RoomDetailEntity entity = new Gson().fromJson(body, RoomDetailEntity.class);

                        if (entity != null && entity.data != null){
                            CommUtils.initVideoConfig(entity.data.videoConfig);

                            if(mView != null){
                                mView.jumpGrabSuccess(entity.data);
                            }else {
                                ifViewAttached(iView -> iView.jumpGrabSuccess(entity.data));
                            }
                        }else {
                            // Here a failure is reported only for a body without room data.
                            // Request errors are left to BaseSubscriber, because this subscriber
                            // overrides onDone alone.
                            if(mView != null){
                                mView.jumpGrabFailed();
                            }else {
                                ifViewAttached(iView -> iView.jumpGrabFailed());
                            }
                        }
                    }
                }));
    }

    /**
     * 用cardType 跳转去获得真实房间Id的房间
     * @param cardType
     */
    @Override
    public void jumpGrab(int cardType) {
        Map<String, String> paramsMap ;
        // cardConfigType is added only for a positive cardType; 0 or below sends the common
        // parameters alone.
        if (cardType > 0){
            paramsMap = HttpParamsConfig.getCommParamMap("cardConfigType", String.valueOf(cardType));
        }else {
            paramsMap = HttpParamsConfig.getCommParamMap();
        }

        // compose comes after flatMap, so processLoadAndCompleteAndThread applies to the whole
        // chain, covering both the jump lookup and the room-info request.
        addSubscribe(mApi.grabRoomJump(paramsMap)
                .flatMap(httpParamsResultBean -> {
                    // The jump reply carries the picked room id in data. For example, data 1025
                    // leads to a roomInfo request with roomId=1025 and gameType=3, while a failed
                    // reply or an id of 0 throws.
                    if (httpParamsResultBean.success){
                        if (httpParamsResultBean.data == 0){
                            throw new IllegalStateException("no room");
                        }
                        Map<String, String> map = new LinkedHashMap<String,String>();
                        map.put("roomId", String.valueOf(httpParamsResultBean.data));
                        map.put("gameType", String.valueOf(3));
                        Map<String, String> roomParamsMap = ApiConfig.getParamMap(mApplication, map);
                        return mApi.roomInfo(roomParamsMap);
                    }else {
                        throw new IllegalStateException("jump failed");
                    }
                })
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String body) {
                        // Parsed the same way as in jumpGrabWithRoomId, so an empty body or one
                        // without data becomes jumpGrabFailed.
                        RoomDetailEntity entity = new Gson().fromJson(body, RoomDetailEntity.class);
                        if (entity != null && entity.data != null){
                            CommUtils.initVideoConfig(entity.data.videoConfig);
                            if(mView != null){
                                mView.jumpGrabSuccess(entity.data);
                            }else {
                                ifViewAttached(iView -> iView.jumpGrabSuccess(entity.data));
                            }
                        }else if(mView != null){
                            mView.jumpGrabFailed();
                        }else {
                            ifViewAttached(iView -> iView.jumpGrabFailed());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // msg is ignored; the view is only told that the jump failed.
                        if(mView != null){
                            mView.jumpGrabFailed();
                        }else {
                            ifViewAttached(iView -> iView.jumpGrabFailed());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No room or a refused jump, thrown by the flatMap above, is a failure.
                        if (e instanceof IllegalStateException) {
                            onFailed("");
                        } else {
                            // Any other error keeps BaseSubscriber's default handling.
                            super.onError(e);
                        }
                    }
                }));
    }

}
