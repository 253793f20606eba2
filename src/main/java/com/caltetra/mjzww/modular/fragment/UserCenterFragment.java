/*
 * Shows the signed-in user's profile page. It inflates the layout, caches its views in initView
 * and routes every click through one shared listener, then fills the views from locally stored
 * user data and from two network calls: the deposited-doll list and the user-center record.
 * Becoming visible through onHiddenChanged or onCurrentFragmentResume repeats those calls and adds
 * a user-info refresh. The user-center response updates the screen and also writes settings into
 * shared preferences and app-wide state, and setUserInfo turns the stored member level into the
 * level texts and progress bar. The fragment is registered with EventBus from onViewCreated to
 * onDestroy, so verification and common events reach it.
 */
package com.caltetra.mjzww.modular.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.UserCenterInfoLayout;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.adapter.UserInfoDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.RechargeApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.event.VerifySuccessEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.AboutUsActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.AddressManageActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.DailyTaskActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.FansRecordActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.GameRecordActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MemberPrivilegeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MyTicketActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.SettingActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.personalMachine.ui.PersonalMachineActivity;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile fragment whose view fields are bound once in initView. mCenterEntity and helpFansAmount
 * carry values from the latest user-center response, so later clicks can use them without a new
 * request.
 */
public class UserCenterFragment extends BaseFragment {
    private static final String TAG = "UserCenterFragment";
    private View mRootView;
    private View mViewUIDCopy;
    private UserHeadView mIvUserIcon;
    private TextView mTvUserName;
    private TextView mTvUid;
    private ImageView iv_badge;
    private ImageView iv_level;
    private View mRlUserHead, mRlStatusbar;
    private UserCenterInfoLayout mInfoMyDoll;
    private UserCenterInfoLayout mInfoMyCoin;
    private UserCenterInfoLayout info_egg_coin;
    private UserCenterInfoLayout mInfoMyTicket;
    private UserCenterInfoLayout info_my_fans;
    private UserCenterInfoLayout mInfoAddressManage;
    private UserCenterInfoLayout mInfoInvitation;
    private UserCenterInfoLayout mInfoAboutus;
    private UserCenterInfoLayout info_verified;
    private UserCenterInfoLayout mInfoGameRecord;
    private TextView mTvCopy;
    private UserInfoDollAdapter mDollAdapter;
    private View img_setting, rl_level;
    private TextView tv_level_name, tv_valid_time, tv_less;
    private ProgressBar progress_group;
    private CommonShapeTextView stv_progress_start, stv_progress_end;
    /**
     * Copied from the last user-center response and handed to FansRecordActivity when the fans row
     * is clicked. It stays 0 until that response has arrived.
     */
    private int helpFansAmount;

    /**
     * isUiVisiable is written only by onHiddenChanged, so it stays false until the fragment has
     * been shown or hidden at least once. onResume reads it to decide on the daily-once call.
     */
    public boolean isViewAdded, isUiVisiable;
    /**
     * Holds the parsed user-center response. It is null until initUserCenter succeeds, which is
     * why the level-row click checks it before reading the next-level values.
     */
    private UserCenterInfoEntity mCenterEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = layoutInflater.inflate(R.layout.fragment_user_center_new, viewGroup, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroy. The @Subscribe methods
        // below receive events only between these two calls.
        EventBus.getDefault().register(this);
        // All view lookups and listener wiring happen here, and refreshCoin and fillVerifyStatus
        // depend on the fields this call sets.
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored coin amount on every resume, so a balance changed on another screen
        // shows up when the user comes back.
        refreshCoin();
        // The daily-once call is made only while the page is marked visible and the stored level
        // is 0. A fragment that has never had onHiddenChanged called skips it.
        if (isUiVisiable && UserUtils.getUserLevel(mContext) == 0) {
            DateUtils.dailyOnce(mContext, DateUtils.USER_CENTER_QQ);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, the status bar spacer, doll count and user-center data are all reloaded. On
        // hide, only the visibility flag changes.
        if (!hidden) {
            isUiVisiable = true;
            initStatusbar();
            initDollList();
            initUserCenter();
            // A successful user-info refresh redraws only the coin row from the newly stored
            // amount. A failure is ignored and the previous text stays.
            UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
                @Override
                public void onSuccess(UserInfoEntity entity) {
                    refreshCoin();
                }

                @Override
                public void onFailed() {

                }
            });
        } else {
            isUiVisiable = false;
        }
    }

    @Override
    public void onCurrentFragmentResume() {
        initDollList();
        initUserCenter();
        UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                mTvUserName.setText(UserUtils.getNickName(mContext));
                mTvUid.setText("ID: " + UserUtils.getUserUid(mContext));
            }

            @Override
            public void onFailed() {

            }
        });

        // The flag defaults to false, so the first call stores true. From then on the check finds
        // true and nothing more is written.
        boolean backTip = SPUtil.getBoolean(mContext, "shouldToastPushTip",
                false);
        if (!backTip) {
            SPUtil.setBoolean(mContext, "shouldToastPushTip",
                    true);
        }
    }

    /**
     * Sizes the spacer view to the device status-bar height and paints it white. mRlStatusbar is
     * null until initView runs, so the guard skips the work if onHiddenChanged fires before the
     * view exists.
     */
    private void initStatusbar() {
        if (mRlStatusbar != null) {
            mRlStatusbar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mRlStatusbar.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
            mRlStatusbar.setLayoutParams(layoutParams);
            mRlStatusbar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Binds every view by id, attaches the shared click listener, and then fills the header, coin
     * row and verification label from stored data before any network response arrives.
     */
    private void initView(View view) {
        mRlStatusbar = view.findViewById(R.id.rl_statusbar);
        mIvUserIcon = (UserHeadView) view.findViewById(R.id.iv_user_icon);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        iv_level = view.findViewById(R.id.iv_level);
        mTvUid = (TextView) view.findViewById(R.id.tv_uid);
        mViewUIDCopy = view.findViewById(R.id.view_uid);
        mTvCopy = (TextView) view.findViewById(R.id.tv_copy);
        mInfoMyDoll = (UserCenterInfoLayout) view.findViewById(R.id.info_my_doll);
        mInfoMyCoin = (UserCenterInfoLayout) view.findViewById(R.id.info_my_coin);
        info_egg_coin = (UserCenterInfoLayout) view.findViewById(R.id.info_egg_coin);
        mInfoMyTicket = (UserCenterInfoLayout) view.findViewById(R.id.info_my_ticket);
        info_my_fans = (UserCenterInfoLayout) view.findViewById(R.id.info_my_fans);
        mInfoGameRecord = (UserCenterInfoLayout) view.findViewById(R.id.info_game_record);
        mInfoAddressManage = (UserCenterInfoLayout) view.findViewById(R.id.info_address);
        mInfoInvitation = (UserCenterInfoLayout) view.findViewById(R.id.info_invitation);
        info_verified = (UserCenterInfoLayout) view.findViewById(R.id.info_verified);
        mInfoAboutus = (UserCenterInfoLayout) view.findViewById(R.id.info_aboutus);
        img_setting = view.findViewById(R.id.img_setting);
        rl_level = view.findViewById(R.id.rl_level);
        tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
        tv_valid_time = (TextView) view.findViewById(R.id.tv_valid_time);
        iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
        tv_less = (TextView) view.findViewById(R.id.tv_less);
        progress_group = (ProgressBar) view.findViewById(R.id.progress_group);
        stv_progress_start = (CommonShapeTextView) view.findViewById(R.id.stv_progress_start);
        stv_progress_end = (CommonShapeTextView) view.findViewById(R.id.stv_progress_end);
        mRlUserHead = view.findViewById(R.id.rl_user_head);

        // Every clickable view gets the same listener instance. That listener tells the views
        // apart by view id in onSingleClick.
        mViewUIDCopy.setOnClickListener(singleClickListener);
        mInfoMyDoll.setOnClickListener(singleClickListener);
        mInfoMyCoin.setOnClickListener(singleClickListener);
        info_egg_coin.setOnClickListener(singleClickListener);
        mInfoMyTicket.setOnClickListener(singleClickListener);
        mInfoGameRecord.setOnClickListener(singleClickListener);
        mInfoAddressManage.setOnClickListener(singleClickListener);
        mInfoInvitation.setOnClickListener(singleClickListener);
        info_verified.setOnClickListener(singleClickListener);
        mInfoAboutus.setOnClickListener(singleClickListener);
        img_setting.setOnClickListener(singleClickListener);
        info_my_fans.setOnClickListener(singleClickListener);
        rl_level.setOnClickListener(singleClickListener);
        mRlUserHead.setOnClickListener(singleClickListener);
        // The header is filled from storage only when a nickname is stored. Otherwise the name, ID
        // and avatar keep their layout defaults until a network callback sets them.
        if (!StringUtil.isEmpty(UserUtils.getNickName(mContext))) {
            mTvUserName.setText(UserUtils.getNickName(mContext));
            mTvUid.setText("ID: " + UserUtils.getUserUid(mContext));
            // The header frame depends on the stored level. The size is 50dp converted to pixels
            // for the current screen density.
            UserUtils.setUserHeader(mIvUserIcon, UserUtils.getUserLevel(mContext), DensityUtils.dp2px(mContext, 50));
            mIvUserIcon.disPlayUserImage(UserUtils.getPortrait(mContext));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mDollAdapter = new UserInfoDollAdapter();
        // Tapping any doll item follows the same route as the "my doll" row: the stored in-apply
        // flag chooses MainEggActivity with argument 3, otherwise EggBoxActivity opens.
        mDollAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {
                if (UserUtils.getUserInApply(mContext)) {
                    MainEggActivity.start(mContext, 3);
                } else {
                    EggBoxActivity.start(mContext);
                }
            }
        });

        // Fills the coin row and the verification label from stored values, so they show something
        // before any request returns.
        refreshCoin();
        fillVerifyStatus(UserUtils.getIdentityStatus(mContext));
    }

    /**
     * Formats the stored user amount through CoinUtils.getMaxShowCoin into the coin string
     * resource. It is public and dereferences mInfoMyCoin without a check, so it needs initView to
     * have run first.
     */
    public void refreshCoin() {
        mInfoMyCoin.setRightText(getString(R.string.common_coin_unit_input, CoinUtils.getMaxShowCoin(UserUtils.getUserAmount(mContext))));
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Reloads only the two network sections, the doll count and the user-center data, without
        // the user-info request that the visibility paths add.
        initDollList();
        initUserCenter();
    }


    /**
     * Status 1 selects the verified text, and any other value selects the pre-verification text.
     * The null check lets this run even if the view has not been bound.
     */
    private void fillVerifyStatus(int status) {
        if (info_verified != null) {
            info_verified.setRightText(mContext.getString(status == 1 ? R.string.verified_tip : R.string.verified_tip_pre));
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the label can be changed directly. The
     * event only ever moves the label to the verified text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifySuccessEvent(VerifySuccessEvent event) {
        fillVerifyStatus(1);
    }

    private void showHomeEgg() {
        BannerBean bannerBean = new BannerBean();
        bannerBean.bannerLinkUrl = "forward://WrenchEggMac";
        IntentUtil.skipAction(mContext, bannerBean, false);
    }

    /**
     * Requests the first page of up to 100 doll records. The label shows the size of that page, so
     * the count it displays cannot go above 100.
     */
    private void initDollList() {
        // LinkedHashMap keeps the parameters in insertion order before ApiConfig.getParamMap
        // builds the final request map from them.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "100");
        paramsMap.put("isSend", "9");
        Map<String, String> maps = ApiConfig.getParamMap(mContext, paramsMap);
        HttpFactory.getHttpApi()
                .myDollList(maps)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // Both response.data and its grabRecordModelList are dereferenced without
                        // checks. A body missing either one throws inside onDone instead of
                        // updating the label.
                        MyDollListEntity response = new Gson().fromJson(json, MyDollListEntity.class);
                        // Both branches produce the same format. An empty list gives the same "0"
                        // text that size plus the suffix would give.
                        if (response.data.grabRecordModelList.size() > 0) {
                            mInfoMyDoll.setRightText(response.data.grabRecordModelList.size() + " 寄存中");
                        } else {
                            mInfoMyDoll.setRightText("0 寄存中");
                        }
                    }
                });
    }


    /**
     * Fetches the user-center record for the stored user id. Its success callback is the only
     * place that sets mCenterEntity and helpFansAmount and opens the level-up and share dialogs.
     */
    private void initUserCenter() {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> maps = ApiConfig.getParamMap(mContext, paramsMap);
        HttpFactory.getHttpApi()
                .getUserCenter(maps)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // Keeping the parsed entity lets the level-row click pass its next-level
                        // values to MemberPrivilegeActivity later.
                        mCenterEntity = new Gson().fromJson(json, UserCenterInfoEntity.class);
                        // The avatar frame here uses the level from the response, while
                        // setUserInfo below reads the level from UserUtils storage.
                        UserUtils.setUserHeader(mIvUserIcon, mCenterEntity.data.userLevel, DensityUtils.dp2px(mContext, 50));
                        mIvUserIcon.disPlayUserImage(mCenterEntity.data.portrait);

                        //保存支付方式列表
                        ApplicationEntrance.setPayTypeList(mCenterEntity.data.payMethodList);

                        // Storing the portrait lets initView show it straight from storage the
                        // next time the view is created.
                        UserUtils.setUserPortrait(mContext, mCenterEntity.data.portrait);
                        //自动刷新本地等级控制
                        UserServerAPI.checkUserLevelChangeAndSendEvent(mContext, mCenterEntity.data.userLevel, false);
                        UserUtils.setUserLogo(iv_level, mCenterEntity.data.userLevel);
                        UserUtils.setUserLevelAnim(mContext, mCenterEntity.data.levelEffectClosed);
                        // These preference keys are filled from the response on every successful
                        // call. abcDiscount is stored as true only when it equals 1, and
                        // userEggRecharge writes the same key, so whichever response arrives last
                        // decides its value.
                        SPUtil.setInt(mContext, "SP_USER_ROOM_FOLLOW", mCenterEntity.data.roomFollowStatus);
                        SPUtil.setInt(mContext, "SP_USER_STRANGE_MESSAGE", mCenterEntity.data.strangeMessageStatus);
                        SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", mCenterEntity.data.abcDiscount == 1);
                        //推送设置
                        if (mCenterEntity.data.activitySwitch != null) {
                            SPUtil.setBoolean(mContext, "SP_USER_PUSH_GET", true);
                            SPUtil.setInt(mContext, "SP_USER_PUSH_ACTIVITY", NumberUtils.getIntValue(mCenterEntity.data.activitySwitch));
                            SPUtil.setInt(mContext, "SP_USER_PUSH_MESSAGE", mCenterEntity.data.systemSwitch);
                        }
                        // setUserInfo takes the level from UserUtils storage, not from this
                        // response. Only the next-level threshold, the remaining amount and the
                        // expiry date come from here.
                        setUserInfo(mCenterEntity.data.nextLevelCondition, mCenterEntity.data.nextLevelLess, mCenterEntity.data.levelExpireDate);
                        helpFansAmount = mCenterEntity.data.helpFansAmount;
                        info_egg_coin.setRightText(mCenterEntity.data.gashaponBalance + "券");
                        mInfoInvitation.setRightText("邀请得" + mCenterEntity.data.invitationAmount +
                                "币");

                        // A levelUp value of 1 in the response opens the level dialog, and
                        // choosing to view it there opens MemberPrivilegeActivity.
                        if (mCenterEntity.data.levelUp == 1) {
                            DialogUtils.showVipLevelDiaog(mContext, mCenterEntity.data.userLevel, new DialogUtils.WatchVipLevelCallback() {
                                @Override
                                public void watchVip() {
                                    skipAct(MemberPrivilegeActivity.class);
                                }
                            });
                        }
                        if (UserUtils.getUserTreaty(mContext) == 2) {// 如果显示你的娃娃机的新品素材
                            // The share dialog needs three conditions: the treaty value checked
                            // above, a personal machine, and a non-null personalNewGoodsModel.
                            // Missing any one of them skips it.
                            if (UserUtils.hasPersonalMachine(mContext) &&
                                    mCenterEntity.data.personalNewGoodsModel != null) {
                                ShareContentBean shareContentBean = new ShareContentBean();
                                // The share link comes from the host's getShareUrl applied to the
                                // model's market value. The picture and title text come from the
                                // same model.
                                shareContentBean.shareUrl = mContext.getShareUrl(mCenterEntity.data.personalNewGoodsModel.market);
                                shareContentBean.shareTitle = "快来我的娃娃机抓" + mCenterEntity.data.personalNewGoodsModel.goodsTitle;
                                shareContentBean.shareContent = "在线抓娃娃 包邮寄到家";
                                shareContentBean.sharePicture = mCenterEntity.data.personalNewGoodsModel.goodsPic;
                                DialogUtils.showNewShareDialog(mContext, mCenterEntity.data.personalNewGoodsModel.goodsTitle,
                                        mCenterEntity.data.personalNewGoodsModel.goodsContent, shareContentBean);
                            }
                        }

                        // The cast requires the fragment to be hosted in MainEggActivity. The
                        // host's "mine" unread marker and the ticket row's dot both follow
                        // hasNewCard == 1.
                        if (mContext != null) {
                            ((MainEggActivity) mContext).setShowMineUnread(mCenterEntity.data.hasNewCard == 1);
                        }
                        if (mInfoMyTicket != null) {
                            mInfoMyTicket.setShowUnread(mCenterEntity.data.hasNewCard == 1);
                        }
                    }
                });
    }


    /**
     * Styles the member card for the stored level, from 0 to 8. Levels 1 to 7 set max to
     * nextLevelCondition and progress to condition minus remaining, never below 0. For example,
     * condition 500 and less 120 give 380 of 500, and less 600 gives 0. Level 8 shows a full 100
     * of 100. Any other level changes only the background, badge, margins and drawable.
     */
    private void setUserInfo(int nextLevelCondition, int nextLevelLess, String levelExpireDate) {
        int level = UserUtils.getUserLevel(mContext);
        // Levels 3 and above get the yellow card background, and lower levels get the grey one.
        if (level >= 3) {
            rl_level.setBackgroundResource(R.drawable.round_bg_yellow_10r);
        } else {
            rl_level.setBackgroundResource(R.drawable.round_bg_grey_10r);
        }
        UserUtils.setUserBadge(iv_badge, level);
        // The margins start at 16.5dp on each side. Levels 0 and 8 hide the start label and change
        // them to 0 on the left and 12dp on the right.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progress_group.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 16.5f);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 16.5f);
        // This default progress drawable is replaced with the base drawable only for levels 0 and
        // 8.
        progress_group.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_progressbar_user_level));
        // Level 0 has no start label and shows only the first level's letter at the end. The bar
        // measures the recharge made toward the first threshold.
        if (level == 0) {
            tv_level_name.setText("成为会员");
            tv_valid_time.setText("最高可领420游戏币");
            tv_less.setText("还需充值￥" + nextLevelLess + "即可升级");
            stv_progress_start.setVisibility(View.GONE);
            stv_progress_end.setText("初");
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 12);
            progress_group.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_progressbar_user_level_base));
            progress_group.setMax(nextLevelCondition);
            // Clamps at 0. With condition 100 and less 100, or less above the condition, the bar
            // shows empty instead of a negative value.
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 1) {
            tv_level_name.setText("当前等级：初级");
            tv_valid_time.setText("成为中级会员可领取30天游戏币");
            tv_less.setText("还需充值￥" + nextLevelLess + "即可升级");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("初");
            stv_progress_end.setText("中");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));

        } else if (level == 2) {
            tv_level_name.setText("当前等级：中级");
            tv_valid_time.setText("成为高级会员将享受11项特权");
            tv_less.setText("还需充值￥" + nextLevelLess + "即可升级");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("中");
            stv_progress_end.setText("V");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));

        } else if (level == 3) {
            tv_level_name.setText("当前等级：高级会员V");
            tv_valid_time.setText("元宝等你唤醒哦~");
            tv_less.setText("距离V1还差" + nextLevelLess + "成长值");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("V");
            stv_progress_end.setText("V1");
            stv_progress_end.setFillColor("#998a4f");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 4) {
            tv_level_name.setText("当前等级：V1 奶元宝");
            // An empty expiry string is shown as the permanent-validity text, and any other value
            // is appended as it is.
            tv_valid_time.setText("有效期至：" + ("".equals(levelExpireDate) ? "永久有效" : levelExpireDate));
            tv_less.setText("距离V2还差" + nextLevelLess + "成长值");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("V1");
            stv_progress_end.setText("V2");
            stv_progress_end.setFillColor("#998a4f");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 5) {
            tv_level_name.setText("当前等级：V2 乖元宝");
            tv_valid_time.setText("有效期至：" + ("".equals(levelExpireDate) ? "永久有效" : levelExpireDate));
            tv_less.setText("距离V3还差" + nextLevelLess + "成长值");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("V2");
            stv_progress_end.setText("V3");
            stv_progress_end.setFillColor("#998a4f");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 6) {
            tv_level_name.setText("当前等级：V3 皮元宝");
            tv_valid_time.setText("有效期至：" + ("".equals(levelExpireDate) ? "永久有效" : levelExpireDate));
            tv_less.setText("距离V4还差" + nextLevelLess + "成长值");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("V3");
            stv_progress_end.setText("V4");
            stv_progress_end.setFillColor("#998a4f");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 7) {
            tv_level_name.setText("当前等级：V4 银元宝");
            tv_valid_time.setText("有效期至：" + ("".equals(levelExpireDate) ? "永久有效" : levelExpireDate));
            tv_less.setText("距离V5还差" + nextLevelLess + "成长值");
            stv_progress_start.setVisibility(View.VISIBLE);
            stv_progress_start.setText("V4");
            stv_progress_end.setText("V5");
            stv_progress_end.setFillColor("#998a4f");
            progress_group.setMax(nextLevelCondition);
            progress_group.setProgress(nextLevelCondition - nextLevelLess <= 0 ? 0 : (nextLevelCondition - nextLevelLess));
        } else if (level == 8) {
            tv_level_name.setText("当前等级：V5 金元宝");
            tv_valid_time.setText("有效期至：" + ("".equals(levelExpireDate) ? "永久有效" : levelExpireDate));
            tv_less.setText("恭喜大佬，已到达最高等级~");
            stv_progress_start.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 12);
            progress_group.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_progressbar_user_level_base));
            stv_progress_end.setText("V5");
            stv_progress_end.setTextColor(Color.parseColor("#333333"));
            stv_progress_end.setFillColor("#ffffff");
            progress_group.setMax(100);
            progress_group.setProgress(100);

        }

    }

    /**
     * Single listener for every clickable row, chosen by view id. bundle stays null except for the
     * two cases that open WebActivity with a title and url.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            Bundle bundle = null;
            switch (view.getId()) {
                case R.id.img_daily_task: {
                    skipAct(DailyTaskActivity.class);
                    break;
                }
                case R.id.img_setting:
                    BuriedPointUtils.setting_user();
                    skipAct(SettingActivity.class);
                    break;
                // Follows the same route as a doll item click, using the stored in-apply flag.
                case R.id.info_my_doll:
                    BuriedPointUtils.mydoll_user();
                    if (UserUtils.getUserInApply(mContext)) {
                        MainEggActivity.start(mContext, 3);
                    } else {
                        EggBoxActivity.start(mContext);
                    }
                    break;
                case R.id.info_my_fans:
                    BuriedPointUtils.helpfans_user();
                    // Passes the cached helpFansAmount, which is still 0 if the user-center
                    // response has not arrived yet.
                    FansRecordActivity.start(mContext, helpFansAmount);
                    break;
                case R.id.info_my_coin:
                    BuriedPointUtils.recharge_user();
                    // Records a recharge-start event tagged with the personal-page source and the
                    // stored user level before opening the recharge screen.
                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency",
                            "Recharge_Source_Personal", UserUtils.getUserLevel(mContext));
                    skipAct(RechargeActivity.class, 1);
                    break;
                case R.id.info_egg_coin:
                    BuriedPointUtils.gashaponcoupon_user();
                    userEggRecharge();
                    break;
                case R.id.info_game_record:
                    BuriedPointUtils.record_user();
                    skipAct(GameRecordActivity.class);
                    break;

                case R.id.info_my_ticket:
                    BuriedPointUtils.mycard_user();
                    skipAct(MyTicketActivity.class);
                    break;
                case R.id.info_address:
                    BuriedPointUtils.address_user();
                    skipAct(AddressManageActivity.class, 2);
                    break;
                case R.id.info_invitation:
                    BuriedPointUtils.invitation_user();
                    bundle = new Bundle();
                    bundle.putString("title", "邀请好友");
                    // Uses the stored invitation url when it is non-empty, and otherwise falls
                    // back to Constans.INVITATION_URL.
                    String url = UserUtils.getInvitationUrl(mContext);
                    bundle.putString("url", StringUtil.isEmpty(url) ? Constans.INVITATION_URL : url);
                    skipAct(WebActivity.class, bundle, 5);

                    break;
                case R.id.info_verified: {
                    BuriedPointUtils.certification_user();
                    // Only identity status 0 opens the reward dialog. For other statuses the click
                    // just records the tracking call.
                    if (UserUtils.getIdentityStatus(mContext) == 0) {
                        ComDlgUtils.showNewUserDoneRewardDlg(mContext, true, 3, false);
                    }
                    break;
                }
                case R.id.info_aboutus:
                    UMStatisticsHelper.onEvent(mContext, "aboutus_user");
                    skipAct(AboutUsActivity.class);
                    break;
                case R.id.info_services: //未使用
                    BuriedPointUtils.message_user();
                    IntentUtil.starActByRule(mContext, "forward://WXSmallRoutine");
                    break;
                case R.id.rl_user_head: {
                    BuriedPointUtils.personal_information();
                    PersonalInfoActivity.start(mContext);
                    break;
                }
                case R.id.rl_level:
                    BuriedPointUtils.vip_user();
                    // Before the user-center response arrives, mCenterEntity is null and the click
                    // only records tracking.
                    if (mCenterEntity != null) {
                        MemberPrivilegeActivity.start(mContext, mCenterEntity.data.nextLevelCondition, mCenterEntity.data.nextLevelLess, mCenterEntity.data.levelExpireDate);
                    }
                    break;

                case R.id.view_uid: { // 复制
                    // Reads the shown text and strips the "ID: " prefix that initView and
                    // onCurrentFragmentResume add, so the clipboard gets only the bare UID.
                    // Changing that prefix means changing it in all three places.
                    String uid = mTvUid.getText().toString().trim();
                    ViewHelper.copyTextClipboard(mContext, uid.replace("ID: ", ""), "ID");
                    break;
                }
                case R.id.iv_create_machine: {
                    // Users with a personal machine go to its screen. Others get the guide web
                    // page, with the stored guide url or Constans.GUIDE_CREATE_MACHINE_URL when
                    // that is empty.
                    if (UserUtils.hasPersonalMachine(mContext)) {
                        skipAct(PersonalMachineActivity.class);
                    } else {
                        // 跳转到创建娃娃机引导页面
                        bundle = new Bundle();
                        bundle.putString("title", "我的专属娃娃机");
                        String createMachineUrl = UserUtils.getGuideCreateMachineUrl(mContext);
                        bundle.putString("url", StringUtil
                                .isEmpty(createMachineUrl) ?
                                Constans.GUIDE_CREATE_MACHINE_URL : createMachineUrl);
                        skipAct(WebActivity.class, bundle, 2);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 事件处理
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        Log.v(TAG, "onEvent 消息中心：" + event.scence);

        if (event.scence == 2) {
            UserUtils.setHasDailyTaskNotice(mContext, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onViewCreated, so no events reach the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //点击充值的时候重新调用接口-用户扭蛋币充值
    public void userEggRecharge() {
        // Records the gashapon recharge event first, then asks RechargeApi for the recharge amount
        // list.
        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_SourcePage",
                "Recharge_Source_Home");
        RechargeApi.userEggRecharge(mContext, new RechargeApi.RechargeCallback2() {
            @Override
            public void success(String data) {
                // entity.data is dereferenced without a check. The recommend flag is rewritten
                // from this response before the list is examined.
                RechargeTypeListEntity entity = new Gson().fromJson(data, RechargeTypeListEntity.class);
                List<RechargeTypeListEntity.DataBean.AmountListBean> list = entity.data.amountList;
                SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", entity.data.abcDiscount == 1);
                // A null or empty amount list ends the flow silently. Only a non-empty list
                // records the level event and opens the charge dialog.
                if (list != null && !list.isEmpty()) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Yy_UserLevel", "Yy_UserLevel" + UserUtils.getUserLevel(mContext));
                    ShakeEggDlgUtils.showEggChargeDlg(mContext, list, true, new Handler.Callback() {
                        // The dialog calls back through this Handler.Callback and a success toast
                        // is shown. Returning false reports the message as not handled.
                        @Override
                        public boolean handleMessage(Message msg) {
                            Toaster.toast("恭喜充值成功");
                            return false;
                        }
                    });
                }
            }

            @Override
            public void failed(String message) {
                // On failure the only action is hiding the host's progress dialog, and the message
                // text is not shown.
                mContext.hideProgressDialog();
            }
        });
    }

    public void dailyTaskDot() {
    }
}
