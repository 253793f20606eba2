/*
 * Lists every room of one recommendation config in a two-column grid. start passes the config id
 * and title through the Intent, and initView reads them back and sets up the title bar. initData
 * builds the grid and asks EggListPresenter for the rooms, and initEvent wires up title and item
 * taps. The presenter answers through fillEggList with raw JSON, which is parsed here and shown
 * either as the list or as the empty state.
 */
package com.caltetra.mjzww.modular.home.egg.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import java.util.List;

public class EggListActivity extends BaseMvpActivity<EggListContract.EggListView, EggListPresenter> implements EggListContract.EggListView {
    /**
     * Intent extra keys shared by start and initView; both sides must use the same keys.
     */
    private static final String BUNDLE_TITLE = "bundle_title";
    private static final String BUNDLE_CONFIG_ID = "bundle_config_id";
    public String mTitle;
    public String mConfigID;

    private CommonTitle mCommonTitle;
    private RecyclerView mRcv;
    private LoadStatusLayout mLoadStatusLayout;
    private HomeRecommendEggListAdapter mAdapter;

    public static void start(Context context, String configID, String title) {
        Intent intent = new Intent(context, EggListActivity.class);
        intent.putExtra(BUNDLE_CONFIG_ID, configID);
        intent.putExtra(BUNDLE_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_home_egg_line)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void initView() {
        mCommonTitle = findViewById(R.id.common_title);
        mRcv = findViewById(R.id.rcv);
        mLoadStatusLayout = findViewById(R.id.loading_status);

        mTitle = getIntent().getStringExtra(BUNDLE_TITLE);
        mConfigID = getIntent().getStringExtra(BUNDLE_CONFIG_ID);
        mCommonTitle.setMiddleTitle(mTitle);
        mCommonTitle.setOnCommonTitleClick(this);
        // Pads the title bar down by the status bar height, so its content starts below the status
        // bar whose color setStatusBar sets.
        mCommonTitle.setPadding(0, SystemUtil.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void initData() {
        mAdapter = new HomeRecommendEggListAdapter();
        mRcv.setLayoutManager(new GridLayoutManager(mContext,2));
        // Two columns with 5dp gaps between cards, matching the span count of the layout manager
        // above.
        mRcv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext,5), false));
        mRcv.setAdapter(mAdapter);

        // Starts the request; the answer arrives later in fillEggList.
        presenter.queryEggList(mConfigID);
    }

    @Override
    protected void initEvent() {
        mCommonTitle.setOnCommonTitleClick(new CommonTitle.OnCommonTitleClick() {
            @Override
            public void onCommonTitleClick(View view) {
                // Hands title taps to the base activity's own handler.
                EggListActivity.super.onCommonTitleClick(view);
            }
        });
        // Uses mAdapter, so this must run after initData has created it.
        mAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeEggListBean model = mAdapter.getItem(position);

                //状态2为补货中
                if ("2".equals(model.status)) {
                    Toaster.toast("补货中，稍后再试～");
                    return;
                }
                // A null intent from the helper leaves the tap with no effect.
                Intent intent = CommUtils.shakeEggRoomIntent(mContext, model);
                if (intent != null)
                    mContext.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public EggListPresenter createPresenter() {
        return new EggListPresenter();
    }

    @Override
    public void fillEggList(String json) {
        // An empty response changes nothing on screen, so the layout stays in its current state.
        if(!TextUtils.isEmpty(json)) {
            CommonResponse4List<HomeEggListBean> list = CommonResponse4List.fromJson(json, HomeEggListBean.class);
            List<HomeEggListBean> data = list.getData();
            // A missing list and an empty list both show the empty view; otherwise the whole list
            // replaces the adapter data before the content is shown.
            if(data == null || data.isEmpty()){
                mLoadStatusLayout.showEmpty();
            } else {
                mAdapter.setData(data);
                mLoadStatusLayout.showContent();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_egg_list;
    }
}
