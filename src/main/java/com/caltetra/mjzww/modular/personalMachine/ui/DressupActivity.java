/*
 * Dress-up hub screen that loads the user's machine preview and shows its parts as tappable rows.
 * Each onStart calls initData, which sends the user id through ApiConfig.getParamMap to
 * previewMachine. The response is parsed with Gson into PreviewPersonalMachineEntity and fills the
 * rows: a name, four images and a selected-machine count. Because the load runs on every start,
 * returning from any child screen opened in onClick refreshes the rows, and onStop cancels the
 * pending request through the stored subscriber. Row taps open EditMachineNameActivity with the
 * current name, ActualDressupActivity with an index from 0 to 3, or
 * PersonalChoosedMachineActivity.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.titlebar.CommonInfoLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 装扮界面
 */
public class DressupActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitle mTitle;

    private CommonInfoLayout mInfoMachineName;
    private CommonInfoLayout mInfoUserIcon;
    private CommonInfoLayout mInfoIconPendant;
    private CommonInfoLayout mInfoBanner;
    private CommonInfoLayout mInfoBg;
    private CommonInfoLayout mInfoUserMachine;

    private LinearLayout mLlRoot;

    /**
     * Name from the last preview response, passed on to the name editor. It stays null until the
     * first response arrives.
     */
    private String mMachineName;
    /**
     * Subscription for the preview request in flight. It is replaced on each onStart and cleared
     * in onStop, so at most one is held at a time.
     */
    private BaseSubscriber<ResponseBody> mPreviewSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dressup);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribing keeps a late response from being delivered while the screen is stopped.
        // Nulling the field lets the next onStart store a fresh subscriber.
        if (mPreviewSubscriber != null) {
            mPreviewSubscriber.unsubscribe();
            mPreviewSubscriber = null;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mInfoMachineName = (CommonInfoLayout) findViewById(R.id.info_machine_name);
        mInfoUserIcon = (CommonInfoLayout) findViewById(R.id.info_user_icon);
        mInfoIconPendant = (CommonInfoLayout) findViewById(R.id.info_icon_pendant);
        mInfoBanner = (CommonInfoLayout) findViewById(R.id.info_banner);
        mInfoBg = (CommonInfoLayout) findViewById(R.id.info_bg);
        mInfoUserMachine = (CommonInfoLayout) findViewById(R.id.info_user_machine);

        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);

        mInfoMachineName.setOnClickListener(this);
        mInfoUserIcon.setOnClickListener(this);
        mInfoIconPendant.setOnClickListener(this);
        mInfoBanner.setOnClickListener(this);
        mInfoBg.setOnClickListener(this);
        mInfoUserMachine.setOnClickListener(this);

        // The background tint depends on Constans.APP_TYPE. Values other than 0, 3, 4, 5 and 6
        // leave the layout's own background.
        themeStyle();
    }

    private void themeStyle(){
        switch (Constans.APP_TYPE){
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

    private void initData() {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        // The request is sent with the map returned by ApiConfig.getParamMap, not with paramsMap
        // itself.
        Map<String, String> resultMap = ApiConfig.getParamMap(mContext, paramsMap);

        HttpFactory.getHttpApi().previewMachine(resultMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(mPreviewSubscriber = new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        PreviewPersonalMachineEntity machineEntity = new Gson().fromJson(result, PreviewPersonalMachineEntity.class);
                        // The processed name is both shown on the row and kept in mMachineName for
                        // the name editor.
                        mMachineName = getMachineName(machineEntity.data.personalName);
                        mInfoMachineName.setRightText(mMachineName);
                        // The four image rows differ in placeholder and trailing argument: 0 for
                        // the portrait, none for the pendant, and 4 for the banner and background.
                        ViewHelper.display(machineEntity.data.portrait, mInfoUserIcon.getMiddleImage(), R.drawable.iv_lable_holder, 0);
                        ViewHelper.display(machineEntity.data.pendant, mInfoIconPendant.getMiddleImage(), R.drawable.iv_lable_holder);
                        ViewHelper.display(machineEntity.data.banner, mInfoBanner.getMiddleImage(), R.drawable.iv_room_holder, 4);
                        ViewHelper.display(machineEntity.data.background, mInfoBg.getMiddleImage(), R.drawable.iv_room_holder, 4);

                        // The zero case is chosen by roomIds being empty, while the count itself
                        // comes from roomModels.size(). An empty roomIds therefore shows a count
                        // of 0 whatever roomModels holds. A non-empty roomIds with three models
                        // shows 3.
                        if (TextUtils.isEmpty(machineEntity.data.roomIds)) {
                            mInfoUserMachine.setRightText("已选0台");
                        } else {
                            mInfoUserMachine.setRightText("已选" + machineEntity.data.roomModels.size() + "台");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_machine_name:
                Bundle name = new Bundle();
                name.putString("machineName", mMachineName);
                // EditMachineNameActivity reads the name under "machineName" to prefill its field.
                // If no preview has arrived yet, the value is null, which that screen treats as no
                // prefill.
                skipAct(EditMachineNameActivity.class, name);
                break;
            case R.id.info_user_icon:
                // The int arguments 0 to 3 tell ActualDressupActivity which row was tapped:
                // portrait, pendant, banner or background.
                skipAct(ActualDressupActivity.class, 0);
                break;
            case R.id.info_icon_pendant:
                skipAct(ActualDressupActivity.class, 1);
                break;
            case R.id.info_banner:
                skipAct(ActualDressupActivity.class, 2);
                break;
            case R.id.info_bg:
                skipAct(ActualDressupActivity.class, 3);
                break;
            case R.id.info_user_machine:
                skipAct(PersonalChoosedMachineActivity.class);
                break;
        }
    }
}
