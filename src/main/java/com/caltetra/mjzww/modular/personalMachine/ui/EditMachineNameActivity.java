/*
 * Screen for renaming the user's machine. The current name arrives in the "machineName" extra and
 * prefills the field unless it is empty or the literal "null". The right title button runs save,
 * which checks that the trimmed text is non-empty and at most 10 characters, hides the keyboard
 * and sends the text through PersonalApi.editMachineName. Success shows a toast and finishes
 * without setting a result. Since DressupActivity reloads on every start, the new name appears
 * there after this screen closes.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.widget.edittext.WithDeleteEditText;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.api.PersonalApi;

public class EditMachineNameActivity extends BaseActivity {

    private CommonTitle mTitle;
    private LinearLayout mLlRoot;
    private WithDeleteEditText mEtMachineName;

    /**
     * Incoming name, used only for the prefill.
     */
    private String mMachineName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_machine_name);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A failure reading the extra leaves mMachineName null, so the field starts empty.
        try {
            mMachineName = this.getIntent().getStringExtra("machineName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mEtMachineName = (WithDeleteEditText) findViewById(R.id.et_machine_name);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);

        if (!TextUtils.isEmpty(mMachineName) && !TextUtils.equals("null", mMachineName)) {
            mEtMachineName.setText(mMachineName);
            mEtMachineName.setSelection(mEtMachineName.getText().length());
        }
        // Same APP_TYPE tinting as DressupActivity; unlisted values keep the layout's own
        // background.
        themeStyle();
    }

    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 0:
                mLlRoot.setBackgroundColor(Color.parseColor("#fffbec"));
                break;
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                break;
        }
    }

    private void save() {

        // Both checks use the trimmed text, so "   " is rejected as empty and surrounding spaces
        // never count toward the limit.
        if (mEtMachineName.getText().toString().trim().length() == 0) {
            Toaster.toast("请输入娃娃机名称");
            return;
        }

        // The limit counts String.length() units: 10 characters pass and 11 are rejected. A
        // character outside the Basic Multilingual Plane counts as two.
        if (mEtMachineName.getText().toString().trim().length() > 10) {
            Toaster.toast("名称长度最多10个字");
            return;
        }

        // The keyboard is hidden only after validation passes, so a rejected name leaves it up for
        // correction.
        KeyboardUtil.hideKeyboard(mContext);
        updateMachineName();
    }

    private void updateMachineName() {

        // The text is read and trimmed again here rather than passed in from save. Only onSuccess
        // is overridden, so any other outcome leaves the screen open.
        PersonalApi.editMachineName(mContext, mEtMachineName.getText().toString().trim(), new PersonalApi.updateMachineCallback() {
            @Override
            public void onSuccess() {
                Toaster.toast("娃娃机名称修改成功");
                finish();
            }

        });
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title:
                save();
                break;
            case R.id.tv_left_title:
                KeyboardUtil.hideKeyboard(mContext);
                finish();
                break;
        }
    }
}
