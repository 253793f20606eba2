/*
 * Shows the detail of one send-doll moment, passed in the intent as a serialized
 * MomentListEntity.DataBean. From here the viewer can open the author's profile, like or unlike
 * the moment, or delete it. initViews reads the extras and looks up the views, then setCommData
 * fills them and wires the listeners; praise and praiseNum keep bean's like fields and the like
 * widgets in step. The same bean object is both the display source and the result, since each exit
 * path goes through back(), which returns it with RESULT_OK.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.bean.PraiseBean;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

/**
 * 寄娃娃动态详情
 */
public class MomentsSendDollDetailAct extends BaseActivity {

    private MomentListEntity.DataBean bean;
    /**
     * Read from the "auditingType" extra, default 0; the value 1 makes the delete button visible
     * whoever is viewing.
     */
    private int auditingType;
    private UserHeadView mIvPortrait;
    private ImageView mIvPraise;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvDelete;
    private TextView mTvPraiseNum;
    private TextView mTvUserName;
    private LinearLayout mLlPraise;
    private UserBaseInfoLayout mUserBaseInfoLayout;
    private ImageView iv_doll_icon;
    private TextView tv_praise_text;
    /**
     * Pending fade-out for tv_praise_text, kept so a new like can cancel the previous one before
     * scheduling its own.
     */
    private Runnable mPraiseFadeRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_doll_detail);
    }

    @Override
    protected void initViews() {
        try {
            // A failure reading the extras is only logged; bean then stays null and the early
            // return below leaves the screen unfilled.
            auditingType = getIntent().getIntExtra("auditingType",0);
            bean = (MomentListEntity.DataBean) getIntent().getSerializableExtra("momentsBean");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a bean nothing is looked up or bound, so setCommData, which reads bean
        // throughout, is never reached.
        if (bean == null) {
            return;
        }

        CommonTitle title = findViewById(R.id.title);
        title.setOnCommonTitleClick(this);
        mIvPortrait = findViewById(R.id.iv_portrait);
        mIvPraise = findViewById(R.id.iv_praise);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime = findViewById(R.id.tv_time);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvPraiseNum = findViewById(R.id.tv_praise_num);
        mTvUserName = findViewById(R.id.tv_user_name);
        mLlPraise = findViewById(R.id.ll_praise);
        mUserBaseInfoLayout = findViewById(R.id.user_info_layout);
        iv_doll_icon = findViewById(R.id.iv_doll_icon);
        tv_praise_text = findViewById(R.id.tv_praise_text);



        //公共信息
        setCommData();

    }

    private void setCommData() {
        // The header frame is drawn at 36 dp and styled by the level UserUtils.getShowUserLevel
        // derives from bean.level and effectClosed.
        int showLevel = UserUtils.getShowUserLevel(bean.level, bean.effectClosed);
        UserUtils.setUserHeader(mIvPortrait, showLevel, DensityUtils.dp2px(mContext, 36), true);
        mIvPortrait.disPlayUserImage(bean.portrait, R.drawable.iv_lable_holder);
        mTvUserName.setText(InputUtils.getMaxEmxLengthText(bean.nickName, 30));
        //性别 年龄
        mUserBaseInfoLayout.fillUserInfo(bean.sex, bean.birth, bean.province, bean.city);

        //显示删除
        if(auditingType ==1){
            mTvDelete.setVisibility(View.VISIBLE);
        }else {
            // Outside auditing mode the delete button shows for admins and for the moment's own
            // author, matched by user id string; everyone else gets GONE.
            if (UserUtils.isAdmin(mContext)) {
                mTvDelete.setVisibility(View.VISIBLE);
            } else
                mTvDelete.setVisibility(bean.userId.equals(UserUtils.getUserId(mContext)) ? View.VISIBLE : View.GONE);
        }
        //点赞数
        praiseNum();
        //时间
        mTvTime.setText(DateUtils.getFriendlyTime(bean.createTime));

        String content = bean.content;
        // The content is split on Constans.BARRAGE_SPLITE_REGEX. With segments A, B, C, D, E it
        // renders A, then B colored and bold, C, then D bold, then E. With fewer than five
        // segments mTvContent keeps its layout text, and the doll icon is only set when content is
        // non-empty.
        if (!StringUtil.isEmpty(content)) {
            //动态内容
            String[] arr = content.split(Constans.BARRAGE_SPLITE_REGEX);
            if (arr.length >= 5) {
                mTvContent.setText(Html.fromHtml(arr[0] + "<font color='#FFCA00'><strong> " + arr[1] + " </strong></font>" + arr[2] + "<strong>" + arr[3] + "</strong>" + arr[4]));
            }
            //娃娃icon
            if (bean.imgList != null && !bean.imgList.isEmpty()) {
                // Only the first image becomes the doll icon; a null or empty list falls back to
                // the room placeholder.
                ViewHelper.display(bean.imgList.get(0), iv_doll_icon, R.drawable.iv_room_holder);
            } else {
                iv_doll_icon.setImageResource(R.drawable.iv_room_holder);
            }
        }

        //点击头像
        mIvPortrait.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "user_community");
                PersonalInfoActivity.start(mContext, bean.userId);
            }
        });
        //长按头像
        mIvPortrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Admins who long-press the portrait go to ForbidemActivity with the author's
                // userId in the bundle; other users get the same profile screen a tap opens.
                if (UserUtils.isAdmin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", bean.userId);
                    skipAct(ForbidemActivity.class, bundle);
                } else {
                    PersonalInfoActivity.start(mContext, bean.userId);
                }

                // Returning true reports the long click as consumed. The name's long click
                // passes this same value through.
                return true;
            }
        });

        //点击名字
        mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The name reuses the portrait's handlers through performClick and
                // performLongClick, so both views behave alike and the portrait's tap event is the
                // one logged.
                mIvPortrait.performClick();
            }
        });
        //长按名字
        mTvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mIvPortrait.performLongClick();
            }
        });

        //点赞
        mLlPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "seddoll_moment_likes");
                praise();
            }
        });
        //删除
        mTvDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "seddoll_moment_delete");
                CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
                builder.setTitle("提示")
                        .setMessage("要删除这条动态么？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A successful delete only sets bean.isDelete and leaves through
                                // back(), so the returned bean carries the flag; nothing is
                                // removed on this screen.
                                MomentsApi.deletePost(mContext, bean.postId, new MomentsApi.MomentsCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        bean.isDelete = true;
                                        back(); //返回到上个页面
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        });
    }

    //动态点赞/取消点赞
    private void praise() {
        //请求后台
        int likeNum = bean.likeCount;
        // The request asks for the opposite of the current state, and the count it implies is
        // worked out up front. For example, likeStatus 1 with likeCount 10 sends status 0 and
        // later stores 9, while any other status sends 1 and stores 11.
        int likeStatus = bean.likeStatus;
        int status;
        if (likeStatus == 1) {
            status = 0;
            likeNum = likeNum - 1;
        } else {
            status = 1;
            likeNum = likeNum + 1;
        }
        // Copied to an effectively final local so the anonymous callback can capture it.
        int finalLikeNum = likeNum;

        MomentsApi.praiseOrCancel(mContext, bean.postId, status, bean.postType, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                // A successful response may carry text to flash near the like button; empty text
                // shows nothing.
                CommonResponse<PraiseBean> response = CommonResponse.fromJson(data, PraiseBean.class);
                // The writes to bean.likeStatus and likeCount below sit outside this check, so
                // they take the toggled values whenever onSuccess runs, and praiseNum redraws from
                // them.
                if (response.success) {
                    PraiseBean praiseResult = response.getData();
                    // 显示积分
                    if (!StringUtil.isEmpty(praiseResult.text)) {
                        tv_praise_text.setVisibility(View.VISIBLE);
                        tv_praise_text.setText(praiseResult.text);
                        // Cancelling the pending fade and restoring full alpha first means a
                        // second like within the 2 s hold restarts the timer, so the new text is
                        // not hidden early.
                        tv_praise_text.clearAnimation();
                        tv_praise_text.removeCallbacks(mPraiseFadeRunnable);
                        tv_praise_text.setAlpha(1);
                        mPraiseFadeRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Fades alpha from 1 to 0 over 1000 ms, then sets GONE so the
                                // hidden view also stops taking layout space.
                                ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_praise_text, "alpha", 1f, 0f);
                                //动画时长
                                alpha.setDuration(1000);
                                alpha.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        tv_praise_text.setVisibility(View.GONE);
                                    }
                                });
                                alpha.start();
                            }
                        };
                        tv_praise_text.postDelayed(mPraiseFadeRunnable, 2000);
                    }

                }
                //点赞状态
                bean.likeStatus = status;
                //点赞数
                bean.likeCount = finalLikeNum;
                //点赞数处理
                praiseNum();
            }
        });
    }

    //点赞数
    private void praiseNum() {
        // Views are only looked up when a bean was loaded, so returning here keeps the unset view
        // fields from being touched.
        if (bean == null) {
            return;
        }
        // The selected state and the icon both follow likeStatus == 1, so any other value draws
        // the not-liked look.
        mTvPraiseNum.setSelected(bean.likeStatus == 1);
        // Counts above 999 are capped, so 1500 shows "999+"; zero or a negative count shows an
        // empty label rather than 0.
        if (bean.likeCount > 0) {
            mTvPraiseNum.setText(bean.likeCount > 999 ? "999+" : bean.likeCount + "");
        } else {
            mTvPraiseNum.setText("");
        }

        mIvPraise.setImageResource(bean.likeStatus == 1 ? R.drawable.iv_icon_moments_called : R.drawable.iv_icon_moments_call);
    }

    private void back() {
        Intent intent = new Intent();
        // The bean goes back under the same "momentsBean" key it arrived with, converted by
        // MomentsApi.getMomentsBean, with RESULT_OK even when nothing changed.
        intent.putExtra("momentsBean", MomentsApi.getMomentsBean(bean));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same result-returning path as the title's back arrow and the
        // delete callback.
        back();
    }

    @Override
    public void onCommonTitleClick(View v) {
        // Only the left title icon is handled; other title clicks are ignored.
        switch (v.getId()) {
            case R.id.iv_left_title:
                back();
                break;
        }
    }
}
