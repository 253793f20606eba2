/*
 * An RxJava Subscriber for responses wrapped in HttpParamsResultBean. onStart checks connectivity,
 * and onNext sends successes to onSucceeded with the payload and failures to onFailed with the
 * whole bean. After that, the server error code is turned into a toast, and the missing-user and
 * token codes also start a logout that runs at most once. Transport errors show a generic busy
 * toast and call onFailed(null). Subclasses implement the two callbacks and can override
 * toastFrequentlyAccessed and toastError to silence toasts.
 */
package caltetra.com.coinparty.common.base;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import com.caltetra.mjzww.common.utils.NetUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import rx.Subscriber;

public abstract class BaseTSubscribe<T> extends Subscriber<HttpParamsResultBean<T>> {

    public static final String ERROR_CODE_ROOM_NOT_EXIT = "80010";
    // 502: 网关异常
    // 503: 服务不可用
    // 404: 网址错误
    // 403: 禁止访问
    // 408: 请求超时
    // 500: 服务器内部错误
    // 401: 未授权错误

    /**
     * 网关异常
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务器不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网址错误
     */
    private static final int NOT_FOUND = 404;
    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;
    /**
     * 未授权错误
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 服务器内部错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;
    // 服务器繁忙，请稍后重试
    private static final String SERVER_BUSY = "00001";
    // 非法请求（数字签名校验失败）
    private static final String INTERFACE_VERFICATION_FAILED = "00002";
    // 请求无效（参数错误）
    private static final String INVALIED_PARAMS = "00003";
    /**
     * 频繁请求
     */
    private static final String FREQUENTLY_ACCESSED = "00004";
    //用户不存在
    private static final String USER_IS_EMPTY = "00006";
    /**
     * Together with USER_IS_EMPTY and TOKEN_OVERDUE, these codes lead to a logout in onNext.
     */
    private static final String USER_IS_EMPTY_NEW = "10006";
    private static final String TOKEN_EMPLETY = "00008";
    private static final String TOKEN_OVERDUE = "00009";

    public static final String HAS_ACTIVE_RECOM_CARD="50003";

    /**
     * Shared by every subscriber; once set, later session errors skip the logout, and nothing in
     * this class resets it.
     */
    public static boolean sInLogout = false;

    private Application mGameApp;

    private boolean showErrorTip = true;

    public BaseTSubscribe() {
        mGameApp = ApplicationEntrance.getInstance();
    }

    /**
     * false silences the error-code toasts in onNext only; onError toasts are controlled by
     * toastError().
     */
    public BaseTSubscribe(boolean showErrorTip) {
        this.showErrorTip = showErrorTip;
        mGameApp = ApplicationEntrance.getInstance();
    }


    @Override
    public void onStart() {
        super.onStart();

        // With no network, it toasts and calls this subscriber's onCompleted, which is empty
        // unless a subclass overrides it.
        if (!NetUtils.isConnected(mGameApp)) {
            Toaster.toast(R.string.common_net_cut);
            onCompleted();
        }

    }

    @Override
    public void onNext(@NonNull HttpParamsResultBean<T> bean) {

        if (bean.isSuccessFul()) {
            onSucceeded(bean.data);
        } else {

            // onFailed runs before any toast, whether or not showErrorTip is set.
            onFailed(bean);

            // Messages saying the app is already the latest version get no toast; errorInfo is
            // taken to be non-null on failure.
            if (bean.errorInfo.contains("已经是最新版本")) {
                return;
            }

            if (showErrorTip) {
                switch (bean.errorCode) {
                    case SERVER_BUSY:
                        Toaster.toast(R.string.common_sever_busy);
                        break;
                    case INTERFACE_VERFICATION_FAILED:
                        Toaster.toast(R.string.common_sever_interface_verify_error);
                        break;
                    case INVALIED_PARAMS:
                        Toaster.toast(R.string.common_sever_failed_params);
                        break;
                    case FREQUENTLY_ACCESSED:
                        if (toastFrequentlyAccessed()) {
                            Toaster.toast(bean.errorInfo);
                        }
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

                    default:
                        Toaster.toast(bean.errorInfo);
                }
            }

        }

    }

    /**
     * 是否提示频繁访问，有的页面允许频繁访问。
     *
     * @return
     */
    public boolean toastFrequentlyAccessed() {
        return true;
    }

    private void logout() {

        // The class lock makes the check and set of sInLogout atomic, so concurrent failures start
        // only one logout.
        synchronized (BaseTSubscribe.class) {
            if (sInLogout) {
                return;
            }
            sInLogout = true;
        }
        UserUtils.logout(mGameApp);


    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (toastError()) {
            Toaster.toast(R.string.common_sever_busy);
        }
        e.printStackTrace();
        // Subclasses must accept a null bean, which marks a transport error rather than a server
        // reply.
        onFailed(null);
    }

    protected boolean toastError() {
        return true;
    }

    public abstract void onSucceeded(T runner);

    public abstract void onFailed(HttpParamsResultBean<T> bean);

    @Override
    public void onCompleted() {

    }

}
