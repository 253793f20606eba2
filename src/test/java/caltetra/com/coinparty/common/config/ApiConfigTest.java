/*
 * Sends a real effectList request through HttpFactory and checks how the server treats its
 * signature. Parameters come from HttpParamsConfig.getCommParamMap when logged out, or
 * ApiConfig.getCommParamAuthMap after logIn. ask subscribes with a BaseTSubscribe that records the
 * outcome into answer. It then waits on Host.runUntil, because the request runs on the IO
 * scheduler, not on the test thread.
 */
package caltetra.com.coinparty.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeMap;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseTSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import standin.HostRunner;

/**
 * The request signing the server checks: auth = md5 of the non-empty values in key order + the key. A signed
 * request is answered; one changed after signing is refused as a failed signature, and the user is told so.
 */
@RunWith(HostRunner.class)
public class ApiConfigTest {
    /**
     * Slot 0 holds "ok" or "failed". Slot 1 holds the effect list or the failure bean. ask waits
     * for slot 0 to be set.
     */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        CpSteps.freshInstall();
    }

    @Test
    public void signedRequestIsAnsweredEvenWithEmptyValues() {
        // not logged in: token and userId are empty and stay out of the signature
        TreeMap<String, String> params = HttpParamsConfig.getCommParamMap("visibleType", "1");
        assertEquals("", params.get("token"));
        ask(params);
        assertEquals("ok", answer[0]);
        assertNotNull(answer[1]);
    }

    @Test
    public void requestChangedAfterSigningIsRefused() {
        // Logged in, so token and user id are set and are part of the signature.
        CpSteps.logIn();
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(RuntimeEnvironment.getApplication(), "visibleType", "1");
        // Changing visibleType from "1" to "0" after signing leaves auth computed over the old
        // value, so the server's check fails.
        params.put("visibleType", "0");
        ask(params);
        // "00002" is the failed-signature code, and BaseTSubscribe turns it into the
        // interface-verify toast.
        assertEquals("00002", ((HttpParamsResultBean<?>) answer[1]).errorCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_sever_interface_verify_error), CpSteps.lastToast());
    }

    private void ask(TreeMap<String, String> params) {
        HttpFactory.getHttpApi().effectList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseTSubscribe<List<UserEffectBean>>() {
                    @Override
                    public void onSucceeded(List<UserEffectBean> effects) {
                        answer[0] = "ok";
                        answer[1] = effects;
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<List<UserEffectBean>> bean) {
                        answer[0] = "failed";
                        answer[1] = bean;
                    }
                });
        // Fails the test if no answer arrives within 10 seconds, instead of going on with empty
        // slots.
        assertTrue(Host.runUntil(() -> answer[0] != null, 10));
    }
}
