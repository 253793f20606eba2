/*
 * Requests a verification code for a phone number and reports success or failure to the attached
 * view. The type selects bind (0) or login (1). The contract's one-argument method defaults to
 * bind, while LoginPhonePresenter calls the two-argument form with login.
 */
package caltetra.com.coinparty.modular.login;

import java.util.Map;

import caltetra.com.coinparty.common.base.BaseTSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;

/**
 * 获取登录验证码
 */

public class PhoneCodePresenter extends WrapMvpBasePresenter<PhoneCodeContract.IPhoneCodeView> implements PhoneCodeContract.IPhoneCode {

    public static final int PHONE_SEND_CODE_TYPE_BIND = 0;  // 绑定
    public static final int PHONE_SEND_CODE_TYPE_LOGIN = 1;  // 登录

    @Override
    public void getPhoneCode(String phone) {
        getPhoneCode(phone, PHONE_SEND_CODE_TYPE_BIND);
    }

    public void getPhoneCode(String phone, int type) {
        // type is sent as its decimal string, for example "1" for login; unlike phoneLogin, no
        // idfa or auth parameter is added.
        Map paramMap = ApiConfig.getCommParamMap(mApplication, new String[]{"mobileNum", phone, "type", String.valueOf(type)});
        addSubscribe(mApi.loginSendCode(paramMap)
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseTSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object bean) {
                        // On success the phone number the code was sent to is handed back to the
                        // view.
                        ifViewAttached(view -> view.getPhoneCodeSuccess(phone));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> bean) {
                        ifViewAttached(view -> view.getPhoneCodeFailed());
                    }
                }));
    }
}
