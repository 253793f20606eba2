/*
 * Loads the recharge amounts list and passes it to the attached view. getRechargeParams is static
 * so room dialogs can build the same request without a presenter instance. rechargeList sends the
 * request and parses the reply with Gson. It calls rechargeListSuccess only when the reply holds
 * data.
 */
package caltetra.com.coinparty.modular.recharge;

import java.util.Map;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import okhttp3.ResponseBody;

/**
 * Recharge amounts (api/recharge/amounts) of the recharge screen and of the rooms' recharge
 * dialogs.
 */
public class RechargePresenter extends WrapMvpBasePresenter<RechargePresenter.IRechargeView> {

    /**
     * Only a successful list with data reaches the view through this callback.
     */
    public interface IRechargeView extends IBaseView {
        void rechargeListSuccess(RechargeTypeListEntity.DataBean dataBean);
    }

    /**
     * Parameters of the amounts request; rechargeType tells the server where the list is shown
     * (0 recharge screen, 1 room or game dialog).
     */
    public static Map<String, String> getRechargeParams(int rechargeType) {
        // Uses the application instance as the context, so the parameters can be built without any
        // screen.
        return ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), "rechargeType", String.valueOf(rechargeType));
    }

    public void rechargeList(int rechargeType) {
        addSubscribe(mApi.rechargeMoneyList(getRechargeParams(rechargeType))
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // The whole reply is parsed into RechargeTypeListEntity; the view receives
                        // only its data part.
                        RechargeTypeListEntity entity = mGson.fromJson(data, RechargeTypeListEntity.class);
                        // When the entity or its data is missing, the view is not called and keeps
                        // showing its last list.
                        if (entity != null && entity.data != null) {
                            ifViewAttached(view -> view.rechargeListSuccess(entity.data));
                        }
                    }
                }));
    }
}
