/*
 * Shared base for the app's activities: it wires layout-time setup, screen-open and screen-close
 * animations, usage statistics, screen navigation, photo picking and cropping, a single waiting
 * dialog and RxJava subscription cleanup into the activity lifecycle. Subclasses call
 * setContentView(int), which then runs initViews, reads the caller's fromWhere extra, styles the
 * status bar and hooks up the back button. The skipAct methods tag each outgoing Intent with the
 * caller's simple class name, and the target reads it back through initFromWhere. Subscriptions
 * added with addSubscribe, and the dialog behind processLoadAndComplete, are released in
 * onDestroy.
 */
package com.caltetra.mjzww.common.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landaria.echatsdk.core.EChatSDK;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.SplashActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.DeviceUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.user.personlinfo.crop.CustomerCropActivity;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity implements CommonTitle.OnCommonTitleClick {

    public static final int REQUEST_CODE_IMAGE = 100;
    public static final int REQUEST_CODE_EXTERNAL_STORADGE = 102;
    public static final int REQUEST_CODE_CHOOSE_ADDRESS = 103; //选择地址
    public static final int REQUEST_CODE_ADD_ALIPAY = 101; //添加支付宝账户
    public static final int REQUEST_CODE_ROOM_DETAIL = 104;
    public static final int REQUEST_CODE_TICKET_DETAIL = 105;
    public static final int REQUEST_CODE_DISPATCH_DETAIL = 106;
    public static final int REQUEST_CODE_RECHARGE_COMFIRM = 107; //确认支付
    public static final int REQUEST_CODE_MY_DOLL = 108; //我的娃娃
    public static final int REQUEST_CODE_ALL_PRODUCT = 109; //全部商品
    public static final int REQUEST_CODE_REPLACE_DOLL = 110;
    public static final int REQUEST_CODE_MOMENTS_DETAIL = 111;
    public static final int REQUEST_CODE_LOTTERY_DETAIL = 112;
    public static final int REQUEST_CODE_EDIT_MOMENT = 113;
    public static final int REQUEST_CODE_PAYSUCCESS = 114; //支付结果
    public static final int REQUEST_CODE_MY_DOO = 115;
    public static final int REQUEST_CODE_PAY_PAL_H5_RECHARGE = 116; //PayPal
    public static final int REQUEST_CODE_PERMISSION = 123; //动态权限
    public static final int REQUEST_CODE_PERMISSION_UPLOAD_LOG = 124; //上传日志申请权限
    /**
     * Static, so a value written by setStatusBar in one activity is what every other activity
     * reads; types other than 0 and 3 keep the transparent default.
     */
    public static String statusBarColor = "#00000000";
    /**
     * Extra key for the int passed as bundleFlags through skipAct, skipActForResult and
     * fillFlagIntent.
     */
    protected static final String BUNDLE_FLAGS = "bundle_flags";
    public AppCompatActivity mContext;
    protected String fromWhere;
    protected int maxImage = 9;
    protected Dialog mProgressDialog;
    /**
     * Time of the last back press counted by backAgainExit, in epoch milliseconds; 0 until the
     * first press.
     */
    protected long mLastTime;
    private static final int CHECK_SCREEN_HEIGHT_DURATION = 5 * 1000;
    /**
     * Static and shared by all activities, so the 5000 ms throttle in checkFillScreenHeight covers
     * the whole process, not one screen.
     */
    private static long sLastCheckScreenHeightDate;
    /**
     * Created on the first addSubscribe call and unsubscribed in onDestroy; it stays null if
     * nothing was ever added.
     */
    private CompositeSubscription mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // overridePendingTransition here replaces the system transition used to open this
        // activity.
        fillInAnim();
        UMStatisticsHelper.onCreate(this.mContext);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The hooks below run only after the layout is inflated, so findViewById in initViews and
        // setBackListener can find views. Only this int overload is overridden, so setting content
        // by View skips them.
        super.setContentView(layoutResID);
        initViews();
        initFromWhere();
        setStatusBar();
        setBackListener();
    }

    protected void setStatusBar() {
        // Only app types 0 and 3 style the status bar; any other value leaves ImmersionBar
        // untouched.
        if (Constans.APP_TYPE == 0) {
            statusBarColor = "#FFF596";
            ImmersionBar.with(this)
                    .statusBarColor(statusBarColor)
                    .statusBarDarkFont(true)
                    .init();
        } else if (Constans.APP_TYPE == 3) {
            statusBarColor = "#13dde9";
            ImmersionBar.with(this)
                    .statusBarColor(statusBarColor)
                    .init();
        }
    }

    protected void initFromWhere() {
        // fromWhere stays null when the Intent has no extras or no "fromWhere" key, for example
        // when the system starts the activity.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("fromWhere")) {
                this.fromWhere = this.getIntent().getExtras().getString("fromWhere");
            }
        }
    }

    /**
     * The target receives this class's simple name as "fromWhere", and its initFromWhere stores
     * it. MainActivity and LoginActivity targets also get FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void skipAct(Class clz) {
        Intent intent = new Intent(this.mContext, clz);
        intent.putExtra("fromWhere", this.getClass().getSimpleName());
        checkAdClearTopFlag(clz, intent);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with requestCode. bundleFlags travels under
     * BUNDLE_FLAGS.
     */
    public void skipActForResult(Class clz, int bundleFlags, int requestCode) {
        Intent intent = new Intent(this.mContext, clz);
        intent.putExtra(BUNDLE_FLAGS, bundleFlags);

        checkAdClearTopFlag(clz, intent);

        intent.putExtra("fromWhere", this.getClass().getSimpleName());
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到主界面或登录界面时，清除其上方的界面
     */
    private void checkAdClearTopFlag(Class clz, Intent intent) {
        if (TextUtils.equals(clz.getName(), MainActivity.class.getName())
                || TextUtils.equals(clz.getName(), LoginActivity.class.getName())) {
            // With CLEAR_TOP, starting an instance of MainActivity or LoginActivity that is
            // already in the task finishes every activity above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    public void skipAct(Class clz, int bundleFlags) {
        Intent intent = new Intent(this.mContext, clz);
        intent.putExtra(BUNDLE_FLAGS, bundleFlags);
        checkAdClearTopFlag(clz, intent);
        intent.putExtra("fromWhere", this.getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * Unlike the int overloads, the Bundle overloads don't call checkAdClearTopFlag, so going to
     * MainActivity or LoginActivity this way adds no CLEAR_TOP. A "fromWhere" key in the bundle is
     * overwritten.
     */
    public void skipAct(Class clz, Bundle bundle) {
        Intent intent = new Intent(this.mContext, clz);
        intent.putExtras(bundle);
        intent.putExtra("fromWhere", this.getClass().getSimpleName());
        startActivity(intent);
    }

    public void skipAct(Class clz, Bundle bundle, int bundleFlags) {
        Intent intent = new Intent(this.mContext, clz);
        intent.putExtras(bundle);
        intent.putExtra(BUNDLE_FLAGS, bundleFlags);
        intent.putExtra("fromWhere", this.getClass().getSimpleName());
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideEChat();
    }

    protected void hideEChat() {
        try {
            // Runs on every onStart. Any exception from the SDK is swallowed so that it can't
            // break the start of the screen.
            EChatSDK.preload(this.mContext);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UMStatisticsHelper.onResume(this.mContext);

        // Records the content height that ApplicationEntrance.sScreenHeight keeps for the app.
        checkFillScreenHeight();

        if (UserUtils.hasLogin(this.mContext)
                && !(mContext instanceof SplashActivity)
                && !(mContext instanceof LoginActivity)
                && !(mContext instanceof WebActivity)
                && !PayUtils.isInPay()) {
            boolean isSelfGaming = GrabDollDetailActivity.isSelfGaming;
        }
    }

    /**
     * 记录内容区域的高度，最多每隔一段时间检查一次
     */
    public void checkFillScreenHeight() {


        long nowTime = System.currentTimeMillis();
        // It passes when more than 5000 ms have gone since the last check by any activity, or
        // while no height is stored yet. Example: a check at t=10000 and a resume at t=13000 skip
        // it unless sScreenHeight is still 0.
        if (nowTime - sLastCheckScreenHeightDate > CHECK_SCREEN_HEIGHT_DURATION ||
                ApplicationEntrance.sScreenHeight == 0) {

            Window window = getWindow();
            if (window != null) {
                View view = window.getDecorView().findViewById(android.R.id.content);
                if (view != null) {
                    // post() defers the read until the view has been laid out; a height of 0 means
                    // no layout yet and is ignored, so a stored height is never reset to 0.
                    view.post(() -> {
                        int curHeight = view.getHeight();
                        if (curHeight != 0) {
                            ApplicationEntrance.sScreenHeight = view.getHeight();
                        }
                    });
                }
            }

            // The timestamp is updated even when the window or content view is missing, or the
            // posted height turns out to be 0; only a still-zero sScreenHeight makes the next
            // resume try again inside the 5000 ms.
            sLastCheckScreenHeightDate = nowTime;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMStatisticsHelper.onPause(this.mContext);
    }


    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish() so the reverse animation replaces the system close
        // transition for this screen.
        fillOutAnim();
    }

    /**
     * 打开Activity动画
     */
    protected void fillInAnim() {
        overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
    }

    /**
     * 关闭Activity动画
     */
    protected void fillOutAnim() {
        overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it isn't left attached to a
        // destroyed window.
        hideProgressDialog();

        super.onDestroy();

        if (mCompositeDisposable != null) {
            // clear all
            mCompositeDisposable.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data) ;
        UMStatisticsHelper.onActivityResult(this.mContext, requestCode, resultCode, data);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in the activity, including layouts and strings, goes through
        // DeviceUtils.getResources.
        return DeviceUtils.getResources(super.getResources());
    }


    /**
     * Hook called from setContentView(int) right after the layout is inflated, before fromWhere is
     * read.
     */
    protected void initViews() {
    }

    public void startSelectPhoto() {
        startSelectPhoto(1);
    }

    public void startSelectPhoto(int maxCount) {
        // Camera off, images only, no mixed media, multi-select capped at maxCount; the picked
        // items return to onActivityResult with REQUEST_CODE_IMAGE.
        final ImagePickerOption option = DefaultImagePickerOption.getInstance().setShowCamera(false);
        option.setPickType(ImagePickerOption.PickType.Image);
        option.setMixMode(false);
        option.setMultiMode(true);
        option.setSelectMax(maxCount);

        ImagePickerLauncher.selectMedia(mContext, REQUEST_CODE_IMAGE, option);
    }

    public void getPhoto() {
        // On API 23 and above this only asks for storage permissions with REQUEST_CODE_PERMISSION
        // and opens no picker; below that it opens the system gallery at once for
        // REQUEST_CODE_IMAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(mContext, permissions, REQUEST_CODE_PERMISSION);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        }
    }

    public void cropImage(String srcFile, int width, int height) {
        crop(Uri.parse("file://" + srcFile), width, height);
    }

    public void cropImage(Uri uri, int width, int height) {
        crop(uri, width, height);
    }

    //裁剪操作
    private void crop(Uri uri, int width, int height) {
        // The output goes to the app's cache directory under a millisecond timestamp, so each crop
        // writes a new file instead of overwriting the previous one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage_" + System.currentTimeMillis() + ".jpg")));

        UCrop.Options options = new UCrop.Options();
        // 缩放、旋转、全部手势
        options.setAllowedGestures(1, 2, 3);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ContextCompat.getColor(mContext, R.color.main_orange));
        // Fixes the crop box to width:height (for example 1, 1 for a square); free-style cropping
        // is off just above, so the user can't change it.
        options.withAspectRatio(width, height);
        uCrop.withOptions(options);
        Intent intent = new Intent(uCrop.getIntent(this));
        // The Intent built by UCrop keeps its extras but is redirected to CustomerCropActivity;
        // the result arrives with UCrop.REQUEST_CROP.
        intent.setClass(this, CustomerCropActivity.class);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * Null or empty input gives "". A name ending in "的娃娃机" has its prefix cut to 5 characters
     * plus "…" once the prefix is longer than 6: "ABCDEFGH的娃娃机" becomes "ABCDE…的娃娃机", while a
     * 6-character prefix is kept whole. Any other name is returned unchanged.
     */
    public String getMachineName(String machineName) {
        if (TextUtils.isEmpty(machineName)) {
            return "";
        }

        if (machineName.endsWith("的娃娃机")) {
            int characterLimit = 6;
            String playerNameTrim = machineName.substring(0, machineName.lastIndexOf("的娃娃机"));
            if (playerNameTrim.length() > characterLimit) {
                playerNameTrim = playerNameTrim.substring(0, characterLimit - 1);
                playerNameTrim += "…";
            }

            return playerNameTrim + "的娃娃机";
        }

        return machineName;
    }

    public String getShareUrl(String playId) {
        // It fills three placeholders in order: the share ID, the redirect URI and then playId
        // under "{market}".
        String wechatPublicShareUrl = Constans.SHARE_WECHAT_PUBLIC_URL.replace("{wechatShareId}", Constans.WECHAT_PUBLIC_ID);
        String wxRedirectUrl = UserUtils.getWxRedirectUrl(mContext);
        // The redirect URI stored for the user wins; Constans.WECHAT_REDIRECT_URI is used only
        // when that value is empty.
        wechatPublicShareUrl = wechatPublicShareUrl.replace("{redirectUri}", StringUtil.isEmpty(wxRedirectUrl) ? Constans.WECHAT_REDIRECT_URI : wxRedirectUrl);
        wechatPublicShareUrl = wechatPublicShareUrl.replace("{market}", playId);

        return wechatPublicShareUrl;
    }

    public void showProgressDialog() {
        // This no-argument form keeps a dialog that is already showing, while the other overloads
        // dismiss it and show a new one.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            return;
        }

        // Showing a dialog on a destroyed or finishing activity would fail to attach to its
        // window, so the call is dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        this.mProgressDialog = DialogUtils.showWaitingDialog(this.mContext, "", true);
    }

    public void showProgressDialog(boolean cancelable) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideProgressDialog();
        this.mProgressDialog = DialogUtils.showWaitingDialog(this.mContext, "", cancelable);
    }

    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    public void showProgressDialog(String content, boolean cancelable) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideProgressDialog();
        this.mProgressDialog = DialogUtils.showWaitingDialog(this.mContext, content, cancelable);
    }

    public void hideProgressDialog() {
        // The reference is cleared only when the dialog is showing; a dialog the user dismissed by
        // cancelling is still held here.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    public void backAgainExit() {
        // 按两次退出
        long time = System.currentTimeMillis();
        // The first press, or any press more than 3000 ms after the stored one, only shows the
        // toast and starts a new window. Example: presses at t=0 and t=2000 exit, while presses at
        // t=0 and t=3500 toast twice.
        if (time - this.mLastTime > 3 * 1000) {
            Toaster.toast("再按一次退出程序");
            this.mLastTime = time;
        } else {
            Toaster.resetToastOnExit();

            // Push is stopped before AppManager closes the app.
            CoreOptionUtil.getInstance(this.mContext).stopPush();
            AppManager.getInstance().AppExit();

        }
    }

    public void setBackListener() {
        // Layouts without an rl_back view get no back handler.
        View leftView = findViewById(R.id.rl_back);
        if (leftView != null) {
            leftView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onCommonTitleClick(View v) {
        // Only the left title icon reacts; other clicks in the title bar are ignored here.
        if (v.getId() == R.id.iv_left_title) {
            finish();
        }
    }

    /**
     * Static, so code that builds its own Intent, such as for a PendingIntent, can attach flags
     * under the same key that skipAct uses.
     */
    public static Intent fillFlagIntent(Intent intent, int bundleFlags) {
        intent.putExtra(BUNDLE_FLAGS, bundleFlags);
        return intent;
    }

    /**
     * Returns true once the activity is finishing or destroyed; asynchronous callbacks should
     * check it before touching views.
     */
    public boolean checkCanNotFillUI() {
        return this.isDestroyed()
                || this.isFinishing();
    }



    //==================================================
    //          订阅生命周期管理
    //===================================================
    public void addSubscribe(Subscription disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }

        mCompositeDisposable.add(disposable);
    }

    /**
     * 添加异形屏支持，全屏并隐藏导航栏
     */
    protected void fillAlienScreen() {
        // The cutout mode needs API 28; on older versions only the system UI flags below are
        // applied.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        // The content is laid out behind the status and navigation bars, and the status bar is
        // hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 订阅时显示加载框，完成、出错或取消订阅时隐藏
     */
    public <T> Observable.Transformer<T, T> processLoadAndComplete() {
        // Usage: observable.compose(processLoadAndComplete()) before subscribe. The no-argument
        // showProgressDialog does nothing when a dialog is already showing, and hiding more than
        // once does nothing either, so the hooks below can all fire without harm.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hideProgressDialog();
                            }
                        });
            }
        };
    }
}
