/*
 * Builds the arcade room-jump request from the caller's filters, sends it through
 * mApi.jumpArcadeRoom, and reports the chosen room or a failure back to IArcadeJumpView. Optional
 * filters are left out of the map instead of being sent empty. On success the room's video config
 * is applied before the view sees the data.
 */
package caltetra.com.coinparty.modular.utils.guide;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class ArcadeJumpPresenter extends WrapMvpBasePresenter<ArcadeJumpContract.IArcadeJumpView> implements ArcadeJumpContract.IArcadeJump {

    @Override
    public void jumpArcade(int gameType, int roomLevel, String roomId, int cardType, String roomPriceMin, String roomPriceMax) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gameType", String.valueOf(gameType));
        // A given roomId wins, and rmLevel is then never sent. Without a roomId, rmLevel is sent
        // only for game types 9 and 6: gameType 6, an empty roomId and roomLevel 2 give
        // gameType=6, rmLevel=2.
        if (!TextUtils.isEmpty(roomId)){
            map.put("roomId", roomId);
        }else {
            if (roomLevel != -1){
                if (gameType == 9 || gameType == 6) {
                    map.put("rmLevel", String.valueOf(roomLevel));
                }
            }
        }
        if (cardType > 0){
            map.put("cardConfigType", String.valueOf(cardType));
        }
        // Whether the price range is sent depends on roomPriceMin alone; roomPriceMax is copied as
        // given whenever a minimum is present.
        if (!TextUtils.isEmpty(roomPriceMin)){
            map.put("roomPriceMin", roomPriceMin);
            map.put("roomPriceMax", roomPriceMax);
        }

        Map<String, String> paramsMap = ApiConfig.getParamMap(GameAppUtils.getInstance(), map);
        addSubscribe(mApi.jumpArcadeRoom(paramsMap)
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscribe<RoomListEntity.DataBean>() {
                    @Override
                    protected boolean toastError() {
                        // Returning false turns off the base subscriber's error toast, because
                        // onFailed below shows room_not_found itself.
                        return false;
                    }
                    @Override
                    public void onSucceeded(RoomListEntity.DataBean data) {
                        // The video config is applied only when data is non-null, but the view is
                        // notified with data either way.
                        if (null != data){
                            CommUtils.initVideoConfig(data.videoConfig);
                        }

                        // mView is used when it is set; otherwise ifViewAttached delivers the
                        // result only if a view is attached.
                        if (mView != null){
                            mView.jumpArcadeSuccess(data, gameType);
                        }else {
                            ifViewAttached(iView -> iView.jumpArcadeSuccess(data, gameType));
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<RoomListEntity.DataBean> datas) {
                        Toaster.toast(R.string.room_not_found);
                        if (mView != null){
                            mView.jumpArcadeFail();
                        }else {
                            ifViewAttached(iView -> iView.jumpArcadeFail());
                        }
                    }
                }));
    }
}
