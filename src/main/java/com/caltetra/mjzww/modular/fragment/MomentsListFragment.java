/*
 * Shows a paged feed of moments posts for one tab type, either system or recommend, requested
 * through presenter.getMomentsList and filled back through fillMomentsListSuccess or
 * fillMomentsListError. For the recommend type, initAdapter also builds a header with an
 * auto-scrolling banner, a vertical rank carousel, a hot-topic strip and a rotating row of gaming
 * friends' avatars; a Timer refreshes that row every 5 seconds. Shared flags coordinate the
 * pieces: mPause stops auto-scroll and avatar animation, mLoading and mRestored gate loadData, and
 * currPage with lastPostId drives paging. Most user actions first pass checkUserInfo, and EventBus
 * events keep the list in step with other screens.
 */
package com.caltetra.mjzww.modular.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.MainInterface;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.GsonUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.ParamsUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.SoftKeyBoardListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.recyclerview.CheckShowUserInputListener;
import com.caltetra.mjzww.common.widget.recyclerview.ControlScrollSpeedLayoutManager;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.adapter.MomentsBannerAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.bean.MomentsGamingFriendBean;
import com.caltetra.mjzww.modular.moments.bean.MomentsHotTopicBean;
import com.caltetra.mjzww.modular.moments.bean.PraiseBean;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListV3Entity;
import com.caltetra.mjzww.modular.moments.entity.MomentsBannerEntity;
import com.caltetra.mjzww.modular.moments.event.MomentsNoticeEntityFillEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyDeleteMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsChangeEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsHideChangeEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyRefreshMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyRefreshMomentsFinishEvent;
import com.caltetra.mjzww.modular.moments.event.ShareMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.UserTaskToMomentsEvent;
import com.caltetra.mjzww.modular.moments.rank.MomentsRankAdapter;
import com.caltetra.mjzww.modular.moments.rank.MomentsRankRadioStationActivity;
import com.caltetra.mjzww.modular.moments.topic.MomentsHotTopicAdapter;
import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;
import com.caltetra.mjzww.modular.moments.ui.MomentsSendDollDetailAct;
import com.caltetra.mjzww.modular.moments.util.SupportCheckScrollListener;
import com.caltetra.mjzww.modular.moments.video.VideoPlayActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusStatusChangeEvent;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * @description 动态列表
 */
public class MomentsListFragment extends BaseLazyMVPFragment<MomentsItemContract.MomentsItemView, MomentsItemPresenter> implements MomentsItemContract.MomentsItemView, SupportCheckScrollListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Argument key for the tab type; initView copies it into mCurrType, and initHeadRecommend also
     * uses it to index the moments_tab_titles_moments string array.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private static final String BUNDLE_CHECK_USER_INFO = "bundle_check_user_info";
    /**
     * Argument key set to true in onSaveInstanceState once the first load has happened, and reset
     * to false in onViewStateRestored; onFragmentFirstVisible reads it into mRestored, which makes
     * loadData skip the request.
     */
    private static final String BUNDLE_RESTORED = "bundle_restored";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadStatusLayout mLoadStatusLayout;
    MomentsAdapter mAdapter;
    /**
     * Makes onFragmentFirstVisible run its body only once; onRefreshMomentsEvent also ignores
     * refreshes until it is set.
     */
    private boolean mFirstVisibleLoaded; //是否首次可见加载
    /**
     * Page number sent to the presenter: reset to 1 on refresh and incremented before a load-more
     * request; fillMomentsListSuccess writes back the server's current page only when that page
     * returned items.
     */
    private int currPage = 1;
    /**
     * Cursor sent with each request: 0 on refresh, otherwise the postId of the last item held by
     * the adapter after the previous successful load.
     */
    private int lastPostId;
    /**
     * True while a list request is in flight, so overlapping refresh and load-more calls return
     * early; both the success and the error callback clear it.
     */
    private boolean mLoading;
    /**
     * Last value passed to setUserVisibleHint; only a change of this value to true triggers a
     * reload.
     */
    private boolean mVisible;

    /**
     * Room-type codes; in this class only RECORD_ROOM_TYPE_PUSH is compared, in the friends-row
     * click handler.
     */
    public static final int RECORD_ROOM_TYPE_WAWA = 0; // 娃娃机房间
    public static final int RECORD_ROOM_TYPE_LIPSTICK = 1; // 口红房间
    public static final int RECORD_ROOM_TYPE_PUSH = 3; // 推币机房间
    public static final int RECORD_ROOM_TYPE_EGG = 4; // 星空蛋房间
    public static final int RECORD_ROOM_TYPE_RUN = 5; // 狂奔的tuzi
    public static final int RECORD_ROOM_TYPE_DEVIL = 6; // 娃娃机房间 恶魔版
    public static final int RECORD_ROOM_TYPE_MAGIC_BALL = 8; // 魔法球机
    /**
     * The keyboard input dialog opened by replyStatus; the soft-keyboard listener dismisses it
     * when the keyboard hides.
     */
    private Dialog mDialogInput;
    /**
     * Scroll listener created in initEvent with a flag saying whether a header occupies position
     * 0; startPlay is called on it after each successful load.
     */
    private CheckShowUserInputListener mCheckShowUserInputListener;
    /**
     * While true, loadData does nothing; this is set from the arguments after recreation and
     * cleared by any list callback or by onViewStateRestored.
     */
    private boolean mRestored;
    /**
     * Latest scroll state of the banner; TaskRunnableBanner skips its automatic step while this
     * equals SCROLL_STATE_DRAGGING.
     */
    private int mStateBanner;
    /**
     * The friends currently drawn in the avatar row. Index 0 is the big avatar and indexes 1 to 3
     * are the small ones; after the first response there are always four entries.
     */
    List<MomentsGamingFriendBean.DataBean> mCurrentShowFriends;
    /**
     * Background timer that polls the gaming-friends list; it is cancelled in onDestroyView.
     */
    private Timer mTimerGamingFriends;
    private TimerTask mTimerTaskFriends;
    /**
     * Queue of friends waiting to rotate into the big-avatar slot; its head is the next one shown
     * and the one already preloaded.
     */
    List<MomentsGamingFriendBean.DataBean> mWaitShowFriends;
    /**
     * Main-thread handler that drives the avatar rotation loop through mRunnableWaitShowFriends.
     */
    Handler mHandlerWaitShowFriends;
    Runnable mRunnableWaitShowFriends;
    /**
     * The four visible avatar views, in the same order as mCurrentShowFriends; index 0 is the big
     * avatar, and getAvatarSize and bringBigAvatarToTop depend on that order.
     */
    private ImageView[] mImgAvatars;
    private ImageView mImgFriendsAvatar0;
    /**
     * Interval between avatar rotations. With the durations below, one full cycle takes 2500 +
     * 1000 = 3500 ms, which fits inside one 4500 ms interval.
     */
    private static final long SHOW_DURATION_AVATARS = 4500;
    /**
     * Duration of the big-avatar pulse, the first stage of a rotation.
     */
    private static final long ANIM_AVATAR_IN = 2500;
    /**
     * Duration of the shift and shrink stage that follows the pulse.
     */
    private static final long ANIM_AVATAR_EXIT = 1000;
    /**
     * Delay between automatic banner page steps, in ms.
     */
    private static final long SHOW_DURATION_BANNER = 4500;
    /**
     * Delay between automatic rank-carousel steps, in ms; also used as the first delay after the
     * rank data is filled.
     */
    private static final long SHOW_DURATION_RANK = 5500;
    private MomentsHotTopicAdapter mMomentsHotTopicAdapter;
    private MomentsRankAdapter mMomentsRankAdapter;
    private ImageView mImgFriendsAvatar1;
    private ImageView mImgFriendsAvatar0Old;
    private ImageView mImgFriendsAvatar2;
    private ImageView mImgFriendsAvatar3;
    /**
     * Off-row image views used by preloadOne to warm Glide for the big and small avatar sizes
     * before a friend becomes visible.
     */
    ImageView mImgPreloadBig;
    private ImageView mImgPreloadSmall;
    /**
     * Pixel sizes read from dp_size_26 and dp_size_18; their 18:26 ratio matches the scale used
     * when the old big avatar shrinks.
     */
    private int mAvatarSizeBig;
    private int mAvatarSizeSmall;
    private AnimatorSet mObjectAnimatorAvatar0;
    private AnimatorSet mObjectAnimatorAvatar0Old;
    private AnimatorSet mObjectAnimatorAvatar3;
    private AnimatorSet mAnimatorSetAll;
    private MomentsBannerAdapter mBannerAdapter;
    private RecyclerView mBanner;
    /**
     * Tab type indexes. The recommend type has a header view at adapter position 0, so data index
     * and adapter position differ by one there.
     */
    private static final int INDEX_MOMENTS_SYSTEM = 0;
    private static final int INDEX_MOMENTS_RECOMMEND = 1;
    private Transferee mTransferee;
    private View mViewHotTopic;
    private TextView mTxtMomentsType;
    /** 0系统动态 1推荐动态 */
    private int mCurrType = 0;
    /**
     * Built lazily on the first failed checkUserInfo and shown again on later failures, so only
     * one dialog instance exists.
     */
    private Dialog mDialogCompleteUserInfo;

    /**
     * True while the fragment is paused or hidden; the banner and rank runnables and the avatar
     * loop keep rescheduling but do nothing visible while it is set.
     */
    boolean mPause = false;
    private View mViewMomentsRank;
    private RecyclerView mRcvMomentsRank;
    private TaskRunnableRank mTaskRunnableRank;
    private int mStateRank;
    private RecyclerView mRcvHotTopic;
    private TaskRunnableBanner mTaskRunnableBanner;
    private ControlScrollSpeedLayoutManager  mLayoutManagerBanner;
    private ControlScrollSpeedLayoutManager  mLayoutManagerRank;
    private View mViewMomentsFriends;
    /**
     * replyStatus routes the typed text to publishComment when this is 0 and to replyComment
     * otherwise; onShowInputComment only ever sets it to 0.
     */
    private int replyType;
    /**
     * Index into the adapter's data list, with the header already removed, of the post being
     * commented on.
     */
    private int mCommentPosition;

    /**
     * Set when an avatar rotation tick fell during a pause, so the skipped rotation can be
     * recognised; checkFillAvatars clears it.
     */
    boolean mPauseAvatarAnim = false; //是否暂停动画

    private int mReplyCommentId;//回复动态ID
    private int mReplyToUserId;// 被回复人ID
    private String mReplyToUserName; // 被回复人用户名
    private boolean mReplyToIsLocal; //是否本地

    /**
     * Packs the tab type and the user-info flag into the arguments bundle, so they are available
     * again when the fragment is recreated.
     */
    public static MomentsListFragment newInstance(int type, boolean checkUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_ALL, type);
        bundle.putBoolean(BUNDLE_CHECK_USER_INFO, checkUserInfo);
        MomentsListFragment f = new MomentsListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_moments_item_list;
    }

    @Override
    public MomentsItemPresenter createPresenter() {
        return new MomentsItemPresenter();
    }

    /**
     * Registers with EventBus here; the matching unregister is in onDestroyView. The list starts
     * in the empty state until a load reports, pull-to-refresh is turned off while load-more stays
     * enabled, and the tab type is read last.
     */
    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        mRecyclerView = view.findViewById(R.id.rcv);
        mLoadStatusLayout = (LoadStatusLayout) view.findViewById(R.id.loading_status);
        mLoadStatusLayout.setGravity(Gravity.TOP)
                .setEmptyTipText(R.string.moments_empty_tip)
                .setEmptyImage(R.drawable.iv_emplety);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false); //不支持刷新
        mLoadStatusLayout.showEmpty();
        RcvUtils.closeItemChangeAnimations(mRecyclerView);

        initInput(view);

        // The arguments are assumed non-null because newInstance always sets them.
        Bundle bundle = getArguments();
        mCurrType = bundle.getInt(BUNDLE_ALL);
    }

    /**
     * Adds a top-level comment to the post at data index pos. Text that hits the sensitive-word
     * check is never sent: after a 1 s delay a local-only comment flagged
     * hitSensitiveWordsAndShowInLocal is built from the stored profile and shown as if it were
     * posted. Other text goes to the server, and the returned "data" object becomes the comment.
     * Both paths bump commentCountNew and refresh the row.
     */
    private void publishComment(String content, int pos) {
        if (containsSentiveChar(content)) {
            addSubscribe(Observable.just(content)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(value -> {
                        Toaster.toast(R.string.moments_comment_success);
                        CommentListEntity.DataBean commentBean = new CommentListEntity.DataBean();
                        commentBean.hitSensitiveWordsAndShowInLocal = true;
                        commentBean.content = content;
                        commentBean.portrait = UserUtils.getPortrait(mContext);
                        commentBean.nickName = UserUtils.getNickName(mContext);
                        commentBean.userId = Integer.parseInt(UserUtils.getUserId(mContext));
                        commentBean.level = UserUtils.getUserLevel(mContext);
                        commentBean.createTime = System.currentTimeMillis();
                        PersonalInfoActivity.addMomentComment(mAdapter, commentBean, pos);
                        mAdapter.getData().get(pos).commentCountNew++;
                        // Converts the data index to an adapter position; with the recommend
                        // header, data index 3 is adapter item 4.
                        mAdapter.notifyItemChanged(pos + (mCurrType == INDEX_MOMENTS_RECOMMEND ? 1 : 0));
                    }));
        } else {
            MomentListEntity.DataBean bean = mAdapter.getData().get(pos);
            // onFailed does nothing, so a failed request leaves the list unchanged and shows no
            // message from here.
            MomentsApi.publishComment(mContext, bean.postId, content, new MomentsApi.MomentsCallback2() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess(String response) {
                    Toaster.toast(R.string.moments_comment_success);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        CommentListEntity.DataBean commentBean = ApplicationEntrance.getInstance()
                                .getGson().fromJson(jsonObject.getString("data"), CommentListEntity.DataBean.class);
                        mAdapter.getData().get(pos).commentCountNew++;
                        PersonalInfoActivity.addMomentComment(mAdapter, commentBean, pos);
                        mAdapter.notifyItemChanged(pos + (mCurrType == INDEX_MOMENTS_RECOMMEND ? 1 : 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Admins skip the sensitive-word check entirely, so their text always takes the server path.
     */
    private boolean containsSentiveChar(String content) {
        if (UserUtils.isAdmin(mContext)) {
            return false;
        }
        return InputUtils.checkAllSensitiveWords(mContext, content);
    }

    /**
     * Replies to comment mReplyCommentId inside the post at data index pos. When the text hits the
     * sensitive-word check, or the target comment only exists locally, nothing is sent; after 1 s
     * a success toast appears, but only if the adapter found the comment (a result of -1 means it
     * did not). Otherwise the reply goes to the server with the target user and post ids.
     */
    private void replyComment(String content, int pos) {
        int scrollToPos = mAdapter.getPositionWithCommentID(pos, mReplyCommentId);
        if (containsSentiveChar(content) || mReplyToIsLocal) {
            addSubscribe(Observable.just(content)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(value -> {
                        if (scrollToPos != -1) {
                            Toaster.toast(R.string.moments_reply_success);
                        }
                    }));
            return;
        }
        MomentListEntity.DataBean bean = mAdapter.getData().get(pos);
        MomentsApi.replyComment(mContext, mReplyCommentId, content, mReplyToUserId, String.valueOf(bean.postId),
                new MomentsApi.MomentsCallback2() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Toaster.toast(R.string.moments_reply_success);
                    }
                });
    }

    /**
     * Wires load-more and refresh to loadData, adds the input-check scroll listener, tells other
     * screens through UserTaskToMomentsEvent(false) whenever the user starts scrolling, and closes
     * the input dialog when the keyboard hides.
     */
    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // Depends on mCurrType, which initView has already set, so it must run after initView.
        mCheckShowUserInputListener = new CheckShowUserInputListener(mRecyclerView, mCurrType == INDEX_MOMENTS_RECOMMEND);
        mRecyclerView.addOnScrollListener(mCheckShowUserInputListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){ // 用户滑动用户任务
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(new UserTaskToMomentsEvent(false));
                }
            }
        });

        SoftKeyBoardListener.setListener(mContext,  new SoftKeyBoardListener.OnSoftKeyBoardChangeListener(){

            @Override
            public void keyBoardShow(int h, int w, int keyboardHeight) {

            }

            @Override
            public void keyBoardHide(int h, int w, int oldh) {
                if (null != mDialogInput) {
                    mDialogInput.dismiss();
                }
            }
        });
    }

    /**
     * Opens the input dialog. replyType and mCommentPosition are read when the text is submitted,
     * not when the dialog opens, so they must not change while it is showing.
     */
    private void replyStatus() {
        mDialogInput = InputUtils.showKeyboardInputDialog(mContext, getString(R.string.moments_list_comment_input_tip),
                input -> {
                    if (replyType == 0) {
                        publishComment(input, mCommentPosition);
                    } else {
                        replyComment(input, mCommentPosition);
                    }
                });
    }


    /**
     * initAdapter hands this Transferee instance to MomentsAdapter.
     */
    @Override
    public void initData() {

        mTransferee = Transferee.getDefault(mContext);

    }

    /**
     * Builds the recommend header: inflates the layout, binds the friends row, banner, rank card
     * and hot-topic views, initialises each section, then attaches the header to mAdapter. Because
     * it calls mAdapter.setHeaderView, the adapter must already exist; initAdapter calls this
     * right after creating it.
     */
    private void initHeadRecommend() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.weight_moments_list_head_recommend, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTxtMomentsType = (TextView) view.findViewById(R.id.txt_moments_type);
        final String[] titles = getResources().getStringArray(R.array.moments_tab_titles_moments);
        mTxtMomentsType.setText(titles[mCurrType]);

        mRcvMomentsRank = (RecyclerView) view.findViewById(R.id.rcv_moments_rank);
        mViewMomentsRank = view.findViewById(R.id.card_moments_rank);
        mViewMomentsFriends = view.findViewById(R.id.view_moments_friends);
        // Opens the room of the friend in the big-avatar slot. A roomType of -1 is ignored, users
        // whose application is pending cannot enter push rooms, and the progress dialog is hidden
        // by the jumpToRoom callback.
        mViewMomentsFriends.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkUserInfo()) {
                    return;
                }
                if (!ListUtils.isEmpty(mCurrentShowFriends)) {
                    BuriedPointUtils.community_live();
                    MomentsGamingFriendBean.DataBean dataBean = mCurrentShowFriends.get(0);
                    if (dataBean.roomType == -1) {
                        return;
                    }

                    if (UserUtils.getUserInApply(mContext) && dataBean.roomType == RECORD_ROOM_TYPE_PUSH) { //申请中的用户禁止进入推币机房间
                        return;
                    }

                    showProgressDialog();
                    CommUtils.jumpToRoom(mContext, dataBean.roomType, (int) dataBean.roomId, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            hideProgressDialog();
                            return false;
                        }
                    });
                }
            }
        });

        mImgFriendsAvatar0 = (ImageView) view.findViewById(R.id.img_friends_0);
        mImgFriendsAvatar0Old = (ImageView) view.findViewById(R.id.img_friends_0_old);
        mImgFriendsAvatar1 = (ImageView) view.findViewById(R.id.img_friends_1);
        mImgFriendsAvatar2 = (ImageView) view.findViewById(R.id.img_friends_2);
        mImgFriendsAvatar3 = (ImageView) view.findViewById(R.id.img_friends_3);
        mImgPreloadBig = (ImageView) view.findViewById(R.id.img_friends_pre_load_big);
        mImgPreloadSmall = (ImageView) view.findViewById(R.id.img_friends_pre_load_small);
        mBanner = (RecyclerView) view.findViewById(R.id.rcv_moments_banner); // 动态 banner
        mRcvHotTopic = (RecyclerView) view.findViewById(R.id.rcv_hot_topic);
        mViewHotTopic = view.findViewById(R.id.view_hot_topic);

        // The order here sets the index meaning used everywhere else: 0 is the big avatar, 1 to 3
        // are the small ones.
        mImgAvatars = new ImageView[]{
                mImgFriendsAvatar0, mImgFriendsAvatar1, mImgFriendsAvatar2, mImgFriendsAvatar3
        };
        // initFriendAvatars schedules the first friends query with no delay, so the avatar views
        // and animators must be bound before this call.
        initFriendAvatars();
        initBanner();
        initRank();
        initHotTopic();
        mAdapter.setHeaderView(view);
    }

    /**
     * fillHideAutoScroll runs before mPause is set because it does nothing once mPause is true.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        fillHideAutoScroll();
        mPause = true;
    }

    /**
     * Same pause handling as onFragmentPause when another screen hides the list, and resumes
     * auto-scrolling when it is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyMomentsHideEvent(NotifyMomentsHideChangeEvent event){
        if (event.mHide) {
            fillHideAutoScroll();
            mPause = true;
        } else {
            mPause = false;
        }
    }

    /**
     * When a smooth scroll is partway between two pages, jumps the banner and rank lists to the
     * last visible position, so the later page becomes the settled one before scrolling pauses.
     * Both lists are checked for null because they exist only for the recommend type.
     */
    private void fillHideAutoScroll() {
        if (!mPause) {
            if (mBannerAdapter != null && mBannerAdapter.getItemCount() > 0) {
                final int lastVisiblePosition = mLayoutManagerBanner.findLastVisibleItemPosition();
                mBanner.scrollToPosition(lastVisiblePosition);
            }
            if (mMomentsRankAdapter != null && mMomentsRankAdapter.getItemCount() > 0) {
                final int lastVisiblePosition = mLayoutManagerRank.findLastVisibleItemPosition();
                mRcvMomentsRank.scrollToPosition(lastVisiblePosition);
            }
        }
    }

    /**
     * Sets up the horizontal banner with page snapping. The height keeps a 350:102 ratio of the
     * width minus 24dp; for example, a 1080 px screen at 3x density gives 1008 px of width and
     * 1008 / 350 * 102 = 293.76, stored as 293 px.
     */
    private void initBanner() {
        // 动态界面的banner
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // 根据图片的尺寸设置高度
        int width = SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24);
        layoutParams.height = (int) ((float) width / 350 * 102);
        mBannerAdapter = new MomentsBannerAdapter();
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mBanner);
        mLayoutManagerBanner = new ControlScrollSpeedLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mLayoutManagerBanner.setSpeed(0.6f);
        mBanner.setLayoutManager(mLayoutManagerBanner);
        RcvUtils.closeItemChangeAnimations(mBanner);
        mBannerAdapter.setBaseOnItemClickListener(position -> {
            if (checkUserInfo()) {
                return;
            }

            final MomentsBannerEntity.DataBean bean = mBannerAdapter.getItem(mBannerAdapter.getRealPosition(position));
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerLinkUrl = bean.bannerLinkUrl;
            bannerBean.bannerTitle = bean.bannerTitle;
            bannerBean.params = bean.params;

            // Only the link URL, title and params are copied into a BannerBean for
            // IntentUtil.skipAction.
            IntentUtil.skipAction(mContext, bannerBean, false);
        });
        mBanner.setAdapter(mBannerAdapter);
        mTaskRunnableBanner = new TaskRunnableBanner(mBanner);
        mBanner.setNestedScrollingEnabled(false);
        mBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mStateBanner = newState;
            }
        });

        // Fetches banner data and shows the banner only when the list is non-empty. The pending
        // runnable is removed before a new one is posted, so a repeated response does not start a
        // second loop, and a single banner never auto-scrolls.
        MomentsApi.getBannerData(mContext, 10, result -> {
            MomentsBannerEntity bannerEntity = new Gson().fromJson(result, MomentsBannerEntity.class);
            if (!ListUtils.isEmpty(bannerEntity.data)) {
                mBanner.setVisibility(View.VISIBLE);
                mBannerAdapter.setData(bannerEntity.data);
                mBanner.removeCallbacks(mTaskRunnableBanner);
                if (mBannerAdapter.getItemCount() > 1) {
                    mBanner.postDelayed(mTaskRunnableBanner, 3000);
                }
            } else {
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Self-rescheduling step for the banner: every SHOW_DURATION_BANNER ms it advances one page
     * past the first visible one. It stops rescheduling once the soft reference is cleared or the
     * activity is finishing; while paused or dragging it only reschedules.
     */
    class TaskRunnableBanner implements Runnable {
        private SoftReference<RecyclerView> mRecyclerView;

        TaskRunnableBanner(RecyclerView recyclerView) {
            mRecyclerView = new SoftReference<>(recyclerView);
        }

        @Override
        public void run() {
            if (mRecyclerView != null && mRecyclerView.get() != null) {
                if (!mContext.isFinishing()) {
                    // 暂停或用户拖动时不自动滚动
                    if (!mPause && mStateBanner != RecyclerView.SCROLL_STATE_DRAGGING) {
                        // For example, if item 2 is the first visible one, the banner
                        // smooth-scrolls to item 3.
                        mRecyclerView.get().smoothScrollToPosition(mLayoutManagerBanner.findFirstVisibleItemPosition() + 1);
                    }
                    // 放入下一次延时
                    mRecyclerView.get().postDelayed(this, SHOW_DURATION_BANNER);
                }
            }
        }
    }

    /**
     * Clears the pause flag so the auto-scroll and avatar loops act again, and asks the host to
     * recheck the profile if it is still marked incomplete.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        mPause = false;

        if (!MainEggActivity.mCheckUserInfo) {
            requestCheckUserInfo();
        }
    }

    /**
     * The check only runs when the host activity implements MainInterface; otherwise nothing
     * happens.
     */
    private void requestCheckUserInfo() {
        if(mContext instanceof MainInterface){
            ((MainInterface) mContext).checkUserInfo();
        }
    }

    /**
     * Reloads page 1 whenever the fragment turns visible, but only once the adapter exists. The
     * very first visible load comes from onFragmentFirstVisible, and repeated calls with the same
     * value are ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mVisible != isVisibleToUser) {
            mVisible = isVisibleToUser;
            if (mVisible && mAdapter != null) {
                loadData(true);
            }
        }

    }


    /**
     * Runs its body once. It reads the restored flag, so a recreated fragment skips its first
     * request, then creates the adapter and requests page 1.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (!mFirstVisibleLoaded) {
            mFirstVisibleLoaded = true;
        } else {
            return;
        }
        mRestored = getArguments().getBoolean(BUNDLE_RESTORED);
        initAdapter();
        loadData(true);
    }

    /**
     * 无数据或刷新是为第1页
     *
     * @param pageType
     */
    private void loadData(boolean pageType) {
        // Ignores the call while a request is in flight or the fragment is in restored state. A
        // refresh resets to page 1 with cursor 0; load-more increments first, so from currPage 2
        // it requests page 3 with the postId of the last shown item.
        if (mLoading) {
            return;
        }
        if (mRestored) {
            return;
        }
        mLoading = true;
        if (pageType) {
            currPage = 1;
            lastPostId = 0;
        } else {
            currPage++;
        }
        presenter.getMomentsList(mCurrType, lastPostId, currPage);
    }

    /**
     * Handles one page of results. Page 1 refreshes the header data and replaces the list, and
     * later pages append. For the system tab, the unread notice count is stored on every page. The
     * empty view and the no-more-data state follow the returned size. For example, an empty page 3
     * sets no-more-data and shows a toast, while an empty page 1 shows no toast.
     */
    @Override
    public void fillMomentsListSuccess(int current, String result) {
        mLoading = false;
        mRestored = false;
        MomentListV3Entity listEntity = new Gson().fromJson(result, MomentListV3Entity.class);
        boolean isFirstPage = current == 1; // 是为第1页
        if (isFirstPage) {
            fillMomentsListEntity(listEntity);
        }

        // 系统消息中的未读动态
        if (mCurrType == INDEX_MOMENTS_SYSTEM) {
            UserUtils.setSystemNoticeMomentsCount(mContext, listEntity.data.noticeNum);
        }

        // Creates the adapter if it does not exist yet; otherwise it returns at once.
        initAdapter();
        List<MomentListEntity.DataBean> dataList = listEntity.data.groupPostListV2ModelList;
        if (isFirstPage) {
            EventBus.getDefault().post(new NotifyRefreshMomentsFinishEvent());
            mSmartRefreshLayout.finishRefresh();
            mAdapter.refreshData(dataList);
        } else {
            mSmartRefreshLayout.finishLoadMore();
            mAdapter.loadmoreData(dataList);
        }
        RcvUtils.setEmptyView(current, dataList.size(), mLoadStatusLayout);

        if (dataList.size() > 0) {
            currPage = current;
            mSmartRefreshLayout.setNoMoreData(false);
        } else {
            mSmartRefreshLayout.setNoMoreData(true);
            if (current > 1) {
                Toaster.toast("没有更多动态了");
            }
        }
        if (!mAdapter.getData().isEmpty()) {
            // The cursor is taken from the whole adapter list, not just the new page, so it is
            // always the last shown post.
            lastPostId = mAdapter.getData().get(mAdapter.getData().size() - 1).postId;
        }

        // Posted so that playback starts after the new rows are laid out, and only if the activity
        // and fragment are still alive.
        mRecyclerView.post(() -> {
            if (!mContext.isDestroyed() && !mContext.isFinishing() && !isDetached()) {
                mCheckShowUserInputListener.startPlay();
            }
        });

    }

    /**
     * For the recommend type, fills the rank carousel and hot topics from the page-1 payload. Rank
     * entries are tagged 0 for give and 1 for receive, and the carousel only rotates when both are
     * present. The gift-notice event is posted for every type.
     */
    private void fillMomentsListEntity(MomentListV3Entity listEntity) {
        if (mCurrType == INDEX_MOMENTS_RECOMMEND) {
            if (listEntity.data.giveRank == null && listEntity.data.receiveRank == null) {
                mRcvMomentsRank.setVisibility(View.GONE);
                mMomentsRankAdapter.setData(Collections.emptyList());
            } else {
                mMomentsRankAdapter.setData(new ArrayList<>());
                if (listEntity.data.giveRank != null) {
                    listEntity.data.giveRank.type = 0;
                    mMomentsRankAdapter.addData(listEntity.data.giveRank);
                }
                if (listEntity.data.receiveRank != null) {
                    listEntity.data.receiveRank.type = 1;
                    mMomentsRankAdapter.addData(listEntity.data.receiveRank);

                }
                mRcvMomentsRank.setVisibility(View.VISIBLE);
                // Any pending rank step is removed before posting a new one, so repeated refreshes
                // do not start parallel loops.
                mRcvMomentsRank.removeCallbacks(mTaskRunnableRank);
                if (mMomentsRankAdapter.getItemCount() > 1) {
                    mRcvMomentsRank.postDelayed(mTaskRunnableRank, SHOW_DURATION_RANK);
                }
            }

            if (!ListUtils.isEmpty(listEntity.data.groupActRedisModelList)) {
                mViewHotTopic.setVisibility(View.VISIBLE);
                mMomentsHotTopicAdapter.setData(listEntity.data.groupActRedisModelList);
            } else {
                mViewHotTopic.setVisibility(View.GONE);
                mMomentsHotTopicAdapter.setData(Collections.emptyList());
            }
        }
        EventBus.getDefault().post(new MomentsNoticeEntityFillEvent(listEntity.data.giveGoodsModelList));
    }

    /**
     * Clears both flags so loading can be retried; only a failed page 1 tells listeners that the
     * refresh has finished, and RcvUtils settles the refresh layout for the failed page.
     */
    @Override
    public void fillMomentsListError(int current) {
        mRestored = false;
        mLoading = false;
        if (current == 1) {
            EventBus.getDefault().post(new NotifyRefreshMomentsFinishEvent());
        }
        RcvUtils.setLoadingError(current, mSmartRefreshLayout);
    }

    /**
     * Builds the adapter once. It wires every row action, each gated by checkUserInfo, sets the
     * layout manager and adapter, and for the recommend type adds the header, which shifts all
     * data positions by one.
     */
    private void initAdapter() {
        if (mAdapter != null) {
            return;
        }
        mAdapter = new MomentsAdapter(mContext, mTransferee, MomentsAdapter.PAGE_TYPE_POST);
        mAdapter.setOnVideoPlayClickListener(new MomentsAdapter.OnVideoPlayClickListener() {
            @Override
            public void onVideoPlayClick(View view, MomentListEntity.DataBean.VideoInfo videoInfo) {
                if (checkUserInfo()) {
                    return;
                }
                VideoPlayActivity.start(mContext, view, videoInfo);
            }
        });
        mAdapter.setOnItemClickListener((bean, view, pos) -> {
            if (checkUserInfo()) {
                return;
            }
            postDetail(bean);
        });

        mAdapter.setOnCheckUserInfoListener(new MomentsAdapter.OnCheckUserInfoListener(){
            @Override
            public boolean onCheckUserInfo() {
                return checkUserInfo();
            }
        });

        // 点击头像
        mAdapter.setOnPortrtaitListener(new MomentsAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(String portrait, int position, String userId) {
                if (checkUserInfo()) {
                    return;
                }

                PersonalInfoActivity.start(mContext, userId);
            }

            @Override
            public void onPortraitLongClick(String portrait, int position, String userId) {
                if (checkUserInfo()) {
                    return;
                }

                // 长按头像，管理员可跳转禁言中心
                if (UserUtils.isAdmin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    skipAct(ForbidemActivity.class, bundle);
                }
            }
        });
        // For admins, a tag click toggles the post's recommend status (1 becomes 0, anything else
        // becomes 1) and removes the row once the server accepts; other users open the author's
        // profile instead.
        mAdapter.setOnTagClickListener((bean, position) -> {
            if (checkUserInfo()) {
                return;
            }

            if (UserUtils.isAdmin(mContext)) {
                // 主页点击标签，如果该标签是推荐，则变成取消推荐；如果该标签为取消推荐，则变成推荐
                int recommendStatus = bean.recommendStatus == 1 ? 0 : 1;
                MomentsApi.recomOrCancel(mContext, bean.postId, recommendStatus, result -> mAdapter.remove(position));
            } else {
                PersonalInfoActivity.start(mContext, bean.userId);
            }
        });
        mAdapter.setOnDeleteListener((bean, i) -> {
            if (checkUserInfo()) {
                return;
            }

            auditingPost(bean, i);
        });
        // The new like status and count are computed before the request and applied only on
        // success. For example, likeStatus 1 with likeCount 5 sends 0 and ends with count 4. The
        // check below still reads the old likeStatus, because the new value is assigned
        // afterwards, so it decides whether the user's portrait is removed from or put first in
        // the liker list.
        mAdapter.setOnPraiseListener((bean, i) -> {
            if (checkUserInfo()) {
                return;
            }

            int likeCount = bean.likeCount;
            int newLikeStaus = bean.likeStatus == 1 ? 0 : 1;
            if (bean.likeStatus == 1) {
                likeCount -= 1;
            } else {
                likeCount += 1;
            }
            final int likeStatus = newLikeStaus;
            final int finalLikeCount = likeCount;
            MomentsApi.praiseOrCancel(mContext, bean.postId, newLikeStaus, bean.postType, result -> {
                // For postType "1", the response's text replaces the post text when the response
                // reports success.
                if ("1".equals(bean.postType)) {
                    CommonResponse<PraiseBean> responseBeans = CommonResponse.fromJson(result, PraiseBean.class);
                    if (responseBeans.success) {
                        bean.text = responseBeans.getData().text;
                    }
                }
                String fakeMeLike = UserUtils.getPortrait(mContext);
                if (bean.likeStatus == 1) { // 取消点赞
                    if (!ListUtils.isEmpty(bean.imgLikeList)){
                        bean.imgLikeList.remove(fakeMeLike);
                    }
                } else { // 点赞
                    if (ListUtils.isEmpty(bean.imgLikeList)){
                        bean.imgLikeList = new ArrayList<>();
                        bean.imgLikeList.add(UserUtils.getPortrait(mContext));
                    } else {
                        bean.imgLikeList.add(0, fakeMeLike);
                    }
                }
                bean.likeStatus = likeStatus;
                bean.likeCount = finalLikeCount;
                mAdapter.notifyDataSetChanged();
            });
        });

        mAdapter.setOnShareListener(bean -> {
            if (checkUserInfo()) {
                return;
            }

            EventBus.getDefault().post(new ShareMomentsEvent(bean));
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Must come after mAdapter is assigned, because initHeadRecommend attaches its view to the
        // adapter.
        if (mCurrType == INDEX_MOMENTS_RECOMMEND) {
            initHeadRecommend();
        }

        // 关注状态
        mAdapter.setOnFocusClickListener(bean -> {
            if (checkUserInfo()) {
                return;
            }

            presenter.focusUser(bean.userFansStatus, bean.friendUserFansStatus, bean.userId);
        });
        mAdapter.setOnShowInputCommentListener(new MomentsAdapter.OnShowInputCommentListener() {
            @Override
            public void onShowInputComment(int position, int replyTargetCommentId, MomentListEntity.DataBean dataBean) {
                if (checkUserInfo()) {
                    return;
                }

                // Converts the adapter position to a data index; with the header, position 5
                // becomes 4. The input only opens for a new top-level comment, when the target
                // comment id is 0.
                mCommentPosition = position - (mCurrType == INDEX_MOMENTS_RECOMMEND ? 1 : 0);
                if (replyTargetCommentId == 0) {
                    replyType = 0;
                    replyStatus();
                }
            }
        });
    }

    /**
     * Returns true, meaning the caller should stop, while the global profile-complete flag is
     * false. In that case it shows a dialog whose positive button opens the profile editor; the
     * dialog is created on the first call and re-shown afterwards.
     */
    private boolean checkUserInfo() {
        if (!MainEggActivity.mCheckUserInfo){
            if(mDialogCompleteUserInfo == null){
                mDialogCompleteUserInfo = ComDlgUtils.showTipDialog(mContext, getString(R.string.common_tip),
                        getString(R.string.message_complete_info_tip_title),
                        getString(R.string.message_complete_info_tip_positive), "",
                        dialog -> {
                            dialog.dismiss();
                            skipAct(EditPersonalInfoActivity.class);
                        }, null);
            } else {
                mDialogCompleteUserInfo.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Asks for confirmation, then deletes the post if the current user wrote it, or otherwise
     * calls auditingPost with status 2. Either way, a success removes the row at index i, captured
     * when the dialog opened.
     */
    private void auditingPost(MomentListEntity.DataBean bean, int i) {
        if ("1".equals(bean.postType)) {
            UMStatisticsHelper.onEvent(mContext, "seddoll_moment_delete");
        }
        new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.common_tip))
                .setMessage(getString(R.string.moments_delete_ask))
                .setPositiveButton(getString(R.string.delete), (dialog, which) -> {
                    if (bean.userId.equals(UserUtils.getUserId(mContext))) {
                        MomentsApi.deletePost(mContext, bean.postId, new DeletePostCallback(this, i));
                    } else {
                        MomentsApi.auditingPost(mContext, bean.postId, 2, "", new AuditingPostCallback(this, i));
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Opens the detail screen for request code 111. Posts of type "1" go to the send-doll detail
     * screen with the bean as is; the others pass through MomentsApi.getMomentsBean first.
     */
    private void postDetail(MomentListEntity.DataBean momentsBean) {
        Intent intent = new Intent();
        intent.putExtra("auditingType", 3);
        if("1".equals(momentsBean.postType)) {// postType 为 1 时跳转送娃娃动态详情界面
            intent.setClass(mContext, MomentsSendDollDetailAct.class);
            intent.putExtra("momentsBean", momentsBean);
        } else {// 其他类型跳转普通动态详情界面
            intent.setClass(mContext, MomentsDetailActivity.class);
            intent.putExtra("momentsBean", MomentsApi.getMomentsBean(momentsBean));
        }
        startActivityForResult(intent, 111);
    }

    /**
     * Undoes initView's EventBus registration and stops the rank loop, the avatar rotation handler
     * and the friends polling timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mRcvMomentsRank != null && mTaskRunnableRank != null) {
            mRcvMomentsRank.removeCallbacks(mTaskRunnableRank);
        }

        if (mHandlerWaitShowFriends != null && mRunnableWaitShowFriends != null) {
            mHandlerWaitShowFriends.removeCallbacks(mRunnableWaitShowFriends);
        }
        if (mTimerTaskFriends != null) {
            mTimerTaskFriends.cancel();
        }
        if (mTimerGamingFriends != null) {
            mTimerGamingFriends.cancel();
        }
    }

    /**
     * Only reacts to refreshes for this tab type, and ignores them while restoring or before the
     * first load; it jumps to the top and then reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentsEvent(NotifyRefreshMomentsEvent event) {
        if (event.mType == mCurrType) {
            if (mRestored) { //重建状态
                return;
            }
            if (!mFirstVisibleLoaded) {
                return;
            }
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            loadData(true);
        }
    }

    /**
     * Removes a post deleted elsewhere by its id; the adapter may be null before the first visible
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyDeleteMomentsEvent event) {
        if (mAdapter != null) {
            mAdapter.removeWithID(event.momentsID);
        }
    }

    /**
     * Replaces the row of a post that was changed on another screen with the bean from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyMomentsChangeEvent event) {
        if (mAdapter != null) {
            mAdapter.changeItem(event.mDataBean);
        }
    }

    /**
     * Only acts on a mutual follow (both statuses 1) with a non-empty tip. It sends a single
     * follow IM message built from the first post in the list by that user, and the break stops
     * duplicates when the user has several posts.
     */
    @Override
    public void focusUserSuccess(String userId, int friendUserFansStatus, int friendStatus, String tips) {
        if (friendUserFansStatus != 1 || friendStatus != 1 || StringUtil.isEmpty(tips)) {
            return;
        }
        if (null != mAdapter) {
            List<MomentListEntity.DataBean> momentInfo = mAdapter.getData();
            for (int i = 0, size = momentInfo.size(); i < size; i++) {
                MomentListEntity.DataBean bean = momentInfo.get(i);
                if (TextUtils.equals(bean.userId, userId)) {
                    // 关注用户后发送IM消息提示
                    NimMsgHelper.sendFollowMsg(0, bean.friendUserFansStatus, tips);
                    break;
                }
            }
        }
    }

    /**
     * Updates follow state on the user's rows after a follow change made elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(FocusStatusChangeEvent event) {
        if (null != mAdapter) {
            mAdapter.changeFocusItem(event.status, event.userID);
        }
    }

    /**
     * Marks the arguments as restored, but only when data was already loaded, so a recreated
     * instance skips its first automatic request.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFirstVisibleLoaded) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putBoolean(BUNDLE_RESTORED, true);
            }
        }
    }

    /**
     * Clears the restored marker and flag once view state is back, so later loads proceed
     * normally.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean(BUNDLE_RESTORED, false);
        }

        mRestored = false;
    }

    /**
     * Builds the two-stage avatar rotation. Stage one (2500 ms) pulses the big avatar after
     * loading the next waiting friend into it. Stage two (1000 ms) shrinks an old copy into the
     * first small slot, slides the small avatars right and fades out the last one. When it ends,
     * views are reset, the z-order is restored and the lists rotate.
     */
    private void initFriendAvatarsAnimator(){
        mAvatarSizeBig = getResources().getDimensionPixelSize(R.dimen.dp_size_26);
        mAvatarSizeSmall = getResources().getDimensionPixelSize(R.dimen.dp_size_18);

        float avatar_translate_distance0 = DensityUtils.dp2px(17f);
        float avatar_translate_distance1 = DensityUtils.dp2px(16f);
        float avatar_translate_distance2 = DensityUtils.dp2px(13.8f);
        /** 初始大头像 */
        mObjectAnimatorAvatar0 = new AnimatorSet();
        // Nine keyframes give eight steps of 2500 / 8 = 312.5 ms: the avatar grows to 1.3 in the
        // first step, holds, and shrinks back in the last step.
        ObjectAnimator objectAnimatorAvatar0_scaleX = ObjectAnimator.ofFloat(mImgFriendsAvatar0, View.SCALE_X, 1f, 1.3f, 1.3f,1.3f,1.3f,1.3f,1.3f,1.3f,1f);
        ObjectAnimator objectAnimatorAvatar0_scaleY = ObjectAnimator.ofFloat(mImgFriendsAvatar0, View.SCALE_Y, 1f, 1.3f, 1.3f,1.3f,1.3f,1.3f,1.3f,1.3f,1f);
        ObjectAnimator objectAnimatorAvatar0_alpha = ObjectAnimator.ofFloat(mImgFriendsAvatar0, View.ALPHA, 0.8f, 1f);
        // setDuration on an AnimatorSet applies to every child animator, overriding their own
        // durations.
        mObjectAnimatorAvatar0.setDuration(ANIM_AVATAR_IN);
        mObjectAnimatorAvatar0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Requires mWaitShowFriends to be non-empty; the rotation runnable adds a copy of
                // the last shown friend when the queue is empty, just before starting this
                // animation.
                ViewHelper.display(mWaitShowFriends.get(0).imgPic, mImgAvatars[0], -1, mAvatarSizeBig, mAvatarSizeBig);
                bringBigAvatarToTop(true);
                super.onAnimationStart(animation);
                if (mWaitShowFriends.size() > 1) {
                    preloadOne(mWaitShowFriends.get(1));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImgFriendsAvatar0Old.setVisibility(View.VISIBLE);
                mAnimatorSetAll.start();
            }
        });
        mObjectAnimatorAvatar0.playTogether(objectAnimatorAvatar0_scaleX, objectAnimatorAvatar0_scaleY, objectAnimatorAvatar0_alpha);

        /** 小头像1 */
        ObjectAnimator objectAnimatorAvatar0_alpha_reverse = ObjectAnimator.ofFloat(mImgFriendsAvatar0, View.ALPHA, 1f, 0.7f, 1f);
        mObjectAnimatorAvatar0Old = new AnimatorSet();
        // The 18/26 scale shrinks the old big avatar from the big to the small pixel size while it
        // slides 17dp into the first small slot.
        ObjectAnimator objectAnimatorAvatar0old_scaleX = ObjectAnimator.ofFloat(mImgFriendsAvatar0Old, View.SCALE_X, 1f, 18f / 26f);
        ObjectAnimator objectAnimatorAvatar0old_scaleY = ObjectAnimator.ofFloat(mImgFriendsAvatar0Old, View.SCALE_Y, 1f, 18f / 26f);
        ObjectAnimator objectAnimatorAvatar0old_translateX = ObjectAnimator.ofFloat(mImgFriendsAvatar0Old, View.TRANSLATION_X, 0f, avatar_translate_distance0);
        mObjectAnimatorAvatar0Old.playTogether(objectAnimatorAvatar0old_scaleX, objectAnimatorAvatar0old_scaleY, objectAnimatorAvatar0old_translateX);

        /** 小头像2 */
        ObjectAnimator objectAnimatorAvatar1_translateX = ObjectAnimator.ofFloat(mImgFriendsAvatar1, View.TRANSLATION_X, 0f, avatar_translate_distance1);
        /** 小头像3 */
        ObjectAnimator objectAnimatorAvatar2_translateX = ObjectAnimator.ofFloat(mImgFriendsAvatar2, View.TRANSLATION_X, 0f, avatar_translate_distance2);

        /** 小头像4 */
        mObjectAnimatorAvatar3 = new AnimatorSet();
        ObjectAnimator objectAnimatorAvatar3_translateX = ObjectAnimator.ofFloat(mImgFriendsAvatar3, View.TRANSLATION_X, 0f, avatar_translate_distance2);
        ObjectAnimator objectAnimatorAvatar3_alpha = ObjectAnimator.ofFloat(mImgFriendsAvatar3, View.ALPHA, 1f, 0f);
        mObjectAnimatorAvatar3.playTogether(objectAnimatorAvatar3_translateX, objectAnimatorAvatar3_alpha);

        /**
         * 所有动画一起执行
         */
        mAnimatorSetAll = new AnimatorSet();
        mAnimatorSetAll.setDuration(ANIM_AVATAR_EXIT);
        mAnimatorSetAll.playTogether(objectAnimatorAvatar0_alpha_reverse, mObjectAnimatorAvatar0Old, objectAnimatorAvatar1_translateX, objectAnimatorAvatar2_translateX, mObjectAnimatorAvatar3);
        mAnimatorSetAll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mImgFriendsAvatar0Old.setVisibility(View.INVISIBLE);
                resetAllViews();
                super.onAnimationEnd(animation);
                bringBigAvatarToTop(false);
                fillEndAvatars();
            }
        });
    }

    /**
     * Clears the translations, scales and alpha left by the animations, so the rotated images are
     * redrawn at their layout positions.
     */
    private void resetAllViews(){
        for (ImageView imageView : mImgAvatars) {
            resetViews(imageView);
        }
        resetViews(mImgFriendsAvatar0Old);
    }

    private void resetViews(View view){
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
    }

    /**
     * Sets the z-order: during the pulse the big avatar is on top, and afterwards the small ones
     * are brought in front in index order. The parent is laid out and redrawn so the new child
     * order takes effect.
     */
    private void bringBigAvatarToTop(boolean top) {
        if (!top){
            for (int i = 1; i < mImgAvatars.length; i++) {
                mImgAvatars[i].bringToFront();
            }
        } else {
            mImgAvatars[0].bringToFront();
        }
        ViewGroup parent = (ViewGroup)mImgAvatars[0].getParent();
        parent.requestLayout();
        parent.invalidate();
    }

    final void showTranslationAnim(){
        mObjectAnimatorAvatar0.start();
    }

    /**
     * Draws each current friend into the view with the same index, and the first friend into the
     * old-copy view as well. The loop assumes at most four friends, matching mImgAvatars.
     */
    final void fillFriendAvatars(){

        int size = mCurrentShowFriends.size();
        for (int i = 0; i < size; i++) {
            ViewHelper.display(mCurrentShowFriends.get(i).imgPic, mImgAvatars[i],-1, getAvatarSize(i), getAvatarSize(i));
        }

        ViewHelper.display(mCurrentShowFriends.get(0).imgPic, mImgFriendsAvatar0Old, -1, getAvatarSize(0), getAvatarSize(0));
    }

    private int getAvatarSize(int index){
        return index == 0 ? mAvatarSizeBig : mAvatarSizeSmall;
    }

    final void preloadOne(MomentsGamingFriendBean.DataBean dataBean){
        preloadOne(dataBean, false);
    }

    /**
     * Warms Glide's cache for the friend's image at the small size and, unless showSmall is true,
     * at the big size as well, and also loads it into the preload views with avatar_ban as the
     * placeholder.
     */
    final void preloadOne(MomentsGamingFriendBean.DataBean dataBean, boolean showSmall) {
        Glide.with( this)
                .load(dataBean.imgPic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload(mAvatarSizeSmall, mAvatarSizeSmall);
        ViewHelper.display(dataBean.imgPic, mImgPreloadSmall, R.drawable.avatar_ban, mAvatarSizeSmall, mAvatarSizeSmall);

        if (!showSmall){
            Glide.with( this)
                    .load(dataBean.imgPic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload(mAvatarSizeBig, mAvatarSizeBig);
            ViewHelper.display(dataBean.imgPic, mImgPreloadBig, R.drawable.avatar_ban, mAvatarSizeBig, mAvatarSizeBig);
        }

    }

    /**
     * Rotates the row by one: with current [A,B,C,D] and waiting [E,F], the result is current
     * [E,A,B,C] and waiting [F]. The count stays at four and nothing happens when the queue is
     * empty.
     */
    private void fillEndAvatars() {
        if (mWaitShowFriends.size() > 0) {
            MomentsGamingFriendBean.DataBean nextFriend = mWaitShowFriends.remove(0);
            mCurrentShowFriends.remove(mCurrentShowFriends.size() - 1);
            mCurrentShowFriends.add(0, nextFriend);
            fillFriendAvatars();
        }
    }

    /**
     * Horizontal hot-topic strip; a click logs the position and opens AggregationActivity with the
     * topic's actId passed as an Integer.
     */
    private void initHotTopic(){
        mRcvHotTopic.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        RcvUtils.closeItemChangeAnimations(mRcvHotTopic);
        mMomentsHotTopicAdapter = new MomentsHotTopicAdapter();

        mMomentsHotTopicAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (checkUserInfo()) {
                    return;
                }

                BuriedPointUtils.community_topic_x(position);
                MomentsHotTopicBean item = mMomentsHotTopicAdapter.getItem(position);
                Intent intent = new Intent(mContext, AggregationActivity.class);
                intent.putExtra("actId", Integer.valueOf(String.valueOf(item.actId)));
                mContext.startActivity(intent);
            }
        });

        mRcvHotTopic.setAdapter(mMomentsHotTopicAdapter);
    }

    /**
     * Sizes the rank card and list to half the screen width minus 32dp, at a 172:64 ratio. For
     * example, a 1080 px screen at 3x density gives (1080 - 96) / 2 = 492 px wide and 492 * 64 /
     * 172 = 183 px high; multiplying before dividing keeps the integer result close.
     */
    private void initRank() {
        int rcvImgWidth = (SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(32f)) / 2;
        ViewGroup.LayoutParams rankListParams = mRcvMomentsRank.getLayoutParams();
        ViewGroup.LayoutParams rankCardParams = mViewMomentsRank.getLayoutParams();
        rankListParams.width = rcvImgWidth;
        rankCardParams.width = rcvImgWidth;
        rankListParams.height = rcvImgWidth * 64 / 172;
        rankCardParams.height = rcvImgWidth * 64 / 172;

        mMomentsRankAdapter = new MomentsRankAdapter();
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRcvMomentsRank);
        mLayoutManagerRank = new ControlScrollSpeedLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mLayoutManagerRank.setSpeed(2f);
        mRcvMomentsRank.setLayoutManager(mLayoutManagerRank);
        RcvUtils.closeItemChangeAnimations(mRcvMomentsRank);
        mRcvMomentsRank.setAdapter(mMomentsRankAdapter);
        mMomentsRankAdapter.setBaseOnItemClickListener(position -> {

            // This check comes before the profile check, so users whose application is pending get
            // no dialog at all.
            if (UserUtils.getUserInApply(mContext)) { //申请中，禁止入场
                return;
            }

            if (checkUserInfo()) {
                return;
            }

            BuriedPointUtils.community_ranking();
            MomentsRankRadioStationActivity.start(mContext);
        });
        mTaskRunnableRank = new TaskRunnableRank(mRcvMomentsRank);
        mRcvMomentsRank.setNestedScrollingEnabled(false);
        mRcvMomentsRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mStateRank = newState;
            }
        });
    }

    /**
     * Same self-rescheduling pattern as TaskRunnableBanner, applied vertically to the rank
     * carousel every SHOW_DURATION_RANK ms.
     */
    class TaskRunnableRank implements Runnable {
        private SoftReference<RecyclerView> mRecyclerView;

        TaskRunnableRank(RecyclerView recyclerView) {
            mRecyclerView = new SoftReference<>(recyclerView);
        }

        @Override
        public void run() {
            if (mRecyclerView != null && mRecyclerView.get() != null) {
                if (!mContext.isFinishing()) {
                    // 暂停或用户拖动时不自动滚动
                    if (!mPause && mStateRank != RecyclerView.SCROLL_STATE_DRAGGING) {
                        mRecyclerView.get().smoothScrollToPosition(mLayoutManagerRank.findFirstVisibleItemPosition() + 1);
                    }
                    // 放入下一次延时
                    mRecyclerView.get().postDelayed(this, SHOW_DURATION_RANK);
                }
            }
        }
    }

    /**
     * Returns true when the list can still scroll toward the top, that is when it is not at the
     * first row; before the view exists it returns false.
     */
    @Override
    public boolean canScrollVertical() {
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.canScrollVertically(-1);
    }

    /**
     * Does nothing while paused; otherwise it clears the flag that marked a skipped avatar
     * rotation.
     */
    private void checkFillAvatars() {
        if (mPause) {
            return;
        }
        if (mPauseAvatarAnim) {
            mPauseAvatarAnim = false;
        }
    }

    /**
     * Creates the animators and an empty current list, then schedules the friends query at once
     * and every 5000 ms on the Timer's own thread.
     */
    private void initFriendAvatars(){
        initFriendAvatarsAnimator();

        mCurrentShowFriends = new ArrayList<>();

        mTimerGamingFriends = new Timer();
        mTimerTaskFriends = new TimerTask() {
            @Override
            public void run() {
                queryGamingFriendList();
            }
        };
        // 每隔5秒获取一次正在游戏中的好友列表
        mTimerGamingFriends.schedule(mTimerTaskFriends, 0, 5000);
    }

    /**
     * Requests the gaming-friends list with the user-id parameters; GamingFriendsSubscriber
     * handles the response.
     */
    private void queryGamingFriendList() {
        Map<String, String> mapParams = ParamsUtils.getMapUserIdParams();
        addSubscribe(
                HttpFactory.getHttpApi().queryGamingList(mapParams)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new GamingFriendsSubscriber())
        );
    }

    /**
     * Joins every friend's imgPic, each followed by a newline; an empty list gives an empty
     * string.
     */
    public String getImageUrl(List<MomentsGamingFriendBean.DataBean> dataBeans) {
        StringBuilder stringBuilder = new StringBuilder();
        for (MomentsGamingFriendBean.DataBean dataBean : dataBeans) {
            stringBuilder.append(dataBean.imgPic).append("\n");
        }
        return stringBuilder.toString();
    }

    private void initInput(View view) {
    }

    /**
     * Handles gaming-friends responses without a failure toast. The first non-empty response
     * builds the row and starts the rotation loop, and later responses only refill the waiting
     * queue. An empty first response leaves the current list empty, so the next poll tries the
     * initialisation again.
     */
    class GamingFriendsSubscriber extends BaseSubscriber<ResponseBody> {

        GamingFriendsSubscriber() {
            super();
        }

        @Override
        public boolean showNormalFailedToast() {
            return false;
        }

        @Override
        protected void onDone(String responseToString) {
            MomentsGamingFriendBean bean = ApplicationEntrance.getInstance().getGson().fromJson(responseToString, MomentsGamingFriendBean.class);
            if (mCurrentShowFriends.size() == 0) { // 初始化
                if (bean != null && !ListUtils.isEmpty(bean.data)) {
                    mWaitShowFriends = new ArrayList<>();
                    mCurrentShowFriends = new ArrayList<>();
                    Gson gson = ApplicationEntrance.getInstance().getGson();
                    // A JSON snapshot of the original list. Padding re-parses it, so each added
                    // entry is a separate object.
                    final String friendsFake = gson.toJson(bean.data);
                    // Pads to at least four. Three friends A, B, C become A, B, C, A', B', C': A,
                    // B, C and A' are shown, and B' and C' wait. A single friend becomes four
                    // copies with an empty queue.
                    while (bean.data.size() < 4) {
                        bean.data.addAll(GsonUtils.parseString2ListCheckNullSetEmpty(friendsFake, MomentsGamingFriendBean.DataBean.class));
                    }
                    int showPos = Math.min(bean.data.size(), 4);
                    // 初始化显示四个
                    for (int i = 0; i < showPos; i++) {
                        mCurrentShowFriends.add(bean.data.get(i));
                    }
                    // 备用 超过4人补充到备用
                    if (bean.data.size() > 4) {
                        for (int i = 4, size = bean.data.size(); i < size; i++) {
                            mWaitShowFriends.add(bean.data.get(i));
                        }
                    }
                    fillFriendAvatars();
                    mHandlerWaitShowFriends = new Handler();
                    // Warms the small-size image of the big-slot friend; the first waiting friend
                    // is preloaded 1 s later.
                    preloadOne(mCurrentShowFriends.get(0), true);
                    mImgPreloadBig.postDelayed(() -> {
                        if (!mContext.isDestroyed() && mImgPreloadBig != null && mWaitShowFriends.size() > 0) {
                            preloadOne(mWaitShowFriends.get(0));
                        }
                    }, 1000);
                    // The runnable reschedules itself before anything else, so the loop keeps
                    // ticking through pauses; while paused it only records the skipped tick.
                    mRunnableWaitShowFriends = () -> {
                        mHandlerWaitShowFriends.postDelayed(mRunnableWaitShowFriends, SHOW_DURATION_AVATARS);
                        if (mPause) { //pause状态不做动画
                            mPauseAvatarAnim = true;
                        } else {
                            mPauseAvatarAnim = false;
                            if (mWaitShowFriends.size() == 0) {
                                // 备用保留最后一个item
                                mWaitShowFriends.add(gson.fromJson(gson.toJson(mCurrentShowFriends.get(mCurrentShowFriends.size() - 1)), MomentsGamingFriendBean.DataBean.class));
                            }
                            showTranslationAnim();
                        }
                    };
                    // The first rotation starts 2 s after the row is filled, and later ones every
                    // SHOW_DURATION_AVATARS ms.
                    mHandlerWaitShowFriends.postDelayed(mRunnableWaitShowFriends, 2000);
                }
            } else {
                if (bean != null && !ListUtils.isEmpty(bean.data)) {
                    // The new list is shuffled, but the current head of the queue stays in front,
                    // because its image was already preloaded for the next rotation.
                    Collections.shuffle(bean.data);
                    if (mWaitShowFriends.size() > 0) {
                        MomentsGamingFriendBean.DataBean nextFriend = mWaitShowFriends.get(0);
                        mWaitShowFriends.clear();
                        mWaitShowFriends.add(nextFriend);
                        mWaitShowFriends.addAll(bean.data);
                    } else {
                        // 备用集合已空，直接赋值
                        mWaitShowFriends = bean.data;
                    }
                }
            }
        }
    }

    /**
     * Removes the row at the index captured when the confirm dialog was opened, after the server
     * accepts the audit action.
     */
    class AuditingPostCallback implements MomentsApi.MomentsCallback{
        final MomentsListFragment fragment;
        final int pos;
        AuditingPostCallback(MomentsListFragment fragment,  int pos){
            this.fragment = fragment;
            this.pos = pos;
        }
        @Override
        public void onSuccess(String result) {
            fragment.mAdapter.remove(pos);
        }
    }

    /**
     * Removes the row at the captured index after the author's own delete succeeds.
     */
    class DeletePostCallback implements MomentsApi.MomentsCallback {
        final MomentsListFragment fragment;
        final int pos;
        DeletePostCallback(MomentsListFragment fragment, int pos){
            this.fragment = fragment;
            this.pos = pos;
        }
        @Override
        public void onSuccess(String result) {
            fragment.mAdapter.remove(pos);
        }
    }
}
