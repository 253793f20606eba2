/*
 * Requests the charter-card details for one VIP level and hands them to the fragment.
 * pushPopupDetail adds the level to the common authenticated parameter map, sends the request
 * through the shared API with IO scheduling, and registers the subscription with addSubscribe.
 * When the reply arrives, onDone parses the body into a PushCardLimitBean.
 */
package caltetra.com.coinparty.modular.user.vip;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.TreeMap;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.modular.user.bean.PushCardLimitBean;

import okhttp3.ResponseBody;

public class VipPrivilegePresenter extends WrapMvpBasePresenter<VipPrivilegeContract.VipPrivilegeView> implements VipPrivilegeContract.IVipPrivilege{
    @Override
    public void pushPopupDetail(final int level) {
        TreeMap<String,String> params = ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(),new String[]{"level",String.valueOf(level)});
        addSubscribe(mApi.pushPopupDetail(params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

            @Override
            protected void onDone(String res) {
                CommonResponse<PushCardLimitBean> commonResponse = CommonResponse.fromJson(res,PushCardLimitBean.class);
                final PushCardLimitBean cardLimitBean = commonResponse.getData();
                // A reply without data is dropped, and so is one that arrives after the view
                // detaches; the fragment then keeps its locally computed charter text.
                if (cardLimitBean!=null) {
                    ifViewAttached(new MvpBasePresenter.ViewAction<VipPrivilegeContract.VipPrivilegeView>() {
                        @Override
                        public void run(@NonNull VipPrivilegeContract.VipPrivilegeView view) {
                            view.pushPopupDetailSuc(cardLimitBean);
                        }
                    });

                }
            }
        }));
    }


}
