/*
 * Builds the whole settings page once in onCreate. It logs an analytics event, sets the title and
 * wires five switches. Each switch is read through its SettingUtils getter and written back
 * through the matching setter as soon as the user flips it. The activity holds no state of its
 * own, so each time the page opens the switches show what SettingUtils returns. The about-us row
 * opens AboutUsActivity.
 */
package caltetra.com.coinparty.modular.user.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.aboutus.AboutUsActivity;

/**
 * 设置: the sound, vibration, game recording and room video switches (stored by SettingUtils),
 * and the way to the about-us page.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Needs no extras, because every value on the page comes from SettingUtils.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_user_act_setting);
        // Logged on every creation of the page, including a recreation by the system.
        UMStatisticsHelper.onEvent(mContext, "setting");
        CommonAppTitle title = findViewById(R.id.common_title);
        title.setMiddleTitle(getString(R.string.cp_user_setting_title));

        // The stored state is applied before each listener is attached, so restoring it writes
        // nothing.
        SwitchCompat sbBgm = findViewById(R.id.sb_bgm_music);
        sbBgm.setChecked(SettingUtils.getMusicBgmSwitch(mContext));
        sbBgm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved immediately on each flip; there is no save button and nothing is batched.
                SettingUtils.setMusicBgmSwitch(mContext, isChecked);
            }
        });
        // Uses a getter and setter pair apart from the background music switch, so the two are
        // toggled independently.
        SwitchCompat sbAction = findViewById(R.id.sb_action_music);
        sbAction.setChecked(SettingUtils.getMusicActionSwitch(mContext));
        sbAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setMusicActionSwitch(mContext, isChecked);
            }
        });
        SwitchCompat sbVibrator = findViewById(R.id.sb_action_vibrator);
        // Vibration has its own stored switch, separate from both sound switches.
        sbVibrator.setChecked(SettingUtils.getVibratorActionSwitch(mContext));
        sbVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setVibratorActionSwitch(mContext, isChecked);
            }
        });
        SwitchCompat sbRecord = findViewById(R.id.sb_screen_record);
        sbRecord.setChecked(SettingUtils.getScreenRecordSwitch(mContext));
        sbRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like the others, a flip is stored at once and takes effect wherever SettingUtils
                // is read next.
                SettingUtils.setScreenRecordSwitch(mContext, isChecked);
            }
        });
        SwitchCompat sbVideo = findViewById(R.id.sb_video);
        // The room video switch follows the same read-then-listen order as the four above.
        sbVideo.setChecked(SettingUtils.getVideoSwitch(mContext));
        sbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setVideoSwitch(mContext, isChecked);
            }
        });
        findViewById(R.id.tv_about_us).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The only navigation on the page; the switches never leave it.
                AboutUsActivity.start(mContext);
            }
        });
    }
}
