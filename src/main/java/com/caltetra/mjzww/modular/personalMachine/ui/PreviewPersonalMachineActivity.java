/*
 * Shows a preview of the user's personal machine. Each onStart requests the preview from the
 * server, and the parsed entity fills the background image, the title and a two-column grid whose
 * first cell spans the full width. The entity is kept so the save button can pass its name,
 * portrait and market on to the share screen. The "fromWhere" launch extra decides two things:
 * whether a loading overlay shows for three seconds before hiding with a toast, and whether back
 * simply finishes or returns to the main screen.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.personalMachine.adapter.PreviewPersonalMachineAdapter;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PreviewPersonalMachineActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PreviewPersonalMachineA";

    private CommonTitle mTitle;
    private ImageView mIvBackground;
    private RecyclerView mRecyclerView;
    private DrawableTextView mTvDressup;
    private DrawableTextView mTvSave;
    private PreviewPersonalMachineAdapter mAdapter;
    private PreviewPersonalMachineEntity mPreviewEntity;
    private RelativeLayout mRlLoading;
    /**
     * Runs mLoadingRunnable on a delay; onDestroy removes the pending post so it cannot fire after
     * the screen is gone.
     */
    private Handler mLoadingHandler = new Handler();
    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mRlLoading.setVisibility(View.GONE);
            Toaster.toast("创建成功！");
        }
    };
    /**
     * Launch extra read once in initViews; it drives both the loading overlay and the back
     * navigation in back().
     */
    private String fromWhere;
    /**
     * Holds the in-flight preview request so onStop can cancel it; initData replaces it with a new
     * subscriber on every onStart.
     */
    private BaseSubscriber<ResponseBody> mPreviewSubscriber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UMStatisticsHelper.onEvent(mContext,"preview_personal");

        setContentView(R.layout.activity_preview_personal_machine);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate re-fetches the preview each time the screen
        // becomes visible, for example after returning from the dressup screen.
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending request while the screen is stopped so its callback does not update
        // hidden views; the next onStart issues a fresh one.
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
        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mTvDressup = (DrawableTextView) findViewById(R.id.tv_dressup);
        mTvSave = (DrawableTextView) findViewById(R.id.tv_save);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        // If reading the extra throws, neither visibility call runs and the overlay keeps whatever
        // visibility the layout gave it.
        try {
            fromWhere = getIntent().getStringExtra("fromWhere");
            if ("JsBridgeActivity".equals(fromWhere)) {
                mRlLoading.setVisibility(View.VISIBLE);
                // After 3000 ms the runnable hides the overlay and shows the success toast.
                mLoadingHandler.postDelayed(mLoadingRunnable, 3000);
            } else {
                mRlLoading.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        mTvDressup.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dressup:
                skipAct(DressupActivity.class);
                break;
            case R.id.tv_save:
                // mPreviewEntity stays null until the first response has been parsed, so save is
                // refused before then.
                if (mPreviewEntity == null) {
                    Toaster.toast("数据异常");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userName", mPreviewEntity.data.personalName);
                bundle.putString("portrait", mPreviewEntity.data.portrait);
                bundle.putString("market", mPreviewEntity.data.market);
                skipAct(SharePersonalMachineActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void initData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> map = ApiConfig.getParamMap(mContext, params);

        // The subscriber is assigned inline so the reference exists before any callback and onStop
        // can unsubscribe it.
        HttpFactory.getHttpApi().previewMachine(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(mPreviewSubscriber = new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                // The raw response body is parsed with Gson, and the whole entity is kept for the
                // save button.
                mPreviewEntity = new Gson().fromJson(result, PreviewPersonalMachineEntity.class);
                ViewHelper.display(mPreviewEntity.data.background, mIvBackground, R.drawable.default_image);
                mTitle.setMiddleTitle(getMachineName(mPreviewEntity.data.personalName));
                mAdapter.setData(mPreviewEntity.data);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new PreviewPersonalMachineAdapter(mContext, false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Position 0 returns span 2 of 2, giving the first item its own full row; every other
        // position returns 1, so positions 1 and 2 share the second row, 3 and 4 the third, and so
        // on.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0)
                    return 2;
                return 1;
            }
        });
    }

    private void back(){
        // When opened from PersonalMachineActivity, finishing returns to it. Any other origin
        // starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities stacked above
        // an existing MainActivity instance in the task.
        if ("PersonalMachineActivity".equals(fromWhere)){
            finish();
        }else {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same origin-dependent logic as the title bar's left
        // icon.
        back();
    }

    @Override
    public void onCommonTitleClick(View view) {
        super.onCommonTitleClick(view);
        if (view.getId() == R.id.iv_left_title) {
            back();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending overlay post so the toast and visibility change cannot run after
        // destruction.
        if (mLoadingHandler != null && mLoadingRunnable != null) {
            mLoadingHandler.removeCallbacks(mLoadingRunnable);
        }
    }
}
