/*
 * Launch screen that counts down about one second after resume and then opens MainEggActivity if
 * the user is logged in, or LoginActivity if not. initViews sets up the views, starts a
 * system-info request and, for logged-in users, a new-user activity request. onResume posts the
 * first WHAT_SPLASH message. SplashHandler then reposts itself once a second until mSplashTime
 * reaches zero. While hasADPage is set, the first tick shows a banner with a skip button. Tapping
 * the banner or the skip button cancels the countdown and leaves early.
 */
package com.caltetra.mjzww;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuglyUtils;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.system.bean.SystemInfoEntity;
import com.caltetra.mjzww.modular.system.utils.ZegoApiManager;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

/**
 * Full-screen window setup happens in onCreate. Views and timers are set up in initViews.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    // Used by coinparty MainActivity to restart the app on a forced logout.
    public static void start(android.content.Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen without an
        // exception.
        context.startActivity(new android.content.Intent(context, SplashActivity.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The only message code SplashHandler acts on. Every countdown tick uses it.
     */
    private static final int WHAT_SPLASH = 0x3C;

    /**
     * Countdown length in ticks. The first tick fires at once and later ticks come 1000 ms apart,
     * so 2 means navigation about one second after resume.
     */
    private static final int SKIP_TIME = 2;


    private ImageView mIvSplash;
    private CommonShapeTextView mTvSkip;

    //专门用来判断是否需要加载广告图
    private boolean enableAD;
    /**
     * Turns on the banner path both in the countdown and in the banner click handler.
     */
    private boolean hasADPage;
    private String bannerPic;
    private String bannerUrl;
    private String bannerTitle;

    /**
     * Placeholder drawable picked by APP_TYPE in renderAD. It stays 0 for types other than 0 and
     * 3.
     */
    private int mDrawableHolder;


    /**
     * Counts down once per WHAT_SPLASH message and is reset to SKIP_TIME when the banner is first
     * rendered.
     */
    private int mSplashTime = SKIP_TIME;

    private SplashHandler mSplashHandler;

    /**
     * Both branches remove the pending countdown message before navigating, so the timer cannot
     * open a second screen.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_splash:
                    // The clickable check together with setClickable(false) below makes the banner
                    // open only once.
                    if (mIvSplash.isClickable() && hasADPage){
                        UMStatisticsHelper.onEvent(mContext, "click_openingad");
                        mSplashHandler.removeMessages(WHAT_SPLASH);
                        mIvSplash.setClickable(false);
                        Bundle bundle = new Bundle();
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = bannerUrl;
                        bannerBean.bannerTitle = bannerTitle;
                        bundle.putSerializable("bannerBean", bannerBean);
                        // Passes the banner link and title to MainEggActivity through the
                        // "bannerBean" extra.
                        skipAct(MainEggActivity.class, bundle, 9);
                    }
                    break;
                case R.id.tv_skip:
                    // The same one-shot guard as for the banner. The button is also hidden.
                    if (mTvSkip.isClickable()){
                        UMStatisticsHelper.onEvent(mContext, "skip_openingad");
                        mSplashHandler.removeMessages(WHAT_SPLASH);
                        mTvSkip.setClickable(false);
                        mTvSkip.setVisibility(View.GONE);
                        skipAct(MainEggActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 plain FLAG_FULLSCREEN hides the status bar. The system UI flags set below
        // are applied on all versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);

        // Resets the new-user flow step to -1 on every launch.
        NewUserFlowUtils.setInNewUserFlowStep(-1);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // API 28 and later: lets content draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Lays the content out behind the status and navigation bars and hides the status bar.
        int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiFlag);
    }

    @Override
    public void checkFillScreenHeight() {

    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initViews() {
        // Removing the window background avoids drawing the layout twice behind the full-screen
        // image.
        getWindow().setBackgroundDrawable(null);
        // Created before any message is sent. onResume and onDestroy both rely on it being
        // non-null.
        mSplashHandler = new SplashHandler();
        mIvSplash = (ImageView) findViewById(R.id.iv_splash);
        mTvSkip = (CommonShapeTextView) findViewById(R.id.tv_skip);
        mTvSkip.setVisibility(View.GONE);
        mIvSplash.setOnClickListener(singleClickListener);
        mTvSkip.setOnClickListener(singleClickListener);
        themeStyle();
        // Asynchronous; its callback can change hasADPage while the countdown runs.
        getSystemInfo();
        checkNewUserActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //记录用户启动
        BuriedPointUtils.addUserStart();
        // Sets the crash-report user ID and Zego user info only for a session that is already
        // logged in.
        if (UserUtils.hasLogin(mContext)) {
            BuglyUtils.setUserID(UserUtils.getUserUid(mContext));
            ZegoApiManager.getInstance().initUserInfo(mContext);
        }
        // Starts a countdown chain on every resume. mSplashTime is not reset here.
        sendSplashMessage(mSplashHandler, WHAT_SPLASH, 0);

    }

    /**
     * Only APP_TYPE 3 replaces the layout's splash background.
     */
    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 3:
                mIvSplash.setBackgroundResource(R.drawable.iv_splash_pangmao);
                break;
            default:
                break;
        }
    }

    /**
     * The callback only touches hasADPage for logged-in users who have a non-empty adModels list.
     */
    private void getSystemInfo() {
        SystemAPI.getSystemInfo(mContext, new SystemAPI.SystemInfoCallback() {
            @Override
            public void systemInfo(final SystemInfoEntity.DataBean dataBean) {
                if (UserUtils.hasLogin(mContext)) {
                    //是否配置了广告弹框
                    if (dataBean.adModels != null && dataBean.adModels.size() > 0) {
                        hasADPage = false;
                    }
                }
            }
        });
    }

    /**
     * 填充布局
     */
    private void renderAD(){
        // Shows the skip button. Until the next countdown update sets the real number, its label
        // starts at 3.
        mTvSkip.setVisibility(View.VISIBLE);
        // Html.fromHtml turns the font tag into a colored span for the number.
        mTvSkip.setText(Html.fromHtml("\u8df3\u8fc7<font color='#ffca00'> 3</font>"));
        switch (Constans.APP_TYPE) {
            case 0:
                mDrawableHolder = R.drawable.splash_bg;
                break;
            case 3:
                mDrawableHolder = R.drawable.iv_splash_pangmao;
                break;
            default:
                break;
        }
        ViewHelper.displaySplashImg(bannerPic, mIvSplash, mDrawableHolder);
    }

    /**
     * Fires the new-user activity request with a null callback, so any result is ignored here.
     */
    private void checkNewUserActivity() {
        if (UserUtils.hasLogin(mContext)){
            GrabDollApi.newUserDollActivity(mContext, null);
        }
    }

    /**
     * 发送启动消息
     *
     * @param handler
     * @param splashWhat
     * @param delayMillis
     */
    private void sendSplashMessage(SplashHandler handler, int splashWhat, long delayMillis) {
        // Message.obtain() reuses a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = splashWhat;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * A non-static inner class keeps a reference to the activity. onDestroy removes its pending
     * messages so that nothing runs after the activity is destroyed.
     */
    @SuppressLint("HandlerLeak")
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SPLASH:
                    // Renders the banner once and restarts the count. Right after this,
                    // mSplashTime drops from 2 to 1, so the banner stays about another second.
                    if (hasADPage && !enableAD){
                        mSplashTime = SKIP_TIME;
                        renderAD();
                        enableAD = true;
                    }
                    // Trace with SKIP_TIME 2 and no banner: tick at 0 ms goes to 1 and reposts,
                    // tick at 1000 ms goes to 0 and navigates.
                    mSplashTime--;
                    mTvSkip.setText(Html.fromHtml("\u8df3\u8fc7<font color='#ffca00'> "+mSplashTime+"</font>"));
                    //判断是否登陆了，没有登陆就跳转到登陆页
                    if (mSplashTime <= 0) {
                        // Clears any other pending tick so navigation and finish() happen once.
                        removeMessages(WHAT_SPLASH);
                        if (UserUtils.hasLogin(mContext)) {
                            //进入主页
                            skipAct(MainEggActivity.class);
                        } else {
                            skipAct(LoginActivity.class);
                        }
                        // Finishing takes the splash screen off the back stack after the timed
                        // exit.
                        finish();
                    }else {
                        // Posted to this same handler, so each tick schedules exactly one more
                        // tick.
                        sendSplashMessage(this, WHAT_SPLASH, 1000);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the handler does not navigate away from a destroyed
        // activity.
        mSplashHandler.removeMessages(WHAT_SPLASH);
    }
}
