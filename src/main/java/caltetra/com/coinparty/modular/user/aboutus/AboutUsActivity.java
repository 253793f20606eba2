/*
 * Shows the about screen. Its rows open web pages, the privacy settings screen, an update check
 * and two debug switches, all routed by view id through one single-click listener. The version row
 * asks SystemAPI for an update and, on success, shows a dialog tied to an AppUpdateManager whose
 * resume and pause follow this activity's lifecycle; onDestroy dismisses that dialog. The base URL
 * and market rows each write a preference, then after two one-second delays log out, start
 * LoginActivity in a new task and kill the current process.
 */
package caltetra.com.coinparty.modular.user.aboutus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.UpdateBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.H5AddressUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.UserCenterCommonLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.login.LoginActivity;
import caltetra.com.coinparty.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.update.AppUpdateManager;
import caltetra.com.coinparty.modular.update.UpdateContract;
import caltetra.com.coinparty.modular.update.UpdateDialogUtils;
import caltetra.com.coinparty.modular.update.UpdateEntity;
import caltetra.com.coinparty.modular.update.UpdatePresenter;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class AboutUsActivity extends BaseMvpActivity<UpdateContract.UpdateView, UpdatePresenter> implements UpdateContract.UpdateView {

    private UserCenterCommonLayout mCommonQuestion;
    private UserCenterCommonLayout mCommonContract;
    private UserCenterCommonLayout common_private;
    private UserCenterCommonLayout mCommonContractMinor;
    private UserCenterCommonLayout mCommonVersion;
    private UserCenterCommonLayout common_switch_url;
    private UserCenterCommonLayout common_market;
    /**
     * Kept so onDestroy can dismiss it; it stays null until an update check succeeds.
     */
    private Dialog mUpdateDialog;
    /**
     * Created in initData; onResume and onPause check it for null before use.
     */
    private AppUpdateManager mUpdateManager;

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_about_us;
    }

    @Override
    protected void initView() {
        mCommonQuestion = findViewById(R.id.common_question);
        mCommonContract = findViewById(R.id.common_contract);
        common_private = findViewById(R.id.common_private);
        mCommonContractMinor = findViewById(R.id.common_contract_minor);
        mCommonVersion = findViewById(R.id.common_version);
        common_switch_url = findViewById(R.id.common_switch_url);
        common_market = findViewById(R.id.common_market);
    }

    @Override
    protected void initData() {
        // The displayed version is a literal string, not read from the installed package.
        mCommonVersion.setTextEnd("V2.6.2");
        mCommonContractMinor.setTextEnd(getString(R.string.about_us_contract_ed));
        mCommonContractMinor.setTextEndVisible(true);

        // Passes the application context so the singleton does not hold a reference to this
        // activity.
        mUpdateManager = AppUpdateManager.getInstance(mContext.getApplicationContext());
        mUpdateManager.updateManagerInit();
    }

    /**
     * One listener serves all seven rows attached in initEvent and branches on the clicked view's
     * id.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.common_question) {
                // The question and contract rows open WebActivity with a title string and an
                // address built from the context.
                WebActivity.start(mContext, getString(R.string.about_us_question), UserUtils.getCommonProblemUrl(mContext));
            } else if (id == R.id.common_private) {
                skipAct(UserPrivateSettingAct.class);
            } else if (id == R.id.common_contract) {
                WebActivity.start(mContext, getString(R.string.about_us_contract), H5AddressUtils.getProtocolAddressUrl(mContext));
            } else if (id == R.id.common_contract_minor) {
                WebActivity.start(mContext, getString(R.string.new_user_reward_contract_end), H5AddressUtils.getUserMinorUrl(mContext));
            } else if (id == R.id.common_version) {
                // Only a successful check shows the dialog; the failure and error paths leave the
                // screen unchanged.
                SystemAPI.checkUpdate(mContext, true, new SystemAPI.checkUpdateCallback() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        mUpdateManager.registerObservable();

                        // Copies the response fields into the UpdateBean the dialog takes.
                        // updateEntity.data must be non-null here.
                        UpdateBean updateBean = new UpdateBean();
                        updateBean.content = updateEntity.data.content;
                        updateBean.market = updateEntity.data.market;
                        updateBean.url = updateEntity.data.url;
                        updateBean.version = updateEntity.data.version;
                        updateBean.force = updateEntity.data.force;
                        mUpdateDialog = UpdateDialogUtils.showUpdateDialog(mContext, mUpdateManager, updateBean);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else if (id == R.id.common_switch_url) {
                showProgressDialog(false);
                // Flips the stored flag, which defaults to true: with nothing stored, the first
                // click saves false and the next click saves true.
                boolean debug = SPUtil.getBoolean(mContext, "DEBUG_SWITCH_BASE_URL", true);
                SPUtil.setBoolean(mContext, "DEBUG_SWITCH_BASE_URL", !debug);
                // Logs out after one second, then after another second starts LoginActivity and
                // kills the process right after startActivity, so the login screen comes up in a
                // new process.
                common_switch_url.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemAPI.logoutApp(mContext, true);
                        common_switch_url.postDelayed(() -> {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }, 1000);
                    }
                }, 1000);
            } else if (id == R.id.common_market) {
                // Only debug builds may change the market; otherwise a toast is shown and nothing
                // is stored.
                if (!Constans.isDebug) {
                    Toaster.toast("正式环境不可设置");
                    return;
                }
                UserDialogUtils.showUserMarketDlg(mContext, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        // Expects the dialog to put a non-null market in msg.obj. It is saved
                        // under DEBUG_MARKET before the same logout and restart sequence the base
                        // URL row uses.
                        String market = msg.obj.toString();
                        SPUtil.setString(mContext, "DEBUG_MARKET", market);
                        common_market.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SystemAPI.logoutApp(mContext, true);
                                common_market.postDelayed(() -> {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }, 1000);
                            }
                        }, 1000);
                        // Returns false, so the message is not reported as handled.
                        return false;
                    }
                });
            }
        }
    };

    @Override
    protected void initEvent() {
        mCommonQuestion.setOnClickListener(mOnSingleClickListener);
        mCommonContract.setOnClickListener(mOnSingleClickListener);
        mCommonContractMinor.setOnClickListener(mOnSingleClickListener);
        mCommonVersion.setOnClickListener(mOnSingleClickListener);
        common_switch_url.setOnClickListener(mOnSingleClickListener);
        common_market.setOnClickListener(mOnSingleClickListener);
        common_private.setOnClickListener(mOnSingleClickListener);
    }

    @NonNull
    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUpdateManager != null) {
            mUpdateManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUpdateManager != null) {
            mUpdateManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an update dialog that is still showing, so its window is not leaked when the
        // activity is destroyed.
        if(mUpdateDialog != null && mUpdateDialog.isShowing()){
            mUpdateDialog.dismiss();
        }
    }

    /**
     * Starts this screen from the given context with a plain explicit intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
