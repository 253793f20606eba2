/*
 * Screen for entering an account string and submitting it through PersonalApi.addAlipayAccount.
 * The field is prefilled from the launching intent's "aliAccount" extra. The title bar's right
 * button runs save, which rejects blank input and sends the trimmed text. On success, save hands
 * the same trimmed text back to the caller under "aliAccount" with RESULT_OK, then finishes. The
 * left button closes the screen without setting a result.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.widget.edittext.WithDeleteEditText;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.personalMachine.api.PersonalApi;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class AddAliAccountActivity extends BaseActivity {

    private CommonTitle mTitle;
    private View mViewStatusBar;
    private WithDeleteEditText mEtAccount;

    /**
     * Account passed in by the caller. It may be null, empty or the literal string "null", and
     * none of these prefill the field.
     */
    private String mAliAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ali_account);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reading the extra is wrapped, so a failure leaves mAliAccount null and the screen still
        // opens with an empty field.
        try {
            mAliAccount = this.getIntent().getStringExtra("aliAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mEtAccount = (WithDeleteEditText) findViewById(R.id.et_account);

        // The status-bar placeholder view is sized to the system status bar height only when this
        // app resource flag is set.
        if (getResources().getBoolean(R.bool.app_fitsSystemWindows)) {
            mViewStatusBar = findViewById(R.id.view_statusbar);
            mViewStatusBar.getLayoutParams().height = SystemUtil.getStatusBarHeight(this);
        }

        if (!TextUtils.isEmpty(mAliAccount) && !TextUtils.equals("null", mAliAccount)) {
            mEtAccount.setText(mAliAccount);
            // Puts the cursor at the end of the prefilled text.
            mEtAccount.setSelection(mEtAccount.getText().length());
        }
    }

    private void save() {

        // An empty or whitespace-only field is rejected here; no request is sent in that case.
        if (mEtAccount.getText().toString().trim().length() == 0) {
            Toaster.toast("请填写支付宝账户");
            return;
        }

        // Only onSuccess is overridden, so on any other outcome the screen stays open with the
        // text still in the field.
        PersonalApi.addAlipayAccount(mContext, mEtAccount.getText().toString().trim(), new PersonalApi.updateMachineCallback() {
            @Override
            public void onSuccess() {
                Toaster.toast("支付宝账户添加成功");
                backResult();
            }

        });
    }

    private void backResult(){
        KeyboardUtil.hideKeyboard(mContext);
        Intent intent = new Intent();
        // Reads the field again rather than mAliAccount, so the caller receives exactly the text
        // just sent; for example, "  abc " comes back as "abc".
        intent.putExtra("aliAccount", mEtAccount.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        switch (v.getId()) {
            // The keyboard is hidden before save runs, whether or not validation passes.
            case R.id.tv_right_title:
                KeyboardUtil.hideKeyboard(mContext);
                save();
                break;
            case R.id.tv_left_title:
                KeyboardUtil.hideKeyboard(mContext);
                finish();
                break;
        }
    }
}
