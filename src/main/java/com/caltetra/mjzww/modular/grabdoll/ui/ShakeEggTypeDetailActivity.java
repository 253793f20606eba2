/*
 * Shows the goods list for one egg type in one room. start packs the room id and egg type into the
 * launching Intent. initViews reads them back, picks the title text and picture by type, and
 * requests the list, and a non-empty result fills the adapter. Background music starts after the
 * views exist and is paused and resumed with the screen's own pause and resume. The refresh layout
 * is kept but both of its gestures are switched off, so the list is fetched once per screen.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.EggTypeListAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggTypeDetailBean;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 蛋类型列表详情
 */
public class ShakeEggTypeDetailActivity extends BaseActivity {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView recyclerView;
    private int roomId;
    private int eggType;
    private EggTypeListAdapter listAdapter;

    /**
     * Extras go under the keys "roomId" and "eggType". initViews reads them back with a default of
     * 0 when either is absent.
     */
    public static void start(Context context, int roomId, int eggType) {
        Intent i = new Intent(context, ShakeEggTypeDetailActivity.class);
        i.putExtra("roomId", roomId);
        i.putExtra("eggType", eggType);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_egg_type_detail);
        // initListener dereferences refresh_layout, which only initViews assigns, so the views
        // must already have been found before this call or it fails on a null field.
        initListener();
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_9198FF));
        }
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to 0; for eggType that value lands in the final else branch
        // below.
        roomId = getIntent().getIntExtra("roomId", 0);
        eggType = getIntent().getIntExtra("eggType", 0);

        refresh_layout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        ImageView ivEggType = findViewById(R.id.iv_egg_type);
        TextView tv_title = findViewById(R.id.tv_title);

        // The adapter is attached before the request starts, so the response callback always has a
        // list to fill.
        listAdapter = new EggTypeListAdapter(eggType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter);

        // Only 1 and 2 get their own title and picture; any other value, including the default 0,
        // gets the third pair.
        if (eggType == 1) {
            tv_title.setText("黑蛋");
            ivEggType.setImageResource(R.drawable.egg_list_black);
        } else if (eggType == 2) {
            tv_title.setText("金蛋");
            ivEggType.setImageResource(R.drawable.egg_list_gold);
        } else {
            tv_title.setText("白蛋");
            ivEggType.setImageResource(R.drawable.egg_list_white);
        }
        eggRoomGoodsInfo();

    }

    private void initListener() {
        // With both gestures off, the listener below only matters if a refresh is started from
        // code, and even then it just closes the refresh without reloading anything.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh();
            }
        });

        // Music is started only here; afterwards onResume and onPause only resume or pause it.
        MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_shake_egg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaController.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaController.getInstance().pause();
    }

    /**
     * 获取蛋类型商品列表
     */
    public void eggRoomGoodsInfo() {
        // LinkedHashMap keeps the parameters in the order they are put in when handed to
        // ApiConfig.getParamMap.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("roomId", "" + roomId);
        map.put("eggType", "" + eggType);

        Map<String, String> map1 = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().eggRoomGoodsInfo(
                map1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        List<EggTypeDetailBean> eggTypeDetailBeans = CommonResponse4List.fromJson(result, EggTypeDetailBean.class).getData();
                        // A null or empty list leaves the adapter untouched, so the screen keeps
                        // whatever it showed before, which on this single load is an empty list.
                        if (eggTypeDetailBeans != null && !eggTypeDetailBeans.isEmpty()) {
                            listAdapter.setData(eggTypeDetailBeans, true);
                        }
                    }
                });
    }
}
