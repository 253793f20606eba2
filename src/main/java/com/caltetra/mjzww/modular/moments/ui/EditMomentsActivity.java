/*
 * Screen for writing a community post: the user types text, may pick one topic chip, and attaches
 * images or one video before publishing. A picked topic is kept as a coloured "#name#" prefix
 * inside the EditText, and text watchers restore that prefix whenever an edit breaks it. The
 * publish text is always the field's content with the prefix removed. Publishing first uploads the
 * media (images through MomentsApi, a video and then its thumbnail through OSS), then sends the
 * post with the topic id and a sensitive-word flag. Progress callbacks can arrive off the main
 * thread, so the UI updates go through runOnUiThread.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.MediaUtils;
import com.caltetra.mjzww.common.utils.OSSUploadWithCallBackUtils;
import com.caltetra.mjzww.common.utils.RandomUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.widget.imageView.GlideImageLoader;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.moments.adapter.MomentsTagAdapter;
import com.caltetra.mjzww.modular.moments.adapter.UploadImageAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.bean.SelectMediaBean;
import com.caltetra.mjzww.modular.moments.entity.TopicEntity;
import com.caltetra.mjzww.modular.moments.entity.UploadImageEntity;
import com.caltetra.mjzww.modular.moments.util.PostDialogUtils;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.caltetra.mjzww.nim.uikit.common.media.model.GLImage;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class EditMomentsActivity extends BaseActivity {

    /**
     * Body length limit, not counting the topic; the watcher's max count is raised to topic length
     * plus this value while a topic is set.
     */
    private static final int MAX_LENGTH = 300;
    private static final String TAG = "EditMomentsActivity";
    private EditText mEditText;
    private RecyclerView mRecyclerView;
    private RecyclerView mFlowTag;
    private CommonTitle mTitle;
    private MomentsTagAdapter mTagAdpter;
    private UploadImageAdapter mUploadAdapter;
    private TextView mTvLenth;
    private InputUtils.CheckLengthTextWatch mCheckLengthTextWatch;
    /**
     * Current topic prefix in the form "#name#", or empty when no topic is chosen; fillTopicText
     * sets it and the chip-deselect path clears it.
     */
    private String mTopicText;
    /**
     * Read from the "bundle_flags" extra; after a successful post, 1 returns RESULT_OK to the
     * caller, while 2 or 3 jumps to MainActivity.
     */
    private int flag;
    //发布的话题ID
    private int topicId;
    /**
     * Snapshot of the field taken in beforeTextChanged, so fillResultText can rebuild the text
     * from its state before a topic-breaking edit.
     */
    private String mInputTextPre;
    /**
     * Counter that gates afterTextChanged: values 0 and 1 make the callback skip the topic check
     * and count up, and from 2 on the check runs. Starting at 2 means the check is active at once.
     */
    private int mInMaxLengthResult = 2;
    private Transferee mTransferee;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_moments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        BuriedPointUtils.publish_topic_community();
        // Image viewer used to show picked images full screen when a thumbnail is tapped.
        mTransferee = Transferee.getDefault(mContext);
        try {
            // A topic id passed in "actId" pre-selects that chip once the topic list loads in
            // initData.
            flag = this.getIntent().getIntExtra("bundle_flags", 0);
            topicId = this.getIntent().getIntExtra("actId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.common_title);
        mTitle.setOnCommonTitleClick(this);

        mTvLenth = findViewById(R.id.tv_lenth);
        mEditText = findViewById(R.id.edittext);
        mRecyclerView = findViewById(R.id.recyclerview);
        mFlowTag = findViewById(R.id.flowtag);
        RcvUtils.closeItemChangeAnimations(mFlowTag);
        // Topic chips wrap in rows of at most three.
        mFlowTag.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(3).build());

        initTitle();
        // The length watcher enforces MAX_LENGTH and calls back with trimmed text when input goes
        // over the limit.
        mCheckLengthTextWatch = new InputUtils.CheckLengthTextWatch(mEditText, MAX_LENGTH);
        mCheckLengthTextWatch.setOnResetTextListener(new InputUtils.OnResetTextListener() {
            @Override
            public void onResetTextListener(String result) {
                // Setting the counter to 0 makes the next two afterTextChanged calls return early,
                // so the text this reset writes is not run through the topic check again.
                mInMaxLengthResult = 0;
                fillResultText(result, true);
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        });
        mEditText.addTextChangedListener(mCheckLengthTextWatch);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before every change; fillResultText reads it as the text before the
                // edit.
                mInputTextPre = mEditText.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the body length without the topic. The full text, measured as
                // the limit measures it, is compared with the max count, which includes the topic.
                int length = getPublishText().length();
                mTvLenth.setText(String.valueOf(length));
                checkCanPublish();
                // Only warns; the length watcher does the actual trimming.
                if (InputUtils.getMaxEmxLength(s.toString()) > mCheckLengthTextWatch.getMaxCount()) {
                    Toaster.toast("文字长度超出限制");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("mInMaxLengthResult", " " + mInMaxLengthResult);
                // Skips while a reset is in progress, stepping 0 to 1 to 2.
                if (mInMaxLengthResult <= 1) {
                    mInMaxLengthResult++;
                    return;
                }
                String result = mEditText.getText().toString();
                // fillResultText may call setText, which re-enters this callback. The nested call
                // sees text that again contains the topic, returns at once, and so ends the
                // recursion.
                fillResultText(result);
            }
        });
        initAdapter();
        initData();
        // The posting-rules dialog appears only the first time, then the flag is stored.
        if (!UserUtils.hasFirstPublishMoment(mContext)) {
            PostDialogUtils.showPostRuleDialog(mContext);
            UserUtils.setHasFirstPublishMoment(mContext, true);
        }
    }

    /**
     * 用户输入文字 判断是否被删除了话题文本
     */
    private void fillResultText(String result) {
        fillResultText(result, false);
    }

    /**
     * Restores the topic prefix after an edit removed or broke it; with resetTopText the checks
     * skip the "still contains topic" test and use result as the body. Example: topic "#Cats#",
     * text "#Cats#hello", and the user deletes the topic's closing '#' to get "#Catshello". That
     * text lacks the topic, so the body is taken from the snapshot "#Cats#hello" minus the topic,
     * which is "hello", and the field is rebuilt as "#Cats#hello", undoing the edit.
     */
    private void fillResultText(String result, boolean resetTopText) {
        if (!resetTopText && (TextUtils.isEmpty(this.mTopicText) || result.contains(mTopicText))) {
            return;
        }
        // If the field held only the topic before the edit, it is reset to the bare topic.
        if (TextUtils.equals(mInputTextPre, mTopicText)) {
            setInput("");
            return;
        }
        if (TextUtils.isEmpty(mTopicText)) {
            mEditText.setText(result);
            return;
        }
        String text = result;
        // For a normal edit the body comes from the pre-edit snapshot, so whatever the user
        // changed inside the topic is dropped.
        if (!TextUtils.isEmpty(mInputTextPre) && !resetTopText) {
            text = mInputTextPre.replace(mTopicText, "");
        }
        fillTopicText(mTopicText, text);
    }

    private void initTitle() {
        mTitle.getRlContent().setPadding(DensityUtils.dp2px(this, 8), 0
                , DensityUtils.dp2px(this, 3), 0);
        TextView rightTitle = mTitle.getRightTitleView();
        rightTitle.setVisibility(View.VISIBLE);
        // The publish button starts disabled; checkCanPublish enables it once media and text are
        // both present.
        rightTitle.setBackgroundResource(R.drawable.edit_personal_info_save_status);
        rightTitle.setEnabled(false);
        rightTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_afafaf_white));
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontalPadding = DensityUtils.dp2px(this, 15);
        int verticalPadding = DensityUtils.dp2px(this, 5);
        rightTitle.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    private void initAdapter() {
        mTagAdpter = new MomentsTagAdapter();
        mFlowTag.setAdapter(mTagAdpter);
        mTagAdpter.setOnSelectChangeListener(new MomentsTagAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(TopicEntity.DataBean bean, boolean isCheck) {
                // Selecting a chip stores its id and template hint and puts its "#name#" in front
                // of the current text, replacing an earlier topic.
                if (isCheck) {
                    topicId = bean.actId;
                    String placeHolder = bean.defaultTemplate;
                    mEditText.setHint(placeHolder);
                    fillTopicText("#" + bean.actName + "#", mEditText.getText().toString());
                } else {
                    topicId = 0;
                    mEditText.setHint(R.string.moments_edit_input_tint);
                    // The body is read before mTopicText is cleared so the old prefix can still be
                    // stripped. Clearing it before setText then makes the afterTextChanged check
                    // return at once, because no topic is set.
                    String result = getPublishText();
                    mTopicText = "";
                    mCheckLengthTextWatch.setMaxCount(MAX_LENGTH);
                    mEditText.setText(result);
                    if (!TextUtils.isEmpty(result)) {
                        mEditText.setSelection(result.length());
                    }
                }
            }
        });
        mUploadAdapter = new UploadImageAdapter(maxImage);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(mContext, 5), false));
        mRecyclerView.setAdapter(mUploadAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        // Adding or removing media can change whether publishing is allowed.
        mUploadAdapter.setOnMediaCountChangeListener(count -> {
            checkCanPublish();
        });
        mUploadAdapter.setBaseOnItemClickListener(position -> {
            SelectMediaBean mediaBean = mUploadAdapter.getItem(position);
            // -1：添加按钮，0：图片
            if (mediaBean.type == -1) {
                openGallery();
            } else if (mediaBean.type == 0) {
                TransferConfig build = TransferConfig.build()
                        .setImageLoaderCP(GlideImageLoader.with(mContext))
                        .setNowThumbnailIndex(position)
                        .setMissPlaceHolder(R.drawable.place_holder)
                        .setErrorPlaceHolder(R.drawable.place_holder)
                        .setSourceUrlList(mUploadAdapter.getUrls())
                        .bindRecyclerView(mRecyclerView, R.id.round_img);
                mTransferee.apply(build).show();
            }
        });
    }

    /**
     * 拼接话题和内容
     */
    private void fillTopicText(String topic, String result) {
        // The watcher's limit grows by the topic length so the prefix does not use up the user's
        // 300 characters, e.g. "#Cats#" gives a limit of 306.
        mCheckLengthTextWatch.setMaxCount(topic.length() + MAX_LENGTH);
        //删除话题
        if (TextUtils.isEmpty(topic)) {
            mEditText.setText(result);
            if (!TextUtils.isEmpty(result)) {
                mEditText.setSelection(result.length());
            }
            return;
        }
        //选择一个新的话题
        if (!TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(mTopicText)) {
                result = result.replace(mTopicText, "");
            }
            mTopicText = topic;
            setInput(result);
        } else {
            mTopicText = topic;
        }
    }

    private void setInput(String result) {
        // The prefix gets a blue span over its length, and SPAN_INCLUSIVE_EXCLUSIVE extends the
        // colour to text typed at the start. The cursor moves to the end of the field.
        SpannableString ss = new SpannableString(mTopicText + result);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_4A90E2));
        ss.setSpan(colorSpan, 0, mTopicText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mEditText.setText(ss);
        mEditText.setSelection(ss.length());
    }

    /**
     * 已选媒体且有文字时才可发布
     */
    private void checkCanPublish() {
        // Uses the publish text, so a field holding only the topic does not count as content.
        mTitle.getRightTitleView().setEnabled(mUploadAdapter.getMediaCount() > 0 && !TextUtils.isEmpty(getPublishText()));
    }

    private void initData() {
        MomentsApi.querryTopicList(mContext, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String result) {
                // Assumes the response parses to a TopicEntity with non-null data.
                List<TopicEntity.DataBean> dataBeans = new Gson().fromJson(result, TopicEntity.class).data;
                // Marks only the chip that matches the id from the intent and shows its template
                // hint; the topic prefix is not written here.
                if (topicId > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (topicId == dataBeans.get(i).actId) {
                            dataBeans.get(i).isCheck = true;
                            mEditText.setHint(dataBeans.get(i).defaultTemplate);
                            mEditText.setSelection(mEditText.getText().length());
                            break;
                        }
                    }
                }
                mTagAdpter.setData(dataBeans);
            }
        });
    }

    private void publish() {
        BuriedPointUtils.publish_community();
        // Text that is empty or only whitespace is rejected before the media check; both checks
        // must pass before any upload starts.
        if (TextUtils.isEmpty(getPublishText()) || getPublishText().trim().length() == 0) {
            Toaster.toast("请填写内容");
        } else {
            if (mUploadAdapter.getMediaCount() == 0) {
                Toaster.toast("请选择图片");
                return;
            }
            uploadImage();
        }
    }

    /**
     * 话题也算文字长度，在发布时需要去掉话题内容
     */
    private String getPublishText() {
        // Example: field "#Cats#hello" with topic "#Cats#" gives "hello". replace removes every
        // occurrence of the topic, not just the prefix.
        String text = mEditText.getText().toString();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mTopicText)) {
            text = text.replace(mTopicText, "");
        }
        return text;
    }

    private void uploadImage() {
        // Loading disables the publish button, which blocks a second tap while the upload runs.
        showLoading();
        Log.v(TAG, "压缩开始 ======= " + System.currentTimeMillis());
        // A video post goes through OSS uploads; image posts send all picked paths in one
        // MomentsApi call and then publish the returned picture list.
        if (mUploadAdapter.containVideo()) {
            uploadVideo();
        } else {
            MomentsApi.uploadImages(mContext, mUploadAdapter.getUrls(), new MomentsApi.MomentsCallback2() {
                @Override
                public void onFailed() {
                    hideLoading();
                }

                @Override
                public void onSuccess(String response) {
                    UploadImageEntity uploadImageEntity = new Gson().fromJson(response, UploadImageEntity.class);
                    Log.v(TAG, "压缩结束 ======= " + System.currentTimeMillis());
                    publishPost(uploadImageEntity.data.pics);
                }
            });
        }
    }

    private void uploadVideo() {
        List<SelectMediaBean> data = mUploadAdapter.getData();
        // Only a single-item list is handled, so the video is always the one entry. With any other
        // size nothing is uploaded and the loading dialog stays up.
        if (data.size() == 1) {
            SelectMediaBean bean = data.get(0);
            EditMomentsActivity activity = this;
            addSubscribe(Observable.just(bean).observeOn(Schedulers.computation())
                    .subscribe(s -> {
                        new OSSUploadWithCallBackUtils(ApplicationEntrance.getInstance()
                                , getUploadDirName(), new OSSUploadWithCallBackUtils.UploadResultListener() {
                            @Override
                            public void onUploadSuccess(String url) {
                                // Stops the chain if the activity can no longer update its UI; on
                                // success the thumbnail upload follows.
                                if (activity.checkCanNotFillUI()) {
                                    return;
                                }
                                uploadVideoThumbnail(url, bean);
                            }

                            @Override
                            public void onUploadFail() {
                                showUploadFail();
                            }
                        }).upload(bean.videoPath, getUploadFileNameOss(bean.videoPath), false);
                    }));
        }
    }

    private String getUploadDirName() {
        // Files go into a per-user folder under the moments video directory, ending with a
        // separator so file names can be appended.
        return Constans.UPLOAD_MOMENTS_VIDEO_DIR + UserUtils.getUserId(this) + File.separator;
    }

    private String getUploadFileNameOss(String path) {
        // The extension is the text after the last dot, e.g. "/sdcard/clip.mp4" gives ".mp4". The
        // name is the current time in milliseconds plus RandomUtils.getRandom(4), which keeps
        // names apart across uploads.
        String[] split = path.split("\\.");
        String exName = "";
        if (split.length > 0) {
            exName = "." + split[split.length - 1];
        }
        return System.currentTimeMillis() + RandomUtils.getRandom(4) + exName;
    }

    /**
     * Second step of the video chain: uploads the local thumbnail and passes both remote URLs on
     * to publishVideoMoments.
     */
    final void uploadVideoThumbnail(String url, SelectMediaBean bean) {
        EditMomentsActivity activity = this;
        addSubscribe(Observable.just(url).observeOn(Schedulers.computation())
                .subscribe(s2 -> {
                            new OSSUploadWithCallBackUtils(ApplicationEntrance.getInstance()
                                    , getUploadDirName(), new OSSUploadWithCallBackUtils.UploadResultListener() {
                                @Override
                                public void onUploadSuccess(String thumbUrl) {
                                    if (activity.checkCanNotFillUI()) {
                                        return;
                                    }
                                    publishVideoMoments(url, thumbUrl, bean);
                                }

                                @Override
                                public void onUploadFail() {
                                    showUploadFail();
                                }
                            }).upload(bean.thumbPath, getUploadFileNameOss(bean.thumbPath), false);
                        }
                ));
    }

    final void showUploadFail() {
        EditMomentsActivity activity = this;
        // Called from upload callbacks, so hiding the dialog and showing the toast are posted to
        // the UI thread.
        runOnUiThread(() -> {
            activity.hideLoading();
            Toaster.toast(activity.getString(R.string.moments_edit_video_upload_error));
        });
    }

    final void publishVideoMoments(String url, String thumbUrl, SelectMediaBean bean) {
        if (checkCanNotFillUI()) {
            return;
        }
        String rawContent = getPublishText();
        // Admins skip the sensitive-word check; for others a hit is still published with the flag
        // set and also reported through SystemAPI.
        boolean isSesitive = !UserUtils.isAdmin(mContext)
                && InputUtils.checkContainsSentiveChar(rawContent, mContext);
        // Width and height of the video are sent as strings. The returned subscription may be null
        // and is kept only when present, so it can be tracked with the activity's other
        // subscriptions.
        Subscription subscription = MomentsApi.publishVideoPost(mContext, topicId, rawContent, isSesitive, url, thumbUrl
                , String.valueOf(bean.width), String.valueOf(bean.height), new MomentsApi.MomentsCallback2() {
                    @Override
                    public void onFailed() {
                        publishFailed();
                    }
                    @Override
                    public void onSuccess(String response) {
                        publishSuccess();
                        hideLoading();
                        KeyboardUtil.hideKeyboard(mContext, mEditText);
                        // With flag 1 the caller gets RESULT_OK; with 2 or 3 the app goes to
                        // MainActivity. Any other flag leaves this screen open.
                        if (flag == 1) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (flag == 2 || flag == 3) {
                            skipAct(MainActivity.class, 3);
                        }
                    }
                });
        if (subscription != null) {
            addSubscribe(subscription);
        }
        if (isSesitive) {
            SystemAPI.userCheckWordHit(mContext, 4, rawContent
                    , UserUtils.getUserId(mContext), InputUtils.getHitRecordsJson());
        }
    }

    private void publishFailed() {
        hideLoading();
        Toaster.toast(getString(R.string.moments_edit_publish_error));
    }

    /**
     * Paired with hideLoading, which re-enables the button however the upload ends.
     */
    private void showLoading() {
        mTitle.getRightTitleView().setEnabled(false);
        showProgressDialog("正在发布…", false);
    }

    private void hideLoading() {
        EditMomentsActivity activity = this;
        // Runs on the UI thread because the failure and success paths of the OSS uploads can call
        // this from a background thread.
        runOnUiThread(() -> {
            activity.mTitle.getRightTitleView().setEnabled(true);
            activity.hideProgressDialog();
        });
    }

    /**
     * Publishes an image post with the uploaded picture URLs. Unlike the video path, a failure
     * here only hides the loading dialog and shows no error toast.
     */
    private void publishPost(List<String> pics) {
        String rawContent = getPublishText();
        boolean isSesitive = !UserUtils.isAdmin(mContext)
                && InputUtils.checkContainsSentiveChar(rawContent, mContext);
        MomentsApi.publishPost(mContext, topicId, rawContent, isSesitive, pics, new MomentsApi.MomentsCallback2() {
            @Override
            public void onFailed() {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                publishSuccess();
                hideLoading();
                KeyboardUtil.hideKeyboard(mContext, mEditText);
                if (flag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (flag == 2 || flag == 3) {
                    skipAct(MainActivity.class, 3);
                }
            }
        });
        if (isSesitive) {
            SystemAPI.userCheckWordHit(mContext, 4, rawContent, UserUtils.getUserId(mContext), InputUtils.getHitRecordsJson());
        }
    }

    private void publishSuccess() {
        Toaster.toastCenterRoundAndImage(getString(R.string.moments_edit_publish_success)
                , R.drawable.ic_white_success);
    }

    /**
     * 调用图片选择器选择图片
     */
    public void openGallery() {
        RxPermissions rxPermission = RxPermissions.getInstance(mContext);
        EditMomentsActivity activity = this;
        // Both storage permissions are needed before the picker opens; a refusal only shows a
        // toast.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        activity.selectMedia();
                    } else {
                        Toaster.toast("权限不足");
                    }
                });
    }

    private void selectMedia() {
        ImagePickerOption imagePickerOption = DefaultImagePickerOption.getInstance().setShowCamera(false);
        //已有视频且可发布视频时只能再选视频，否则只能选图片
        if (mUploadAdapter.getMediaCount() > 0) {
            if (mUploadAdapter.containVideo() && canPublishVideo()) {
                imagePickerOption.setPickType(ImagePickerOption.PickType.Video);
            } else {
                imagePickerOption.setPickType(ImagePickerOption.PickType.Image);
            }
        } else {
            imagePickerOption.setPickType(canPublishVideo() ? ImagePickerOption.PickType.All : ImagePickerOption.PickType.Image);
        }
        // Videos must be 1 to 60 seconds long, and only the remaining slots can be picked, e.g.
        // maxImage 9 with 4 already chosen allows 5.
        imagePickerOption.setMixMode(false).setMultiMode(true)
                .setMaxVideoDuration(60)
                .setMinVideoDuration(1)
                .setSelectMax(maxImage - mUploadAdapter.getMediaCount());
        // Request code 100 is the one checked in onActivityResult.
        ImagePickerLauncher.selectMedia(mContext, 100, imagePickerOption);
    }

    /**
     * 是否可以发布视频
     */
    private boolean canPublishVideo() {
        // Only official or admin accounts may attach video.
        return UserUtils.isOfficial(mContext) || UserUtils.isAdmin(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // A null data intent or a wrong extra type throws inside the try, and the catch
                // prints the error.
                List<GLImage> imageList = (List<GLImage>) data.getSerializableExtra("extra_result_items");
                if (imageList != null && imageList.size() > 0) {
                    //选到视频时先生成缩略图
                    if (imageList.get(0).isVideo()) {
                        String videoPath = imageList.get(0).getPath();
                        showLoading();
                        EditMomentsActivity activity = this;
                        // The thumbnail is written on the IO scheduler; its path and the video's
                        // size and duration then replace the adapter contents as one video entry.
                        addSubscribe(Observable.just(videoPath).map(videoPathUrl -> {
                            return FileUtil.saveVideoThumbnail(activity, videoPathUrl);
                        }).compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(thumbPath -> {
                                    hideLoading();
                                    MediaUtils.MediaSize mediaSize = MediaUtils.getVideoSize(videoPath);
                                    activity.mUploadAdapter.setOneData(new SelectMediaBean(thumbPath, videoPath
                                            , mediaSize.width, mediaSize.height, mediaSize.duration));
                                }, throwable -> {
                                    hideLoading();
                                    throwable.printStackTrace();
                                }));
                    } else {
                        List<String> addList = new ArrayList<>();
                        for (GLImage bean : imageList) {
                            addList.add(bean.getPath());
                        }
                        mUploadAdapter.addUrlData(addList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommonTitleClick(View view) {
        super.onCommonTitleClick(view);
        int id = view.getId();
        // Left title closes the screen, right title starts publishing.
        if (id == R.id.tv_left_title) {
            finish();
        } else if (id == R.id.tv_right_title) {
            publish();
        }
    }

    @Override
    public void finish() {
        // Every exit, including finish after a successful post, hides the soft keyboard first.
        KeyboardUtil.hideKeyboard(this, mEditText);
        super.finish();
    }
}
