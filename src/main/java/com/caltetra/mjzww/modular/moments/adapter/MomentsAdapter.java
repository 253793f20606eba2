/*
 * Binds a list of posts to a RecyclerView, with an optional header view that shifts every adapter
 * position one step past its data index. Each post uses one of two holders, chosen by its
 * postType. The regular holder shows text, images or video, topic, comments and an input row. The
 * gift holder shows a formatted gift line with a fading label. Both share the author, praise,
 * delete and follow bindings in setCommData. Taps go to optional listener interfaces set by the
 * host, while data-changing methods edit mDataList in place and then notify RecyclerView,
 * sometimes through String payloads or a throttled handler.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.GlideImageLoader;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.event.NotifyDeleteMomentsEvent;
import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;
import com.caltetra.mjzww.modular.moments.video.VideoPlayActivity;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageFrameLayout;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageInfo;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageLoader;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageView;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the first segment of the tag built by getPlayTag.
     */
    private final static String TAG = "MomentsAdapter";
    /**
     * 用户审核管理类型
     */
    public static final int PAGE_TYPE_POST = 0;    //动态类型
    /**
     * Values for currType. On PAGE_TYPE_AUDITING the delete button and the pass tag are always
     * shown. PAGE_TYPE_POST is the only page type where a sticky post that also has a topic gets
     * the top badge.
     */
    public static final int PAGE_TYPE_AUDITING = 1;    //待审核
    /**
     * 圈子类型
     */
    public static final int PAGE_TYPE_MSG = 4;
    /**
     * 活动页动态类型
     */
    public static final int PAGE_TYPE_ACTIVE = 3;
    /**
     * Delay in milliseconds between successive notifyItemChanged calls made by ChangeItemHandler
     * when one follow change touches several rows.
     */
    private static final long DURATION_WAIT_CHANGE = 150;    //刷新间距

    /**
     * item 类型
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    /**
     * getItemViewType returns ITEM_TYPE_SEND_DOLL for postType "1" and ITEM_TYPE_NORMAL for any
     * other postType. ITEM_TYPE_HEADER is returned only for position 0 while a header view is set.
     */
    private static final int ITEM_TYPE_SEND_DOLL = 2;   //送礼物动态类型item_moments_doll_list

    /**
     * The same two pool objects are handed to the image grid of every row this adapter binds,
     * through setPoolDispatchList.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();

    private RecyclerView.RecycledViewPool mRecycledViewPoolSingle = new RecyclerView.RecycledViewPool();


    /**
     * 页面类型
     */
    private int currType;

    /**
     * Any non-null bean hides the follow button on every non-gift row, because setCommData only
     * checks it against null. No notify is made here, so it shows on the next bind.
     */
    public void setPersonalInfoResultBean(PersonalInfoResultBean personalInfoResultBean) {
        mPersonalInfoResultBean = personalInfoResultBean;
    }

    private PersonalInfoResultBean mPersonalInfoResultBean;

    /**
     * Data index i sits at adapter position i, or i + 1 while mHeaderView is set. refreshData
     * stores the caller's list itself, so later in-place edits here also change that list.
     */
    private List<MomentListEntity.DataBean> mDataList = new ArrayList<>();
    private Context mContext;

    private OnPortrtaitListener onPortrtaitListener;    //头像点击监听
    private OnDeleteListener onDeleteListener;  //删除点击监听
    private OnPraiseListener onPraiseListener;  //点赞监听
    private OnTagClickListener onTagClickListener;  //审核标签点击监听
    private OnShareListener onShareListener;    //分享点击监听
    private OnEditorRecomListener OnEditorRecomListener;    //隐藏被重新编辑的推荐帖子
    private OnItemClickListener<MomentListEntity.DataBean> onItemClickListener;    //item点击监听
    private OnFocusClickListener mOnFocusClickListener;
    private OnCheckUserInfoListener mOnCheckUserInfoListener;
    private OnVideoPlayClickListener mOnVideoPlayClickListener;
    /**
     * 发送点赞，评论监听
     */
    private OnShowInputCommentListener mOnShowInputCommentListener;

/* *****************************子类属性*****************************/
    private MomentsImageLoader<MomentsImageInfo> mLoader = new MomentsImageLoader<MomentsImageInfo>() {
        // Runs the base display step first, then loads the thumbnail URL with the room
        // placeholder.
        @Override
        protected void onDisplayImage(Context context, MomentsImageView imageView, MomentsImageInfo imageInfo) {
            super.onDisplayImage(context, imageView, imageInfo);
            ViewHelper.display(imageInfo.getThumbUrl(), imageView, R.drawable.iv_room_holder);
        }
    };
    /**
     * Set equal to currType in the constructor and appended to the play tag.
     */
    private int mFragmentPosition;
    /**
     * Video frame sizes in pixels as {width, height}, converted from dp once in the constructor.
     * Landscape is 258x193dp and portrait is 200x266dp.
     */
    private int[] mVideoSizeHorizontal;
    private int[] mVideoSizeVertical;
    private int mPraiseAvatarSize;
    private LayoutInflater mInflater;
    /**
     * Read once at construction, so a change of admin status shows only in a newly built adapter.
     */
    private boolean isAdmin;    //是否后台管理员
    private Transferee transferee;
    private boolean mPersonalInfo;   //是否为个人详情入口
    /**
     * While non-null, the list gains one extra row at position 0 and every data row moves down by
     * one.
     */
    private View mHeaderView;


    public MomentsAdapter(Context context, Transferee transferee, int currType) {
        // Same as the four-argument form with personalInfo false.
        this(context, transferee, currType, false);

    }

    /**
     * Precomputes pixel sizes and the admin flag so binding does not repeat them. The context is
     * kept for inflation, resources and activity starts. In the sync click it is also cast to
     * BaseActivity, so it must be one for that button to work.
     */
    public MomentsAdapter(Context context, Transferee transferee, int currType, boolean personalInfo) {
        mContext = context;
        this.currType = currType;
        mFragmentPosition = currType;
        this.transferee = transferee;
        mInflater = LayoutInflater.from(mContext);
        mVideoSizeHorizontal = new int[]{DensityUtils.dp2px(258f), DensityUtils.dp2px(193f)};
        mVideoSizeVertical = new int[]{DensityUtils.dp2px(200f), DensityUtils.dp2px(266f)};
        mPraiseAvatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_18dp);
        mPersonalInfo = personalInfo;
        isAdmin = UserUtils.isAdmin(mContext);
    }


    /**
     * The header holder wraps mHeaderView itself instead of inflating anything. The two post
     * layouts are inflated without attaching to the parent, since RecyclerView attaches item views
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == ITEM_TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }

        if (viewType == ITEM_TYPE_SEND_DOLL) {

            View view = mInflater.inflate(R.layout.item_moments_doll_list, parent, false);
            return new MomentsSendDollHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_moments_list, parent, false);
            return new MomentsHolder(view);
        }

    }

    /**
     * Full bind. The data index comes from the holder's layout position minus the header offset.
     * The raw adapter position is what the click listeners receive. A HeaderHolder matches neither
     * branch and binds nothing.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int currentPosition = -1;
        if (holder instanceof MomentsHolder) {
            MomentsHolder h = (MomentsHolder) holder;
            // currentPosition 为真实的数据位置
            currentPosition = getRealPosition(h);

            //通用数据
            setCommData(mDataList.get(currentPosition), h, position);
            //动态数据
            setDataToMoments(mDataList.get(currentPosition), h, position);
        } else if (holder instanceof MomentsSendDollHolder) {
            MomentsSendDollHolder h = (MomentsSendDollHolder) holder;
            // currentPosition 为真实的数据位置
            currentPosition = getRealPosition(h);
            //通用数据
            setCommData(mDataList.get(currentPosition), h, position);
            // Gift rows get the shared bindings plus the gift line; they have no topic, media or
            // comment views.
            setSendDollItem(mDataList.get(currentPosition), h, position);

        }
    }


    /**
     * Partial bind for notifyItemChanged calls that carry a payload. RecyclerView's default
     * implementation, called by super, runs the full two-argument bind first. The payload step
     * then re-applies praise and/or recommendation state. Only the first payload is read, and it
     * must be a String.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) return;
        if (holder instanceof MomentsHolder) {
            MomentsHolder h = (MomentsHolder) holder;
            // Same header offset as getRealPosition, but taken from the bound position rather than
            // the layout position.
            MomentListEntity.DataBean dataBean = mDataList.get(mHeaderView == null ? position : position - 1);
            String payload = (String) payloads.get(0);
            switch (payload) {
                case "praise":
                    refreshPraise(h, dataBean);
                    break;
                case "refreshItem":
                    refreshPraise(h, dataBean);
                    refreshRecom(h, dataBean);
                    break;
                case "recom":
                    refreshRecom(h, dataBean);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return mDataList.size();
        }
        // Example: 10 posts with a header give 11 rows, the header at 0 and posts at 1 to 10.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            // Without a header, the position is the data index directly.
            String postType = mDataList.get(position).postType;
            if ("1".equals(postType)) {
                return ITEM_TYPE_SEND_DOLL;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        }
        if (position == 0) return ITEM_TYPE_HEADER;

        // With a header, position 3 reads data index 2.
        String postType = mDataList.get(position - 1).postType;
        if ("1".equals(postType)) {
            return ITEM_TYPE_SEND_DOLL;
        }
        return ITEM_TYPE_NORMAL;
    }


    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position is the row's place as of the last layout pass. With a header, layout
        // position 4 maps back to data index 3.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public void setHeaderView(View headerView) {
        // Nothing is notified here, so the new row count and the shifted positions appear only
        // after the next notify.
        mHeaderView = headerView;
    }

/* **************************对外的一些API***************************/

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<MomentListEntity.DataBean> list) {
        // Keeps the caller's list object instead of copying it, then redraws every row.
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param list
     */
    public void loadmoreData(List<MomentListEntity.DataBean> list) {
        // Appends into whichever list mDataList currently references. After refreshData that is
        // the caller's own list.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 刷新某条数据
     *
     * @param bean
     * @param position
     */
    public void refreshItem(MomentListEntity.DataBean bean, int position) {
        // The position is an adapter position. Inserting at the data index pushes the old entry
        // one slot down, and the following remove drops it, so the net effect is a replacement.
        // Example with no header and position 3: add at 3 moves the old post to index 4, and
        // remove(4) deletes it. With a header, position 3 maps to index 2 and the old post is
        // removed from index 3.
        if (mHeaderView == null) {
            mDataList.add(position, bean);
            mDataList.remove(position + 1);
        } else {
            mDataList.add(position - 1, bean);
            mDataList.remove(position);
        }

        notifyDataSetChanged();
    }

    public List<MomentListEntity.DataBean> getData() {
        return mDataList;
    }

    /**
     * The position is an adapter position. With a header, position 0 is the header itself, so no
     * data is removed and postId stays -1.
     */
    public void remove(int position) {
        int postId = -1;
        if (mHeaderView == null) {
            postId = mDataList.get(position).postId;
            mDataList.remove(position);
        } else {
            if (position > 0) {
                postId = mDataList.get(position - 1).postId;
                mDataList.remove(position - 1);
            }
        }

        // Animates the removal, then marks the rows from this position on as changed. They rebind,
        // and their click listeners capture their new positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        // Other screens hear about the deletion through EventBus, but only when a post was
        // actually removed.
        if (postId != -1) {
            EventBus.getDefault().post(new NotifyDeleteMomentsEvent(postId));
        }
    }

    /**
     * Finds the first post with this postId and turns its data index into an adapter position by
     * adding one for a header, and remove turns it back. Example: index 2 with a header becomes
     * position 3, and remove deletes index 2. When no post matches, nothing changes and false is
     * returned.
     */
    public boolean removeWithID(int id) {
        int position = -1;
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            MomentListEntity.DataBean bean = mDataList.get(i);
            if (bean.postId == id) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            if (mHeaderView != null) {
                position++;
            }
            remove(position);
            return true;
        }
        return false;
    }

/* **************************公用逻辑***************************/

    /**
     * 设置通用数据
     *
     * @param dataBean
     * @param momentsBaseHolder
     * @param position
     */
    private void setCommData(final MomentListEntity.DataBean dataBean, MomentsBaseHolder momentsBaseHolder, final int position) {
        // The shown level depends on both the stored level and effectClosed. The result sizes the
        // avatar frame at 36dp.
        int level = UserUtils.getShowUserLevel(dataBean.level, dataBean.effectClosed);
        UserUtils.setUserHeader(momentsBaseHolder.mIvPortrait, level, DensityUtils.dp2px(mContext, 36), true);
        momentsBaseHolder.mIvPortrait.disPlayUserImage(dataBean.portrait);
        momentsBaseHolder.mTvUserName.setText(InputUtils.getMaxEmxLengthText(dataBean.nickName, 30,
                true));

        //设置用户基本信息：性别、年龄、星座、地域、邮箱
        momentsBaseHolder.mUserBaseInfoLayout.fillUserInfo(dataBean.sex, dataBean.birth, dataBean.province,
                dataBean.city, "");

        // Delete button rule: always shown on the auditing page and for admins on any page.
        // Otherwise it is shown only on the user's own posts. dataBean.userId must be non-null on
        // that last path, since equals is called on it.
        if (currType == PAGE_TYPE_AUDITING) {
            momentsBaseHolder.mTvDelete.setVisibility(View.VISIBLE);
        } else {
            if (isAdmin) {
                momentsBaseHolder.mTvDelete.setVisibility(View.VISIBLE);
            } else {
                momentsBaseHolder.mTvDelete.setVisibility(dataBean.userId.equals(UserUtils.getUserId(mContext))
                        ? View.VISIBLE : View.GONE);
            }
        }

        // Same praise rendering that the "praise" and "refreshItem" payloads re-run.
        refreshPraise(momentsBaseHolder, dataBean);

        momentsBaseHolder.mTvTime.setText(DateUtils.getFriendlyTime(dataBean.createTime));

        // Each handler built here captures this bind's dataBean and adapter position, so a row
        // whose position changes needs a rebind to report the new one.
        momentsBaseHolder.mIvPortrait.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BuriedPointUtils.user_community();
                avatarCilcik(dataBean, position);
            }
        });

        momentsBaseHolder.mIvPortrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               return avatarLongClick(dataBean,position);
            }
        });
        // The service badge appears only for postType "2".
        momentsBaseHolder.mViewUserService.setVisibility(TextUtils.equals(dataBean.postType, "2") ? View.VISIBLE : View.GONE);
        //用户昵称点击事件
        momentsBaseHolder.mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Nickname taps and long presses are forwarded to the portrait, so both views go
                // through the same handlers.
                momentsBaseHolder.mIvPortrait.performClick();
            }
        });
        momentsBaseHolder.mTvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return momentsBaseHolder.mIvPortrait.performLongClick();
            }
        });

        momentsBaseHolder.mLlPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Gift posts (postType "1") log one statistics event. Other posts log a community
                // like and then either a like or a cancel, depending on likeStatus at the moment
                // of the tap. The listener then carries out the praise itself.
                if ("1".equals(dataBean.postType)) {
                    // 送礼物动态
                    UMStatisticsHelper.onEvent(mContext, "seddoll_moment_likes");
                } else {
                    BuriedPointUtils.like_community();
                    if (dataBean.likeStatus == 1) {
                        BuriedPointUtils.updating_likescancel();
                    } else {
                        BuriedPointUtils.updating_likes();
                    }
                }
                if (onPraiseListener != null) {
                    onPraiseListener.onPraise(dataBean, position);
                }
            }
        });

        momentsBaseHolder.mTvDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Records the statistic even when no delete listener is set.
                BuriedPointUtils.updating_delete();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(dataBean, position);
                }
            }
        });

        momentsBaseHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Whole-row tap, also triggered by the comment area and each comment line in the
                // regular layout.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean, v, position);
                }
            }
        });

        //送礼物的动态，不设置关注状态
        if (TextUtils.equals(dataBean.postType, "1")) {
            momentsBaseHolder.mViewFocusStatus.setVisibility(View.GONE);
        } else {
            // The follow button is hidden when the post is the current user's, when its author is
            // already followed (userFansStatus 1), or when a personal info bean has been set.
            // Otherwise it is shown.
            momentsBaseHolder.mViewFocusStatus.setVisibility(TextUtils.equals(dataBean.userId, UserUtils.getUserId
                    (ApplicationEntrance.getInstance())) || dataBean.userFansStatus == 1 || mPersonalInfoResultBean != null
                    ? View.GONE : View.VISIBLE);
            // The listener receives the whole post, so the host decides which user to follow.
            momentsBaseHolder.mViewFocusStatus.setOnClickListener(v -> {
                BuriedPointUtils.view_moments_list_focus();
                if (mOnFocusClickListener != null) {
                    mOnFocusClickListener.onFocusClick(dataBean);
                }
            });
        }
    }

    /**
     * Returns true even with no listener set, so the long press is always consumed and no click
     * follows it on release.
     */
    private boolean avatarLongClick(MomentListEntity.DataBean dataBean, int position) {
        if (onPortrtaitListener != null) {
            onPortrtaitListener.onPortraitLongClick(dataBean.portraitOrig, position, dataBean
                    .userId);
        }
        return true;
    }

    private void avatarCilcik(MomentListEntity.DataBean dataBean, int position) {
        // Logs a second statistics event in addition to the one in the click handler, then hands
        // the original-size portrait URL to the listener.
        UMStatisticsHelper.onEvent(mContext, "user_community");
        if (onPortrtaitListener != null) {
            onPortrtaitListener.onPortraitClick(dataBean.portraitOrig, position, dataBean
                    .userId);
        }
    }

    /**
     * Builds the gift line from content and manages a per-holder fade of the praise label. The
     * fade state lives on the holder, so each bind must first cancel what an earlier bind left
     * running.
     */
    private void setSendDollItem(final MomentListEntity.DataBean dataBean, final MomentsSendDollHolder holder, int position) {
        String content_param = dataBean.content;
        if (!StringUtil.isEmpty(content_param)) {
            // The content must split into at least five segments. Segment 1 is drawn bold and
            // colored, segment 3 bold, and segments past index 4 are dropped. With fewer than
            // five, the text view keeps whatever it showed before.
            String[] param = content_param.split(Constans.BARRAGE_SPLITE_REGEX);
            if (param.length >= 5) {
                holder.mTvContent.setText(Html.fromHtml(param[0] + "<font color='#FFCA00'><strong> "
                        + param[1] + " </strong></font>" + param[2] + "<strong>" + param[3] + "</strong>" + param[4]));
            }
            // Uses the first image as the gift icon, falling back to the placeholder. The icon,
            // like the text, is untouched when content is empty.
            if (dataBean.imgList != null && !dataBean.imgList.isEmpty()) {
                ViewHelper.display(dataBean.imgList.get(0), holder.iv_doll_icon, R.drawable.iv_room_holder);
            } else {
                holder.iv_doll_icon.setImageResource(R.drawable.iv_room_holder);
            }
        }
        // A recycled holder can still have a fade pending from the post it showed before, so that
        // runnable is removed before any new one is scheduled.
        if (holder.mFadeRunnable != null) {
            holder.tv_praise_text.removeCallbacks(holder.mFadeRunnable);
            holder.mFadeRunnable = null;
        }
        if (holder.mFadeAnimator != null) {
            // Listeners are removed before cancel because cancel() also fires onAnimationEnd. Left
            // in place, that end handler would hide the label and clear the text of the previously
            // bound post.
            holder.mFadeAnimator.removeAllListeners();
            holder.mFadeAnimator.cancel();
            holder.mFadeAnimator = null;
        }
        // A non-empty label starts fully opaque. After 2000 ms it fades from alpha 1 to 0 over
        // 1000 ms, then is hidden. dataBean.text is cleared at the end, so a later bind of the
        // same post does not show it again.
        if (!StringUtil.isEmpty(dataBean.text)) {
            holder.tv_praise_text.clearAnimation();
            holder.tv_praise_text.setAlpha(1f);
            holder.tv_praise_text.setVisibility(View.VISIBLE);
            holder.tv_praise_text.setText(dataBean.text);

            // The runnable is stored on the holder as it is scheduled, so the next bind can remove
            // it.
            holder.tv_praise_text.postDelayed(holder.mFadeRunnable = new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.tv_praise_text, View.ALPHA, 1f, 0f);
                    holder.mFadeAnimator = animator;
                    animator.setDuration(1000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            holder.tv_praise_text.setVisibility(View.INVISIBLE);
                            dataBean.text = "";
                        }
                    });
                    animator.start();
                }
            }, 2000);


        } else {
            // Empty label: hidden but kept in layout (INVISIBLE), so the row height does not
            // change.
            holder.tv_praise_text.clearAnimation();
            holder.tv_praise_text.setVisibility(View.INVISIBLE);
            holder.tv_praise_text.setText("");
        }
    }

    private void setDataToMoments(final MomentListEntity.DataBean dataBean, final MomentsHolder holder, final int position) {
        //审核状态管理推荐的状态
        refreshRecom(holder, dataBean);
        holder.mTvContent.setText(dataBean.content);
        //是否显示话题的标签
        if (TextUtils.isEmpty(dataBean.actName)) {
            // Without a topic, a sticky post (stickyPostTime above 0) shows the top badge on every
            // page type.
            holder.mViewTopic.setVisibility(View.GONE);
            if (dataBean.stickyPostTime > 0) {
                holder.mViewTop.setVisibility(View.VISIBLE);
            } else {
                holder.mViewTop.setVisibility(View.GONE);
            }
        } else {
            // With a topic, the top badge needs both a sticky post and PAGE_TYPE_POST.
            holder.mViewTopic.setVisibility(View.VISIBLE);
            holder.mTxtTopic.setText(dataBean.actName);
            // 列表页面：置顶的动态显示置顶标签
            if (dataBean.stickyPostTime > 0 && currType == PAGE_TYPE_POST) {
                holder.mViewTop.setVisibility(View.VISIBLE);
            } else {
                holder.mViewTop.setVisibility(View.GONE);
            }
        }

        // The sync button needs all four conditions: admin, syncStatus 0, not the auditing page,
        // and no video. On success only this holder's button is hidden; syncStatus on the bean is
        // not changed.
        if (isAdmin && dataBean.syncStatus == 0 && currType != PAGE_TYPE_AUDITING && StringUtil.isEmpty(dataBean
                .videoUrl)) {
            //未同步 待审核的不显示 视频不显示 显示同步按钮
            holder.stv_cp_sync.setVisibility(View.VISIBLE);
            holder.stv_cp_sync.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    MomentsApi.syncCpPost(((BaseActivity) mContext), dataBean.postId, new MomentsApi
                            .MomentsCallback() {
                        @Override
                        public void onSuccess(String value) {
                            holder.stv_cp_sync.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            holder.stv_cp_sync.setVisibility(View.GONE);
        }

        //话题点击事件
        holder.mViewTopic.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //进入话题页面
                BuriedPointUtils.updating_topic();
                // Opens the topic page with the post's actId as the "actId" extra.
                Intent intent = new Intent(mContext, AggregationActivity.class);
                intent.putExtra("actId", dataBean.actId);
                mContext.startActivity(intent);
            }
        });

        //视频
        if (!TextUtils.isEmpty(dataBean.videoUrl)) {
            // Video posts hide the image grid. posterWidth and posterHeight must hold integer
            // strings, or Integer.parseInt throws NumberFormatException.
            holder.mGridView.setVisibility(View.GONE);
            holder.mFytVideoPlay.setVisibility(View.VISIBLE);

            final MomentListEntity.DataBean.VideoInfo videoInfo = new MomentListEntity.DataBean.VideoInfo(
                    dataBean.videoUrl, dataBean.posterUrl, Integer.parseInt(dataBean.posterWidth), Integer.parseInt(dataBean.posterHeight));

            ViewGroup.LayoutParams layoutParams = holder.mFytVideoPlay.getLayoutParams();
            // Frame size follows orientation. A 720x1280 poster has height above width and gets
            // the 200x266dp frame, while 1280x720 or a square poster gets 258x193dp. If either
            // side is 0 or below, the layout params keep whatever the holder had and no thumbnail
            // is loaded.
            if (videoInfo.getHeight() > 0 && videoInfo.getWidth() > 0) {
                if (videoInfo.getHeight() > videoInfo.getWidth()) {
                    //竖屏
                    layoutParams.width = mVideoSizeVertical[0];
                    layoutParams.height = mVideoSizeVertical[1];
                    ViewHelper.display(videoInfo.getThumbnail(), holder.mImgVideoThumb, R.drawable.iv_room_holder);
                } else {
                    //横屏
                    layoutParams.width = mVideoSizeHorizontal[0];
                    layoutParams.height = mVideoSizeHorizontal[1];
                    ViewHelper.display(videoInfo.getThumbnail(), holder.mImgVideoThumb, R.drawable.iv_room_holder);
                }
            }

            // Tapping the thumbnail runs the play button's handler, so both behave the same.
            holder.mImgVideoThumb.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    holder.mViewVideoStart.performClick();
                }
            });
            // A host listener takes over playback when set. Otherwise VideoPlayActivity starts
            // with the thumbnail as the shared view.
            holder.mViewVideoStart.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    BuriedPointUtils.updating_video();
                    //进入视频页面
                    if (mOnVideoPlayClickListener != null) {
                        mOnVideoPlayClickListener.onVideoPlayClick(holder.mImgVideoThumb, videoInfo);
                    } else {
                        VideoPlayActivity.start(AppManager.getActivityFromView(v), holder.mImgVideoThumb, videoInfo);
                    }
                }
            });

        } else {
            // Image posts need a non-null imgList. Thumbnails come from imgList, while the
            // full-screen viewer reads imgOrgList starting at the tapped index.
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.mFytVideoPlay.setVisibility(View.GONE);
            //图片
            List<MomentsImageInfo> infos = new ArrayList<>();
            for (int i = 0; i < dataBean.imgList.size(); i++) {
                MomentsImageInfo info = new MomentsImageInfo();
                info.setThumbUrl(dataBean.imgList.get(i));
                infos.add(info);
            }
            holder.mGridView.setPoolDispatchList(mRecycledViewPool, mRecycledViewPoolSingle);
            holder.mGridView.setImagesData(infos);
            // The position parameter here is the tapped image's index inside the grid, not the row
            // position.
            holder.mGridView.setOnItemClickListener(new MomentsImageFrameLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, MomentsImageInfo info) {
                    BuriedPointUtils.updating_picture();
                    if (mOnCheckUserInfoListener != null) {
                        // A listener returning true stops the preview from opening.
                        if (mOnCheckUserInfoListener.onCheckUserInfo()) {
                            return;
                        }
                    }
                    // The viewer is bound to the grid's inner RecyclerView, using views with id
                    // round_img inside it.
                    TransferConfig transConfig = TransferConfig.build()
                            .setImageLoaderCP(GlideImageLoader.with(mContext))
                            .setNowThumbnailIndex(position)
                            .setMissPlaceHolder(R.drawable.place_holder)
                            .setErrorPlaceHolder(R.drawable.place_holder)
                            .setSourceUrlList(dataBean.imgOrgList)
                            .bindRecyclerView(holder.mGridView.getRcv(), R.id.round_img);
                    transferee.apply(transConfig).show();
                }
            });
        }
        //填充评论列表
        ViewHelper.display(UserUtils.getPortrait(mContext),
                holder.mImgAvatarUserInput, R.drawable.iv_logo_yiyuan);
        // Example: 1500 comments show "999+", and 0 hides the count.
        holder.mTxtCommentSize.setText(dataBean.commentCountNew > 999 ? "999+" : String.valueOf(dataBean
                .commentCountNew));
        holder.mTxtCommentSize.setVisibility(dataBean.commentCountNew == 0 ? View.GONE : View.VISIBLE);
        if (!ListUtils.isEmpty(dataBean.commentList)) {
            holder.mLlCommont.setVisibility(View.VISIBLE);
            // At most the first five comments are shown, as a subList view of the post's list. The
            // "more" link depends on commentCountNew above 5, not on the list size.
            List<MomentListEntity.DataBean.CommentListBean> commentListBeanList =
                    dataBean.commentList.size() > 5 ? dataBean.commentList.subList(0, 5) : dataBean.commentList;
            MomentsCommentListAdapter adapter = null;
            // The layout manager and comment adapter are created on the first bind of a holder
            // only; later binds reuse them and just swap the data. A tap on a comment line
            // performs the row click.
            if (holder.mRecyclerViewComment.getAdapter() == null) {
                holder.mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(mContext));
                adapter = new MomentsCommentListAdapter();
                adapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        holder.itemView.performClick();
                    }
                });
                holder.mRecyclerViewComment.setAdapter(adapter);
            } else {
                adapter = (MomentsCommentListAdapter) holder.mRecyclerViewComment.getAdapter();
            }
            adapter.setData(commentListBeanList);
            holder.mViewCommentMore.setVisibility(dataBean.commentCountNew > 5 ? View.VISIBLE : View.GONE);
        } else {
            holder.mLlCommont.setVisibility(View.GONE);
            holder.mViewCommentMore.setVisibility(View.GONE);
        }
        // The input row is collapsed by setting its parent's height to 0. It is restored to the
        // height read when the holder was built.
        if (!dataBean.showUserInput) {
            holder.mViewUserInputCommentParent.getLayoutParams().height = 0;
        } else {
            holder.mViewUserInputCommentParent.getLayoutParams().height = holder.mUserInputParentHeight;
        }
        holder.mViewUserInputComment.setVisibility(dataBean.showUserInput ? View.VISIBLE : View.GONE);
        holder.mIvShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext,"share_community");
                BuriedPointUtils.updating_forward();
                if (onShareListener != null) {
                    onShareListener.onShare(dataBean);
                }
            }
        });

        // Only shown (per refreshRecom) on the auditing page or for admins. The listener gets the
        // post and row position.
        holder.mIvAuditingTag.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(dataBean, position);
                }
            }
        });

        // The content text gets its own handler that calls the item listener just as a row tap
        // does.
        holder.mTvContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean, v, position);
                }
            }
        });
        holder.mLlCommont.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                holder.itemView.performClick();
            }
        });
        //评论按钮
        holder.mViewComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext,"comment_community");
                if (mOnShowInputCommentListener != null) {
                    mOnShowInputCommentListener.onShowInputComment(position, 0, dataBean);
                }
            }
        });
        //输入框点击
        holder.mViewUserInputComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext,"comment_community");
                if (mOnShowInputCommentListener != null) {
                    mOnShowInputCommentListener.onShowInputComment(position, 0, dataBean);
                }
            }
        });
    }


    /**
     * 头像点击监听
     *
     * @param listener
     */
    public void setOnPortrtaitListener(OnPortrtaitListener listener) {
        // Each setter replaces any earlier listener. Passing null disables that callback, since
        // every call site checks for null first.
        onPortrtaitListener = listener;
    }

    /**
     * 删除点击监听
     *
     * @param onDeleteListener
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * 点赞监听
     *
     * @param onPraiseListener
     */
    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        this.onPraiseListener = onPraiseListener;
    }

    /**
     * 审核标签点击监听
     *
     * @param onTagClickListener
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 分享点击监听
     *
     * @param onShareListener
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * 隐藏被重新编辑的推荐帖子
     *
     * @param l
     */
    public void setOnEditorRecomListener(OnEditorRecomListener l) {
        OnEditorRecomListener = l;
    }

    /**
     * item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener<MomentListEntity.DataBean> listener) {
        onItemClickListener = listener;
    }


    /**
     * 替换单条数据
     *
     * @param dataBean
     */
    public void changeItem(MomentListEntity.DataBean dataBean) {
        // Replaces the first post with the same postId and redraws every row. With no match,
        // nothing changes.
        int position = -1;
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            MomentListEntity.DataBean bean = mDataList.get(i);
            if (bean.postId == dataBean.postId) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mDataList.set(position, dataBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates userFansStatus on every post by this user, then notifies their rows. Example with a
     * header: matches at data indexes 2 and 5 become adapter positions 3 and 6.
     */
    public void changeFocusItem(int focus, String userId) {
        List<Integer> indexList = new ArrayList<>();
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            MomentListEntity.DataBean bean = mDataList.get(i);
            if (TextUtils.equals(bean.userId, userId)) {
                indexList.add(i);
                bean.userFansStatus = focus;
            }
        }
        int adjustPosition = mHeaderView == null ? 0 : 1;
        for (int i = 0, indexSize = indexList.size(); i < indexSize; i++) {
            indexList.set(i, indexList.get(i) + adjustPosition);
        }
        // A single row is notified at once. Several rows go through ChangeItemHandler one at a
        // time.
        if (indexList.size() == 1) {
            notifyItemChanged(indexList.get(0));
        } else if (indexList.size() > 1) {
            // Sent with zero delay, so the first row is notified on a later pass of the message
            // loop, not inside this call.
            new ChangeItemHandler(this, indexList).sendMessageDelayed(Message.obtain(), 0);
        }
    }

    /**
     * Holds the adapter weakly, so pending messages do not keep it alive. Each message notifies
     * the first remaining position, drops it and schedules the next one DURATION_WAIT_CHANGE
     * later. It stops when the list is empty or the adapter is gone. Example: [3, 6] notifies 3 at
     * about 0 ms and 6 at about 150 ms, and one last message finds the list empty. The no-argument
     * Handler constructor ties it to the creating thread's Looper.
     */
    private static class ChangeItemHandler extends Handler {
        private WeakReference<MomentsAdapter> mMomentsAdapterWeakReference;
        private List<Integer> mPositions;

        public ChangeItemHandler(MomentsAdapter adapter, List<Integer> positions) {
            mMomentsAdapterWeakReference = new WeakReference<>(adapter);
            mPositions = positions;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMomentsAdapterWeakReference.get() != null) {
                if (mPositions.size() > 0) {
                    mMomentsAdapterWeakReference.get().notifyItemChanged(mPositions.get(0));
                    mPositions.remove(0);
                    sendMessageDelayed(Message.obtain(), DURATION_WAIT_CHANGE);
                }
            }
        }
    }

    public String getPlayTag() {
        // Tag made of TAG, the separator and the fragment position, which equals currType.
        return TAG + Constans.BARRAGE_SPLITE_REGEX + mFragmentPosition;
    }

    /**
     * Both callbacks receive the original-size portrait URL, the adapter position and the author's
     * user id.
     */
    public interface OnPortrtaitListener {
        void onPortraitClick(String url, int position, String userId);

        void onPortraitLongClick(String url, int position, String userId);
    }

    public interface OnDeleteListener {
        void onDelete(MomentListEntity.DataBean bean, int position);
    }

    public interface OnPraiseListener {
        void onPraise(MomentListEntity.DataBean bean, int position);
    }

    public interface OnTagClickListener {
        void onTagClick(MomentListEntity.DataBean bean, int position);
    }

    public interface OnShareListener {
        void onShare(MomentListEntity.DataBean bean);
    }

    public interface OnEditorRecomListener {
        void onEditorRecom();
    }

    public interface OnFocusClickListener {
        void onFocusClick(MomentListEntity.DataBean bean);
    }

    /**
     * Returning true blocks the image preview.
     */
    public interface OnCheckUserInfoListener {
        boolean onCheckUserInfo();
    }


    /**
     * Receives the thumbnail view as the shared view. While none is set, the adapter starts
     * VideoPlayActivity itself.
     */
    public interface OnVideoPlayClickListener {
        void onVideoPlayClick(View sharedView, MomentListEntity.DataBean.VideoInfo info);
    }

    public void setOnFocusClickListener(OnFocusClickListener listener) {
        mOnFocusClickListener = listener;
    }

    public void setOnCheckUserInfoListener(OnCheckUserInfoListener listener) {
        mOnCheckUserInfoListener = listener;
    }

    /**
     * The position here is a data index, not an adapter position, so callers must remove the
     * header offset themselves. Returns the index of the first comment with this id, or -1 when
     * there is none. The post's commentList must be non-null.
     */
    public int getPositionWithCommentID(int position, int id) {
        List<MomentListEntity.DataBean.CommentListBean> commentList = mDataList.get(position).commentList;
        int size = commentList.size();
        for (int i = 0; i < size; i++) {
            if (commentList.get(i).commentId == id) {
                return i;
            }
        }
        return -1;
    }

    public void setOnVideoPlayClickListener(OnVideoPlayClickListener listener) {
        mOnVideoPlayClickListener = listener;
    }

    public void setOnShowInputCommentListener(OnShowInputCommentListener listener) {
        mOnShowInputCommentListener = listener;
    }


    public interface OnShowInputCommentListener {
        /**
         * Called with inner position 0 from both the comment button and the input field.
         */
        void onShowInputComment(int position, int innerPostion, MomentListEntity.DataBean bean);
    }

    /**
     * The tag shows "pass" on the auditing page. For admins elsewhere it shows "cancel" when
     * recommendStatus is 1 and "recommend" otherwise. Everyone else sees no tag.
     */
    private void refreshRecom(MomentsHolder holder, MomentListEntity.DataBean dataBean) {

        if (currType == PAGE_TYPE_AUDITING) {
            holder.mIvAuditingTag.setVisibility(View.VISIBLE);
            holder.mIvAuditingTag.setImageResource(R.drawable.iv_tag_moments_pass);
        } else if (isAdmin) {
            holder.mIvAuditingTag.setVisibility(View.VISIBLE);
            holder.mIvAuditingTag.setImageResource(dataBean.recommendStatus == 1 ?
                    R.drawable.iv_tag_moments_cancel : R.drawable.iv_tag_moments_recom);
        } else {
            holder.mIvAuditingTag.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 1500 likes show "999+", 12 shows "12", and 0 hides the number. The praise area's
     * selected state follows likeStatus 1.
     */
    private void refreshPraise(MomentsBaseHolder holder, MomentListEntity.DataBean dataBean) {
        if (dataBean.likeCount > 0) {
            String like = dataBean.likeCount > 999 ? "999+" : "" + dataBean.likeCount;
            holder.mTvPraiseNum.setText(like);
            holder.mTvPraiseNum.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPraiseNum.setVisibility(View.GONE);
        }
        holder.mLlPraise.setSelected(dataBean.likeStatus == 1);
    }

    /**
     * Views present in both post layouts. setCommData uses many of them without null checks, so
     * each layout needs those ids.
     */
    class MomentsBaseHolder extends RecyclerView.ViewHolder {
        protected UserHeadView mIvPortrait;
        protected ImageView mIvPraise;
        protected TextView mTvContent;
        protected TextView mTvTime;
        protected TextView mTvDelete;
        protected TextView mTvPraiseNum;
        protected TextView mTvUserName;
        protected View mLlPraise;
        protected View mViewComment;
        /**
         * 用户性别、年龄、星座、地域、邮箱
         */
        protected UserBaseInfoLayout mUserBaseInfoLayout;
        protected View mViewFocusStatus;
        protected View mViewUserService;

        MomentsBaseHolder(View view) {
            super(view);
            mIvPortrait = (UserHeadView) view.findViewById(R.id.iv_portrait);
            mIvPraise = (ImageView) view.findViewById(R.id.iv_praise);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
            mTvPraiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mUserBaseInfoLayout = (UserBaseInfoLayout) view.findViewById(R.id.user_info_layout);
            mLlPraise = view.findViewById(R.id.ll_praise);
            mViewComment = view.findViewById(R.id.fyt_comment);
            mViewFocusStatus = view.findViewById(R.id.view_moments_list_focus);
            mViewUserService = view.findViewById(R.id.img_user_service);
        }

    }

    /**
     * Keeps the pending fade runnable and its animator on the holder, so the next bind can cancel
     * them. The follow button is hidden when the holder is created.
     */
    class MomentsSendDollHolder extends MomentsBaseHolder {
        ImageView iv_doll_icon;
        TextView tv_praise_text;
        Runnable mFadeRunnable;
        ObjectAnimator mFadeAnimator;

        MomentsSendDollHolder(View view) {
            super(view);
            iv_doll_icon = view.findViewById(R.id.iv_doll_icon);
            tv_praise_text = view.findViewById(R.id.tv_praise_text);
            mViewFocusStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the regular post layout, built once per inflated row and reused across binds.
     */
    class MomentsHolder extends MomentsBaseHolder {
        //话题
        private View mViewTopic;
        private TextView mTxtTopic;
        private ImageView mIvShare;
        //图片
        private MomentsImageFrameLayout mGridView;
        private ImageView mIvAuditingTag;
        private View mLlCommont;
        private View mFytVideoPlay;
        private ImageView mImgVideoThumb;
        private View mViewVideoStart;
        private View mViewTop;
        private RecyclerView mRecyclerViewComment;
        private View mViewComments;
        private View mViewCommentMore;
        private TextView mTxtCommentSize;
        private View mViewUserInputComment;
        private View mViewUserInputCommentParent;
        private ImageView mImgAvatarUserInput;
        private View stv_cp_sync;
        private int mUserInputParentHeight;

        MomentsHolder(View view) {
            super(view);
            mViewTopic = view.findViewById(R.id.lyt_topic);
            mTxtTopic = (TextView) view.findViewById(R.id.txt_topic);
            mIvShare = (ImageView) view.findViewById(R.id.iv_share);
            mGridView = (MomentsImageFrameLayout) view.findViewById(R.id.moment_gridview);
            mIvAuditingTag = (ImageView) view.findViewById(R.id.iv_auditing);
            mLlCommont = view.findViewById(R.id.lyt_comment);
            // Shown by default here; setCommData then sets the real visibility on every bind.
            mViewFocusStatus.setVisibility(View.VISIBLE);
            mFytVideoPlay = view.findViewById(R.id.fyt_video_play);
            mImgVideoThumb = view.findViewById(R.id.img_video_thumb);
            mViewVideoStart = view.findViewById(R.id.img_video_play);
            mViewTop = view.findViewById(R.id.img_moments_top);
            mRecyclerViewComment = (RecyclerView) view.findViewById(R.id.rcv_comment);
            mViewComments = view.findViewById(R.id.iv_comment);
            mViewCommentMore = view.findViewById(R.id.txt_show_more);
            mTxtCommentSize = (TextView) view.findViewById(R.id.txt_comment_size);
            mViewUserInputComment = view.findViewById(R.id.view_input_comment);
            mViewUserInputCommentParent = view.findViewById(R.id.view_input_comment_parent);
            mImgAvatarUserInput = view.findViewById(R.id.img_avatar_comment);
            stv_cp_sync = view.findViewById(R.id.stv_cp_sync);
            // Read once at creation, which gives the layout's own height. This value is what a
            // collapsed input row is restored to.
            mUserInputParentHeight = mViewUserInputCommentParent.getLayoutParams().height;
        }
    }

    /**
     * Plain wrapper around the header view, with nothing bound.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
