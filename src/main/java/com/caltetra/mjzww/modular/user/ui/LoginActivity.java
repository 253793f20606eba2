/*
 * Runs the login screen, where the user must accept the user agreement and privacy policy before
 * WeChat or one-tap phone login can start. Acceptance is persisted through SPUtil as
 * SP_HAS_AGREE_PRIVATE_RULE_NEW and re-read on every login tap; accepting also triggers a one-time
 * READ_PHONE_STATE request. Third-party logins store the chosen platform in mPlatfalm, start OAuth
 * through WeChatHelper and finish in onEvent, which calls the server and, on success, initializes
 * user services, opens MainEggActivity and closes this screen. A dialog login path locks out for
 * 60 seconds after three failures, using a self-rescheduling Handler countdown.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.system.utils.ZegoApiManager;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import com.caltetra.mjzww.modular.user.event.ThirdLoginEvent;
import com.caltetra.mjzww.modular.user.utils.AliLoginHelper;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.GTHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.caltetra.mjzww.thirdPart.WeChatHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final int LOGIN_MODE_WECHAT = 0;
    private static final int LOGIN_MODE_QQ = 1;
    private static final int LOGIN_MODE_PHONE = 2;
    private static final int LOGIN_MODE_YIYUAN = 3;
    private static final int LOGIN_MODE_FACE_BOOK = 4;
    private static final int LOGIN_COUNT_TYPE = 4;
    private TextView mTvProtocol;
    private ImageView iv_protocol_check;
    private View mViewWeChat, mViewPhone;
    private AliLoginHelper loginHelper;
    private Handler myHandler;
    /**
     * Platform of the login in progress, where null means phone login. onEvent reads it when the
     * OAuth result arrives, so it must be set before quickLogin runs; any value other than WEIXIN
     * is logged and tagged as the QQ channel.
     */
    private SHARE_MEDIA mPlatfalm;
    /**
     * True while a third-party server login is in flight. It is set in onEvent and cleared by both
     * callbacks, so a repeated success event is ignored instead of sending a second request.
     */
    private boolean isLoginRequest;
    private CommonShapeTextView tvLogin;
    /**
     * Built on the first MORE login and reused afterwards; tvLogin points at its confirm button.
     */
    private Dialog yiyuanLoginDlg;
    /**
     * Seconds left in the dialog-login lockout, counted down by the Handler from checkHandler; 0
     * means the button is usable again.
     */
    private int yiyuanLiginWaitTime;
    /**
     * Failed dialog logins for this activity instance. It is only ever incremented, so from the
     * third failure on every further failure restarts the 60-second lockout.
     */
    private int yiyuanLoginCount;
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        // CLEAR_TOP: if a LoginActivity is already in the task, the activities above it are
        // cleared rather than a second login screen being stacked on top.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    private boolean checkProtocol = false;//默认不选中，强制要求勾选协议
    /**
     * Whether READ_PHONE_STATE has already been requested. It is persisted as
     * hasToastLoginPermission and reloaded in initViews, so later visits skip the prompt as well.
     */
    private boolean hasToastPermission = false;
    private String mPermissionList[];
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        NewUserFlowUtils.setInNewUserFlowStep(-1);

        ImmersionBar.with(this).transparentStatusBar().init();

        // Only READ_PHONE_STATE is requested; onRequestPermissionsResult matches on this name.
        mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};

        // Required for onEvent to receive ThirdLoginEvent; onDestroy unregisters, pairing each
        // register with one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        mTvProtocol = findViewById(R.id.tv_protocol);
        iv_protocol_check = findViewById(R.id.iv_protocol_check);
        mViewWeChat = findViewById(R.id.login_first);
        mViewPhone = findViewById(R.id.img_phone_login);

        // All four views share one OnSingleClickListener and are told apart by id in
        // onSingleClick.
        mTvProtocol.setOnClickListener(singleClickListener);
        mViewWeChat.setOnClickListener(singleClickListener);
        mViewPhone.setOnClickListener(singleClickListener);
        iv_protocol_check.setOnClickListener(singleClickListener);

        themeStyle();
        initLoginModel();
        initProtocol();

        // Both flags come from SPUtil, so agreement and the one-time permission prompt survive
        // restarts; the checkProtocol value read here drives the checkbox image below.
        hasToastPermission = SPUtil.getBoolean(mContext, "hasToastLoginPermission", false);
        checkProtocol = SPUtil.getBoolean(LoginActivity.this,"SP_HAS_AGREE_PRIVATE_RULE_NEW", false);
        // The privacy dialog appears only while the user has not agreed and shouldNotShowLoginRule
        // is unset. Its callback makes the same one-time permission request as the checkbox path.
        if (!checkProtocol && !SPUtil.getBoolean(mContext, "shouldNotShowLoginRule", false)){
            //显示用户隐私协议弹窗
            ComDlgUtils.showUserPrivateDlg(mContext, new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (!hasToastPermission){
                        hasToastPermission = true;
                        SPUtil.setBoolean(mContext, "hasToastLoginPermission", true);//只弹一次框。将结果记录
                        GTHelper.init(mContext);
                        // The result arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_PERMISSION.
                        ActivityCompat.requestPermissions(mContext,mPermissionList,REQUEST_CODE_PERMISSION);
                    }
                    return false;
                }
            });
        }
        // Reflects the persisted agreement rather than the field default, so a user who agreed
        // earlier sees the box already ticked.
        iv_protocol_check.setImageDrawable(ContextCompat.getDrawable(mContext, checkProtocol ? R.drawable.ic_dialog_check_p : R.drawable.ic_dialog_check_n));
        //初始化用户数据
        NewUserFlowUtils.logout();
    }

    //登录方式配置
    private void initLoginModel() {
    }

    //协议样式
    private void initProtocol() {
        SpannableString spannableString;

        String protocolUserName = getString(R.string.login_protocol_content_user_rule);
        String protocolPrivateName = getString(R.string.login_protocol_content_user_private);
        // Both link labels are inserted into the login_protocol_input format, then located again
        // with indexOf so the spans land on exactly that text.
        String protocolInput = getString(R.string.login_protocol_input, protocolUserName, protocolPrivateName);

        spannableString = new SpannableString(protocolInput);

        // The formatted text must contain both labels; otherwise indexOf returns -1 and setSpan
        // receives a negative start.
        int indexRule = protocolInput.indexOf(protocolUserName);
        int indexPrivate = protocolInput.indexOf(protocolPrivateName);

        // User agreement link: it uses the URL from UserUtils when that is non-empty, else
        // Constans.PROTOCOL_ADDRESS_URL, and opens it through IntentUtil as a banner target.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UMStatisticsHelper.onEvent(mContext, "agreement_aboutus");
                BannerBean bannerBean = new BannerBean();
                String addressUrl = UserUtils.getProtocolAddressUrl(mContext);
                bannerBean.bannerLinkUrl = StringUtil.isEmpty(addressUrl) ? Constans.PROTOCOL_ADDRESS_URL : addressUrl;
                bannerBean.bannerTitle = "用户协议";
                IntentUtil.skipAction(mContext, bannerBean, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.blue_4A90E2));// 设置TextView高亮文字颜色
                ds.setUnderlineText(true);//设置是否有下划线
            }
        }, indexRule, indexRule + protocolUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Privacy link: it opens the fixed Constans.HTML_USER_PRIVACY_POLICY page in WebActivity
        // rather than a server-provided URL.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(mContext, mContext.getString(R.string.user_private_web_title_dlg), Constans.HTML_USER_PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.blue_4A90E2));// 设置TextView高亮文字颜色
                ds.setUnderlineText(true);//设置是否有下划线
            }
        }, indexPrivate, indexPrivate + protocolPrivateName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and neither link would respond.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void themeStyle() {

    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.login_first:
                    // The gate reads the persisted flag, not checkProtocol. The checkbox case
                    // writes both together, so they stay in step.
                    if (!SPUtil.getBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", false)) {
                        Toaster.toast(R.string.login_protocol_tip);
                        return;
                    }
                    weChatLogin();
                    break;
                case R.id.img_phone_login:
                    if (!SPUtil.getBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", false)) {
                        Toaster.toast(R.string.login_protocol_tip);
                        return;
                    }
                    phoneLogin();
                    break;
                //是否同意隐私保护
                case R.id.iv_protocol_check:
                    // Toggling is persisted at once, so unticking blocks the login buttons again
                    // on the next tap.
                    checkProtocol = !checkProtocol;

                    SPUtil.setBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", checkProtocol);
                    iv_protocol_check.setImageDrawable(ContextCompat.getDrawable(mContext, checkProtocol ? R.drawable.ic_dialog_check_p : R.drawable.ic_dialog_check_n));
                    // The request is made only when agreeing, not asked before, and not already
                    // granted. If the permission is already granted, hasToastPermission stays
                    // false and no prompt appears.
                    if (!hasToastPermission && checkProtocol) {//只弹一次权限
                        if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            hasToastPermission = true;
                            SPUtil.setBoolean(mContext, "hasToastLoginPermission", true);//只弹一次框。将结果记录
                            GTHelper.init(mContext);
                            ActivityCompat.requestPermissions(mContext,mPermissionList,REQUEST_CODE_PERMISSION);
                        }
                    }
                    // Statistics init and login_in_privateVersion are set only on agreement;
                    // unticking leaves both as they were.
                    if (checkProtocol){
                        SPUtil.setBoolean(mContext, "login_in_privateVersion", true);
                        UMStatisticsHelper.init(mContext);
                    }

                    break;
                // Opens the same user agreement destination as the first ClickableSpan.
                case R.id.tv_protocol:
                    UMStatisticsHelper.onEvent(mContext, "agreement_aboutus");
                    BannerBean bannerBean = new BannerBean();
                    String addressUrl = UserUtils.getProtocolAddressUrl(mContext);
                    bannerBean.bannerLinkUrl = StringUtil.isEmpty(addressUrl) ? Constans.PROTOCOL_ADDRESS_URL : addressUrl;
                    bannerBean.bannerTitle = "用户协议";
                    IntentUtil.skipAction(mContext, bannerBean, false);
                    break;
            }
        }
    };

    /**
     * 手机号登陆
     */
    private void phoneLogin() {
        // null selects the one-tap phone path in doTypeLogin.
        mPlatfalm = null;
        UMStatisticsHelper.onEvent(mContext, "phone_login");
        doTypeLogin(mPlatfalm);
    }

    private void qqLogin() {
        mPlatfalm = SHARE_MEDIA.QQ;
        UMStatisticsHelper.onEvent(mContext, "qq_login");
        doTypeLogin(mPlatfalm);
    }

    private void weChatLogin() {
        mPlatfalm = SHARE_MEDIA.WEIXIN;
        UMStatisticsHelper.onEvent(mContext, "wechat_login");
        doTypeLogin(mPlatfalm);
    }
    /**
     * Routes by platform: null goes to AliLoginHelper token login; WEIXIN and QQ start OAuth only
     * when the client app is installed; FACEBOOK starts OAuth directly; MORE shows the dialog
     * login with its lockout.
     */
    private void doTypeLogin(SHARE_MEDIA platfalm ){
        if(null ==platfalm){
            // The helper is created lazily and reused on later taps.
            if (loginHelper == null) {
                loginHelper = new AliLoginHelper(mContext);
            }
            loginHelper.getLoginToken(Constans.HTTP_CONNECT_TIMEOUT);
        }else {
            if (platfalm == SHARE_MEDIA.WEIXIN) {
                if (WeChatHelper.isWeixinAvilible(mContext)) {
                    login();
                }else {
                    Toaster.toast("请安装微信");
                }
            }else if(platfalm == SHARE_MEDIA.QQ){
                if (WeChatHelper.isQQClientAvailable(mContext)){
                    login();
                }else {
                    Toaster.toast("请安装QQ");
                }
            }else if(platfalm == SHARE_MEDIA.FACEBOOK){
                login();
            }else if (platfalm == SHARE_MEDIA.MORE) {
                // When the dialog is reopened after three failures, the button is enabled only if
                // the countdown has reached 0. If seconds remain, the tick chain restarts so the
                // label resumes; removeMessages(0) first keeps a single chain, since two chains
                // would subtract two seconds per second.
                if (yiyuanLoginCount >= 3) {
                    UserDialogUtils.yiyuanLoginEnable = yiyuanLiginWaitTime == 0;
                    if (yiyuanLiginWaitTime > 0) {
                        checkHandler();
                        myHandler.removeMessages(0);
                        myHandler.sendEmptyMessage(0);
                    }
                }
                // The dialog and its callback are created once; later calls only show it again.
                if (yiyuanLoginDlg == null){
                yiyuanLoginDlg = UserDialogUtils.showUserYiyuanLoginDlg(mContext, new UserServerAPI.LoginCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        BuriedPointUtils.addUserLogin("LogonChanne_Y");
                        hideProgressDialog();
                        if (null != yiyuanLoginDlg) yiyuanLoginDlg.dismiss();
                        ZegoApiManager.getInstance().initUserInfo(mContext);
                        CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
                        // User services are initialized before MainEggActivity opens, and
                        // AppManager then closes this screen; the other success callbacks follow
                        // the same order.
                        skipAct(MainEggActivity.class);
                        AppManager.getInstance().finishOneAndLastActivity(LoginActivity.this);
                    }

                    @Override
                    public void onFailed() {
                        hideProgressDialog();
                        yiyuanLoginCount++;
                        // Example: the third failure makes the count 3, sets the wait to 60, greys
                        // the button and starts the countdown. A fourth failure after that resets
                        // the wait to 60.
                        if (yiyuanLoginCount >= 3) {
                            yiyuanLiginWaitTime = 60;
                            UserDialogUtils.yiyuanLoginEnable = false;
                            tvLogin.setTextColor(Color.parseColor("#666666"));
                            tvLogin.setFillColor("#CCCCCC");

                            checkHandler();
                            myHandler.removeMessages(0);
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                });
                // The countdown Handler updates this button and does nothing while it is null.
                tvLogin = (CommonShapeTextView) yiyuanLoginDlg.findViewById(R.id.tv_pos);
            }
                if (!yiyuanLoginDlg.isShowing()){
                    yiyuanLoginDlg.show();
                }
            }
        }

    }
    /**
     * The Handler is created on first use and bound to the looper of the thread that first calls
     * this method.
     */
    @SuppressLint("HandlerLeak")
    private void checkHandler() {
        if (null == myHandler) {
            myHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The tick chain stops once the activity is finishing, because no further
                    // message is posted.
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    if (null == tvLogin) return;
                    // Each tick shows the current value, decrements it and reposts after 1000 ms.
                    // Starting at 60, the label shows 60, 59 … 1; the next tick sees 0, re-enables
                    // login and restores the button colours, about 60 s after the start.
                    if (yiyuanLiginWaitTime > 0) {
                        String countFormat = "登陆<font color='#FF5A6E'>(@#s)</font>";
                        // The number replaces the text Constans.BARRAGE_SPLITE_REGEX.
                        // String.replace is literal, so the format must contain exactly that text.
                        tvLogin.setText(Html.fromHtml(countFormat.replace(Constans.BARRAGE_SPLITE_REGEX, "" + yiyuanLiginWaitTime)));
                        yiyuanLiginWaitTime--;
                        myHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        UserDialogUtils.yiyuanLoginEnable = true;
                        tvLogin.setText("登陆");
                        tvLogin.setTextColor(Color.parseColor("#333333"));
                        tvLogin.setFillColor("#38E1BB");
                    }
                }
            };
        }
    }



    /**
     * Every third-party path (WeChat, QQ, Facebook) goes through quickLogin.
     */
    private void login() {
        quickLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(mContext);
    }

    /**
     * 快速登录（注册）
     */
    private void quickLogin() {
        // The progress dialog stays up until onEvent or a server callback hides it. The OAuth
        // result does not return here; it arrives later as a ThirdLoginEvent.
        showProgressDialog();
        WeChatHelper.oauthAndObtainUserInfo(mContext, mPlatfalm);
    }

    /**
     * 登录成功，初始化数据
     */
    private void testLogin() {
        // Follows the same post-login sequence as the other success paths, with no login channel
        // record and no dialog to dismiss.
        UserServerAPI.testLogin(mContext, new UserServerAPI.LoginCallBack() {
            @Override
            public void onSuccess(String result) {
                isLoginRequest = false;
                hideProgressDialog();
                ZegoApiManager.getInstance().initUserInfo(mContext);
                CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
                skipAct(MainEggActivity.class);
                AppManager.getInstance().finishOneAndLastActivity(LoginActivity.this);
            }

            @Override
            public void onFailed() {
                isLoginRequest = false;
                hideProgressDialog();
            }
        });
    }

    /**
     * Delivered on the main thread, so the view and field updates below need no extra hand-off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdLoginEvent mLoginEvent) {
        if (mLoginEvent.stateEvent == 2) {//QQ，微信取消之后，按钮解锁
            hideProgressDialog();
            Toaster.toast("已取消");
        } else if (mLoginEvent.stateEvent == 4) {
            hideProgressDialog();
            try {
                WeChatHelper.deleteOauth(mContext);
            }catch (Exception e){
                e.printStackTrace();
            }
            String error = mLoginEvent.errorMsg;
            // An empty errorMsg falls back to a generic retry message.
            Toaster.toast(StringUtil.isEmpty(error) ? "请重试" : error);

            // The upload type is 1 for WeChat and 2 for any other platform.
            int type = mPlatfalm == SHARE_MEDIA.WEIXIN ? 1 : 2;
            SystemAPI.uploadLog(mContext, type, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", UserAgentUtils.getAppVersionName(mContext) + " onFailed " + error);

        } else if (mLoginEvent.stateEvent == 3) {
            WeChatBean chatBean = mLoginEvent.chatBean;
            if (chatBean != null) {
                // Drops a second success event while a server login is still pending.
                if(isLoginRequest){
                    return;
                }
                isLoginRequest = true;

                UserServerAPI.loginThirdSucBack(mContext, chatBean, mPlatfalm, new UserServerAPI.LoginCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // WEIXIN gets its own channel tag; every other platform is recorded under
                        // the Q tag.
                        BuriedPointUtils.addUserLogin(mPlatfalm == SHARE_MEDIA.WEIXIN ? "LogonChanne_X" : "LogonChanne_Q");
                        isLoginRequest = false;
                        hideProgressDialog();
                        ZegoApiManager.getInstance().initUserInfo(mContext);
                        CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
                        skipAct(MainEggActivity.class);
                        AppManager.getInstance().finishOneAndLastActivity(LoginActivity.this);
                    }

                    @Override
                    public void onFailed() {
                        isLoginRequest = false;
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            for (int i = 0; i < permissions.length; i++) {
                if(TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[i])){
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        String imei = UserAgentUtils.getIMEI(mContext, "");
                        // An empty IMEI stores nothing, so any earlier value is kept.
                        if(!StringUtil.isEmpty(imei)){
                            imei = StringUtil.md5(imei);
                            SPUtil.setString(mContext, "SP_DEVICES_INFO_IMEI", imei);
                        }
                    }
                    SystemAPI.userSystemOpen(mContext);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the UMeng share SDK save its own state alongside the activity's.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and unregisters from EventBus, matching the registration in
        // onCreate.
        UMShareAPI.get(mContext).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        backAgainExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
