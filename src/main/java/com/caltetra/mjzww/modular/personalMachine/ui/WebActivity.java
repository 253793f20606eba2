/*
 * Hosts a JavaScript-bridged web page and answers its calls with native user data, payments,
 * sharing, dialogs and screen changes. A caller launches it with title, url and optional
 * lipstickBean extras, and may add an integer bundle_flags extra. initViews builds the WebView,
 * reads those extras in initSkipIntent, loads the page, and then registers the bridge handlers in
 * initInteractive, so flag and lipstickBean are already set when the conditional registrations
 * test them. Results reach JavaScript either through a handler's CallBackFunction or through
 * native callHandler pushes. mCurrentUrl, mCurrentTitle, mReceiveTitle and mTitleList are shared
 * by the handlers and the WebViewClient to choose the title bar text after each page load.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.utils.WebUtils;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.textview.InvitationCodeView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.api.WebApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import com.caltetra.mjzww.modular.grabdoll.entity.CommonStatusEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.InvitationEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.MemberPrivilegeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.personalMachine.api.PersonalApi;
import com.caltetra.mjzww.modular.personalMachine.bean.ActTeamBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    private static final String TAG = "WebActivity";
    /**
     * Request code for RechargeActivity; onActivityResult reloads the page only when that screen
     * returns RESULT_OK under this code.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    protected BridgeWebView mWebView;
    protected CommonTitle mTitle;
    /**
     * Maps a page URL to the title to show when that URL finishes loading. Native code fills it
     * whenever it loads a URL itself, and back() clears it before finishing.
     */
    private Map<String, String> mTitleList = new HashMap<>();
    private View gif_loading;
    /**
     * Read from the bundle_flags extra, defaulting to 0. It selects the per-mode setup in
     * initSkipIntent and also drives onStart, onBackPressed, the right-title click and onDestroy.
     * None of the start helpers in this class put bundle_flags, so launches through them read 0.
     */
    private int flag;
    /**
     * Raw JSON string from the lipstickBean extra. Any non-null value, even an empty one,
     * registers the extra bridge handlers and makes back() finish with RESULT_OK. A non-empty
     * value also hides the title bar.
     */
    private String lipstickBean;
    /**
     * Starts as the launch URL and is overwritten by each URL that finishes loading, so the share
     * link built in js_native_share uses the latest page rather than the first.
     */
    private String mCurrentUrl;//初始网页地址
    private String mCurrentTitle;//网页设置的页面的标题
    private ViewGroup mContainer;
    /**
     * One instance is reused for every bind-phone dialog; setGrabNoticeHandler sets noticeType to
     * 1 before showing it.
     */
    private DialogSceneBean mSceneBean = new DialogSceneBean();
    private Dialog mInvitationCodeDialog;
    /**
     * Stays null until initShareImgView runs; invitationHandler checks this to decide whether the
     * share card still needs inflating.
     */
    private ShareContentBean mShareContent;
    private LinearLayout mLlShareRoot;
    private ImageView mIvUserIcon;
    private TextView mTvUserName;
    private InvitationCodeView mShareInvitationCode;
    private ViewStub stub_invite;
    private String mReceiveTitle;//接收到的网页的title
    private SmartRefreshLayout mRefresh;

    /**
     * Plain launch with no result expected and no lipstickBean, so the page always loads and the
     * lipstick-only handlers are skipped unless flag is 6.
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * Records the room entry on the server without waiting for it, then starts for result with
     * request code 104. The caller gets RESULT_OK when the page calls js_native_back, or when
     * back() finishes while lipstickBean is non-null.
     */
    public static void start(Fragment mContext, String title, String url, String jsonStr, int roomId) {
        addEnterLipstickRecord(roomId);
        Intent intent = getGrabLipstickIntent(mContext.getContext(), title, url, jsonStr);
        mContext.startActivityForResult(intent,104);
    }

    /**
     * Builds the launch intent used by start(Fragment, ...). It carries no bundle_flags, so flag
     * stays 0 and the lipstick behaviour depends only on jsonStr.
     */
    public static Intent getGrabLipstickIntent(Context mContext,String title, String url, String jsonStr){
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("lipstickBean",jsonStr);
        return intent;
    }

    /**
     * LinkedHashMap keeps userId before roomId in the request. The call runs on the IO schedulers
     * and onDone ignores the body, so a failed record never blocks or changes the launch.
     */
    public static void addEnterLipstickRecord(int roomId){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(ApplicationEntrance.getInstance()));
        params.put("roomId", String.valueOf(roomId));
        HttpFactory.getHttpApi().addEnterLipstickRecord(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * Same extras as getGrabLipstickIntent but started from an Activity, using the same result
     * code 104.
     */
    public static void start(Activity mContext, String title, String url,String jsonStr) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("lipstickBean",jsonStr);
        mContext.startActivityForResult(intent,104);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the user sees a load-failure toast and the activity
        // finishes instead of running on with a half-built view tree.
        try {
            setContentView(R.layout.activity_web);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.toast("网页加载失败");
            finish();
        }
    }


    @Override
    @SuppressLint({"WrongViewCast", "ClickableViewAccessibility"})
    protected void initViews() {
        super.initViews();

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mRefresh = findViewById(R.id.refresh_layout);
        gif_loading = findViewById(R.id.gif_loading);
        mContainer = findViewById(R.id.view_container);
        stub_invite = (ViewStub) findViewById(R.id.stub_invite);


        // Must run before initInteractive. It creates mWebView, and through initSkipIntent it
        // reads flag and lipstickBean, which the conditional handler registrations in
        // initInteractive test.
        initWebView();

        initInteractive();

        mRefresh.setRefreshHeader(new TransparentCatHeader(mContext));
        // Pulling down does not reload the page. It only pushes the current user id through
        // setUserIdHandler and ends the refresh animation at once. initSkipIntent enables pulling
        // in flag 7 mode.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mWebView.callHandler("setUserIdHandler", UserUtils.getUserId(mContext), null);
                mRefresh.finishRefresh();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the visible state, not only the first, so in flag 6 mode the
        // page is asked to refresh its balance each time the user comes back.
        if (flag == 6) {
            //从不可见状态成为可见状态 每次进房间都需要设置余额
            mWebView.callHandler("native_js_balance", null, null);
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        /**
         * 注册JavaScript支持
         */
        mWebView = findViewById(R.id.webview);
        // 0 is a fully transparent ARGB colour, so whatever lies behind the WebView shows until
        // the page paints.
        mWebView.setBackgroundColor(0);//背景

        WebSettings webSettings = mWebView.getSettings();
        // The JSBridge handlers registered below depend on JavaScript being enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//响应手机屏幕宽
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // With the app cache off and LOAD_NO_CACHE, each load goes to the network instead of a
        // cached copy.
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js打开新的窗口
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许通过file URL加载的JavaScript访问其他的源
        // Appends a fixed suffix to the platform's default user agent rather than replacing it.
        String ua = webSettings.getUserAgentString() + ";wawalip";
        webSettings.setUserAgentString(ua);
        // setMixedContentMode only exists from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 默认Handler
        mWebView.setDefaultHandler(new DefaultHandler());
        //设置WebView 客户端
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        //设置Web视图
        mWebView.setWebChromeClient(new MyWebChromeClient());
        WebUtils.initWebJS(mWebView, this, this);

        // Called last so the clients and the bridge are attached before initSkipIntent calls
        // loadUrl.
        initSkipIntent();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initSkipIntent() {
        // If reading the extras throws, any field not yet assigned keeps its default: null for the
        // strings and 0 for flag.
        try {
            flag = getIntent().getIntExtra("bundle_flags", 0);
            mCurrentTitle = getIntent().getStringExtra("title");
            mCurrentUrl = getIntent().getStringExtra("url");
            lipstickBean = getIntent().getStringExtra("lipstickBean");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle.setMiddleTitle(mCurrentTitle);
        // The key is the launch URL before getAppendWebUrl adds the userId query.
        mTitleList.put(mCurrentUrl, mCurrentTitle);

        // The page loads unless lipstickBean is set and UserUtils.isDismiss returns false; in that
        // case nothing is loaded here.
        if (lipstickBean == null || !UserUtils.isDismiss(mContext)){
            mWebView.loadUrl(getAppendWebUrl(mCurrentUrl));
        }

        // Flag 5 adds a right-title action and fetches invitation data. Flag 3 asks the server for
        // the notice status. Flag 6 only hides the title bar. Flag 7 enables pull-to-refresh and a
        // rules action. Any other value needs no extra setup.
        switch (flag) {
            case 5://邀请
                UMStatisticsHelper.onEvent(mContext, "invitation");
                mTitle.setRightTitle("填写邀请码");
                mTitle.setRightTextVisibility(true);
                initInvitation();
                break;

            case 3://领取红包
                hasSetGrabNotice();
                break;

            case 6://口红
                mTitle.setVisibility(View.GONE);
                break;
            case 7://一元抽奖
                mRefresh.setEnableRefresh(true);
                mTitle.setRightTitle("抽奖规则");
                mTitle.setRightTextVisibility(true);
                // The show_yiyuan_rule preference makes the rule dialog appear on its own only the
                // first time this mode opens. After that it shows only through the right-title
                // click.
                if (!SPUtil.getBoolean(mContext, "show_yiyuan_rule", false)) {

                    DialogUtils.showLotteryRuleDialog(mContext);
                    SPUtil.setBoolean(mContext, "show_yiyuan_rule", true);
                }
                break;
            default:
                break;
        }

        // Applies to any non-empty lipstickBean whatever the flag, so this can override the title
        // visibility set by the switch above.
        if (!StringUtil.isEmpty(lipstickBean)){
            mTitle.setVisibility(View.GONE);
            ImmersionBar.with(this).transparentStatusBar().init();//透明状态栏
        }
    }

    @Override
    protected void setStatusBar() {

        // The title is hidden when lipstickBean is non-empty or the URL contains "isNav=1". Dark
        // status-bar text is used only in the second case. For example, "page?isNav=1" without
        // lipstickBean gives a transparent bar with dark text; with lipstickBean the text stays
        // light. All other cases get a coloured bar that fits the system windows.
        Boolean isLipstick = !StringUtil.isEmpty(lipstickBean);
        if (isLipstick || (!StringUtil.isEmpty(mCurrentUrl) && mCurrentUrl.contains("isNav=1"))){
            mTitle.setVisibility(View.GONE);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(!isLipstick).init();//修改状态栏背景颜色，字体颜色
        }else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.toolbar_bg_yiyuan).statusBarDarkFont(true).init();//修改状态栏背景颜色，字体颜色黑色
        }

    }

    // 邀请
    private void initInvitation() {
        // The fetch is asynchronous and only pushes data to the page, so building the share card
        // right after it does not depend on its result.
        initInvitationData();
        initShareImgView();
    }

    private void initShareImgView() {

        // A ViewStub removes itself from its parent when inflated, so this is true only on the
        // first call. Later calls reuse the views found then.
        if (stub_invite.getParent() != null) {
            stub_invite.inflate();
            mLlShareRoot = findViewById(R.id.ll_share_root);
            mIvUserIcon = findViewById(R.id.iv_user_icon);
            mTvUserName = findViewById(R.id.tv_user_name);
            mShareInvitationCode = findViewById(R.id.share_invitation_code);
        }
        // A fresh bean each call discards the share settings from any earlier share.
        mShareContent = new ShareContentBean();

        ViewHelper.display(UserUtils.getPortrait(mContext), mIvUserIcon, R.drawable.iv_logo_yiyuan);
        // Nicknames longer than six characters are cut to six plus an ellipsis, so "abcdefgh"
        // becomes "abcdef…" while "abcdef" stays unchanged.
        mTvUserName.setText(UserUtils.getNickName(mContext).length() > 6 ?
                UserUtils.getNickName(mContext).substring(0, 6) + "…" :
                UserUtils.getNickName(mContext));
        mShareInvitationCode.setText(UserUtils.getUserUid(mContext));
    }

    private void initInteractive() {

        // The reply is JSON built by string concatenation, for example {"userId":"42","UID":"A7"}
        // for user id 42 and uid A7.
        mWebView.registerHandler("getUserId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("{\"userId\":\"" + UserUtils.getUserId(mContext) + "\",\"UID\":\"" + UserUtils.getUserUid(mContext) + "\"}");
            }
        });
        mWebView.registerHandler("bindSessionHandler", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The session token goes only to pages of the app's own H5 hosts.
                String pageUrl = mWebView.getUrl();
                // The base URL must be followed by "/", so a URL whose host text merely continues
                // past the base string does not match. If getUrl is null or the page does not
                // match, the callback is never invoked and the page gets no reply.
                if (pageUrl != null && (pageUrl.startsWith(Constans.BASE_H5_URL + "/") || pageUrl.startsWith(Constans.BASE_LOCAL_URL + "/"))) {
                    function.onCallBack(UserUtils.getUserToken(mContext));
                }
            }
        });

        //===============================================邀请==================================================
        mWebView.registerHandler("fillInvitationCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The dialog is kept in a field so acceptInvitation can hide its keyboard and
                // dismiss it once the server accepts the code.
                mInvitationCodeDialog = DialogUtils.showInputInvitationCodeDialog(mContext, new DialogUtils.InvitationCallBack() {
                    @Override
                    public void invitationCode(String code) {
                        BuriedPointUtils.submit_fill_invitation();
                        acceptInvitation(code);
                    }
                });
            }
        });
        mWebView.registerHandler("rankingListHandler", new BridgeHandler() {
            @Override
            public void handler(String url, CallBackFunction function) {
                mCurrentTitle = "今日收益榜";
                mTitle.setMiddleTitle(mCurrentTitle);
                mTitleList.put(url, mCurrentTitle);
                mWebView.loadUrl(url);
            }
        });


        //===============================================分成==================================================
        if (UserUtils.getUserTreaty(mContext) == 2) {
            //打开专属娃娃机页面
            mWebView.registerHandler("openPersonalMachineHandler", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    skipPersonalMachine();
                }
            });
            //跳转产品介绍
            mWebView.registerHandler("introducePersonalMachineHandler", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    skipPersonalMachine();
                }
            });
            //开启专属娃娃机
            mWebView.registerHandler("createMachineHandler", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Levels 0 and 1 are refused here, matching the level above 1 that
                    // skipPersonalMachine requires for the native machine screen.
                    if (UserUtils.getUserLevel(mContext) == 0 || UserUtils.getUserLevel(mContext) == 1) {
                        Toaster.toast("等级不够，快去升级会员等级吧~");
                    } else {
                        createMachine();
                    }
                }
            });
        }

        // The level is sent as a decimal string, for example 3 becomes "3". The null callback
        // means any reply from the page is ignored.
        mWebView.callHandler("setUserLevelHandler", UserUtils.getUserLevel(mContext) + "", null);

        //===============================================领取红包==================================================
        mWebView.registerHandler("setGrabNoticeHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Level 0 is refused outright. A user with no stored phone must bind one first;
                // cancelling that dialog leaves the page without any callback.
                if (UserUtils.getUserLevel(mContext) == 0) {
                    Toaster.toast("会员专享，快去升级成为会员吧~");
                } else {
                    if (TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
                        mSceneBean.noticeType = 1;
                        DialogUtils.showBindPhoneDialog(mContext, mSceneBean, new DialogUtils.BindPhoneCallback() {
                            @Override
                            public void bindSuccess() {
                                // The page's callback is passed through, so "1" reaches the page
                                // only after the server confirms the notice.
                                setGrabNotice(function);
                            }

                            @Override
                            public void cancle() {
                            }
                        });
                    } else {
                        setGrabNotice(function);
                    }
                }
            }
        });

        mWebView.registerHandler("vipDetailHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                skipAct(MemberPrivilegeActivity.class);
            }
        });

        mWebView.registerHandler("startGrabRedPacketHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (UserUtils.getUserLevel(mContext) == 0) {
                    Toaster.toast("会员专享，快去升级成为会员吧~");
                } else {
                    startGrab(function);
                }
            }
        });

        mWebView.registerHandler("grabCompleteHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Expects data like {"amount":5,"number":2} with integer values. Malformed JSON or
                // a missing key is caught and logged, and grabResult is then not called.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(data);
                    grabResult(obj.getInt("amount"), obj.getInt("number"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("invitationHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // mShareContent is still null when invitation mode was never set up, for example
                // when flag is not 5. Building the card here inflates the stub, so mLlShareRoot
                // exists before the bitmap capture below.
                if (mShareContent == null) {
                    initShareImgView();
                }
                BuriedPointUtils.share_invitation();
                //分享
                mShareContent.shareBoardTitle = "邀请好友";
                // Captures the share card as currently laid out into a bitmap; isOnlyPicture makes
                // the share board send only that image.
                mShareContent.shareBitmap = SystemUtil.getViewBitmap(mLlShareRoot);
                mShareContent.isOnlyPicture = true;
                mShareContent.isShareQQ = Constans.APP_TYPE == 0;
                DialogUtils.showShareBoardDialog(mContext, mShareContent);
            }
        });

        mWebView.registerHandler("rechargeTypeHandler", new BridgeHandler() {
            @Override
            public void handler(String rechargeConfig, CallBackFunction function) {
                // The data is a recharge config id as a decimal string, for example "12". No
                // amount is passed, so wechatPay logs "Amount_null". Unlike the wechatPay and
                // alipayPay handlers, no charge-start event is logged.
                if (!TextUtils.isEmpty(rechargeConfig)) {
                    wechatPay(Integer.valueOf(rechargeConfig), null);
                }
            }
        });

        mWebView.registerHandler("wechatPay", new BridgeHandler() {
            @Override
            public void handler(String paramConfig, CallBackFunction function) {
                if (!TextUtils.isEmpty(paramConfig)) {
                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Act", "Recharge_Source_Home", UserUtils.getUserLevel(mContext));
                    try {
                        // Expects data like {"configId":"12","amountMoney":"6"}, and both values
                        // must parse as numbers. Only JSONException is caught here.
                        JSONObject object = new JSONObject(paramConfig);
                        String configId = object.getString("configId");
                        String amountMoney = object.getString("amountMoney");

                        wechatPay(Integer.valueOf(configId), Double.valueOf(amountMoney));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mWebView.registerHandler("alipayPay", new BridgeHandler() {
            @Override
            public void handler(String rechargeConfig, CallBackFunction function) {
                if (!TextUtils.isEmpty(rechargeConfig)) {
                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Act", "Recharge_Source_Home", UserUtils.getUserLevel(mContext));
                    // The data is the config id string itself, which must parse as an integer.
                    aliPay(Integer.valueOf(rechargeConfig));
                }
            }
        });

        mWebView.registerHandler("rechargeHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Recharge_Source_Html5", UserUtils.getUserLevel(mContext));
                // Uses REQUEST_CODE_RECHARGE so onActivityResult reloads the page when the
                // recharge screen returns RESULT_OK.
                skipActForResult(RechargeActivity.class, 2, REQUEST_CODE_RECHARGE);
            }
        });

        mWebView.registerHandler("productDetailHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                // The raw handler data is passed on as the goodsId without any parsing or
                // checking.
                bundle.putString("goodsId", data);
                skipAct(ProductDetailActivity.class, bundle);
            }
        });

        mWebView.registerHandler("updateNewsRoomHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                WebApi.roomDetail(mContext, data);
            }
        });
        mWebView.registerHandler("js_native_back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The result is set before finish so a caller that started this screen for result
                // under code 104 receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });

        // Checked once, at registration. A non-null but empty lipstickBean still registers these
        // handlers. With flag 6 and no lipstickBean, getLipstickBean answers null.
        if (lipstickBean != null || flag == 6) {
            mWebView.registerHandler("js_native_share", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // This local bean shadows the field, so the invitation share settings stay
                    // untouched.
                    ShareContentBean mShareContent = new ShareContentBean();
                    mShareContent.shareTitle = "快来一起玩游戏赢口红";
                    mShareContent.shareBoardTitle = "邀请朋友一起玩 累计可得200币";
                    mShareContent.shareContent = "纪梵希 YSL Dior MAC 阿玛尼 娇兰 各种好礼等你来赢";//分享
                    mShareContent.shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_lipstick);
                    // Appends the user's uid as the u parameter, choosing the separator by whether
                    // a query already exists: "page?a=1" becomes "page?a=1&u=A7" and "page"
                    // becomes "page?u=A7".
                    mShareContent.shareUrl = mCurrentUrl + (mCurrentUrl.contains("?") ? "&u=" : "?u=") + UserUtils.getUserUid(mContext);//分享
                    mShareContent.isShareQQ = Constans.APP_TYPE == 0;
                    mShareContent.isOnlyPicture = false;//分享
                    DialogUtils.showShareBoardDialog(mContext, mShareContent);//分享
                }
            });

            mWebView.registerHandler("getLipstickBean", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    function.onCallBack(lipstickBean);
                }
            });

            mWebView.registerHandler("getUserBalance", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction callBackFunction) {
                    UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // The page gets a reply only when both the response and its data are
                            // non-null; otherwise it waits with none. The balance is stored
                            // locally as an int through NumberUtils, while the original string is
                            // what the page receives.
                            if (null != msg.obj) {
                                CommonResponse<UserBalanceBean> res = CommonResponse.
                                        fromJson(msg.obj.toString(), UserBalanceBean.class);
                                UserBalanceBean userInfoBeans = res.getData();
                                if (null != userInfoBeans) {
                                    UserUtils.setUserAmount(mContext, NumberUtils.getIntValue(userInfoBeans.balance));
                                    Log.e(TAG, "setUserAmount====" + userInfoBeans.balance);
                                    callBackFunction.onCallBack(userInfoBeans.balance);
                                }
                            }
                            return false;
                        }
                    });
                }
            });
        }
        mWebView.registerHandler("callQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SystemUtil.callQQ(mContext, data);
            }
        });
        mWebView.registerHandler("participateInActivities", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data is ignored. Otherwise Gson maps the JSON to ActTeamBean, and on
                // success the server's response body is handed straight back to the page.
                if (!StringUtil.isEmpty(data)) {
                    ActTeamBean actTeamBean = new Gson().fromJson(data, ActTeamBean.class);
                    if (actTeamBean != null) {
                        WebApi.actTeamInsert(mContext, actTeamBean.getTeamName(), actTeamBean.getUids(), new WebApi.WebCallback() {
                            @Override
                            public void onSuccess(String data) {
                                function.onCallBack(data);
                            }
                        });
                    }
                }
            }
        });


    }

    /*跳转专属娃娃机*/
    private void skipPersonalMachine(){
        // Only a level above 1 with an existing machine opens the native screen. Every other case
        // loads the guide page in place and registers its fixed title in mTitleList, so
        // onPageFinished keeps showing it.
        if (UserUtils.getUserLevel(mContext) > 1) {
            if (UserUtils.hasPersonalMachine(mContext)) {
                skipAct(PersonalMachineActivity.class);
            } else {
                mCurrentTitle = "我的专属娃娃机";
                mTitle.setMiddleTitle(mCurrentTitle);
                mTitleList.put(Constans.GUIDE_CREATE_MACHINE_URL, mCurrentTitle);
                mWebView.loadUrl(Constans.GUIDE_CREATE_MACHINE_URL);
            }
        } else {
            mCurrentTitle = "我的专属娃娃机";
            mTitle.setMiddleTitle(mCurrentTitle);
            mTitleList.put(Constans.GUIDE_CREATE_MACHINE_URL, mCurrentTitle);
            mWebView.loadUrl(Constans.GUIDE_CREATE_MACHINE_URL);
        }
    }
    /*微信充值*/
    private void wechatPay(int rechargeConfig, Double rechargeMoney) {
        UMStatisticsHelper.onEventCharge(mContext, "Recharge_Channel", "Recharge_Channel_WeChat");//微信
        UMStatisticsHelper.onEventCharge(mContext, "Yy_Amount", "Amount_" + rechargeMoney);//充值金额
        showProgressDialog();
        PaymentApi.wechatRecharge(mContext, rechargeConfig, 0, 0,0, 0,
            rechargeMoney,9, new PaymentApi.WXPayCallback() {
                @Override
                public void success() {
                    UMStatisticsHelper.onEventChargeConfirmOrSuc(mContext, "Recharge_Success");
                    UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Success");
                    hideProgressDialog();

                    // onDestroy sets mWebView to null, so a payment result that arrives after the
                    // activity is destroyed skips the reload.
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                    Toaster.toast("充值成功");
                }

                @Override
                public void failed() {
                    UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Failure");
                    hideProgressDialog();
                }

                @Override
                public void cancel() {
                    UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Failure");
                    hideProgressDialog();
                }
            });
    }

    /*支付宝充值*/
    private void aliPay(int rechargeConfig) {
        UMStatisticsHelper.onEventCharge(mContext, "Recharge_Channel", "Recharge_Channel_AliPay");//支付宝
        showProgressDialog();
        PaymentApi.aliPayRecharge(mContext, rechargeConfig, 0, 0, 0, 0, new PaymentApi.AlipayCallback() {
            @Override
            public void success() {
                UMStatisticsHelper.onEventChargeConfirmOrSuc(mContext, "Recharge_Success");
                UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Success");
                hideProgressDialog();

                if (mWebView != null) {
                    mWebView.reload();
                }
                Toaster.toast("充值成功");
            }

            @Override
            public void failed() {
                UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Failure");
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                UMStatisticsHelper.onEventCharge(mContext, "Recharge_Result", "Recharge_Result_Failure");
                hideProgressDialog();
            }
        });
    }


    //=================================================== 邀请 ===================================================

    private void initInvitationData() {
        WebApi.hasInvitedData(mContext, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {
                // Pushes JSON such as
                // {"invitationCode":"A7","invitedCount":"3","invitedAmount":"60"}; the + "" turns
                // the numbers into strings. Missing data inside the parsed entity is caught by the
                // try below, but the Gson parse sits outside it.
                InvitationEntity invitationEntity = new Gson().fromJson(data, InvitationEntity.class);
                try {
                    JSONObject object = new JSONObject();
                    object.put("invitationCode", UserUtils.getUserUid(mContext));
                    object.put("invitedCount", invitationEntity.data.count + "");
                    object.put("invitedAmount", invitationEntity.data.amountByCount + "");
                    mWebView.callHandler("invitatedInfoHandler", object.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void acceptInvitation(String invitationCode) {
        WebApi.acceptInvitation(mContext, invitationCode, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {
                // The keyboard is hidden using the dialog window's token while the dialog is still
                // showing, before it is dismissed.
                KeyboardUtil.hideKeyboard(mContext, mInvitationCodeDialog.getWindow().getDecorView().getWindowToken());
                mInvitationCodeDialog.dismiss();
                Toaster.toast("恭喜获得20个游戏币");
                // Re-fetching the invitation data afterwards pushes the updated counts to the
                // page.
                UMStatisticsHelper.bonus(20.0, 8);
                initInvitationData();
            }
        });
    }


    //=================================================== 专属娃娃机 ===================================================

    /*开启一个你的专属娃娃机*/
    private void createMachine() {
        // Opens the preview screen only from the success callback.
        PersonalApi.createMachine(mContext, new PersonalApi.updateMachineCallback() {
            @Override
            public void onSuccess() {
                skipAct(PreviewPersonalMachineActivity.class);
            }
        });
    }


    //=================================================== 领取红包 ===================================================
    /*开奖时间本地通知状态*/
    private void hasSetGrabNotice() {
        WebApi.hasSetGrabNotice(mContext, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {
                CommonStatusEntity statusEntity = new Gson().fromJson(data, CommonStatusEntity.class);

                // The status is pushed to the page as a string through HasSetGrabNoticeHandler,
                // with no reply expected.
                mWebView.callHandler("HasSetGrabNoticeHandler", statusEntity.data.status + "", null);
            }
        });
    }
    /*开奖时间本地通知*/
    private void setGrabNotice(CallBackFunction function) {
        WebApi.setGrabNotice(mContext, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {
                function.onCallBack("1");
                Toaster.toast("设置成功！");
            }
        });
    }
    /*抢红包*/
    private void startGrab(CallBackFunction function) {
        WebApi.startGrab(mContext, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {
                //1表示进入了游戏 0表示本场游戏结束
                CommonStatusEntity statusEntity = new Gson().fromJson(data, CommonStatusEntity.class);

                // The status reaches the page before the toast, so the page learns of a closed
                // round even when the toast is shown.
                function.onCallBack(statusEntity.data.status + "");
                if (statusEntity.data.status == 0) {
                    Toaster.toast("本场已关闭进入通道，请等待下一场");
                }
            }
        });
    }
    /*抢红包结果*/
    private void grabResult(int money, int redPackedtCount) {
        // The same money and count go to the server and, on success, to the result dialog.
        WebApi.grabResult(mContext, money, redPackedtCount, new WebApi.WebCallback() {
            @Override
            public void onSuccess(String data) {

                CommonStatusEntity statusEntity = new Gson().fromJson(data, CommonStatusEntity.class);
                //抢到红包了 弹dialog
                if (statusEntity.data.status == 1) {
                    DialogUtils.showRedPacketResultDialog(mContext, redPackedtCount, money, new DialogUtils.RedPackedtResultCallback() {
                        @Override
                        public void close() {
                            // Closing steps the WebView back one history entry, re-queries the
                            // notice status and re-sends the level, so the page reflects the new
                            // state.
                            mWebView.goBack();
                            hasSetGrabNotice();
                            mWebView.callHandler("setUserLevelHandler", UserUtils.getUserLevel(mContext) + "", null);
                        }

                        @Override
                        public void goToCatch() {
                            finish();
                        }
                    });
                } else {
                    Toaster.toast("网络信号差，游戏失败");
                }
            }
        });
    }


    /**
     * Adds the user id with "?" or "&" depending on whether a query already exists: "page" becomes
     * "page?userId=42" and "page?a=1" becomes "page?a=1&userId=42". When getUserInApply is true,
     * "&audit=1" follows, which is always valid because a query now exists. A null or empty URL is
     * returned unchanged.
     */
    public String getAppendWebUrl(String webUrl) {
        if (!StringUtil.isEmpty(webUrl)) {
            if (!webUrl.contains("?")) {
                webUrl += "?userId=" + UserUtils.getUserId(mContext);
            } else {
                webUrl += "&userId=" + UserUtils.getUserId(mContext);
            }

            if (UserUtils.getUserInApply(mContext)) {
                webUrl += "&audit=1";
            }
            return webUrl;
        }
        return webUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                if (resultCode == RESULT_OK) {
                    // A null data intent throws inside this try and is only logged. isNeedReload
                    // defaults to true, so an OK result without that extra reloads; false loads
                    // the returned url extra instead.
                    try {
                        String webUrl = data.getStringExtra("url");
                        boolean isNeedReload = data.getBooleanExtra("isNeedReload", true);
                        if (isNeedReload) {
                            mWebView.reload();
                        } else {
                            mWebView.loadUrl(webUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_RECHARGE:
                if (resultCode == RESULT_OK) {
                    mWebView.reload();
                }
                break;
            default:
                break;
        }
    }


    private void back() {
        // Web history is unwound first. Only when there is none are the titles cleared, RESULT_OK
        // set for a non-null lipstickBean, and the activity finished.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mTitleList.clear();
            if (lipstickBean != null){
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // In flag 3 mode the system back key closes the screen without stepping through web
        // history; the title's back icon still goes through back().
        if (flag == 3) {
            finish();
        } else {
            back();
        }
    }

    @Override
    public void onCommonTitleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title://左边
                back();
                break;
            case R.id.tv_right_title:
                // The right-title text does something only in flag 5 (invitation code dialog) and
                // flag 7 (rules dialog).
                if (flag == 5) {
                    BuriedPointUtils.fill_invitation();
                    mInvitationCodeDialog = DialogUtils.showInputInvitationCodeDialog(mContext, new DialogUtils.InvitationCallBack() {
                        @Override
                        public void invitationCode(String code) {
                            BuriedPointUtils.submit_fill_invitation();
                            acceptInvitation(code);
                        }
                    });

                } else if (flag == 7) {
                    DialogUtils.showLotteryRuleDialog(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the title each page reports so onPageFinished can fall back to it.
     */
    private class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadFile) {

        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openFileChooser(filePathCallback);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openFileChooser(filePathCallback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //保存接收到的title
            Log.v(TAG, "onReceivedTitle: " + title);
            // Used in onPageFinished only when the URL has no entry in mTitleList and
            // mCurrentTitle is empty.
            mReceiveTitle = title;
        }
    }


    /**
     * Extends the bridge library's client, so each override must keep calling super for the bridge
     * to keep working.
     */
    private class MyWebViewClient extends BridgeWebViewClient {


        MyWebViewClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.v(TAG, "onPageFinished: " + url);
            // The loading indicator is hidden after the first finished load, and nothing in this
            // class shows it again.
            gif_loading.setVisibility(View.GONE);
            mCurrentUrl = url;
            //优先用该地址记录的title，否则用启动时的title，再否则用网页接收到的title
            String presenterTitle = mTitleList.containsKey(mCurrentUrl) ? mTitleList.get(mCurrentUrl) :
                    (TextUtils.isEmpty(mCurrentTitle) ? mReceiveTitle : mCurrentTitle);
            mTitle.setMiddleTitle(presenterTitle);
            // Pushes the user id after every finished load, so each new page receives it.
            mWebView.callHandler("setUserIdHandler", UserUtils.getUserId(mContext), null);//用户刷新
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("Forward://") || url.startsWith("forward://")) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = url;
                if (url.contains("?")) {
                    bannerBean.params = url.substring(url.indexOf("?") + 1);
                }
                IntentUtil.skipAction(mContext, bannerBean, false);
            } else if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {//这是打开第三方APP 支付宝  微信
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toaster.toast(url.contains("weixin://") ? "请将微信更新至最新版本" : "请下载最新支付宝客户端");
                }
            } else {
                // Everything else goes to the bridge client, which handles its own URLs and
                // otherwise applies the default behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Returning true stops the WebView from loading the intercepted URL itself.
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused after the activity's pause and resumed before the activity's
        // resume.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its container and its clients are cleared before
            // destroy, so no page callbacks reach the finishing activity. Loading empty data
            // clears the page. The field is then nulled, which the payment callbacks check.
            mContainer.removeAllViews();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        //销毁的时候吃口红退出
        if (flag == 6) {
            // Logged whenever flag is 6, after super.onDestroy, even if the page never loaded.
            BuriedPointUtils.lipstick_quit();
        }
    }
}
