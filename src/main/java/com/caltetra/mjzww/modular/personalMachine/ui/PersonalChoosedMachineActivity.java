/*
 * Shows the signed-in user's rooms as a two-column grid of checkable items and saves the chosen
 * set. initViews finds the views, sets the background, builds the adapter and then requests the
 * room list. When the response arrives it is parsed into mEntity, and rooms whose id appears in
 * the comma-separated roomIds string start out checked. Item clicks and the select-all checkbox
 * only change the isChecked flags on mEntity's room models; the count, the select-all state and
 * mChoosedIds are then rebuilt from those flags. The right title button sends mChoosedIds joined
 * with commas and closes the screen once the save succeeds.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.adapter.PersonalChoosedMachineAdapter;
import com.caltetra.mjzww.modular.personalMachine.api.PersonalApi;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class PersonalChoosedMachineActivity extends BaseActivity {
    private CommonTitle mTitle;
    private PersonalChoosedMachineAdapter mMachineAdapter;
    private TextView mTvTotal, mTvCheckAll;
    private CheckBox mCbCheckAll;
    /**
     * Stays null until the list request returns; the select-all handler returns early while it is
     * null.
     */
    private PreviewPersonalMachineEntity mEntity;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlRoot;

    private int choosedTotal;
    /**
     * Ids of the checked rooms, in list order; saveMachine sends exactly this list, and every
     * change clears and refills it.
     */
    private List<Integer> mChoosedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_choosed_machine);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvCheckAll = (TextView) findViewById(R.id.tv_check_all);
        mCbCheckAll = (CheckBox) findViewById(R.id.checkbox);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);

        mCbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntity == null) return;
                mChoosedIds.clear();
                // A CheckBox has already toggled its state by the time onClick runs, so this is
                // the new state and every room is set to match it.
                boolean isChecked = ((CheckBox)v).isChecked();
                int total = 0;
                for (int i = 0; i < mEntity.data.roomModels.size(); i++) {
                    mEntity.data.roomModels.get(i).isChecked = isChecked;
                    if (isChecked){
                        total++;
                        mChoosedIds.add(mEntity.data.roomModels.get(i).roomId);
                    }
                }
                // Here total is either the list size or 0, so with 5 rooms checking gives "5 of 5"
                // and a ticked box; unchecking gives 0 of 5 and an unticked box.
                isCheckAll(mEntity.data.roomModels.size(), total);
                mMachineAdapter.reFreshData(mEntity.data.roomModels);
            }
        });
        themeStyle();
        initAdapter();
        initData();
    }

    private void themeStyle() {
        // Only these APP_TYPE values change the background; any other value keeps the layout's own
        // background.
        switch (Constans.APP_TYPE) {
            case 0:
                mRlRoot.setBackgroundColor(Color.parseColor("#fffbec"));
                break;
            case 3:
                mRlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                break;
            case 4:
                mRlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                break;
            case 5:
                mRlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                break;
            case 6:
                mRlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                break;
        }
    }

    private void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        // The userId entry goes through ApiConfig.getParamMap, which builds the parameter map
        // actually sent with the request.
        Map<String, String> mapParams = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().chooseMachine(mapParams)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        int total = 0;
                        mEntity = new Gson().fromJson(response, PreviewPersonalMachineEntity.class);
                        // roomIds holds the previously saved ids; when it is empty, no room starts
                        // checked.
                        if (!TextUtils.isEmpty(mEntity.data.roomIds)){
                            // A single id has no comma, so it is compared with each room directly
                            // and the search stops at the first match.
                            if (!mEntity.data.roomIds.contains(",")){
                                for (int j = 0; j < mEntity.data.roomModels.size(); j++) {
                                    if (TextUtils.equals("" + mEntity.data.roomModels.get(j).roomId, mEntity.data.roomIds)){
                                        total++;
                                        mEntity.data.roomModels.get(j).isChecked = true;
                                        break;
                                    }
                                }
                            } else {
                                // For example "3,7" splits into {"3","7"}; a room whose roomId is
                                // 7 becomes "7" through string concatenation, matches, and is
                                // checked.
                                String ids[] = mEntity.data.roomIds.split(",");
                                for (int i = 0; i < mEntity.data.roomModels.size(); i++) {
                                    for (int j = 0; j < ids.length; j++) {
                                        if (TextUtils.equals("" + mEntity.data.roomModels.get(i).roomId, ids[j])){
                                            total++;
                                            mEntity.data.roomModels.get(i).isChecked = true;
                                        }
                                    }
                                }
                            }
                        }
                        // The count and mChoosedIds are rebuilt from the isChecked flags set here,
                        // so saving untouched keeps the rooms shown checked.
                        setChoosedTotal();
                        // The adapter receives the same list object, so later flag changes made
                        // here are made on the items it shows.
                        mMachineAdapter.reFreshData(mEntity.data.roomModels);
                    }
                });

    }

    private void initAdapter() {
        mMachineAdapter = new PersonalChoosedMachineAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Item spacing is 13dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 13), false));
        mRecyclerView.setAdapter(mMachineAdapter);
        mMachineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object model, View view, int position) {
                // After the adapter's multiCheck at this position, the count and ids are
                // recomputed from every isChecked flag instead of being adjusted by one.
                mMachineAdapter.multiCheck(position);
                setChoosedTotal();
            }
        });

    }

    /**
     * Rescans all rooms. For example, with 4 rooms where the 2nd and 4th are checked, choosedTotal
     * is 2, mChoosedIds holds those two roomIds, and select-all is shown unticked.
     */
    private void setChoosedTotal() {
        choosedTotal = 0;
        mChoosedIds.clear();
        for (int i = 0; i < mEntity.data.roomModels.size(); i++) {
            if (mEntity.data.roomModels.get(i).isChecked) {
                choosedTotal++;
                mChoosedIds.add(mEntity.data.roomModels.get(i).roomId);
            }
        }
        isCheckAll(mEntity.data.roomModels.size(), choosedTotal);
    }

    /**
     * 是否全选
     * @param total 总数
     * @param checkTotal 已选数
     */
    private void isCheckAll(int total, int checkTotal){
        // The box is ticked only when every room is checked; an empty list gives 0 == 0, so the
        // box is ticked.
        mCbCheckAll.setChecked(total == checkTotal);
        mTvCheckAll.setTextColor(Color.parseColor(total == checkTotal ? "#ffca00" : "#7e7e7e"));
        // Html.fromHtml renders the font tag, so only the checked count is drawn in pink inside
        // the summary text.
        mTvTotal.setText(Html.fromHtml("共" + total + "台娃娃机，已选<font color='#ff6595'>" + checkTotal + "</font>台"));
    }

    private void saveMachine() {
        // Joins the ids with commas and no trailing comma, for example [3, 7, 9] becomes "3,7,9";
        // when nothing is checked an empty string is sent.
        StringBuilder machineName = new StringBuilder();
        for (int i = 0; i < mChoosedIds.size(); i++) {
            machineName.append(mChoosedIds.get(i));
            if (i != mChoosedIds.size() - 1){
                machineName.append(",");
            }
        }
        // The screen closes only inside onSuccess, so the user stays here until the save is
        // confirmed.
        PersonalApi.chooseMachineName(mContext, machineName.toString(), new PersonalApi.updateMachineCallback() {
            @Override
            public void onSuccess() {
                Toaster.toast("保存成功");
                finish();
            }
        });
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        // The left title button closes the screen without saving; the right one saves.
        switch (v.getId()) {
            case R.id.tv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                saveMachine();
                break;
        }
    }
}
