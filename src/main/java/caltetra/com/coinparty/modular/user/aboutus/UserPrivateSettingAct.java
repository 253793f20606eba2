/*
 * Shows privacy settings for two permissions, camera and phone. Each has a rule link that opens
 * the matching rule page in WebActivity and an info row that opens the system settings through
 * PermissionUtils. One single-click listener serves all four views by id.
 */
package caltetra.com.coinparty.modular.user.aboutus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.PermissionUtils;
import caltetra.com.coinparty.main.WebActivity;

public class UserPrivateSettingAct extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        // initView must run after setContentView, since its view lookups need the inflated layout.
        initView();
    }

    private void initView() {

        View camera_info = findViewById(R.id.info_camera_rule);
        View camera_rule = findViewById(R.id.tv_camera_rule);
        View phone_info = findViewById(R.id.info_phone_rule);
        View phone_rule = findViewById(R.id.tv_phone_rule);
        camera_rule.setOnClickListener(singleClickListener);
        phone_info.setOnClickListener(singleClickListener);
        camera_info.setOnClickListener(singleClickListener);
        phone_rule.setOnClickListener(singleClickListener);

    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_phone_rule){
                WebActivity.start(mContext,getString(R.string.about_us_private_tip_phone), Constans.HTML_PHONE_PERMISSION_RULE);
            }else if (id == R.id.tv_camera_rule){
                WebActivity.start(mContext,getString(R.string.about_us_private_tip_photo), Constans.HTML_CAMERA_PERMISSION_RULE);
            }else if (id == R.id.info_camera_rule || id == R.id.info_phone_rule){
                PermissionUtils.goSystemSetting(mContext);
            }
        }
    };

}
