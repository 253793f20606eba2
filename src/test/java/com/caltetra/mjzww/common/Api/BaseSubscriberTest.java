/*
 * Tests that send request observables through BaseSubscriber, either real calls signed by
 * ApiConfig or canned failure envelopes, and record what comes back. onDone stores its text in
 * answer[0] and onFailed stores its text in answer[1]. send waits until one of the two slots is
 * filled. The tests then check the toast shown and whether the user is still logged in. setUp logs
 * a user in before each test and clears the static logout flag.
 */
package com.caltetra.mjzww.common.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;
import standin.HostRunner;

/** The signing rule (ApiConfig) as the server checks it, and BaseSubscriber's handling of the envelope's error codes. */
@RunWith(HostRunner.class)
public class BaseSubscriberTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds the onDone text and slot 1 the onFailed text; a test must clear the slots
     * itself before a second send.
     */
    private final String[] answer = new String[2];

    @Before
    public void setUp() {
        UserSteps.logIn();
        // The flag is static, so it is reset before each test rather than inherited from an
        // earlier test's logout.
        BaseSubscriber.sInLogout = false;
    }

    private void send(Observable<ResponseBody> call) {
        call.compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                answer[0] = response;
            }

            @Override
            public void onFailed(String response) {
                answer[1] = response;
            }
        });
        // The result of runUntil is ignored, so a timeout leaves both slots null and the later
        // assertions report it.
        Host.runUntil(() -> answer[0] != null || answer[1] != null, 10);
    }

    /**
     * The error info is spliced into the JSON without escaping, so it must not contain a quote or
     * a backslash.
     */
    private static Observable<ResponseBody> envelope(String errorCode, String errorInfo) {
        return Observable.just(ResponseBody.create(MediaType.parse("application/json"),
                "{\"success\":false,\"errorCode\":\"" + errorCode + "\",\"errorInfo\":\"" + errorInfo + "\",\"data\":null}"));
    }

    @Test
    public void signedParametersInAnyOrderWithEmptyValuesPassTheServersCheck() {
        // A LinkedHashMap keeps insertion order, so "a" arrives last even though it sorts first,
        // and "remark" is empty; signing has to cope with both for the server to accept the call.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(app));
        params.put("remark", "");
        params.put("a", "first in key order");
        send(HttpFactory.getHttpApi().getUserInfo(ApiConfig.getParamMap(app, params)));
        // The failure text doubles as the assertion message, so a refusal shows the server's
        // reply.
        assertNull(answer[1], answer[1]);
        // Keys and values alternate in the arguments: roomId is "101" and zz is empty.
        TreeMap<String, String> comm = ApiConfig.getCommParamAuthMap(app, "roomId", "101", "zz", "");
        // Cleared so that send waits for the second reply instead of returning at once on the
        // first.
        answer[0] = null;
        send(HttpFactory.getHttpApi().userBalance(comm));
        assertNull(answer[1], answer[1]);
    }

    @Test
    public void aValueChangedAfterSigningIsRefusedAndTheUserIsTold() {
        TreeMap<String, String> comm = ApiConfig.getCommParamAuthMap(app, "roomId", "101");
        // The map is changed after it has been signed, so the server sees roomId 102 under a
        // signature made for 101.
        comm.put("roomId", "102");
        send(HttpFactory.getHttpApi().userBalance(comm));
        assertTrue(answer[1], answer[1].contains("\"00002\""));
        // Runs the main looper for about a second so the toast that was posted is shown before it
        // is read.
        Host.runUntil(() -> false, 1);
        assertEquals(app.getString(R.string.common_sever_interface_verify_error), UserSteps.lastToast());
        assertTrue(UserUtils.hasLogin(app));
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() {
        send(envelope("00009", "token expired"));
        Host.runUntil(() -> false, 1);
        assertEquals(app.getString(R.string.login_token_time_out_retry), UserSteps.lastToast());
        assertFalse(UserUtils.hasLogin(app));
    }

    @Test
    public void aMissingUserLogsOutWithTheReLoginTip() {
        send(envelope("00006", "no user"));
        Host.runUntil(() -> false, 1);
        assertEquals(app.getString(R.string.login_plz_re_login), UserSteps.lastToast());
        assertFalse(UserUtils.hasLogin(app));
    }

    @Test
    public void otherCodesShowTheServersTextAndKeepTheLoginButNotForTheLatestVersion() {
        send(envelope("80010", "Room closed"));
        Host.runUntil(() -> false, 1);
        assertEquals("Room closed", UserSteps.lastToast());
        assertTrue(UserUtils.hasLogin(app));
        // After the second send, "Room closed" is still the last toast, which shows that no toast
        // was made for the 00004 envelope.
        answer[1] = null;
        send(envelope("00004", "已经是最新版本"));
        Host.runUntil(() -> false, 1);
        assertEquals("Room closed", UserSteps.lastToast());
    }
}
