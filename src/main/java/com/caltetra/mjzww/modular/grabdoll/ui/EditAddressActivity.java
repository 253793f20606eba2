/*
 * Lets the user add a new delivery address or edit an existing one, chosen by the "bundle_flags"
 * extra (1 adds, 2 edits). initViews reads the extras, fills the form in edit mode and sends taps
 * on both the area field and the save button to one single-click listener. The first area tap
 * loads the region tree from a local file, then opens a cached picker that writes the chosen names
 * into the area text and the level ids into fields. Saving validates the form, joins area and
 * detail with "_" into consigneeAddress, posts to the add or update endpoint and closes the screen
 * on success.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.ValidatorUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.StoreDlgUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.BaseAreaBean;
import com.caltetra.mjzww.modular.yuanqiStore.bean.UserAddressBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAddressActivity extends BaseActivity {

    private static final String TAG = "EditAddressActivity";

    /**
     * 1 means add and 2 means edit; any other value leaves the title unset and makes saveAddress
     * validate without sending a request.
     */
    private int flag;
    private AddressListEntity.DataBean mAddressBean;
    /**
     * True when the user already has an address; in add mode the default box starts checked only
     * when this is false.
     */
    private boolean hasAddress;

    /**
     * Rejects a whole insertion when it holds any character other than ASCII letters, digits, CJK
     * ideographs in U+4E00–U+9FA5, or underscore. Returning null keeps the typed text and
     * returning "" drops it, so pasting "ab c" inserts nothing because of the space.
     */
    InputFilter inputFilter = new InputFilter() {

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                Toaster.toast("只能输入汉字，英文，数字");
                return "";
            }
        }
    };
    private EditText mEtConsigneeName;
    private EditText mEtConsigneePhone;
    private EditText mEtConsigneeAddress;
    private TextView mTvConsigneeArea;
    private TextView mTvSave;
    private CheckBox mCbDefault;
    private LinearLayout mLlRoot;
    private CommonTitle mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An exception from a mismatched extra is only printed, and any field not yet read keeps
        // its default (flag 0, hasAddress false, bean null).
        try {
            flag = getIntent().getIntExtra("bundle_flags", 0);
            hasAddress = getIntent().getBooleanExtra("hasAddress", false);
            mAddressBean = (AddressListEntity.DataBean) getIntent().getSerializableExtra("addressBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mEtConsigneeName = findViewById(R.id.et_consignee_name);
        mEtConsigneePhone = findViewById(R.id.et_consignee_phone);
        mEtConsigneeAddress = findViewById(R.id.et_consignee_address);
        mTvConsigneeArea = findViewById(R.id.tv_consignee_area);
        mTvSave = findViewById(R.id.tv_save);
        mCbDefault = findViewById(R.id.cb_default);
        mLlRoot = findViewById(R.id.ll_root);

        if (this.flag == 1) {
            mTitle.setMiddleTitle("添加地址");
            mCbDefault.setChecked(!hasAddress);
        } else if (this.flag == 2) {
            mTitle.setMiddleTitle("编辑地址");
        }

        if (this.flag == 2 && mAddressBean != null) {
            mEtConsigneeName.setText(mAddressBean.consigneeName);
            mEtConsigneePhone.setText(mAddressBean.consigneePhone);
            // saveAddress stores area + "_" + detail, and the limit of 2 splits only at the first
            // underscore: "A-B-C_Room_5" gives area "A-B-C" and detail "Room_5", while a value
            // with no underscore leaves the detail empty.
            String[] addressParts = mAddressBean.consigneeAddress.split("_", 2);
            mTvConsigneeArea.setText(addressParts[0]);
            mEtConsigneeAddress.setText(addressParts.length > 1 ? addressParts[1] : "");
            mEtConsigneeName.setSelection(mEtConsigneeName.getText().length());//光标聚焦到末尾位置
            mCbDefault.setChecked(mAddressBean.defaultFlag == 1);
            // The saved area's ids stay until the picker chooses another area.
            firstLevelId = NumberUtils.getIntValue(mAddressBean.firstLevelId);
            secondLevelId = NumberUtils.getIntValue(mAddressBean.secondLevelId);
            thirdLevelId = NumberUtils.getIntValue(mAddressBean.thirdLevelId);
            fourthLevelId = NumberUtils.getIntValue(mAddressBean.fourthLevelId);
        }

        themeStyle();
        mTvConsigneeArea.setOnClickListener(singleClickListener);
        mTvSave.setOnClickListener(singleClickListener);
        // The character filter runs before the 18-character length filter, so text it rejects
        // never counts toward the limit.
        mEtConsigneeName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18),});
    }

    // 主题配色
    private void themeStyle() {
        // Only APP_TYPE values 0, 3, 4, 5 and 6 change the background and save button; any other
        // value keeps the layout's own styling.
        switch (Constans.APP_TYPE) {
            case 0:
                mLlRoot.setBackgroundColor(Color.parseColor("#fffbec"));
                mTvSave.setBackgroundResource(R.drawable.oval_solid_shape_ffca00_100);
                break;
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                mTvSave.setBackgroundResource(R.drawable.oval_solid_shape_13dde9_100);
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                mTvSave.setBackgroundResource(R.drawable.oval_solid_shape_ff5155_100);
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                mTvSave.setBackgroundResource(R.drawable.oval_solid_shape_ffacb1_100);
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                mTvSave.setBackgroundResource(R.drawable.oval_solid_shape_ffbd8a_100);
                break;
        }
    }

    /**
     * Region tree parsed from province.txt; it is null until the first area tap loads it and is
     * not reloaded afterwards.
     */
    private List<UserAddressBean> addressBeans;
    /**
     * Built on the first call to showAreaDlg and reused, so the picker keeps the same callback and
     * data for the life of the activity.
     */
    private Dialog addressDlg;
    /**
     * Ids of the chosen region at each level, sent as they are by saveAddress; 0 means none was
     * set, and the fourth stays 0 when the third level has no sub-areas.
     */
    private int firstLevelId;
    private int secondLevelId;
    private int thirdLevelId;
    private int fourthLevelId;

    /**
     * Needs addressBeans to be loaded, which the area tap handler ensures before it calls here.
     */
    private void showAreaDlg() {
        KeyboardUtil.hideKeyboard(mContext, mEtConsigneePhone);
        if (addressDlg == null) {
            addressDlg = StoreDlgUtils.showAreaDlg(mContext, addressBeans, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // msg.obj holds the picker's selected index for each level; for [2, 0, 1, 3]
                    // the path is addressBeans[2].subArea[0].subArea[1].subArea[3], and index 3 is
                    // read only when that fourth list is non-empty.
                    List<Integer> list = (List<Integer>) msg.obj;
                    StringBuffer sb = new StringBuffer();
                    BaseAreaBean firstAreaBean = addressBeans.get(list.get(0));
                    BaseAreaBean secondAreaBean = addressBeans.get(list.get(0)).subArea.get(list.get(1));
                    BaseAreaBean thirdAreaBean = addressBeans.get(list.get(0)).subArea.get(list.get(1)).subArea.get(list.get(2));
                    // Names are joined with "-", giving text like "P-C-D" or "P-C-D-S"; this text
                    // becomes the part that saveAddress puts before the "_" separator.
                    sb.append(firstAreaBean.name);
                    sb.append("-");
                    sb.append(secondAreaBean.name);
                    sb.append("-");
                    sb.append(thirdAreaBean.name);
                    firstLevelId = firstAreaBean.areaId;
                    secondLevelId = secondAreaBean.areaId;
                    thirdLevelId = thirdAreaBean.areaId;
                    List<BaseAreaBean> fourth = addressBeans.get(list.get(0)).subArea.get(list.get(1)).subArea.get(list.get(2)).subArea;
                    if (fourth != null && !fourth.isEmpty()) {
                        sb.append("-");
                        sb.append(fourth.get(list.get(3)).name);
                        fourthLevelId = fourth.get(list.get(3)).areaId;
                    } else {
                        // Resets the fourth id so a value from an earlier pick is not sent with a
                        // region that has no fourth level.
                        fourthLevelId = 0;
                    }

                    mTvConsigneeArea.setText(sb.toString());
                    return false;
                }
            });
        }
        // Keeps show from being called on a dialog that is already on screen.
        if (!addressDlg.isShowing()) {
            addressDlg.show();
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_consignee_area) {
                // The region file is read only on the first tap; later taps go straight to the
                // picker.
                if (addressBeans == null) {
                    showProgressDialog(true);
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            // 读取省市库
                            String url_address = SPUtil.getString(mContext, "SP_USER_URL_ADDRESS");
                            // The stored "SP_USER_URL_ADDRESS" value only gates the read: when it
                            // is empty, "failed" is emitted and no file is opened.
                            if (!StringUtil.isEmpty(url_address)) {
                                // Reads province.txt from the "province" directory given by
                                // FileUtil and parses it as a JSON list of UserAddressBean.
                                // addressBeans is assigned on this background thread, and the
                                // picker reads it only after onNext arrives on the main thread.
                                String fileStr = FileUtil.loadFile2Str(FileUtil.getTypeFileParentStr(mContext, "province") + "province.txt");
                                Gson gson = new Gson();
                                addressBeans = gson.fromJson(
                                        fileStr,
                                        new TypeToken<List<UserAddressBean>>() {
                                        }.getType()
                                );
                                // An empty string tells onNext the load worked; any other string
                                // makes it show the failure toast.
                                subscriber.onNext("");
                            } else {
                                subscriber.onNext("failed");
                            }
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    // The source emits onNext without onCompleted, so the progress
                                    // dialog is also hidden in onNext and onError.
                                    hideProgressDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideProgressDialog();
                                    Toaster.toast("加载失败，请稍后再试");
                                }

                                @Override
                                public void onNext(String s) {
                                    hideProgressDialog();
                                    if (StringUtil.isEmpty(s)) {
                                        showAreaDlg();
                                    } else {
                                        Toaster.toast("加载失败，请稍后再试");
                                    }
                                }
                            });
                } else {
                    showAreaDlg();
                }
            } else if (i == R.id.tv_save) {
                saveAddress();
            }
        }
    };


    // 保存地址
    private void saveAddress() {
        // Checks run in order and stop at the first failure with a toast: name, phone present,
        // phone format, area, detail.
        if (TextUtils.isEmpty(mEtConsigneeName.getText().toString().trim())) {
            Toaster.toast("请输入联系人");
        } else if (TextUtils.isEmpty(mEtConsigneePhone.getText().toString().trim())) {
            Toaster.toast("请输入手机号码");
        } else if (!ValidatorUtil.isMatch(mEtConsigneePhone.getText().toString().trim(), "^(?:\\+?86)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[0135-9]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0135-9]\\d{2}|6[2567]\\d{2}|4[579]\\d{2})\\d{6}$")) {
            Toaster.toast("手机号不合法");
        } else if (TextUtils.isEmpty(mTvConsigneeArea.getText().toString())) {
            Toaster.toast("请选择所在地区");
        } else if (TextUtils.isEmpty(mEtConsigneeAddress.getText().toString().trim())) {
            Toaster.toast("请输入详细地址");
        } else {
            // LinkedHashMap keeps the parameters in insertion order when they are handed to
            // ApiConfig.getParamMap.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("userId", UserUtils.getUserId(mContext));
            params.put("consigneeName", mEtConsigneeName.getText().toString().trim());
            params.put("defaultFlag", mCbDefault.isChecked() ? "1" : "0");
            params.put("consigneePhone", mEtConsigneePhone.getText().toString().trim());
            // The same "_" join that initViews splits in edit mode; the detail may itself contain
            // "_", since only the first one is split on.
            params.put("consigneeAddress", mTvConsigneeArea.getText().toString() + "_" + mEtConsigneeAddress.getText().toString().trim());
            params.put("firstLevelId", String.valueOf(firstLevelId));
            params.put("secondLevelId", String.valueOf(secondLevelId));
            params.put("thirdLevelId", String.valueOf(thirdLevelId));
            params.put("fourthLevelId", String.valueOf(fourthLevelId));


            if (flag == 1) {
                Map<String, String> paramsAdd = ApiConfig.getParamMap(mContext, params);
                addAddress(paramsAdd);
            } else if (flag == 2) {
                // Only the update request carries addressId, taken from the bean passed in the
                // extras.
                params.put("addressId", "" + mAddressBean.addressId);
                Map<String, String> paramsEdit = ApiConfig.getParamMap(mContext, params);
                editAddress(paramsEdit);
            }
        }
    }

    /**
     * Posts the new address on IO schedulers; only the success callback is handled here, showing a
     * toast and closing the screen.
     */
    private void addAddress(Map<String, String> params) {
        HttpFactory.getHttpApi().addUserAddress(params).
                compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        Toaster.toast("地址保存成功");
                        finish();
                    }
                });
    }

    /**
     * Same flow as addAddress, sent to the update endpoint.
     */
    private void editAddress(Map<String, String> params) {
        HttpFactory.getHttpApi().updateUserAddress(params).
                compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        Toaster.toast("地址修改成功");
                        finish();
                    }
                });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish call, including after a successful save.
        KeyboardUtil.hideKeyboard(this);
        super.finish();
    }

}
