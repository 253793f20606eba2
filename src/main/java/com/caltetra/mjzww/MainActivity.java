/*
 * Main home screen, which hosts HomeFragment in a single container and drives the home dialogs,
 * game status updates and update prompts. onCreate registers for EventBus events and, one second
 * later, runs a deferred startup task that starts the SDKs and shows the entry dialog. Room
 * notifications arrive through onShowUpdateDialogEvent and go either to GameStatusUtils or to the
 * update-prompt path. An update message that arrives while the dialog UI is hidden is stored in
 * mUpdateMessage and replayed on the next onResume. homeDialogUtils is created in onCreate, and
 * every lifecycle callback after that uses it.
 */
package com.caltetra.mjzww;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.screenRecord.ZegoRecordUtils;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.fragment.HomeFragment;
import com.caltetra.mjzww.modular.grabdoll.bean.UpdateBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.GameStatusUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomNotifyResultEnum;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.GTHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainInterface {

    private static final String TAG = "MainActivity";

    public boolean isStatusBarTransparent = true;

    private FragmentManager mFragmentManager;
    /**
     * The only fragment this activity shows. It is added once in initFragments and told when the
     * activity resumes.
     */
    private HomeFragment mHomeFragment;

    //配置窗口弹窗通知
    private HomeDialogUtils homeDialogUtils;
    /**
     * Update payload that is waiting because the dialog UI was not visible when it arrived. It
     * uses the same separator format that checkUpdate parses.
     */
    private String mUpdateMessage;

    /**
     * Handler created in onCreate on the main thread. It only carries the one-second deferred
     * startup task.
     */
    private Handler mHandler;

    /**
     * Deferred startup work, posted 1000 ms after onCreate so the home screen can appear before
     * the SDKs start.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Holds true when the activity is still usable, despite its name. Before API 17
            // isDestroyed() does not exist, so only isFinishing() on the next line can clear the
            // flag.
            boolean isDestoryOrFinishing = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    ? (isDestroyed() ? false : true) : true;
            isDestoryOrFinishing = isFinishing() ? false : isDestoryOrFinishing;
            new ZegoRecordUtils(mContext).appStartCheck();
            if (isDestoryOrFinishing) {
                //入口弹框
                startShowDlg(1);
            }
            CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
            UMStatisticsHelper.init(mContext);
            // Skips GTHelper.init only when the stored flag "hasToastLoginPermission" is true; the
            // default is false.
            if (!SPUtil.getBoolean(mContext,"hasToastLoginPermission",false)){
                GTHelper.init(mContext);
            }
        }
    };

    /**
     * Registers with EventBus here so that onShowUpdateDialogEvent gets room notifications;
     * onDestroy must unregister to match.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //注册主动事件监听
        EventBus.getDefault().register(this);

        UMStatisticsHelper.onEvent(mContext, "index");
        homeDialogUtils = HomeDialogUtils.getInstance(mContext);
        //重置用户协议弹框
        homeDialogUtils.resetUserTreatyDialog();
        // Created here so the delayed runnable runs on the main thread's Looper.
        mHandler = new Handler();
        mHandler.postDelayed(mDelayRunnable, 1000);

        Log.checkUploadCmdLog();
        GameStatusUtils.startReceiver();
        //重置关闭系统通知
        NoticeView.resetCloseSystemNoticeFlag();

        //记录用户主页的启动
        BuriedPointUtils.addUserHome();
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so cxt is expected to be an Activity context.
     */
    public static void start(Context cxt) {
        Intent intent = new Intent(cxt, MainActivity.class);
        cxt.startActivity(intent);
    }

    /**
     * 页面未销毁时显示弹窗
     * @param page_type
     */
    private void startShowDlg(int page_type){
        // Keeps dialogs off a window that is going away, because this is also reached from delayed
        // and event callbacks.
        if (!isFinishing() && !isDestroyed()){
            homeDialogUtils.startShowDlg(page_type);
        }
    }

    @Override
    protected void initViews() {
        initFragments();
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * 初始化各页面的Fragment
     */
    private void initFragments() {
        mHomeFragment = new HomeFragment();
        mFragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // instead of throwing IllegalStateException; the transaction may then be lost when the
        // state is restored.
        mFragmentManager.beginTransaction()
                .add(R.id.fragment_container, mHomeFragment)
                .show(mHomeFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pass-through so the dialog helper can track whether its UI is visible.
        // onShowUpdateDialogEvent relies on that through isUIVisible().
        homeDialogUtils.onResume();

        if (mHomeFragment != null) {
            mHomeFragment.onCurrentFragmentResume();
        }

        //弹出待处理的应用更新提示
        if (!TextUtils.isEmpty(mUpdateMessage)){
            // mUpdateMessage is not cleared here, so every later resume calls checkUpdate again
            // with the same payload.
            checkUpdate(mUpdateMessage);
        }
    }

    /**
     * 房间通知及更新提示
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUpdateDialogEvent(RoomNotifyEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), so UI and dialog calls below need no thread
        // hop.
        Log.v(TAG, "onShowUpdateDialogEvent===" + event);
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        // Two types start a game, two end one, and one carries an update prompt. Any other type is
        // ignored.
        switch (roomNotifyEntity.getType()){
            case RoomNotifyResultEnum.OPERATE_EGG_MACHINE_PLAYING:
            case RoomNotifyResultEnum.GAME_START:  //游戏开始
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    String[] roomIds = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    // The room ID is passed on only when the split gives at least two parts:
                    // "101<sep>x" gives gameStart("101", ...). A single part with no separator
                    // calls nothing at all.
                    if (roomIds.length > 1) {
                        // 房间ID
                        GameStatusUtils.gameStart(roomIds[0], roomNotifyEntity);
                    }
                } else {
                    // An empty message still starts the game, with a blank room ID.
                    GameStatusUtils.gameStart("", roomNotifyEntity);
                }
                break;
            case RoomNotifyResultEnum.OPERATE_EGG_MACHINE_DEPLAN:
            case RoomNotifyResultEnum.GAME_OVER:   //游戏结束
                // Game-over notifications never carry a room ID to GameStatusUtils.
                GameStatusUtils.gameOver("", roomNotifyEntity);
                break;
            case RoomNotifyResultEnum.SHOW_UPDATE_DIALOG:   //有新版本
                // 配置窗口
                if (homeDialogUtils.isUIVisible()){
                    // When the dialog UI is visible the prompt is shown at once; otherwise it is
                    // stored for onResume.
                    checkUpdate(roomNotifyEntity.getMessage());
                }else {
                    mUpdateMessage = roomNotifyEntity.getMessage();
                }
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate(String updateString) {
        //更新相关
        String[] strUpdate = updateString.split(Constans.BARRAGE_SPLITE_REGEX);
        // Expected fields: [0] "1" turns the prompt on, [1] "1" forces the update, [2] version
        // name, [3] download URL. For example "1<sep>0<sep>2.1<sep>url" gives force=false and
        // update=true. A payload with fewer than four parts, or with [0] not "1", is dropped.
        if (strUpdate.length >= 4 && TextUtils.equals(strUpdate[0], "1")) {
            boolean isUpdate = TextUtils.equals(strUpdate[1], "1");
            String mVersionName = strUpdate[2];
            String mVersionUrl = strUpdate[3];
            UpdateBean mUpdateBean = new UpdateBean();
            // With an empty version name, a default UpdateBean is still stored and the dialog flow
            // still runs.
            if (!TextUtils.isEmpty(mVersionName)) {
                //有更新
                mUpdateBean.url = mVersionUrl;
                mUpdateBean.version = mVersionName;
                mUpdateBean.force = isUpdate;
                mUpdateBean.update = true;
            }
            // Stores the result on the shared system info so the home dialog flow started by
            // startShowDlg(1) can read it.
            ApplicationEntrance.getSystemInfoBean().setUpdateBean(mUpdateBean);
            startShowDlg(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeDialogUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the first-login flag once the home screen has been left, so later code no longer
        // treats the session as a first login.
        UserUtils.setFirstLogin(mContext, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that EventBus stops delivering to this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
        homeDialogUtils.onDestroy();
    }

    /**
     * The MainInterface callbacks that follow have empty bodies here, except uploadCMDLog and
     * isCurrentShow.
     */
    @Override
    public void checkUserInfo() {

    }


    @Override
    public void fillGoTopStatus(boolean isShow) {

    }

    @Override
    public void setShowMineUnread(boolean show) {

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

    }

    @Override
    public boolean isCurrentShow(Class cls) {
        // Reports true for any class, so callers always treat their page as the one being shown.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. Code 123 re-runs the command-log check
        // and 124 uploads the command file, each once for every granted WRITE_EXTERNAL_STORAGE
        // entry.
        if (requestCode == 123){
            for (int i=0; i<permissions.length; i++){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && TextUtils.equals("android.permission.WRITE_EXTERNAL_STORAGE", permissions[i])){
                    //检测上传命令
                    Log.checkUploadCmdLog();
                }
            }
        }else if (requestCode == 124){
            // Same scan as for 123, but a grant here triggers the upload itself.
            for (int i=0; i<permissions.length; i++){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && TextUtils.equals("android.permission.WRITE_EXTERNAL_STORAGE", permissions[i])){
                    //执行上传的命令文件
                    Log.uploadCmdFile();
                }
            }
        }
    }
}
