/*
 * Binds a post-detail screen to a RecyclerView in one of two modes fixed at construction: with the
 * head flag set it shows a single header row for the post in momentBean, otherwise one row per
 * comment in mDataList, capped at mCurrentMaxCount. Callers feed it through refreshData,
 * loadmoreData, addData and removeItem, which change the shared post bean and comment list before
 * notifying the RecyclerView. Header binding fills the author, text, topic, tag and either a video
 * frame or an image grid, and comment binding fills the author, text and replies. Topic, video and
 * image taps open screens directly, while portrait, tag, delete, follow and comment actions go to
 * listener fields set through the setters.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.GlideImageLoader;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.modular.moments.bean.MomentsBean;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;
import com.caltetra.mjzww.modular.moments.video.VideoPlayActivity;
import com.caltetra.mjzww.modular.moments.view.comment.ReplayView;
import com.caltetra.mjzww.modular.moments.view.comment.VerticalCommentLayout;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageFrameLayout;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageInfo;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageLoader;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageView;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
public class MomentsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 发布的
     */
    public static final int PAGE_TYPE_POST = 0;
    /**
     * 审核
     */
    public static final int PAGE_TYPE_AUDITING = 1;
    /**
     * 推荐
     */
    public static final int PAGE_TYPE_RECOM = 2;
    /**
     * 活动
     */
    public static final int PAGE_TYPE_ACTIVE = 3;

    /**
     * 动态详情HeadView
     */
    private final static int TYPE_HEADER = 0;
    /**
     * 评论列表
     */
    private final static int TYPE_COMMENT = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private MomentsAdapter.OnPortrtaitListener onPortrtaitListener;
    private OnTagClickListener onTagClickListener;
    private OnDeleteListener onDeleteListener;
    private MomentsBean momentBean;
    /** 评论列表 */
    private List<CommentListEntity.DataBean> mDataList = new ArrayList<>();
    /**
     * One of the PAGE_TYPE_ values; refreshTag uses it to choose between the audit badge and the
     * recommend/chat badge.
     */
    private int currType;
    private Transferee transferee;
    /**
     * Both pools are handed to the header's image grid on every bind, so the grid gets the same
     * pool instances each time the header is rebound.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool mRecycledViewPoolSingle = new RecyclerView.RecycledViewPool();
    /**
     * Image loader that runs the base display first and then loads the thumbnail URL with the room
     * placeholder drawable.
     */
    private MomentsImageLoader<MomentsImageInfo> mLoader = new MomentsImageLoader<MomentsImageInfo>() {
        @Override
        protected void onDisplayImage(Context context, MomentsImageView imageView, MomentsImageInfo info) {
            super.onDisplayImage(context, imageView, info);
            ViewHelper.display(info.getThumbUrl(), imageView, R.drawable.iv_room_holder);
        }
    };
    /**
     * Decides the whole adapter's shape: when true there is exactly one header row and no comment
     * rows, when false only comment rows.
     */
    private boolean mShowHead;//是否显示HeadView
    private int[] mVideoSizeHorizontal;
    private int[] mVideoSizeVertical;
    /**
     * Upper bound on comment rows; it stays Integer.MAX_VALUE, meaning no cap, unless the
     * one-argument constructor sets it.
     */
    private int mCurrentMaxCount = Integer.MAX_VALUE;
    private int mPraiseAvatarSize;
    private onSingleCommentClickListener onSingleCommentClickListener;
    private onReplyCommentClickListener onReplyCommentClickListener;
    private MomentsAdapter.OnFocusClickListener mOnFocusClickListener;

    /**
     * Sets only the comment cap; context, inflater and the video sizes are assigned only by the
     * four-argument constructor.
     */
    public MomentsDetailAdapter(int currentMaxCount) {
        this.mCurrentMaxCount = currentMaxCount;
    }

    /**
     * The show flag picks header mode or comment mode for the life of this adapter, because
     * getItemCount and getItemViewType read it on every call.
     */
    public MomentsDetailAdapter(Context context, Transferee transferee, int currType, boolean show) {
        this.mContext = context;
        this.currType = currType;
        this.transferee = transferee;
         mInflater = LayoutInflater.from(mContext);
        this.mShowHead = show;
        // Video frame sizes are converted to pixels once here: landscape is 258 by 193 dp and
        // portrait is 200 by 266 dp, used by renderHeader from the poster's shape.
        mVideoSizeHorizontal = new int[]{DensityUtils.dp2px(258.0F), DensityUtils.dp2px(193.0F)};
        mVideoSizeVertical = new int[]{DensityUtils.dp2px(200.0F), DensityUtils.dp2px(266.0F)};
        mPraiseAvatarSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_18dp);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later addData, removeItem and
     * loadmoreData calls change that same list.
     */
    public void refreshData(MomentsBean momentBean, List<CommentListEntity.DataBean> data) {
        this.momentBean = momentBean;
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list refreshData last stored and replaces the post bean, then redraws
     * every row.
     */
    public void loadmoreData(MomentsBean momentBean, List<CommentListEntity.DataBean> data) {
        this.momentBean = momentBean;
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<CommentListEntity.DataBean> getData() {
        return mDataList;
    }

    /**
     * The view type comes from getItemViewType, so in header mode only HeaderHolder is created and
     * in comment mode only CommentHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = mInflater.inflate(R.layout.item_moments_detail_header, parent, false);
            return new HeaderHolder(headerView);
        } else {
            View commentView = mInflater.inflate(R.layout.item_moments_detail_comment, parent, false);
            return new CommentHolder(commentView);
        }
    }

    /**
     * Dispatches on the holder class rather than on the position, since both row kinds are decided
     * by mShowHead.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            renderHeader((HeaderHolder)holder);
        } else {
            renderComment((CommentHolder)holder, position);
        }
    }

    /**
     * The super call runs the full bind first; the extra tag refresh then runs only for a
     * HeaderHolder at a position above zero whose first payload is the string "audiTag". A payload
     * that is not a String makes the cast throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a plain rebind, which super already did.
        if (!payloads.isEmpty() && position > 0) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                if (((String) payloads.get(0)).equals("audiTag")) {
                    refreshTag(headerHolder);
                }
            }
        }
    }

    /**
     * Fills the single header row from momentBean and wires its click handlers; every handler
     * reads momentBean when tapped, so it sees the bean current at that time.
     */
    private void renderHeader(HeaderHolder holder) {
        // Before refreshData has supplied a post the header row is hidden.
        if (null == momentBean) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // The shown level comes from the raw level and effectClosed, and sets up the 36 dp avatar
        // frame before the image is loaded.
        int level = UserUtils.getShowUserLevel(momentBean.level, momentBean.effectClosed);
        UserUtils.setUserHeader(holder.mIvPortrait, level, DensityUtils.dp2px(mContext, 36), true);
        holder.mIvPortrait.disPlayUserImage(momentBean.portrait, R.drawable.iv_lable_holder);
        holder.mUserBaseInfoLayout.fillUserInfo(momentBean.sex, momentBean.birth, momentBean.province, momentBean.city);
        // The service badge appears only when postType is the string "2".
        holder.mViewUserService.setVisibility(TextUtils.equals(momentBean.postType, "2") ? View.VISIBLE : View.GONE);
        holder.mTvUserName.setText(InputUtils.getMaxEmxLengthText(momentBean.nickName, 30));
        holder.mTvTime.setText(DateUtils.getFriendlyTime(momentBean.createTime));
        // The delete action shows only on the viewer's own post; userId must be non-null here
        // because equals is called on it.
        holder.mTvDelete.setVisibility(momentBean.userId.equals(UserUtils.getUserId(mContext)) ? View.VISIBLE : View.GONE);
        holder.mTvContent.setText(momentBean.content);
        // The topic row shows only when actName is non-empty; its tap always opens the aggregation
        // screen with actId.
        if (TextUtils.isEmpty(momentBean.actName)){
            holder.mViewTopic.setVisibility(View.GONE);
        }else {
            holder.mViewTopic.setVisibility(View.VISIBLE);
            holder.mTxtTopic.setText(momentBean.actName);
        }
        holder.mViewTopic.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BuriedPointUtils.updating_topic();

                Intent intent = new Intent(mContext, AggregationActivity.class);
                intent.putExtra("actId",momentBean.actId);
                mContext.startActivity(intent);
            }
        });
        //右上角区域
        refreshTag(holder);
        // A non-empty videoUrl selects the video layout and hides the image grid; otherwise the
        // grid path below is used.
        if (!TextUtils.isEmpty(momentBean.videoUrl)){//视频
            holder.mGridView.setVisibility(View.GONE);
            holder.mFytVideoPlay.setVisibility(View.VISIBLE);
            // posterWidth and posterHeight are strings parsed with Integer.parseInt, so a missing
            // or non-numeric value throws NumberFormatException here.
            final MomentListEntity.DataBean.VideoInfo videoInfo =
                    new MomentListEntity.DataBean.VideoInfo(momentBean.videoUrl,
                            momentBean.posterUrl, Integer.parseInt(momentBean.posterWidth), Integer.parseInt(momentBean.posterHeight));
            ViewGroup.LayoutParams params = holder.mFytVideoPlay.getLayoutParams();
            // The frame is resized and the thumbnail loaded only when both poster sides are
            // positive; otherwise the layout params and thumbnail are left as they were.
            if (videoInfo.getHeight() > 0 && videoInfo.getWidth() > 0) {
                // Portrait means strictly taller than wide: a 720 by 1280 poster gets the 200 by
                // 266 dp frame, while 1280 by 720 or a square 500 by 500 gets the 258 by 193 dp
                // frame.
                if (videoInfo.getHeight() > videoInfo.getWidth()) {//竖屏
                    params.width = mVideoSizeVertical[0];
                    params.height = mVideoSizeVertical[1];
                    ViewHelper.display(videoInfo.getThumbnail(), holder.mImgVideoThumb, R.drawable.iv_room_holder);
                } else {//横屏
                    params.width = mVideoSizeHorizontal[0];
                    params.height = mVideoSizeHorizontal[1];
                    ViewHelper.display(videoInfo.getThumbnail(), holder.mImgVideoThumb, R.drawable.iv_room_holder);
                }
            }

            // The play tap logs an event and starts the player with the thumbnail view and the
            // VideoInfo built above.
            holder.mViewVideoStart.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(@NonNull View v) {
                    BuriedPointUtils.updating_video();
                    VideoPlayActivity.start(AppManager.getActivityFromView(v), holder.mImgVideoThumb, videoInfo);
                }
            });
        } else {
            // Each thumbnail URL in imgList becomes one MomentsImageInfo in the same order, so
            // grid index j matches imgOrgList index j in the viewer; imgList must be non-null.
            List<MomentsImageInfo> list = new ArrayList<MomentsImageInfo>();
            for (int j = 0; j < momentBean.imgList.size(); j++) {
                MomentsImageInfo info = new MomentsImageInfo();
                info.setThumbUrl(momentBean.imgList.get(j));
                list.add(info);
            }
            // Pools are set before the data so the grid has them when it builds its image cells.
            holder.mGridView.setPoolDispatchList(mRecycledViewPool,mRecycledViewPoolSingle);
            holder.mGridView.setImagesData(list);
            // A tapped cell opens the full-screen viewer on imgOrgList starting at the tapped
            // index, with the grid's inner RecyclerView and its round_img views bound to it.
            holder.mGridView.setOnItemClickListener(new MomentsImageFrameLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, MomentsImageInfo info) {
                    BuriedPointUtils.updating_picture();

                    TransferConfig config = TransferConfig.build()
                            .setImageLoaderCP(GlideImageLoader.with(mContext))
                            .setNowThumbnailIndex(position)
                            .setMissPlaceHolder(R.drawable.iv_room_holder)
                            .setErrorPlaceHolder(R.drawable.iv_room_holder)
                            .setSourceUrlList(momentBean.imgOrgList)
                            .bindRecyclerView(holder.mGridView.getRcv(),R.id.round_img);
                    transferee.apply(config).show();
                }
            });
        }

        // Header portrait taps always report index 0 together with the original portrait URL and
        // the author's id.
        holder.mIvPortrait.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onPortrtaitListener != null) {
                    onPortrtaitListener.onPortraitClick(momentBean.portraitOrig, 0, momentBean.userId);
                }
            }
        });

        // Returning true consumes the long press, so a normal click does not follow it.
        holder.mIvPortrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onPortrtaitListener != null) {
                    onPortrtaitListener.onPortraitLongClick(momentBean.portraitOrig, 0, momentBean.userId);
                }
                return true;
            }
        });

        // The name forwards to the portrait, so name and portrait taps share one handler and one
        // listener call.
        holder.mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                holder.mIvPortrait.performClick();
            }
        });

        // Returns the portrait's long-click result, so the name consumes the press exactly when
        // the portrait does.
        holder.mTvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return holder.mIvPortrait.performLongClick();
            }
        });

        // The tag tap passes the whole bean and index 0 to the tag listener; what the tag means
        // depends on refreshTag.
        holder.mIvAuditingTag.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(momentBean, 0);
                }
            }
        });

        // Delete logs an event and then only asks the listener; the adapter itself removes
        // nothing.
        holder.mTvDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BuriedPointUtils.updating_delete();

                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
            }
        });

        //是否显示加关注
        holder.mViewFocusStatus.setVisibility(!TextUtils.equals(momentBean.userId, UserUtils.getUserId(ApplicationEntrance.getInstance())) && momentBean.userFansStatus != 1 ? View.VISIBLE : View.GONE);
        // The follow view shows only for another user's post whose userFansStatus is not 1, and
        // its tap passes the whole bean to the focus listener.
        holder.mViewFocusStatus.setOnClickListener(v -> {
            if (mOnFocusClickListener != null) {
                mOnFocusClickListener.onFocusClick(momentBean);
            }
        });
    }

    /**
     * Fills one comment row; the item comes from getAdapterPosition, while the listeners below
     * report the bind-time position.
     */
    private void renderComment(CommentHolder holder, int position) {
        // An empty list hides the row instead of reading past the end.
        if (mDataList.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // getAdapterPosition is the holder's current place in the adapter, which is what indexes
        // mDataList here.
        final CommentListEntity.DataBean bean = mDataList.get(holder.getAdapterPosition());

        UserUtils.setUserHeader(holder.mImgAvatar, bean.level, DensityUtils.dp2px(mContext, 36), true);
        holder.mImgAvatar.disPlayUserImage(bean.portrait);
        holder.mTvUserName.setText(InputUtils.getMaxEmxLengthText(bean.nickName, 30));
        holder.mUserBaseInfoLayout.fillUserInfo(bean.sex, bean.birth, "", "");
        holder.mTvContent.setText(bean.content);

        //回复
        holder.mCommentLayout.setVisibility(View.GONE);
        // The reply list is cleared and hidden first so a recycled holder never keeps replies from
        // the comment it showed before.
        holder.mCommentLayout.setReplyCommentData(new ArrayList<CommentListEntity.DataBean.ReplyListBean>());
        // The first reply goes into the single reply view and the rest into the vertical list:
        // with three replies, reply one is in mReplayView and replies two and three in
        // mCommentLayout.
        if (bean.replyList != null && !bean.replyList.isEmpty()) {
            CommentListEntity.DataBean.ReplyListBean replyListBean = bean.replyList.get(0);
            holder.mReplayView.setVisibility(View.VISIBLE);
            // A tap on the single reply passes both the parent comment and the tapped reply to the
            // host's reply listener.
            holder.mReplayView.setOnReplyCommentClickListener(new VerticalCommentLayout.onReplyCommentClickListener() {
                @Override
                public void onReplyCommentClick(View v, CommentListEntity.DataBean.ReplyListBean replyBean) {
                    onReplyCommentClickListener.onReplyCommentClick(v,bean,replyBean);
                }
            });
            holder.mReplayView.setReplayData(replyListBean);
            // subList is a view over bean.replyList from index 1 to the end.
            if (bean.replyList.size() > 1) {
                holder.mCommentLayout.setVisibility(View.VISIBLE);
                holder.mCommentLayout.setReplyCommentData(bean.replyList.subList(1, bean.replyList.size()));
            }else {
                holder.mCommentLayout.setVisibility(View.GONE);
            }
        }else {
            holder.mReplayView.setVisibility(View.GONE);
            holder.mCommentLayout.setVisibility(View.GONE);
        }
        // The badge follows the commenter's role, not a post type.
        holder.mViewUserService.setVisibility(UserUtils.isOfficialRole(bean.role) ? View.VISIBLE : View.GONE);
        holder.mTvDate.setText(DateUtils.getFriendlyTime(bean.createTime));
        // The avatar tap logs an event and reports index 0 with the commenter id as a string.
        holder.mImgAvatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(@NonNull View v) {
                BuriedPointUtils.user_community();

                if (onPortrtaitListener != null) {
                    onPortrtaitListener.onPortraitClick(bean.portraitOrig, 0, String.valueOf(bean.userId));
                }
            }
        });
        // Unlike the tap, the avatar long press reports the bind-time position.
        holder.mImgAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(@NonNull View v) {
                if (onPortrtaitListener != null) {
                    onPortrtaitListener.onPortraitLongClick(bean.portraitOrig, position, String.valueOf(bean.userId));
                }
                return true;
            }
        });
        // Content and row long presses both report position plus one, e.g. the comment bound at
        // position 0 is reported as 1. Returning false leaves the press unconsumed, so the view's
        // click handling can still run on release.
        holder.mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(bean,position+1);
                }
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(bean,position+1);
                }
                return false;
            }
        });

        // Name taps and long presses forward to the avatar, giving them the same handlers.
        holder.mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                holder.mImgAvatar.performClick();
            }
        });

        holder.mTvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return holder.mImgAvatar.performLongClick();
            }
        });

        // A plain tap on the text hands the comment to the single-comment listener.
        holder.mTvContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onSingleCommentClickListener != null) {
                    onSingleCommentClickListener.onSingleCommentClick(v,bean);
                }
            }
        });

        // Taps inside the vertical list of later replies reach the same reply listener as the
        // single reply view, with the parent comment attached.
        holder.mCommentLayout.setOnReplyCommentClickListener(new VerticalCommentLayout.onReplyCommentClickListener() {
            @Override
            public void onReplyCommentClick(View v, CommentListEntity.DataBean.ReplyListBean replyBean) {
                if (onReplyCommentClickListener != null) {
                    onReplyCommentClickListener.onReplyCommentClick(v,bean,replyBean);
                }
            }
        });
    }

    /**
     * Header mode always yields 1; comment mode yields the smaller of list size and cap, e.g. a
     * cap of 3 gives 3 rows for 10 comments and 2 rows for 2 comments.
     */
    @Override
    public int getItemCount() {
        return mShowHead ? 1 : mDataList.size() > mCurrentMaxCount ? mCurrentMaxCount : mDataList.size();
    }

    /**
     * Every row has the same type because the mode is adapter-wide, not per position.
     */
    @Override
    public int getItemViewType(int position) {
        return mShowHead ? TYPE_HEADER : TYPE_COMMENT;
    }

    /**
     * Chooses the top-right badge from the page type, the post's audit and recommend flags, and
     * whether the viewer is an admin.
     */
    private void refreshTag(HeaderHolder holder){
        // On the audit page an approved post, audiStatus 1, hides the badge; any other status
        // shows the pass icon.
        if (currType == PAGE_TYPE_AUDITING){//审核
            if (momentBean.audiStatus == 1) {//审核通过
                holder.mIvAuditingTag.setVisibility(View.GONE);
            }else {
                holder.mIvAuditingTag.setVisibility(View.VISIBLE);
                holder.mIvAuditingTag.setImageResource(R.drawable.iv_tag_moments_pass);
            }
        } else {
            // Off the audit page the visibility is left as it is and only the image changes:
            // admins get cancel when recommendStatus is 1 and recommend otherwise, and everyone
            // else gets the chat icon.
            if (UserUtils.isAdmin(mContext)) {
                holder.mIvAuditingTag.setImageResource(momentBean.recommendStatus == 1 ? R.drawable.iv_tag_moments_cancel : R.drawable.iv_tag_moments_recom);
            } else {
                holder.mIvAuditingTag.setImageResource(R.drawable.iv_tag_moments_chat);
            }
        }
    }

    /**
     * Holds the header row's views, looked up once by id from item_moments_detail_header.
     */
    class HeaderHolder extends RecyclerView.ViewHolder{
        private TextView mTvPraiseNum;
        private ImageView mIvAuditingTag;
        private View mViewTopic;
        private TextView mTxtTopic;
        private UserBaseInfoLayout mUserBaseInfoLayout;
        protected View mViewUserService;
        private TextView mTvTime;
        private TextView mTvContent;
        private UserHeadView mIvPortrait;
        private TextView mTvUserName;
        private TextView mTvDelete;
        private MomentsImageFrameLayout mGridView;
        private View mViewFocusStatus;
        private View mFytVideoPlay;
        private ImageView mImgVideoThumb;
        private View mViewVideoStart;

        HeaderHolder(View view) {
            super(view);
            mUserBaseInfoLayout = view.findViewById(R.id.user_info_layout);
            mIvPortrait = view.findViewById(R.id.iv_portrait);
            mIvAuditingTag = view.findViewById(R.id.iv_auditing);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvDelete = view.findViewById(R.id.tv_delete);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            mGridView = view.findViewById(R.id.moment_gridview);
            mViewFocusStatus = view.findViewById(R.id.view_moments_list_focus);
            mViewUserService = view.findViewById(R.id.img_user_service);
            mFytVideoPlay = view.findViewById(R.id.fyt_video_play);
            mImgVideoThumb = view.findViewById(R.id.img_video_thumb);
            mViewVideoStart = view.findViewById(R.id.img_video_play);
            mTvPraiseNum = view.findViewById(R.id.tv_praise_num);
            mViewTopic = view.findViewById(R.id.lyt_topic);
            mTxtTopic = view.findViewById(R.id.txt_topic);
        }
    }

    /**
     * Holds one comment row's views, looked up once by id from item_moments_detail_comment.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private UserHeadView mImgAvatar;
        private TextView mTvDate;
        private TextView mTvContent;
        private TextView mTvUserName;
        private VerticalCommentLayout mCommentLayout;
        private UserBaseInfoLayout mUserBaseInfoLayout;
        protected View mViewUserService;
        private ReplayView mReplayView;


        CommentHolder(View view) {
            super(view);

            mImgAvatar = view.findViewById(R.id.iv_portrait);
            mTvDate = view.findViewById(R.id.tv_date_comment);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            mCommentLayout = view.findViewById(R.id.vertical_comment);
            mUserBaseInfoLayout = view.findViewById(R.id.user_info_layout);
            mViewUserService = view.findViewById(R.id.img_user_service);
            mReplayView = view.findViewById(R.id.replay_view);
        }
    }

    /**
     * Appends one comment and announces only that insert at the new last index.
     */
    public void addData(CommentListEntity.DataBean dataBean){
        mDataList.add(dataBean);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * Removes by list index and announces only that row; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        mDataList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Linear scan returning the first index whose commentId matches, or -1 when none does; with
     * ids 5, 9, 9 a search for 9 returns 1.
     */
    public int getPositionWithCommentID(int commentID){
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).commentId == commentID) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Direct list access; the position must be within the current list.
     */
    public CommentListEntity.DataBean getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Shared by header and comment portrait taps and long presses.
     */
    public void setOnPortrtaitListener(MomentsAdapter.OnPortrtaitListener onPortrtaitListener) {
        this.onPortrtaitListener = onPortrtaitListener;
    }

    /**
     * Receives the post and an index that renderHeader always passes as 0.
     */
    public interface OnTagClickListener {
        void onTagClick(MomentsBean momentBean, int position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Called with no arguments; the host must already know which post is shown.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Called on a plain tap on a comment's text with that comment.
     */
    public interface onSingleCommentClickListener {
        void onSingleCommentClick(View view, CommentListEntity.DataBean replayBean);
    }

    /**
     * Called with the parent comment and the tapped reply, from either reply view.
     */
    public interface onReplyCommentClickListener {
        void onReplyCommentClick(View view, CommentListEntity.DataBean commentBean, CommentListEntity.DataBean.ReplyListBean replayBean);
    }

    public void setOnSingleCommentClickListener(MomentsDetailAdapter.onSingleCommentClickListener onSingleCommentClickListener) {
        this.onSingleCommentClickListener = onSingleCommentClickListener;
    }

    public void setOnReplyCommentClickListener(MomentsDetailAdapter.onReplyCommentClickListener onReplyCommentClickListener) {
        this.onReplyCommentClickListener = onReplyCommentClickListener;
    }

    /**
     * Receives the comment and its bind-time position plus one; set through the setter below.
     */
    private OnLongClickListener onLongClickListener;
    public interface OnLongClickListener {
        void onLongClick(CommentListEntity.DataBean bean,int position);
    }
    public void setOnLongClickListener(MomentsDetailAdapter.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Receives the post bean when the follow view in the header is tapped.
     */
    public void setOnFocusClickListener(MomentsAdapter.OnFocusClickListener onFocusClickListener) {
        mOnFocusClickListener = onFocusClickListener;
    }

    /**
     * 关注或取消关注  同步列表关注状态
     */
    public void changeFocusItem(int fansStatus,String userId){
        // Only the post's own author matters here: when ids match, the fan status is stored on the
        // bean and every row is redrawn so the follow view updates.
        if (momentBean != null && TextUtils.equals(userId, momentBean.userId)) {
            momentBean.userFansStatus = fansStatus;
            notifyDataSetChanged();
        }
    }


}
