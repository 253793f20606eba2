/*
 * Shows one game record and, for rooms of type 0, lets the player file an appeal against it. start
 * serializes the record to JSON under the "bundle_all" extra, and initData parses it back, fills
 * the record views, and shows either the appeal form or a read-only layout with duration and
 * reward. Reasons arrive from the presenter into mList, which feeds the picker dialog; picking a
 * reason or editing the remark reruns checkCanCommit to restyle the submit button. A submission
 * passes commitAppeal's checks on its way to presenter.commitAppeal, and commitAppealSuccess then
 * locks the form and posts a UserAppealStateEvent.
 */
package caltetra.com.coinparty.modular.user.game.appeal;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.appeal.AppealListEntity;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.game.appeal.feedback.FeedbackDialogUtils;
import caltetra.com.coinparty.modular.user.game.record.GameRecordAdapter;
import caltetra.com.coinparty.modular.user.game.record.event.UserAppealStateEvent;

import org.greenrobot.eventbus.EventBus;

public class AppealActivity extends BaseMvpActivity<AppealContract.AppealView, AppealPresenter> implements AppealContract.AppealView {

    private ImageView mImgRoom;
    private TextView mTxtGameNum;
    private TextView mTxtDate;
    private TextView mTxtResult;
    private TextView mTxtName;
    private TextView mTxtTip;
    private TextView mTxtAppeal;
    private EditText mEdtRemark;
    private MoreLayerTextView mViewCommit;
    /**
     * Record being shown; it is null until initData parses it from the launch intent.
     */
    private GameRecordListEntity.DataBean mDataBean;
    /**
     * Reasons delivered by fillAppealReasonListSuccess; empty before that.
     */
    private List<AppealListEntity.DataBean> mList = new ArrayList<>();
    /**
     * Code of the chosen reason; null means none is picked yet, which blocks submission.
     */
    private Integer mReasonType;
    private FontsUtils mFontsUtils;
    private TextView mTxtGameNumType;
    private View mViewAppealReason;
    private View mViewPushDuration;
    private View mViewPushReward;
    private TextView mTxtPushDuration;
    private TextView mTxtPushReward;
    private CommonAppTitle com_title;

    public static void start(Context context, GameRecordListEntity.DataBean dataBean) {
        Intent intent = new Intent(context, AppealActivity.class);
        // The record travels as a Gson JSON string, so only fields that Gson serializes reach this
        // screen.
        intent.putExtra("bundle_all", ApplicationEntrance.getInstance().getGson().toJson(dataBean));
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_appeal;
    }

    @Override
    protected void initView() {
        mImgRoom = (ImageView) findViewById(R.id.img_room);
        mTxtDate = (TextView) findViewById(R.id.txt_date);
        mTxtResult = (TextView) findViewById(R.id.txt_result);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtGameNum = (TextView) findViewById(R.id.txt_catch_num);
        mTxtGameNumType = (TextView) findViewById(R.id.txt_catch_num_type);

        mTxtAppeal = (TextView) findViewById(R.id.txt_appeal_reason);
        mTxtTip = (TextView) findViewById(R.id.txt_tip_content);
        mEdtRemark = (EditText) findViewById(R.id.edt_appeal_remark);
        mViewCommit = (MoreLayerTextView) findViewById(R.id.view_commit);
        mViewAppealReason = findViewById(R.id.fyt_appeal_reason);
        mViewPushDuration = findViewById(R.id.fyt_push_duration);
        mViewPushReward = findViewById(R.id.fyt_push_reward);
        mTxtPushDuration = (TextView) findViewById(R.id.txt_push_duration);
        mTxtPushReward = (TextView) findViewById(R.id.txt_push_reward);
        com_title = (CommonAppTitle) findViewById(R.id.com_title);

        mFontsUtils = FontsUtils.getInstance(ApplicationEntrance.getInstance());
        mFontsUtils.setTextViewTypeface(mTxtDate, 2);
        mFontsUtils.setTextViewTypeface(mTxtName, 1);
        mFontsUtils.setTextViewTypeface(mTxtGameNumType, 1);
        mFontsUtils.setTextViewTypeface(mTxtTip, 1);
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("bundle_all");
        mDataBean = ApplicationEntrance.getInstance().getGson().fromJson(data, GameRecordListEntity.DataBean.class);
        // Fills the room image, date, result and name views from the record.
        GameRecordAdapter.bindItem(mDataBean.h5GameBean,mDataBean, mImgRoom, mTxtDate, mTxtResult, mTxtName);
        // roomType 0 gets the appeal form; any other room type gets a read-only view with no
        // submit button.
        if (mDataBean.roomType == 0) {
            mTxtGameNumType.setText(R.string.appeal_catch_num);
            mTxtTip.setText(R.string.appeal_tip_grab);
            // isAppeal 1 means an appeal was already filed. The earlier reason and remark are
            // shown, the remark is made unfocusable, and the submit button is disabled with the
            // label "已申诉".
            if (1 == mDataBean.isAppeal) {
                mTxtAppeal.setText(mDataBean.appealType);
                mEdtRemark.setFocusable(false);
                mEdtRemark.setFocusableInTouchMode(false);
                if (!TextUtils.isEmpty(mDataBean.appealInfo)) {
                    mEdtRemark.setText(mDataBean.appealInfo);
                }
                mViewCommit.setText("已申诉");
                mViewCommit.setEnabled(false);
                mTxtAppeal.setEnabled(false);
                mViewCommit.setStyle(2);
            }
            // appealStatus 1 locks the reason and remark and greys the button without disabling
            // it; commitAppeal then answers taps with the appeal_time_out message.
            if (1 == mDataBean.appealStatus) {
                mTxtAppeal.setEnabled(false);
                mTxtAppeal.setEnabled(false);
                mEdtRemark.setFocusable(false);
                mEdtRemark.setFocusableInTouchMode(false);
                mViewCommit.setStyle(2);
            }
        } else {
            com_title.setMiddleTitle(mContext.getString(R.string.user_center_item_record));
            mViewPushDuration.setVisibility(View.VISIBLE);
            // The reward row appears only for records without an h5GameBean.
            if (mDataBean.h5GameBean == null) {
                mViewPushReward.setVisibility(View.VISIBLE);
            }
            mViewAppealReason.setVisibility(View.GONE);
            mEdtRemark.setVisibility(View.GONE);
            // spendTime is divided by 1000 before formatting as seconds, so 125000 becomes 125.
            mTxtPushDuration.setText(DateUtils.convertSecToHHmmss2(mDataBean.spendTime/1000L));
            mTxtPushReward.setText(getString(R.string.integral_input, String.valueOf(mDataBean.amount)));
            mViewCommit.setVisibility(View.GONE);
            mTxtGameNumType.setText(R.string.appeal_game_num);
            if (mDataBean.subType == 1) {
                mTxtTip.setText(R.string.appeal_tip_virtual);
            } else {
                mTxtTip.setText(R.string.appeal_tip_push);
            }

        }
        // codeNum fills the number field in both branches; its label was set above to the catch or
        // the game wording.
        mTxtGameNum.setText(mDataBean.codeNum);

        // mList stays empty until the presenter answers through fillAppealReasonListSuccess, so
        // opening the picker earlier hands it an empty list.
        presenter.queryAppealReasonList();
    }


    @Override
    protected void initEvent() {
        mTxtAppeal.setOnClickListener(mOnSingleClickListener);
        mViewCommit.setOnClickListener(mOnSingleClickListener);
        mEdtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the button look follows the remark rule for the "其他"
                // reason.
                checkCanCommit();
            }
        });
    }

    /**
     * True only when appealStatus is not 1, a reason is picked, and either the reason text is not
     * "其他" or the trimmed remark is non-empty. For example, reason "其他" with remark "   " gives
     * false. Only the button style changes here; commitAppeal repeats the checks and shows
     * messages.
     */
    private boolean checkCanCommit() {
        boolean canCommit = 1 != mDataBean.appealStatus &&
                mReasonType != null &&
                (!TextUtils.equals(mTxtAppeal.getText().toString().trim(), "其他") ||
                        !TextUtils.isEmpty(mEdtRemark.getText().toString().trim()));
        mViewCommit.setStyle(canCommit ? 1 : 2);
        return canCommit;
    }

    /**
     * One listener serves both the reason field and the submit button, dispatching on view id.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.txt_appeal_reason:
                    FeedbackDialogUtils.showAppealReasonDialog(mContext, mList, new FeedbackDialogUtils.AppealReasonCallBack() {
                        @Override
                        public void onReasonCallBack(AppealListEntity.DataBean dataBean) {
                            // Stores the code for submission and shows the type text, which
                            // checkCanCommit and commitAppeal compare against "其他".
                            mReasonType = dataBean.code;
                            mTxtAppeal.setText(dataBean.type);
                            UMStatisticsHelper.onEvent(mContext, "reason_appeal");
                            checkCanCommit();
                        }
                    });
                    break;
                case R.id.view_commit:
                    commitAppeal();
                    break;
            }
        }
    };

    private void commitAppeal() {
        BuriedPointUtils.user_record_appeal_sure();
        // The checks run in order and show only the first failing message: closed appeal, then
        // missing reason, then an empty remark when the reason is "其他".
        if (1 == mDataBean.appealStatus) {
            Toaster.toast(R.string.appeal_time_out);
        } else if (mReasonType == null) {
            Toaster.toast(R.string.appeal_reason_select);
        } else {
            if (TextUtils.equals(mTxtAppeal.getText().toString().trim(), "其他")) {
                if (TextUtils.isEmpty(mEdtRemark.getText().toString().trim())) {
                    Toaster.toast(R.string.appeal_need_remark);
                } else {
                    // The remarks event is logged only on this path, where a remark is required.
                    UMStatisticsHelper.onEvent(mContext, "remarks_appeal");
                    commit();
                }
            } else {
                commit();
            }
        }
    }
    private void commit() {
        UMStatisticsHelper.onEvent(mContext, "submit_appeal");
        // Asks the Zego SDK to upload its log before the appeal request is sent.
        ZegoLiveRoom.uploadLog();
        String remark = mEdtRemark.getText().toString().trim();
        // grabId and the reason code are sent as strings, together with the trimmed remark.
        presenter.commitAppeal(String.valueOf(mDataBean.grabId), String.valueOf(mReasonType), remark);
    }

    @NonNull
    @Override
    public AppealPresenter createPresenter() {
        return new AppealPresenter();
    }

    @Override
    public void fillAppealReasonListSuccess(List<AppealListEntity.DataBean> list) {
        mList.clear();
        // Replaces the list rather than appending, so repeated loads keep one copy of each reason.
        mList.addAll(list);
    }

    @Override
    public void commitAppealSuccess() {
        Toaster.toast(R.string.appeal_commit_success);
        // Locks the form the same way as an already filed appeal, with the submit button disabled.
        mEdtRemark.setFocusable(false);
        mEdtRemark.setFocusableInTouchMode(false);
        mTxtAppeal.setClickable(false);
        mViewCommit.setText(getString(R.string.appeal_commit_ed));
        mViewCommit.setEnabled(false);
        mViewCommit.setStyle(2);
        String remark = mEdtRemark.getText().toString().trim();
        // Carries grabId, the remark and the reason text so EventBus subscribers receive the new
        // appeal state.
        EventBus.getDefault().post(new UserAppealStateEvent(mDataBean.grabId, remark, mTxtAppeal.getText().toString()));
        Log.uploadCmdFile();
    }
}
