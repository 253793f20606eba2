/*
 * Drives the profile edit screen: it loads the user's profile, shows it as editable nickname,
 * portrait, album photos, gender, birthday, region and tags, and posts the changes through the
 * presenter. The profile comes from a JSON extra or from presenter.queryUserInfoWithEdit, whose
 * reply returns through fillUserInfo. After that, mEntity holds the saved values. Each edit calls
 * checkCanSaveAndSetEnable, which compares the widgets against mEntity and enables the title-bar
 * save button only when something differs. Saving validates the fields, uploads any local images
 * first, and then calls presenter.saveUserInfoEdit, either directly or from uploadImagesSuccess.
 * On success it pushes the nickname and portrait to the chat SDK's UserService and finishes.
 */
package com.caltetra.mjzww.modular.user.personlinfo.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseEntity;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BCConvert;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.drag.DragItemTouchCallBack;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.moments.entity.UploadImageEntity;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.upload.UploadImageBean;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.personlinfo.tag.PersonInfoTagAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.StoreDlgUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.BaseAreaBean;
import com.caltetra.mjzww.modular.yuanqiStore.bean.UserAddressBean;
import com.caltetra.mjzww.nim.uikit.common.media.model.GLImage;
import com.caltetra.mjzww.thirdPart.ParseJsonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPersonalInfoActivity extends BaseMvpActivity<EditPersonalInfoContract.EditPersonalInfoView, EditPersonalInfoPresenter> implements EditPersonalInfoContract.EditPersonalInfoView {

    /**
     * The nickname counter elsewhere shows InputUtils.getMaxEmxLength divided by two against 15,
     * which is half of this limit.
     */
    public static final int NICK_NAME_MAX_LENGTH = 30;//昵称最大可输入长度

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Extra key whose value initView parses as the JSON of a PersonalInfoResultBean. When it is
     * present, the profile is filled without a network query.
     */
    private static final String BUNDLE_ALL = "bundle_all";

    /**
     * Launches the screen with a plain intent and no extras, so initView finds no BUNDLE_ALL value
     * and initData loads the profile through the presenter.
     */
    public static void start(Context context, PersonalInfoResultBean entity) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        context.startActivity(intent);
    }

    private CommonTitle mCommonTitle;
    /**
     * Profile as last loaded from the server. It is the baseline for every change check in
     * checkCanSave, and saveEdit requires it to be non-null.
     */
    private PersonalInfoResultBean mEntity;
    private ImageView mImgAvatar;
    private ImageView mImgAvatarEdit;
    private TextView mTxtNickNameCount;
    private View mViewGenderMale;
    private View mViewGenderFemale;
    private View mViewBirthday;
    private TextView mTxtBirthday;
    private TimePickerView mTimePicker;
    private View mViewAddress;
    private TextView mTxtAddress;
    private TextView mTxtFlagCount;
    private EditText mEdtFlag;
    private TextView mViewFlagAdd;
    private EditText mEdtNickName;
    private List<UserAddressBean> addressBeans;//地址数据
    private Dialog addressDlg;//选择地址dialog
    private RecyclerView mRcvAvatars;
    private EditPersonalAvatarsAdapter mEditPersonalAvatarsAdapter;
    private RecyclerView mRcvFlag;//个人标签
    private PersonInfoTagAdapter mPersonInfoTagAdapter;
    /**
     * Portrait value sent on save and pushed to UserService after success. It is set only in
     * uploadImagesSuccess, so a save with nothing to upload leaves it unset.
     */
    private String avatarIcon;
    /**
     * Chooses what the gallery result feeds: true crops one picture as the portrait, false appends
     * pictures to the album grid.
     */
    private boolean mSelectAvatarIcon;
    private View mViewTag;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_personal_info;
    }

    /**
     * Looks up every view and restores mEntity from the BUNDLE_ALL extra when present. Then it
     * runs the init helpers; initTimePicker must run before any birthday tap uses mTimePicker.
     */
    @Override
    protected void initView() {
        mRcvAvatars = findViewById(R.id.rcv_avatars);
        mCommonTitle = findViewById(R.id.common_title);
        mImgAvatar = findViewById(R.id.img_avatar);
        mImgAvatarEdit = findViewById(R.id.img_avatar_edit);
        mEdtNickName = findViewById(R.id.edt_nickname);
        mTxtNickNameCount = findViewById(R.id.txt_nickname_count);
        mViewGenderMale = findViewById(R.id.lyt_male);
        mViewGenderFemale = findViewById(R.id.lyt_female);
        mViewBirthday = findViewById(R.id.fyt_birthday);
        mTxtBirthday = findViewById(R.id.txt_birthday);
        mViewAddress = findViewById(R.id.fyt_address);
        mTxtAddress = findViewById(R.id.txt_address);

        mTxtFlagCount = findViewById(R.id.txt_flag_count);
        mRcvFlag = findViewById(R.id.rcv_flag);
        mEdtFlag = findViewById(R.id.edt_flag);
        mViewFlagAdd = findViewById(R.id.txt_flag_add);
        mViewTag = findViewById(R.id.view_tag);

        String bundleStr = getIntent().getStringExtra(BUNDLE_ALL);
        if (!TextUtils.isEmpty(bundleStr)) {
            mEntity = ApplicationEntrance.getInstance().getGson().fromJson(bundleStr, PersonalInfoResultBean.class);
        }
        initTitle();
        initAvatars();
        initFlag();
        initTimePicker();
    }

    /**
     * Styles the right title text as the save button. It starts disabled, and only
     * checkCanSaveAndSetEnable turns it on.
     */
    private void initTitle() {
        mCommonTitle.setTitleBackground(3);
        mCommonTitle.getRlContent().setPadding(DensityUtils.dp2px(this, 8), 0, DensityUtils.dp2px(this, 3), 0);
        TextView tvRight = mCommonTitle.getRightTitleView();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setBackgroundResource(R.drawable.edit_personal_info_save_status);
        tvRight.setEnabled(false);
        tvRight.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_afafaf_white));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horP = DensityUtils.dp2px(this, 15);
        int verP = DensityUtils.dp2px(this, 5);
        tvRight.setPadding(horP, verP, horP, verP);
    }

    /**
     * Sets up a three-column album grid with drag support. The adapter acts as both the drag model
     * and the touch listener, so onMove and onDelete can re-run the save check. The adapter is
     * attached in initData, after its click listener is set.
     */
    private void initAvatars() {//avatar
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRcvAvatars.setLayoutManager(layoutManager);
        mEditPersonalAvatarsAdapter = new EditPersonalAvatarsAdapter(new ArrayList<>());
        DragItemTouchCallBack callBack = new DragItemTouchCallBack(mEditPersonalAvatarsAdapter);
        callBack.setOnItemTouchListener(mEditPersonalAvatarsAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callBack);
        mItemTouchHelper.attachToRecyclerView(mRcvAvatars);
    }

    private void initFlag() {
        // Tag chips wrap at three per row. The counter starts at zero selected out of the
        // adapter's maximum until fillUserInfo fills the tags.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(3)
                .build();
        mRcvFlag.setLayoutManager(chipsLayoutManager);
        mTxtFlagCount.setText(getString(R.string.personal_info_edit_flag_count, 0, PersonInfoTagAdapter.getMaxSelectedCount()));
        // Posted so that it runs after layout, when the add button has a real width. It widens the
        // edit text's right padding by that width so typed text stops before the button.
        mEdtFlag.post(new Runnable() {
            @Override
            public void run() {
                mEdtFlag.setPadding(mEdtFlag.getPaddingLeft(), mEdtFlag.getPaddingTop(), mEdtFlag.getPaddingRight() + mViewFlagAdd.getWidth(), mEdtFlag.getPaddingBottom());
            }
        });
        mEdtFlag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Guards against re-entry. When the watcher rewrites the text, setText fires
            // afterTextChanged again, and that pass only clears the flag instead of filtering a
            // second time.
            boolean filled = false;

            @Override
            public void afterTextChanged(Editable editable) {
                if (!filled) {
                    // Keeps only what InputUtils.getChinessChar returns and caps it with
                    // getMaxEmxLengthText at 20. The text is rewritten only when the result
                    // differs, with the cursor moved to the end. Input with nothing kept is
                    // cleared.
                    String content = mEdtFlag.getText().toString().trim();
                    String chinesContent = InputUtils.getChinessChar(content);
                    if(!TextUtils.isEmpty(chinesContent)){
                        String formatContent = InputUtils.getMaxEmxLengthText(chinesContent, 20, false);
                        if(!TextUtils.equals(content, formatContent)){
                            filled = true;
                            mEdtFlag.setText(formatContent);
                            mEdtFlag.setSelection(mEdtFlag.getText().length());
                        }
                    } else {
                        filled = true;
                        mEdtFlag.setText("");
                    }
                } else {
                    filled = false;
                }
            }
        });
    }

    /**
     * Wires the album adapter callbacks: adding opens the gallery in album mode, and moves or
     * deletes re-check the save button. It then either fills the profile from the intent's entity
     * or asks the presenter to query it.
     */
    @Override
    protected void initData() {
        mEditPersonalAvatarsAdapter.setEditPersonalAvatarItemClickListener(new EditPersonalAvatarsAdapter.EditPersonalAvatarItemClickListener() {
            @Override
            public void onAdd() {
                mSelectAvatarIcon = false;
                EditPersonalInfoActivity.this.openGallery();
            }

            @Override
            public void onMove() {
                checkCanSaveAndSetEnable();
            }

            @Override
            public void onDelete() {
                checkCanSaveAndSetEnable();
            }
        });
        mRcvAvatars.setAdapter(mEditPersonalAvatarsAdapter);

        if (mEntity != null) {
            // Posted, so it runs after the synchronous nickname and portrait below, which come
            // from UserUtils. Those values show first and are then replaced by the entity's
            // values.
            mCommonTitle.post(new Runnable() {
                @Override
                public void run() {
                    fillUserInfo(mEntity);
                }
            });
        } else {
            presenter.queryUserInfoWithEdit();
        }

        mEdtNickName.setText(UserUtils.getNickName(this));
        ViewHelper.display(UserUtils.getPortrait(this), mImgAvatar, R.drawable.iv_lable_holder);
    }

    @Override
    protected void initEvent() {
        // The first watcher enforces the 30-unit length limit. The second refreshes the save
        // button and the counter on every change.
        mEdtNickName.addTextChangedListener(new InputUtils.CheckLengthTextWatch(mEdtNickName, NICK_NAME_MAX_LENGTH));
        mEdtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanSaveAndSetEnable();
                String nick = mEdtNickName.getText().toString();
                int length = InputUtils.getMaxEmxLength(nick);
                mTxtNickNameCount.setText(getString(R.string.personal_info_edit_nickname_count, length / 2, 15));
            }
        });
        // Losing focus runs the legality checks, which toast on sensitive words.
        // dispatchTouchEvent clears focus on taps that hide the keyboard, and that triggers these
        // checks.
        mEdtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkNickNameLegitimate();
                }
            }
        });
        mEdtFlag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkTagLegitimate();
                }
            }
        });
        mImgAvatarEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mSelectAvatarIcon = true;
                EditPersonalInfoActivity.this.openGallery();
            }
        });

        // Gender views act as a radio pair. Tapping the unselected one selects it and clears the
        // other, and tapping the selected one does nothing.
        mViewGenderMale.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!view.isSelected()) {
                    view.setSelected(true);
                    mViewGenderFemale.setSelected(false);
                    checkCanSaveAndSetEnable();
                }
            }
        });
        mViewGenderFemale.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!view.isSelected()) {
                    view.setSelected(true);
                    mViewGenderMale.setSelected(false);
                    checkCanSaveAndSetEnable();
                }
            }
        });
        mViewBirthday.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mTimePicker.show();
            }
        });

        mViewAddress.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The region list is parsed from the bundled province.json on a new thread only
                // the first time. Later taps reuse addressBeans.
                if (addressBeans == null) {
                    showProgressDialog(true);
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            String sourceStr = new ParseJsonUtil().getJson(mContext, "province.json");
                            if (!StringUtil.isEmpty(sourceStr)) {
                                Gson gson = new Gson();
                                addressBeans = gson.fromJson(sourceStr, new TypeToken<List<UserAddressBean>>() {
                                }.getType());
                                // onNext emits an empty string on success, which the subscriber
                                // below treats as the signal to show the picker. A non-empty value
                                // is the failure path.
                                subscriber.onNext("");
                            }
                        }
                    })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    hideProgressDialog();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    hideProgressDialog();
                                    Toaster.toast("加载失败，请稍后再试");
                                }

                                @Override
                                public void onNext(String s) {
                                    hideProgressDialog();
                                    if (!StringUtil.isEmpty(s)) {
                                        Toaster.toast("加载失败，请稍后再试");
                                    } else {
                                        showAreaDlg();
                                    }
                                }
                            });
                } else {
                    showAreaDlg();
                }
            }
        });

        // A tag is sent to the presenter only when it is non-empty and passes checkTagLegitimate.
        // The extra sensitive-character check shows its own error toast. The new tag arrives
        // through insertTagSuccess.
        mViewFlagAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                String tagName = mEdtFlag.getText().toString().trim();
                if(!TextUtils.isEmpty(tagName)&&checkTagLegitimate()){
                    if (InputUtils.checkContainsSentiveChar(tagName, mContext)) {
                        Toaster.toast(getString(R.string.personal_info_edit_flag_tip_error));
                    } else {
                        presenter.insertTag(tagName);
                    }
                }
            }
        });

        mCommonTitle.setOnCommonTitleClick(new CommonTitle.OnCommonTitleClick() {
            @Override
            public void onCommonTitleClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_left_title:
                        onBackPressed();
                        break;
                    case R.id.tv_right_title:
                        saveEdit();
                        break;
                }
            }
        });
    }

    /**
     * Returns false with no toast for an empty nickname, and false with an error toast when
     * checkSensitiveWords hits. Otherwise it returns true.
     */
    private boolean checkNickNameLegitimate() {
        String name = mEdtNickName.getText().toString().trim();
        if(!TextUtils.isEmpty(name)){
            if (checkSensitiveWords(true, name)) {
                Toaster.toast(getString(R.string.personal_info_edit_nickname_tip_error));
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Unlike the nickname check, an empty tag counts as legitimate. Only a sensitive-word hit
     * returns false, and it shows a toast.
     */
    private boolean checkTagLegitimate() {
        String tag = mEdtFlag.getText().toString().trim();
        if(!TextUtils.isEmpty(tag)){
            if (checkSensitiveWords(false, tag)) {
                Toaster.toast(getString(R.string.personal_info_edit_flag_tip_error));
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Debug builds skip the limit. An update time of 0 or -1 means the nickname was never changed,
     * so a change is allowed. A null mEntity returns false.
     */
    private boolean checkCanChangeNickname() {
        if(Constans.isDebug){
            return true;
        }
        if (mEntity != null) {
            if (mEntity.nickNameUpdateTime != 0 && mEntity.nickNameUpdateTime != -1) {
                String currentdate = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
                String olddate = DateUtils.getDateToString(mEntity.nickNameUpdateTime, "yyyy-MM-dd");
                String[] currents = currentdate.split("-");
                String[] olds = olddate.split("-");
                if (currents.length == 3 && olds.length == 3) {
                    //按年月比较，上次修改之后的月份才可再次修改
                    int currentMonths = Integer.valueOf(currents[0]) * 12 + Integer.valueOf(currents[1]);
                    int oldMonths = Integer.valueOf(olds[0]) * 12 + Integer.valueOf(olds[1]);
                    if (currentMonths > oldMonths) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The selectable range runs from 100 years before today to 18 years before today. The picker
     * opens at the later bound.
     */
    private void initTimePicker() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(startCalendar.get(Calendar.YEAR) - 100, startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(endCalendar.get(Calendar.YEAR) - 18, endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

        mTimePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTxtBirthday.setText(DateUtils.getDateToString(date, "yyyy/MM/dd"));
                checkCanSaveAndSetEnable();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTextXOffset(-40, 0, 40, 0, 0, 0)
                .setRangDate(startCalendar, endCalendar)
                .setDate(endCalendar)
                .isDialog(true)
                .build();

        //弹窗内容贴底显示
        Dialog dialog = mTimePicker.getDialog();
        // Re-lays the dialog content full-width and pinned to the bottom, with a slide animation.
        // This is skipped if the builder produced no dialog.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Builds the region dialog once and reuses it. It shows the dialog only when it is not already
     * visible, so repeated taps don't stack dialogs.
     */
    private void showAreaDlg() {
        if (addressDlg == null) {
            addressDlg = StoreDlgUtils.showAreaDlg(mContext, addressBeans, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // msg.obj holds the picked indexes, with the province first and the city
                    // second. They are joined with a single space, and saveEdit later splits on
                    // that space to recover the two parts.
                    List<Integer> indexs = (List<Integer>) msg.obj;
                    StringBuffer sb = new StringBuffer();
                    BaseAreaBean parent = addressBeans.get(indexs.get(0));
                    BaseAreaBean child = addressBeans.get(indexs.get(0)).subArea.get(indexs.get(1));
                    sb.append(parent.name).append(" ").append(child.name);
                    mTxtAddress.setText(sb.toString());
                    checkCanSaveAndSetEnable();
                    return false;
                }
            }, 2);
        }
        if (!addressDlg.isShowing()) {
            addressDlg.show();
        }
    }

    private void checkCanSaveAndSetEnable() {
        boolean result = checkCanSave();
        mCommonTitle.getRightTitleView().setEnabled(result);
    }

    /**
     * Returns true on the first difference found, checked in order: album, portrait, nickname,
     * gender, birthday, region, then tags. A nickname difference counts only while
     * checkCanChangeNickname allows a change. A null mEntity disables saving.
     */
    private boolean checkCanSave() {
        if (mEntity != null) {
            Gson gson = ApplicationEntrance.getInstance().getGson();
            if (checkAvatarsChange()) {
                return true;
            }
            if (checkAvatarsIconChange()) {
                return true;
            }
            if (!TextUtils.equals(getCurrentNickName(), mEntity.nickName) && checkCanChangeNickname()) {
                return true;
            }
            if (mEntity.sex != getCurrentGender()) {
                return true;
            }
            if (!TextUtils.equals(getCurrentBirthday(), mEntity.birth)) {
                return true;
            }
            if (!TextUtils.equals(getCurrentAddress(), getSourceAddress())) {
                return true;
            }
            if (mEntity != null && mPersonInfoTagAdapter != null) {
                // Tags are compared as Gson JSON of the loaded list and the adapter's current
                // list. Any difference in order or in field values enables saving.
                String currentTags = gson.toJson(mEntity.tagList);
                String sourceTags = gson.toJson(mPersonInfoTagAdapter.getList());
                if (!TextUtils.equals(currentTags, sourceTags)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * A non-null tag on the edit icon marks a newly picked portrait. saveEdit reads that tag as
     * the String path to upload.
     */
    private boolean checkAvatarsIconChange() {
        return mImgAvatarEdit.getTag() != null;
    }

    /**
     * A null album list is replaced with an empty one first, so it serialises as "[]" like an
     * empty adapter list. The adapter side uses getNoEmptyList for the comparison.
     */
    private boolean checkAvatarsChange() {
        Gson gson = ApplicationEntrance.getInstance().getGson();
        String sourceAvatars, currentAvatars;
        if (mEntity.userAlbums == null) {
            mEntity.userAlbums = new ArrayList<>();
        }
        sourceAvatars = gson.toJson(mEntity.userAlbums);
        currentAvatars = gson.toJson(mEditPersonalAvatarsAdapter.getNoEmptyList());
        return !TextUtils.equals(sourceAvatars, currentAvatars);
    }

    /**
     * Rebuilds the region text exactly as showAreaDlg formats it. This lets checkCanSave compare
     * the loaded and displayed regions as plain strings, and empty means no region.
     */
    private String getSourceAddress() {
        if (mEntity != null) {
            if (!TextUtils.isEmpty(mEntity.province) && !TextUtils.isEmpty(mEntity.city)) {
                return mEntity.province + " " + mEntity.city;
            } else {
                return "";
            }
        }
        return "";
    }

    private String getCurrentAddress() {
        return mTxtAddress.getText().toString();
    }

    /**
     * Trimmed and converted with BCConvert.halfToFull. Both the change check and the saved
     * nickname use this converted form.
     */
    private String getCurrentNickName() {
        String name = mEdtNickName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            name = BCConvert.halfToFull(name);
        }
        return name;
    }

    /**
     * Maps the selected view to 1 for male and 2 for female. It returns 0 when neither is
     * selected, and saveEdit rejects that.
     */
    private int getCurrentGender() {
        int gender = 0;
        if (mViewGenderMale.isSelected()) {
            gender = 1;
        } else if (mViewGenderFemale.isSelected()) {
            gender = 2;
        }
        return gender;
    }

    /**
     * The display uses yyyy/MM/dd, while the entity and the save call use dashes. Swapping the
     * separators back lets checkCanSave compare with mEntity.birth directly.
     */
    private String getCurrentBirthday() {
        String birthday = mTxtBirthday.getText().toString().trim();
        if (!TextUtils.isEmpty(birthday)) {
            birthday = birthday.replace("/", "-");
        }
        return birthday;
    }

    /**
     * Requires a legitimate nickname, a gender, a region and at least one selected tag, showing a
     * toast and stopping at the first one missing. If the portrait or album has local images, only
     * the upload starts here, and the save is posted from uploadImagesSuccess.
     */
    private void saveEdit() {
        if (checkNickNameLegitimate() && mEntity != null) {
            int gender = getCurrentGender();
            if (gender == 0) {
                Toaster.toast(getString(R.string.personal_info_edit_nickname_tip_gender));
                return;
            }
            String address = getCurrentAddress();
            if (TextUtils.isEmpty(address)) {
                Toaster.toast(getString(R.string.personal_info_edit_nickname_tip_address));
                return;
            }
            String tags = mPersonInfoTagAdapter == null ? "" : tagList2String(mPersonInfoTagAdapter.getCurrentSelectIDs());
            if (TextUtils.isEmpty(tags)) {
                Toaster.toast(getString(R.string.personal_info_edit_nickname_tip_empty_tag));
                return;
            }
            List<UploadImageBean> waitUploadDatas = new ArrayList<>();
            if (checkAvatarsIconChange()) {
                waitUploadDatas.add(new UploadImageBean((String) mImgAvatarEdit.getTag(), mEntity.portrait));
            }
            if (checkAvatarsChange()) {
                waitUploadDatas.addAll(UploadImageBean.string2List(mEditPersonalAvatarsAdapter.getRealWaitUploadDatas()));
            }
            if (waitUploadDatas.size() != 0) {
                presenter.uploadImages(waitUploadDatas);
                return;
            }
            // The region text is split on its single space: the first part is sent as the province
            // and the second as the city.
            presenter.saveUserInfoEdit(getCurrentNickName(), gender, getCurrentBirthday(), TextUtils.isEmpty(address) ? "" : address.split(" ")[0], TextUtils.isEmpty(address) ? "" : address.split(" ")[1], mEntity.portrait, avatarsToPostString(mEditPersonalAvatarsAdapter.getRealDatas()), mPersonInfoTagAdapter == null ? "" : tags);
        } else {
            // Only the empty-nickname case needs a toast here; checkNickNameLegitimate already
            // showed one for a sensitive-word hit.
            if (TextUtils.isEmpty(getCurrentNickName()))
                Toaster.toast(getString(R.string.personal_info_edit_nickname_tip_empty));
        }
    }

    /**
     * Joins the entries with commas and drops the trailing comma, so ["a","b"] becomes "a,b". An
     * empty list gives "".
     */
    private String avatarsToPostString(List<String> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0, len = list.size(); i < len; i++) {
            str.append(list.get(i)).append(",");
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Same comma join for tag ids. For example, ids 3 and 7 become "3,7". An empty selection gives
     * "", which saveEdit treats as missing tags.
     */
    private String tagList2String(List<Long> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0, len = list.size(); i < len; i++) {
            str.append(list.get(i)).append(",");
        }
        return str.substring(0, str.length() - 1);
    }

    @NonNull
    @Override
    public EditPersonalInfoPresenter createPresenter() {
        return new EditPersonalInfoPresenter();
    }

    /**
     * Replaces mEntity and pushes its values into the widgets. The tag adapter is created once,
     * with a listener that updates the counter and the save button; later calls only reset its
     * data. Setting the nickname fires its watcher, which re-runs the save check. The nickname
     * field is disabled while checkCanChangeNickname forbids a change.
     */
    public void fillUserInfo(PersonalInfoResultBean entity) {
        this.mEntity = entity;
        if (mEntity.tagList != null && mEntity.tagList.size() != 0) {
            if(mPersonInfoTagAdapter==null){
                mPersonInfoTagAdapter = new PersonInfoTagAdapter(false, mEntity.tagList);
                EditPersonalInfoActivity activity = this;
                mPersonInfoTagAdapter.setOnTagSelectedChangeListener((selectedCount, totalCount)->{
                    activity.mTxtFlagCount.setText(activity.getString(R.string.personal_info_edit_flag_count, selectedCount, totalCount));
                    activity.checkCanSaveAndSetEnable();
                });
                mRcvFlag.setAdapter(mPersonInfoTagAdapter);
            } else {
                mPersonInfoTagAdapter.setData(mEntity.tagList);
            }
            mTxtFlagCount.setText(getString(R.string.personal_info_edit_flag_count, mPersonInfoTagAdapter.getSelectedList().size(), PersonInfoTagAdapter.getMaxSelectedCount()));
        }
        if (mEntity.userAlbums != null && mEntity.userAlbums.size() > 0) {
            mEditPersonalAvatarsAdapter.addData(mEntity.userAlbums);
        }

        if (mEntity.sex == 1) {
            mViewGenderMale.setSelected(true);
        } else if (mEntity.sex == 2) {
            mViewGenderFemale.setSelected(true);
        }

        if (!TextUtils.isEmpty(mEntity.province) && !TextUtils.isEmpty(mEntity.city)) {
            mTxtAddress.setText(getSourceAddress());
        } else {
            mTxtAddress.setText("");
        }
        mTxtBirthday.setText(TextUtils.isEmpty(mEntity.birth) ? mEntity.birth : mEntity.birth.replace("-", "/"));
        mEdtNickName.setText(mEntity.nickName);
        if (!checkCanChangeNickname()) {
            mEdtNickName.setEnabled(false);
        }

        ViewHelper.display(mEntity.portrait, mImgAvatar, R.drawable.iv_lable_holder);
    }

    @Override
    public void fillUserInfo(String respStr) {
        BaseEntity<PersonalInfoResultBean> entity = ApplicationEntrance.getInstance().getGson().fromJson(respStr, new TypeToken<BaseEntity<PersonalInfoResultBean>>() {
        }.getType());
        fillUserInfo(entity.data);
    }

    @Override
    public void fillUserInfoFailed() {

    }

    /**
     * Ignored until a tag adapter exists, which fillUserInfo creates only when the profile already
     * has tags. On success it clears the input and refreshes the counter.
     */
    @Override
    public void insertTagSuccess(String name, Long id) {
        if (mPersonInfoTagAdapter != null) {
            mPersonInfoTagAdapter.addData(name, id);
            checkCanSaveAndSetEnable();
            mEdtFlag.setText("");
            mTxtFlagCount.setText(getString(R.string.personal_info_edit_flag_count, mPersonInfoTagAdapter.getSelectedList().size(), PersonInfoTagAdapter.getMaxSelectedCount()));
        }
    }

    @Override
    public void saveUserInfoEditSuccess() {
        Map<UserInfoFieldEnum, Object> map = new HashMap<UserInfoFieldEnum, Object>(1);
        String nick = getCurrentNickName();
        map.put(UserInfoFieldEnum.Name, nick);
        if (!StringUtil.isEmpty(avatarIcon)) {
            map.put(UserInfoFieldEnum.AVATAR, avatarIcon);
        }
        NIMClient.getService(UserService.class).updateUserInfo(map);
        if (!TextUtils.equals(nick, UserUtils.getNickName(mContext))) {
            CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), nick);
        }
        Activity activity = AppManager.getActivity(MainEggActivity.class);
        if (activity != null) {
            ((MainEggActivity) activity).setCheckState(true);
        }
        finish();
    }

    /**
     * On Android 6 and later, storage permission is requested first, and selection continues in
     * onRequestPermissionsResult. Older versions go straight to selectPic.
     */
    public void openGallery() {//权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(mContext, permissions, REQUEST_CODE_IMAGE);
        } else {
            selectPic();
        }
    }

    /**
     * Portrait mode passes 1. Album mode passes the free slots, for example a maximum of 6 with 4
     * photos held gives 2.
     */
    private void selectPic() {
        if (mSelectAvatarIcon) {
            startSelectPhoto(1);
        } else {
            startSelectPhoto(EditPersonalAvatarsAdapter.getMaxCount() - mEditPersonalAvatarsAdapter.getRealDatas().size());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens unless the read or write storage permission was denied. A result with
        // no entries leaves granted true.
        if (requestCode == REQUEST_CODE_IMAGE) {
            boolean granted = true;
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[i])) {
                        granted = false;
                    } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[i])) {
                        granted = false;
                    }
                }
            }
            if (granted)
                selectPic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns GLImage items under "extra_result_items". In portrait mode the first
        // image is cropped at a 1:1 ratio. Otherwise every path is appended as a local album entry
        // and the save state is refreshed. Exceptions, such as those from a null data intent, are
        // only printed.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            try {
                List<GLImage> resultImages = (List<GLImage>) data.getSerializableExtra("extra_result_items");
                if (resultImages != null && resultImages.size() > 0) {
                    if (mSelectAvatarIcon) {
                        cropImage(resultImages.get(0).getPath(), 1, 1);
                    } else {
                        for (GLImage glImage : resultImages) {
                            String url = glImage.getPath();
                            mEditPersonalAvatarsAdapter.addData(url, false);
                        }
                        mEditPersonalAvatarsAdapter.notifyDataSetChanged();
                        checkCanSaveAndSetEnable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadImagesSuccess(String avaterUrlMd5, String avatersRespJson) {
        avatarIcon = mEntity.portrait;
        if (checkAvatarsIconChange()) {
            avatarIcon = avaterUrlMd5;
        }
        List<String> realDatas = new ArrayList<>();
        realDatas.addAll(mEditPersonalAvatarsAdapter.getRealDatas());
        if (!TextUtils.isEmpty(avatersRespJson)) {
            UploadImageEntity resultEntity = new Gson().fromJson(avatersRespJson, UploadImageEntity.class);
            if (checkAvatarsChange()) {
                // Each returned URL, in order, overwrites the first entry that isLocalImage still
                // reports as local. This maps uploads back onto their original grid positions.
                for (int i = 0; i < resultEntity.data.pics.size(); i++) {
                    for (int j = 0; j < realDatas.size(); j++) {
                        if (EditPersonalAvatarsAdapter.isLocalImage(realDatas.get(j))) {
                            realDatas.set(j, resultEntity.data.pics.get(i));
                            break;
                        }
                    }
                }
            }
            // Removes a fixed image-host prefix from every entry, over both http and https, so
            // only the remaining path is posted.
            for (int m = 0; m < realDatas.size(); m++) {
                realDatas.set(m, realDatas.get(m).replace("http://pic.example/test/images/group/post", "").replace("https://pic.example/test/images/group/post", ""));
            }
        }
        String address = getCurrentAddress();
        presenter.saveUserInfoEdit(
                getCurrentNickName(),
                getCurrentGender(),
                getCurrentBirthday(),
                TextUtils.isEmpty(address) ? "" : address.split(" ")[0],
                TextUtils.isEmpty(address) ? "" : address.split(" ")[1],
                avatarIcon,
                avatarsToPostString(realDatas),
                mPersonInfoTagAdapter == null ? "" : tagList2String(mPersonInfoTagAdapter.getCurrentSelectIDs())
        );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When KeyboardUtil handles the touch, both inputs lose focus, which triggers their
        // focus-change legality checks.
        if(KeyboardUtil.processHideKeyboardDispatchEvent(event, this)){
            mEdtFlag.clearFocus();
            mEdtNickName.clearFocus();
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Nickname-only sensitive words are checked first, then ad words and sensitive characters for
     * both kinds, stopping at the first hit. A hit is reported through SystemAPI with the content,
     * the user id and InputUtils' hit records.
     */
    private boolean checkSensitiveWords(boolean isNickName, String content){
        boolean hit = false;
        if(isNickName){
            hit = InputUtils.checkNickSensitiveWords(mContext, content);
        }
        if(!hit){
            hit = InputUtils.checkAdSensitiveWords(mContext, content);
        }
        if(!hit){
            hit = InputUtils.checkContainsSentiveChar(content, mContext);
        }
        if(hit){
            //9：昵称，10：标签
            SystemAPI.userCheckWordHit(mContext,
                    isNickName ? 9 : 10,
                    content, UserUtils.getUserId(mContext), InputUtils.getHitRecordsJson());
        }
        return hit;
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog(false);
    }
}
