/*
 * Runs a tabbed screen of moment lists: a ViewPager with a tab strip, pull-to-refresh, buttons to
 * post or to audit, a notice strip that rotates on a timer, and a hidden card that is drawn to a
 * bitmap for sharing. onViewCreated sets up the views, tabs and notice list, then registers with
 * EventBus. The child pages and this fragment talk through events: a refresh request carries the
 * current page index, the finish event stops the spinner, and share and notice events push content
 * in. Hide and visibility changes are broadcast and also set mPause, which the notice timer reads
 * on each tick. isCheckUserInfo, set by the host or by an event, decides whether posting and
 * auditing first prompt for a complete profile.
 */
package com.caltetra.mjzww.modular.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainInterface;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.common.fonts.FontsUtils;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ShareUtils;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.recyclerview.ControlScrollSpeedLayoutManager;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.event.MomentsNoticeEntityFillEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyCheckUserInfoChangeEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsHideChangeEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyRefreshMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyRefreshMomentsFinishEvent;
import com.caltetra.mjzww.modular.moments.event.ShareMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.UserTaskToMomentsEvent;
import com.caltetra.mjzww.modular.moments.notice.MomentsNoticeAdapter;
import com.caltetra.mjzww.modular.moments.ui.AuditingActivity;
import com.caltetra.mjzww.modular.moments.ui.EditMomentsActivity;
import com.caltetra.mjzww.modular.moments.util.ShareDialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.SupportSetCheckUserInfoListener;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host pushes the profile-complete flag in through the SupportSetCheckUserInfoListener
 * callback, setCheckUserInfo.
 */
public class MomentsFragment extends BaseFragment implements SupportSetCheckUserInfoListener {

    private static final String TAG = "MomentsFragment";
    private View mViewAll;
    private ImageView mIvEdit;
    private CommonShapeTextView mTvAuditing;
    private SmartRefreshLayout mRefresh;
    private SmartTabLayout mTablayout;
    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private CommonShapeTextView mLastSelectTab;
    private TextView mTvContent;
    private ImageView mIvAuditing;
    private ImageView mIvPic;
    private UserHeadView mIvPortrait;
    private TextView mTvUserName;
    private ScrollView mShareRoot;
    private View rl_title;
    private LinearLayout mLlStatusbar;
    private MomentsItemViewPagerAdapter mMomentsItemViewPagerAdapter;
    private UserBaseInfoLayout mUserBaseInfoLayout;
    private View iv_moments_post_tip;//社区发表动态提示
    /**
     * Starts false, so taps on post or audit show the completion dialog until the host or a
     * NotifyCheckUserInfoChangeEvent sets it true.
     */
    private boolean isCheckUserInfo;//用户信息是否完善
    private ViewStub mViewStub;
    private View mViewNotice;

    /**
     * 系统tab
     */
    private static final int INDEX_SYSTEM = 0;
    /**
     * 推荐tab
     */
    private static final int INDEX_RECOMMEND = 1;
    /**
     * 最新tab
     */
    private static final int INDEX_NEW = 3;


    private MomentsNoticeAdapter mMomentsNoticeAdapter;
    private RecyclerView mRcvNotice;
    private ControlScrollSpeedLayoutManager mLayoutManagerNotice;
    private TaskRunnableNotice mTaskRunnableNotice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_moments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UMStatisticsHelper.onEvent(mContext, "community");
        initView(view);
        initShareContent(view);
        // The spacer is made exactly as tall as the system status bar, so the title bar below it
        // is not covered.
        mLlStatusbar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mLlStatusbar.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(mContext);
        mLlStatusbar.setLayoutParams(params);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onViewCreated from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * mPause true makes the notice timer skip its scroll step; mVisible remembers the last
     * user-visible hint so the hide event is only posted when the value flips.
     */
    private boolean mPause, mVisible;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hide event is posted only on a real change, so repeated calls with the same value do
        // not notify the pages again.
        if (mPause != hidden) {
            mPause = hidden;
            EventBus.getDefault().post(new NotifyMomentsHideChangeEvent(mPause));
        }

        if (hidden) {
            fillHideAutoScroll();
        } else {
            // On being shown again, the admin check is redone and the host is asked to prompt if
            // the profile is still incomplete.
            init();
            checkUserInfo();
        }
    }

    private void init() {

        // 管理员
        mTvAuditing.setVisibility(UserUtils.isAdmin(mContext) ? View.VISIBLE : View.GONE);

        //更新上分排行榜
        refreshUpRank();
    }

    private void initView(View view) {
        this.mViewAll = view;
        mIvEdit = view.findViewById(R.id.iv_edit);
        mTvAuditing = view.findViewById(R.id.tv_auditing);
        mTvAuditing.setVisibility(UserUtils.isAdmin(mContext) ? View.VISIBLE : View.GONE);
        mLlStatusbar = view.findViewById(R.id.ll_statusbar);
        mViewPager = view.findViewById(R.id.view_pager);
        mRefresh = view.findViewById(R.id.refresh_layout);
        rl_title = view.findViewById(R.id.rl_title);
        iv_moments_post_tip = view.findViewById(R.id.iv_moments_post_tip);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        TextView title = view.findViewById(R.id.title);
        mViewStub = view.findViewById(R.id.view_stub_moments_first_enter_tip);
        mViewNotice = view.findViewById(R.id.view_notice);
        mRcvNotice = view.findViewById(R.id.rcv_moments_notice);//公告

        ViewHelper.setTextBold(title, true);
        themeStyle();
        initTablayout(view);
        // Only pull-down refresh is used, which is why onLoadMore is left empty.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                checkUserInfo();
                refreshUpRank();
                // The fragment does not load data itself: the page whose index is sent reloads,
                // and the spinner stops when NotifyRefreshMomentsFinishEvent reaches
                // onMomentsEvent.
                EventBus.getDefault().post(new NotifyRefreshMomentsEvent(mViewPager.getCurrentItem()));
            }
        });
        mTvAuditing.setOnClickListener(singleClickListener);
        mIvEdit.setOnClickListener(singleClickListener);
        // The boolean is passed by value, so the adapter gets the flag as it is at this moment;
        // later changes to isCheckUserInfo do not reach it through this argument.
        mMomentsItemViewPagerAdapter = new MomentsItemViewPagerAdapter(getChildFragmentManager(), isCheckUserInfo);
        mViewPager.setAdapter(mMomentsItemViewPagerAdapter);
        // With the limit equal to the page count, every page is kept once created, so switching
        // tabs does not destroy and rebuild pages.
        mViewPager.setOffscreenPageLimit(mMomentsItemViewPagerAdapter.getCount());
        // This must follow setAdapter, because the tab strip builds one tab per adapter page, and
        // getTabAt in the loop below depends on those tabs.
        mTablayout.setViewPager(mViewPager);

        // Every tab that has a text_tab view gets the custom typeface; only tab 0 is filled white
        // as the starting selection, and it is stored so onPageSelected can clear it later.
        for (int i = 0; i < mMomentsItemViewPagerAdapter.getCount(); i++) {
            View tabView = mTablayout.getTabAt(i);
            CommonShapeTextView tabText = tabView.findViewById(R.id.text_tab);
            if (tabText != null) {
                FontsUtils.getInstance(mContext).setTextViewTypeface(tabText, 1);
                if (i == 0) {
                    mLastSelectTab = tabText;
                    tabText.setFillColor(Color.WHITE);
                }
            }

        }


        initNotice();
    }

    private Dialog mDialogCompleteUserInfo;//完善用户信息弹框

    /**
     * Both post and audit are gated on a complete profile; any other id goes straight to the
     * switch.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        protected void onSingleClick(View v) {
            // 未完善用户信息，提示去完善
            if (v.getId() == R.id.tv_auditing || v.getId() == R.id.iv_edit) {
                if (!isCheckUserInfo) {
                    goEditPersonalInfo();
                    return;
                }
            }
            switch (v.getId()) {
                case R.id.iv_edit://发布动态
                    BuriedPointUtils.updating_share();
                    UMStatisticsHelper.onEvent(mContext, "publish_community");
                    Intent intent = new Intent(mContext, EditMomentsActivity.class);
                    BaseActivity.fillFlagIntent(intent, 1);
                    // Request code 113 is matched in onActivityResult to jump to the newest tab
                    // after a successful post.
                    startActivityForResult(intent, 113);
                    break;
                case R.id.iv_gift:

                    break;
                case R.id.tv_auditing:/*管理员*///审核动态
                    skipAct(AuditingActivity.class);
                    break;
            }
        }
    };

    private void goEditPersonalInfo() {
        // The dialog is built once and kept; later calls only show it again. Its positive action
        // dismisses it and opens the profile editor.
        if (mDialogCompleteUserInfo == null) {
            mDialogCompleteUserInfo = ComDlgUtils.showTipDialog(mContext, getString(R.string.common_tip), getString(R.string.message_complete_info_tip_title), getString(R.string.message_complete_info_tip_positive), "",
                    dialog -> {
                        dialog.dismiss();
                        skipAct(EditPersonalInfoActivity.class);
                    }, null);
        } else {
            mDialogCompleteUserInfo.show();
        }
    }

    private void themeStyle() {
        // Only when Constans.APP_TYPE is 3 does the title bar get the alternate background;
        // otherwise the layout's own background stays.
        if (Constans.APP_TYPE == 3) {
            rl_title.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_toolbar_bg_ching));
        }
    }

    private void initTablayout(View view) {
        mTablayout = view.findViewById(R.id.tab_layout);
        // The first-visit flag is only cleared here; nothing else on this screen depends on it.
        if (UserUtils.isFirstCommunity(mContext)) {
            UserUtils.setFirstCommunity(mContext, false);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and tab taps alike. Example: moving from page 0 to 2 fills tab
                // 2 white, makes tab 0 transparent and stores tab 2 as the last selection.
                // ViewPager does not fire this when the current page is selected again.
                View tabView = mTablayout.getTabAt(position);
                CommonShapeTextView tabText = tabView.findViewById(R.id.text_tab);
                tabText.setFillColor(Color.WHITE);
                if (mLastSelectTab != null) {
                    mLastSelectTab.setFillColor(Color.TRANSPARENT);
                }
                mLastSelectTab = tabText;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab taps only record analytics; page switching is done by the tab strip itself through
        // the ViewPager.
        mTablayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                switch (position) {
                    case INDEX_SYSTEM:
                        BuriedPointUtils.announcement_community();
                        break;
                    case INDEX_RECOMMEND:
                        BuriedPointUtils.recommend_community();
                        break;
                    case 2://我的关注
                        BuriedPointUtils.attention_community();
                        break;
                    case INDEX_NEW:
                        BuriedPointUtils.newest_community();
                        break;
                }
            }
        });
    }

    /**
     * These views form the share card inside the scroll view; showShareContent fills them and the
     * whole scroll view is captured as one bitmap.
     */
    private void initShareContent(View view) {
        mShareRoot = view.findViewById(R.id.scrollview);
        mIvPic = view.findViewById(R.id.iv_pic);
        mIvAuditing = view.findViewById(R.id.iv_auditing);
        mIvPortrait = view.findViewById(R.id.iv_portrait);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvContent = view.findViewById(R.id.tv_content);
        mUserBaseInfoLayout = view.findViewById(R.id.user_info_layout);
    }

    /**
     * 展开标题栏并自动刷新
     **/
    public void autoRefresh() {
        // The app bar is expanded with animation so the refresh header can be seen; autoRefresh
        // then starts the same onRefresh path as a manual pull.
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true, true);
        }
        mRefresh.autoRefresh();
    }

    /**
     * 检测用户是否完善信息
     */
    private void checkUserInfo() {
        //未完善用户信息
        if (!isCheckUserInfo && mContext instanceof MainInterface) {
            ((MainInterface) mContext).checkUserInfo();//提示弹框
        }
    }

    /**
     * A page asks for the post tip to be shown or hidden; onStop hides it again whenever the
     * fragment stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTaskToMomentsEvent event) {
        iv_moments_post_tip.setVisibility(event.showTip ? View.VISIBLE : View.GONE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyRefreshMomentsFinishEvent event) {
        // Ends the spinner started by a pull or by autoRefresh.
        mRefresh.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareMomentsEvent(ShareMomentsEvent event) {
        // A child page asks for a moment to be shared, and the card is built here.
        showShareContent(event.bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering matches the registration in onViewCreated, and removing the callback stops
        // the notice loop, which otherwise reposts itself every SHOW_DURATION.
        EventBus.getDefault().unregister(this);
        mRcvNotice.removeCallbacks(mTaskRunnableNotice);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (iv_moments_post_tip != null) {
            iv_moments_post_tip.setVisibility(View.GONE);
        }
    }

    public void showShareContent(MomentListEntity.DataBean bean) {

        // When posterUrl is empty, the first entry of imgOrgList is used; a post with neither
        // loads an empty url, which fails, and its card is captured without a picture. The text
        // fields below are filled synchronously, so they are already set when the snapshot is
        // taken after the image arrives.
        final String imgUrl = TextUtils.isEmpty(bean.posterUrl)
                ? (bean.imgOrgList != null && bean.imgOrgList.size() != 0 ? bean.imgOrgList.get(0) : "")
                : bean.posterUrl;
        // Builds the share data from a bitmap of the whole card and opens the share board. The QQ
        // flag is true only when APP_TYPE is 0, and only the picture is shared.
        final Runnable share = new Runnable() {
            @Override
            public void run() {
                ShareContentBean bean = new ShareContentBean();
                bean.shareBoardTitle = "让更多人加入进来吧~";
                bean.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                bean.isShareQQ = Constans.APP_TYPE == 0 ? true : false;
                bean.isOnlyPicture = true;//只需要图片
                ShareDialogUtils.showShareBoardDialog(mContext, bean);
            }
        };
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvPic.getLayoutParams();
                        // The picture is scaled to screen width while keeping its aspect. Example:
                        // a 1080x720 image on a 1080-pixel screen gives a ratio of 1.5 and a
                        // height of 720; a 720x1440 image gives 0.5 and a height of 2160.
                        float ratio = (float) resource.getWidth() / (float) resource.getHeight();
                        layoutParams.height = (int) (SystemUtil.getScreenWidth(mContext) / ratio);
                        mIvPic.setLayoutParams(layoutParams);
                        mIvPic.setImageBitmap(resource);
                        // Posting defers the capture until after the new size and bitmap have been
                        // laid out, so the snapshot shows the resized picture.
                        mIvPic.post(share);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A post without a picture is shared with none on the card (an earlier
                        // share's one is taken off); a picture that fails to load shares nothing.
                        if (TextUtils.isEmpty(imgUrl)) {
                            mIvPic.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            mIvPic.setImageDrawable(errorDrawable);
                            mIvPic.post(share);
                        }
                    }
                });

        // The displayed level is worked out from the level and effectClosed, then used to style
        // the 36dp avatar frame.
        int showLevel = UserUtils.getShowUserLevel(bean.level, bean.effectClosed);
        UserUtils.setUserHeader(mIvPortrait, showLevel, DensityUtils.dp2px(mContext, 36), true);
        mIvPortrait.disPlayUserImage(bean.portrait, R.drawable.iv_lable_holder);
        mUserBaseInfoLayout.fillUserInfo(bean.sex,bean.birth,bean.province, bean.city);
        mTvUserName.setText(bean.nickName);
        // The auditing badge is always hidden on the shared card.
        mIvAuditing.setVisibility(View.GONE);
        ShareUtils.fillShareContext(mTvContent, bean);
    }

    public boolean isCheckUserInfo() {
        return isCheckUserInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful post, the newest tab is refreshed directly if it is already showing;
        // otherwise the pager switches to it, and no refresh event is sent in that branch.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            //更新最新数据
            if (mViewPager.getCurrentItem() == INDEX_NEW) {
                EventBus.getDefault().post(new NotifyRefreshMomentsEvent(INDEX_NEW));
            } else {
                mViewPager.setCurrentItem(INDEX_NEW);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPause is set on every call, even when visibility has not changed, so the notice timer
        // follows the latest hint.
        mPause = !isVisibleToUser;

        // Only a real change posts the hide event. On becoming visible, checkShowSystemNotice may
        // change the page first, so the refresh that follows targets the page it picked.
        if (mVisible != isVisibleToUser) {
            mVisible = isVisibleToUser;
            EventBus.getDefault().post(new NotifyMomentsHideChangeEvent(!mVisible));
            if (mVisible) {
                // 跳到系统公告
                checkShowSystemNotice();
                if (mMomentsItemViewPagerAdapter != null) {
                    EventBus.getDefault().post(new NotifyRefreshMomentsEvent(mViewPager.getCurrentItem()));
                }
            } else {
                fillHideAutoScroll();
            }
        }
    }

    private void checkShowSystemNotice() {
        //系统公告消息
        ViewPager viewPager = mViewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The system tab opens only when the stored count is below the current one. Example:
            // stored 5, current 7, so the system tab opens and 7 is stored; next time 7 >= 7 opens
            // the recommend tab.
            int count = (int) UserUtils.getSystemNoticeMomentsCount(mContext);
            viewPager.setCurrentItem(count >= HomeFragment.sSystemNoticeMomentsCount ? INDEX_RECOMMEND : INDEX_SYSTEM);
            UserUtils.setSystemNoticeMomentsCount(mContext, HomeFragment.sSystemNoticeMomentsCount);
        }
    }

    @Override
    public void setCheckUserInfo(boolean checkUserInfo) {
        // Both this callback and the change event just overwrite the flag, so whichever arrives
        // last wins.
        isCheckUserInfo = checkUserInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserinfoChangeEvent(NotifyCheckUserInfoChangeEvent event) {
        this.isCheckUserInfo = event.mCheckUserInfo;
    }

    private boolean mCurrentShow;

    @Override
    protected void onVisibleChange(boolean visible) {
        super.onVisibleChange(visible);
        // Acts only when visibility flips. The flag becomes true only if the fragment is visible
        // and the MainInterface host reports this class as the page it is showing.
        if (mCurrentShow != visible) {
            if (visible && mContext instanceof MainInterface && (((MainInterface) mContext).isCurrentShow(this.getClass()))) {
                this.mCurrentShow = true;
            } else {
                this.mCurrentShow = false;
            }
        }
    }


    /**
     * The snap helper stops each scroll on a single notice, and the vertical layout manager runs
     * smooth scrolls at the speed set below.
     */
    private void initNotice() {
        mMomentsNoticeAdapter = new MomentsNoticeAdapter();
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRcvNotice);
        mLayoutManagerNotice = new ControlScrollSpeedLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mLayoutManagerNotice.setSpeed(2f);
        mRcvNotice.setLayoutManager(mLayoutManagerNotice);
        RcvUtils.closeItemChangeAnimations(mRcvNotice);
        mRcvNotice.setAdapter(mMomentsNoticeAdapter);
        mTaskRunnableNotice = new TaskRunnableNotice(mRcvNotice);
        // With nested scrolling off, the notice list does not pass its scrolls to nested-scrolling
        // parents such as the app bar.
        mRcvNotice.setNestedScrollingEnabled(false);
        mRcvNotice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saves the scroll state so the timer can skip a step while the user is dragging
                // the list.
                mStateNotice = newState;
            }
        });
    }

    private int mStateNotice;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMomentsNoticeEvent(MomentsNoticeEntityFillEvent event) {
        // An empty or missing list is ignored, so the notices already on screen stay.
        if (!ListUtils.isEmpty(event.mMomentsNoticeBeans)) {
            Gson gson = ApplicationEntrance.getInstance().getGson();
            // Both lists are turned into JSON and compared, so a repeated event with identical
            // notices does not reset the list or restart the timer.
            String incomingJson=gson.toJson(event.mMomentsNoticeBeans);
            String shownJson=gson.toJson(mMomentsNoticeAdapter.getData());
            if(TextUtils.equals(incomingJson,shownJson)){
                return;
            }
            mViewNotice.setVisibility(View.VISIBLE);
            // Pending ticks are removed before new data is set, so only one rotation loop is ever
            // queued.
            mRcvNotice.removeCallbacks(mTaskRunnableNotice);
            mMomentsNoticeAdapter.setData(event.mMomentsNoticeBeans);
            // A single notice is shown without rotating; two or more start the timer after one
            // full interval.
            if (event.mMomentsNoticeBeans.size() > 1) {
                mRcvNotice.postDelayed(mTaskRunnableNotice, SHOW_DURATION);
            }
        }
    }

    /**
     * Time in milliseconds between notice advances, and also the first delay after new data
     * arrives.
     */
    private static final long SHOW_DURATION = 6500;

    /**
     * Runs the self-rescheduling rotation. The RecyclerView is held through a SoftReference, and
     * the loop ends once that reference is empty or the activity is finishing.
     */
    class TaskRunnableNotice implements Runnable {
        private int mPosition;
        private SoftReference<RecyclerView> mRecyclerView;

        public void setPosition(int position) {
            this.mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }

        TaskRunnableNotice(RecyclerView recyclerView) {
            mRecyclerView = new SoftReference<>(recyclerView);
        }

        @Override
        public void run() {
            if (mRecyclerView != null && mRecyclerView.get() != null && !mContext.isFinishing()) {
                // While paused or being dragged, the position is left as it is and the step is
                // skipped. Example: a skipped tick at 6.5 s is followed by a new check at 13 s.
                if (!mPause && mStateNotice != RecyclerView.SCROLL_STATE_DRAGGING) {
                    mPosition++;
                    mRecyclerView.get().smoothScrollToPosition(mPosition);
                }
                // Rescheduling happens whether or not a step was taken, so the loop runs on until
                // removeCallbacks on this view cancels it.
                mRecyclerView.get().postDelayed(this, SHOW_DURATION);
            }
        }
    }

    public void setDailyTaskEntity(String bean) {

    }

    private void refreshUpRank() {

    }

    private void fillHideAutoScroll() {

    }
}
