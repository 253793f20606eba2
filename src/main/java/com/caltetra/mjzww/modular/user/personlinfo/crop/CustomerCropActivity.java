/*
 * Extends the uCrop cropping screen to push its toolbar below the status bar and switch the status
 * bar to dark text and icons.
 */
package com.caltetra.mjzww.modular.user.personlinfo.crop;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.yalantis.ucrop.UCropActivity;

public class CustomerCropActivity extends UCropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets up the layout that holds this toolbar view.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0, SystemUtil.getStatusBarHeight(this),0,0);
        //状态栏字体设置为深色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
}
