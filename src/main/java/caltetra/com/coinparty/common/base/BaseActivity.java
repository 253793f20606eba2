/*
 * Base screen class that registers itself in AppManager on create and removes itself on destroy.
 * It keeps at most one waiting dialog at a time, starts other screens with optional extras and
 * collects Rx subscriptions. onDestroy dismisses the dialog and unsubscribes before the activity
 * goes away, so later results are not delivered to it. Subclasses fill in initViews and
 * setStatusBar, which run from setContentView(int).
 */
package caltetra.com.coinparty.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.widget.toast.Toaster;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the plain coinparty screens: activity stack, progress dialog, navigation helper and Rx
 * subscriptions cancelled on destroy.
 */
public class BaseActivity extends AppCompatActivity {
    public AppCompatActivity mContext;
    protected Dialog mProgressDialog;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext refers to this same activity and is kept for subclasses.
        mContext = this;
        // Added here and removed in onDestroy; the two calls must stay paired.
        AppManager.addActivity(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated first, so initViews and setStatusBar can find its views.
        super.setContentView(layoutResID);
        initViews();
        setStatusBar();
    }

    protected void initViews() {
    }

    protected void setStatusBar() {
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs; the
        // message of the later call is then ignored.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Toaster.showWaitingDialog(this, msg, true);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show builds a new one.
        mProgressDialog = null;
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

    /**
     * The result comes back to onActivityResult under requestCode.
     */
    public void skipAct(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toaster.toast(msg);
    }

    public void addSubscribe(Subscription subscription) {
        // Created lazily, and unsubscribe sets it back to null, so a later add gets a new
        // container. Adding to an unsubscribed RxJava container would unsubscribe the new
        // subscription at once.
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

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window does not outlive the activity.
        hideProgressDialog();
        unsubscribe();
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
