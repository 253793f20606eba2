/*
 * Shows one moment post with its comment thread. The post itself is drawn by a header adapter in a
 * second list, and comments come page by page from the server into the main list. A bottom bar
 * handles like, comment and share. initViews reads the post from the intent, binds views and
 * listeners, fills a hidden layout used as the share picture, then loads the first comment page.
 * New comments and replies either go to the server and trigger a reload, or are added only locally
 * after a one-second delay when sensitive words are hit or the reply target is itself local. When
 * a like or a server-side comment change succeeded, onStop posts the updated post through EventBus
 * so other screens can refresh it.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ShareUtils;
import com.caltetra.mjzww.common.utils.SoftKeyBoardListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.adapter.MomentsDetailAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.bean.MomentsBean;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.event.NotifyDeleteMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsChangeEvent;
import com.caltetra.mjzww.modular.moments.util.ShareDialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusStatusChangeEvent;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserContract;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserPresenter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Also acts as the follow presenter's view, receiving follow results in focusUserSuccess.
 */
public class MomentsDetailActivity extends BaseActivity implements FocusUserContract.FocusUserView {

    private static final String TAG = "MomentsDetailActivity";
    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private TextView mTvReply;
    private ImageView mIvShare;
    private TextView mTvPraiseNum;
    private View mLlPraise;
    private ViewGroup mRlPraiseShare;
    private SmartRefreshLayout mRefresh;
    private TextView mTvCommentNum;
    private AppBarLayout mAppBarLayout;
    private View mViewTitleCollapsing;
    private UserHeadView mUserHeadViewTitle;
    private TextView mTxtNameTitle;
    private View mViewFocusTitle;
    private View mViewBackTitle;

    /**
     * The post being shown, read from the intent extra "momentsBean". initViews and
     * initShareContent dereference it without a null check, so the intent must carry it.
     */
    private MomentsBean momentBean;
    /**
     * Id of the last comment now in the main adapter, sent with each page request; a refresh
     * resets it to 0.
     */
    private int lastCommentId;
    /**
     * Next page to request. It starts at 1 and only advances when a page comes back with at least
     * one comment.
     */
    private int currPage = 1;
    /**
     * Read from the intent (default 0) and passed to both adapters; equal to
     * MomentsDetailAdapter.PAGE_TYPE_AUDITING it makes a tag tap approve the post instead of
     * toggling recommendation.
     */
    private int auditingType;
    /**
     * Number of comments asked for per page request.
     */
    private int pageSize = 50;
    /**
     * mAdapter holds the comment list in mRecyclerView; mAdapterHead shows the post itself in
     * mRcvHead and is built with the last constructor flag set to true.
     */
    private MomentsDetailAdapter mAdapter;
    private MomentsDetailAdapter mAdapterHead;
    public static final String BUNDLE_RESULT_MOMENTS_BEAN = "bundle_moments_bean";

    /**
     * 截屏分享的相关View
     */
    private RecyclerView mRcvHead;
    /**
     * Scroll view that is turned into a bitmap when sharing; the views below fill its content in
     * initShareContent.
     */
    private ScrollView mShareRoot;
    private ImageView mIvPic;
    private ImageView mIvAuditing;
    private UserHeadView mIvPortrait;
    private TextView mTvUserName;
    private TextView mTvContent;
    private UserBaseInfoLayout mUserBaseInfoLayout;
    private View mViewComment;
    private TextView mTxtCommentSize;

    /**
     * Image viewer handed to both adapters, so it must exist before initAdapter runs.
     */
    private Transferee mTransferee;

    /**
     * 判断评论还是回复，0评论，1回复
     */
    private int replyType;
    public static final int PUBLISH_COMMENT = 0;
    public static final int REPLY_COMMENT = 1;
    /**
     * Last input dialog opened; the keyboard-hide listener dismisses it.
     */
    private Dialog mDialogInput;
    /**
     * 评论回复用到的字段
     */
    // 评论ID
    private int mReplyCommentId;
    // 被回复的人的ID
    private int mReplyToUserId;
    // 是否为本地模拟评论
    private boolean mReplyToIsLocal;
    // 被回复人的名字
    private String mReplyToUserName;

    /**
     * Only inflates the layout; views are looked up and wired in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is attached here and detached in onDestroy; focusUser relies on it being
        // attached.
        mFocusUserPresenter = new FocusUserPresenter();
        mFocusUserPresenter.attachView(this);
        BuriedPointUtils.updating_details();
        // Registration is needed for onMomentsEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // A failure here is only printed, leaving momentBean null and auditingType at 0.
        try {
            auditingType = getIntent().getIntExtra("auditingType", 0);
            momentBean = (MomentsBean) getIntent().getSerializableExtra("momentsBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRcvHead = findViewById(R.id.rcv_head);
        mTvReply = findViewById(R.id.tv_reply);
        mIvShare = findViewById(R.id.iv_share);
        mTvPraiseNum = findViewById(R.id.tv_praise_num);
        mLlPraise = findViewById(R.id.ll_praise);
        mRlPraiseShare = findViewById(R.id.rl_praise_share);
        mRefresh = findViewById(R.id.refresh_layout);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mTxtCommentSize = findViewById(R.id.txt_comment_size);
        mViewComment = findViewById(R.id.fyt_comment);
        // verticalOffset is 0 when the bar is fully open and grows negative as it collapses. At
        // density 3, maxScroll is 300 px, so an offset of -320 shows the collapsed title and hides
        // the normal one. The visibility checks make each swap happen once per crossing, not on
        // every scroll step.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int maxScroll = DensityUtils.dp2px(mContext, 100);
            if (verticalOffset < -maxScroll) {
                // 折叠超过100dp时显示折叠标题栏
                if (mViewTitleCollapsing.getVisibility() == View.GONE) {
                    mViewTitleCollapsing.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.GONE);
                }
            } else {
                if (mViewTitleCollapsing.getVisibility() == View.VISIBLE) {
                    mViewTitleCollapsing.setVisibility(View.GONE);
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        mViewTitleCollapsing = findViewById(R.id.view_title_collapsing);
        mUserHeadViewTitle = findViewById(R.id.user_head_title);
        mTxtNameTitle = findViewById(R.id.txt_name_title);
        mViewFocusTitle = findViewById(R.id.view_focus_title);
        mViewBackTitle = findViewById(R.id.view_back_title);
        // The follow button stays hidden when the viewer is the author or when userFansStatus is
        // 1.
        mViewFocusTitle.setVisibility((TextUtils.equals(momentBean.userId, UserUtils.getUserId(ApplicationEntrance.getInstance()))
                || momentBean.userFansStatus == 1) ? View.GONE : View.VISIBLE);
        //监听事件
        mViewBackTitle.setOnClickListener(singleClickListener);
        mViewFocusTitle.setOnClickListener(singleClickListener);
        mTvReply.setOnClickListener(singleClickListener);
        mLlPraise.setOnClickListener(singleClickListener);
        mIvShare.setOnClickListener(singleClickListener);
        mUserHeadViewTitle.setOnClickListener(singleClickListener);
        mTxtNameTitle.setOnClickListener(singleClickListener);
        mViewComment.setOnClickListener(singleClickListener);
        //关闭动画
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        RcvUtils.closeItemChangeAnimations(mRcvHead);
        //设置上下拉监听
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });
        /**
         * 软键盘显示隐藏监听
         */
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height, int w, int h) {
            }

            @Override
            public void keyBoardHide(int height, int w, int h) {
                if (mDialogInput != null) {
                    mDialogInput.dismiss();
                }
                // 键盘收起，显示点赞分享栏
                mRlPraiseShare.setVisibility(View.VISIBLE);
            }
        });
        // Order matters: the viewer is needed by the adapters, initAdapter must run before
        // initData uses both adapters, and praiseNum and setCommentNum need the bound views.
        mTransferee = Transferee.getDefault(mContext);
        initShareContent();
        praiseNum();
        setCommentNum();
        initAdapter();
        initData(true);
        initTitle();
    }

    /**
     * 分享dialog内容
     */
    private void initShareContent() {
        // Fills the off-screen share layout. Its picture is the poster for video posts, otherwise
        // the first original image, or an empty string when there is none.
        mShareRoot = findViewById(R.id.scrollview);
        mIvPic = findViewById(R.id.iv_pic);
        mIvAuditing = findViewById(R.id.iv_auditing);
        mIvPortrait = findViewById(R.id.iv_portrait);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvContent = findViewById(R.id.tv_content);
        mUserBaseInfoLayout = findViewById(R.id.user_info_layout);
        String imgUrl = "";
        if (TextUtils.isEmpty(momentBean.videoUrl)) {
            if (momentBean.imgOrgList != null && momentBean.imgOrgList.size() != 0) {
                imgUrl = momentBean.imgOrgList.get(0);
            }
        } else {
            imgUrl = momentBean.posterUrl;
        }

        // The image view's height is scaled to keep the bitmap's aspect at full screen width. For
        // example, an 800x600 bitmap gives ratio 1.333, so on a 1080 px wide screen the height
        // becomes 810 px.
        Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mIvPic.getLayoutParams();
                float ratio = (float) resource.getWidth() / (float) resource.getHeight();
                int height = (int) (SystemUtil.getScreenWidth(mContext) / ratio);
                linearParams.height = height;
                mIvPic.setLayoutParams(linearParams);
                mIvPic.setImageBitmap(resource);
            }
        });
        // The avatar frame level comes from the author's level and effectClosed, drawn at 36dp in
        // the share image.
        int level = UserUtils.getShowUserLevel(momentBean.level, momentBean.effectClosed);
        UserUtils.setUserHeader(mIvPortrait, level, DensityUtils.dp2px(mContext, 36), true);

        mIvPortrait.disPlayUserImage(momentBean.portrait, R.drawable.iv_lable_holder);
        mUserBaseInfoLayout.fillUserInfo(momentBean.sex, momentBean.birth, momentBean.province, momentBean.city);
        mTvUserName.setText(momentBean.nickName);
        // The auditing mark is always hidden in the share image.
        mIvAuditing.setVisibility(View.GONE);
        ShareUtils.fillShareContext(mTvContent, momentBean);
    }

    /**
     * Fills the collapsed title bar with the author's nickname and a 30dp avatar; it does nothing
     * without a post.
     */
    private void initTitle() {
        if (momentBean != null) {
            mTxtNameTitle.setText(momentBean.nickName);
            int level = UserUtils.getShowUserLevel(momentBean.level, momentBean.effectClosed);
            UserUtils.setUserHeader(mUserHeadViewTitle, level, DensityUtils.dp2px(mContext, 30), true);
            mUserHeadViewTitle.disPlayUserImage(momentBean.portrait);
        }
    }

    /**
     * Loads one page of comments. Both refresh and load-more first re-render the header with
     * momentBean, and a refresh starts paging again from page 1 and comment id 0.
     */
    private void initData(boolean isRefresh) {
        if (momentBean == null) return;
        mAdapterHead.refreshData(momentBean, null);
        if (isRefresh) {
            currPage = 1;
            lastCommentId = 0;
        }
        MomentsApi.commentList(mContext, momentBean.postId, lastCommentId, pageSize, currPage, new MomentsApi.MomentsCallback2() {
            @Override
            public void onSuccess(String content) {
                // A refresh replaces the list; a load-more appends to it. Each branch also stops
                // the matching refresh-layout animation.
                CommentListEntity commentListEntity = new Gson().fromJson(content, CommentListEntity.class);
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(null, commentListEntity.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(null, commentListEntity.data);
                }
                /**
                 * 更新分页数据
                 */
                if (commentListEntity.data.size() > 0) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }
                // The last loaded comment's id becomes the key for the next page; an empty adapter
                // keeps the previous value.
                if (!mAdapter.getData().isEmpty()) {
                    lastCommentId = mAdapter.getData().get(mAdapter.getData().size() - 1).commentId;
                }
                setCommentNumber();
            }

            @Override
            public void onFailed() {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(null, new ArrayList<>());
                } else {
                    mRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * The header count uses the number of comments loaded in the adapter, not the post's total.
     * The first four characters get color text_333 and 13dp size; the badge is then updated from
     * commentCountNew.
     */
    private void setCommentNumber() {
        SpannableString s = new SpannableString(mContext.getString(R.string.moments_delete_new_comment_count_input, mAdapter.getData().size()));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_333)), 0, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 13)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCommentNum.setText(s);
        setCommentNum();
    }

    /**
     * The same listeners are wired to both the header and the comment adapter.
     */
    private void initAdapter(RecyclerView recyclerView, MomentsDetailAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnSingleCommentClickListener(new MomentsDetailAdapter.onSingleCommentClickListener() {
            @Override
            public void onSingleCommentClick(View view, CommentListEntity.DataBean itemBean) {
                // Tapping a comment makes its author the reply target, with the hint "回复 " plus
                // their nickname; rect gets the tapped view's screen position.
                replyType = REPLY_COMMENT;
                view.getLocationOnScreen(rect);
                mReplyCommentId = itemBean.commentId;
                mReplyToUserId = Integer.valueOf(itemBean.userId);
                mReplyToIsLocal = itemBean.hitSensitiveWordsAndShowInLocal;
                mReplyToUserName = itemBean.nickName;
                replyStatus("回复 " + itemBean.nickName);
            }
        });
        adapter.setOnReplyCommentClickListener(new MomentsDetailAdapter.onReplyCommentClickListener() {
            @Override
            public void onReplyCommentClick(View view, CommentListEntity.DataBean sameItemBean, CommentListEntity.DataBean.ReplyListBean replyItemBean) {
                replyType = REPLY_COMMENT;
                view.getLocationOnScreen(rect);
                mReplyCommentId = sameItemBean.commentId;
                mReplyToUserId = replyItemBean.fromUserId;
                mReplyToUserName = replyItemBean.fromUserName;
                mReplyToIsLocal = replyItemBean.hitSensitiveWordsAndShowInLocal;
                replyStatus("回复 " + replyItemBean.fromUserName);
            }
        });
        // A long press goes to deleteComment, which checks whether the viewer may delete.
        adapter.setOnLongClickListener(new MomentsDetailAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(CommentListEntity.DataBean itemBean, int position) {
                BuriedPointUtils.updating_commentcancel();
                deleteComment(itemBean, position);
            }
        });
        // On the auditing page a tag tap approves the post with status 1. Otherwise admins toggle
        // recommendation, so 1 sends 0 and 0 sends 1. Anyone else goes to the author's profile.
        // Local state changes only after the request succeeds, and then only the tag is redrawn.
        adapter.setOnTagClickListener(new MomentsDetailAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(MomentsBean momentsBean, int position) {
                if (auditingType == MomentsDetailAdapter.PAGE_TYPE_AUDITING) {
                    // 审核中动态
                    MomentsApi.auditingPost(mContext, momentsBean.postId, 1, "", new MomentsApi.MomentsCallback() {
                        @Override
                        public void onSuccess(String response) {
                            momentsBean.audiStatus = 1;
                            adapter.notifyItemChanged(position, "audiTag");
                        }
                    });
                } else {
                    if (UserUtils.isAdmin(mContext)) {
                        // 非审核，推荐管理员可以操作
                        final int status = momentsBean.recommendStatus == 1 ? 0 : 1;
                        MomentsApi.recomOrCancel(mContext, momentsBean.postId, status, new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String response) {
                                momentsBean.recommendStatus = status;
                                adapter.notifyItemChanged(position, "audiTag");
                            }
                        });
                    } else {
                        PersonalInfoActivity.start(mContext, momentsBean.userId);
                    }
                }
            }
        });
        // Tapping an avatar opens that user's profile. A long press opens ForbidemActivity with
        // the user id, for admins only.
        adapter.setOnPortrtaitListener(new MomentsAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(String headPortrait, int postion, String userId) {
                PersonalInfoActivity.start(mContext, userId);
            }

            @Override
            public void onPortraitLongClick(String headPortrait, int position, String userId) {
                //管理员权限长按禁言
                if (UserUtils.isAdmin(mContext)) {
                    Bundle b = new Bundle();
                    b.putString("userId", userId);
                    skipAct(ForbidemActivity.class, b);
                }
            }
        });
        // Deletes the shown post after confirmation. On success it marks momentBean deleted,
        // broadcasts the post id in NotifyDeleteMomentsEvent and closes the screen.
        adapter.setOnDeleteListener(new MomentsDetailAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                new CommonDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("要删除这条动态么？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MomentsApi.deletePost(mContext, momentBean.postId, new MomentsApi.MomentsCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        momentBean.isDelete = true;
                                        EventBus.getDefault().post(new NotifyDeleteMomentsEvent(momentBean.postId));
                                        back();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();

            }
        });
        // The follow control inside the header item and the title bar follow button both end in
        // focusUser.
        adapter.setOnFocusClickListener(postBean -> focusUser());
    }

    /**
     * Sends the current follow states and the author id to the presenter; the title button changes
     * only when onMomentsEvent later gets a matching FocusStatusChangeEvent.
     */
    private void focusUser() {
        if (momentBean != null) {
            mFocusUserPresenter.focusUser(momentBean.userFansStatus, momentBean.friendUserFansStatus, momentBean.userId);
        }
    }

    /**
     * The false flag builds the comment list adapter; the true flag builds the header adapter that
     * shows the post.
     */
    private void initAdapter() {
        mAdapter = new MomentsDetailAdapter(mContext, mTransferee, auditingType, false);
        mAdapterHead = new MomentsDetailAdapter(mContext, mTransferee, auditingType, true);
        initAdapter(mRecyclerView, mAdapter);
        initAdapter(mRcvHead, mAdapterHead);
    }

    /**
     * Hides the like and share bar while the input dialog is open; the keyboard-hide listener
     * shows it again.
     */
    private void replyStatus(String textHint) {
        mRlPraiseShare.setVisibility(View.GONE);
        mDialogInput = InputUtils.showKeyboardInputDialog(mContext, textHint, inputContent -> {
            if (replyType == PUBLISH_COMMENT) {
                publishComment(inputContent);
            } else {
                replyComment(inputContent);
            }
        });
    }

    /**
     * Toggles the like. If the post is liked (likeStatus 1), it sends 0 and plans count minus one,
     * otherwise it sends 1 and plans count plus one. For example, a liked post with 5 likes sends
     * 0 and shows 4 after success.
     */
    private void praise() {
        int count = momentBean.likeCount;
        final int status;
        if (momentBean.likeStatus == 1) {
            status = 0;
            count = count - 1;
        } else {
            status = 1;
            BuriedPointUtils.like_community();
            count = count + 1;
        }
        int finalCount = count;
        MomentsApi.praiseOrCancel(mContext, momentBean.postId, status, momentBean.postType, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String response) {
                // At this point likeStatus still holds the old value, so this branch removes the
                // viewer's avatar on unlike or puts it first on like; the new status and count are
                // stored only afterwards.
                mMomentsChange = true;
                String headPortrait = UserUtils.getPortrait(mContext);
                if (momentBean.likeStatus == 1) {
                    if (!ListUtils.isEmpty(momentBean.imgLikeList)) {
                        momentBean.imgLikeList.remove(headPortrait);
                    }
                } else {
                    if (ListUtils.isEmpty(momentBean.imgLikeList)) {
                        momentBean.imgLikeList = new ArrayList<>();
                        momentBean.imgLikeList.add(UserUtils.getPortrait(mContext));
                    } else {
                        momentBean.imgLikeList.add(0, headPortrait);
                    }
                }
                momentBean.likeStatus = status;
                momentBean.likeCount = finalCount;
                praiseNum();
                mAdapterHead.notifyDataSetChanged();
            }
        });
    }

    /**
     * Badge text from commentCountNew: 0 or less gives an empty string, 42 gives "42" and 1000
     * gives "999+".
     */
    private void setCommentNum() {
        String content = momentBean.commentCountNew > 0 ?
                (momentBean.commentCountNew > 999 ? "999+" : String.valueOf(momentBean.commentCountNew)) : "";
        mTxtCommentSize.setText(content);
    }

    /**
     * Same 999+ cap for likes; the like button's selected state shows whether the viewer liked the
     * post.
     */
    private void praiseNum() {
        if (momentBean == null) {
            return;
        }
        if (momentBean.likeCount > 0) {
            mTvPraiseNum.setText(momentBean.likeCount > 999 ? "999+" : "" + momentBean.likeCount);
        } else {
            mTvPraiseNum.setText("");
        }
        mLlPraise.setSelected(momentBean.likeStatus == 1);
    }

    /**
     * Only admins and the comment's author get the confirmation dialog; for anyone else a long
     * press does nothing.
     */
    private void deleteComment(final CommentListEntity.DataBean commentBean, final int position) {
        if (UserUtils.isAdmin(mContext) || UserUtils.getUserId(mContext).equals("" + commentBean.userId)) {
            new CommonDialog.Builder(mContext)
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.moments_delete_ask_comment))
                    .setPositiveButton(getString(R.string.common_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Local-only comments are removed without any server call.
                            if (checkLocalCommentAndDelete(commentBean, position)) return;
                            // The viewer's own comment is deleted through deleteComment.
                            // Otherwise, an admin deleting someone else's comment, it goes through
                            // auditingComment with status 2. Both success paths remove the row at
                            // position and rebind the rows after it, so their positions stay
                            // right.
                            if (UserUtils.getUserId(mContext).equals("" + commentBean.userId)
                                    || UserUtils.isAdmin(mContext) && UserUtils.getUserId(mContext).equals("" + commentBean.userId)) {
                                MomentsApi.deleteComment(mContext, commentBean.commentId, new MomentsApi.MomentsCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        mAdapter.getData().remove(position);
                                        mAdapter.notifyItemRemoved(position);
                                        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
                                        mMomentsChange = true;
                                        setCommentNumber();
                                    }
                                });
                            } else {
                                //删除别人
                                MomentsApi.auditingComment(mContext, commentBean.commentId, 2, "", new MomentsApi.MomentsCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        mMomentsChange = true;
                                        mAdapter.getData().remove(position);
                                        mAdapter.notifyItemRemoved(position);
                                        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
                                        setCommentNumber();
                                    }
                                });
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null)
                    .create()
                    .show();
        }
    }

    /**
     * A comment flagged hitSensitiveWordsAndShowInLocal was never sent to the server, so it is
     * removed from the adapter after a one-second delay. It returns true so the caller skips the
     * request, and false for server comments.
     */
    private boolean checkLocalCommentAndDelete(CommentListEntity.DataBean commentBean, int position) {
        if (commentBean.hitSensitiveWordsAndShowInLocal) {
            addSubscribe(Observable.just(commentBean)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .compose(SchedulersCompat.processLoadAndComplete(this))
                    .subscribe(commentEntity -> {
                        mAdapter.removeItem(position);
                        setCommentNumber();
                    }));
            return true;
        }
        return false;
    }

    /**
     * If the text hits sensitive words, success is shown after one second and a comment built from
     * the viewer's stored profile is appended locally. It is flagged so that later deletes and
     * replies on it stay local too.
     */
    private void publishComment(String commentContent) {
        if (containsSentiveChar(commentContent)) {
            addSubscribe(Observable.just(commentContent)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .compose(SchedulersCompat.processLoadAndComplete(this))
                    .subscribe(s -> {
                        Toaster.toast(R.string.moments_comment_success);
                        CommentListEntity.DataBean itemBean = new CommentListEntity.DataBean();
                        itemBean.birth = UserUtils.getUserBirth(this);
                        // The stored gender and user id must be numeric strings, because
                        // Integer.parseInt throws otherwise.
                        itemBean.sex = Integer.parseInt(UserUtils.getUserGender(this));
                        itemBean.city = UserUtils.getUserCity(this);
                        itemBean.province = UserUtils.getUserProvince(this);
                        itemBean.hitSensitiveWordsAndShowInLocal = true;
                        itemBean.content = commentContent;
                        itemBean.portrait = UserUtils.getPortrait(this);
                        itemBean.nickName = UserUtils.getNickName(this);
                        itemBean.userId = Integer.parseInt(UserUtils.getUserId(this));
                        itemBean.level = UserUtils.getUserLevel(this);
                        itemBean.createTime = System.currentTimeMillis();
                        // mMomentsChange is not set on this path, so a local-only comment by
                        // itself does not trigger the onStop broadcast.
                        mAdapter.addData(itemBean);
                        setCommentNumber();
                    }));
        } else {
            // A server comment reloads page 1. setCommentNumber runs right away with the old list,
            // and the reload's success corrects the count later.
            MomentsApi.publishComment(mContext, momentBean.postId, commentContent, new MomentsApi.MomentsCallback() {
                @Override
                public void onSuccess(String response) {
                    Toaster.toast(R.string.moments_comment_success);
                    mMomentsChange = true;
                    initData(true);
                    setCommentNumber();
                }
            });
        }
    }

    /**
     * Admins skip the sensitive-word check entirely.
     */
    private boolean containsSentiveChar(String content) {
        if (UserUtils.isAdmin(mContext))
            return false;
        return InputUtils.checkAllSensitiveWords(this, content);
    }

    private void replyComment(String replyContent) {
        // A reply stays local when its text hits sensitive words or when its target comment is
        // local.
        if (containsSentiveChar(replyContent) || mReplyToIsLocal) {
            addSubscribe(Observable.just(replyContent)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .compose(SchedulersCompat.processLoadAndComplete(this))
                    .subscribe(s -> {
                        Toaster.toast(R.string.moments_reply_success);
                        // The reply is added under the parent comment found by id; if that comment
                        // is no longer loaded (position -1), nothing is added although the success
                        // toast was already shown.
                        int position = mAdapter.getPositionWithCommentID(mReplyCommentId);
                        if (position != -1) {
                            CommentListEntity.DataBean commentEntity = mAdapter.getItem(position);
                            CommentListEntity.DataBean.ReplyListBean replyEntity = new CommentListEntity.DataBean.ReplyListBean();
                            replyEntity.createTime = System.currentTimeMillis();
                            replyEntity.fromUserName = UserUtils.getNickName(this);
                            replyEntity.toUserName = mReplyToUserName;
                            replyEntity.toUserId = mReplyToUserId;
                            replyEntity.fromUserId = Integer.parseInt(UserUtils.getUserId(this));
                            replyEntity.content = replyContent;
                            // replyList is created on the first local reply, then only that row is
                            // redrawn.
                            if (commentEntity.replyList == null) {
                                commentEntity.replyList = new ArrayList<>();
                            }
                            commentEntity.replyList.add(replyEntity);
                            mAdapter.notifyItemChanged(position);
                        }
                    }));
        } else {
            // Server replies send the post id as a string, then reload page 1 so the new reply
            // comes from the server.
            MomentsApi.replyComment(mContext, mReplyCommentId, replyContent, mReplyToUserId, String.valueOf(momentBean.postId), new MomentsApi.MomentsCallback() {
                @Override
                public void onSuccess(String response) {
                    Toaster.toast(R.string.moments_reply_success);
                    mMomentsChange = true;
                    initData(true);
                }
            });
        }
    }

    /**
     * 提前捕获点击的位置
     */
    private int[] rect = new int[2];
    /**
     * Set after a successful like, server comment or reply, and comment delete, and read in
     * onStop. It is never cleared, so every later stop posts again.
     */
    private boolean mMomentsChange = false;

    /**
     * Shared exit path for system back, the title bars' back buttons and a deleted post.
     */
    private void back() {
        finish();
    }

    /**
     * Copies the loaded comments into the post in reverse order and sets commentCountNew to how
     * many are loaded. For example, loaded [a, b, c] becomes [c, b, a] with a count of 3, and then
     * NotifyMomentsChangeEvent carries the post.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMomentsChange) {
            momentBean.commentList = comment2MomentComment(mAdapter.getData());
            Collections.reverse(momentBean.commentList);
            momentBean.commentCountNew = momentBean.commentList.size();
            EventBus.getDefault().post(new NotifyMomentsChangeEvent(momentBean));
        }
    }

    /**
     * Returns a new list, so the reverse in onStop does not reorder the adapter's own data.
     */
    private List<MomentListEntity.DataBean.CommentListBean> comment2MomentComment(List<CommentListEntity.DataBean> commentList) {
        return new ArrayList<>(commentList);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Only the title's left icon is handled, as a back action.
     */
    @Override
    public void onCommonTitleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title:
                back();
                break;
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // The reply field and the comment icon both open an input box for a new top-level
            // comment.
            switch (v.getId()) {
                case R.id.tv_reply:
                case R.id.fyt_comment:
                    replyType = PUBLISH_COMMENT;
                    replyStatus(getString(R.string.moments_list_comment_input_tip));
                    break;
                case R.id.ll_praise:
                    praise();
                    break;
                case R.id.iv_share:
                    BuriedPointUtils.updating_forward();
                    //分享内容
                    ShareContentBean shareInfo = new ShareContentBean();
                    shareInfo.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                    shareInfo.isShareQQ = Constans.APP_TYPE == 0 ? true : false;
                    shareInfo.isOnlyPicture = true;
                    ShareDialogUtils.showShareBoardDialog(mContext, shareInfo);
                    break;
                case R.id.txt_name_title:
                case R.id.user_head_title:
                    // Tapping the collapsed title's name or avatar opens the author's profile.
                    PersonalInfoActivity.start(mContext, momentBean.userId);
                    break;
                case R.id.view_back_title:
                    onBackPressed();
                    break;
                case R.id.view_focus_title:
                    focusUser();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in initViews and detached in onDestroy.
     */
    private FocusUserPresenter mFocusUserPresenter;

    /**
     * Detaching the presenter and unregistering from EventBus stop callbacks from reaching this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFocusUserPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Presenter messages are dropped; nothing is shown to the user.
     */
    @Override
    public void showToast(String msg) {

    }

    /**
     * After a follow succeeds with status 1 and type 1, and a non-empty friend id, a follow
     * message is sent with the post's friendUserFansStatus.
     */
    @Override
    public void focusUserSuccess(String userId, int status, int type, String friendUserId) {
        if (status == 1 && type == 1 && !StringUtil.isEmpty(friendUserId) && momentBean != null) {
            NimMsgHelper.sendFollowMsg(0, momentBean.friendUserFansStatus, friendUserId);
        }
    }

    /**
     * Runs on the main thread. It reacts only to changes about this post's author: status 1 hides
     * the title follow button, any other status shows it, and the header item is updated to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(FocusStatusChangeEvent event) {
        if (momentBean != null && TextUtils.equals(event.userID, momentBean.userId)) {
            mViewFocusTitle.setVisibility(event.status == 1 ? View.GONE : View.VISIBLE);
            if (mAdapterHead != null)
                mAdapterHead.changeFocusItem(event.status, event.userID);
        }
    }

    /**
     * Passes touches on unchanged to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
