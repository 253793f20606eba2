/*
 * Shows one game record passed in through the Intent and, for any room type other than 3, lets the
 * user pick a reason and submit an appeal against it. onCreate logs an event and starts loading
 * the list of appeal reasons into mList. initViews reads the record and binds it, then sets up the
 * page in one of two ways: a read-only game record when roomType is 3, or an appeal form that is
 * locked when isAppeal or appealStatus is 1. Tapping the reason row opens a dialog over mList that
 * sets reasonType and the reason label. submitAppeal checks the input before submit posts grabId,
 * type and remark. On success the form is locked and write-storage permission is requested, and a
 * log file is uploaded once that permission is granted.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.AppealListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.GameRecordListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class AppealActivity extends BaseActivity {
    private static final String TAG = "AppealActivity";
    /**
     * Filled by initData's response and passed as it stands to the reason dialog at click time, so
     * it is still empty if the response has not arrived.
     */
    private List<AppealListEntity.DataBean> mList = new ArrayList<>();
    private CommonTitle mTitle;
    private ImageView mIvIcon;
    private TextView mTvDollName;
    private TextView mTvCatchTime;
    private TextView mTvCatchState;
    private TextView mTvCatchNum;
    private TextView mTvAppealReson;
    private TextView mTvGameTime;
    private TextView mTvGameReward;
    private TextView mTvDesNotice;
    private TextView mTvSubmit;
    /**
     * Stays null when the extra is missing or the cast fails, and then initViews binds no record
     * data.
     */
    private GameRecordListEntity.DataBean mRecordBean;
    private EditText mEtResonRemark;
    private RelativeLayout mRlAppealReason;
    private RelativeLayout mRlGameTime;
    private RelativeLayout mRlGameReward;
    private LinearLayout mLlReason;
    private RelativeLayout mRlStatus;
    /**
     * Code of the reason picked in the dialog. It stays 0 until the dialog callback sets it and is
     * sent as the "type" parameter.
     */
    private int reasonType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        UMStatisticsHelper.onEvent(mContext,"appeal");
        // The reason list loads asynchronously, so the views can be shown before mList is filled.
        initData();
    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews() {
        try {
            // A failed cast is only printed, which leaves mRecordBean null.
            mRecordBean = (GameRecordListEntity.DataBean) getIntent().getSerializableExtra("gameRecordEntity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mIvIcon = (ImageView) findViewById(R.id.iv_doll_image);
        mTvDollName = (TextView) findViewById(R.id.tv_doll_name);
        mTvCatchTime = (TextView) findViewById(R.id.tv_catch_time);
        mTvCatchState = (TextView) findViewById(R.id.tv_catch_state);
        mTvCatchNum = (TextView) findViewById(R.id.tv_catch_num);
        mTvAppealReson = (TextView) findViewById(R.id.tv_appeal_reson);
        mTvGameTime = (TextView) findViewById(R.id.tv_game_time);
        mTvGameReward = (TextView) findViewById(R.id.tv_game_reward);
        mTvDesNotice = (TextView) findViewById(R.id.tv_des_notice);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtResonRemark = findViewById(R.id.et_reson_remark);
        mRlStatus = findViewById(R.id.rl_status);
        mRlAppealReason = findViewById(R.id.rl_appeal_reason);
        mRlGameTime = findViewById(R.id.rl_game_time);
        mRlGameReward = findViewById(R.id.rl_game_reward);
        mLlReason = findViewById(R.id.ll_reson);

        // Applies the per-app tint first, so the later isAppeal and appealStatus branches can
        // replace the submit background with the grey drawable.
        themeStyle();

        mRlAppealReason.setOnClickListener(singleClickListener);
        mTvSubmit.setOnClickListener(singleClickListener);


        if(mRecordBean!=null){
            mTvCatchTime.setText(DateUtils.getDateToString(mRecordBean.createTime,Constans.TIME_REGEX_ALL));
            mTvDollName.setText(mRecordBean.goodsName);
            mTvCatchNum.setText(mRecordBean.codeNum);
            ViewHelper.display(mRecordBean.thumb,mIvIcon,R.drawable.iv_default_doll);

            //游戏记录界面
            if(mRecordBean.roomType==3){
                mTitle.setMiddleTitle("游戏记录");
                if(mRecordBean.status==1){
                    mTvCatchState.setText("上机成功");
                    mTvCatchState.setTextColor(Color.parseColor("#37cf77"));
                }
                mRlGameTime.setVisibility(View.VISIBLE);
                mRlGameReward.setVisibility(View.VISIBLE);
                mLlReason.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                // spendTime is in milliseconds and is divided down to whole seconds, e.g. 95000
                // becomes 95 before it is formatted.
                mTvGameTime.setText(DateUtils.convertSecToHHmmss2(mRecordBean.spendTime/1000L));
                // For example, amount 50 with prizeType 0 shows "50元气". Any other prizeType shows
                // "50游戏币".
                mTvGameReward.setText(mRecordBean.amount+""+(mRecordBean.prizeType==0?"元气":"游戏币"));
                mTvDesNotice.setText(Html.fromHtml("温馨提示<br><br>游戏中如遇机器故障，无需申诉，我们将在2个工作日内统一返还游戏币。如有疑问请加QQ群（123456789）联系客服。"));
            }else{
                if(mRecordBean.status==0){
                    mTvCatchState.setText("抓取异常");
                }else if(mRecordBean.status==1){
                    mTvCatchState.setText("没抓到");
                }else if(mRecordBean.status==3){
                    mTvCatchState.setText("机器异常");
                }
                // For a record already appealed, it shows the stored reason text and note, makes
                // the remark read-only and disables both the reason row and the submit button.
                if(1==mRecordBean.isAppeal){
                    //已申诉
                    mTvAppealReson.setText(mRecordBean.appealType);
                    mTvAppealReson.setTextColor(Color.parseColor("#444444"));
                    mEtResonRemark.setFocusable(false);
                    mEtResonRemark.setFocusableInTouchMode(false);
                    if(!TextUtils.isEmpty(mRecordBean.appealInfo)){
                        mEtResonRemark.setText(mRecordBean.appealInfo);
                    }
                    mTvSubmit.setText("已申诉");
                    mTvSubmit.setClickable(false);
                    mRlAppealReason.setClickable(false);
                    mTvSubmit.setBackground(getResources().getDrawable(R.drawable.oval_solid_shape_d3d3d3_100));
                }
                //appealStatus申诉状态(1:已超时,0:可申诉
                if(1==mRecordBean.appealStatus){
                    mRlAppealReason.setClickable(false);
                    mEtResonRemark.setFocusable(false);
                    mEtResonRemark.setFocusableInTouchMode(false);
                    mTvSubmit.setBackground(getResources().getDrawable(R.drawable.oval_solid_shape_d3d3d3_100));
                }
                mTvDesNotice.setText(Html.fromHtml("温馨提示<br><br>1. 请在7天内提交申诉，逾期将不能申诉;<br>2. 申诉处理时间为周一至周五10:00～19:00;<br>3. 申诉结果在消息中心查看;<br>4. 恶意申诉的玩家将被关进小黑屋哟~"));
            }
        }
    }

    /**
     * 主题风格处理
     */
    private void themeStyle() {
        // Only APP_TYPE values 3 to 6 change the status panel and submit button drawables. Any
        // other value keeps the backgrounds set in the layout.
        switch (Constans.APP_TYPE) {
            case 3:
                mRlStatus.setBackgroundResource(R.drawable.oval_solid_shape_8beef3_6);
                mTvSubmit.setBackgroundResource(R.drawable.oval_solid_shape_shadow_8beef3_20black_100);
                break;
            case 4:
                mRlStatus.setBackgroundResource(R.drawable.oval_solid_shape_fea8a9_6);
                mTvSubmit.setBackgroundResource(R.drawable.oval_solid_shape_shadow_fea8a9_20black_100);
                break;
            case 5:
                mRlStatus.setBackgroundResource(R.drawable.oval_solid_shape_ffd5d8_6);
                mTvSubmit.setBackgroundResource(R.drawable.oval_solid_shape_shadow_ffd5d8_20black_100);
                break;
            case 6:
                mRlStatus.setBackgroundResource(R.drawable.oval_solid_shape_ffbd8a_6);
                mTvSubmit.setBackgroundResource(R.drawable.oval_solid_shape_shadow_ffbd8a20black_100);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // The LinkedHashMap keeps insertion order. ApiConfig.getParamMap turns it into the map
        // that is actually sent.
        Map<String, String> originMap = new LinkedHashMap<String, String>();
        originMap.put("userId", UserUtils.getUserId(mContext));
        originMap.put("token", UserUtils.getUserToken(mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, originMap);
        HttpFactory.getHttpApi().getAppealList(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AppealListEntity appealListEntity = new Gson().fromJson(json, AppealListEntity.class);
                        // Clearing before adding means a repeated response replaces the list
                        // instead of doubling it.
                        mList.clear();
                        mList.addAll(appealListEntity.data);
                    }
                });
    }


    /**
     * Shared by the reason row and the submit button, and dispatches on the clicked view id.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.rl_appeal_reason:
                    DialogUtils.showAppealReasonDialog(mContext, mList, new DialogUtils.AppealResonCallBack() {
                        @Override
                        public void resonCallBack(AppealListEntity.DataBean dataBean) {
                            // The code is kept for the request. The label text is what
                            // submitAppeal later checks to see whether a reason was chosen.
                            reasonType = dataBean.code;
                            mTvAppealReson.setText(dataBean.type);
                            mTvAppealReson.setTextColor(Color.parseColor("#444444"));
                            UMStatisticsHelper.onEvent(mContext,"reason_appeal");
                        }
                    });
                    break;
                case R.id.tv_submit:
                    submitAppeal();
                    break;
            }
        }
    };

    private void submitAppeal() {
        //appealStatus申诉状态(1:已超时,0:可申诉
        if(1==mRecordBean.appealStatus){
            Toaster.toast("申诉已超时");
            return;
        }
        // There is no flag for whether a reason was chosen. The label still holding its
        // placeholder text is what counts as no selection.
        if (TextUtils.equals(mTvAppealReson.getText().toString().trim(), "请选择申诉理由")) {
            Toaster.toast("请选择申诉理由");
            return;
        }
        if (TextUtils.equals(mTvAppealReson.getText().toString().trim(), "其他")) {
            if(TextUtils.isEmpty(mEtResonRemark.getText().toString().trim())){
                Toaster.toast("请填写申诉理由备注");
                return;
            }
            //填写备注点击数
            UMStatisticsHelper.onEvent(mContext,"remarks_appeal");
        }
        submit();
    }


    private void submit() {
        //申诉点击次数
        UMStatisticsHelper.onEvent(mContext,"submit_appeal");
        //zegoliveroom上传日志
        ZegoLiveRoom.uploadLog();

        Map<String, String> originMap = new LinkedHashMap<String, String>();
        originMap.put("userId", UserUtils.getUserId(mContext));
        originMap.put("grabId", mRecordBean.grabId + "");
        originMap.put("type", reasonType + "");
        // The remark is sent untrimmed, although the check in submitAppeal trims it.
        originMap.put("remark", mEtResonRemark.getText().toString());
        originMap.put("token", UserUtils.getUserToken(mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, originMap);
        HttpFactory.getHttpApi().submitAppeal(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    @SuppressLint("NewApi")
                    protected void onDone(String json) {
                        Toaster.toast("申诉提交成功");
                        // Applies the same lock that initViews applies to an already-appealed
                        // record, so the page cannot be submitted twice after success.
                        mEtResonRemark.setFocusable(false);
                        mEtResonRemark.setFocusableInTouchMode(false);
                        mRlAppealReason.setClickable(false);
                        mTvSubmit.setText("已申诉");
                        mTvSubmit.setClickable(false);
                        mTvSubmit.setBackground(getResources().getDrawable(R.drawable.oval_solid_shape_d3d3d3_100));

                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The request code 123 must match the one checked in
                        // onRequestPermissionsResult, or the log upload never runs.
                        ActivityCompat.requestPermissions(mContext, perms, 123);
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // permissions and grantResults are parallel arrays. The upload runs once for each
            // entry that is the write-storage permission and was granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[i])) {
                    Log.uploadCmdFile();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //返回点击次数  back_appeal
        UMStatisticsHelper.onEvent(mContext,"back_appeal");
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        // Only the left title icon is logged. The base class still receives every title click
        // through super.
        if(v.getId()==R.id.iv_left_title){
            //返回点击次数  back_appeal
            UMStatisticsHelper.onEvent(mContext,"back_appeal");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the keyboard is also hidden whenever the screen closes
        // through finish.
        KeyboardUtil.hideKeyboard(this);
    }
}
