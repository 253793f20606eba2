/*
 * Lets the user turn activity pushes and message pushes on or off, and shows whether system
 * notifications are enabled. Saved preferences supply the starting switch values and a flag that
 * decides where changes go. With the flag set, each toggle sends both switch values to the server
 * and is committed only on success; without it, the change is only written to preferences. Each
 * time the screen resumes, the system notification setting is read again to choose between showing
 * the switches and showing a prompt to enable notifications.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.widget.switch_btn.SwitchButton;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class UserPushSettingAct extends BaseActivity {

    /**
     * When true, switch changes go to the server; when false, they are only saved locally. It is
     * read from preferences with false as the default.
     */
    private boolean isPushGet;
    /**
     * These two fields hold the last committed states of the switches. The server call sends them
     * for whichever switch was not touched, and a failed call restores the switches to them.
     */
    private boolean isPushActivity;
    private boolean isPushMessage;

    private View rl_push_activity;
    private View rl_push_message;
    private View info_user_push_enable;
    private View tv_push_tip;

    private SwitchButton sb_push_activity;
    private SwitchButton sb_push_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
    }

    @Override
    protected void initViews() {
        rl_push_activity = findViewById(R.id.rl_push_activity);
        rl_push_message = findViewById(R.id.rl_push_message);
        info_user_push_enable = findViewById(R.id.info_user_push_enable);
        tv_push_tip = findViewById(R.id.tv_push_tip);

        sb_push_activity = findViewById(R.id.sb_push_activity);
        sb_push_message = findViewById(R.id.sb_push_message);

        ((CommonTitle) findViewById(R.id.title)).setOnCommonTitleClick(this);

        isPushGet = SPUtil.getBoolean(mContext, "SP_USER_PUSH_GET", false);
        // Only a stored value of 1 counts as on, and any other stored value leaves the switch off.
        isPushActivity = SPUtil.getInt(mContext, "SP_USER_PUSH_ACTIVITY") == 1;
        isPushMessage = SPUtil.getInt(mContext, "SP_USER_PUSH_MESSAGE") == 1;
        initListener();
    }

    private void initListener() {
        // The initial state is applied before the listener is attached, so setting it does not
        // cause a save or a server call.
        sb_push_activity.setChecked(isPushActivity, false);
        sb_push_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isPushGet) {
                    // The other switch's value comes from its committed field, so both flags are
                    // always sent together.
                    setUserEffect(isChecked, isPushMessage);
                } else {
                    SPUtil.setInt(mContext, "SP_USER_PUSH_ACTIVITY", isChecked ? 1 : 0);
                }
            }
        });

        sb_push_message.setChecked(isPushMessage, false);
        sb_push_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isPushGet) {
                    setUserEffect(isPushActivity, isChecked);
                } else {
                    SPUtil.setInt(mContext, "SP_USER_PUSH_MESSAGE", isChecked ? 1 : 0);
                }
            }
        });

        info_user_push_enable.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SystemUtil.goToPushSetting(mContext);
            }
        });

    }

    private void setPushTypeView() {

        // This runs from onResume, so returning from the system push settings shows a newly
        // changed permission. With notifications off, both switch rows are hidden and the enable
        // entry and tip are shown; with notifications on, the reverse happens.
        boolean notificationEnable = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        rl_push_activity.setVisibility(notificationEnable ? View.VISIBLE : View.GONE);
        rl_push_message.setVisibility(notificationEnable ? View.VISIBLE : View.GONE);
        info_user_push_enable.setVisibility(notificationEnable ? View.GONE : View.VISIBLE);
        tv_push_tip.setVisibility(notificationEnable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPushTypeView();
    }

    private void setUserEffect(Boolean pushActivity, Boolean pushMessage) {

        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("activitySwitch", pushActivity ? "1" : "0");
        paramMap.put("systemSwitch", pushMessage ? "1" : "0");
        Map<String, String> rMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().userEffect(rMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                        // The fields and preferences are updated only after the server accepts the
                        // change.
                        isPushActivity = pushActivity;
                        isPushMessage = pushMessage;
                        Toaster.toast("操作成功");
                        SPUtil.setInt(mContext, "SP_USER_PUSH_ACTIVITY", isPushActivity ? 1 : 0);
                        SPUtil.setInt(mContext, "SP_USER_PUSH_MESSAGE", isPushMessage ? 1 : 0);
                    }

                    @Override
                    public void onFailed(String result) {
                        Toaster.toast("操作失败！");
                        // Both switches go back to their committed values. For example, with
                        // activity on and message off, a failed attempt to turn message on sends 1
                        // and 1, then resets the message switch to off.
                        sb_push_activity.setChecked(isPushActivity, false);
                        sb_push_message.setChecked(isPushMessage, false);
                    }
                });
    }
}
