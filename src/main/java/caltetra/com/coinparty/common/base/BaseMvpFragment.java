/*
 * Inflates the subclass's layout and, after the Mosby superclass has handled view creation, runs
 * the three init hooks in a fixed order. Progress-dialog calls are forwarded to the host activity
 * only when it is a BaseMvpActivity and otherwise do nothing; toasts go straight to Toaster.
 */
package caltetra.com.coinparty.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mosby fragment: the layout of onCreateViewResId, then initView, initEvent and initData once
 * the presenter is attached.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    protected android.app.Activity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Holds the hosting activity from attach onward; this class never clears it.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(onCreateViewResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first so the hooks see a fully set-up view; initView precedes
        // initEvent so listeners find their views, and initData comes last.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent();
        initData();
    }

    protected abstract int onCreateViewResId();

    protected abstract void initView(View view);

    protected abstract void initEvent();

    protected abstract void initData();

    public void showProgressDialog() {
        // instanceof is false for a null activity, so a detached fragment or a different host
        // activity shows nothing.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showToast(String msg) {
        caltetra.com.coinparty.common.widget.toast.Toaster.toast(msg);
    }
}
