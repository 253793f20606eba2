/*
 * Shows one topic page, chosen by the "actId" extra: a header with the topic's title, text, image
 * grid and a sort toggle, and a paged list of posts in a RecyclerView driven by MomentsAdapter.
 * initViews wires the views and then creates the header and the adapter before the first initData
 * and initActive calls, because both network callbacks write into mAdapter. Almost every tap is
 * gated on isCheckUserInfo, which checkUserInfo fills in asynchronously; until it is true, taps
 * open EditPersonalInfoActivity instead. The header takes adapter position 0, so a data index is
 * the adapter position minus one. EventBus events from other screens patch the loaded rows in
 * place.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ShareUtils;
import com.caltetra.mjzww.common.utils.SoftKeyBoardListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.GlideImageLoader;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.recyclerview.CheckShowUserInputListener;
import com.caltetra.mjzww.common.widget.recyclerview.RecycleViewDivider;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.AggregationEntity;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListV3Entity;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsChangeEvent;
import com.caltetra.mjzww.modular.moments.util.ShareDialogUtils;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageFrameLayout;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageInfo;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageLoader;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageView;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusStatusChangeEvent;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserContract;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserPresenter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Acts as the FocusUserView of its own FocusUserPresenter, so follow results come back through
 * focusUserSuccess.
 */
public class AggregationActivity extends BaseActivity implements FocusUserContract.FocusUserView{
    private static final String TAG = "AggregationActivity";
    SmartRefreshLayout mRefresh;
    RecyclerView mRecyclerView;

    private CommonTitle mTitle;
    private View mHeaderView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private MomentsImageFrameLayout mGridView;
    private TextView mTvPostNum;
    private CommonShapeTextView mTvSort;
    private Transferee mTransferee;
    /**
     * Both pools are handed to the header grid in renderHeader, and the grid keeps the same pools
     * on every refresh because they are fields.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool mRecycledViewPoolSingle = new RecyclerView.RecycledViewPool();
    private ImageView mIvEdit;

    MomentsAdapter mAdapter;
    /**
     * Paging state: currPage is sent to the server and moves forward only after a page that is not
     * empty. lastPostId is the postId of the last loaded row and is sent as a cursor.
     * initData(true) resets both, to 1 and 0.
     */
    int currPage = 1;
    private int pageSize = 15;
    int lastPostId;
    /**
     * Stays 0 when the intent has no "actId" extra, and that 0 is then passed to every topic
     * request.
     */
    private int actId;
    /**
     * Flipped by the tv_sort view and passed as-is to postList. Any change reloads the list from
     * the first page.
     */
    private int sortColumn = 1;//排序规则 1-时间 2-热度

    /**
     * Shared by the edit button and the header's sort view. The profile check runs first, so even
     * changing the sort order sends a user without a checked profile to EditPersonalInfoActivity.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // Stays false until checkUserInfo's response sets it, and also stays false if that
            // response can't be parsed. Request code 2 is used for the redirect here.
            if (!isCheckUserInfo) {
                skipAct(EditPersonalInfoActivity.class, 2);
                return;
            }
            switch (v.getId()) {
                case R.id.iv_edit:
                    // Opens the post editor with this topic's actId in the bundle, so a new post
                    // is made under this topic.
                    UMStatisticsHelper.onEvent(mContext,"publish_topic_community");
                    Bundle bundle = new Bundle();
                    bundle.putInt("actId",actId);
                    skipAct(EditMomentsActivity.class,bundle,2);
                    break;
                case R.id.tv_sort:
                    if (sortColumn == 1) {
                        sortColumn = 2;
                        mTvSort.setText("热度排序");
                    } else {
                        sortColumn = 1;
                        mTvSort.setText("时间排序");
                    }
                    // A refresh, not a load-more, so the list is replaced in the new order rather
                    // than appended to.
                    initData(true);
                    break;
            }
        }
    };
    /**
     * Loads each header image from its thumbnail URL, with iv_room_holder shown until it arrives.
     */
    private MomentsImageLoader<MomentsImageInfo> mLoader = new MomentsImageLoader<MomentsImageInfo>() {
        @Override
        protected void onDisplayImage(Context context, MomentsImageView imageView, MomentsImageInfo info) {
            super.onDisplayImage(context, imageView, info);
            ViewHelper.display(info.getThumbUrl(), imageView, R.drawable.iv_room_holder);
        }
    };
    private UserBaseInfoLayout mUserBaseInfoLayout;
    /**
     * Added to the RecyclerView as a scroll listener in initAdapter; initData calls its startPlay
     * after each page arrives.
     */
    CheckShowUserInputListener mCheckShowUserInputListener;
    /**
     * replyType 0 means a new top-level comment. mCommentPosition is a data index (adapter
     * position minus the header). mCurrPosition is the adapter position of the last tapped post,
     * and onMomentsEvent reads it back.
     */
    private int replyType;
    private Dialog mDialogInput;
    private int mCurrPosition;
    private int mCommentPosition;
    private boolean isCheckUserInfo;
    /**
     * These views make up the share card inside the layout's ScrollView. onShare fills them, and
     * the share step captures the card as one bitmap.
     */
    private ImageView mIvPic;
    private ScrollView mShareRoot;
    private ImageView mIvAuditing;
    private UserHeadView mIvPortrait;
    private TextView mTvUserName;
    private TextView mTvShareContent;
    private FocusUserPresenter mFocusUserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UMStatisticsHelper.onEvent(mContext,"topic_community");
        setContentView(R.layout.activity_aggregation);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Registers the two @Subscribe methods below. onDestroy unregisters them.
        EventBus.getDefault().register(this);

        mFocusUserPresenter = new FocusUserPresenter();
        mFocusUserPresenter.attachView(this);

        try {
            // getIntExtra returns the default 0 when the extra is missing.
            actId = getIntent().getIntExtra("actId",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before initAdapter, because setHeaderView needs mHeaderView to be inflated
        // already.
        initHeaderView();

        mTitle = (CommonTitle) this.findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mIvEdit = (ImageView) findViewById(R.id.iv_edit);

        mRefresh = this.findViewById(R.id.refresh_layout);
        mRecyclerView = this.findViewById(R.id.recyclerview);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        // Pull-to-refresh reloads both the post list and the header data. Load-more only asks for
        // the next page of posts.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
                initActive();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(false);
            }
        });

        mIvEdit.setOnClickListener(singleClickListener);

        // Created before initAdapter because the adapter constructor receives it.
        mTransferee = Transferee.getDefault(mContext);

        // Order matters here: initAdapter must run before initData and initActive, because their
        // success callbacks use mAdapter. checkUserInfo runs at the same time as those, so taps
        // made before it answers are redirected.
        initShareContent();
        initAdapter();
        initData(true);
        initActive();

        checkUserInfo();

        // Hiding the keyboard also dismisses the comment input dialog, so the dialog does not stay
        // open without a keyboard under it.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height, int screenHeight,int windowHeight) {

            }

            @Override
            public void keyBoardHide(int height, int screenHeight,int windowHeight) {
                if (mDialogInput != null) {
                    mDialogInput.dismiss();
                }
            }
        });
    }


    /**
     * Binds the views of the share card, which is separate from the list rows and is only used to
     * render a post for capture.
     */
    private void initShareContent() {
        mShareRoot = (ScrollView) findViewById(R.id.scrollview);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mIvAuditing = (ImageView) findViewById(R.id.iv_auditing);
        mIvPortrait = (UserHeadView) findViewById(R.id.iv_portrait);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvShareContent = (TextView) findViewById(R.id.tv_content);
        mUserBaseInfoLayout = (UserBaseInfoLayout) findViewById(R.id.user_info_layout);
    }

    private void initHeaderView() {
        // Inflated without a parent and handed to the adapter as its header row in initAdapter.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_moments_activity_top, null);
        mTvTitle = mHeaderView.findViewById(R.id.tv_title);
        mTvContent = mHeaderView.findViewById(R.id.tv_content);
        mTvPostNum = mHeaderView.findViewById(R.id.tv_post_num);
        mTvSort = mHeaderView.findViewById(R.id.tv_sort);
        mGridView = mHeaderView.findViewById(R.id.moment_gridview);
    }

    /**
     * Requests one page of posts for this topic in the current sort order. A refresh first resets
     * the page to 1 and the cursor to 0, and its result replaces the adapter data. A load-more
     * sends the current page and cursor, and its result is appended.
     */
    private void initData(boolean isRefresh) {

        if (isRefresh) {
            currPage = 1;
            lastPostId = 0;
        }
        // Sends sortColumn, actId, the lastPostId cursor, pageSize (15) and currPage. Only
        // onSuccess is handled here.
        MomentsApi.postList(mContext, 3, sortColumn, actId, lastPostId, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                MomentListV3Entity entity = new Gson().fromJson(json, MomentListV3Entity.class);
                if (isRefresh == true) {
                    // Each path ends the matching spinner on the refresh layout before the adapter
                    // data changes.
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(entity.data.groupPostListV2ModelList);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(entity.data.groupPostListV2ModelList);
                }

                // An empty page turns on the no-more-data state and shows a toast. currPage does
                // not advance then, so a later load-more asks for the same page again.
                if (entity.data.groupPostListV2ModelList.size() > 0) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                    Toaster.toast("没有更多动态了");
                }

                if (!mAdapter.getData().isEmpty()) {
                    // The cursor comes from the last row of all adapter data, not just of this
                    // page. An empty list leaves lastPostId as it was.
                    lastPostId = mAdapter.getData().get(mAdapter.getData().size() - 1).postId;
                }

                // Posted so it runs after the RecyclerView has taken in the new rows. It is
                // skipped if the activity is finishing or destroyed by then.
                mRecyclerView.post(() -> {

                    if (mContext.isDestroyed() || mContext.isFinishing() || isDestroyed() || isFinishing()) {
                        return;
                    }
                    mCheckShowUserInputListener.startPlay();
                });
            }
        });
    }



    /**
     * Loads the header data for actId and renders it on success. It runs on the first load and on
     * every pull-to-refresh.
     */
    private void initActive() {
        MomentsApi.activeData(mContext, actId, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                AggregationEntity entity = new Gson().fromJson(json, AggregationEntity.class);
                renderHeader(entity.data);
            }
        });
    }

    private void checkUserInfo() {
        MomentsApi.checkUserInfo(mContext, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Reads the boolean "data" field. A parse error is printed and the flag keeps
                    // its earlier value.
                    isCheckUserInfo = jsonObject.getBoolean("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header row from the topic data, then asks the adapter to redraw, which rebinds the
     * header.
     */
    private void renderHeader(AggregationEntity.DataBean data) {
        //头部标题#话题#颜色处理
        if (data.actTitle.contains("#")) {
            // Colors from the first '#' through the last '#', including both. For "Join #Summer#
            // now", index is 5 and endIndex is 12 + 1 = 13, so "#Summer#" turns blue. With only
            // one '#', just that character is colored. Everything between the outer '#' marks is
            // colored, even other words.
            int index = data.actTitle.indexOf("#");
            int endIndex = data.actTitle.lastIndexOf("#") + 1;
            SpannableStringBuilder  spannableString  = new SpannableStringBuilder (data.actTitle);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00aaff"));
            spannableString.setSpan(span,index,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(spannableString);
        } else {
            mTvTitle.setText(data.actTitle);
        }

        //头部内容#话题#颜色处理
        if (data.actContent.contains("#")) {
            // Uses the same first-to-last '#' range as the title, on the content text.
            int index = data.actContent.indexOf("#");
            int endIndex = data.actContent.lastIndexOf("#") + 1;
            SpannableStringBuilder  spannableString  = new SpannableStringBuilder (data.actContent);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00aaff"));
            spannableString.setSpan(span,index,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
        } else {
            mTvContent.setText(data.actContent);
        }

        // Wraps each URL in imgList as the thumbnail of one grid item. An empty list gives an
        // empty grid.
        List<MomentsImageInfo> infoList = new ArrayList<>();
        for (int i = 0;i < data.imgList.size();i++) {
            MomentsImageInfo info = new MomentsImageInfo();
            info.setThumbUrl(data.imgList.get(i));
            infoList.add(info);
        }

        // The pools are set before setImagesData so the grid's inner lists can use them while the
        // images are bound.
        mGridView.setPoolDispatchList(mRecycledViewPool,mRecycledViewPoolSingle);
        mGridView.setImagesData(infoList);
        mGridView.setOnItemClickListener(new MomentsImageFrameLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, MomentsImageInfo info) {

                // The full-screen viewer opens at the tapped index over the full imgList. It binds
                // to the grid's inner RecyclerView and its round_img views so it can animate from
                // the tapped thumbnail.
                TransferConfig config = TransferConfig.build()
                        .setImageLoaderCP(GlideImageLoader.with(mContext))
                        .setNowThumbnailIndex(position)
                        .setMissPlaceHolder(R.drawable.place_holder)
                        .setErrorPlaceHolder(R.drawable.place_holder)
                        .setSourceUrlList(data.imgList)
                        .bindRecyclerView(mGridView.getRcv(), R.id.round_img);
                mTransferee.apply(config).show();
            }
        });

        // The sort listener is attached only here, so the sort toggle does nothing until the
        // header data has loaded once.
        mTvSort.setOnClickListener(singleClickListener);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Creates the adapter with the header and the shared Transferee, then connects each row
     * action. Every action checks isCheckUserInfo first: like, share, tag and delete redirect with
     * request code 2, portrait and follow with code 1.
     */
    private void initAdapter() {
        mAdapter = new MomentsAdapter(mContext, mTransferee,MomentsAdapter.PAGE_TYPE_ACTIVE);
        mAdapter.setHeaderView(mHeaderView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 13, "#f7f7f7"));

        mAdapter.setOnItemClickListener(new OnItemClickListener<MomentListEntity.DataBean>() {
            @Override
            public void onItemClick(MomentListEntity.DataBean model, View view, int position) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 2 );
                    return;
                }
                // Stores the adapter position so onMomentsEvent can find this row when the detail
                // screen reports a change.
                mCurrPosition = position;
                postDetail(model);
            }
        });

        //检测用户输入
        mCheckShowUserInputListener = new CheckShowUserInputListener(mRecyclerView,true);
        mRecyclerView.addOnScrollListener(mCheckShowUserInputListener);

        //标签
        mAdapter.setOnTagClickListener(new MomentsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(MomentListEntity.DataBean model, int position) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 2 );
                    return;
                }
                // Recommend status 1 becomes 0, and any other value becomes 1. The model and the
                // row change only after the server confirms; the "recom" payload rebinds just that
                // part of the row.
                int status = model.recommendStatus == 1 ? 0 : 1;
                MomentsApi.recomOrCancel(mContext, model.postId, status, new MomentsApi.MomentsCallback() {
                    @Override
                    public void onSuccess(String json) {
                        model.recommendStatus = status;
                        mAdapter.notifyItemChanged(position,"recom");
                    }
                });
            }
        });

        //删除
        mAdapter.setOnDeleteListener(new MomentsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(MomentListEntity.DataBean model, int position) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 2 );
                    return;
                }
                // Asks for confirmation first; the request happens in the dialog's positive
                // button.
                auditingPost(model,position);
            }
        });

        //点赞
        mAdapter.setOnPraiseListener(new MomentsAdapter.OnPraiseListener() {
            @Override
            public void onPraise(MomentListEntity.DataBean model, int position) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 2 );
                    return;
                }
                // The new count is worked out before the request. With likeCount 10, likeStatus 1
                // becomes 0 and the count 9; likeStatus 0 becomes 1 and the count 11. Both are
                // written to the model only on success.
                int likeCount = model.likeCount;
                int likeStatus = model.likeStatus == 1 ? 0 : 1;
                if(likeStatus == 0) {
                    likeCount = likeCount - 1;
                } else {
                    likeCount +=1;
                }
                int finalLikeCount = likeCount;

                MomentsApi.praiseOrCancel(mContext, model.postId, likeStatus,model.postType, new MomentsApi.MomentsCallback() {
                    @Override
                    public void onSuccess(String json) {

                        String portrait = UserUtils.getPortrait(mContext);
                        // When this runs, model.likeStatus still holds the old value, since it is
                        // updated further down. So 1 means the user just removed a like and their
                        // portrait is removed; otherwise it is put first in the list, which is
                        // created if empty.
                        if (model.likeStatus == 1) {//删除点赞头像
                            if (!ListUtils.isEmpty(model.imgLikeList)) {
                                model.imgLikeList.remove(portrait);
                            }
                        } else {//添加点赞头像
                            if (ListUtils.isEmpty(model.imgLikeList)) {
                                model.imgLikeList = new ArrayList<>();
                                model.imgLikeList.add(UserUtils.getPortrait(mContext));
                            } else {
                                model.imgLikeList.add(0,portrait);
                            }

                        }
                        
                        model.likeStatus = likeStatus;
                        model.likeCount = finalLikeCount;
                        // The "praise" payload lets the adapter rebind only the like area of the
                        // row.
                        mAdapter.notifyItemChanged(position,"praise");
                    }
                });
            }
        });

        //分享
        mAdapter.setOnShareListener(new MomentsAdapter.OnShareListener() {
            @Override
            public void onShare(MomentListEntity.DataBean model) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 2 );
                    return;
                }
                // This reads the first original image. A post without one loads an empty url, which
                // fails, and its card is captured without a picture.
                String imgUrl = "";
                if (model.imgOrgList != null && model.imgOrgList.size() != 0) {
                    imgUrl = model.imgOrgList.get(0);
                }
                // Captures the whole share card as one bitmap and opens the share board for the
                // picture only. QQ is offered only when Constans.APP_TYPE is 0.
                final Runnable share = new Runnable() {
                    @Override
                    public void run() {
                        ShareContentBean contentBean = new ShareContentBean();
                        contentBean.shareBoardTitle = "让更多人加入进来吧~";
                        contentBean.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                        contentBean.isShareQQ = Constans.APP_TYPE == 0;
                        contentBean.isOnlyPicture = true;
                        ShareDialogUtils.showShareBoardDialog(mContext,contentBean);
                    }
                };
                Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIvPic.getLayoutParams();
                        // Sizes the picture to the screen width while keeping its aspect ratio. A
                        // 800x600 image gives scale 1.333, so on a screen 1080 wide the height is
                        // 1080 / 1.333 = 810.
                        float scale = (float)resource.getWidth()/resource.getHeight();
                        lp.height = (int) ((float)SystemUtil.getScreenWidth(mContext)/scale);
                        mIvPic.setLayoutParams(lp);

                        mIvPic.setImageBitmap(resource);
                        // The 300 ms delay lets the share layout render the image and the post's
                        // content before the ScrollView is captured as a bitmap.
                        mShareRoot.postDelayed(share,300);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Without the picture the card is still captured and shared; an earlier
                        // share's picture is taken off it first.
                        mIvPic.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mIvPic.setImageDrawable(errorDrawable);
                        mShareRoot.postDelayed(share,300);
                    }
                });

                // The card's text fields are filled right away, while the image is still loading.
                // The delayed capture after the load callback therefore sees them already set.
                int level = UserUtils.getShowUserLevel(model.level,model.effectClosed);
                UserUtils.setUserHeader(mIvPortrait,level,DensityUtils.dp2px(mContext,36),true);
                mIvPortrait.disPlayUserImage(model.portrait);
                mTvUserName.setText(model.nickName);
                mIvAuditing.setVisibility(View.GONE);
                mUserBaseInfoLayout.fillUserInfo(model.sex,model.birth,model.province,model.city);
                ShareUtils.fillShareContext(mTvShareContent, model);
            }
        });
        
        //头像
        mAdapter.setOnPortrtaitListener(new MomentsAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(String text, int position, String userId) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 1 );
                    return;
                }
                PersonalInfoActivity.start(mContext, userId);
            }

            @Override
            public void onPortraitLongClick(String text, int position, String userId) {
                if (!isCheckUserInfo) {
                    skipAct(EditPersonalInfoActivity.class, 1 );
                    return;
                }
                // A long press acts only for an admin user, opening ForbidemActivity for that
                // userId. For anyone else it does nothing.
                if (UserUtils.isAdmin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",userId);
                    skipAct(ForbidemActivity.class,bundle);
                }
            }
        });

        mAdapter.setOnFocusClickListener(model -> {
            if (!isCheckUserInfo) {
                skipAct(EditPersonalInfoActivity.class, 1 );
                return;
            }

            // Passes both follow states and the user id to the presenter. The outcome comes back
            // through focusUserSuccess and through the FocusStatusChangeEvent handler.
            mFocusUserPresenter.focusUser(model.userFansStatus,model.friendUserFansStatus,model.userId);
        });

        //点击评论顶部
        mAdapter.setOnShowInputCommentListener(new MomentsAdapter.OnShowInputCommentListener() {
            @Override
            public void onShowInputComment(int position, int replyCommentId, MomentListEntity.DataBean data) {
                // Turns the adapter position into a data index, since the header takes position 0.
                // publishComment later adds 1 back when it redraws the row.
                mCommentPosition = position - 1;
                // Only replyCommentId 0 opens the input dialog. Any other value does nothing here.
                if (replyCommentId == 0) {//输入评论
                    replyType = 0;
                    replyStatus();
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void replyStatus() {
        // Keeps the dialog in mDialogInput so the keyboard-hide listener can dismiss it. The
        // content goes to publishComment or replyComment depending on replyType, which this class
        // only ever sets to 0.
        mDialogInput = InputUtils.showKeyboardInputDialog(mContext, getString(R.string.moments_list_comment_input_tip), content -> {
            if (replyType == 0) {
                publishComment(content,mCommentPosition);
            } else {
                replyComment(content,mCommentPosition);
            }
        });
    }

    /**
     * Asks for confirmation, then deletes. If the post's userId matches the current user, it is
     * deleted with deletePost; otherwise it is sent to auditingPost with status 2. Either way the
     * row at the position captured when the delete was tapped is removed on success.
     */
    private void auditingPost(MomentListEntity.DataBean model,int position) {
        new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.common_tip))
                .setMessage("要删除这条动态么？")
                .setPositiveButton(getString(R.string.common_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model.userId.equals(UserUtils.getUserId(mContext))) {//删除自己的动态
                            MomentsApi.deletePost(mContext, model.postId, new MomentsApi.MomentsCallback() {
                                @Override
                                public void onSuccess(String json) {
                                    mAdapter.remove(position);
                                }
                            });
                        } else {
                            MomentsApi.auditingPost(mContext, model.postId, 2,"", new MomentsApi.MomentsCallback() {
                                @Override
                                public void onSuccess(String json) {
                                    mAdapter.remove(position);
                                }
                            });
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }


    /**
     * Opens the detail screen with a bean converted by getMomentsBean, auditingType 3 and request
     * code 111. Changes made there come back through NotifyMomentsChangeEvent.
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
        // Detaches the presenter and unregisters from EventBus, ending what initViews set up.
        mFocusUserPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a post change reported by another screen to the row last tapped, found through
     * mCurrPosition. A deleted post's row is removed. Otherwise its delete, like and recommend
     * fields are copied into the loaded model. Any exception, such as an index that no longer
     * exists, is printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyMomentsChangeEvent event) {
        try {
            MomentListEntity.DataBean changedBean = event.mDataBean;
            if (changedBean.isDelete) {
                mAdapter.remove(mCurrPosition);
            } else {
                // The data index is mCurrPosition minus one because of the header row.
                MomentListEntity.DataBean model = mAdapter.getData().get(mCurrPosition - 1);
                model.isDelete = changedBean.isDelete;
                model.likeStatus = changedBean.likeStatus;
                model.likeCount = changedBean.likeCount;
                model.recommendStatus = changedBean.recommendStatus;

                mAdapter.refreshItem(model,mCurrPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showToast(String msg) {

    }
    /**
     * 关注用户回调
     */
    @Override
    public void focusUserSuccess(String fansUserId,int newStatus,int action , String nimId) {
        // Only continues when the new status and the action are both 1 and a nimId is present.
        if (newStatus!= 1 || action != 1|| StringUtil.isEmpty(nimId)) {
            return;
        }

        if(mAdapter == null){
            return;
        }

        List<MomentListEntity.DataBean> momentList = mAdapter.getData();
        int size = momentList.size();
        // Uses the first loaded post by the followed user to read friendUserFansStatus and sends
        // one follow message. If that user has no post in the list, nothing is sent.
        for (int i = 0; i < size; i++) {
            MomentListEntity.DataBean data = momentList.get(i);
            if (TextUtils.equals(data.userId ,fansUserId)) {
                NimMsgHelper.sendFollowMsg(0,data.friendUserFansStatus,nimId);
                break;
            }
        }
    }

    /*关注用户变化*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(FocusStatusChangeEvent status) {

        if(mAdapter != null){
            // Hands the new follow status and user id to the adapter so it can update the follow
            // buttons of that user's rows.
            mAdapter.changeFocusItem(status.status,status.userID);
        }
    }


    /**
     * Posts a comment on the post at data index position. For text that hits the sensitive-word
     * check, nothing is sent to the server. After 1 second a success toast is shown and a comment
     * is added on this device only, flagged hitSensitiveWordsAndShowInLocal, so the author sees it
     * as posted. In both paths the row is redrawn at position + 1, its adapter position.
     */
    private void publishComment(String text, int position) {
        if (containsSentiveChar(text)) {
            //提示＋客户端模拟有评论
            addSubscribe(Observable.just(text)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Toaster.toast(R.string.moments_comment_success);

                        CommentListEntity.DataBean bean = new CommentListEntity.DataBean();
                        bean.hitSensitiveWordsAndShowInLocal = true;
                        bean.content = text;
                        bean.portrait = UserUtils.getPortrait(mContext);
                        bean.nickName = UserUtils.getNickName(mContext);
                        bean.userId = Integer.parseInt(UserUtils.getUserId(mContext));
                        bean.level = UserUtils.getUserLevel(mContext);
                        bean.createTime = System.currentTimeMillis();
                        PersonalInfoActivity.addMomentComment(mAdapter,bean,position);

                        mAdapter.getData().get(position).commentCountNew ++;
                        mAdapter.notifyItemChanged(position+1);

                    }));
            return;
        }

        // For text that passes the check, the comment is sent to the server. On success the "data"
        // object becomes a comment bean, the count goes up and the comment is added to the row. A
        // JSON error is printed, and the count is not changed if reading "data" fails.
        MomentListEntity.DataBean data = mAdapter.getData().get(position);
        MomentsApi.publishComment(mContext, data.postId, text, new MomentsApi.MomentsCallback2() {
            @Override
            public void onSuccess(String json) {
                Toaster.toast(R.string.moments_comment_success);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    CommentListEntity.DataBean bean = ApplicationEntrance.getInstance().getGson().fromJson(jsonObject.getString("data"), CommentListEntity.DataBean.class);
                    mAdapter.getData().get(position).commentCountNew ++;
                    PersonalInfoActivity.addMomentComment(mAdapter,bean,position);
                    mAdapter.notifyItemChanged(position+1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {}
        });
    }

    //对于小编，不检测敏感词
    private boolean containsSentiveChar(String s) {
        // Admin users skip the check, so their comments always go to the server.
        if (UserUtils.isAdmin(mContext)) {
            return false;
        } else {
            return InputUtils.checkAllSensitiveWords(mContext, s);
        }
    }

    private void replyComment(String text, int position) {
    }

}
