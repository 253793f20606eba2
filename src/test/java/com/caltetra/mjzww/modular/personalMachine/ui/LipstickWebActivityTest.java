/*
 * Covers the lipstick game page. openLipstickRoom logs in, opens the home's lipstick tab, taps the
 * room and builds the WebActivity it starts, keeping that activity's WebView and the account. The
 * tests then call the page's JsBridge handlers through the interface the WebView registered as
 * AndroidJsBridge. They read the reply the app evaluates back into the page and match it by
 * callback id.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import standin.HostRunner;
import standin.StandIns;

/** Job 13: the lipstick H5 game, opened from the home's lipstick tab in WebActivity; the page asks the app through its JsBridge handlers. */
@RunWith(HostRunner.class)
public class LipstickWebActivityTest {
    private WebActivity page;
    private WebView web;
    private standin.ApiStandIn.Account account;

    /** From the start (which loads the page address from the server) to a tap on a room of the home's lipstick tab. */
    private void openLipstickRoom() throws Exception {
        account = UserSteps.logInAndStart();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab at index 2 is expected to list the "Lipstick Red" room awaited next.
        UserSteps.tapGameTab(home, 2);
        assertTrue(UserSteps.waitFor(home, "Lipstick Red"));
        Screens.tapRow(UserSteps.gamePage(home), "Lipstick Red");
        // The intent started by the tap, found within an allowance of 5, is used to build the
        // WebActivity directly.
        page = Robolectric.buildActivity(WebActivity.class, UserSteps.nextStarted(5)).setup().get();
        web = page.findViewById(R.id.webview);
    }

    @Test
    public void theRoomOpensTheServersLipstickPage() throws Exception {
        openLipstickRoom();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.API.baseUrl() + "h5/lipstick/"));
        // The page served at that address names the getLipstickBean handler that the tests call.
        assertTrue(String.valueOf(Host.pageAt(url)).contains("getLipstickBean"));
    }

    /** The page calls an app handler as its script would (through the bridge's JavaScript interface). */
    private void pageCalls(String handler, String callbackId) throws Exception {
        BridgeWebView.JsReceiver bridge = (BridgeWebView.JsReceiver) shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        // Passes null as data, since these handlers need only their name and a callback id.
        bridge.send(handler, null, callbackId);
    }

    private String replyTo(String callbackId) {
        // Waits up to 10 for an evaluated script that carries the callback id, then checks that it
        // is the reply for that id in the bridge's JSON form.
        Host.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId), 10);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"responseId\":\"" + callbackId + "\""));
        return js;
    }

    @Test
    public void thePageGetsTheRoomAndTheServersBalance() throws Exception {
        openLipstickRoom();
        pageCalls("getLipstickBean", "js_1");
        assertTrue(replyTo("js_1").contains("Lipstick Red"));
        pageCalls("getUserBalance", "js_2");
        // The balance comes back as a string equal to the account's amount.
        assertTrue(replyTo("js_2").contains("\"responseData\":\"" + account.amount + "\""));
    }

    @Test
    public void thePagesRechargeOpensRechargeAndItsBackClosesTheGameWithOk() throws Exception {
        openLipstickRoom();
        // Passes an empty callback id, since no reply is awaited here, only the activity that gets
        // started.
        pageCalls("rechargeHandler", "");
        assertEquals(RechargeActivity.class.getName(), UserSteps.nextStarted(5).getComponent().getClassName());
        pageCalls("js_native_back", "");
        assertTrue(Host.runUntil(page::isFinishing, 5));
        // The back handler must finish the game with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
