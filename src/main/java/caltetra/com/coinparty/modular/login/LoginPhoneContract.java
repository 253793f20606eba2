/*
 * Declares the phone login contract: the presenter side offers password, quick-token and
 * phone-code logins on top of the code-sending calls, and the view hears success or failure for
 * each.
 */
package caltetra.com.coinparty.modular.login;

import caltetra.com.coinparty.bean.LoginUserInfoBean;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;

/**
 * 手机号登录相关
 */

public interface LoginPhoneContract {

    interface ILoginPhone extends PhoneCodeContract.IPhoneCode {

        void login(String account, String password);

        void loginQuick(String token, String id, String source);

        // 手机号验证码登录
        void phoneLogin(String phone, String code);
    }

    /**
     * The code-sending callbacks come from PhoneCodePresenter, which shares this view.
     */
    interface ILoginPhoneView extends PhoneCodeContract.IPhoneCodeView {

        void loginSuccess(LoginUserInfoBean loginUserInfoBean);

        /**
         * The view gets the whole result bean, not just a flag, so it can read the server's
         * failure details.
         */
        void loginFailed(HttpParamsResultBean<LoginUserInfoBean> resultBean);

        void phoneLoginSuccess(LoginEntity.DataBean data);

        void phoneLoginFailed();
    }

}
