/*
 * Hosts a single MessageFragment in fyt_container and passes it the launch flag. start puts the
 * check-user flag in the intent, initView reuses a fragment the fragment manager has already
 * placed there or adds a new one, and every onResume tells the fragment it is current and sends
 * the flag again.
 */
package com.caltetra.mjzww.modular.message;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.modular.fragment.MessageFragment;

public class MessageActivity extends BaseMvpActivity<IBaseView, WrapMvpBasePresenter<IBaseView>> {
    private static final String BUNDLE_CHECK_USER_INFO = "bundle_check_user_info";

    private MessageFragment mMessageFragment;

    /**
     * The flag travels as an intent extra and is read back on each resume, defaulting to false
     * when absent.
     */
    public static void start(Context context, boolean isCheckUser) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(BUNDLE_CHECK_USER_INFO, isCheckUser);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        // A new fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.fyt_container) instanceof MessageFragment) {
            // Keeping the restored instance lets onResume reach the fragment that is actually
            // shown.
            mMessageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.fyt_container);
            return;
        }
        // Adding unconditionally after recreation would stack a second fragment over the restored
        // one.
        mMessageFragment = new MessageFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fyt_container, mMessageFragment)
                .commit();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The field is set in initView; each return to the foreground re-sends the flag from the
        // same intent.
        if (null != mMessageFragment) {
            mMessageFragment.onCurrentFragmentResume();
            mMessageFragment.setCheckUserInfo(getIntent().getBooleanExtra(BUNDLE_CHECK_USER_INFO, false));
        }
    }

}
