/*
 * Lists content awaiting moderation in three tabs (posts, comments and crawled posts) and lets the
 * user approve, reject or delete, like, share or open each item. The selected tab is stored in
 * mCurrType, and both the pull-to-refresh listener and the approve/delete dialogs read it to pick
 * which MomentsApi call to make. The paging fields currPage, lastPostId and lastCommentId are
 * shared by the loaders and reset on every refresh. Posts and crawled posts share one RecyclerView
 * and MomentsAdapter, while comments use their own list. Opening a post records its row in
 * mCurrPosition, which onMomentsEvent later uses to update or remove that row.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ShareUtils;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.recyclerview.RecycleViewDivider;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.moments.adapter.AuditingCommentAdapter;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.AuditingCommentEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentsDetailEntity;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsChangeEvent;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditingActivity extends BaseActivity {

    private final static String TAG = "AuditingActivity";

    private CommonTitle mTitle;
    private CommonTabLayout mTabLayout;
    private RecyclerView mRecycleMoment;
    private MomentsAdapter mMomentsAdapter;
    private RecyclerView mRecycleComment;
    private AuditingCommentAdapter mCommentAdapter;
    private SmartRefreshLayout mRefresh;

    /**
     * Page number for the next request. It starts at 1, is reset to 1 by each refresh, and
     * advances only when a page comes back non-empty. It is shared by all three loaders.
     */
    private int currPage = 1;

    /**
     * Page size sent with every list request.
     */
    private int pageSize = 15;

    /**
     * Cursor for the post tab: the postId of the last row in mMomentsAdapter after each post load.
     * A refresh sets it back to 0.
     */
    private int lastPostId;

    /**
     * Cursor sent with the comment list request. A refresh resets it to 0.
     */
    private int lastCommentId;

    private Transferee mTransferee;

    //0 动态审核 1 评论审核 2 爬取审核
    private int mCurrType;

    /**
     * Adapter position of the post last opened in the detail screen. onMomentsEvent uses it to
     * find the row to update or remove.
     */
    private int mCurrPosition;

    // ---------------------- 预览相关配置  -------------------------------
    private ScrollView mShareRoot; //分享的地方
    private ImageView mIvPic; //用于分享
    /**
     * Hidden while a share card is built, so it is left out of the captured bitmap.
     */
    private ImageView mIvAuditing;
    private UserHeadView mIvPortrait;
    private TextView mTvUserName; //用于分享
    private TextView mTvContent; //用于分享

    /**
     * Shows the author's sex, birth date and location on the share card.
     */
    private UserBaseInfoLayout mUserBaseInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Subscribes to NotifyMomentsChangeEvent. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);

        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecycleMoment = (RecyclerView) findViewById(R.id.recyclerview_moment);
        mRecycleComment = (RecyclerView) findViewById(R.id.recyclerview_comment);

        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Both gestures dispatch on mCurrType. Any value other than 0 or 1 falls into the
        // crawled-post branch.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mCurrType == 0) {
                    initPost(false);
                } else if (mCurrType == 1) {
                    initComment(false);
                } else {
                    initCrawlingPost(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mCurrType == 0) {
                    initPost(true);
                } else if (mCurrType == 1) {
                    initComment(true);
                } else {
                    initCrawlingPost(true);
                }
            }
        });

        // The Transferee is handed to MomentsAdapter, so it must exist before initAdapter runs.
        mTransferee = Transferee.getDefault(mContext);

        // Order matters: views are found first, and the adapters must exist before initPost(true),
        // because its callback writes into mMomentsAdapter. The first load is the post tab because
        // mCurrType starts at 0.
        initShareContent();
        initTablayout();
        initAdapter();
        initPost(true);
    }

    private void initShareContent() {
        mShareRoot = (ScrollView) findViewById(R.id.scrollview);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mIvAuditing = (ImageView) findViewById(R.id.iv_auditing);
        mIvPortrait = (UserHeadView) findViewById(R.id.iv_portrait);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mUserBaseInfoLayout = (UserBaseInfoLayout) findViewById(R.id.user_info_layout);
    }

    private void initTablayout() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("动态"));
        tabEntities.add(new TabEntity("评论"));
        tabEntities.add(new TabEntity("爬取"));
        mTabLayout.setTabData(tabEntities);
        // Tab positions 0, 1 and 2 become mCurrType directly. The crawled tab reuses the post
        // list, so switching between those two tabs replaces the rows through a refresh.
        mTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                mCurrType = position;
                if (position == 0) {
                    mRecycleMoment.setVisibility(View.VISIBLE);
                    mRecycleComment.setVisibility(View.GONE);
                    initPost(true);
                } else if (position == 1) {
                    mRecycleMoment.setVisibility(View.GONE);
                    mRecycleComment.setVisibility(View.VISIBLE);
                    initComment(true);
                } else {
                    mRecycleMoment.setVisibility(View.VISIBLE);
                    mRecycleComment.setVisibility(View.GONE);
                    initCrawlingPost(true);
                }
            }
        });
    }

    /**
     * Loads pending posts. A refresh resets the page and cursor, then replaces the adapter data; a
     * load-more appends to it. For example, if a refresh returns 15 rows, currPage becomes 2 and
     * lastPostId becomes the 15th row's postId, and the next load-more sends both values.
     */
    private void initPost(final boolean isRefresh) {
        if (isRefresh) {
            currPage = 1;
            lastPostId = 0;
        }
        MomentsApi.auditingPostList(mContext, lastPostId, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                final MomentListEntity dataResultBean = new Gson().fromJson(json, MomentListEntity.class);
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mMomentsAdapter.refreshData(dataResultBean.data);
                } else {
                    mRefresh.finishLoadMore();
                    mMomentsAdapter.loadmoreData(dataResultBean.data);
                }

                // An empty page marks the end of the list and leaves currPage unchanged, so a
                // later load-more asks for the same page again.
                if (dataResultBean.data.size() > 0) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }

                // The cursor is read from the whole adapter list, not just this page, so after an
                // empty page it still points at the last row shown.
                if (!mMomentsAdapter.getData().isEmpty()) {
                    lastPostId = mMomentsAdapter.getData().get(mMomentsAdapter.getData().size() - 1).postId;
                }
            }
        });
    }

    /**
     * Loads pending comments into the comment list, with the same refresh and load-more handling
     * as the post loader.
     */
    private void initComment(final boolean isRefresh) {
        if (isRefresh) {
            currPage = 1;
            lastCommentId = 0;
        }
        MomentsApi.auditingCommentList(mContext, lastCommentId, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                AuditingCommentEntity dataResultBean = new Gson().fromJson(json, AuditingCommentEntity.class);
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mCommentAdapter.refreshData(dataResultBean.data);
                } else {
                    mRefresh.finishLoadMore();
                    mCommentAdapter.loadmoreData(dataResultBean.data);
                }

                if (dataResultBean.data.size() > 0) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                    // The toast also appears when a refresh finds no comments at all.
                    Toaster.toast("没有更多动态了");
                }
            }
        });
    }

    /**
     * Crawled posts are paged by page number only, with no id cursor. They are loaded into the
     * same MomentsAdapter as regular posts.
     */
    private void initCrawlingPost(final boolean isRefresh) {
        if (isRefresh) {
            currPage = 1;
        }
        MomentsApi.crawlingPostList(mContext, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                final MomentListEntity dataResultBean = new Gson().fromJson(json, MomentListEntity.class);
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mMomentsAdapter.refreshData(dataResultBean.data);
                } else {
                    mRefresh.finishLoadMore();
                    mMomentsAdapter.loadmoreData(dataResultBean.data);
                }

                if (dataResultBean.data.size() > 0) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }
            }
        });
    }

    private void initAdapter() {
        // PAGE_TYPE_AUDITING sets the moment rows to their moderation mode, which delivers the tag
        // click handled below.
        mMomentsAdapter = new MomentsAdapter(mContext, mTransferee, MomentsAdapter.PAGE_TYPE_AUDITING);
        mRecycleMoment.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 13-unit divider in color #f7f7f7 between post rows. Only the post list has
        // dividers.
        mRecycleMoment.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 13, "#f7f7f7"));
        mRecycleMoment.setAdapter(mMomentsAdapter);

        mCommentAdapter = new AuditingCommentAdapter(mContext);
        mRecycleComment.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleComment.setAdapter(mCommentAdapter);

        mMomentsAdapter.setOnItemClickListener(new OnItemClickListener<MomentListEntity.DataBean>() {
            @Override
            public void onItemClick(MomentListEntity.DataBean bean, View parentView, int position) {
                // The position is stored before opening the detail screen so that onMomentsEvent
                // can find this row when the detail screen reports a change.
                mCurrPosition = position;
                postDetail(bean);
            }
        });

        mMomentsAdapter.setOnTagClickListener(new MomentsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(MomentListEntity.DataBean bean, int position) {
                auditingPost(bean, position);
            }
        });

        // A tap opens the user's profile. A long press opens ForbidemActivity with the same
        // userId.
        mMomentsAdapter.setOnPortrtaitListener(new MomentsAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(String portrait, int position, String userId) {
                PersonalInfoActivity.start(mContext,userId);
            }

            @Override
            public void onPortraitLongClick(String portrait, int position, String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                skipAct(ForbidemActivity.class, bundle);
            }
        });

        mMomentsAdapter.setOnDeleteListener(new MomentsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(MomentListEntity.DataBean bean, int position) {
                deletePost(bean, position);
            }
        });

        mMomentsAdapter.setOnPraiseListener(new MomentsAdapter.OnPraiseListener() {
            @Override
            public void onPraise(final MomentListEntity.DataBean bean, final int position) {
                // Toggles the like. A likeStatus of 1 sends 0 and lowers the count; any other
                // value sends 1 and raises it. For example, status 1 with count 5 sends 0, and
                // after success the bean holds status 0 and count 4. The bean is changed only
                // after the server accepts the request.
                int likeStatus = bean.likeStatus;
                int likeCount = bean.likeCount;
                int status;
                if (likeStatus == 1) {
                    status = 0;
                    likeCount--;
                } else {
                    status = 1;
                    likeCount++;
                }
                // likeCount is reassigned above, so this copy is needed for the anonymous callback
                // to capture it. status is assigned exactly once on each branch and can be
                // captured as it is.
                int finalLikeCount = likeCount;
                MomentsApi.praiseOrCancel(mContext, bean.postId, status, bean.postType, new MomentsApi.MomentsCallback() {
                    @Override
                    public void onSuccess(String json) {
                        bean.likeStatus = status;
                        bean.likeCount = finalLikeCount;
                        // The "praise" payload lets the adapter rebind only the like state of the
                        // row.
                        mMomentsAdapter.notifyItemChanged(position, "praise");
                    }
                });
            }
        });

        mCommentAdapter.setOnItemClickListener(new AuditingCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(AuditingCommentEntity.DataBean bean, int position) {
                // Comments with postId 0 have no post to open, so the tap does nothing.
                if (bean.postId != 0) {
                    postDetailWithID(bean.postId);
                }
            }
        });

        mCommentAdapter.setOnLongClickListener(new AuditingCommentAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(AuditingCommentEntity.DataBean bean, int position) {
                deleteComment(bean, position);
            }
        });

        mCommentAdapter.setOnPortrtaitListener(new AuditingCommentAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(int position, String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                skipAct(ForbidemActivity.class, bundle);
            }
        });

        mMomentsAdapter.setOnShareListener(new MomentsAdapter.OnShareListener() {
            @Override
            public void onShare(MomentListEntity.DataBean bean) {
                // Only the first original image is used. A post without one loads an empty url,
                // which fails, and its card is captured without a picture.
                String imgUrl = "";
                if (bean.imgOrgList != null && bean.imgOrgList.size() != 0) {
                    imgUrl = bean.imgOrgList.get(0);
                }
                final Runnable share = new Runnable() {
                    @Override
                    public void run() {
                        ShareContentBean shareContentBean = new ShareContentBean();
                        shareContentBean.shareBoardTitle = "让更多人加入进来吧~";
                        // Captures the whole scroll view content at the moment the delayed task
                        // runs, so every field must be filled before then.
                        shareContentBean.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                        // The QQ share target is offered only when Constans.APP_TYPE is 0.
                        shareContentBean.isShareQQ = Constans.APP_TYPE == 0;
                        shareContentBean.isOnlyPicture = true;
                        DialogUtils.showShareBoardDialog(mContext, shareContentBean);
                    }
                };
                Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvPic.getLayoutParams();
                        // The picture is scaled to the full screen width while keeping its aspect
                        // ratio. For example, a 1000x500 image gives a scale of 2.0, which on a
                        // 1080-pixel-wide screen sets the height to 540.
                        float bitmapScale = (float) resource.getWidth() / (float) resource.getHeight();
                        layoutParams.height = (int) ((float) SystemUtil.getScreenWidth(mContext) / bitmapScale);
                        mIvPic.setLayoutParams(layoutParams);
                        mIvPic.setImageBitmap(resource);
                        // Wait for the share layout to be laid out with the picture before capturing it
                        mShareRoot.postDelayed(share, 300);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Without the picture the card is still captured and shared; an earlier
                        // share's picture is taken off it first.
                        mIvPic.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mIvPic.setImageDrawable(errorDrawable);
                        mShareRoot.postDelayed(share, 300);
                    }
                });
                // The header, name, user info and text are filled synchronously, before either
                // image callback runs, so they are in place when the delayed capture happens. 36dp
                // is converted to pixels for the portrait size.
                int dp = DensityUtils.dp2px(mContext, 36);
                UserUtils.setUserHeader(mIvPortrait,0,dp);
                mIvPortrait.disPlayUserImage(bean.portrait);
                mTvUserName.setText(bean.nickName);
                mUserBaseInfoLayout.fillUserInfo(bean.sex,bean.birth,bean.province,bean.city);
                mIvAuditing.setVisibility(View.GONE);
                ShareUtils.fillShareContext(mTvContent, bean);
            }
        });
    }

    /**
     * Fetches a post by id for the comment tab, converts it with getMomentsBean and opens the
     * detail screen with auditingType 4. It is started without a request code.
     */
    private void postDetailWithID(long postId) {
        MomentsApi.postDetail(mContext, postId, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                MomentsDetailEntity bean = new Gson().fromJson(json, MomentsDetailEntity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("momentsBean", MomentsApi.getMomentsBean(bean.data));
                bundle.putInt("auditingType", 4);
                skipAct(MomentsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Asks for confirmation, then approves the post with status 1. The post tab calls
     * auditingPost; any other type calls auditingCrawling with the post's userId and actId. The
     * row is removed only after the server reports success.
     */
    private void auditingPost(final MomentListEntity.DataBean bean, final int position) {
        new CommonDialog.Builder(mContext).setTitle("提示").setMessage("要通过这条动态么？").setPositiveButton("通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCurrType == 0) {
                    MomentsApi.auditingPost(mContext, bean.postId, 1, "", new MomentsApi.MomentsCallback() {
                        @Override
                        public void onSuccess(String json) {
                            mMomentsAdapter.remove(position);
                        }
                    });
                } else {
                    MomentsApi.auditingCrawling(mContext, bean.userId, bean.postId, 1, bean.actId, new MomentsApi.MomentsCallback() {
                        @Override
                        public void onSuccess(String json) {
                            mMomentsAdapter.remove(position);
                        }
                    });
                }
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Asks for confirmation, then removes the post. On the post tab, the current user's own post
     * is deleted outright; anyone else's is rejected through auditingPost with status 2. On the
     * crawled tab it is rejected through auditingCrawling with status 2. In each case the row
     * disappears only on success.
     */
    private void deletePost(final MomentListEntity.DataBean bean, final int position) {
        new CommonDialog.Builder(mContext).setTitle("提示").setMessage("要删除这条动态么？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCurrType == 0) {
                    if (bean.userId.equals(UserUtils.getUserId(mContext))) {
                        MomentsApi.deletePost(mContext, bean.postId, new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String json) {
                                mMomentsAdapter.remove(position);
                            }
                        });
                    } else {
                        MomentsApi.auditingPost(mContext, bean.postId, 2, "", new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String json) {
                                mMomentsAdapter.remove(position);
                            }
                        });
                    }
                } else {
                    MomentsApi.auditingCrawling(mContext, bean.userId, bean.postId, 2, bean.actId, new MomentsApi.MomentsCallback() {
                        @Override
                        public void onSuccess(String json) {
                            mMomentsAdapter.remove(position);
                        }
                    });
                }
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * The dialog opens only for an admin or the comment's author. If the current user wrote the
     * comment, it is deleted outright; otherwise (that is, for an admin removing someone else's
     * comment) it is rejected through auditingComment with status 2. The row is removed only on
     * success.
     */
    private void deleteComment(final AuditingCommentEntity.DataBean bean, final int position) {
        if (UserUtils.isAdmin(mContext) || UserUtils.getUserId(mContext).equals(bean.userId)) {
            new CommonDialog.Builder(mContext).setTitle("提示").setMessage("要删除这条评论么？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (UserUtils.getUserId(mContext).equals(bean.userId) || UserUtils.isAdmin(mContext) && UserUtils.getUserId(mContext).equals(bean.userId)) {
                        MomentsApi.deleteComment(mContext, bean.commentId, new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String json) {
                                mCommentAdapter.remove(position);
                            }
                        });
                    } else {
                        MomentsApi.auditingComment(mContext, bean.commentId, 2, "", new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String json) {
                                mCommentAdapter.remove(position);
                            }
                        });
                    }
                }
            }).setNegativeButton("取消", null).create().show();
        }
    }

    /**
     * Opens the detail screen with auditingType 3 and request code 111. Changes made there come
     * back through onMomentsEvent rather than through the activity result.
     */
    private void postDetail(MomentListEntity.DataBean momentsBean) {
        Intent intent = new Intent(mContext, MomentsDetailActivity.class);
        intent.putExtra("momentsBean", MomentsApi.getMomentsBean(momentsBean));
        intent.putExtra("auditingType", 3);
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyMomentsChangeEvent event) {
        try {
            MomentListEntity.DataBean changedBean = event.mDataBean;
            if (changedBean.isDelete) {
                mMomentsAdapter.remove(mCurrPosition);
            } else {
                MomentListEntity.DataBean dataBean = mMomentsAdapter.getData().get(mCurrPosition - 1);
                dataBean.isDelete = changedBean.isDelete;
                dataBean.likeStatus = changedBean.likeStatus;
                dataBean.likeCount = changedBean.likeCount;
                dataBean.recommendStatus = changedBean.recommendStatus;
                mMomentsAdapter.refreshItem(dataBean,mCurrPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
