/*
 * Checks WebActivity's bridge handlers and the user centre's invitation page under Robolectric.
 * open() logs in and opens WebActivity with a title and an address, keeping its WebView. Most
 * tests call a handler through the AndroidJsBridge interface, as a page's callHandler would, and
 * then read either the last evaluated script or the next started intent. The invitation test
 * starts over from the home instead and follows its invitation entry into a WebActivity.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;

import org.junit.Before;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Job 44: in-app web pages (the invitation page from the user centre) and the JsBridge handlers their pages call (as a page does, through the bridge). */
@RunWith(HostRunner.class)
public class WebActivityBridgeTest {
    private ApiStandIn.Account me;
    private WebView web;

    @Before
    public void open() {
        me = UserSteps.logIn();
        // The page must show the title extra, as the assertion below checks.
        Intent intent = new Intent().putExtra("title", "Lucky draw").putExtra("url", "http://127.0.0.1:9/none.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = page.findViewById(R.id.webview);
        assertTrue(UserSteps.shows(page, "Lucky draw"));
    }

    /** What a page's WebViewJavascriptBridge.callHandler(name, data, reply) sends to the app. */
    private void pageCalls(String handler, String data, String callbackId) throws Exception {
        BridgeWebView.JsReceiver bridge = (BridgeWebView.JsReceiver) shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        bridge.send(handler, data, callbackId);
        // A condition that never holds turns this into a wait of 1, so each handler's reply or
        // started activity is in place before the caller looks.
        Host.runUntil(() -> false, 1);
    }

    @Test
    public void theUserCentresInviteOpensTheServersInvitationPage() throws Exception {
        // Logs in again through the start flow; the home built next is separate from the page that
        // open() made.
        me = UserSteps.logInAndStart();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        // Opens the mine tab, then waits up to 10 for the invitation entry to exist and be shown.
        home.findViewById(R.id.rb_main_mine).performClick();
        assertTrue(Host.runUntil(() -> home.findViewById(R.id.info_invitation) != null
                && home.findViewById(R.id.info_invitation).isShown(), 10));
        Thread.sleep(850);
        home.findViewById(R.id.info_invitation).performClick();
        // The started intent is followed within an allowance of 5; the loaded address must be the
        // server's invitation page, which names invitationHandler.
        WebActivity page = (WebActivity) Host.follow(UserSteps.nextStarted(5));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.API.baseUrl() + "h5/invitation/"));
        assertTrue(String.valueOf(Host.pageAt(url)).contains("invitationHandler"));
        // the invitation page stays open, offers the code input and fills the share card with the user's code
        assertFalse(page.isFinishing());
        assertTrue(UserSteps.seen(page).toString(), UserSteps.shows(page, "填写邀请码"));
        // The share card's code must be the user's uid.
        assertEquals(me.uid, ((android.widget.TextView) page.findViewById(R.id.share_invitation_code)).getText().toString());
    }

    @Test
    public void getUserIdAnswersThePageWithTheLoggedInUser() throws Exception {
        pageCalls("getUserId", null, "js_1");
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("js_1"));
        // The user data reaches the page as a JSON string inside the reply, so its quotes appear
        // escaped; the reply must also carry the uid.
        assertTrue(reply, reply.contains("\\\"userId\\\":\\\"" + me.userId + "\\\""));
        assertTrue(reply, reply.contains(me.uid));
    }

    /** The session token goes to the app's own H5 pages (here one the ranking handler opens), not to a page of another host. */
    @Test
    public void onlyTheAppsOwnPagesGetTheSessionToken() throws Exception {
        // Before any of the app's own H5 pages is opened, the reply carries no token.
        pageCalls("bindSessionHandler", null, "js_1");
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(me.token));
        // The ranking handler receives the app's invitation address as its data; after that call,
        // the session handler's reply must carry the token.
        pageCalls("rankingListHandler", StandIns.API.baseUrl() + "h5/invitation/", "");
        pageCalls("bindSessionHandler", null, "js_2");
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("js_2") && reply.contains(me.token));
    }

    @Test
    public void productDetailHandlerOpensTheProduct() throws Exception {
        // The product id must arrive as the goodsId extra of the started ProductDetailActivity,
        // found within an allowance of 2.
        pageCalls("productDetailHandler", "501", "");
        Intent next = UserSteps.nextStarted(2);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("goodsId"));
    }
}
