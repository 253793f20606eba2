/*
 * Keeps the NIM SDK login in step with account and token values held in UserPreferences and
 * NimCache. userNimCreate asks the app server for NIM credentials, decrypts both with
 * AESUtils.decryptNim and passes them to doLogin. doLogin logs in only when no account is stored,
 * and it saves the account and token only on a successful callback. loginOut overwrites the stored
 * values with empty strings and then logs out of the SDK, so a later doLogin can log in again.
 */
package com.caltetra.mjzww.nim.hepler;

import android.content.Context;

import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.AESUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.nim.entity.NimChatBeginBean;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.caltetra.mjzww.nim.utils.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.TreeMap;

import okhttp3.ResponseBody;

public class NimLoginHelper {

    private static final String TAG = "NimLoginHelper";



    public static void doLogin(String account ,String token) {
        // If an account is already stored, the whole call does nothing, even when different
        // credentials are passed in.
        if (StringUtil.isEmpty(UserPreferences.getUserAccount())) {
            // 登录
            LoginInfo loginInfo = new LoginInfo(account, token);
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // A null result on success stores nothing, so the next doLogin call
                            // tries again.
                            if (param != null) {
                                Log.v(TAG, "doLogin===onSuccess==loginInfo====" + param);
                                UserPreferences.setUserAccount(param.getAccount());
                                UserPreferences.setUserToken(param.getToken());

                                NimCache.setAccount(param.getAccount());
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // Failures and exceptions are only logged and nothing is stored, so
                            // the guard stays open for a retry.
                            Log.v(TAG, "doLogin===onFailed======" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Log.v(TAG, "doLogin===onException======" + exception.getMessage());

                        }
                    };

            // Login is asynchronous: doLogin returns before the callback stores anything, so
            // callers cannot read the account straight after calling it.
            NIMClient.getService(AuthService.class).login(loginInfo)
                    .setCallback(callback);
        }

    }

    public static void loginOut() {
        // Clears local state before the SDK logout call so the doLogin guard no longer sees an
        // account.
        UserPreferences.setUserAccount("");
        UserPreferences.setUserToken("");
        NimCache.setAccount("");

        NIMClient.getService(AuthService.class).logout();
    }
    /*用户注册到网易云通信*/
    public static void userNimCreate(Context mContext) {
        TreeMap<String, String> mainParams = ApiConfig.getCommParamMap(mContext);
        // Adds the auth parameters to the common parameter map before the request is sent.
        mainParams = ApiConfig.setCommParamAuth(mainParams);
        HttpFactory.getHttpApi().userFriendClick(mainParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String json) {
                        CommonResponse<NimChatBeginBean> response =
                                CommonResponse.fromJson(json, NimChatBeginBean.class);
                        NimChatBeginBean result = response.getData();
                        if (result != null) {
                            String userAccId = result.getUserAccid();
                            String userToken = result.getUserToken();

                            // The server returns the account and token encrypted, and both are
                            // decrypted before use.
                            userAccId = AESUtils.decryptNim(userAccId);

                            userToken = AESUtils.decryptNim(userToken);

                            Log.v(TAG, "userNimCreate=====" + userAccId);

                            //登录云信
                            if (!StringUtil.isEmpty(userAccId)) {
                                doLogin(userAccId,userToken);
                            }
                        }
                    }
                });
    }
}
