/*
 * Hosts the five bottom tabs of the main screen and routes entry intents to one of them. onCreate
 * registers for EventBus, schedules mDelayRunnable, starts the profile check and the home info
 * request, then applies the launch intent. onNewIntent applies later intents, which reach a
 * running instance because start uses CLEAR_TOP with SINGLE_TOP. Tab fragments are created lazily
 * into mFragments and are hidden and shown rather than replaced. mCurrentTab tracks the visible
 * one and drives reselection, the coin label, resume forwarding and isCurrentShow. Room
 * notifications from EventBus start or end game tracking and carry update prompts, which wait for
 * onResume while the dialog UI is hidden.
 */
package com.caltetra.mjzww;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.screenRecord.ZegoRecordUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.fragment.HomeInterface;
import com.caltetra.mjzww.modular.fragment.HomeMainEggFragment;
import com.caltetra.mjzww.modular.fragment.MomentsFragment;
import com.caltetra.mjzww.modular.fragment.UserCenterFragment;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UpdateBean;
import com.caltetra.mjzww.modular.grabdoll.entity.MainPageInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.GameStatusUtils;
import com.caltetra.mjzww.modular.home.fragment.HomeEggBoxFragment;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomNotifyResultEnum;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.fragment.HomeYuanQiFragment;
import com.caltetra.mjzww.thirdPart.GTHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.caltetra.mjzww.common.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The main tab host that SplashActivity and LoginActivity open. Tabs by index: 0 home
 * (HomeMainEggFragment), 1 moments (MomentsFragment), 2 store (HomeYuanQiFragment), 3 prizes
 * (HomeEggBoxFragment; its button shows while UserUtils.getUserInApply holds, otherwise the prizes
 * open in EggBoxActivity), 4 me (UserCenterFragment). The tab to show comes in the BUNDLE_FLAGS
 * extra (see start and skipAct);
 * flag 9 carries an opening-ad banner in "bannerBean" that is routed through IntentUtil.
 */
public class MainEggActivity extends BaseActivity implements MainInterface {

    private static final String TAG = "MainEggActivity";

    /**
     * Each tab index is also the child index in rg_main_tab and the slot in mFragments.
     * setRadioButtonStatus and the colour loop both depend on this order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MOMENTS = 1;
    public static final int TAB_STORE = 2;
    public static final int TAB_EGG_BOX = 3;
    public static final int TAB_MINE = 4;
    /**
     * Flag of an opening-ad click: the intent also carries the banner to open.
     */
    private static final int FLAG_AD_BANNER = 9;

    /**
     * Result of the complete-profile check. The moments pages read it to decide whether a user may
     * post, comment or like.
     */
    public static boolean mCheckUserInfo;

    private RadioGroup mRgTab;
    private TextView mTvCoin;
    private View mViewMineUnread;

    private FragmentManager mFragmentManager;
    /**
     * One slot per tab; a slot stays null until its tab is first shown.
     */
    private final Fragment[] mFragments = new Fragment[5];
    /**
     * -1 means no tab is shown yet. The first showTab(0) is then not skipped, and isCurrentShow
     * returns false.
     */
    private int mCurrentTab = -1;

    /**
     * Set by fillGoTopStatus. It decides whether a second tap on home scrolls to the top or
     * refreshes.
     */
    private boolean mShowGoTop;
    /**
     * Consumed once in onResume, then cleared.
     */
    private boolean mShouldRefreshMineUnread;

    //配置窗口弹窗通知
    private HomeDialogUtils homeDialogUtils;
    /**
     * Holds the latest update message while the dialog UI is not visible; onResume shows it.
     */
    private String mUpdateMessage;

    private Handler mHandler;

    /**
     * Runs once, about 1000 ms after onCreate: the recording check, push check, statistics init
     * and, while the activity is alive, the entry dialog.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            new ZegoRecordUtils(mContext).appStartCheck();
            if (!isFinishing() && !isDestroyed()) {
                //入口弹框
                startShowDlg(1);
            }
            CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
            UMStatisticsHelper.init(mContext);
            // GTHelper is started only while the "hasToastLoginPermission" preference is false or
            // missing.
            if (!SPUtil.getBoolean(mContext, "hasToastLoginPermission", false)) {
                GTHelper.init(mContext);
            }
        }
    };

    public static void start(Context cxt, int tab) {
        Intent intent = new Intent(cxt, MainEggActivity.class);
        fillFlagIntent(intent, tab);
        // With both flags, an instance already in the task is kept, the activities above it are
        // finished, and the intent arrives in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_egg);
        //注册主动事件监听
        EventBus.getDefault().register(this);

        UMStatisticsHelper.onEvent(mContext, "index");
        homeDialogUtils = HomeDialogUtils.getInstance(mContext);
        //重置用户协议弹框
        homeDialogUtils.resetUserTreatyDialog();
        mHandler = new Handler();
        // Removed again in onDestroy, so it cannot run after the activity is gone.
        mHandler.postDelayed(mDelayRunnable, 1000);

        Log.checkUploadCmdLog();
        GameStatusUtils.startReceiver();
        //重置关闭系统通知
        NoticeView.resetCloseSystemNoticeFlag();

        checkUserInfo();
        getMainPageInfo();
        // Runs last and relies on mRgTab and mFragmentManager having been set in initViews.
        handleIntent(getIntent());
    }

    /**
     * The home info: its voice switch decides whether the voice call view shows in the rooms.
     */
    private void getMainPageInfo() {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("clientUserId", UserUtils.getTencentUid(mContext));
        HttpFactory.getHttpApi().mainPageInfo(ApiConfig.getParamMap(mContext, paramMap))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        MainPageInfoEntity entity = new Gson().fromJson(response, MainPageInfoEntity.class);
                        // A null, failed or data-less reply leaves the stored voice setting as it
                        // was.
                        if (entity != null && entity.success && entity.data != null) {
                            UserUtils.setShowVoice(mContext, entity.data.voiceSwitch);
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent, not the one the activity was created with.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Switches to the tab named by the flag extra (home when absent or unknown) and opens the ad
     * banner of flag 9.
     */
    private void handleIntent(Intent intent) {
        // A null intent or a missing extra counts as 0, so home is shown. Flag 7 also falls to
        // home; flag 9 shows home and then the banner.
        int flag = intent == null ? 0 : intent.getIntExtra(BUNDLE_FLAGS, 0);
        if (flag == FLAG_AD_BANNER) {
            // Home is selected first, so a missing banner still leaves the user on home.
            setRadioButtonStatus(TAB_HOME);
            BannerBean bannerBean = (BannerBean) intent.getSerializableExtra("bannerBean");
            if (bannerBean != null) {
                IntentUtil.skipAction(mContext, bannerBean, false);
            }
        } else if (flag >= TAB_HOME && flag <= TAB_MINE) {
            setRadioButtonStatus(flag);
        } else {
            setRadioButtonStatus(TAB_HOME);
        }
    }

    @Override
    protected void initViews() {
        mFragmentManager = getSupportFragmentManager();
        mRgTab = findViewById(R.id.rg_main_tab);
        mTvCoin = findViewById(R.id.tv_main_egg_coin);
        mViewMineUnread = findViewById(R.id.view_main_mine_unread);
        // The prize button and its spacer share one visibility, so hiding the button also closes
        // its gap.
        int eggBoxVisibility = UserUtils.getUserInApply(mContext) ? View.VISIBLE : View.GONE;
        findViewById(R.id.rb_main_egg_box).setVisibility(eggBoxVisibility);
        findViewById(R.id.space_main_egg_box).setVisibility(eggBoxVisibility);
        // The button checks itself before its click listener runs: a tap shows its tab, and a tap
        // on the tab already shown goes to the top of the home list, or refreshes the page.
        for (int i = 0; i < mRgTab.getChildCount(); i++) {
            final int index = i;
            mRgTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showTab has not yet run for this tap, so mCurrentTab still holds the old
                    // tab. Equality therefore means a second tap on the shown tab.
                    if (index == mCurrentTab) {
                        onTabReselect(index);
                    } else {
                        showTab(index);
                    }
                }
            });
        }
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * Any index outside 1 to 4 yields the home fragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_MOMENTS:
                return new MomentsFragment();
            case TAB_STORE:
                return new HomeYuanQiFragment();
            case TAB_EGG_BOX:
                return new HomeEggBoxFragment();
            case TAB_MINE:
                return new UserCenterFragment();
            default:
                return new HomeMainEggFragment();
        }
    }

    /**
     * Shows the fragment of one tab, creating it on first use, and hides the others.
     */
    private void showTab(int index) {
        // A repeat call for the shown tab does nothing, so setRadioButtonStatus on the current tab
        // only re-checks the button.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            // Added hidden and shown by a later transaction: the tabs load their data in onHiddenChanged(false).
            transaction.add(R.id.fyt_main_egg_container, mFragments[index]).hide(mFragments[index]);
            final Fragment added = mFragments[index];
            // The show goes in its own transaction, queued on the tab group after this commit. The
            // local copy pins the fragment the lambda will show.
            mRgTab.post(() -> mFragmentManager.beginTransaction().show(added).commitAllowingStateLoss());
        } else {
            transaction.show(mFragments[index]);
        }
        // The state-loss variant avoids an exception if the switch happens after the state was
        // saved.
        transaction.commitAllowingStateLoss();
        // Set right away, even though a new fragment is only shown by the queued transaction.
        mCurrentTab = index;
        // The coin label shows only on home and only with text; setCoin keeps the same rule.
        mTvCoin.setVisibility(index == TAB_HOME && !TextUtils.isEmpty(mTvCoin.getText()) ? View.VISIBLE : View.GONE);
        // Every child is cast to RadioButton, so the group must hold only radio buttons. The
        // hidden prize button is coloured as well.
        for (int i = 0; i < mRgTab.getChildCount(); i++) {
            ((RadioButton) mRgTab.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF847AE7") : Color.parseColor("#FF999999"));
        }
        // The moments fragment gets the latest profile flag on each show, since the check can
        // finish before or after it exists.
        if (index == TAB_MOMENTS && mFragments[index] instanceof MomentsFragment) {
            ((MomentsFragment) mFragments[index]).setCheckUserInfo(mCheckUserInfo);
        }
    }

    private void onTabReselect(int index) {
        Fragment fragment = mFragments[index];
        if (fragment instanceof HomeMainEggFragment) {
            // A second tap on home scrolls to the top when the go-top state is on, and refreshes
            // otherwise.
            if (mShowGoTop) {
                ((HomeMainEggFragment) fragment).checkGoTop();
            } else {
                ((HomeMainEggFragment) fragment).autoRefresh();
            }
        } else if (fragment instanceof MomentsFragment) {
            ((MomentsFragment) fragment).autoRefresh();
        } else if (fragment instanceof HomeYuanQiFragment) {
            ((HomeYuanQiFragment) fragment).autoRefresh();
        } else if (fragment instanceof HomeEggBoxFragment) {
            ((HomeEggBoxFragment) fragment).autoRefresh();
        } else if (fragment instanceof UserCenterFragment) {
            ((UserCenterFragment) fragment).autoRefresh();
        }
    }

    /**
     * 切换底部标签
     */
    public void setRadioButtonStatus(int index) {
        // Indexes outside 0 to 4 are ignored.
        if (index < TAB_HOME || index > TAB_MINE) {
            return;
        }
        // check only marks the button and does not run its click listener, so showTab is called
        // here directly.
        mRgTab.check(mRgTab.getChildAt(index).getId());
        showTab(index);
    }

    /**
     * 首页的币数显示
     */
    public void setCoin(String fillText, @DrawableRes int resId) {
        mTvCoin.setText(fillText);
        mTvCoin.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mTvCoin.setVisibility(mCurrentTab == TAB_HOME && !TextUtils.isEmpty(fillText) ? View.VISIBLE : View.GONE);
    }

    public boolean isCheckUserInfo() {
        return mCheckUserInfo;
    }

    /**
     * Set once the profile is completed (EditPersonalInfoActivity) so the moments pages stop asking.
     */
    public void setCheckState(boolean checkState) {
        // The field is static, so the moments pages read the same value through any instance.
        mCheckUserInfo = checkState;
        Fragment moments = mFragments[TAB_MOMENTS];
        if (moments instanceof MomentsFragment) {
            ((MomentsFragment) moments).setCheckUserInfo(checkState);
        }
    }

    public void setShouldRefreshMineUnread(boolean shouldRefresh) {
        mShouldRefreshMineUnread = shouldRefresh;
    }

    @Override
    public void setShowMineUnread(boolean show) {
        mViewMineUnread.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 检测用户是否完善信息
     */
    @Override
    public void checkUserInfo() {
        MomentsApi.checkUserInfo(mContext, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply's boolean "data" becomes the new state. A parse failure or a
                    // missing key only prints the stack trace and keeps the previous value.
                    setCheckState(new JSONObject(response).getBoolean("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fillGoTopStatus(boolean isShow) {
        mShowGoTop = isShow;
    }

    /**
     * 上传命令日志
     */
    @Override
    public void uploadCMDLog() {
        Log.uploadCmdFile();
    }

    @Override
    public void initDaily() {
        // Nothing happens until the me tab has been created.
        Fragment mine = mFragments[TAB_MINE];
        if (mine instanceof UserCenterFragment) {
            ((UserCenterFragment) mine).dailyTaskDot();
        }
    }

    /**
     * True when cls is the fragment of the tab on screen, or the page shown inside the home tab.
     */
    @Override
    public boolean isCurrentShow(Class cls) {
        // Before any tab is shown, or if the slot is empty, nothing counts as shown.
        if (mCurrentTab < 0 || mFragments[mCurrentTab] == null) {
            return false;
        }
        Fragment current = mFragments[mCurrentTab];
        // Classes are compared exactly, so a subclass of cls does not match.
        if (current.getClass() == cls) {
            return true;
        }
        // Only the home container is searched, and only its current child one level down.
        if (current instanceof HomeInterface) {
            Fragment child = ((HomeInterface) current).getCurrentFragment();
            return child != null && child.getClass() == cls;
        }
        return false;
    }

    /**
     * 页面未销毁时显示弹窗
     */
    private void startShowDlg(int page_type) {
        if (!isFinishing() && !isDestroyed()) {
            homeDialogUtils.startShowDlg(page_type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeDialogUtils.onResume();
        // Only a home tab that is on screen hears about the resume.
        if (mCurrentTab == TAB_HOME && mFragments[TAB_HOME] instanceof HomeInterface) {
            ((HomeInterface) mFragments[TAB_HOME]).onCurrentFragmentResume();
        }
        if (mShouldRefreshMineUnread) {
            // The flag is cleared even when the me fragment does not exist yet, so a request made
            // before it is created is dropped.
            mShouldRefreshMineUnread = false;
            if (mFragments[TAB_MINE] instanceof UserCenterFragment) {
                ((UserCenterFragment) mFragments[TAB_MINE]).onCurrentFragmentResume();
            }
        }
        //弹出待处理的应用更新提示
        if (!TextUtils.isEmpty(mUpdateMessage)) {
            String message = mUpdateMessage;
            // Cleared before showing, so each stored message is shown at most once.
            mUpdateMessage = null;
            checkUpdate(message);
        }
    }

    /**
     * 房间通知及更新提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUpdateDialogEvent(RoomNotifyEvent event) {
        Log.v(TAG, "onShowUpdateDialogEvent===" + event);
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        // Notification types other than the ones listed are ignored.
        switch (roomNotifyEntity.getType()) {
            case RoomNotifyResultEnum.OPERATE_EGG_MACHINE_PLAYING:
            case RoomNotifyResultEnum.GAME_START:  //游戏开始
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    String[] roomIds = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    // The room id is taken only when the message splits into at least two parts,
                    // so a single-part message starts nothing. An empty message starts tracking
                    // with an empty id.
                    if (roomIds.length > 1) {
                        // 房间ID
                        GameStatusUtils.gameStart(roomIds[0], roomNotifyEntity);
                    }
                } else {
                    GameStatusUtils.gameStart("", roomNotifyEntity);
                }
                break;
            case RoomNotifyResultEnum.OPERATE_EGG_MACHINE_DEPLAN:
            case RoomNotifyResultEnum.GAME_OVER:   //游戏结束
                // Game over is always reported with an empty room id.
                GameStatusUtils.gameOver("", roomNotifyEntity);
                break;
            case RoomNotifyResultEnum.SHOW_UPDATE_DIALOG:   //有新版本
                // A dialog is shown at once when the dialog UI is visible. Otherwise only the
                // newest message is kept, replacing any older one.
                if (homeDialogUtils.isUIVisible()) {
                    checkUpdate(roomNotifyEntity.getMessage());
                } else {
                    mUpdateMessage = roomNotifyEntity.getMessage();
                }
                break;
        }
    }

    /**
     * 检查更新: "1@#force@#version@#url"
     */
    private void checkUpdate(String updateString) {
        String[] strUpdate = updateString.split(Constans.BARRAGE_SPLITE_REGEX);
        // With parts "1", "1", "2.0" and "u", the result is force true, version "2.0", url "u" and
        // update true. Fewer than four parts, or a first part other than "1", does nothing.
        if (strUpdate.length >= 4 && TextUtils.equals(strUpdate[0], "1")) {
            UpdateBean mUpdateBean = new UpdateBean();
            if (!TextUtils.isEmpty(strUpdate[2])) {
                //有更新
                mUpdateBean.url = strUpdate[3];
                mUpdateBean.version = strUpdate[2];
                mUpdateBean.force = TextUtils.equals(strUpdate[1], "1");
                mUpdateBean.update = true;
            }
            // An empty version still stores a blank UpdateBean and starts the entry dialogs again.
            ApplicationEntrance.getSystemInfoBean().setUpdateBean(mUpdateBean);
            startShowDlg(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never reaches super here; backAgainExit decides what happens.
            backAgainExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeDialogUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the first-login state.
        UserUtils.setFirstLogin(mContext, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the delayed start-up work if the activity is destroyed within its first second.
        mHandler.removeCallbacks(mDelayRunnable);
        // Matches the register in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        homeDialogUtils.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted WRITE_EXTERNAL_STORAGE acts. The request code then picks either the
        // upload check or the upload itself.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED && TextUtils.equals("android.permission.WRITE_EXTERNAL_STORAGE", permissions[i])) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    //检测上传命令
                    Log.checkUploadCmdLog();
                } else if (requestCode == REQUEST_CODE_PERMISSION_UPLOAD_LOG) {
                    //执行上传的命令文件
                    Log.uploadCmdFile();
                }
            }
        }
    }
}
