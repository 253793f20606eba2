/*
 * Handles phone-number login. getPhoneCode hands the verification-code request to an owned
 * PhoneCodePresenter with the login type. phoneLogin builds a signed parameter map and calls the
 * phone login API. On success it writes the returned user data, the first-login flags and the
 * analytics events, and only then notifies the view.
 */
package caltetra.com.coinparty.modular.login;

import java.util.Map;

import caltetra.com.coinparty.common.base.BaseTSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.BuglyUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * 登录相关接口 实现
 */

public class LoginPhonePresenter extends WrapMvpBasePresenter<LoginPhoneContract.ILoginPhoneView> implements LoginPhoneContract.ILoginPhone {


    /**
     * Child presenter that sends verification codes; it is created once in the constructor and
     * used by getPhoneCode.
     */
    private PhoneCodePresenter mPhoneCodePresenter;

    public LoginPhonePresenter() {
        mPhoneCodePresenter = new PhoneCodePresenter();
        // Registers the child with the base class through addRequestPresenter, so its requests
        // belong to this presenter rather than being made separately.
        addRequestPresenter(mPhoneCodePresenter);
    }

    @Override
    public void getPhoneCode(String phone) {
        // Passes type PHONE_SEND_CODE_TYPE_LOGIN (1); the child's one-argument overload would send
        // the bind type (0) instead.
        mPhoneCodePresenter.getPhoneCode(phone, PhoneCodePresenter.PHONE_SEND_CODE_TYPE_LOGIN);
    }

    @Override
    public void login(String account, String password) {

    }

    @Override
    public void loginQuick(String token, String id, String source) {

    }

    @Override
    public void phoneLogin(String phone, String code) {
        // The common parameters come from ApiConfig, with the mobile number and the code given as
        // alternating key/value strings; the device id is then added as idfa.
        Map paramMap = ApiConfig.getCommParamMap(mApplication, new String[]{"mobileNum", phone, "code", code});
        paramMap.put("idfa", UserAgentUtils.getUniqueId(mApplication));
        // auth is computed from the map as it stands, including idfa but before auth itself is
        // put; any parameter put after this line is not part of that input.
        String auth = ApiConfig.getAuth(mApplication, paramMap);
        paramMap.put("auth", auth);

        addSubscribe(mApi.phoneLogin(paramMap)
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseTSubscribe<LoginEntity.DataBean>() {
                    @Override
                    public void onSucceeded(LoginEntity.DataBean bean) {
                        // Sets the Bugly user id from the returned uid before any local state is
                        // written.
                        BuglyUtils.setUserID(bean.uid);

                        UserUtils.saveUserInfo(mApplication, bean);
                        UserUtils.setLogin(mApplication, true);
                        UserUtils.setFirstLoginAmount(mApplication, bean.amount);

                        // Only isNew equal to 1 marks a new account; 0 or any other value counts
                        // as a returning user. The same flag drives the reward dialog,
                        // message-center notice and push-coin guide.
                        boolean isFirstLogin = bean.isNew == 1;
                        UserUtils.setFirstLogin(mApplication, isFirstLogin);
                        UserUtils.setNewRewardDlg(mApplication, isFirstLogin);
                        //如果是新用户，则显示点亮通知
                        UserUtils.setMsgCenterNotice(mApplication, isFirstLogin);
                        UserUtils.setPushCoinGuideShow(mApplication, isFirstLogin);
                        // New users only: this key has the user id appended, while the next key is
                        // shared by all accounts on the device.
                        if (bean.isNew == 1) {
                            // 新用户开启push默认
                            SPUtil.setBoolean(mApplication, UserUtils.getKeyAppendUserID("SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE"), true);
                        }
                        // 用户曾经登录过的标识
                        SPUtil.setBoolean(mApplication, "SP_USER_HAS_LOGIN_BEFORE", true);

                        // Analytics counts new accounts as __register and all others as __login.
                        if (bean.isNew == 1) {
                            UMStatisticsHelper.onEvent(mApplication, "__register");
                        } else {
                            UMStatisticsHelper.onEvent(mApplication, "__login");
                        }

                        // The view is notified last, after all local state above is written;
                        // ifViewAttached skips the call if no view is attached.
                        ifViewAttached(view -> view.phoneLoginSuccess(bean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<LoginEntity.DataBean> bean) {
                        // The failure result bean is not passed on; the view only learns that
                        // login failed.
                        ifViewAttached(view -> view.phoneLoginFailed());
                    }
                }));

    }
}
