/*
 * Turns each emitted value into a string body and routes it by the envelope's success flag: a
 * successful body goes to onDone, and any other body goes to onFailed followed by a server-error
 * toast. onStart shows a toast when the device is offline, but the request still runs. Error codes
 * for a missing user or token start an app-wide logout. The static sInLogout flag lets that logout
 * start once across all subscribers. Transport errors bypass the envelope entirely and reach
 * onError.
 */
package com.caltetra.mjzww.common.Api;

import android.text.TextUtils;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NetUtils;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * Reads the body of the envelope {success, errorCode, errorInfo, data}: on success the whole body
 * goes to onDone, otherwise to onFailed, with a toast for the error code.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseSubscriber";

    // 服务器繁忙，请稍后重试
    private static final String SERVER_BUSY = "00001";
    // 非法请求（数字签名校验失败）
    private static final String INTERFACE_VERFICATION_FAILED = "00002";
    // 请求无效（参数错误）
    private static final String INVALIED_PARAMS = "00003";
    // 频繁请求
    private static final String FREQUENTLY_ACCESSED = "00004";
    //用户不存在
    private static final String USER_IS_EMPTY = "00006";
    /**
     * Handled exactly like USER_IS_EMPTY in toastFailed: re-login toast and logout.
     */
    private static final String USER_IS_EMPTY_NEW = "10006";
    private static final String TOKEN_EMPLETY = "00008";
    private static final String TOKEN_OVERDUE = "00009";

    /**
     * Set under the class lock in logout so that several requests failing at once start only one
     * logout. This class never clears it, so later token errors here still toast but do not log
     * out again.
     */
    public static boolean sInLogout = false;

    public BaseSubscriber() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only warns; the subscription goes on and any network failure arrives later in onError.
        if (!NetUtils.isConnected(ApplicationEntrance.getInstance())) {
            Toaster.toast(R.string.common_net_cut);
        }
    }

    @Override
    public void onNext(T t) {
        String response = readBody(t);
        // An unreadable or null body reaches onFailed as "" and never triggers a toast or logout.
        if (response == null) {
            onFailed("");
            return;
        }
        boolean success = false;
        String errorCode = "";
        String errorInfo = "";
        // If parsing fails, success stays false, so the body goes to onFailed. errorCode and
        // errorInfo stay "", which lands in the default branch with nothing to show, so no toast
        // appears.
        try {
            JSONObject jsonObject = new JSONObject(response);
            success = jsonObject.optBoolean("success");
            errorCode = jsonObject.optString("errorCode");
            errorInfo = jsonObject.optString("errorInfo");
        } catch (Exception e) {
            Log.e(TAG, "parse response failed: " + e);
        }
        if (success) {
            onDone(response);
        } else {
            // onFailed runs before any toast or logout, so subclass handling sees the body first.
            onFailed(response);
            if (showNormalFailedToast()) {
                toastFailed(errorCode, errorInfo);
            }
        }
    }

    /**
     * ResponseBody.string() consumes the stream, so a body can be read only once. Any other type
     * falls back to toString().
     */
    protected String readBody(T t) {
        if (t == null) {
            return null;
        }
        if (t instanceof ResponseBody) {
            try {
                return ((ResponseBody) t).string();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return t.toString();
    }

    private void toastFailed(String errorCode, String errorInfo) {
        // A failure whose errorInfo says the app is already the latest version gets neither a
        // toast nor a logout.
        if (errorInfo != null && errorInfo.contains("已经是最新版本")) {
            return;
        }
        // errorCode is never null here: it starts as "" and optString returns "" for a missing
        // key. This matters because switching on a null String throws.
        switch (errorCode) {
            case SERVER_BUSY:
                Toaster.toast(R.string.common_sever_busy);
                break;
            case INTERFACE_VERFICATION_FAILED:
                Toaster.toast(R.string.common_sever_interface_verify_error);
                break;
            case INVALIED_PARAMS:
                Toaster.toast(R.string.common_sever_failed_params);
                break;
            case USER_IS_EMPTY:
            case USER_IS_EMPTY_NEW:
            case TOKEN_EMPLETY:
                Toaster.toast(R.string.login_plz_re_login);
                logout();
                break;
            case TOKEN_OVERDUE:
                Toaster.toast(R.string.login_token_time_out_retry);
                logout();
                break;
            // Rate-limit errors share the default path: the server's own errorInfo is shown, or
            // nothing if it is empty.
            case FREQUENTLY_ACCESSED:
            default:
                if (!TextUtils.isEmpty(errorInfo)) {
                    Toaster.toast(errorInfo);
                }
        }
    }

    private void logout() {
        // Only the check-and-set is locked; UserUtils.logout itself runs outside the lock.
        synchronized (BaseSubscriber.class) {
            if (sInLogout) {
                return;
            }
            sInLogout = true;
        }
        UserUtils.logout(ApplicationEntrance.getInstance());
    }

    /**
     * 失败时是否弹出服务器的错误提示
     */
    public boolean showNormalFailedToast() {
        // Returning false skips toastFailed as a whole, including the logout on user or token
        // error codes.
        return true;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e(TAG, "onError: " + e);
        Toaster.toast(R.string.common_sever_busy);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * success为true时的整个返回内容
     */
    protected abstract void onDone(String response);

    /**
     * success为false时的整个返回内容
     */
    public void onFailed(String response) {
    }
}
