/*
 * Calls a BaseTSubscribe's onNext and onError directly, without any request. Each test checks what
 * the user sees in the last toast and what reaches onFailed. A server error code is sent as a
 * response bean with success false. "00009" also logs the user out, while a transport error
 * reaches onFailed with no bean.
 */
package caltetra.com.coinparty.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.HostRunner;

/** How every coinparty request treats the server's error codes and transport errors. */
@RunWith(HostRunner.class)
public class BaseTSubscribeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts as a non-null marker, so assertNull can tell onFailed(null) apart from onFailed never
     * being called.
     */
    private final Object[] failed = {"not called"};
    private final BaseTSubscribe<String> subscriber = new BaseTSubscribe<String>() {
        @Override
        public void onSucceeded(String data) {
        }

        @Override
        public void onFailed(HttpParamsResultBean<String> bean) {
            failed[0] = bean;
        }
    };

    @Before
    public void setUp() {
        // Clears the stored settings and the logout flag, so an earlier test's login or logout
        // does not carry over.
        CpSteps.freshInstall();
    }

    @Test
    public void expiredTokenLogsTheUserOut() {
        // Logs in first, so a user id is stored and the expiry has something to clear.
        CpSteps.logIn();
        HttpParamsResultBean<String> bean = failure("00009", "token expired");
        subscriber.onNext(bean);
        assertSame(bean, failed[0]);
        assertEquals(app.getString(R.string.login_token_time_out_retry), CpSteps.lastToast());
        // After "00009" the stored user id reads as empty, which means the user is logged out.
        assertEquals("", UserUtils.getUserId(app));
    }

    @Test
    public void otherCodesShowTheServersTextUnlessAlreadyLatest() {
        subscriber.onNext(failure("70001", "Room is full"));
        assertEquals("Room is full", CpSteps.lastToast());
        // This text is not toasted, so the earlier "Room is full" toast is still the latest.
        subscriber.onNext(failure("70002", "已经是最新版本"));
        assertEquals("Room is full", CpSteps.lastToast());
    }

    @Test
    public void transportErrorSaysBusyAndFailsWithoutAnswer() {
        subscriber.onError(new java.io.IOException("connection refused"));
        assertEquals(app.getString(R.string.common_sever_busy), CpSteps.lastToast());
        assertNull(failed[0]);
    }

    /**
     * Builds a response the way the server reports a failure: success false, with a code and its
     * text.
     */
    private static HttpParamsResultBean<String> failure(String code, String info) {
        HttpParamsResultBean<String> bean = new HttpParamsResultBean<>();
        bean.success = false;
        bean.errorCode = code;
        bean.errorInfo = info;
        return bean;
    }
}
