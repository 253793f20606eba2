package caltetra.com.coinparty.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

import org.greenrobot.eventbus.EventBus;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.widget.toast.Toaster;

/**
 * Base of the game screens built on a ViewBinding: content from getViewBinding, then
 * setStatusBar, initViews, initEvents and initData. Optional EventBus registration. A BaseActivity (the dialogs
 * that take one are opened from game screens), with its presenter made and attached by mosby's activity delegate.
 */
public abstract class BaseNoInvokeActivity<VB extends ViewBinding, V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements IBaseView, MvpDelegateCallback<V, P> {
    protected P presenter;
    private final ActivityMvpDelegate<V, P> mMvpDelegate = new ActivityMvpDelegateImpl<>(this, this, false);
    protected VB mBinding;
    protected BaseNoInvokeActivity<VB, V, P> mActivity;
    /** Set when the screen comes back from the background: the room is entered again on reconnect. */
    protected boolean mResumeReconnectCheckReInRoom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMvpDelegate.onCreate(savedInstanceState);
        mActivity = this;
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

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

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

    /**
     * A spinner that the user cannot close, e.g. while the room reconnects. It is BaseActivity's progress dialog:
     * the game screens close a showProgressDialog with hideLoadingDialog (a bought gunpowder's answer).
     */
    public void showLoadingDialog() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Toaster.showWaitingDialog(this, null, false);
        }
    }

    public void hideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mMvpDelegate.onDestroy();
        super.onDestroy();
    }
}
