/*
 * Base of the Mosby MVP screens, which builds each screen in a fixed order in onCreate. Content
 * comes from getContentV or the getContentView layout, then common_title is looked up, and
 * initViews, setStatusBar, initView, initData and initEvent run in turn. It registers with
 * AppManager, holds the waiting dialog, extra presenters and Rx subscriptions, and releases all of
 * them in onDestroy. Background music follows the screen's pause and resume when needBGM returns
 * true, and backAgainExit closes the screens on a second back press within two seconds.
 */
package caltetra.com.coinparty.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.AppManager;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the Mosby screens: content from getContentView (or getContentV), then setStatusBar,
 * initView, initData and initEvent. Extra presenters added with addPresenter share the view and
 * are detached on destroy.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> implements IBaseView {
    /**
     * Milliseconds allowed between the two back presses.
     */
    private static final long EXIT_INTERVAL = 2000;

    public BaseMvpActivity mContext;
    /** The title bar of layouts that have R.id.common_title, else null. */
    protected CommonAppTitle mCommonTitle;
    protected Dialog mProgressDialog;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Presenters besides the main Mosby one; each is attached to this activity on add, then
     * detached and destroyed in onDestroy.
     */
    private final List<MvpPresenter> mPresenters = new ArrayList<>();
    /**
     * Starts at 0, so the first press always shows the hint.
     */
    private long mLastBackTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.addActivity(this);
        // getContentV takes precedence; the layout id is used only when it returns null.
        View contentView = getContentV();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(getContentView());
        }
        // Looked up after the content is set, so layouts without common_title leave it null.
        mCommonTitle = findViewById(R.id.common_title);
        // Order matters to subclasses: views found in initViews are ready for initView, and
        // initData and initEvent run on a fully built screen.
        initViews();
        setStatusBar();
        initView();
        initData();
        initEvent();
    }

    protected abstract int getContentView();

    /**
     * A view to show instead of the layout of getContentView (e.g. from a ViewBinding).
     */
    protected View getContentV() {
        return null;
    }

    protected void setStatusBar() {
    }

    /**
     * Reads the intent and finds the views, right after the layout is set.
     */
    protected void initViews() {
    }

    /**
     * Screens with background music: it pauses while the screen is in the background.
     */
    protected boolean needBGM() {
        return false;
    }

    /**
     * Leaves the screen.
     */
    public void exitRoom() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are paired through needBGM; it must return the same value in both, or
        // the shared MediaController can be left paused.
        if (needBGM()) {
            MediaController.getInstance().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needBGM()) {
            MediaController.getInstance().pause();
        }
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public void addPresenter(MvpPresenter presenter) {
        mPresenters.add(presenter);
        // The cast throws ClassCastException if the activity does not implement MvpView.
        presenter.attachView((MvpView) this);
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean cancelable) {
        // A showing dialog is kept, together with its cancelable flag; only an absent or hidden
        // one is replaced.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Toaster.showWaitingDialog(this, null, cancelable);
        }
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

    public void showToast(String msg) {
        Toaster.toast(msg);
    }

    public void skipAct(Class<?> cls) {
        skipAct(cls, null);
    }

    public void skipAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void skipAct(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * The first back press shows a hint; a second one within two seconds closes the app.
     */
    protected void backAgainExit() {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 shows the hint, and a press at 11500 comes 1500 ms later, not
        // above 2000, so the screens close. A press at 12500 instead would show the hint again; a
        // gap of exactly 2000 still closes.
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            Toaster.toast(R.string.cp_core_press_again_exit);
        } else {
            // Finishes the screens through AppManager, where each screen registered in onCreate.
            AppManager.getInstance().finishAllActivityWithOutOneActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        unsubscribe();
        // Each extra presenter is detached before it is destroyed; the list is then cleared so
        // none is released twice.
        for (MvpPresenter presenter : mPresenters) {
            presenter.detachView();
            presenter.destroy();
        }
        mPresenters.clear();
        // Removed before super.onDestroy, mirroring the add in onCreate.
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
