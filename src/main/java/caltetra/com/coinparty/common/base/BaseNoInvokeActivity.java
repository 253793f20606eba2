package caltetra.com.coinparty.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.widget.toast.Toaster;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the game screens built on a ViewBinding: content from getViewBinding, then
 * setStatusBar, initViews, initEvents and initData. Optional EventBus registration.
 */
public abstract class BaseNoInvokeActivity<VB extends ViewBinding, V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> implements IBaseView {
    protected VB mBinding;
    protected BaseNoInvokeActivity<VB, V, P> mActivity;
    protected android.app.Activity mContext;
    /** Set when the screen comes back from the background: the room is entered again on reconnect. */
    protected boolean mResumeReconnectCheckReInRoom;
    protected Dialog mProgressDialog;
    private Dialog mLoadingDialog;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        AppManager.addActivity(this);
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        if (usingTheEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStatusBar();
        initViews();
        initEvents();
        initData();
    }

    public abstract VB getViewBinding();

    public void setStatusBar() {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected boolean usingTheEventBus() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mResumeReconnectCheckReInRoom = true;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Toaster.showWaitingDialog(this, msg, true);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * A spinner that the user cannot close, e.g. while the room reconnects.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = Toaster.showWaitingDialog(this, null, false);
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public void showToast(String msg) {
        Toaster.toast(msg);
    }

    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        hideLoadingDialog();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
