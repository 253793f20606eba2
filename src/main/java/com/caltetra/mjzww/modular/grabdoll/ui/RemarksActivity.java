/*
 * Edits a free-text remark. The "remark" extra prefills the field with the cursor at its end. Save
 * returns the text under "remark" with RESULT_OK and finishes, while empty input only shows a
 * toast and keeps the screen open.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;

public class RemarksActivity extends BaseActivity {

    private String mRemark;
    private CommonTitle mTitle;
    private EditText mEtRemark;
    private TextView mTvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.toolbar_bg_yiyuan));
        }
        setContentView(R.layout.activity_remarks);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // Null when no remark was passed; the isEmpty check then leaves the field blank.
            mRemark = getIntent().getStringExtra("remark");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvSave = (TextView) findViewById(R.id.tv_save);

        if (!TextUtils.isEmpty(mRemark)) {
            mEtRemark.setText(mRemark);

            // Puts the cursor after the prefilled text so typing appends to it.
            mEtRemark.setSelection(mEtRemark.getText().length());
        }

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; whitespace-only text passes and is returned as
                // is.
                if (TextUtils.isEmpty(mEtRemark.getText().toString())) {
                    Toaster.toast("请填写备注");
                } else {
                    Intent intent = new Intent();

                    intent.putExtra("remark", mEtRemark.getText().toString());

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

}
