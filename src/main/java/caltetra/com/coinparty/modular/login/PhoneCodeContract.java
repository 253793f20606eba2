/*
 * Contract pairing the verification-code request with the view callbacks for success, which echoes
 * the phone number, and for failure.
 */
package caltetra.com.coinparty.modular.login;

import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * 登录相关
 */

public interface PhoneCodeContract {

    interface IPhoneCode {

        // 获取绑定的手机验证码
        void getPhoneCode(String phone);
    }

    interface IPhoneCodeView extends IBaseView {

        // 获取绑定的手机验证码 成功
        void getPhoneCodeSuccess(String phone);

        // 获取绑定的手机验证码 失败
        void getPhoneCodeFailed();
    }

}
