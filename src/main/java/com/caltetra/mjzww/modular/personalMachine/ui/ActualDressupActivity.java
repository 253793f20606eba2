/*
 * Shows a preview of the user's personal machine room and lets the user change its portrait,
 * pendant, banner or background, either from server templates or from a cropped gallery image,
 * then saves the choices. initViews sets up the room grid and the horizontal template strip, and
 * starts loading the room preview into mPreviewEntity. onCreate reads the starting category into
 * flag, checks its radio button and loads the templates. The field flag is shared by the radio
 * group, the strip's click handler, uploadImage and the upload response, and each of them branches
 * on its current value. Picking a template or uploading an image writes into mPortrait, mPendant,
 * mBanner or mBackground, and save sends all four.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.personalMachine.adapter.DressupIconAdapter;
import com.caltetra.mjzww.modular.personalMachine.adapter.PreviewPersonalMachineAdapter;
import com.caltetra.mjzww.modular.personalMachine.api.PersonalApi;
import com.caltetra.mjzww.modular.personalMachine.bean.DressTemplateEntity;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 室内搭建 - 装饰预览界面
 */
public class ActualDressupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the two URIs logged in onActivityResult.
     */
    private static final String TAG = "ActualDressupActivity";

    private RadioGroup mRadioGroup;
    private RadioButton mRbUserIcon;
    private RadioButton mRbIconPendant;
    private RadioButton mRbBanner;
    private RadioButton mRbBg;

    private RecyclerView mRoomRecyclerView;
    private RecyclerView mDressupRecyclerView;

    private TextView mTvCancel;
    private TextView mTvSave;
    private TextView mTvTitle;
    private ImageView mIvBackground; // 背景图片

    /**
     * Values 0 to 3 stand for portrait, pendant, banner and background. It is set from the intent
     * and then from radio tags, and the upload response reads it when it arrives, not when the
     * pick started.
     */
    private int flag; // 标记当前是哪种temp

    /**
     * Kept so the crop result can fall back to decoding the original gallery image when UCrop
     * returns no output.
     */
    private Uri mChooseResultUri;

    private PreviewPersonalMachineAdapter mPreviewAdapter;
    private DressupIconAdapter mDressIconAdapter;

    private PreviewPersonalMachineEntity mPreviewEntity;
    private DressTemplateEntity mDressTempEntity;

    /**
     * Crop aspect ratio x:y, set in the click handler before getPhoto and read in
     * onActivityResult: 1:1 for portraits, 16:9 for banners, 9:16 for backgrounds.
     */
    private int xRatio = 1; // 裁剪 x 比例
    private int yRatio = 1;

    // 当前选择的图片
    private String mPortrait = null; // 用户头像
    /**
     * These four hold a template URL or a URL returned by an upload and are passed as they are to
     * save. Each starts null and changes only through clicks, uploadImage or its response.
     */
    private String mPendant = null; // 头像挂件
    private String mBanner = null; // 横幅
    private String mBackground = null; // 室内背景

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_actual_dressup);

        // Any exception here is only printed; if it comes before initDressData runs, the template
        // strip stays empty.
        try {
            // A missing extra defaults to 0, the portrait category. Values outside 0 to 3 match no
            // case, so no button is checked and no templates are requested.
            flag = getIntent().getIntExtra("bundle_flags", 0);
            switch (flag) {
                case 0: // 用户头像
                    mRbUserIcon.setChecked(true);
                    mDressIconAdapter.setType(0);
                    initDressData();
                    break;
                case 1: // 头像挂件
                    mRbIconPendant.setChecked(true);
                    mDressIconAdapter.setType(1);
                    initDressData();
                    break;
                case 2: // 横幅
                    mRbBanner.setChecked(true);
                    mDressIconAdapter.setType(2);
                    initDressData();
                    break;
                case 3: // 室内背景
                    mRbBg.setChecked(true);
                    mDressIconAdapter.setType(3);
                    initDressData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSave = findViewById(R.id.tv_save);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBackground = findViewById(R.id.iv_background);

        mRoomRecyclerView = findViewById(R.id.room_recyclerview);
        mDressupRecyclerView = findViewById(R.id.dress_recyclerview);

        mRadioGroup = findViewById(R.id.radiogroup);
        mRbUserIcon = findViewById(R.id.rb_user_icon);
        mRbIconPendant = findViewById(R.id.rb_icon_pendant);
        mRbBanner = findViewById(R.id.rb_banner);
        mRbBg = findViewById(R.id.rb_bg);

        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

        themeStyle();

        // The preview adapter is created before the request starts because the response hands its
        // data to mPreviewAdapter.
        initRoomAdapter();
        initRoomData();

        // Creates mDressIconAdapter, which the switch in onCreate uses.
        initDressAdapter();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                // Each radio button's tag must be the string of an integer 0 to 3; a missing or
                // non-numeric tag throws here.
                final View button = findViewById(checkId);
                int tag = Integer.valueOf(button.getTag().toString());

                // Only the adapter type changes; no new request is made, so switching tabs shows
                // another of the four lists already loaded.
                flag = tag;

                switch (flag) {
                    case 0: // 用户头像
                        mDressIconAdapter.setType(0);
                        break;
                    case 1: // 头像挂件
                        mDressIconAdapter.setType(1);
                        break;
                    case 2: // 横幅
                        mDressIconAdapter.setType(2);
                        break;
                    case 3: // 室内背景
                        mDressIconAdapter.setType(3);
                        break;
                }
            }
        });
    }

    /**
     * 根据主题风格，设置相关的背景和样式
     */
    @SuppressLint("NewApi")
    private void themeStyle() {
        // Each handled app type sets its own toolbar drawable or color; types without a case keep
        // the title background from the layout.
        switch (Constans.APP_TYPE) {
            case 0:
                mTvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_toolbar_bg_yellow));
                break;
            case 3:
                mTvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_toolbar_bg_ching));
                break;
            case 4:
                mTvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_toolbar_bg_red));
                break;
            case 5:
                mTvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_toolbar_bg_pink));
                break;
            case 6:
                mTvTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 获取房间预览数据
     */
    private void initRoomData() {
        // LinkedHashMap keeps the parameters in insertion order before ApiConfig.getParamMap
        // builds the request map.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(mContext));

        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, params);
        addSubscribe(HttpFactory.getHttpApi()
                .previewMachine(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // Stored because item clicks and upload responses write into
                        // mPreviewEntity.data and refresh the grid; those paths expect this
                        // response to have arrived.
                        mPreviewEntity = new Gson().fromJson(response, PreviewPersonalMachineEntity.class);
                        mTvTitle.setText(getMachineName(mPreviewEntity.data.personalName));
                        // default_image is the placeholder used for the room background.
                        ViewHelper.display(mPreviewEntity.data.background, mIvBackground, Integer.valueOf(R.drawable.default_image));
                        mPreviewAdapter.setData(mPreviewEntity.data);
                    }
                }));
    }

    private void initRoomAdapter() {
        mPreviewAdapter = new PreviewPersonalMachineAdapter(mContext, true);

        // A two-column grid. getSpanSize gives position 0 both columns, so the first item is a
        // full-width row; positions 1 and 2 then share the second row, 3 and 4 the third, and so
        // on.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRoomRecyclerView.setLayoutManager(layoutManager);
        mRoomRecyclerView.setAdapter(mPreviewAdapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 获取可选的装饰图片
     */
    private void initDressData() {
        // Sends the same userId parameter as the room preview request.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(mContext));

        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, params);
        HttpFactory.getHttpApi()
                .dressTemplate(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // Kept in a field because uploadImage later scans these lists for the
                        // selected template.
                        mDressTempEntity = new Gson().fromJson(response, DressTemplateEntity.class);
                        // 最前面加一条数据，作为选择本地相册图片的Item
                        if (!mDressTempEntity.data.templatePortraitList.isEmpty()) {
                            mDressTempEntity.data.templatePortraitList.add(0, mDressTempEntity.data.templatePortraitList.get(0));
                        }
                        if (!mDressTempEntity.data.templateBannerList.isEmpty()) {
                            mDressTempEntity.data.templateBannerList.add(0, mDressTempEntity.data.templateBannerList.get(0));
                        }
                        if (!mDressTempEntity.data.templateBackgroundList.isEmpty()) {
                            mDressTempEntity.data.templateBackgroundList.add(0, mDressTempEntity.data.templateBackgroundList.get(0));
                        }
                        // All four lists are handed over at once; the adapter type picks which one
                        // is shown. The pendant list gets no extra front item, so each of its
                        // positions is a template.
                        mDressIconAdapter.setData(mDressTempEntity.data.templatePortraitList, mDressTempEntity.data.templatePendantList, mDressTempEntity.data.templateBannerList, mDressTempEntity.data.templateBackgroundList);
                    }
                });
    }

    private void initDressAdapter() {
        // A single horizontal strip of template icons.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDressupRecyclerView.setLayoutManager(layoutManager);

        mDressIconAdapter = new DressupIconAdapter(mContext);
        mDressupRecyclerView.setAdapter(mDressIconAdapter);

        mDressIconAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // Branches on the current category, so the clicked item must belong to that
                // category's list or the cast below throws ClassCastException.
                switch (flag) {
                    case 0: // 用户头像
                        // The ratio is set before getPhoto because onActivityResult passes xRatio
                        // and yRatio to cropImage once the gallery returns.
                        if (position == 0) { // 本地相册选取
                            xRatio = 1;
                            yRatio = 1;
                            getPhoto();
                        } else {
                            DressTemplateEntity.DataBean.TemplatePortraitListBean bean = (DressTemplateEntity.DataBean.TemplatePortraitListBean) item;
                            mPortrait = bean.templatePic;
                            // Writing into the preview entity and notifying the adapter redraws
                            // the room grid with the new portrait.
                            mPreviewEntity.data.portrait = bean.templatePic;
                            mPreviewAdapter.notifyDataSetChanged();

                            mDressIconAdapter.resetOtherCheck(flag, position);
                        }

                        break;
                    case 1: // 头像挂件
                        // Pendants have no gallery branch; every position, 0 included, is a
                        // template.
                        DressTemplateEntity.DataBean.TemplatePendantListBean pendantBean = (DressTemplateEntity.DataBean.TemplatePendantListBean) item;
                        mPendant = pendantBean.templatePic;
                        mPreviewEntity.data.pendant = pendantBean.templatePic;
                        mPreviewAdapter.notifyDataSetChanged();

                        mDressIconAdapter.resetOtherCheck(flag, position);
                        break;
                    case 2: // 横幅
                        if (position == 0) { // 本地相册选取
                            xRatio = 16;
                            yRatio = 9;
                            getPhoto();
                        } else {
                            DressTemplateEntity.DataBean.TemplateBannerListBean bean = (DressTemplateEntity.DataBean.TemplateBannerListBean) item;
                            mBanner = bean.templatePic;
                            mPreviewEntity.data.banner = bean.templatePic;
                            mPreviewAdapter.notifyDataSetChanged();

                            mDressIconAdapter.resetOtherCheck(flag, position);
                        }

                        break;
                    case 3: // 室内背景
                        if (position == 0) { // 本地相册选取
                            xRatio = 9;
                            yRatio = 16;
                            getPhoto();
                        } else {
                            DressTemplateEntity.DataBean.TemplateBackgroundListBean bean = (DressTemplateEntity.DataBean.TemplateBackgroundListBean) item;
                            mBackground = bean.templatePic;
                            // The background is drawn straight into mIvBackground instead of
                            // through the grid, and mPreviewEntity is not changed here.
                            ViewHelper.display(mBackground, mIvBackground, Integer.valueOf(R.drawable.default_image));

                            mDressIconAdapter.resetOtherCheck(flag, position);
                        }

                        break;
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param file 上传的文件
     */
    private void uploadImage(File file) {
        // Before uploading, scans from index 1 (past the gallery item) for the first template with
        // selected == 1 and takes its picture as the current value. With none selected, the field
        // keeps its earlier value. That value is then sent as avatarPic.
        switch (flag) {
            case 0: // 用户头像
                for (int i = 1; i < mDressTempEntity.data.templatePortraitList.size(); i++) {
                    if (1 == mDressTempEntity.data.templatePortraitList.get(i).selected) {
                        mPortrait = mDressTempEntity.data.templatePortraitList.get(i).templatePic;
                        break;
                    }
                }
                break;
            case 2: // 横幅
                for (int i = 1; i < mDressTempEntity.data.templateBannerList.size(); i++) {
                    if (1 == mDressTempEntity.data.templateBannerList.get(i).selected) {
                        mBanner = mDressTempEntity.data.templateBannerList.get(i).templatePic;
                        break;
                    }
                }
                break;
            case 3: // 室内背景
                for (int i = 1; i < mDressTempEntity.data.templateBackgroundList.size(); i++) {
                    if (1 == mDressTempEntity.data.templateBackgroundList.get(i).selected) {
                        mBackground = mDressTempEntity.data.templateBackgroundList.get(i).templatePic;
                        break;
                    }
                }
                break;
        }

        // 文件上传需要用到 multipart/form-data 数据类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The image goes in the form part named "file" under the file's own name.
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A raw map of strings. auth is added last, so getAuth sees every other entry, including
        // the empty "file" and the timestamp "t".
        Map userId = new LinkedHashMap();
        userId.put("userId", UserUtils.getUserId(mContext));
        switch (flag) {
            case 0: // 用户头像
                userId.put("avatarPic", mPortrait);
                break;
            case 2: // 横幅
                userId.put("avatarPic", mBanner);
                break;
            case 3: // 室内背景
                userId.put("avatarPic", mBackground);
                break;
        }

        // This empty entry exists only in the map given to getAuth; the actual image travels as
        // the multipart part.
        userId.put("file", "");
        userId.put("t", System.currentTimeMillis() + "");
        userId.put("token", UserUtils.getUserToken(mContext));
        userId.put("auth", ApiConfig.getAuth(mContext, userId));

        // Values are read back from the map, so the t, token and userId sent match the ones used
        // for auth.
        HttpFactory.getHttpApi()
                .uploadImage((String) userId.get("auth"), (String) userId.get("t"), (String) userId.get("userId"), (String) userId.get("avatarPic"), body, (String) userId.get("token"))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        try {
                            Toaster.toast("图片上传成功");

                            // The response's "data" string is taken as the URL of the uploaded
                            // image.
                            JSONObject object = new JSONObject(response);

                            // Reads flag now, so the category at response time decides which field
                            // receives the URL.
                            if (flag == 0) { // 用户头像
                                mPortrait = object.getString("data");
                                mPreviewEntity.data.portrait = mPortrait;
                                mPreviewAdapter.notifyDataSetChanged();
                            } else if (flag == 2) { // 横幅
                                mBanner = object.getString("data");
                                mPreviewEntity.data.banner = mBanner;
                                mPreviewAdapter.notifyDataSetChanged();
                            } else if (flag == 3) { // 室内背景
                                mBackground = object.getString("data");
                                // Unlike a background template click, an upload also stores the
                                // background in the preview entity.
                                mPreviewEntity.data.background = mBackground;
                                ViewHelper.display(mBackground, mIvBackground, Integer.valueOf(R.drawable.default_image));
                            }
                            hideProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Toaster.toast("图片上传失败");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 室内装饰确认
     */
    private void save() {
        // Sends all four current values, and any of them may still be null if untouched on this
        // screen. On success it toasts and closes the screen.
        PersonalApi.dressupMachine(mContext, mPortrait, mPendant, mBanner, mBackground, new PersonalApi.updateMachineCallback() {
            @Override
            public void onSuccess() {
                Toaster.toast("保存成功");
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // This local flag hides the field of the same name. It turns false only if a read
                // or write storage permission is denied; other denied permissions are ignored.
                boolean flag = true;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[i])) {
                            flag = false;
                        } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[i])) {
                            flag = false;
                        }
                    }
                }
                if (flag) {
                    // Picks from external images; the result arrives in onActivityResult with
                    // REQUEST_CODE_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE);//激活系统图库，选择一张图片
                } else {
                    Toaster.toast("未开启相关权限");
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                // A cancelled pick does nothing; an OK result without data shows a failure toast.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        Toaster.toast("图片选取失败");
                        return;
                    }

                    mChooseResultUri = data.getData();

                    Log.v(TAG, "onActivityResult: chooseResultUri: " + mChooseResultUri);

                    // Uses the ratio set by the most recent gallery-item click.
                    cropImage(mChooseResultUri, this.xRatio, this.yRatio);
                }

                break;
            case UCrop.REQUEST_CROP:
                // A cancelled crop is ignored before any progress dialog is shown.
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                final Uri croppedFileUri = UCrop.getOutput(data);

                Log.v(TAG, "onActivityResult: croppedFileUri: " + croppedFileUri);

                // Shown here and hidden by the upload callbacks or by convertUri's failure paths.
                showProgressDialog();

                // With no crop output, the original gallery image is decoded and compressed
                // instead, so no crop ratio is applied to it.
                if (croppedFileUri == null) {
                    convertUri(mChooseResultUri);
                } else {
                    // Treats the crop output as a file URI and uploads the file at its path.
                    String srcImgPath = croppedFileUri.getPath();
                    File file = new File(srcImgPath);

                    uploadImage(file);
                }

                break;
        }
    }

    /**
     * Opens the content URI, decodes it fully into a bitmap, compresses it with BitmapUtil into a
     * file and uploads that file. A URI that can't be opened hides the dialog; the finally block
     * closes the stream on every path.
     */
    private void convertUri(Uri uri) {
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, which leads to the failure
            // toast below.
            Bitmap srcBitmap = BitmapFactory.decodeStream(is);
            if (srcBitmap != null) {
                File file = BitmapUtil.compressImage(srcBitmap);
                uploadImage(file);
            } else {
                Toaster.toast("图片选取失败");
                hideProgressDialog();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hideProgressDialog();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
