/*
 * Lets the user share a personal machine either as a link or as a poster image. initViews reads
 * the userName, portrait and market extras and restores the last saved title and content with live
 * length counters. It also builds a single poster page showing the portrait, the name and a QR
 * code of the share URL. Pressing the poster button switches the screen to the pager for good.
 * After that, both share buttons send the current page rendered as a picture; before it, they
 * validate and save the texts and send a link. Saving the poster goes through storage permissions
 * on API 23 and above, and a gallery pick replaces the link thumbnail.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.personalMachine.adapter.SharePersonalMachineAdapter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMShareHelper;
import com.caltetra.mjzww.thirdPart.ZXingUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SharePersonalMachineActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitle mTitle;
    private ImageView mIvPortrait;
    private TextView mTvTitleLenth;
    private TextView mTvContentLenth;
    private DrawableTextView mTvShareWechat;
    private DrawableTextView mTvShareCircle;
    private DrawableTextView mTvSharePoster;
    private DrawableTextView mTvShareSave;
    private EditText mEtTitle;
    private EditText mEtContent;
    private LinearLayout mLlPoster;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlViewPager;
    private ViewPager mViewPager;
    private String mPortrait;
    private String mUserName;
    private String mMarket;

    /**
     * Pages of the ViewPager, indexed like pager positions so getShareBitmap can look up the
     * visible page with getCurrentItem; initPagerView adds exactly one page.
     */
    private List<View> mViewList = new ArrayList<>();
    private SharePersonalMachineAdapter mAdapter;
    private RelativeLayout mRlPortrait;

    /**
     * A single share object reused by every share, each call overwriting the platform, picture
     * flag and bitmap, plus the link fields in link mode.
     */
    private ShareContentBean mShareContent;
    /**
     * Set only by a successful gallery pick; while null, the link thumbnail is rendered from the
     * portrait view instead.
     */
    private Bitmap mCustomBmp;

    /**
     * Set true by the poster button; nothing in this class sets it back to false, so poster mode
     * lasts for the life of the screen.
     */
    private boolean isSharePoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_personal_machine);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // If reading the extras throws, the three fields stay null and the views below are
        // populated from null values.
        try {
            mUserName = getIntent().getStringExtra("userName");
            mPortrait = getIntent().getStringExtra("portrait");
            mMarket = getIntent().getStringExtra("market");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIvPortrait = (ImageView) findViewById(R.id.iv_portrait);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvShareWechat = (DrawableTextView) findViewById(R.id.tv_share_wechat);
        mTvShareCircle = (DrawableTextView) findViewById(R.id.tv_share_circle);
        mTvSharePoster = (DrawableTextView) findViewById(R.id.tv_share_poster);
        mTvShareSave = (DrawableTextView) findViewById(R.id.tv_share_save);
        mTvTitleLenth = (TextView) findViewById(R.id.tv_title_lenth);
        mTvContentLenth = (TextView) findViewById(R.id.tv_content_lenth);
        mLlPoster = (LinearLayout) findViewById(R.id.ll_poster);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mRlViewPager = (RelativeLayout) findViewById(R.id.rl_viewpager);
        mRlPortrait = (RelativeLayout) findViewById(R.id.rl_portrait);

        mTvShareWechat.setOnClickListener(this);
        mTvShareCircle.setOnClickListener(this);
        mTvSharePoster.setOnClickListener(this);
        mTvShareSave.setOnClickListener(this);
        mRlPortrait.setOnClickListener(this);
        ViewHelper.display(mPortrait, mIvPortrait, R.drawable.iv_room_holder, 8);

        if (!TextUtils.isEmpty(UserUtils.getShareTitle(mContext))) {
            mEtTitle.setText(UserUtils.getShareTitle(mContext));
        }
        // Places the cursor after any restored title so typing continues at the end.
        mEtTitle.setSelection(mEtTitle.getText().length());

        if (!TextUtils.isEmpty(UserUtils.getShareContent(mContext))) {
            mEtContent.setText(UserUtils.getShareContent(mContext));
        }

        mAdapter = new SharePersonalMachineAdapter();
        mViewPager.setAdapter(mAdapter);
        mShareContent = new ShareContentBean();

        // Counters show the current length in a colored font tag followed by the fixed limit, e.g.
        // a restored 12-character title reads 12/30. The code here only displays the 30 and 140
        // limits; it does not enforce them.
        mTvTitleLenth.setText(Html.fromHtml("<font color='#444444'>" + mEtTitle.getText().length() + "</font>/30"));
        mTvContentLenth.setText(Html.fromHtml("<font color='#444444'>" + mEtContent.getText().length() + "</font>/140"));

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full new text, so its length is the total title length after each edit,
                // not the size of the change.
                mTvTitleLenth.setText(Html.fromHtml("<font color='#444444'>" + s.length() + "</font>/30"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvContentLenth.setText(Html.fromHtml("<font color='#444444'>" + s.length() + "</font>/140"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPagerView();
    }

    private void initPagerView() {
        // Inflated without a parent; the pager adapter attaches it when the page is shown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_personal_machine, null);
        CircleImageView ivIcon = (CircleImageView) view.findViewById(R.id.iv_icon);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView ivQrcode = (ImageView) view.findViewById(R.id.iv_qrcode);

        ViewHelper.display(mPortrait, ivIcon, R.drawable.iv_lable_holder);
        tvContent.setText(mUserName);
        // The QR code encodes the same URL that link sharing sends, at a size of 80 dp converted
        // to pixels for this device.
        ivQrcode.setImageBitmap(ZXingUtil.createQRImage(getShareUrl(mMarket), DensityUtils.dp2px(mContext, 80), null));

        mViewList.add(view);

        mAdapter.setData(mViewList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                initShareContent(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_circle:
                initShareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_poster:
                // Switches to poster mode: shows the pager, hides the link editing panel and the
                // poster button, shows the save button and changes the background color.
                isSharePoster = true;
                mRlViewPager.setVisibility(View.VISIBLE);
                mLlPoster.setVisibility(View.GONE);
                mTvSharePoster.setVisibility(View.GONE);
                mTvShareSave.setVisibility(View.VISIBLE);
                mRlContent.setBackgroundColor(Color.parseColor("#fffbec"));
                break;
            case R.id.tv_share_save:
                saveImageToGallery();
                break;
            case R.id.rl_portrait:
                getPhoto();
                break;
            default:
                break;
        }
    }

    private void initShareContent(SHARE_MEDIA platform) {
        mShareContent.platform = platform;
        // Poster mode skips title and content checks and sends only the rendered current page.
        if (isSharePoster) {//分享海报到微信
            mShareContent.isOnlyPicture = true;
            Bitmap bitmap = getShareBitmap();
            mShareContent.shareBitmap = bitmap;
            UMShareHelper.shareImagePlatform(mContext, mShareContent);
        } else {//分享链接到微信
            mShareContent.isOnlyPicture = false;
            // Title and content are checked after trimming, so whitespace-only input is rejected
            // with a toast.
            if (mEtTitle.getText().toString().trim().length() == 0) {
                Toaster.toast("请输入标题");
                return;
            }
            if (mEtContent.getText().toString().trim().length() == 0) {
                Toaster.toast("请输入内容");
                return;
            }
            // Trimmed text is stored so the next visit can prefill the editors, but the untrimmed
            // editor text is what gets shared.
            saveShareContent(mEtTitle.getText().toString().trim(), mEtContent.getText().toString().trim());
            mShareContent.shareTitle = mEtTitle.getText().toString();
            mShareContent.shareContent = mEtContent.getText().toString();
            // A picked gallery image takes priority; otherwise the portrait view as currently
            // displayed is rendered to a bitmap.
            Bitmap bitmap = mCustomBmp == null ? SystemUtil.getViewBitmap(mIvPortrait) : mCustomBmp;
            mShareContent.shareBitmap = bitmap;
            mShareContent.shareUrl = getShareUrl(mMarket);
            UMShareHelper.shareSingle(mContext, mShareContent);
        }
    }

    private void saveShareContent(String title, String content) {
        //保存数据到本地
        UserUtils.setShareTitle(mContext, title);
        UserUtils.setShareContent(mContext, content);
    }

    private Bitmap getShareBitmap() {
        //获取是哪个页面
        View view = mViewList.get(mViewPager.getCurrentItem());
        //将当前页面转化为bitmap
        return SystemUtil.getViewBitmap(view);
    }

    private void saveImageToGallery() {
        // On API 23 and above, saving continues in onRequestPermissionsResult under
        // REQUEST_CODE_EXTERNAL_STORADGE; older versions save directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(mContext, permissions, REQUEST_CODE_EXTERNAL_STORADGE);
        } else {
            //保存图片到本地
            BitmapUtil.saveImageToGallery(mContext, getShareBitmap());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag turns false only when the read or the write storage permission is denied;
        // denials of any other permission are ignored.
        boolean bWriteExternalStorage = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[i])) {
                    bWriteExternalStorage = false;
                } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[i])) {
                    bWriteExternalStorage = false;
                }
            }
        }
        // Both request codes depend on the same storage flag: one saves the poster, the other
        // opens the gallery picker.
        switch (requestCode) {
            case REQUEST_CODE_EXTERNAL_STORADGE:
                if (bWriteExternalStorage) {
                    BitmapUtil.saveImageToGallery(mContext, getShareBitmap());
                } else {
                    Toaster.toast("未开启相关权限");
                }
                break;
            case REQUEST_CODE_PERMISSION:
                if (bWriteExternalStorage) {
                    // The picked image comes back through onActivityResult under
                    // REQUEST_CODE_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE);
                } else {
                    Toaster.toast("未开启相关权限");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE) {
            // A cancelled pick or a result without data leaves the current thumbnail unchanged and
            // shows no message.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                ContentResolver resolver = getContentResolver();
                InputStream in = resolver.openInputStream(uri);
                Bitmap bmp;
                // The finally block closes the stream even if decoding throws.
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // decodeStream returns null for content it cannot decode as an image, which gives
                // the failure toast. A decoded image becomes both the preview and the link
                // thumbnail.
                if (bmp != null) {
                    mCustomBmp = bmp;
                    mIvPortrait.setImageBitmap(bmp);
                } else {
                    Toaster.toast("图片选取失败");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommonTitleClick(View view) {
        super.onCommonTitleClick(view);
        // The right-hand title item opens PersonalMachineActivity.
        if (view.getId() == R.id.tv_right_title) {
            skipAct(PersonalMachineActivity.class);
        }
    }
}
