/*
 * Shows the signed-in user's profile: avatar, nickname, ID, coin balance, points, VIP prompt and a
 * column of menu rows. initData first draws locally cached values. Each onResume then calls
 * presenter.queryUserCenter, whose result arrives in fillUserCenterSuccess, is written back to
 * shared preferences and UserUtils, and is redrawn through fillUserInfo. One click listener routes
 * taps by view id to other screens, dialogs or presenter requests. The effect picker runs in a
 * chain: userPacketConfig fills effectBeans, effectList leads to effectListSuc and a dialog, and a
 * choice calls userUpdateEffect, which ends in userUpdateEffectSuc. setCurBean carries the picked
 * item through that chain. setInfoTeenView decides which rows stay visible when teen mode or
 * isInApply is active.
 */
package caltetra.com.coinparty.modular.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.bean.CodeExchangeBean;
import caltetra.com.coinparty.bean.RouterBean;
import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.CustomerUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.GifUtils;
import caltetra.com.coinparty.common.utils.H5AddressUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.RouterUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.utils.ViewUtils;
import caltetra.com.coinparty.common.utils.WxUtils;
import caltetra.com.coinparty.common.widget.IntegralView;
import caltetra.com.coinparty.common.widget.UserCenterCommonLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.bean.MainConfigBase;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.modular.collectcoin.CollectCoinDialogUtils;
import caltetra.com.coinparty.modular.collectcoin.CollectionCoinParamsBean;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.aboutus.AboutUsActivity;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.badge.BadgeActivity;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.bean.RedPacketConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.card.CardListActivity;
import caltetra.com.coinparty.modular.user.edit.EditUserInfoActivity;
import caltetra.com.coinparty.modular.user.edit.EditUserInformationEvent;
import caltetra.com.coinparty.modular.user.exchange.UserExchangeIntegralAct;
import caltetra.com.coinparty.modular.user.game.GameRecordActivity;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;
import caltetra.com.coinparty.modular.user.set.SettingActivity;
import caltetra.com.coinparty.modular.user.ui.UserTeenSetAct;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.user.view.EffectBuffView;
import caltetra.com.coinparty.modular.user.vip.VipPrivilegeActivity;
import caltetra.com.coinparty.utils.Constants;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Passes itself as the view to UserInfoPresenter; the presenter answers through the public fill
 * and success callbacks below.
 */
public class UserCenterActivity extends BaseMvpActivity<UserCenterContract.UserCenterView, UserInfoPresenter> implements UserCenterContract.UserCenterView {

    private AvatarImageView mImgAvatar;
    private TextView mTxtNickName, mTxtID, mTxtCoin, mTxtIntegral, mTxtVipOpen, mTxtVipGo;
    private View mViewVip, iv_copy_id, mViewCoin, mViewIntegral, mViewEdit, flEffect;
    private UserCenterCommonLayout mCommonInfoInvite, mCommonInfoRecord, mCommonInfoVerify, mCommonInfoAboutUs, mCommonInfoService,
            mCommonInfoPrivate, mCommonInfoPhone, mCommonInfoSet, mCommonInfoCard, mCommonInfoBadge, common_teen_mode, mCommonInfoGift, mCommonInfoQYWX, commonEffectShop;

    private GifImageView mViewCollectionCoin;
    /**
     * Read from the "bundle_all" extra; its only use is to decide whether the badge guide overlay
     * is shown on open.
     */
    private boolean mShowGuide;

    /**
     * Looked up only inside showBadgeGuide, so it stays null unless the guide has been shown.
     */
    private View mFytGuide;
    /**
     * Latest server profile. It is null until the first fillUserCenterSuccess, so click branches
     * that need uid or update flags test it for null and ignore the tap or show an error toast.
     */
    private UserCenterInfoEntity.DataBean mCenterEntity;
    private EffectBuffView buffView;

    /**
     * isAll travels as the "bundle_all" extra and becomes mShowGuide in initView.
     */
    public static void start(Context context, boolean isAll) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("bundle_all", isAll);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; the EditUserInformationEvent subscriber
        // at the end depends on this registration.
        EventBus.getDefault().register(this);
        mShowGuide = getIntent().getBooleanExtra("bundle_all", false);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTxtNickName = findViewById(R.id.txt_nickname);
        mTxtID = findViewById(R.id.txt_id);
        mViewVip = findViewById(R.id.view_vip);
        mCommonInfoInvite = findViewById(R.id.common_invite);
        mCommonInfoRecord = findViewById(R.id.common_record);
        mCommonInfoVerify = findViewById(R.id.common_verify);
        mCommonInfoAboutUs = findViewById(R.id.common_about_us);
        mCommonInfoService = findViewById(R.id.common_service);
        mCommonInfoPrivate = findViewById(R.id.common_private);
        mCommonInfoPhone = findViewById(R.id.common_phone);
        mCommonInfoSet = findViewById(R.id.common_set);
        mCommonInfoCard = findViewById(R.id.common_card_list);
        common_teen_mode = findViewById(R.id.common_teen_mode);
        mCommonInfoGift = findViewById(R.id.common_gift);
        mViewCoin = findViewById(R.id.lyt_amount);
        mViewIntegral = findViewById(R.id.lyt_integral);
        mTxtCoin = findViewById(R.id.txt_amount);
        mTxtIntegral = findViewById(R.id.txt_integral);
        iv_copy_id = findViewById(R.id.iv_copy_id);
        mTxtVipOpen = findViewById(R.id.txt_vip);
        mTxtVipGo = findViewById(R.id.txt_vip_go);
        mViewCollectionCoin = findViewById(R.id.img_collect_coin);
        mCommonInfoBadge = findViewById(R.id.common_badge);
        mViewEdit = findViewById(R.id.img_edit);
        mCommonInfoQYWX = findViewById(R.id.common_qywx);
        flEffect = findViewById(R.id.flEffect);
        commonEffectShop = findViewById(R.id.commonEffectShop);
        buffView = findViewById(R.id.buffView);
        GifUtils.processCollectionCoinGif(mViewCollectionCoin);
        FontsUtils.setTextViewTypefaceMedium(mTxtID);
        FontsUtils.setTextViewTypefaceBold(mTxtCoin, mTxtIntegral);
        // Sets this flag to true on the first visit and never resets it in this class.
        if (!SPUtil.getBoolean(mContext, "shouldToastPushTip", false)) {
            SPUtil.setBoolean(mContext, "shouldToastPushTip", true);
        }
        // The ticket dot is consumed once: it is read, cleared in preferences, and shown on the
        // card row. A later open will not show it unless something sets the flag again. A tap on
        // the row also clears the visible dot.
        boolean shouldShowCenterTicketDot = SPUtil.getBoolean(mContext, "shouldShowCenterTicketDot", false);
        if (shouldShowCenterTicketDot) {
            SPUtil.setBoolean(mContext, "shouldShowCenterTicketDot", false);
            mCommonInfoCard.setShowUnread(true);
        }
        // When game type 5 is hidden, the badge row is removed and no guide appears. post defers
        // the guide until after layout, so showBadgeGuide reads the row's real window position and
        // size instead of zeros.
        if (UserUtils.isHideGameType(5, true)) {
            mCommonInfoBadge.setVisibility(View.GONE);
        } else if (mShowGuide) {
            mCommonInfoBadge.post(this::showBadgeGuide);
        }
        // The unread dot on the effect shop row stays on until a day has been recorded under this
        // key; the shop click records the current day, so the dot stays off for the rest of that
        // day.
        boolean sameDay = DateUtils.isSameDay("SP_L_EFFECT_BUFF_DOT_TIME");
        commonEffectShop.setShowUnread(!sameDay);
    }

    /**
     * Places the guide card 10dp below the badge row. For example, if the row's window top is
     * 800px and its height is 150px, at a density where 10dp is 30px the topMargin becomes 980px.
     * The same top, width and height go to the shadow layout, which draws on the 70% translucent
     * black color.
     */
    private void showBadgeGuide() {
        mFytGuide = findViewById(R.id.fyt_guide);
        View guideView = mFytGuide.findViewById(R.id.lyt_guide);
        PushGuideShadowLayout shadowLayout = mFytGuide.findViewById(R.id.shadowLayout);
        int[] location = new int[2];
        mCommonInfoBadge.getLocationInWindow(location);
        ((ViewGroup.MarginLayoutParams) guideView.getLayoutParams()).topMargin = location[1] + mCommonInfoBadge.getHeight() + DensityUtils.dp2px(10.0F);
        shadowLayout.setColor(ContextCompat.getColor(this, R.color.color_black_trans_70));
        shadowLayout.setGuideMargin(0, location[1], mCommonInfoBadge.getWidth(), mCommonInfoBadge.getHeight());
        // The listener returns true for every event, so no touch passes through to the page
        // underneath. Only an ACTION_DOWN inside the badge row's bounds opens BadgeActivity and
        // dismisses the overlay; taps elsewhere leave it on screen.
        mFytGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && ViewUtils.inRangeOfView(mCommonInfoBadge, event)) {
                    skipAct(BadgeActivity.class);
                    // The overlay is set to GONE before ActivityUtils.safeRemoveViewInAnim is
                    // called for it.
                    mFytGuide.setVisibility(View.GONE);
                    ActivityUtils.safeRemoveViewInAnim(mFytGuide);
                }
                return true;
            }
        });
        mFytGuide.setVisibility(View.VISIBLE);
    }

    /**
     * Draws cached values at once, without waiting for the network. It also runs again on
     * EditUserInformationEvent. The effect entrance is shown, and the packet config requested,
     * only when a main config exists and vipEffectSwitch equals 1. The config result fills
     * effectBeans, which effectListSuc later merges.
     */
    @Override
    protected void initData() {
        fillUserInfo(UserUtils.getPortrait(mContext), UserUtils.getNickName(mContext), UserUtils.getUserUid(mContext),
                String.valueOf(UserUtils.getUserAmount(mContext)), String.valueOf(UserUtils.getUserBounsPoint(mContext)),
                UserUtils.getPhone(mContext), UserUtils.getUserLevel(mContext));
        MainConfigBase configBase = MainConfigUtils.getInstance().getMainConfigBean();
        if (configBase != null && configBase.vipEffectSwitch == 1) {
            flEffect.setVisibility(View.VISIBLE);
            presenter.userPacketConfig();
        }
    }

    /**
     * All clickable views share one listener. The view id decides the action in onSingleClick, so
     * a new row needs both a registration here and a branch there.
     */
    @Override
    protected void initEvent() {
        mViewVip.setOnClickListener(mOnSingleClickListener);
        mViewCoin.setOnClickListener(mOnSingleClickListener);
        mViewIntegral.setOnClickListener(mOnSingleClickListener);
        mCommonInfoVerify.setOnClickListener(mOnSingleClickListener);
        mCommonInfoAboutUs.setOnClickListener(mOnSingleClickListener);
        mCommonInfoRecord.setOnClickListener(mOnSingleClickListener);
        mCommonInfoService.setOnClickListener(mOnSingleClickListener);
        mCommonInfoSet.setOnClickListener(mOnSingleClickListener);
        mTxtID.setOnClickListener(mOnSingleClickListener);
        mCommonInfoPrivate.setOnClickListener(mOnSingleClickListener);
        mCommonInfoInvite.setOnClickListener(mOnSingleClickListener);
        iv_copy_id.setOnClickListener(mOnSingleClickListener);
        mCommonInfoPhone.setOnClickListener(mOnSingleClickListener);
        mCommonInfoCard.setOnClickListener(mOnSingleClickListener);
        mViewCollectionCoin.setOnClickListener(mOnSingleClickListener);
        mCommonInfoBadge.setOnClickListener(mOnSingleClickListener);
        common_teen_mode.setOnClickListener(mOnSingleClickListener);
        mCommonInfoGift.setOnClickListener(mOnSingleClickListener);
        mCommonInfoQYWX.setOnClickListener(mOnSingleClickListener);
        mViewEdit.setOnClickListener(mOnSingleClickListener);
        flEffect.setOnClickListener(mOnSingleClickListener);
        commonEffectShop.setOnClickListener(mOnSingleClickListener);
    }

    @NonNull
    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * Branches are matched by view id. An id with no branch does nothing.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.common_record) {
                BuriedPointUtils.user_record();
                GameRecordActivity.start(mContext);
            } else if (id == R.id.commonEffectShop) {
                // Records today under the same key that initView checks, so the dot stays hidden
                // on later opens that same day.
                DateUtils.setDayRecord("SP_L_EFFECT_BUFF_DOT_TIME");
                commonEffectShop.setShowUnread(false);
                // Passes the system-info effect shop URL and Constants.HTML_EFFECT_SHOP to
                // ConvertUtil.NVL to pick the route target, with an empty first argument.
                RouterBean routerBean = new RouterBean("", ConvertUtil.NVL(GameAppUtils.getSystemInfoBean().urlShopMallEffect, Constants.HTML_EFFECT_SHOP));
                RouterUtils.startRouter(mContext, routerBean);
            } else if (id == R.id.common_verify) {
                BuriedPointUtils.user_certification();
                // Identity status 0 opens the verification dialog; any other status shows the
                // already-verified toast. needPhone is true only when all of these hold: a cached
                // user entity exists, needVerifiedMark is 1 or 2, verifiedPhoneNumberFlag is 1,
                // and neither the entity nor local storage has a phone number.
                if (UserUtils.getIdentityStatus(mContext) == 0) {
                    UserInfoEntity userInfoEntity = HomeDialogUtils.getsUserInfoEntity();
                    boolean amountIdentityCheck = HomeDialogUtils.isAmountIdentityCheck(userInfoEntity);
                    boolean needPhone = userInfoEntity != null && (userInfoEntity.data.needVerifiedMark == 1 || userInfoEntity.data.needVerifiedMark == 2) && userInfoEntity.data.verifiedPhoneNumberFlag == 1 && TextUtils.isEmpty(userInfoEntity.data.mobileNum) && TextUtils.isEmpty(UserUtils.getPhone(mContext));
                    Dialog dialog = UserDialogUtils.showUserVerifiedDialog(mContext, false, false, amountIdentityCheck,needPhone);
                    // Dismissing the dialog re-queries the user center, so fillUserInfo can mark
                    // the row verified once the status changes.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            presenter.queryUserCenter();
                        }
                    });
                } else {
                    Toaster.toast(R.string.user_center_item_verify_ed_tip);
                }
            } else if (id == R.id.common_set) {
                BuriedPointUtils.user_set();
                SettingActivity.start(mContext);
            } else if (id == R.id.common_invite) {
                BuriedPointUtils.user_invite();
                Bundle bundle = new Bundle();
                bundle.putString("title", mContext.getString(R.string.invite_user));
                bundle.putString("url", UserUtils.getInviteUrl(mContext));
                // Opens the invite page in WebActivity with request code 5, with the title and
                // invite URL passed in the bundle.
                skipAct(WebActivity.class, bundle, 5);
            } else if (id == R.id.common_about_us) {
                BuriedPointUtils.user_about();
                AboutUsActivity.start(mContext);
            } else if (id == R.id.common_private) {
                WebActivity.start(mContext, mContext.getString(R.string.login_contract_private), H5AddressUtils.getPrivacyPolicyUrl(mContext));
            } else if (id == R.id.common_service) {
                BuriedPointUtils.user_service();
                // When the server reported hasNewService == 1, the flag and its dot are cleared
                // locally before customer service opens. The next server refresh can set them
                // again. Otherwise a FAQ banner opens, using Constans.COMMON_PROBLEM_URL when the
                // stored URL is empty.
                if (mCenterEntity != null && mCenterEntity.hasNewService == 1) {
                    mCenterEntity.hasNewService = 0;
                    mCommonInfoService.setShowUnread(false);
                    CustomerUtils.goCustomer(mContext, UserCenterActivity.this, "");
                } else {
                    BannerBean bean = new BannerBean();
                    bean.bannerTitle = getString(R.string.about_us_question);
                    String commonProblemUrl = UserUtils.getCommonProblemUrl(mContext);
                    bean.bannerLinkUrl = StringUtil.isEmpty(commonProblemUrl) ? Constans.COMMON_PROBLEM_URL : commonProblemUrl;
                    IntentUtil.skipAction(mContext, bean, false);
                }

            } else if (id == R.id.lyt_amount) {
                BuriedPointUtils.user_recharge();
                RechargeActivity.start(mContext, "recharge_sourcePage_user");
                // Records state 19 on the shared RechargeSourceBean right after starting recharge
                // with the user-page source tag.
                RechargeSourceBean.getInstance().onStateStart(19);
            } else if (id == R.id.lyt_integral) {
                UserExchangeIntegralAct.start(mContext);
            } else if (id == R.id.txt_id || id == R.id.iv_copy_id) {
                // The ID is copied only after server data has arrived; before that, taps on the ID
                // text or icon are ignored.
                if (mCenterEntity != null)
                    ViewHelper.copyTextClipboard(mContext, mCenterEntity.uid, "ID");
            } else if (id == R.id.common_phone) {
                UMStatisticsHelper.onEvent(mContext, "user_number");

                // The bind dialog opens only when no phone is stored locally. Its completion
                // callback logs an event and refreshes the profile, so the row can switch to the
                // bound text.
                if (TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
                    UserDialogUtils.showBindPhoneDlg(mContext, new Runnable() {
                        @Override
                        public void run() {
                            UMStatisticsHelper.onEvent(mContext, "user_number_complete");
                            presenter.queryUserCenter();
                        }
                    });
                } else {
                    Toaster.toast(R.string.bind_phone_always_bind_toast);
                }
            } else if (id == R.id.common_card_list) {
                BuriedPointUtils.user_coupon();
                mCommonInfoCard.setShowUnread(false);
                skipAct(CardListActivity.class);
            } else if (id == R.id.view_vip) {
                BuriedPointUtils.user_vip();
                skipAct(VipPrivilegeActivity.class);
            } else if (id == R.id.img_collect_coin) {
                // Builds the collect-coin request with type 1, showing a dialog and loading state
                // in the center. It passes this activity and the GIF view so the dialog helper can
                // work with both.
                CollectionCoinParamsBean bean = new CollectionCoinParamsBean(1);
                bean.showInCenter = true;
                bean.showDialog = true;
                bean.showLoading = true;
                bean.iBaseView = UserCenterActivity.this;
                bean.viewGif = mViewCollectionCoin;
                CollectCoinDialogUtils.getShowCollectCoinDialogInfo(mContext, bean);
            } else if (id == R.id.common_badge) {
                BuriedPointUtils.addBuriedPointCount("user_badge");
                skipAct(BadgeActivity.class);
            } else if (id == R.id.common_teen_mode) {
                UMStatisticsHelper.onEvent(mContext, "teenage");
                // Teen mode counts as on when the SP_OPEN_TEEN_MODE string is non-empty; the
                // settings screen gets 1 for on and 0 for off.
                String openTeenModeTime = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");
                UserTeenSetAct.start(mContext, TextUtils.isEmpty(openTeenModeTime) ? 0 : 1);
            } else if (id == R.id.img_edit) {
                // Each update permission passed to the editor is true only when its server status
                // equals 1; without server data the tap does nothing.
                if (mCenterEntity != null) {
                    BuriedPointUtils.addBuriedPointCount("user_edit");
                    EditUserInfoActivity.start(mContext, mCenterEntity.nickNameUpdateStatus == 1,
                            mCenterEntity.portraitUpdateStatus == 1);
                }
            } else if (id == R.id.common_gift) {
                if (mCenterEntity != null) {
                    // After a gift code is redeemed through the dialog, the profile is re-queried
                    // so balances refresh.
                    UserDialogUtils.showGiftCodeDialog(mContext, () -> presenter.queryUserCenter());
                }
            } else if (id == R.id.common_qywx) {
                if (mCenterEntity != null)
                    WxUtils.showHomeWxDlg(mContext, mCenterEntity);
                else
                    Toaster.toast(R.string.net_server_query_error);
            } else if (id == R.id.flEffect) {
                // The list comes back through effectListSuc, which builds and shows the effect
                // dialog.
                presenter.effectList(1);
            }
        }
    };

    /**
     * Stores the entity for the click handlers, then persists the logout-ban flag, phone gift
     * amount, balance, points and phone before redrawing. For example, with bindingPhoneAmount 50
     * and no mobileNum, the phone row's end text is the tip formatted with 50; with 0, the text is
     * cleared.
     */
    @Override
    public void fillUserCenterSuccess(UserCenterInfoEntity.DataBean centerEntity) {
        mCenterEntity = centerEntity;
        SPUtil.setBoolean(this, "SP_B_BAN_LOGOUT_FAILED", centerEntity.loginOutFailUserStatus == 1);
        SPUtil.setInt(this, "SP_KEY_BIND_PHONE_GIFT_COIN", centerEntity.bindingPhoneAmount);
        // Receives the server level. fillUserInfo reads the level from UserUtils rather than from
        // this entity, and this method does not store userLevel there itself.
        UserServerAPI.checkUserLevelChangeAndSendEvent(mContext, centerEntity.userLevel);
        UserUtils.setUserAmount(mContext, centerEntity.balance);
        UserUtils.setUserBounsPoint(mContext, String.valueOf(centerEntity.bonusPoint));
        UserUtils.setUserPhone(mContext, centerEntity.mobileNum);
        fillUserInfo(centerEntity.portrait, centerEntity.nickName, centerEntity.uid,
                String.valueOf(centerEntity.balance), String.valueOf(centerEntity.bonusPoint), centerEntity.mobileNum, centerEntity.userLevel);
        // Push settings are saved only when activitySwitch is present; SP_USER_PUSH_GET marks that
        // server values have been received at least once.
        if (centerEntity.activitySwitch != null) {
            SPUtil.setBoolean(mContext, UserUtils.SP_USER_PUSH_GET, true);
            SPUtil.setInt(mContext, UserUtils.SP_USER_PUSH_ACTIVITY, NumberUtils.getIntValue(centerEntity.activitySwitch));
            SPUtil.setInt(mContext, UserUtils.SP_USER_PUSH_MESSAGE, centerEntity.systemSwitch);
        }
        //设置已绑定赠送提示
        if (TextUtils.isEmpty(centerEntity.mobileNum)) {
            if (centerEntity.bindingPhoneAmount > 0) {
                mCommonInfoPhone.setTextEnd(getString(R.string.user_center_phone_tip, centerEntity.bindingPhoneAmount));
            } else {
                mCommonInfoPhone.setTextEnd("");
            }
        }
        // The QYWX row appears when either the top-level qySwitch or the huokeModel's qySwitch
        // equals 1. A non-empty gift string adds yellow end text; otherwise the end text is
        // cleared.
        if (centerEntity.qySwitch == 1 || (centerEntity.huokeModel != null && centerEntity.huokeModel.qySwitch == 1)) {
            mCommonInfoQYWX.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(centerEntity.getQyGift())) {
                mCommonInfoQYWX.setTextEnd(getString(R.string.gift_get_str, centerEntity.getQyGift()));
                mCommonInfoQYWX.setTextEndColor(Color.parseColor("#f8e556"));
            } else {
                mCommonInfoQYWX.setTextEnd("");
            }
        } else {
            mCommonInfoQYWX.setVisibility(View.GONE);
        }

    }

    @Override
    public void fillUserCenterFailed() {
    }

    /**
     * Re-queries on every return to the screen, so changes made in child screens such as recharge
     * or editing show up without an explicit result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GifUtils.checkShowCollectionCoin(mViewCollectionCoin);
        presenter.queryUserCenter();
    }

    /**
     * The item last chosen in the effect dialog, kept until the presenter reports success so its
     * URL can be cached or applied.
     */
    private UserEffectBean setCurBean;

    /**
     * Type 1 is the portrait effect level and type 2 the room effect, matching the calls in
     * effectListSuc; any other type handles the avatar frame. For types 1 and 2, a level above 10
     * caches the chosen URL under "effect_" plus the level, only if no value is stored yet. For
     * example, level 12 writes "effect_12"; level 10 or below caches nothing.
     */
    @Override
    public void userUpdateEffectSuc(int type, int effectLevel) {
        if (type == 1) {
            if (effectLevel > 10) {
                String fileEffect = SPUtil.getString(GameAppUtils.getInstance(), "effect_" + effectLevel);
                if (setCurBean != null && TextUtils.isEmpty(fileEffect) && !TextUtils.isEmpty(setCurBean.getEffectUrl())) {
                    SharedPreferences.Editor editor = SPUtil.getSp(mContext).edit();
                    editor.putString("effect_" + effectLevel, setCurBean.getEffectUrl());
                    // commit writes synchronously, so the cached URL is stored before this method
                    // goes on.
                    editor.commit();
                }
            }
            // The in-memory user info is updated first, because the avatar redraw reads
            // effectLevelPortrait back from it.
            GameAppUtils.getUserInfo().effectLevelPortrait = effectLevel;
            mImgAvatar.setImage(GameAppUtils.getUserInfo().portrait,
                    UserUtils.getUserLevel(mContext),
                    GameAppUtils.getUserInfo().effectLevelPortrait);
        } else if (type == 2) {
            if (effectLevel > 10) {
                String fileEffect = SPUtil.getString(GameAppUtils.getInstance(), "effect_" + effectLevel);
                if (setCurBean != null && TextUtils.isEmpty(fileEffect) && !TextUtils.isEmpty(setCurBean.getEffectUrl())) {
                    SharedPreferences.Editor editor = SPUtil.getSp(mContext).edit();
                    editor.putString("effect_" + effectLevel, setCurBean.getEffectUrl());
                    editor.commit();
                }
            }
            // The room effect is only stored in memory; nothing on this screen shows it, so there
            // is no redraw.
            GameAppUtils.getUserInfo().effectLevelRoom = effectLevel;
        } else {
            String effectUrl = setCurBean.getEffectUrl();
            if (setCurBean != null && !TextUtils.isEmpty(effectUrl)) {
                // The frame branch stores the level in effectPortrait, replaces the in-memory
                // portrait with the effect URL and shows that URL on the avatar.
                GameAppUtils.getUserInfo().effectPortrait = effectLevel;
                GameAppUtils.getUserInfo().portrait = effectUrl;
                mImgAvatar.setImage(effectUrl);
            }
        }
    }

    /**
     * A null result is ignored, which keeps any list received earlier.
     */
    @Override
    public void userPacketConfigSuc(RedPacketConfigBean redPacketConfigBean) {
        if (redPacketConfigBean != null) {
            effectBeans = redPacketConfigBean.vipConfigList;
        }

    }

    /**
     * effectBeans stays null until packet config arrives. effectBeanTotals is created once and
     * rebuilt on each effect list result.
     */
    private List<UserEffectBean> effectBeans, effectBeanTotals = new ArrayList<>();

    /**
     * Builds the dialog list with the VIP config items first, then the server items, each passed
     * through setSerEffectSwitch. For example, 2 config items and 3 server items give 5 entries.
     * Clearing first stops the config items from piling up across repeated opens.
     */
    @Override
    public void effectListSuc(List<UserEffectBean> beanList) {
        effectBeanTotals.clear();
        if (!ListUtils.isEmpty(effectBeans)) effectBeanTotals.addAll(effectBeans);
        if (!ListUtils.isEmpty(beanList)) {
            for (UserEffectBean userEffectBean : beanList) {
                userEffectBean.setSerEffectSwitch();
                effectBeanTotals.add(userEffectBean);
            }
        }
        UserDialogUtils.showUserEffectDlg(mContext, effectBeanTotals, new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dlg, View btn, int position) {
                // Position 3 re-initialises the buff view and redraws the avatar from the
                // in-memory info. Other positions read the chosen item from the button's tag, and
                // a missing tag does nothing.
                if (position == 3) {
                    buffView.initData();
                    mImgAvatar.setImage(GameAppUtils.getUserInfo().portrait,
                            UserUtils.getUserLevel(mContext),
                            GameAppUtils.getUserInfo().effectLevelPortrait);
                } else {
                    UserEffectBean effectBean = (UserEffectBean) btn.getTag();
                    if (effectBean != null) {
                        setCurBean = effectBean;
                        // The current room, portrait and frame values are read as strings, and
                        // only the slot for the chosen kind is replaced by effectBean.level. For
                        // example, with room 5, portrait 12 and frame 3, picking level 15 at
                        // position 1 sends room "5", portrait "15", frame "3" and type 1.
                        String effectLevelRoom = String.valueOf(GameAppUtils.getUserInfo().effectLevelRoom);
                        String effectLevelPortrait = String.valueOf(GameAppUtils.getUserInfo().effectLevelPortrait);
                        String effectPortraitUrl = String.valueOf(GameAppUtils.getUserInfo().effectPortrait);
                        if (position == 1) {
                            presenter.userUpdateEffect(effectLevelRoom, String.valueOf(effectBean.level), effectPortraitUrl, 1, effectBean);
                        } else if (position == 4) {
                            //房间特效
                            presenter.userUpdateEffect(String.valueOf(effectBean.level), effectLevelPortrait, effectPortraitUrl, 2, effectBean);
                        } else {
                            //头像框
                            presenter.userUpdateEffect(effectLevelRoom, effectLevelPortrait, String.valueOf(effectBean.level), 0, effectBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * The vipLevel argument chooses between open and upgrade wording. The level read from
     * UserUtils drives the nickname logo, the avatar and the number in the upgrade text. A level
     * above 0 puts that level's logo to the right of the nickname; otherwise all compound
     * drawables are cleared.
     */
    private void fillUserInfo(String avatar, String nickName, String uid, String amount, String bonus, String phone, int vipLevel) {
        int level = UserUtils.getUserLevel(mContext);
        if (level > 0) {
            mTxtNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(level)), null);
        } else {
            mTxtNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        GifUtils.checkShowCollectionCoin(mViewCollectionCoin);
        mImgAvatar.setImage(avatar, UserUtils.getUserLevel(mContext),
                GameAppUtils.getUserInfo().effectLevelPortrait);

        try {
            // Shortens the nickname with NumberUtils.getStartStr using 16, "…" and true; if that
            // throws, the trace is printed and the previous nickname text stays.
            mTxtNickName.setText(NumberUtils.getStartStr(nickName,16,"…",true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Coin and point strings go through IntegralView's display formatting rather than being
        // shown raw.
        mTxtID.setText(getString(R.string.user_center_id_input, uid));
        mTxtCoin.setText(IntegralView.getIntegralShowCount(amount));
        mTxtIntegral.setText(IntegralView.getIntegralShowCount(bonus));
        // These rows are only switched to their checked text, never back, so the verified and
        // bound labels persist for the life of the activity.
        if (UserUtils.getIdentityStatus(mContext) == 1) {
            mCommonInfoVerify.setRightTextCheck(mContext.getString(R.string.verified_tip));
        }
        if (!TextUtils.isEmpty(phone)) {
            mCommonInfoPhone.setRightTextCheck(getString(R.string.bind_phone_always_bind));
        }
        if (vipLevel > 0) {
            mTxtVipOpen.setText(R.string.user_center_vip_upgrade);
            mTxtVipGo.setText(getString(R.string.user_center_vip_upgrade_go, String.valueOf(level)));
        } else {
            mTxtVipOpen.setText(R.string.user_center_vip_open);
            mTxtVipGo.setText(R.string.user_center_vip_open_go);
        }
        // Invite tip text is added only when SP_KEY_INVITE_URL_SWITCH is true; otherwise the end
        // text is left as it was.
        boolean isInviteUrlSwitch = SPUtil.getBoolean(mContext, "SP_KEY_INVITE_URL_SWITCH", false);
        if (isInviteUrlSwitch) {
            mCommonInfoInvite.setTextEnd(getString(R.string.user_center_invite_tip));
        }
        //是否开启青少年模式
        setInfoTeenView();
    }

    /**
     * Normal mode applies when teen mode is off and isInApply is false: every row is shown, and
     * the row text offers to unlock teen settings. Otherwise all money, VIP and account rows are
     * hidden. Under isInApply, only About Us and privacy remain and the teen row is hidden; in
     * teen mode the teen row stays visible with the lock text.
     */
    private void setInfoTeenView() {
        String openTeenModeTime = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");
        if (TextUtils.isEmpty(openTeenModeTime) && !UserUtils.isInApply(mContext)) {
            mCommonInfoVerify.setVisibility(View.VISIBLE);
            mCommonInfoAboutUs.setVisibility(View.VISIBLE);
            mCommonInfoRecord.setVisibility(View.VISIBLE);
            mCommonInfoService.setVisibility(View.VISIBLE);
            mCommonInfoPrivate.setVisibility(View.VISIBLE);
            mCommonInfoPhone.setVisibility(View.VISIBLE);
            mCommonInfoCard.setVisibility(View.VISIBLE);
            mCommonInfoGift.setVisibility(View.VISIBLE);
            mViewCoin.setVisibility(View.VISIBLE);
            mViewIntegral.setVisibility(View.VISIBLE);
            mViewVip.setVisibility(View.VISIBLE);
            common_teen_mode.setTextEnd(mContext.getString(R.string.teen_set_unlock_setting));
            boolean isInviteSwitch = SPUtil.getBoolean(UserCenterActivity.this, "SP_KEY_INVITE_SWITCH", true);
            // When the invite switch is false, this branch leaves the invite row's visibility
            // unchanged instead of hiding it.
            if (isInviteSwitch) {
                mCommonInfoInvite.setVisibility(View.VISIBLE);
            }
            // The badge row returns only when game type 5 is not hidden, which matches the check
            // in initView.
            if (!UserUtils.isHideGameType(5, true)) {
                mCommonInfoBadge.setVisibility(View.VISIBLE);
            }
        } else {
            mCommonInfoVerify.setVisibility(View.GONE);
            mCommonInfoRecord.setVisibility(View.GONE);
            mCommonInfoService.setVisibility(View.GONE);
            mCommonInfoInvite.setVisibility(View.GONE);
            mCommonInfoPhone.setVisibility(View.GONE);
            mCommonInfoCard.setVisibility(View.GONE);
            mCommonInfoBadge.setVisibility(View.GONE);
            mCommonInfoGift.setVisibility(View.GONE);
            mViewCoin.setVisibility(View.GONE);
            mViewIntegral.setVisibility(View.GONE);
            mViewVip.setVisibility(View.GONE);
            if (UserUtils.isInApply(mContext)) {
                mCommonInfoAboutUs.setVisibility(View.VISIBLE);
                common_teen_mode.setVisibility(View.GONE);
                mCommonInfoPrivate.setVisibility(View.VISIBLE);
            } else {
                mCommonInfoAboutUs.setVisibility(View.GONE);
                common_teen_mode.setVisibility(View.VISIBLE);
                mCommonInfoPrivate.setVisibility(View.GONE);
            }
            common_teen_mode.setTextEnd(mContext.getString(R.string.teen_set_lock_setting));
        }
    }

    @Override
    public void onCodeExchangeGift(CodeExchangeBean bean) {
    }

    /**
     * Unregistering here pairs with the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It re-runs initData, which redraws from the values UserUtils stores
     * and requests packet config again when the effect switch is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditUserInformationEvent event) {
        initData();
    }
}
