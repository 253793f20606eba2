/*
 * Lists the user's shipping addresses loaded from the server and lets them add, edit, delete or
 * set a default address. When opened with flag 1 it also lets them pick an address, which is
 * returned to the caller. The list is reloaded in onStart and after every successful delete or
 * default change, so the adapter always shows the latest server data. In pick mode, each edited or
 * deleted address id is recorded. On back, if the caller's current address was among them, the
 * activity returns that address's fresh data, or an empty bean with id 0 if the address is gone.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.AddressManageAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 管理地址列表
 */
public class AddressManageActivity extends BaseActivity {

    private static final String TAG = "AddressManageActivity";

    private LinearLayout mLlRoot;
    private TextView mTvAddAddress;
    private RecyclerView mRecyclerView;
    private AddressManageAdapter mAdapter;
    private CommonTitle mTitle;

    /**
     * Toggled by the title's right button. While true, tapping a row in pick mode does not return
     * it, and the adapter shows its manage controls.
     */
    private boolean isManage; //是否在管理地址

    /**
     * Read from the "bundle_flags" extra, which defaults to 0 when absent. With 0 no title is set,
     * and back() simply finishes, as it does for 2.
     */
    private int flag; //1、选择地址， 2、管理地址

    private LinearLayout mLlAddress;
    private TextView mTvNoAddress;

    /**
     * Latest list parsed from the server. It is replaced on each reload and stays null until the
     * first response arrives.
     */
    private AddressListEntity mAddressEntity;

    /**
     * Ids of addresses edited or deleted while in pick mode. back() checks mCurrentAddressId
     * against this list.
     */
    private List<Integer> mOperationAddressIds = new ArrayList<>();
    /**
     * Id of the address the caller currently holds, or -1 when the extra is absent.
     */
    private int mCurrentAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the list each time the user comes back
        // from EditAddressActivity.
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Extras are read defensively. If reading fails, flag stays 0 and mCurrentAddressId stays
        // 0.
        try {
            flag = getIntent().getIntExtra("bundle_flags",0);
            mCurrentAddressId = getIntent().getIntExtra("currentAddressId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvNoAddress = findViewById(R.id.tv_no_address);
        mTvAddAddress = findViewById(R.id.tv_add_address);
        mRecyclerView = findViewById(R.id.recyclerview);
        mLlRoot = findViewById(R.id.ll_root);
        mLlAddress = findViewById(R.id.ll_address);

        if (flag == 1){
            mTitle.setMiddleTitle("选择地址");
        }else  if (flag == 2){
            mTitle.setMiddleTitle("我的地址");
        }

        mTvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtils.addaddress_apply();
                Bundle bundle = new Bundle();
                // hasAddress is false only when a loaded list is empty. Before the first load, or
                // with 3 addresses, it is true.
                bundle.putBoolean("hasAddress", mAddressEntity == null || mAddressEntity.data.size() > 0);
                // Request code 1 opens the add screen, while 2 is used for editing.
                skipAct(EditAddressActivity.class,bundle, 1);
            }
        });
        themeStyle();
        initAdapter();
    }

    /**
     * Picks background and button colours by APP_TYPE. Values other than 0, 3, 4, 5 and 6 keep the
     * layout's defaults.
     */
    private void themeStyle(){
        switch (Constans.APP_TYPE){
            case 0:
                mLlRoot.setBackgroundColor(Color.parseColor("#fffbec"));
                mTvAddAddress.setBackgroundResource(R.drawable.oval_solid_shape_ffca00_100);
                break;
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                mTvAddAddress.setBackgroundResource(R.drawable.oval_solid_shape_13dde9_100);
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                mTvAddAddress.setBackgroundResource(R.drawable.oval_solid_shape_ff5155_100);
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                mTvAddAddress.setBackgroundResource(R.drawable.oval_solid_shape_ffacb1_100);
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                mTvAddAddress.setBackgroundResource(R.drawable.oval_solid_shape_ffbd8a_100);
                break;

        }
    }

    private void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().queryUserAddress(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        // The whole response body is parsed into the entity and replaces the
                        // previous one.
                        mAddressEntity = new Gson().fromJson(string, AddressListEntity.class);

                        // The adapter receives the parsed list directly, so rows and
                        // mAddressEntity.data hold the same beans that back() later searches.
                        mAdapter.reFreshData(mAddressEntity.data);

                        // The "管理" button and the list container are shown only when at least one
                        // address exists. Otherwise the empty-state text is shown instead.
                        if (mAddressEntity.data.size() > 0) {
                            mTitle.setRightTextVisibility(true);
                            mLlAddress.setVisibility(View.VISIBLE);
                            mTvNoAddress.setVisibility(View.GONE);
                        } else {
                            mTitle.setRightTextVisibility(false);
                            mLlAddress.setVisibility(View.GONE);
                            mTvNoAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new AddressManageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // Picking works only in pick mode and outside manage mode. In every other case a
                // row tap does nothing.
                if (flag == 1 && !isManage) {
                    AddressListEntity.DataBean dataBean = (AddressListEntity.DataBean) item;
                    setResult(dataBean);
                }
            }
        });

        mAdapter.setOnDeleteListener(new AddressManageAdapter.OnDeleteListener() {
            @Override
            public void delete(AddressListEntity.DataBean dataBean) {
                // Deletion waits for the user to confirm in the dialog. Cancelling dismisses it
                // with no request.
                CommonDialog dialog = new CommonDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定删除这个地址吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(dataBean.addressId);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        });

        mAdapter.setOnEditListener(new AddressManageAdapter.OnEditListener() {
            @Override
            public void edit(AddressListEntity.DataBean dataBean) {
                if (flag == 1) {
                    // The id is recorded before the edit screen opens, so even an edit the user
                    // abandons counts as touched when going back.
                    mOperationAddressIds.add(dataBean.addressId);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressBean", dataBean);
                skipAct(EditAddressActivity.class,bundle, 2);
            }
        });

        mAdapter.setOnCheckChangeListner(new AddressManageAdapter.OnCheckChangeListner() {
            @Override
            public void checkChanged(boolean isChecked, AddressListEntity.DataBean dataBean) {
                toggleDefault(isChecked, dataBean);
            }
        });
    }

    /**
     * 删除地址
     */
    private void deleteAddress(int addressId) {
        // Besides the user id, only the address id is sent, as a string.
        Map map = new LinkedHashMap();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("addressId", addressId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().deleteUserAddress(paramMap).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        Toaster.toast("地址删除成功");
                        if (flag == 1) {
                            // Recorded only after the server confirms the deletion, so a failed
                            // delete leaves the list unchanged.
                            mOperationAddressIds.add(addressId);
                        }
                        initData();
                    }
                });
    }

    /**
     * 设置默认地址
     */
    private void toggleDefault(boolean isChecked, AddressListEntity.DataBean dataBean) {
        // The update request reuses the bean's current name, phone and address, so that only the
        // default flag changes.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("addressId", dataBean.addressId + "");
        map.put("consigneeName", dataBean.consigneeName);
        // "1" marks the address as the default and "0" clears it.
        map.put("defaultFlag", isChecked ? "1" : "0");
        map.put("consigneePhone", dataBean.consigneePhone);
        map.put("consigneeAddress", dataBean.consigneeAddress);

        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().updateUserAddress(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        Toaster.toast("默认地址修改成功");

                        // Reloading lets the rows reflect the server's default state, including
                        // any other address whose default state changed.
                        initData();
                    }
                });
    }

    /**
     * Returns the chosen bean with RESULT_OK. finish() does not stop this method, so the clear
     * still runs.
     */
    private void setResult(AddressListEntity.DataBean dataBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressBean", dataBean);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
        mOperationAddressIds.clear();
    }

    /**
     * Shared by the system back key and the title's left icon, so both exits return the same
     * result in pick mode.
     */
    private void back() {
        if (flag == 1) {
            if (mOperationAddressIds.contains(mCurrentAddressId)) {
                AddressListEntity.DataBean dataBean = null;
                boolean isExist = false;
                // Linear search of the last loaded list for the caller's current address, to
                // return its updated fields.
                for (int i = 0; i < mAddressEntity.data.size(); i ++) {
                    if (mAddressEntity.data.get(i).addressId == mCurrentAddressId) {
                        dataBean = mAddressEntity.data.get(i);
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    setResult(dataBean);
                } else {
                    // The current address was deleted, so the caller gets id 0 and empty name,
                    // phone and address instead of the removed entry.
                    dataBean = new AddressListEntity.DataBean();
                    dataBean.addressId = 0;
                    dataBean.consigneeName = "";
                    dataBean.consigneePhone = "";
                    dataBean.consigneeAddress = "";
                    setResult(dataBean);
                }
            }
            else {
                // The caller's address was not touched, so the activity finishes without setting a
                // result.
                finish();
                mOperationAddressIds.clear();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        switch (v.getId()) {
            case R.id.iv_left_title:
                back();
                break;
            case R.id.tv_right_title:
                // The toggle is driven by the right title's text, so these literals must match the
                // ones set below. For example, "管理" switches manage mode on and the label to "完成".
                if(TextUtils.equals(mTitle.getRightTitle(), "管理")){
                    BuriedPointUtils.reviseaddress_apply();
                    isManage = true;
                }else if (TextUtils.equals(mTitle.getRightTitle(), "完成")){
                    isManage = false;
                }
                mAdapter.setManage(isManage);
                mTitle.setRightTitle(isManage ? "完成" : "管理");
                break;
        }
    }
}
