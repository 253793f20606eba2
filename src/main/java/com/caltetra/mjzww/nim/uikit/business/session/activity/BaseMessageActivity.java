/*
 * Base chat screen. onCreate sets the subclass layout, builds its toolbar, then reads the session
 * account and customization from the Intent and places the subclass's MessageFragment in its
 * container view. Subclasses supply the fragment, layout id, toolbar setup and sensor flag.
 */
package com.caltetra.mjzww.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.nim.uikit.api.model.session.SessionCustomization;
import com.caltetra.mjzww.nim.uikit.business.session.fragment.MessageFragment;

/**
 * 会话界面基类：布局、标题栏，再放入消息 fragment
 */
public abstract class BaseMessageActivity extends BaseActivity {

    protected String sessionId;

    protected SessionCustomization customization;

    private MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /**
     * 是否根据距离感应切换听筒播放
     */
    protected abstract boolean enableSensor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that the toolbar views and the fragment's container view
        // exist.
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
    }

    private void parseIntent() {
        // The keys "account" and "customization" must match those the starter puts into the
        // Intent; customization may be null.
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        // fragment() must return a fragment whose getContainerId names a view in this layout,
        // because replace uses that id.
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 标题栏副标题（如在线状态）
     */
    protected void setSubTitle(String subTitle) {
        // Does nothing when the activity has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subTitle);
        }
    }
}
