/*
 * Base activity that runs a Unity game full-screen and connects it to the rest of the app.
 * onCreate reads room data from the Intent and from a JSON "bundle" extra into UnityGameBaseBean,
 * registers with EventBus and binds an AIDL service in another package. The ce* methods are
 * documented as callbacks, and messages go back to Unity through UnityPlayer.UnitySendMessage.
 * Loading counts as finished only after both the game's loading callback and the service
 * connection, in either order, and then the subclass's onVideoComplete runs. Exiting finishes the
 * activity and ends the process about one second later.
 */
package caltetra.com.coinparty.modular.arcadegame.virtual;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.arcade.game.ICocosAidlInterface;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerGameActivity;

import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.UnityGameBaseBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.mvp.IBaseView;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SystemUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.main.home.event.RechargeAmountChangeEvent;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInterface;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Subclasses supply the loading UI, the reaction to loading completion and the Unity game type.
 */
public abstract class BaseUnityPlayerGameActivity extends UnityPlayerGameActivity
        implements IBaseView, BaseGameInterface {
    /**
     * 游戏视频是否加载完成
     */
    protected boolean mCocosVideoComplete;

    /**
     * Parsed from the "bundle" extra in onCreate, with its game type replaced by
     * getUnityGameType(). ceGetUserInfo serializes it back to JSON.
     */
    protected UnityGameBaseBean mUnityGameBaseBean;

    /**
     * Stays null until onServiceConnected runs, and getAIDLService returns it unchanged, so
     * callers can get null before binding completes.
     */
    protected ICocosAidlInterface mService;
    /**
     * AIDL service 是否绑定成功
     */
    protected boolean mBindAIDLSuccess;
    protected boolean mInShowRechargeDialog;
    protected Gson mGson;
    public static int REQUEST_CODE_UNITY = 10011;
    public static final String TAG = "BaseUnityPlayerGameActivity";

    protected abstract void initLoading();

    protected abstract void onVideoComplete();

    public boolean isSelfGaming;

    /** 用户余额 */
    public long userAmount;

    public int gameType;

    public String roomName;
    protected Activity mActivity;

    protected Dialog mDialogProgress;

    protected Dialog mProgressDialog;

    public String userIdStr;

    protected Handler mHandlerLoading;

    protected Runnable mRunnableLoading;

    /**
     * Starts the activity only on Android 10 (Q) or later and on a 64-bit system. Otherwise it
     * shows a low-version toast and starts nothing. The bean is passed as JSON under "bundle",
     * which onCreate parses.
     */
    public static void goUnityGame(Activity activity, Class<?> activityClass, UnityGameBaseBean unityGameBaseBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SystemUtils.is64bit()) {
            Intent unityIntent = new Intent(activity, activityClass);

            unityIntent.putExtra("bundle" , GameAppUtils.getGson().toJson(unityGameBaseBean));

            unityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivityForResult(unityIntent, REQUEST_CODE_UNITY);
        } else {
            Toaster.toast(R.string.virtual_push_low_version);
        }
    }

    /**
     * Missing int extras fall back to 0 and missing strings to null. onCreate later overwrites
     * macId, roomName and roomAmount from the bundle bean, so the Intent values for those three
     * only last until then.
     */
    protected void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", 0);
            roomAmount = intent.getIntExtra("roomAmount", 0);
            macId = intent.getStringExtra("macId");
            roomSubType = intent.getIntExtra("roomSubType", 0);
            gameType = BaseGameActivity.roomSubTypeToGameType(roomSubType);
            roomName = intent.getStringExtra("roomName");
        }
    }

    /**
     * Called from both ceGameLoadingCompleted and onServiceConnected, and whichever of them runs
     * second sees both flags true. For example, if loading completes first, the call finds
     * mBindAIDLSuccess false and does nothing; the later connection then finds both flags true and
     * runs onVideoComplete.
     */
    protected void checkFillVideoComplete() {
        if (mCocosVideoComplete && mBindAIDLSuccess) {
            onVideoComplete();
        }
    }

    /**
     * Passed to Toaster.showWaitingDialog as its cancel flag. Subclasses override this to change
     * that behaviour.
     */
    protected boolean progressCancelOut() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen, keep-screen-on and hidden-navigation settings are applied to the window
        // before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Runs before initIntentData and before the bundle is parsed, so the subclass's loading
        // setup still sees default room fields.
        initLoading();

        mActivity = this;

        initIntentData();

        // Paired with the unregister in onDestroy. onBalanceChangeEvent only receives events
        // between the two calls.
        EventBus.getDefault().register(this);

        userAmount = UserUtils.getUserAmount(mActivity);
        userIdStr = UserUtils.getUserId(mActivity);

        //绑定AIDL
        bindAIDL();

        String bundle = getIntent().getStringExtra("bundle");
        mGson = GameAppUtils.getGson();
        // If the "bundle" extra is missing, Gson returns null for a null string and the next line
        // throws NullPointerException, so the activity must be started with that extra, as
        // goUnityGame does.
        mUnityGameBaseBean = mGson.fromJson(bundle, UnityGameBaseBean.class);
        mUnityGameBaseBean.setGameType(getUnityGameType());
        // A machineId of 12, for example, becomes the string "12".
        macId = String.valueOf(mUnityGameBaseBean.machineId);
        roomName = mUnityGameBaseBean.roomName;
        roomAmount = mUnityGameBaseBean.roomAmount;

        Log.e(TAG, "init   " + GameAppUtils.getGson().toJson(mUnityGameBaseBean));
    }

    //当前Unity项目
    abstract int getUnityGameType();

    /**
     * Binds with an explicit Intent for CocosAIDLService, limited to the named package;
     * BIND_AUTO_CREATE starts the service if it is not running. On connection it reads three JSON
     * strings (main page data, user info and the show-game-type text) and stores them in the
     * static holders of HomeDialogUtils and CommUtils before running the completion check.
     */
    private void bindAIDL() {
        ServiceConnection conn;
        conn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Set before the remote calls, so it is already true even if one of them throws.
                mBindAIDLSuccess = true;
                //将服务转换为AIDL接口
                mService = ICocosAidlInterface.Stub.asInterface(service);
                if (mGson == null) {
                    mGson = GameAppUtils.getGson();
                }
                try {
                    String stealMainBeanStr = mService.getMainPageBean();
                    String stealUserInfoBean = mService.getUserInfoEntityBean();
                    CommUtils.showGameTypeStr = mService.getShowGameTypeStr();

                    HomeDialogUtils.setsUserInfoEntity(mGson.fromJson(stealUserInfoBean,
                            UserInfoEntity.class));
                    HomeDialogUtils.setMainInfoEntity(mGson.fromJson(stealMainBeanStr,
                            MainPageInfoEntity.DataBean.class));

                    Log.e(TAG, "onServiceConnected");

                    // This is the service half of the two-part completion check.
                    checkFillVideoComplete();
                } catch (RemoteException e) {
                    // A failed remote call becomes an unchecked exception on the thread that
                    // delivers onServiceConnected.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent mIntent = new Intent(this, CocosAIDLService.class);
        mIntent.setPackage("com.caltetra.mjzww");

        bindService(mIntent, conn, BIND_AUTO_CREATE);

    }

    /**
     * 搓币回调接口
     */
    public String ceGetUserInfo() {
        // Includes the game type that onCreate set from getUnityGameType.
        String str = GameAppUtils.getGson().toJson(mUnityGameBaseBean);

        Log.e(TAG, "ceGetUserInfo   " + str);
        return str;
    }

    /**
     * 游戏加载完成回调
     */
    public String ceGameLoadingCompleted() {
        Log.e(TAG, "ceGameLoadingCompleted");
        // This is the game half of the two-part completion check.
        mCocosVideoComplete = true;
        checkFillVideoComplete();
        return "";
    }

    public String ceExitGame() {
        Log.e(TAG, "ceExitGame");
        // finish only closes the activity; delayExit then ends the whole process, including the
        // Unity runtime, about a second later.
        finish();
        // 结束Activity&从栈中移除该Activity
        delayExit();


        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press passes through goBack, and the event is then still handed to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack(boolean finish) {
        // Depends only on the game's loading flag, not on the service binding. Once the game has
        // loaded, the back press goes to Unity's "Manager" object and the activity stays open;
        // before that, it exits.
        if (isVideoComplete()) {
            UnityPlayer.UnitySendMessage("Manager", "onBackPressed", "");
        } else {
            finish();
            // 结束Activity&从栈中移除该Activity
            delayExit();

        }
    }


    /**
     * Adds the view as the last child of the activity's android.R.id.content FrameLayout, so it is
     * drawn above what is already there. removeView takes it out of the same container.
     */
    public void addView(View view) {
        ((FrameLayout) (getWindow().getDecorView().findViewById(android.R.id.content))).addView(view);
    }

    public void removeView(View view) {
        ((FrameLayout) (getWindow().getDecorView().findViewById(android.R.id.content))).removeView(view);
    }

    /**
     * 延迟一秒后退出进程
     */
    private void delayExit() {
        // interval with an initial delay of 1 second, limited by take(1), emits a single value
        // after one second. onNext then calls System.exit(0). The subscription is not tied to the
        // activity lifecycle, so it still fires after onDestroy.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(1)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        unsubscribe();
                        System.exit(0);
                    }
                });
    }

    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    @Override
    public String getMacId() {
        return "";
    }

    @Override
    public boolean isVideoComplete() {
        return mCocosVideoComplete;
    }

    public String macId;
    /**
     * Comes only from the "roomId" int extra, defaulting to 0. Unlike the other room fields,
     * onCreate does not overwrite it from the bundle.
     */
    public int roomId = 0;

    @Override
    public String getZgStreamId() {
        return "";
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public int getRoomAmount() {
        return roomAmount;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    //房间费用
    public int roomAmount;
    //房间分类
    public int roomSubType;

    @Override
    public ICocosAidlInterface getAIDLService() {
        return mService;
    }

    @Override
    public boolean isTimeOverDeplane() {
        return false;
    }

    @Override
    public int getDeplanePressTime() {
        return 0;
    }

    @Override
    public void setDeplanePressTime(int deplaneTime) {

    }

    @Override
    public void showRechargeDlg(String room_id) {

    }

    @Override
    public void exitRoom(boolean finish) {
        // Every call exits through ceExitGame, whatever finish is, so for example the loading
        // overlay's close button ends the process a second later.
        ceExitGame();
    }

    @Override
    public int getGameType() {
        return 0;
    }

    @Override
    public void setPlayState(int code) {

    }

    @Override
    public BaseGameActivity.MyHandler getHandler() {
        return null;
    }

    @Override
    public GameRoomBean getRoomBeanCur() {
        return null;
    }

    @Override
    public void setClickBack(boolean clickBack) {

    }

    @Override
    public void setBannerChargeType(int type) {

    }



    /**
     * Delivered on the main thread. Any RechargeAmountChangeEvent is passed to Unity as a bare
     * refresh message, without the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChangeEvent(RechargeAmountChangeEvent event) {
        refreshBalance();
    }

    protected void refreshBalance() {
        Log.e(TAG, "refreshBalance");
        UnityPlayer.UnitySendMessage("Manager", "refreshBalance", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserUploadPic() {

    }

    /**
     * Shows the success dialog and fetches the balance again only once the user dismisses it.
     */
    public void getCoinSuccess(long getAmount) {
        RechargeDlgUtils.showRechargeSucDlg(mActivity, getAmount, true, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();

            }
        });
    }

    /**
     * Works the same way as getCoinSuccess, but passes false as the dialog's flag.
     */
    public void exchangeSuccess(long exchangeAmount) {
        RechargeDlgUtils.showRechargeSucDlg(mActivity, exchangeAmount, false, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
            }
        });
    }

    /**
     * Asynchronous. The callback does nothing if the activity is gone or finishing, or if the
     * response or its data is null. Otherwise it parses message.obj as
     * CommonResponse<UserBalanceBean>, stores the int value of the balance into userAmount and
     * saves it through updateUserInfoBalanceSP. Unity is not notified from here.
     */
    public void updateUserBalance() {
        UserServerAPI.getUserSimpleInfo(mActivity, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                if (mActivity == null || mActivity.isFinishing()) return false;//activity被回收了
                if (message.obj != null) {
                    CommonResponse<UserBalanceBean> commonResponse = CommonResponse.fromJson(message.obj.toString(),
                            UserBalanceBean.class);
                    UserBalanceBean userBalanceBean = commonResponse.getData();
                    if (userBalanceBean != null) {
                        userAmount = NumberUtils.getIntValue(userBalanceBean.balance);
                        UserServerAPI.updateUserInfoBalanceSP(mActivity, userBalanceBean);
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void showProgressDialog() {
        // Keeps at most one waiting dialog at a time. It does nothing while one is showing or
        // while the activity is finishing or destroyed.
        if ((mProgressDialog == null || !mProgressDialog.isShowing()) && !isDestroyed() && !isFinishing()) {
            mProgressDialog =
                    Toaster.showWaitingDialog(mActivity, "", progressCancelOut());

        }

    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the reference lets the next showProgressDialog create a new dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void showToast(String content) {
        Toaster.toast(content);
    }
}
