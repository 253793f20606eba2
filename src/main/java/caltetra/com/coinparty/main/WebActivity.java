/*
 * Shows an H5 page in a bridge WebView under a title bar, with a loading animation that is hidden
 * once a page finishes. The static start helpers put either a RouterBean as JSON or a title and
 * URL into the intent. initViews reads them back through readRouterBean, sets up the WebView and
 * its JS bridge, lets subclasses add JS interfaces through fillOriginalJs, then loads the page
 * through normalLoadUrl. onStop and onResume together detect a return from the background and
 * trigger a push connection check. Payment and exchange callbacks refresh the balance and reload
 * the page, and back presses walk the WebView history before closing the screen.
 */
package caltetra.com.coinparty.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.util.HashMap;
import java.util.Map;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.WebUtils;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;
import caltetra.com.coinparty.databinding.ActivityWebBinding;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.web.WebViewUtils;

/**
 * H5 page with a title bar (activity_web). The page comes from the intent: "bundle" (a RouterBean
 * as JSON) or "title" and "url". Subclasses (the H5 games) add their JS interfaces in
 * fillOriginalJs, build the URL in normalLoadUrl and lay native views over the page in fytAdd.
 */
public class WebActivity extends BaseActivity implements PayUtils.RechargeListenerWithSourceListener {

    /**
     * Intent key for a RouterBean serialized as JSON; readRouterBean tries it first.
     */
    private static final String EXTRA_BUNDLE = "bundle";
    /**
     * Intent key for the title used when no bundle is present.
     */
    private static final String EXTRA_TITLE = "title";
    /**
     * Intent key for the URL used when no bundle is present.
     */
    private static final String EXTRA_URL = "url";

    protected ActivityWebBinding mBinding;
    protected FixBugBridgeWebView mWebView;
    protected CommonAppTitle mTitle;
    /** Layer over the page for native views. */
    protected FrameLayout fytAdd;
    protected View gif_loading;
    /**
     * Page description read once in initViews; it is never null after readRouterBean.
     */
    protected RouterBean mRouterBean;
    /**
     * Set when the screen comes back from the background: the next reconnect of the push
     * connection re-enters the room (H5 games).
     */
    protected boolean mResumeReconnectCheckReInRoom;
    /**
     * True between onStop and the next onResume. This lets onResume tell a return from the
     * background apart from the first resume after creation.
     */
    private boolean mStopped;

    /**
     * Builds the title/URL form of the intent; readRouterBean falls back to these extras when no
     * bundle is present.
     */
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public static void start(Context context, String title, String url) {
        // An empty URL shows a server error toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Toaster.toast(R.string.net_server_error);
            return;
        }
        Intent intent = getIntent(context, title, url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, RouterBean routerBean) {
        if (routerBean == null || TextUtils.isEmpty(routerBean.url)) {
            Toaster.toast(R.string.net_server_error);
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        // The bean travels as a JSON string and is parsed back in readRouterBean with the same
        // Gson instance.
        intent.putExtra(EXTRA_BUNDLE, GameAppUtils.getGson().toJson(routerBean));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The push challenge page of a push room; the room level goes to the page.
     */
    public static void startChallengeWeb(Context context, String title, String url, int roomLevel) {
        // The room level is appended by WebViewUtils as the roomLevel parameter, then the
        // title/URL start path runs.
        start(context, title, WebViewUtils.appendParams(url, "roomLevel", String.valueOf(roomLevel)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initViews();
    }

    protected void initViews() {
        mTitle = mBinding.title;
        mWebView = mBinding.webview;
        fytAdd = mBinding.fytAdd;
        gif_loading = mBinding.gifLoading;
        // Both pull gestures of the surrounding refresh layout are turned off.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.imgBack.setOnClickListener(v -> onBackPressed());

        mRouterBean = readRouterBean(getIntent());
        // A null title is shown as empty text.
        mTitle.setMiddleTitle(mRouterBean.title == null ? "" : mRouterBean.title);

        WebUtils.initWebView(mWebView);
        // Extends the bridge client instead of replacing it. The call to super keeps the bridge
        // client's own page-finished handling before the loading animation is hidden.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                gif_loading.setVisibility(View.GONE);
            }
        });
        // The common JS setup runs before fillOriginalJs, so subclass interfaces are added on top.
        // Both run before any URL is loaded.
        WebUtils.initWebJS(mWebView, this, this);
        fillOriginalJs();

        // An empty URL, for example from extras that carry only a title, shows the toast. The
        // views and bridge are already set up, but no page loads.
        if (TextUtils.isEmpty(mRouterBean.url)) {
            Toaster.toast(R.string.net_server_error);
            return;
        }
        // The base page loads with no extra headers; subclasses override normalLoadUrl to supply
        // them.
        normalLoadUrl(new HashMap<>());
    }

    /**
     * Prefers the JSON bundle. A missing bundle, an unparsable one or one that parses to null
     * falls back to the title and url extras, so the result is never null.
     */
    private RouterBean readRouterBean(Intent intent) {
        RouterBean bean = null;
        String json = intent.getStringExtra(EXTRA_BUNDLE);
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = GameAppUtils.getGson().fromJson(json, RouterBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bean == null) {
            bean = new RouterBean(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_URL));
        }
        return bean;
    }

    /**
     * Loads the page; the parameters that the game start returned go into its query.
     */
    protected void normalLoadUrl(Map<String, String> headerMap) {
        String url = mRouterBean.url;
        if (!TextUtils.isEmpty(mRouterBean.parameters)) {
            // The parameters are joined with "&" if the URL already has a query, otherwise with
            // "?". For example, "a.html?x=1" with "t=2" becomes "a.html?x=1&t=2", and "a.html"
            // becomes "a.html?t=2".
            url = url + (url.contains("?") ? "&" : "?") + mRouterBean.parameters;
        }
        mWebView.loadUrl(url, headerMap);
    }

    /**
     * Subclasses register their own JS interfaces here.
     */
    protected void fillOriginalJs() {
    }

    /**
     * Page over the whole screen: no title bar, no system bars.
     */
    protected void showFullScreen() {
        mTitle.setVisibility(View.GONE);
        // The window flag hides the status bar. The decor flags also hide navigation, and
        // IMMERSIVE_STICKY makes swiped-in bars hide again on their own.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs only after an onStop; the first resume after creation finds mStopped
        // false and skips it.
        if (mStopped) {
            mStopped = false;
            // The flag is set before checkMpush, so a reconnect that call leads to already sees
            // it.
            mResumeReconnectCheckReInRoom = true;
            CorePushUtil.getInstance(this).checkMpush(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when the WebView has
        // nothing to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A payment made from the page: the balance is read again and the page reloaded.
     */
    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        // The balance is re-queried and the page reloaded, so the page shows the new amount;
        // exchangeSuccess does the same.
        UserServerAPI.updateUserInfoBalance(this);
        mWebView.reload();
    }

    @Override
    public void rechargeFail() {
    }

    @Override
    public void exchangeSuccess(int coins) {
        UserServerAPI.updateUserInfoBalance(this);
        mWebView.reload();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own destroy runs.
        WebUtils.onDestroy(mWebView);
        super.onDestroy();
    }
}
