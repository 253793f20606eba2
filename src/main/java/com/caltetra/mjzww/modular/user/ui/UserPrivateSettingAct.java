/*
 * Presents a privacy settings screen with two permission entries, each with a rule text link and
 * an info row. One shared click listener acts on the id of the clicked view. The rule links open
 * an in-app web page with a title and a rule page address from Constans. The info rows open the
 * system settings through PermissionUtils.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.PermissionUtils;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;

public class UserPrivateSettingAct extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        initView();
    }

    private void initView() {
        ((CommonTitle) findViewById(R.id.title)).setOnCommonTitleClick(this);
        View info_camera_rule = findViewById(R.id.info_camera_rule);
        View tv_camera_rule = findViewById(R.id.tv_camera_rule);
        View info_phone_rule = findViewById(R.id.info_phone_rule);
        View tv_phone_rule = findViewById(R.id.tv_phone_rule);

        tv_camera_rule.setOnClickListener(singleClickListener);
        info_phone_rule.setOnClickListener(singleClickListener);
        info_camera_rule.setOnClickListener(singleClickListener);
        tv_phone_rule.setOnClickListener(singleClickListener);
    }

    /**
     * The listener is set up as a field, so it already exists when initView attaches it during
     * onCreate, and mContext is read only when a click happens.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_phone_rule) {
                WebActivity.start(mContext, "访问手机状态使用规则", Constans.HTML_PHONE_PERMISSION_RULE);
            } else if (i == R.id.tv_camera_rule) {
                WebActivity.start(mContext, "相册权限使用规则", Constans.HTML_CAMERA_PERMISSION_RULE);
            } else if (i == R.id.info_camera_rule) {
                // Both info rows make the same system settings call, and which permission row was
                // tapped is not passed on.
                PermissionUtils.goSystemSetting(mContext);

            } else if (i == R.id.info_phone_rule) {
                PermissionUtils.goSystemSetting(mContext);
            }
        }
    };
}
