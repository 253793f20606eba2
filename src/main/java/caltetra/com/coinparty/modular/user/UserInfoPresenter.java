/*
 * Runs the user center requests against the shared mApi service and hands results to the attached
 * view. Each method builds a parameter map, composes a scheduler transformer, subscribes and
 * registers the subscription through addSubscribe. Results reach the view only through
 * ifViewAttached, so a response that arrives after the view detaches is dropped. userUpdateEffect
 * and effectList compose processLoadAndCompleteAndThread(true), while queryUserCenter and
 * userPacketConfig use SchedulersCompat.applyIoSchedulers. Only queryUserCenter parses the raw
 * JSON itself with mGson.
 */
package caltetra.com.coinparty.modular.user;

import java.util.List;

import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.modular.user.bean.RedPacketConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.utils.GameAppUtils;

import okhttp3.ResponseBody;

import rx.Observable;

public class UserInfoPresenter extends WrapMvpBasePresenter<UserCenterContract.UserCenterView> implements UserCenterContract.IUserCenter {

    @Override
    public void queryUserCenter() {
        addSubscribe(mApi.getUserCenter(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // Parses the whole body as UserCenterInfoEntity but forwards only its data
                        // field.
                        ifViewAttached(view -> view.fillUserCenterSuccess(mGson.fromJson(json, UserCenterInfoEntity.class).data));
                    }

                    // Both failure paths defer to BaseSubscriber's default handling and send no
                    // view callback.
                    @Override
                    public void onFailed(String message) {
                        super.onFailed(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void userUpdateEffect(String effectRoom, String effectContact,String effectPortrait, int effectType , UserEffectBean effect) {
        // A null effect returns at once, with no request and no callback.
        if(effect == null){
            return;
        }
        Observable observable;
        // effectType 0 is the portrait case: it sends the effect URL as portrait, or an empty
        // string when the URL is null. Other types send no portrait URL. The second argument
        // always goes under the key effectLevelPortrait.
        if(effectType == 0){
            //头像
            String portrait = ConvertUtil.NVL(effect.getEffectUrl(), "");
            // When effectPortrait is "0", the effectPortrait key is left out of the request
            // entirely.
            if("0".equals(effectPortrait)){
                observable = mApi.userUpdateEffect(HttpParamsConfig.getCommParamMap("effectLevelRoom", effectRoom, "effectLevelPortrait", effectContact, "effectType", String.valueOf(effectType), "portrait", portrait));
            }else{
                observable = mApi.userUpdateEffect(HttpParamsConfig.getCommParamMap("effectLevelRoom", effectRoom, "effectLevelPortrait", effectContact, "effectType", String.valueOf(effectType), "portrait", portrait, "effectPortrait", effectPortrait));
            }
        }else{
            observable = mApi.userUpdateEffect(HttpParamsConfig.getCommParamMap("effectLevelRoom", effectRoom, "effectLevelPortrait", effectContact, "effectPortrait", effectPortrait, "effectType", String.valueOf(effectType)));
        }
        addSubscribe(observable.compose(processLoadAndCompleteAndThread(true)).subscribe(new BaseSubscribe<Object>() {
            @Override
            public void onSucceeded(Object data) {
                // The echoed value depends on type: 1 reads effectContact, 2 reads effectRoom, and
                // any other type, including 0, reads effectPortrait. For example, type 2 with
                // effectRoom "3" reports 3 to the view.
                int value;
                if(effectType == 1){
                    value = NumberUtils.getIntValue(effectContact);
                }else if(effectType == 2){
                    value = NumberUtils.getIntValue(effectRoom);
                }else{
                    value = NumberUtils.getIntValue(effectPortrait);
                }
                ifViewAttached(view -> view.userUpdateEffectSuc(effectType, value));
            }

            @Override
            public void onFailed(HttpParamsResultBean<Object> resultBean) {

            }
        }));
    }

    @Override
    public void userPacketConfig() {
        // Uses the authenticated common parameter map; only a success reaches the view, and a
        // failure sends nothing.
        addSubscribe(mApi.userPacketConfig(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance())).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscribe<RedPacketConfigBean>() {
                    @Override
                    public void onFailed(HttpParamsResultBean<RedPacketConfigBean> resultBean) {
                    }

                    @Override
                    public void onSucceeded(RedPacketConfigBean data) {
                        ifViewAttached(view -> view.userPacketConfigSuc(data));
                    }
                }));
    }

    @Override
    public void codeExchangeGift(String code) {
    }

    @Override
    public void effectList(int visableType) {

        // The visibility type is sent as the string value of the visibleType parameter.
        addSubscribe(mApi.effectList(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(), new String[]{"visibleType", String.valueOf(visableType)}))
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscribe<List<UserEffectBean>>() {
                    @Override
                    public void onSucceeded(List<UserEffectBean> resultBean) {
                        ifViewAttached(view -> view.effectListSuc(resultBean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<List<UserEffectBean>> resultBean) {
                        // Failure is reported through the success callback with null, which the
                        // view must treat as an error.
                        ifViewAttached(view -> view.effectListSuc(null));
                    }
                }));
    }
}
