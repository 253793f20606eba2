/*
 * Shows one user's profile page: a photo pager, avatar, nickname and id, tags, recent games and a
 * moments list. For other users it adds follow, chat, gift, block and report actions; for the
 * signed-in user it adds an edit entry. initView binds the views and uses the intent id to decide
 * whether the profile is the user's own. initData asks the presenter for the profile, and the
 * presenter calls back fillUserInfo or fillUserInfoFailed, which fill the sections and create the
 * tag, moments and recent-game adapters on first data. The parsed profile is kept in mEntity,
 * which most click handlers need before they act. EventBus events from other screens re-query the
 * profile or patch the moments list, and a moment can be shared as a picture captured from a
 * separate share layout.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseEntity;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BottomSheetDialogUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ShareUtils;
import com.caltetra.mjzww.common.utils.SoftKeyBoardListener;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.recyclerview.CheckShowUserInputListener;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.event.GameStatusChangeEvent;
import com.caltetra.mjzww.modular.grabdoll.gift.GiftDialogUtils;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.bean.PraiseBean;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.event.NotifyDeleteMomentsEvent;
import com.caltetra.mjzww.modular.moments.event.NotifyMomentsChangeEvent;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;
import com.caltetra.mjzww.modular.moments.ui.MomentsSendDollDetailAct;
import com.caltetra.mjzww.modular.moments.util.ShareDialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditUserInfoEvent;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusStatusChangeEvent;
import com.caltetra.mjzww.modular.user.personlinfo.tag.PersonInfoTagAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.nim.hepler.SessionHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BaseMvpActivity<PersonalInfoContract.PersonalInfoView, PersonalInfoPresenter>
        implements PersonalInfoContract.PersonalInfoView {

    private CommonTitle mCommonTitle;
    private RecyclerView mRcvAvatars;
    private TextView mTxtAvatarsIndex;
    private UserHeadView mUserHeadView;
    private View mViewGiveGift;
    private TextView mTxtNickname;
    private ImageView mImgVip;
    private TextView mTxtID;
    private RecyclerView mRcvRecentGame;
    private TextView mViewEmptyRecentGame;
    private RecyclerView mRcvTag;
    private TextView mViewEmptyTag;
    private RecyclerView mRcvMoments;
    private TextView mViewEmptyMoments;
    private View mViewCommunicateAction;
    private View mImgFocus;
    private View mViewActionFocus;
    private TextView mTxtFocus;
    private TextView mTxtChat;
    private View mViewChat;
    private PersonalInfoAvatarsAdapter mPersonalInfoAvatarsAdapter;
    private PersonalInfoRecentGameAdapter mPersonalInfoRecentGameAdapter;
    private PersonInfoTagAdapter mPersonInfoTagAdapter;
    private MomentsAdapter mMomentsAdapter;
    /**
     * Profile parsed by the last fillUserInfo call. It is null before the first response and when
     * the response carries no data, and click handlers that read it return early in that case.
     */
    PersonalInfoResultBean mEntity;
    private Transferee mTransferee;
    /**
     * True while the title bar is transparent with white icons. The page scroll listener flips it,
     * so each style is applied only once each time the scroll position crosses mChangeUIScrollY,
     * not on every scroll event.
     */
    private boolean mInNormal = true;//是否是普通状态
    private LinearLayoutManager mLayoutManagerAvatars;
    /**
     * True when the profile id equals the signed-in user's id. This choice drives the empty-state
     * texts, the right title icon (edit or options) and whether the follow, chat and gift controls
     * are shown.
     */
    private boolean mMyself;
    /**
     * Id of the profile owner, taken from the launching intent. It is reused for every re-query
     * triggered by edits, deletions and the focus-change event.
     */
    String mID;
    /**
     * Copied from MainEggActivity in initView and stays false when that activity is not found.
     * While it is false, checkUserInfo sends every moments action to the edit screen instead of
     * running it.
     */
    private boolean isCheckUserInfo; //是否审核成功
    /**
     * Scroll offset at which the title bar turns opaque. It stays 0 until the posted layout
     * calculation in initView has run.
     */
    private int mChangeUIScrollY;
    private NestedScrollView mNestedScrollView;
    private UserBaseInfoLayout mUserBaseInfoLayout;
    private ImmersionBar mImmersionBar;
    private View mViewUserService;

    /**
     * Views of the share card. showShareContent fills them, and the whole mShareRoot scroll view
     * is then captured as the shared bitmap.
     */
    private ImageView mIvPic;
    private ImageView mIvAuditing;
    private UserHeadView mIvPortrait;
    private TextView mTvUserName;
    private TextView mTvContent;
    private ScrollView mShareRoot;
    private UserBaseInfoLayout mUserBaseInfoLayoutShare;

    /**
     * Scroll listener on the moments list. fillUserInfo calls its startPlay after each refresh of
     * the list.
     */
    private CheckShowUserInputListener mCheckShowUserInputListener;
    /**
     * Adapter position of the moment being commented on. It is stored when the input is opened and
     * read when the comment is published.
     */
    private int mCommentPosition;
    /**
     * Keyboard input dialog for comments. It is dismissed when the soft keyboard hides, so closing
     * the keyboard also closes the input.
     */
    private Dialog mDialogInput;
    /**
     * Reply mode of the comment input. Only 0 is ever assigned, and only 0 leads to
     * publishComment.
     */
    private int replyType;
    /**
     * Blacklist state shown in the options sheet. It is refreshed from FriendService every time
     * the sheet opens.
     */
    private boolean mInBlackList = false;

    private static final String BUNDLE_ID = "bundle_id";
    private static final String BUNDLE_IN_BLACK_LIST = "bundle_in_black_list";

    /**
     * Opens the profile of the signed-in user by passing their own id, which makes mMyself true in
     * the new activity.
     */
    public static void start(Context context) {
        start(context, UserUtils.getUserId(ApplicationEntrance.getInstance()));
    }

    /**
     * Puts the target user id under BUNDLE_ID, which initView reads back as mID.
     */
    public static void start(Context context, String userID) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(BUNDLE_ID, userID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // Registers for the @Subscribe handlers below. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mCommonTitle = findViewById(R.id.common_title);
        mRcvAvatars = findViewById(R.id.rcv_avatars);
        mTxtAvatarsIndex = findViewById(R.id.txt_avatar_index);
        mUserHeadView = findViewById(R.id.img_avatar);
        mViewGiveGift = findViewById(R.id.view_give_gift);
        mTxtNickname = findViewById(R.id.txt_nickname);
        mImgVip = findViewById(R.id.img_vip);
        mTxtID = findViewById(R.id.txt_id);
        mRcvRecentGame = findViewById(R.id.rcv_recent_game);
        mViewEmptyRecentGame = findViewById(R.id.view_recent_game_empty);
        mRcvTag = findViewById(R.id.rcv_tag);
        mViewEmptyTag = findViewById(R.id.view_tag_empty);
        mRcvMoments = findViewById(R.id.rcv_moments);
        mViewEmptyMoments = findViewById(R.id.view_moments_empty);
        mViewCommunicateAction = findViewById(R.id.view_communicate_action);
        mImgFocus = findViewById(R.id.img_focus);
        mViewActionFocus = findViewById(R.id.view_action_focus);
        mTxtFocus = findViewById(R.id.txt_focus);
        mTxtChat = findViewById(R.id.txt_chat);
        mViewChat = findViewById(R.id.view_action_chat);
        mNestedScrollView = findViewById(R.id.nested_scroll_view);
        mUserBaseInfoLayout = findViewById(R.id.user_info_layout_content);
        mViewUserService = findViewById(R.id.img_user_service_head);

        mID = getIntent().getStringExtra(BUNDLE_ID);
        mInBlackList = getIntent().getBooleanExtra(BUNDLE_IN_BLACK_LIST, false);
        // TextUtils.equals is null-safe, so a missing extra is compared without throwing. It
        // counts as the user's own profile only if the stored user id is null as well.
        mMyself = TextUtils.equals(mID, UserUtils.getUserId(this));
        // Own profile: the texts tell the user to add content, the title shows the edit icon, and
        // the chat, follow and gift controls are hidden.
        if (mMyself) {
            mViewEmptyRecentGame.setText(R.string.personal_info_recent_game_empty_tip_mine);
            mViewEmptyTag.setText(R.string.personal_info_flag_empty_tip_mine);
            mViewEmptyMoments.setText(R.string.personal_info_moments_empty_tip_mine);
            mCommonTitle.setRightImageRes(R.drawable.personal_info_edit_white);
            mViewCommunicateAction.setVisibility(View.GONE);
            mViewGiveGift.setVisibility(View.INVISIBLE);
        } else {
            mViewCommunicateAction.setVisibility(View.VISIBLE);
            mCommonTitle.setRightImageRes(R.drawable.personal_info_options_white);
            mViewGiveGift.setVisibility(View.VISIBLE);
        }

        mCommonTitle.setLeftImage(R.drawable.iv_back_white);
        mCommonTitle.setTitleBackground(3);
        mCommonTitle.setRightImageVisibility(true);
        // Inner lists have nested scrolling turned off, so the outer NestedScrollView scrolls the
        // whole page and its scroll listener sees every offset.
        mRcvAvatars.setNestedScrollingEnabled(false);
        mRcvMoments.setNestedScrollingEnabled(false);
        mRcvTag.setNestedScrollingEnabled(false);
        mRcvRecentGame.setNestedScrollingEnabled(false);
        RcvUtils.closeItemChangeAnimations(mRcvRecentGame);
        RcvUtils.closeItemChangeAnimations(mRcvMoments);
        /**
         * 精致头像适配器
         */
        mLayoutManagerAvatars = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRcvAvatars.setLayoutManager(mLayoutManagerAvatars);
        // Snaps the horizontal photo list to one photo per page. This is why mScrollListener can
        // read the current index from the first completely visible item.
        new PagerSnapHelper().attachToRecyclerView(mRcvAvatars);
        /**
         * 最近娃娃
         */
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRcvRecentGame.setLayoutManager(manager);
        mRcvMoments.setLayoutManager(new LinearLayoutManager(this));
        // Posted because view heights are 0 until layout has run. The threshold therefore uses the
        // real heights of the photo list and the title bar.
        mUserHeadView.post(new Runnable() {
            @Override
            public void run() {
                // Threshold = photo list height minus 40dp, the title height, the status bar
                // height and 10dp. For example, with density 3, a 1000px list, a 150px title and a
                // 72px status bar: 1000 - 120 - 150 - 72 - 30 = 628px.
                mChangeUIScrollY = mRcvAvatars.getHeight() - DensityUtils.dp2px(mContext, 40) -
                        mCommonTitle.getHeight() - SystemUtil.getStatusBarHeight(mContext) - DensityUtils.dp2px(mContext, 10);
            }
        });
        initStatusBar();
        // Finds a running MainEggActivity through AppManager to read whether the user's info has
        // passed the check. Without that activity, isCheckUserInfo keeps its default false.
        Activity activity = AppManager.getActivity(MainEggActivity.class);
        if (activity != null) {
            isCheckUserInfo = ((MainEggActivity) activity).isCheckUserInfo();
        }
        initShareContent();
    }

    /**
     * Makes the status bar transparent with light icons and pads the title by the status bar
     * height, so the title sits below the bar while the photos show through behind it.
     */
    private void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        mCommonTitle.setPadding(0, SystemUtil.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Binds the share-card views that showShareContent later fills and captures.
     */
    private void initShareContent() {

        mShareRoot = findViewById(R.id.scrollview);
        mIvPic = findViewById(R.id.iv_pic);
        mIvAuditing = findViewById(R.id.iv_auditing);
        mIvPortrait = findViewById(R.id.iv_portrait);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvContent = findViewById(R.id.tv_content);
        mUserBaseInfoLayoutShare = findViewById(R.id.user_info_layout);
    }

    @Override
    protected void initData() {
        // Image viewer instance handed to MomentsAdapter when the moments list is first created.
        mTransferee = Transferee.getDefault(mContext);
        //加载数据
        presenter.queryUserInfo(mID);
        /**
         * 精致头像
         */
        mPersonalInfoAvatarsAdapter = new PersonalInfoAvatarsAdapter(mMyself);
        // The avatars adapter gets mMyself and starts empty; fillUserInfo gives it the album list.
        mRcvAvatars.setAdapter(mPersonalInfoAvatarsAdapter);
    }

    @Override
    protected void initEvent() {
        // The listener is kept in a field because fillUserInfo calls startPlay on it after each
        // moments refresh.
        mCheckShowUserInputListener = new CheckShowUserInputListener(mRcvMoments, false);
        mRcvMoments.addOnScrollListener(mCheckShowUserInputListener);

        mPersonalInfoAvatarsAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Left icon goes back. For the own profile, the right icon opens the edit screen, with the
        // loaded profile when there is one. For other users, it opens the options sheet, but only
        // after the profile has loaded.
        mCommonTitle.setOnCommonTitleClick(view -> {
            final int viewId = view.getId();
            if (viewId == R.id.iv_left_title) {
                onBackPressed();
            } else if (viewId == R.id.iv_right_title) {
                if (mMyself) {
                    if (mEntity != null) {
                        EditPersonalInfoActivity.start(mContext, mEntity);
                    } else {
                        skipAct(EditPersonalInfoActivity.class);
                    }
                } else {
                    if (mEntity == null) return;
                    // Reads the blacklist state from the NIM friend service on every click, so the
                    // sheet offers the right option even if the state changed elsewhere.
                    mInBlackList = NIMClient.getService(FriendService.class).isInBlackList(mEntity.accId);
                    // The sheet reports the chosen option as its display text, so the branches
                    // below compare it with string resources.
                    BottomSheetDialogUtils.showPersonalOptionDialog(mInBlackList, mContext, new BottomSheetDialogUtils.OnBottomSheetDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String option) {
                            dialog.dismiss();
                            // Adding to the blacklist calls the server with the target's userId.
                            // The local danmu blacklist is updated only after the server reports
                            // success.
                            if (TextUtils.equals(option, getString(R.string.personal_info_option_add_in_blacklist))) {
                                showProgressDialog();
                                TreeMap<String, String> commParamMap = ApiConfig.getCommParamMap(mContext);
                                commParamMap.put("friendUserId", mEntity.userId);
                                TreeMap<String, String> map = ApiConfig.setCommParamAuth(commParamMap);
                                HttpFactory.getHttpApi().userToBlackList(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
                                    @Override
                                    protected void onDone(String result) {
                                        BaseDanmuLayout.addToBlackList(mEntity.userId);
                                        hideProgressDialog();
                                        Toaster.toast(mContext.getString(R.string.common_operation_successful));
                                    }

                                    @Override
                                    public void onFailed(String result) {
                                        hideProgressDialog();
                                    }
                                });
                            } else {
                                // Any option found in the report-type array is treated as a report
                                // reason. A confirm dialog then sends that same text to
                                // reportUser.
                                List<String> reportTypes = Arrays.asList(ApplicationEntrance.getInstance().getResources().getStringArray(R.array.personal_info_report_types));
                                if (reportTypes.indexOf(option) != -1) {
                                    dialog.dismiss();
                                    TextView textView;

                                    Window window = ComDlgUtils.showTipDialog(mContext, mContext.getString(R.string.personal_info_report_tip), "",
                                            mContext.getString(R.string.common_confirm),
                                            mContext.getString(R.string.common_cancel), new ComDlgUtils.OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    reportUser(option);
                                                }
                                            }, new ComDlgUtils.OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).getWindow();
                                    // The tip dialog's window can be null, and only then is the
                                    // title padding left unchanged. Otherwise the padding is set
                                    // to 20dp above and 17dp below.
                                    if (null != window) {
                                        textView = window.getDecorView().findViewById(R.id.tv_title);
                                        textView.setPadding(0, DensityUtils.dp2px(mContext, 20), 0, DensityUtils.dp2px(mContext, 17));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onClickCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // Switches the title bar look when the page scroll crosses mChangeUIScrollY. For example,
        // with a 628px threshold, scrolling to 629 switches to the opaque style, and scrolling
        // back to 628 restores the transparent one.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚过头像区域后切换为不透明标题栏
                if (scrollY > mChangeUIScrollY) {
                    if (mInNormal) {
                        mInNormal = false;
                        mImmersionBar.transparentStatusBar()
                                .statusBarDarkFont(true)
                                .init();
                        // The middle title shows the "mine" text on the own profile, otherwise the
                        // owner's nickname. It is skipped if the profile has not loaded yet.
                        if (mEntity != null) {
                            mCommonTitle.setMiddleTitle(mMyself ? getString(R.string.personal_info_title_mine) : mEntity.nickName);
                        }
                        if (mMyself) {
                            mCommonTitle.setRightImageRes(R.drawable.personal_info_edit);
                        } else {
                            mCommonTitle.setRightImageRes(R.drawable.personal_info_options);
                        }
                        // Title and status bar get the same toolbar colour, and the icons switch
                        // to the dark variants.
                        mCommonTitle.setTitleBackgroundColor(R.color.toolbar_bg_yiyuan);
                        mImmersionBar.statusBarColor(R.color.toolbar_bg_yiyuan).init();
                        mCommonTitle.setLeftImage(R.drawable.iv_back_black);
                    }

                } else {
                    // Restores the transparent look set up by initStatusBar and initView: white
                    // icons, an empty title and a transparent background.
                    if (!mInNormal) {
                        mImmersionBar.transparentStatusBar()
                                .statusBarDarkFont(false)
                                .init();
                        if (mMyself) {
                            mCommonTitle.setRightImageRes(R.drawable.personal_info_edit_white);
                        } else {
                            mCommonTitle.setRightImageRes(R.drawable.personal_info_options_white);
                        }
                        mInNormal = true;
                        mCommonTitle.setLeftImage(R.drawable.iv_back_white);
                        mCommonTitle.setMiddleTitle("");
                        mCommonTitle.setTitleBackgroundColor(android.R.color.transparent);
                        mImmersionBar.transparentStatusBar()
                                .init();
                    }
                }
            }
        });
        // Chat opens a NIM P2P session with the owner's accId, but only when the chat module is
        // enabled for the user. Otherwise a "not open" toast is shown.
        mViewChat.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (UserUtils.isShowChatModule(mContext)) {
                        if (mEntity != null) {
                            SessionHelper.startP2PSession(mContext, mEntity.accId);
                        }
                } else {
                    Toaster.toast(getString(R.string.message_not_open));
                }
            }
        });
        // Passes both follow directions and the target id to the presenter. The outcome comes back
        // through focusUserSuccess.
        mViewActionFocus.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mEntity != null) {
                    presenter.focusUser(mEntity.userFansStatus, mEntity.friendUserFansStatus, mEntity.userId);
                }
            }
        });
        // A gift is allowed only when the target's level is above 0 and the signed-in user's level
        // is at least 3. For example, a level-2 user visiting a level-5 profile gets the "self not
        // allowed" toast, while any visitor of a level-0 profile gets the "other not allowed"
        // toast.
        mViewGiveGift.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mEntity != null) {
                    if (mEntity.level > 0) {
                        if (UserUtils.getUserLevel(mContext) >= 3) {
                            GiftDialogUtils.showGiveGiftDialog(PersonalInfoActivity.this, mEntity);
                        } else {
                            Toaster.toast(getString(R.string.personal_info_give_gift_self_not_allow_tip));
                        }
                    } else {
                        Toaster.toast(getString(R.string.personal_info_give_gift_other_not_allow_tip));
                    }
                }
            }
        });
        // Only the hide event is used. It dismisses the comment input dialog so it never stays
        // open without a keyboard.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height, int type, int keyboardHeight) {

            }

            @Override
            public void keyBoardHide(int height, int type, int keyboardHeight) {
                if (mDialogInput != null) {
                    mDialogInput.dismiss();
                }
            }

        });
    }

    /**
     * Wires the moments adapter callbacks. It runs once, when fillUserInfo first creates the
     * adapter, and every callback first goes through checkUserInfo.
     */
    private void initMomentsEvent() {
        mMomentsAdapter.setOnItemClickListener((MomentListEntity.DataBean bean, View view, int position) -> {
            if (checkUserInfo()) return;
            postDetail(bean);
        });
        mMomentsAdapter.setOnPortrtaitListener(new MomentsAdapter.OnPortrtaitListener() {
            @Override
            public void onPortraitClick(String imgUrl, int position, String userId) {
                if (checkUserInfo()) return;
                PersonalInfoActivity.start(mContext, userId);
            }

            @Override
            public void onPortraitLongClick(String imgUrl, int position, String userId) {
                if (checkUserInfo()) return;
                if (UserUtils.isAdmin(mContext)) {  // 管理员长按头像进入屏蔽页
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    skipAct(ForbidemActivity.class, bundle);
                }
            }
        });

        mMomentsAdapter.setOnTagClickListener((bean, position) -> {
            if (checkUserInfo()) return;
            if (UserUtils.isAdmin(mContext)) {
                // Toggles the recommend flag: 1 becomes 0, and any other value becomes 1. The bean
                // is changed only after the request succeeds, and the change event is then posted
                // so this screen and others update the item.
                int recommendStatus = bean.recommendStatus == 1 ? 0 : 1;
                MomentsApi.recomOrCancel(mContext, bean.postId, recommendStatus, response -> {
                    bean.recommendStatus = recommendStatus;
                    EventBus.getDefault().post(new NotifyMomentsChangeEvent(bean));
                });
            } else {
                // For non-admin users, a tag click opens the post author's profile.
                PersonalInfoActivity.start(mContext, bean.userId);
            }
        });

        mMomentsAdapter.setOnDeleteListener((bean, position) -> {
            if (checkUserInfo()) return;
            auditingPost(bean, position);
        });

        // New like status and count are computed from the state before the request. For example,
        // status 1 with count 5 sends status 0 and ends at count 4, while status 0 with count 5
        // sends 1 and ends at 6.
        mMomentsAdapter.setOnPraiseListener((bean, position) -> {
            if (checkUserInfo()) return;
            int likeCount = bean.likeCount;
            int likeStatus = bean.likeStatus == 1 ? 0 : 1;
            if (bean.likeStatus == 1) {
                likeCount--;
            } else {
                likeCount++;
            }
            int finalLikeStatus = likeStatus;
            int finalLikeCount = likeCount;
            MomentsApi.praiseOrCancel(mContext, bean.postId, likeStatus, bean.postType, (response) -> {
                // For posts of type "1", the success response also carries new text for the post,
                // which is copied into the bean when the response reports success.
                if ("1".equals(bean.postType)) {
                    CommonResponse<PraiseBean> commonResponse = CommonResponse.fromJson(response, PraiseBean.class);
                    if (commonResponse.success) {
                        bean.text = commonResponse.getData().text;
                    }
                }
                String usePortraitUrl = UserUtils.getPortrait(mContext);
                // bean.likeStatus still holds the old value here, because it is overwritten below.
                // So this branch removes the user's portrait when un-liking and puts it first when
                // liking.
                if (bean.likeStatus == 1) {
                    if (!ListUtils.isEmpty(bean.imgLikeList)) {
                        bean.imgLikeList.remove(usePortraitUrl);
                    }
                } else {
                    if (ListUtils.isEmpty(bean.imgLikeList)) {
                        bean.imgLikeList = new ArrayList<>();
                        bean.imgLikeList.add(UserUtils.getPortrait(mContext));
                    } else {
                        bean.imgLikeList.add(0, usePortraitUrl);
                    }
                }
                bean.likeStatus = finalLikeStatus;
                bean.likeCount = finalLikeCount;

                // Refreshes the whole list, then tells other screens; onMomentsEvent here also
                // receives the event and calls changeItem.
                mMomentsAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new NotifyMomentsChangeEvent(bean));
            });
        });

        mMomentsAdapter.setOnShareListener((bean) -> {
            if (checkUserInfo()) return;
            showShareContent(bean);
        });

        mMomentsAdapter.setOnFocusClickListener((bean) -> {
            if (checkUserInfo()) return;
            presenter.focusUser(bean.userFansStatus, bean.friendUserFansStatus, bean.userId);
        });
        // Stores the tapped position and opens the keyboard input, but only for showType 0.
        mMomentsAdapter.setOnShowInputCommentListener(new MomentsAdapter.OnShowInputCommentListener() {
            @Override
            public void onShowInputComment(int position, int showType, MomentListEntity.DataBean bean) {
                mCommentPosition = position;
                if (showType == 0) {
                    replyType = 0;
                    replyStatus();
                }
            }
        });
    }

    /**
     * Opens the keyboard input dialog and keeps it in mDialogInput so the keyboard-hide listener
     * can close it. The typed text is published to the moment at mCommentPosition.
     */
    private void replyStatus() {
        mDialogInput = InputUtils.showKeyboardInputDialog(mContext,
                getString(R.string.moments_list_comment_input_tip), content -> {

                    if (replyType == 0) {
                        publishComment(content, mCommentPosition);
                    }
                });
    }

    /**
     * Returns true after redirecting to the edit screen when the user's info has not passed the
     * check. Callers stop their action in that case.
     */
    private boolean checkUserInfo() {
        if (!isCheckUserInfo) {
            skipAct(EditPersonalInfoActivity.class);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    /**
     * Parses the presenter's JSON into BaseEntity and fills each section from its data. It may run
     * many times, because edits, deletions and focus events re-query, so adapters are created once
     * and then refreshed.
     */
    @Override
    public void fillUserInfo(String result) {
        BaseEntity<PersonalInfoResultBean> entity = ApplicationEntrance.getInstance().getGson().fromJson(result,
                new TypeToken<BaseEntity<PersonalInfoResultBean>>() {
                }.getType());
        mEntity = entity.data;
        // A missing profile or userStatus 1 shows the banned avatar and hides all actions,
        // including the title's right icon. Name and id are still shown when the entity exists.
        if (mEntity == null || mEntity.userStatus == 1) {
            // 用户不存在或已封禁
            mViewUserService.setVisibility(View.GONE);
            UserUtils.setUserHeader(mUserHeadView, 0, DensityUtils.dp2px(this, 80), DensityUtils.dp2px(mContext, 1),
                    Color.WHITE, false, 0);
            mUserHeadView.disPlayUserImage(R.drawable.avatar_ban);
            mViewCommunicateAction.setVisibility(View.GONE);
            mViewGiveGift.setVisibility(View.INVISIBLE);
            mCommonTitle.setRightImageVisibility(false);

            if (mEntity != null) {
                mTxtNickname.setText(InputUtils.getMaxEmxLengthText(mEntity.nickName, 30));
                mTxtID.setText(getString(R.string.personal_info_id_input, mEntity.uid));
            }

            // Returns early, so the tag, photo, game and moments sections keep whatever they
            // showed before.
            return;
        }
        // 用户客服
        mViewUserService.setVisibility(UserUtils.isOfficialRole(mEntity.role) ? View.VISIBLE : View.GONE);
        // 性别等基础信息
        mUserBaseInfoLayout.fillUserInfo(mEntity.sex, mEntity.birth, mEntity.province, mEntity.city, mEntity.zodiac);
        // 标签
        boolean isShow = false;
        // Tags are shown only for a non-empty list; a null or empty list shows the empty-state
        // text instead.
        if (mEntity.tagNameList != null && mEntity.tagNameList.size() != 0) {
            isShow = true;
            mRcvTag.setVisibility(View.VISIBLE);
            mViewEmptyTag.setVisibility(View.GONE);

            // Adapter and chips layout (at most 3 tags per row) are created on the first non-empty
            // tag list. Later calls only replace the data.
            if (mPersonInfoTagAdapter == null) {
                mRcvTag.setLayoutManager(ChipsLayoutManager.newBuilder(this)
                        .setMaxViewsInRow(3)
                        .build());
                mPersonInfoTagAdapter = new PersonInfoTagAdapter(true, new ArrayList<>());
                mRcvTag.setAdapter(mPersonInfoTagAdapter);
            }
            mPersonInfoTagAdapter.setStringData(mEntity.tagNameList);
        }
        if (!isShow) {
            mRcvTag.setVisibility(View.GONE);
            mViewEmptyTag.setVisibility(View.VISIBLE);
        }

        // 精致头像
        if (mEntity.userAlbums != null) {
            // The photo index label appears only when there are 2 or more photos. It starts at 1
            // of the album size, matching the scroll back to position 0 below.
            if (mEntity.userAlbums.size() > 1) {
                mTxtAvatarsIndex.setVisibility(View.VISIBLE);
                mTxtAvatarsIndex.setText(getString(R.string.personal_info_avatar_index_input, 1, mEntity.userAlbums.size()));
            } else {
                mTxtAvatarsIndex.setVisibility(View.INVISIBLE);
            }
        } else {
            mTxtAvatarsIndex.setVisibility(View.INVISIBLE);
        }
        // A null album list becomes an empty list, so the adapter never receives null.
        mPersonalInfoAvatarsAdapter.setData(mEntity.userAlbums != null ? mEntity.userAlbums : new ArrayList<>());
        if (mPersonalInfoAvatarsAdapter.getItemCount() > 0) {
            mRcvAvatars.scrollToPosition(0);
        }

        // Removing the listener before adding it keeps a single listener when fillUserInfo runs
        // again.
        mRcvAvatars.removeOnScrollListener(mScrollListener);
        mRcvAvatars.addOnScrollListener(mScrollListener);
        //昵称，id，
        mTxtNickname.setText(InputUtils.getMaxEmxLengthText(mEntity.nickName, 30));
        mTxtID.setText(getString(R.string.personal_info_id_input, mEntity.uid));
        //头像
        {
            // Avatar is 80dp with a 1dp white border, and its frame depends on the owner's level
            // and effectClosed.
            UserUtils.setUserHeader(mUserHeadView, mEntity.level, DensityUtils.dp2px(this, 80), DensityUtils.dp2px(mContext, 1),
                    Color.WHITE, false, mEntity.effectClosed);
            mUserHeadView.disPlayUserImage(mEntity.portrait);
        }
        // VIP
        int logoResId = UserUtils.getUserLogo(mEntity.level, true);
        // VIP badge is hidden when the level has no logo (resource id 0) or the owner has an
        // official role.
        if (logoResId == 0 || UserUtils.isOfficialRole(mEntity.role)) {
            mImgVip.setVisibility(View.GONE);
        } else {
            mImgVip.setVisibility(View.VISIBLE);
            mImgVip.setImageResource(logoResId);
        }
        // Follow button shows "followed" only when userFansStatus is 1; any other value shows the
        // follow action.
        fillFocusStatus(mEntity.userFansStatus == 1);

        if (mEntity.postListModels != null && mEntity.postListModels.size() > 0) {
            // Each post gets the owner's follow status, so follow controls inside the list match
            // the header.
            for (MomentListEntity.DataBean dataBean : mEntity.postListModels) {
                dataBean.userFansStatus = mEntity.userFansStatus;
            }
            mRcvMoments.setVisibility(View.VISIBLE);
            mViewEmptyMoments.setVisibility(View.GONE);

            // Moments adapter is created and wired once. Later profile loads go through
            // refreshData only.
            if (mMomentsAdapter == null) {
                mMomentsAdapter = new MomentsAdapter(mContext, mTransferee, 0, true);
                mMomentsAdapter.setPersonalInfoResultBean(entity.data);
                initMomentsEvent();
                mRcvMoments.setAdapter(mMomentsAdapter);
            }
            mMomentsAdapter.refreshData(mEntity.postListModels);
            // startPlay is posted so it runs after the refreshed list is laid out. It is skipped
            // if the activity is finishing or destroyed by then.
            mRcvMoments.post(() -> {
                if (mContext.isDestroyed() || mContext.isFinishing() || this.isDestroyed()) {
                    return;
                }
                mCheckShowUserInputListener.startPlay();
            });
        } else {
            mRcvMoments.setVisibility(View.GONE);
            mViewEmptyMoments.setVisibility(View.VISIBLE);
        }

        // 最近在玩
        if (mEntity.userGameModels != null && mEntity.userGameModels.size() > 0) {
            mRcvRecentGame.setVisibility(View.VISIBLE);
            mViewEmptyRecentGame.setVisibility(View.GONE);

            // First creation passes the room follow status and a friend flag that is true only
            // when both follow statuses are 1. Later loads only replace the game list, and the
            // friend flag changes through setFriend in focusUserSuccess.
            if (mPersonalInfoRecentGameAdapter == null) {
                mPersonalInfoRecentGameAdapter = new PersonalInfoRecentGameAdapter(mEntity.userGameModels, mEntity.userId, mEntity.roomFollowStatus,
                        mEntity.friendUserFansStatus == 1 && mEntity.userFansStatus == 1);
                // A game click loads the room detail behind a progress dialog and opens the screen
                // CommUtils builds for it. When no intent comes back, nothing opens.
                mPersonalInfoRecentGameAdapter.setOnClickListener(roomID -> {
                    showProgressDialog(false);
                    GrabDollApi.roomDetail(mContext, "" + roomID, new GrabDollApi.GrabDollCallback2() {
                        @Override
                        public void onFailed(String result) {
                            hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            hideProgressDialog();
                            RoomDetailEntity roomDetailEntity = new Gson().fromJson(result, RoomDetailEntity.class);

                            Intent intent = CommUtils.grabDollDetailIntent(mContext, roomDetailEntity.data);
                            if (intent != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    });
                });
                mRcvRecentGame.setAdapter(mPersonalInfoRecentGameAdapter);
            } else {
                mPersonalInfoRecentGameAdapter.setData(mEntity.userGameModels);
            }
        } else {
            mRcvRecentGame.setVisibility(View.GONE);
            mViewEmptyRecentGame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load shows the same banned avatar and hides chat, follow and gift. Name, id and the
     * title's right icon are left as they were.
     */
    @Override
    public void fillUserInfoFailed() {
        // 用户客服
        mViewUserService.setVisibility(View.GONE);
        UserUtils.setUserHeader(mUserHeadView, 0, DensityUtils.dp2px(this, 80), DensityUtils.dp2px(mContext, 1),
                Color.WHITE, false, 0);
        mUserHeadView.disPlayUserImage(R.drawable.avatar_ban);
        mViewCommunicateAction.setVisibility(View.GONE);
        mViewGiveGift.setVisibility(View.INVISIBLE);

    }

    /**
     * When the photo list settles, shows the 1-based index of the photo in view with the album
     * size. For example, 4 photos with position 2 fully visible shows 3 of 4. With one photo or
     * none, the label is left alone.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mPersonalInfoAvatarsAdapter != null && mPersonalInfoAvatarsAdapter.getItemCount() > 1) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = mLayoutManagerAvatars.findFirstCompletelyVisibleItemPosition();
                    mTxtAvatarsIndex.setText(getString(R.string.personal_info_avatar_index_input, index + 1, mEntity.userAlbums.size()));
                }
            }
        }
    };

    /**
     * Switches the follow button between the grey "followed" style and the coloured "follow" style
     * with its icon.
     */
    private void fillFocusStatus(boolean isFocus) {
        if (isFocus) {
            mViewActionFocus.setBackgroundResource(R.drawable.oval_solid_shape_round_cccccc_100);
            mTxtFocus.setText(R.string.personal_info_focused);
            mImgFocus.setVisibility(View.GONE);
        } else {
            mViewActionFocus.setBackgroundResource(R.drawable.oval_solid_shape_round_38e1bb_100);
            mTxtFocus.setText(R.string.personal_info_focus);
            mImgFocus.setVisibility(View.VISIBLE);
        }
        mTxtChat.setText(R.string.personal_info_chat);
    }

    /**
     * Profile edits re-query only the own profile, since only that page shows data the edit can
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEvent(EditUserInfoEvent editUserInfoEvent) {
        if (mMyself) {
            presenter.queryUserInfo(mID);
        }
    }

    /**
     * Updates the recent-game adapter after a game status change, but only when it has items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStatusChangeEvent(GameStatusChangeEvent event) {
        if (mPersonalInfoRecentGameAdapter != null && mPersonalInfoRecentGameAdapter.getItemCount() > 0) {
            mPersonalInfoRecentGameAdapter.setNewGameID();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy so no EventBus handler runs on the destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Presenter callback after a follow change. A status of 1 means now following; any other value
     * is treated as unfollowed.
     */
    @Override
    public void focusUserSuccess(String friendAccID, int status, int flag, String uid) {
        boolean isFriend = false;
        if (status != 1) {
            Toaster.toast(getString(R.string.personal_info_cancel_focus));
            // 取消关注,重置陌生人消息计数
            SendMessageHelper.userFansStatus = 0;
            // On unfollow with friendUserFansStatus 1, the sent and received counters in
            // SendMessageHelper are zeroed. The strange-message counts are reset in both
            // directions between the signed-in user and friendAccID.
            if (mEntity.friendUserFansStatus == 1) {
                SendMessageHelper.notFriendSendCount = 0;
                SendMessageHelper.notFriendReceiveCount = 0;
                NimMsgHelper.resetStrangeMsgCount(mContext, UserUtils.getUserId(mContext), friendAccID);
                NimMsgHelper.resetStrangeMsgCount(mContext, friendAccID, UserUtils.getUserId(mContext));
            }
        }
        fillFocusStatus(status == 1);

        // 更新本页面的关注状态
        mEntity.userFansStatus = status;
        // 关注成功
        if (status == 1) {
            SendMessageHelper.userFansStatus = 1;
            // After a new follow with flag 1, a follow message is sent to the owner's accId.
            if (flag == 1) {
                NimMsgHelper.sendFollowMsg(0,
                        mEntity.friendUserFansStatus, mEntity.accId);
            }
        }

        // Recomputes the friend flag for the recent-game list from both follow statuses after the
        // change.
        if (null != mPersonalInfoRecentGameAdapter) {
            mPersonalInfoRecentGameAdapter.setFriend(mEntity.friendUserFansStatus == 1 &&
                    mEntity.userFansStatus == 1);
        }
    }

    /**
     * Sends the chosen report reason text with the owner's userId. A toast confirms success, and a
     * failure only closes the progress dialog.
     */
    final void reportUser(String content) {
        if (mEntity != null) {
            showProgressDialog();
            TreeMap<String, String> commParamMap = ApiConfig.getCommParamMap(mContext);
            commParamMap.put("reportUserId", mEntity.userId);
            commParamMap.put("content", content);
            TreeMap<String, String> map = ApiConfig.setCommParamAuth(commParamMap);
            HttpFactory.getHttpApi().userReportInsert(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
                @Override
                protected void onDone(String result) {
                    hideProgressDialog();
                    Toaster.toast(mContext.getString(R.string.common_operation_successful));
                }

                @Override
                public void onFailed(String result) {
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Asks for confirmation, then deletes the post when it belongs to the signed-in user;
     * otherwise it calls auditingPost with status 2. Either path re-queries the profile on success
     * so the list reloads.
     */
    private void auditingPost(MomentListEntity.DataBean bean, int position) {
        // Posts of type "1" also log a statistics event before the dialog opens.
        if ("1".equals(bean.postType)) {
            UMStatisticsHelper.onEvent(mContext, "seddoll_moment_delete");
        }
        new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.common_tip))
                .setMessage(getString(R.string.moments_delete_ask))
                .setPositiveButton(getString(R.string.delete), (dialogInterface, which) -> {
                    if (bean.userId.equals(UserUtils.getUserId(mContext))) {
                        MomentsApi.deletePost(mContext, bean.postId, new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String response) {
                                presenter.queryUserInfo(mID);
                            }
                        });
                    } else {
                        MomentsApi.auditingPost(mContext, bean.postId, 2, "", new MomentsApi.MomentsCallback() {
                            @Override
                            public void onSuccess(String response) {
                                presenter.queryUserInfo(mID);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Both detail screens get auditingType 3. Type "1" posts go to the send-doll detail with the
     * bean as is, and other posts are converted by MomentsApi.getMomentsBean first.
     */
    private void postDetail(MomentListEntity.DataBean bean) {
        Intent intent = new Intent();
        intent.putExtra("auditingType", 3);
        if ("1".equals(bean.postType)) {
            intent.setClass(mContext, MomentsSendDollDetailAct.class);
            intent.putExtra("momentsBean", bean);
        } else {
            intent.setClass(mContext, MomentsDetailActivity.class);
            intent.putExtra("momentsBean", MomentsApi.getMomentsBean(bean));
        }
        startActivityForResult(intent, REQUEST_CODE_MOMENTS_DETAIL);
    }

    public void showShareContent(MomentListEntity.DataBean bean) {
        // A non-empty poster URL is used first. Otherwise the first original image is used; a post
        // with neither loads an empty url, which fails, and its card is captured without a picture.
        final String imgUrl = !TextUtils.isEmpty(bean.posterUrl) ? bean.posterUrl
                : bean.imgOrgList != null && bean.imgOrgList.size() != 0 ? bean.imgOrgList.get(0) : "";
        // Captures the filled share layout as a bitmap and opens the share board with only the
        // picture. QQ is offered only when APP_TYPE is 0.
        final Runnable share = new Runnable() {
            @Override
            public void run() {
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.shareBoardTitle = "让更多人加入进来吧~";
                shareContentBean.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                shareContentBean.isShareQQ = Constans.APP_TYPE == 0;
                shareContentBean.isOnlyPicture = true;
                ShareDialogUtils.showShareBoardDialog(mContext, shareContentBean);
            }
        };
        // Loads the picture as a bitmap. The share runs from onResourceReady or, for a post
        // without a picture, from onLoadFailed.
        Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvPic.getLayoutParams();
                // Picture height is the screen width divided by the width/height ratio. For
                // example, a 1200x800 image on a 1080px-wide screen gives a ratio of 1.5 and a
                // height of 720px.
                float pixelsRatio = ((float) resource.getWidth() / (float) resource.getHeight());
                layoutParams.height = (int) ((float) SystemUtil.getScreenWidth(mContext) / pixelsRatio);
                mIvPic.setLayoutParams(layoutParams);
                mIvPic.setImageBitmap(resource);
                // Share is posted so the new height and bitmap are laid out before the layout is
                // captured. It also runs after the header fields below have been set.
                mIvPic.post(share);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A post without a picture is shared with none on the card (an earlier share's one
                // is taken off); a picture that fails to load shares nothing.
                if (TextUtils.isEmpty(imgUrl)) {
                    mIvPic.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mIvPic.setImageDrawable(errorDrawable);
                    mIvPic.post(share);
                }
            }
        });

        // Share card header: level frame, portrait, base info and nickname trimmed to 30, all
        // filled in this call, before the posted share runs.
        int userLevelResId = UserUtils.getShowUserLevel(bean.level,bean.effectClosed);
        UserUtils.setUserHeader(mIvPortrait, userLevelResId,
                DensityUtils.dp2px(mContext, 36), true);
        mIvPortrait.disPlayUserImage(bean.portrait, R.drawable.iv_lable_holder);
        mUserBaseInfoLayoutShare.fillUserInfo(bean.sex, bean.birth, bean.province, bean.city);
        mTvUserName.setText(InputUtils.getMaxEmxLengthText(bean.nickName, 30));

        // The auditing badge is always hidden on the share card; the text comes from ShareUtils.
        mIvAuditing.setVisibility(View.GONE);
        ShareUtils.fillShareContext(mTvContent, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyMomentsChangeEvent notifyMomentsChangeEvent) {
        // Updates the matching item in place, only once the moments list exists.
        if (mMomentsAdapter != null) {
            mMomentsAdapter.changeItem(notifyMomentsChangeEvent.mDataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(NotifyDeleteMomentsEvent deleteMomentsEvent) {
        // A deleted post triggers a full re-query, but only after the moments list has been
        // created.
        if (mMomentsAdapter != null) {
            presenter.queryUserInfo(mID);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(FocusStatusChangeEvent statusChangeEvent) {
        // Follow changes made on other screens update the matching posts, and the header button
        // when they concern the profile owner. This happens only once the moments list exists.
        if (mMomentsAdapter != null) {
            mMomentsAdapter.changeFocusItem(statusChangeEvent.status, statusChangeEvent.userID);
            if (TextUtils.equals(statusChangeEvent.userID, mID)) {
                fillFocusStatus(statusChangeEvent.status == 1);
            }
        }
    }

    /**
     * Admins skip the check; others are checked against the sensitive-word list.
     */
    private boolean containsSentiveChar(String content) {
        if (UserUtils.isAdmin(mContext)) {
            return false;
        }
        return InputUtils.checkAllSensitiveWords(mContext, content);
    }

    /**
     * Adds a comment to the moment at position; the moments adapter must exist and hold that
     * position.
     */
    private void publishComment(String content, int position) {
        if (containsSentiveChar(content)) {
            // Text that hits a sensitive word is not sent to the server. After 1 s, a success
            // toast is shown and a comment flagged hitSensitiveWordsAndShowInLocal is built from
            // the user's own data and added to the list.
            addSubscribe(Observable.just(content).delay(1000, TimeUnit.MILLISECONDS)
                    .compose(SchedulersCompat.applyIoSchedulers()).subscribe(content1 -> {
                        Toaster.toast(R.string.moments_comment_success);
                        CommentListEntity.DataBean comment = new CommentListEntity.DataBean();
                        comment.hitSensitiveWordsAndShowInLocal = true;
                        comment.content = content;
                        comment.portrait = UserUtils.getPortrait(mContext);
                        comment.nickName = UserUtils.getNickName(mContext);
                        // The stored user id is parsed as an int here, so it must be a numeric
                        // string.
                        comment.userId = Integer.parseInt(UserUtils.getUserId(mContext));
                        comment.level = UserUtils.getUserLevel(mContext);
                        comment.createTime = System.currentTimeMillis();
                        addMomentComment(mMomentsAdapter, comment, position);
                        mMomentsAdapter.getData().get(position).commentCountNew++;
                        mMomentsAdapter.notifyItemChanged(position);
                    }));
            return;
        } else {
            // Normal text is published for the post's id. The comment returned by the server is
            // added and the item's new-comment count goes up by one.
            MomentListEntity.DataBean dataBean = mMomentsAdapter.getData().get(position);
            MomentsApi.publishComment(mContext, dataBean.postId, content, new MomentsApi.MomentsCallback2() {
                @Override
                public void onSuccess(String response) {
                    Toaster.toast(R.string.moments_comment_success);
                    try {
                        // The comment is read from the response's data field. On a JSONException
                        // only the stack trace is printed and the list is left unchanged.
                        JSONObject json = new JSONObject(response);
                        CommentListEntity.DataBean comment = ApplicationEntrance.getInstance().getGson()
                                .fromJson(json.getString("data"), CommentListEntity.DataBean.class);
                        mMomentsAdapter.getData().get(position).commentCountNew++;
                        addMomentComment(mMomentsAdapter, comment, position);
                        mMomentsAdapter.notifyItemChanged(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * Keeps each moment's comment preview at no more than 5 entries by dropping the oldest first.
     * For example, a list of 5 loses index 0 and then gains the new comment, staying at 5. The
     * list must not be null.
     */
    public static void addMomentComment(MomentsAdapter adapter, CommentListEntity.DataBean dataBean, int position) {
        List<MomentListEntity.DataBean.CommentListBean> commentList = adapter.getData().get(position).commentList;
        if (commentList.size() >= 5) {
            commentList.remove(0);
        }
        commentList.add(dataBean);
    }
}
