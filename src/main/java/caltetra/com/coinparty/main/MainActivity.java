/*
 * Drives the app's home screen: it builds the user header, balances, collect-coin counter, banner,
 * notice bar, charge entries, game cards and challenge countdowns, then keeps them current from
 * network replies and EventBus events. Control starts in initView and initData, then reaches
 * onResume, which (throttled to once per 5 s) fires mainPageInfo and initUserInfo. The user-info
 * success path asks MainPresenter for the game list, and that reply leads to the extra config and,
 * once, the banner config, each answered through a MainContract.MainView callback here.
 * mUserInfoMainPageInfoLoadStatus counts the main-page and user-info replies so the home dialog
 * flow starts only after both. mCollectionCoinBean, mSubscription and mCurrentOnlineDuration hold
 * the online-stay reward state that a one-second timer advances. Room notifications arriving as
 * events feed a queue of slide-in announcements, a delayed user-info reload, system notices and a
 * forced return to the splash screen.
 */
package caltetra.com.coinparty.main;

import android.animation.Animator;
import com.caltetra.mjzww.SplashActivity;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.bean.banner.BannerPresenter;
import caltetra.com.coinparty.bean.collectioncoin.CollectionCoinBean;
import caltetra.com.coinparty.bean.home.ActivityDialogResultBean;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.bean.room.BannerConfigBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import com.caltetra.mjzww.common.utils.AndroidUtil;
import caltetra.com.coinparty.common.utils.AnimUtils;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.CrashHandler;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.GifUtils;
import caltetra.com.coinparty.common.utils.H5AddressUtils;
import com.caltetra.mjzww.common.utils.HardWareAnimatorListener;
import caltetra.com.coinparty.common.utils.InputUtils;
import caltetra.com.coinparty.common.utils.JRTTUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.RouterUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.SystemNoticeUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.CoinAmountView;
import caltetra.com.coinparty.common.widget.HomeGameContentView;
import caltetra.com.coinparty.common.widget.HomeTabView;
import caltetra.com.coinparty.common.widget.IntegralView;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.banner.Banner;
import caltetra.com.coinparty.common.widget.notice.NoticeView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.bean.MainConfigBase;
import caltetra.com.coinparty.main.bean.MainConfigBean;
import caltetra.com.coinparty.main.game.RoomListActivity;
import caltetra.com.coinparty.main.game.RoomPushLinkActivity;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.main.game.halloween.HalloweenRoomListActivity;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomListAct;
import caltetra.com.coinparty.main.home.HomeAutoFlingAdapter;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.main.home.dialog.ActivityDialogParamsBean;
import caltetra.com.coinparty.main.home.dialog.HomeShowDialogUtils;
import caltetra.com.coinparty.main.home.event.ActivityDialogUnreadChangeEvent;
import caltetra.com.coinparty.main.home.event.CollectionCoinBeanEvent;
import caltetra.com.coinparty.main.home.event.CollectionCoinBeanTaskEvent;
import caltetra.com.coinparty.main.home.event.GetCollectionCoinEvent;
import caltetra.com.coinparty.main.home.event.MailClearEvent;
import caltetra.com.coinparty.main.home.event.RefreshCollectionCoinEvent;
import caltetra.com.coinparty.main.home.event.SignSuccessEvent;
import caltetra.com.coinparty.main.home.event.SystemNoticeChangeEvent;
import caltetra.com.coinparty.main.home.event.UserTicketDotEvent;
import caltetra.com.coinparty.main.task.center.TaskCenterActivity;
import caltetra.com.coinparty.modular.arcadegame.activity.UnifiedGameListActivity;
import caltetra.com.coinparty.modular.collectcoin.CollectCoinDialogUtils;
import caltetra.com.coinparty.modular.collectcoin.CollectionCoinParamsBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.event.PersonExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.GameStatusUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.thirdPart.GTHelper;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import caltetra.com.coinparty.modular.system.api.SystemAPI;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.edit.EditUserInformationEvent;
import caltetra.com.coinparty.modular.user.event.FirstChargeSuccessEvent;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.event.UserTeenModeChange;
import caltetra.com.coinparty.modular.user.event.VIPLevelChangeEvent;
import caltetra.com.coinparty.modular.user.ui.UserTeenSetAct;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserEffectUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.user.vip.VipPrivilegeFragment;
import caltetra.com.coinparty.utils.Constants;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;
import caltetra.com.coinparty.utils.ThreadUtils;
import caltetra.com.coinparty.weight.AvatarImageView;
import caltetra.com.coinparty.weight.NewBoxBannerTime;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MainActivity extends BaseMvpActivity<MainContract.MainView, MainPresenter> implements MainContract.MainView {

    private static final String TAG = "MainActivity";

    /**
     * 刷新
     */
    private SmartRefreshLayout refresh_layout;

    /**
     * 头像
     */
    private AvatarImageView mImgAvatar;

    /**
     * vip
     */
    private ImageView iv_user_level;

    /**
     * 用户
     */
    private View mViewUserCenter;

    /**
     * 用户名
     */
    private TextView mTxtName;

    /**
     * 积分
     */
    private IntegralView mIntegralView;

    /**
     * 游戏币
     */
    private CoinAmountView mCoinAmountView;

    /**
     * 充值
     */
    private HomeTabView mHomeTabRecharge;

    /**
     * 榜单
     */
    private HomeTabView mHomeTabRank;

    /**
     * 活动
     */
    private View mViewActivity;

    /**
     * 活动图标
     */
    private ImageView mImgActivityDialog;

    /**
     * 公告
     */
    private NoticeView mNoticeView;

    /**
     * banner
     */
    protected Banner home_banner;
    /**
     * 广告轮播器
     */
    protected HomeAutoFlingAdapter mBannerAdapter;
    /**
     * UI是否显示
     */
    private boolean isUiVisiable;

    /**
     * Last banner config reply, stored by fillBannerSuccess.
     */
    private BannerConfigBean mBannerConfigBean;

    /**
     * FIFO queue of pending slide-in announcements; each entry is a tag prefix plus the
     * notification message. Index 0 is the one playing or next to play, and catchDollAnim removes
     * it when its run ends or when no view can be built for it.
     */
    public List<String> mCatchUserNames = new ArrayList<>();
    /**
     * Fixed game cards from the layout; fillMainGameBean hides them all and re-adds only those the
     * server's game list names, in list order.
     */
    private HomeGameContentView mHomeGameContentGrab, mHomeGameContentPush, mHomeGameContentPushOnline, mHomeGameContentHalloween, mHomeGameContentArcade;
    private HomeGameContentView homeContentPushVirtual, homeContentGameUnified;

    /**
     * civ_header_dot is the avatar dot set by a UserTicketDotEvent and hidden when the user center
     * is opened.
     */
    private View mViewOther, civ_header_dot;
    /**
     * Collect-coin entry image; its tag caches the drawable id last set by canShowCollectionCoin.
     */
    private ImageView mViewCollectCoin;

    /**
     * mImgBGTitle also serves as the hidden log-upload trigger handled by checkUploadLog.
     */
    private ImageView mImgBGTitle, mImgBGTab;

    /**
     * The invitation tab starts hidden; queryExtraConfigSuccess and the challenge countdown show
     * or hide it according to showInvitation.
     */
    private HomeTabView mHomeTabMessage, mHomeTabTask, mHomeTabInvitation;
    /**
     * 活动消息
     */
    private View mViewUnreadActivity;

    /**
     * 充值消息
     */
    private View mViewUnreadCharge;

    /**
     * 未领取邮件
     */
    private View mViewUnreadMailWaitGet;

    /**
     * 首充新手图标
     */
    private View mViewFirstChargeTip, mViewBadgeShadowTop, mViewBadgeShadowBottom;

    /**
     * Image of the charge entry, filled from whichever recharge model list fillBannerSuccess
     * picks.
     */
    private ImageView mImgCharge;

    /**
     * Welcome / level-up bubble above the collect-coin counter, scaled in and out by
     * mAnimatorSetShowVipTip.
     */
    private View mViewCollectCoinWelcome;
    private TextView mTxtCollectCoinTopTipStart;
    private TextView mTxtCollectCoinTopTipEnd;
    private TextView mTxtCollectCoinNickName;
    /**
     * Point image shown only together with the level-up bubble.
     */
    private View mViewCollectCoinLevelUpPoint;

    private View mViewCollectCoinAmount;
    /**
     * Rolling digit display of the collect-coin total; the unit label and the floating "+n" label
     * are positioned from its measured width.
     */
    private RollingTextView mTxtCollectCoinAmount;
    private TextView mTxtCollectCoinAmountUnit;
    /**
     * Floating "+n" label that rises and fades after the digits roll.
     */
    private TextView mTxtCollectCoinAmounChange;

    /**
     * Main content area, hidden until the first idle pass after onResume; its width also sets the
     * game card height.
     */
    private View mViewContent;

    /**
     * Host layout for the slide-in announcement views added by catchDollAnim.
     */
    public RelativeLayout mRlCatchAnim;
    /**
     * True while one announcement is on screen; further notices only queue.
     */
    boolean isCatchAnim;
    /**
     * Taps left before the hidden log upload fires; set back to 4 after a slow tap or a completed
     * sequence.
     */
    private long clickCount = 4;
    /**
     * Time of the previous counted tap in checkUploadLog.
     */
    private long mLastTime;

    private View mViewUnreadCardReward;

    /**
     * Unit slide animation; it is cancelled and rebuilt on each animated update so two slides
     * never run at once.
     */
    private AnimatorSet mAnimatorCoinUnit;
    /**
     * mAnimatorChangeCoin is built once and reused; mAnimatorSetShowVipTip is built lazily by
     * checkInitVipTipAnim and gets its listeners replaced before each start.
     */
    private AnimatorSet mAnimatorChangeCoin, mAnimatorSetShowVipTip;
    /**
     * Base X offset of the unit label in pixels (32dp), to which the measured width of the digits
     * is added.
     */
    private int mCoinUnitTranslationX;
    /**
     * Roll time of the digits in ms; the "+n" float starts after this delay and then lasts
     * mCoinAnimDurationChange ms.
     */
    private int mCoinAnimDuration = 600, mCoinAnimDurationChange = 1000;
    /**
     * mViewBadgeGuide with the two shadow views forms the badge guide overlay toggled by
     * showBadgeGuide and hideBadgeGuide.
     */
    private View mViewBadgeGuide, lyt_amount;

    /**
     * 首页
     */
    private View mLytTab;
    /**
     * Online-stay timer ticking once a second while canAddOnlineFlag is 1; unsubscribed on
     * destroy, on the over-limit reply and when the flag turns 0.
     */
    private Subscription mSubscription;
    /**
     * Latest collect-coin info; null until the first reply, which makes the first fill
     * non-animated.
     */
    private CollectionCoinBean mCollectionCoinBean;
    /**
     * Foreground seconds counted since the last payout; reset to 0 when checkGetCoin reaches the
     * level's threshold.
     */
    private long mCurrentOnlineDuration;
    /**
     * Set once the VIP welcome bubble has finished or was skipped; the level-up bubble waits for
     * it.
     */
    private boolean mOnlineChecked = false;

    private boolean mInWaitNextCheck = false; // 是否在1-15秒重新获取用户信息的过程中
    /**
     * Last mainPageInfo reply; read by the unread, task-dot and sign-in checks.
     */
    private MainPageInfoEntity mMainInfoEntity;
    /**
     * Time of the last accepted refresh; starts at 0 so the first refresh always passes the
     * throttle.
     */
    private long mLastRequest;
    /**
     * Minimum gap in ms between two full refreshes triggered from onResume or pull-to-refresh.
     */
    private static final long TIME_ONRESUME_REQUEST = 5000;
    /**
     * Set by the first game-list reply; until then refreshMainPageInfo leaves the banner config
     * request to queryMainGameListSuccess.
     */
    private boolean mHadGetGameList;

    /**
     * checkShowVipOnlineTip only considers the welcome bubble on its first call.
     */
    private boolean mFirstCheckWelcome = true;
    /**
     * Game type of the room list last opened from here (5 or 3), -1 otherwise;
     * startActivityForResult resets it for any request code but 118.
     */
    public int mFromRoomListType = -1;
    /**
     * Paint matching the digit font (18sp, same typeface), used only to measure the digit text
     * width.
     */
    private Paint mPaintCoin;

    /**
     * New-box entry and its countdown, shown when the user info carries a newBoxBean.
     */
    private View flNewBox;
    private NewBoxBannerTime boxBannerTime;

    /**
     * 青少年
     */
    private ViewStub stub_teen_mode;
    /**
     * Teen-mode overlay inflated from the stub on first use; null until then.
     */
    private View csl_teen_mode;
    private HomeTabView mHomeTeenTabMessage, mHomeTeenTabHelper, mHomeTeenTabRank;

    /**
     * True only when the charge entry shows the generic recharge model; then its dot follows
     * rechargeNormalFlag.
     */
    private boolean mShowSpecialCharge = false;

    /**
     * Id of the last game card handled in fillMainGameBean; reset to 0 at its start.
     */
    private int curRankId = 0;

    /**
     * Portrait lists and online counts keyed by game type, filled by fillActiveUser and read by
     * fillOtherGameAvatars. A key is only overwritten, never removed, so a type keeps its last
     * non-empty list.
     */
    private SparseArray<ArrayList<String>> mapH5Avatars = new SparseArray<>();
    private SparseArray<Integer> mapH5Count = new SparseArray<>();

    /**
     * Effect shop entry; its dot shows until the day recorded under SP_L_EFFECT_BUFF_DOT_TIME is
     * today.
     */
    private View ivEffectShop;
    private View sivEffectShopDot;

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_main;
    }

    /**
     * Looks up every view once, prepares the rolling coin text and its measuring paint, picks the
     * layout variant in fillUI and registers for EventBus events.
     */
    @Override
    protected void initView() {
        // Both the main page reply and the user info reply increment this counter;
        // checkRefreshHomeDialogUtils starts the dialog flow when it reaches 2.
        mUserInfoMainPageInfoLoadStatus = 0;
        Log.checkUploadCmdLog();
        BuriedPointUtils.index();
        //重置系统公告的关闭标志
        SystemNoticeUtils.resetCloseSystemNoticeFlag();

        // Created before any view lookup so initUserInfo and the notice event can call fillMain on
        // it.
        mSystemNoticeView = new SystemNoticeView(this);
        refresh_layout = this.findViewById(R.id.refresh_layout);
        mImgAvatar = this.findViewById(R.id.img_avatar);
        iv_user_level = this.findViewById(R.id.iv_user_level);
        mViewUserCenter = this.findViewById(R.id.view_user_center);
        mTxtName = this.findViewById(R.id.txt_nickname);
        mIntegralView = this.findViewById(R.id.view_integral);
        mCoinAmountView = this.findViewById(R.id.view_coin_amount);
        mIntegralView.setFromHome(true);
        mCoinAmountView.setFromHome(true);
        mHomeTabRecharge = this.findViewById(R.id.home_tab_recharge);
        mFytBanner = this.findViewById(R.id.fyt_banner);
        mHomeTabRank = this.findViewById(R.id.home_tab_rank);
        mHomeTabMessage = this.findViewById(R.id.home_tab_message);
        mHomeTabTask = this.findViewById(R.id.home_tab_task);
        mHomeTabInvitation = this.findViewById(R.id.home_tab_invitation);
        mHomeTabInvitationSpace = this.findViewById(R.id.home_tab_invitation_space);
        //暂时先去掉邀请控件的显示
        mHomeTabInvitation.setVisibility(View.GONE);
        // The spacer is hidden with the tab so the row keeps even spacing; queryExtraConfigSuccess
        // may show both again.
        mHomeTabInvitationSpace.setVisibility(View.GONE);
        home_banner = findViewById(R.id.home_banner);
        home_banner.setShowInficator(false);
        mHomeGameContentPush = this.findViewById(R.id.home_content_game_push);
        mHomeGameContentPushOnline = this.findViewById(R.id.home_content_game_push_online);
        mHomeGameContentHalloween = this.findViewById(R.id.home_content_game_halloween);
        mHomeGameContentArcade = this.findViewById(R.id.home_content_game_arcade);
        mHomeGameContentGrab = this.findViewById(R.id.home_content_game_grab);
        homeContentGameUnified = findViewById(R.id.homeContentGameUnified);
        homeContentPushVirtual = findViewById(R.id.homeContentPushVirtual);
        mNoticeView = this.findViewById(R.id.notice_view);
        mViewActivity = this.findViewById(R.id.fyt_activity);
        mImgActivityDialog = this.findViewById(R.id.img_recharge_activity);
        mViewOther = this.findViewById(R.id.img_other);
        mImgBGTab = this.findViewById(R.id.img_bg_tab);
        mImgBGTitle = this.findViewById(R.id.img_title_bg);
        mRlCatchAnim = this.findViewById(R.id.rl_catch_anim);
        mLytTab = this.findViewById(R.id.lyt_tab);
        mViewUnreadCardReward = this.findViewById(R.id.view_unread_card_reward);
        civ_header_dot = this.findViewById(R.id.civ_header_dot);
        mTxtCollectCoinAmount = this.findViewById(R.id.txt_collect_coin);
        // Digits roll upward together for 600 ms with ease-in-out, matching the unit slide that
        // uses the same duration.
        mTxtCollectCoinAmount.setAnimationDuration(mCoinAnimDuration);
        mTxtCollectCoinAmount.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        mTxtCollectCoinAmount.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        Typeface typeface = FontsUtils.getInstance(mContext).getTypefaceByType(0);
        mTxtCollectCoinAmount.setTypeface(typeface);
        // The paint copies the digit typeface and an 18sp size so measureText in setUnitMargin
        // gives the on-screen width of the digits.
        mPaintCoin = new TextPaint();
        mPaintCoin.setTextSize(DensityUtils.sp2px(mContext, 18));
        mPaintCoin.setTypeface(typeface);
        mTxtCollectCoinAmountUnit = this.findViewById(R.id.txt_collect_unit);
        mTxtCollectCoinAmounChange = this.findViewById(R.id.txt_collect_coin_change);
        mCoinUnitTranslationX = DensityUtils.dp2px(32);
        // Starting offset of the unit before any amount has been measured.
        mTxtCollectCoinAmountUnit.setTranslationX(mCoinUnitTranslationX);
        mTxtCollectCoinNickName = this.findViewById(R.id.txt_collect_coin_name);
        mViewCollectCoinWelcome = this.findViewById(R.id.fyt_collect_coin_online_tip);
        mViewCollectCoinAmount = this.findViewById(R.id.lyt_collect_coin);
        mTxtCollectCoinTopTipStart = this.findViewById(R.id.txt_collect_coin_top_tip_start);
        mTxtCollectCoinTopTipEnd = this.findViewById(R.id.txt_collect_coin_top_tip_end);
        mViewCollectCoinLevelUpPoint = this.findViewById(R.id.img_gif_level_up_point);
        mViewCollectCoin = this.findViewById(R.id.gif_collect_coin);
        mViewContent = this.findViewById(R.id.lyt_content);
        mViewUnreadMailWaitGet = this.findViewById(R.id.text_unread_mail);
        mViewBadgeShadowTop = this.findViewById(R.id.shadow_badge_top);
        mViewBadgeShadowBottom = this.findViewById(R.id.shadow_badge_bottom);
        mViewBadgeGuide = this.findViewById(R.id.lyt_shadow_badge);
        stub_teen_mode = findViewById(R.id.stub_teen_mode);
        lyt_amount = findViewById(R.id.lyt_amount);
        mViewUnreadActivity = this.findViewById(R.id.img_unread_activity);
        mViewUnreadCharge = this.findViewById(R.id.img_unread_charge);
        mViewFirstChargeTip = this.findViewById(R.id.img_first_charge_tip);
        mImgCharge = this.findViewById(R.id.img_charge);
        mLytGameType = this.findViewById(R.id.lytGameType);
        ivEffectShop = findViewById(R.id.ivEffectShop);
        sivEffectShopDot = findViewById(R.id.sivEffectShopDot);
        flNewBox = findViewById(R.id.flNewBox);
        boxBannerTime = findViewById(R.id.boxBannerTime);

        // Finds the challenge entry views used by the countdowns and the click listener.
        initRushView();

        // fillUI also runs checkTeenMode, which needs lyt_amount, stub_teen_mode and
        // mViewUnreadActivity found above.
        fillUI();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created here; fillMainGameBean and fillOtherGameAvatars read them without null checks.
        mOtherGames = new SparseArray<>();
        mUnifiedSingleGames = new ArrayList<>();

        ViewHelper.setLayerTypeSoftWithAndroidP(mFytBanner, mImgBGTitle, mHomeGameContentPush, mHomeGameContentPushOnline,
                mHomeGameContentHalloween, mHomeGameContentGrab, mHomeGameContentArcade, mViewOther,
                mImgBGTab, mHomeTabRank, mCoinAmountView, mIntegralView, mHomeTabMessage, mHomeTabTask, mHomeTabInvitation
                , homeContentGameUnified, homeContentPushVirtual);
    }

    /**
     * Routes a push opened while this activity already exists: a push_url extra wins; otherwise
     * msgBody is parsed as JSON for url and title. Either way the link goes through
     * IntentUtil.skipAction as a BannerBean, the same path banners use.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String push_title = intent.getStringExtra("push_title");
        String push_url = intent.getStringExtra("push_url");
        Log.e(TAG, "onNewIntent===" + push_url);
        if (!StringUtil.isEmpty(push_url)) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerTitle = push_title;
            bannerBean.bannerLinkUrl = push_url;
            IntentUtil.skipAction(mContext, bannerBean, false);
        } else {
            String msgBody = intent.getStringExtra("msgBody");
            if (!StringUtil.isEmpty(msgBody)) {
                try {
                    JSONObject jsonObject = new JSONObject(msgBody);
                    String url = jsonObject.optString("url");
                    String title = jsonObject.optString("title");
                    if (!StringUtil.isEmpty(url)) {
                        BannerBean bean = new BannerBean();
                        bean.bannerTitle = title;
                        bean.bannerLinkUrl = url;
                        IntentUtil.skipAction(mContext, bean, false);
                    }
                } catch (JSONException e) {
                    // Malformed msgBody is only logged; the intent is otherwise ignored.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chooses between the tall and compact layouts by estimating leftover height. Title is 104/375
     * of width; the tab strip is 61% width minus 20dp at 210:92 plus 32dp; the content is 68%
     * width minus 20dp at 125:240 plus 20dp. Example at 1080 px wide with dp2px(20) = 60 and 216dp
     * = 648: title 299.5, tab 358.3, content 1354.8, so a 2400 px height leaves 387.4, below 648,
     * and the compact branch runs.
     */
    private void fillUI() {
        int width = SystemUtil.getScreenWidth(mContext);
        // Navigation bar height is added so the estimate uses the full display height.
        int height = SystemUtil.getScreenHeight(mContext) + AndroidUtil.getNavigationBarHeight(this);
        float contentHeight = (width * 0.68f - DensityUtils.dp2px(20)) * 240 / 125 + DensityUtils.dp2px(20);
        float titleHeight = width / 1.0f / 375.0f * 104;
        float tabHeight = (width * 0.61f - DensityUtils.dp2px(20)) * 92 / 210 + DensityUtils.dp2px(32);
        float spaceLeft = height - titleHeight - tabHeight;
        spaceLeft -= contentHeight;
        // 剩余空间足够时使用全面屏布局
        if (spaceLeft > DensityUtils.dp2px(216)) {
            // 全面屏
            ((ConstraintLayout.LayoutParams) mImgBGTitle.getLayoutParams()).dimensionRatio = "375:104";
            // Tall variant: fixed 375:104 title art, the activity bar anchored above
            // guide_activity with the content below it, 10dp top margins on two cards and a 60dp
            // tab background.
            mImgBGTitle.setImageResource(R.drawable.main_title_bg_full);
            mViewActivity.setPadding(0, 0, 0, 0);
            ((ConstraintLayout.LayoutParams) mViewActivity.getLayoutParams()).bottomToTop = R.id.guide_activity;
            ((ConstraintLayout.LayoutParams) mViewContent.getLayoutParams()).topToBottom = R.id.guide_activity;
            ((ViewGroup.MarginLayoutParams) mHomeGameContentGrab.getLayoutParams()).setMargins(0, DensityUtils.dp2px(10), 0, 0);
            ((ViewGroup.MarginLayoutParams) mViewOther.getLayoutParams()).setMargins(0, DensityUtils.dp2px(10), 0, 0);
            mImgBGTab.getLayoutParams().height = DensityUtils.dp2px(60);
            mImgBGTab.setImageResource(R.drawable.home_bg_tab_large);
        } else {
            // Compact variant: title height is the status bar plus 80dp.
            mImgBGTitle.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext) + DensityUtils.dp2px(80);
        }

        // Applies any stored teen mode at startup.
        checkTeenMode();
    }

    /**
     * Resets the shared home dialog state, wires the banner adapter and shows the name and
     * balances UserUtils already holds before any network reply arrives.
     */
    @Override
    protected void initData() {
        mHomeDialogUtils = HomeDialogUtils.getInstance(this);
        mHomeDialogUtils.resetData();
        HomeShowDialogUtils.reset();
        mBannerAdapter = new HomeAutoFlingAdapter();
        mBannerAdapter.setType(0);
        home_banner.setAdapter(mBannerAdapter);
        // Nickname passes through getMaxEmxLengthText with 8; the profile-edit and user-info paths
        // use the same limit.
        mTxtName.setText(InputUtils.getMaxEmxLengthText(UserUtils.getNickName(this), 8, true));
        fillAmount();
        // The app-init report is skipped when Constans.isDebug is set.
        if (!Constans.isDebug) {
            UserServerAPI.userInitApp(mContext);
        }
        SystemAPI.getSystemInfo(mContext);

        // GTHelper and ApplicationEntrance.initEChat start here only while the
        // hasToastLoginPermission flag is false or unset.
        if (!SPUtil.getBoolean(mContext, "hasToastLoginPermission", false)) {
            GTHelper.init(mContext);
            ApplicationEntrance.initEChat();
        }
    }

    /**
     * Fetches collect-coin info without a dialog and feeds it to fillCollectionCoinBean; does
     * nothing for level 0 users. The request is tied to the activity through addSubscribe.
     */
    private void refreshCollectionCoin() {
        if (canShowCollectionCoin()) {
            CollectionCoinParamsBean bean = new CollectionCoinParamsBean(0);
            bean.showDialog = false;
            bean.callBack = new CollectCoinDialogUtils.CollectCoinInfoCallBack() {
                @Override
                public void onCollectCoinCallBack(CollectionCoinBean collectionCoinBean) {
                    fillCollectionCoinBean(collectionCoinBean);
                }
            };

            addSubscribe(CollectCoinDialogUtils.getShowCollectCoinDialogInfo(mContext, bean));
        }
    }

    /**
     * Returns whether the user's level is at least 1 and, as a side effect, swaps the entry image
     * between the normal and the active art. The drawable id is cached in the view tag so the
     * image is reset only when the level crosses the threshold, not on every refresh.
     */
    private boolean canShowCollectionCoin() {
        int level = UserUtils.getUserLevel(mContext);
        boolean canShow = level >= 1;
        int resId = R.drawable.home_bg_push_normal;
        if (canShow) {
            resId = R.drawable.home_bg_push;
        }
        if (mViewCollectCoin.getTag() == null || ((Integer) mViewCollectCoin.getTag()) != resId) {
            mViewCollectCoin.setImageResource(resId);
            mViewCollectCoin.setTag(resId);
        }
        return canShow;
    }

    /**
     * Shows a new collect-coin total. The first fill (mCollectionCoinBean null) is not animated
     * and has no change text; later fills roll the digits and pass the difference. Example: a
     * stored total of 1200 and a new total of 1250 give change "50", so "+50" floats up. The bean
     * is stored before checkInitSubscription reads canAddOnlineFlag.
     */
    private void checkInitCollectionCoin(CollectionCoinBean collectionCoinBean) {
        if (canShowCollectionCoin()) {
            // Index 0 holds the digits and index 1 the unit, as used here and in
            // savePortOnlineSuccess.
            String[] amountArr = CoinUtils.getMaxShowCoinStrWithUnit(collectionCoinBean.totalCoin);
            boolean animate = mCollectionCoinBean != null;
            mTxtCollectCoinAmount.setText(amountArr[0], animate);
            setUnitMargin(amountArr[1], animate ? String.valueOf(Long.parseLong(collectionCoinBean.totalCoin)
                    - (mCollectionCoinBean == null ? 0 : Long.parseLong(mCollectionCoinBean.totalCoin))) : "", animate);
            mCollectionCoinBean = collectionCoinBean;
            checkInitSubscription(false);
            mViewCollectCoinAmount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places the unit just right of the digits: tranX is 32dp plus the digits width measured with
     * mPaintCoin. The "+n" label is centred over the digits: 32dp plus half the digits width minus
     * half its own width. Example with a 96 px base, 100 px digits and a 40 px "+50": unit at 196,
     * change at 126. The change shows only when it parses to a positive int; an empty string or
     * "0" skips it.
     */
    private void setUnitMargin(String unit, String change, boolean animate) {
        mTxtCollectCoinAmountUnit.setText(unit);
        String changeText = "+" + change;
        float tranX = mCoinUnitTranslationX + mPaintCoin.measureText(mTxtCollectCoinAmount.getText().toString());
        float unitChangeTranX = mCoinUnitTranslationX + (mPaintCoin.measureText(mTxtCollectCoinAmount.getText().toString()) / 2 - mTxtCollectCoinAmounChange.getPaint().measureText(changeText) / 2);
        float unitWidth = mTxtCollectCoinAmountUnit.getPaint().measureText(unit);
        if (!TextUtils.isEmpty(change) && !TextUtils.equals("0", change) && Integer.parseInt(change) > 0) {
            mTxtCollectCoinAmounChange.setTranslationX(unitChangeTranX);
            showChangeCoin(changeText);
        }

        // Animated updates slide the unit from its current spot over the roll time; the previous
        // slide is cancelled first so it can't finish at a stale offset.
        if (animate) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTxtCollectCoinAmountUnit, View.TRANSLATION_X, mTxtCollectCoinAmountUnit.getTranslationX(), tranX);
            if (mAnimatorCoinUnit != null) {
                mAnimatorCoinUnit.cancel();
            }
            mAnimatorCoinUnit = new AnimatorSet();
            mAnimatorCoinUnit.setDuration(mCoinAnimDuration);
            mAnimatorCoinUnit.playTogether(objectAnimator);
            mAnimatorCoinUnit.start();
        } else {
            // Non-animated updates jump straight to the final offset.
            mTxtCollectCoinAmountUnit.setTranslationX(tranX);
        }

    }

    /**
     * Shows "+n" and, after the 600 ms digit roll, moves it up 25dp while fading it out over 1000
     * ms. The animator is built on first use and reused; its end listener restores alpha and
     * translation and hides the label so the next run starts from the same state.
     */
    private void showChangeCoin(String change) {
        mTxtCollectCoinAmounChange.setText(change);
        mTxtCollectCoinAmounChange.setVisibility(View.VISIBLE);
        if (mAnimatorChangeCoin == null) {
            mAnimatorChangeCoin = new AnimatorSet();
            ObjectAnimator objectAnimatorTran = ObjectAnimator.ofFloat(mTxtCollectCoinAmounChange, View.TRANSLATION_Y, 0, -DensityUtils.dp2px(25));
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(mTxtCollectCoinAmounChange, View.ALPHA, 1, 0);
            mAnimatorChangeCoin.playTogether(objectAnimatorTran, objectAnimatorAlpha);
            mAnimatorChangeCoin.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mTxtCollectCoinAmounChange.setAlpha(1.0f);
                    mTxtCollectCoinAmounChange.setTranslationY(0);
                    mTxtCollectCoinAmounChange.setVisibility(View.INVISIBLE);
                }
            });
            mAnimatorChangeCoin.setDuration(mCoinAnimDurationChange);
        }

        // Delayed by mCoinAnimDuration so the float begins after the digits stop.
        mTxtCollectCoinAmounChange.postDelayed(() -> {
            mAnimatorChangeCoin.start();
        }, mCoinAnimDuration);
    }

    /**
     * Turns the bubble into the level-up message with the current level inserted, hiding the
     * nickname and the trailing text.
     */
    private void showLevelUPUI() {
        mTxtCollectCoinNickName.setVisibility(View.GONE);
        mTxtCollectCoinTopTipStart.setText(getString(R.string.collect_coin_online_tip_level_up, String.valueOf(UserUtils.getUserLevel(mContext))));
        mTxtCollectCoinTopTipEnd.setVisibility(View.GONE);
    }

    private void hideLevelUPUI() {
        hideWelcome();
    }

    private void fillAmount() {
        fillAmount(false);
    }

    /**
     * Redraws points, coins, avatar frame and level badge from UserUtils; the badge is hidden at
     * level 0. fromOnResume is passed only to the points view.
     */
    private void fillAmount(boolean fromOnResume) {
        mIntegralView.setIntegral(UserUtils.getUserBounsPoint(this), fromOnResume);
        mCoinAmountView.setCoinAmount(String.valueOf(UserUtils.getUserAmount(this)));
        int level = UserUtils.getUserLevel(mContext);
        mImgAvatar.setImage(UserUtils.getPortrait(this), UserUtils.getUserLevel(mContext),
                GameAppUtils.getUserInfo().effectLevelPortrait);
        if (level > 0) {
            iv_user_level.setVisibility(View.VISIBLE);
            iv_user_level.setImageDrawable(ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(level)));
        } else {
            iv_user_level.setVisibility(View.GONE);
        }

    }

    private void checkFilterCoinPushBanner(List<BannerBean> bannerBeans) {
        if ((UserUtils.isHideGameType(5, true)
                || UserUtils.isHideGameType(6, true))
                && !ListUtils.isEmpty(bannerBeans)) {
            bannerBeans.clear();
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerTitle = "邀请";
            bannerBean.bannerLinkUrl = "forward://InviteFriends";
            bannerBean.bannerPic = "https://img.example/online/images/appbanner/20221207101527233115.png";
            bannerBeans.add(bannerBean);
        }
    }

    /**
     * Hides the banner when nothing remains after filtering; otherwise hands the list to the
     * adapter and starts auto-scroll.
     */
    private void fillBanner(List<BannerBean> bannerBeans) {
        checkFilterCoinPushBanner(bannerBeans);
        if (!ListUtils.isEmpty(bannerBeans)) {
            mBannerAdapter.setData(bannerBeans);
            showBanner();
        } else {
            home_banner.setVisibility(View.GONE);
        }

    }

    private void showBanner() {
        home_banner.setVisibility(View.VISIBLE);
        home_banner.start();
    }

    /**
     * Stops gifs and banner scrolling, and clears isUiVisiable so announcements and the VIP bubble
     * are not shown while the screen is hidden.
     */
    @Override
    protected void onPause() {
        pauseGameGif();
        super.onPause();
        isUiVisiable = false;
        HomeDialogUtils.getInstance(mContext).onPause();
        boxBannerTime.onPause();
    }

    /**
     * Pauses every gif-bearing card and the collect-coin image and stops banner scrolling;
     * startGameGif undoes each step.
     */
    public void pauseGameGif() {
        ViewHelper.pauseGif(mViewCollectCoin);
        mHomeGameContentPush.pauseGameGif();
        mHomeGameContentPushOnline.pauseGameGif();
        mHomeGameContentHalloween.pauseGameGif();
        mHomeGameContentGrab.pauseGameGif();
        mHomeGameContentArcade.pauseGameGif();
        homeContentGameUnified.pauseGameGif();
        homeContentPushVirtual.pauseGameGif();
        if (home_banner != null) {
            home_banner.stop();
        }
    }

    public void startGameGif() {
        ViewHelper.startGif(mViewCollectCoin);
        mHomeGameContentHalloween.startGameGif();
        mHomeGameContentPush.startGameGif();
        mHomeGameContentPushOnline.startGameGif();
        mHomeGameContentGrab.startGameGif();
        mHomeGameContentArcade.startGameGif();
        homeContentGameUnified.startGameGif();
        homeContentPushVirtual.startGameGif();
        if (home_banner != null) {
            showBanner();
        }
    }

    /**
     * Requests the main page summary, but only after the home dialog sequence is done. The reply
     * updates global switches (voice, friend online, pay methods, bonus rate, recommendation and
     * invite flags) in preferences and statics, fills online avatars, sets the mail and rank dots,
     * then counts toward the dialog start and refreshes the task dot.
     */
    private void mainPageInfo() {
        if (!HomeDialogUtils.isShowDlgDone) {
            return;
        }
        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("userId", UserUtils.getUserId(mContext));
        mapParams.put("clientUserId", UserUtils.getTencentUid(mContext));
        mapParams.put("supportYeepay", "1");
        mapParams.put("supportYeepayWeChatTutelage", "1");
        //1表示支持H5，0表示不支持H5
        mapParams.put("supportAlipayH5", "1");
        // ApiConfig.getParamMap adds the shared request parameters to these.
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, mapParams);

        addSubscribe(HttpFactory.getHttpApi().mainPageInfo(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        // The entity is replaced before the success check, so an unsuccessful
                        // reply still overwrites the previous one; network failures leave it
                        // untouched.
                        mMainInfoEntity = new Gson().fromJson(t, MainPageInfoEntity.class);
                        if (mMainInfoEntity == null || !mMainInfoEntity.success) {
                            return;
                        }
                        CommUtils.videoZegoL3Switch = mMainInfoEntity.data.videoZegoL3Switch;
                        mViewUnreadCardReward.setVisibility(mMainInfoEntity.data.getStatusShow == 1 ? View.VISIBLE : View.GONE);
                        UserUtils.setSP_bonusRate(mContext, mMainInfoEntity.data.bonusRate);
                        UserUtils.setShowVoice(mContext, mMainInfoEntity.data.voiceSwitch);
                        UserUtils.setShowFriendOnline(mContext, mMainInfoEntity.data.onlinePushSwitch);
                        ApplicationEntrance.setPayTypeList(mMainInfoEntity.data.payMethodList);
                        UserUtils.setMsgCenterNotice(mContext, mMainInfoEntity.data.msgUnreadCount > 0);
                        SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", mMainInfoEntity.data.abcDiscount == 1);
                        SPUtil.setBoolean(mContext, "manyDailyPkgSwitch", mMainInfoEntity.data.manyDailyPkgSwitch == 1);
                        SPUtil.setBoolean(mContext, "SP_KEY_INVITE_URL_SWITCH", mMainInfoEntity.data.invitationAddressSwitch == 1);
                        UserUtils.setTencentSig(mContext, mMainInfoEntity.data.sig);
                        fillActiveUser();

                        // Unclaimed mail shows the mail badge and leaves the tab dot as it is;
                        // otherwise the badge hides and the tab dot follows msgUnreadCount.
                        if (mMainInfoEntity.data.msgUnGetCount > 0) {
                            mViewUnreadMailWaitGet.setVisibility(View.VISIBLE);
                        } else {
                            if (mMainInfoEntity.data.msgUnreadCount > 0) {
                                mViewUnreadMailWaitGet.setVisibility(View.GONE);
                                mHomeTabMessage.setShowUnread(true);
                            } else {
                                mViewUnreadMailWaitGet.setVisibility(View.GONE);
                                mHomeTabMessage.setShowUnread(false);
                            }
                        }

                        mHomeTabRank.setSettleVisible(mMainInfoEntity.data.rankMsg == 1);
                        // The reply is shared with HomeDialogUtils before it is counted toward the
                        // dialog start.
                        HomeDialogUtils.setMainInfoEntity(mMainInfoEntity);
                        checkRefreshHomeDialogUtils();
                        taskDotState();
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Turns the active-user lists of the last main page reply into portrait lists per card. Push
     * lists feed the push, push-online and virtual cards; other lists go into mapH5Avatars /
     * mapH5Count under game type keys that fillOtherGameAvatars matches against h5 cards. Key 24
     * falls back to the generic other-games list and count when no unified list came.
     */
    private void fillActiveUser() {
        List<String> portraitListPush = new ArrayList<>();
        List<String> portraitListCoin = new ArrayList<>();
        List<String> portraitListHalloween = new ArrayList<>();
        ArrayList<String> portraitListH5 = new ArrayList<>();
        // Returns before touching any card when no reply has arrived; the lists built above are
        // then unused.
        if (mMainInfoEntity == null) {
            return;
        }

        if (!ListUtils.isEmpty(mMainInfoEntity.data.activeUserModels)) {
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.activeUserModels) {
                portraitListCoin.add(bean.portrait);
            }
        }

        if (!ListUtils.isEmpty(mMainInfoEntity.data.pushActiveUserModels)) {
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.pushActiveUserModels) {
                portraitListPush.add(bean.portrait);
            }
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.devilActiveUserModels)) {
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.devilActiveUserModels) {
                portraitListHalloween.add(bean.portrait);
            }
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.otherActiveUserModels)) {
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.otherActiveUserModels) {
                portraitListH5.add(bean.portrait);
            }
        }
        // Each keyed list is stored only when non-empty; an empty one keeps the previous entry for
        // that key.
        if (!ListUtils.isEmpty(mMainInfoEntity.data.devilCrushActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.devilCrushActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(15, portraits);
            mapH5Count.put(15, mMainInfoEntity.data.devilCrushActiveUserCount);
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.hcrActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.hcrActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(16, portraits);
            mapH5Count.put(16, mMainInfoEntity.data.hcrActiveUserCount);
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.jjxjActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.jjxjActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(17, portraits);
            mapH5Count.put(17, mMainInfoEntity.data.jjxjActiveUserCount);
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.tankActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.tankActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(19, portraits);
            mapH5Count.put(19, mMainInfoEntity.data.tankActiveUserCount);
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.tcdxcActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.tcdxcActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(20, portraits);
            mapH5Count.put(20, mMainInfoEntity.data.tcdxcActiveUserCount);
        }
        if (!ListUtils.isEmpty(mMainInfoEntity.data.fkdqjActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.fkdqjActiveUserModels) {
                portraits.add(bean.portrait);
            }
            mapH5Avatars.put(21, portraits);
            mapH5Count.put(21, mMainInfoEntity.data.fkdqjActiveUserCount);
        }

        mHomeGameContentPush.setOnlineAvatar(portraitListPush);
        mHomeGameContentPushOnline.setOnlineAvatar(portraitListPush);
        homeContentPushVirtual.setOnlineAvatar(portraitListPush);
        mHomeGameContentPush.setOnlineCount(mMainInfoEntity.data.pushActiveUserCount);

        mHomeGameContentPushOnline.setOnlineCount(mMainInfoEntity.data.pushActiveUserCount);
        homeContentPushVirtual.setOnlineCount(mMainInfoEntity.data.pushActiveUserCount);

        mHomeGameContentGrab.setOnlineAvatar(portraitListCoin);
        mHomeGameContentGrab.setOnlineCount(mMainInfoEntity.data.activeUserCount);

        mHomeGameContentHalloween.setOnlineAvatar(portraitListHalloween);
        mHomeGameContentHalloween.setOnlineCount(mMainInfoEntity.data.devilActiveUserCount);
        mHomeGameContentArcade.setOnlineAvatar(portraitListH5);
        mHomeGameContentArcade.setOnlineCount(mMainInfoEntity.data.otherActiveUserCount);

        if(!ListUtils.isEmpty(mMainInfoEntity.data.unifiedActiveUserModels)) {
            ArrayList<String> portraits = new ArrayList<>();
            for (MainPageInfoEntity.DataBean.ActiveUserBean bean : mMainInfoEntity.data.unifiedActiveUserModels) {
                portraits.add(bean.portrait);
            }
            homeContentGameUnified.setOnlineAvatar(portraits);
            homeContentGameUnified.setOnlineCount(mMainInfoEntity.data.unifiedActiveUserCount);
            mapH5Avatars.put(24, portraits);
            mapH5Count.put(24, mMainInfoEntity.data.unifiedActiveUserCount);
        } else {
            homeContentGameUnified.setOnlineAvatar(portraitListH5);
            homeContentGameUnified.setOnlineCount(mMainInfoEntity.data.otherActiveUserCount);
            mapH5Avatars.put(24, portraitListH5);
            mapH5Count.put(24, mMainInfoEntity.data.otherActiveUserCount);
        }

        // Pushes the maps onto h5 and unified cards already built; fillMainGameBean calls this
        // too, so whichever of the two replies comes second completes the pairing.
        fillOtherGameAvatars();

    }

    /**
     * Refreshes nickname and avatar after the profile is edited, with the same nickname limit of 8
     * as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditUserInformationEvent event) {
        mTxtName.setText(InputUtils.getMaxEmxLengthText(UserUtils.getNickName(mContext), 8, true));
        mImgAvatar.setImage(UserUtils.getPortrait(this), UserUtils.getUserLevel(mContext),
                GameAppUtils.getUserInfo().effectLevelPortrait);
    }

    /**
     * Reloads user info and clears any pending delayed reload from a type-52 notice. On success it
     * syncs teen mode, counts toward the dialog start, redraws balances, drives the collect-coin
     * path and loads the game list; on failure it still loads the game list. Both paths end the
     * pull-to-refresh.
     */
    public void initUserInfo() {
        mInWaitNextCheck = false;
        UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                mSystemNoticeView.fillMain(mContext);
                mTxtName.setText(InputUtils.getMaxEmxLengthText(UserUtils.getNickName(mContext), 8, true));
                mHomeGameContentPush.setPushTaskRewardVisible(userInfo.data.finishNewTaskV2 != 0);

                //青少年模式密码与本地记录的开关状态不一致时，刷新青少年模式界面
                String teenModePwd = userInfo.data.teenModePwd;
                String storedTeenModePwd = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");
                // Only a switch between empty and non-empty rebuilds the teen-mode UI; a change
                // from one password to another is just stored.
                if ((TextUtils.isEmpty(storedTeenModePwd) && !TextUtils.isEmpty(teenModePwd))
                        || (!TextUtils.isEmpty(storedTeenModePwd) && TextUtils.isEmpty(teenModePwd))) {
                    SPUtil.setString(mContext, "SP_OPEN_TEEN_MODE", ConvertUtil.NVL(teenModePwd, ""));
                    checkTeenMode();
                } else {
                    SPUtil.setString(mContext, "SP_OPEN_TEEN_MODE", ConvertUtil.NVL(teenModePwd, ""));
                }

                CommUtils.commentSwitch = userInfo.data.commentStatus;

                HomeDialogUtils.setsUserInfoEntity(userInfo);
                checkRefreshHomeDialogUtils();
                checkBannerSpecialRechargeUnread();
                fillAmount();
                // When dialogs and the update check are done, the welcome bubble path runs first
                // and ends by calling refreshCollectionCoin; otherwise coins are fetched at once.
                if (HomeDialogUtils.isShowDlgDone && HomeDialogUtils.hasCheckUpdateDlg) {
                    checkShowVipOnlineTip();
                } else {
                    refreshCollectionCoin();
                }
                refresh_layout.finishRefresh();

                // The game list is requested on every successful reload; its reply leads on to the
                // extra config and the effect list.
                presenter.queryMainGameList();

                UserServerAPI.setUserPushJumpLevel();
                //检查是否JRTT分包
                JRTTUtils.checkJRTTReportSplit();

                // After the first effect list (type 0, asked by queryExtraConfigSuccess), later
                // reloads ask with type 1.
                if (hasRequestEffect) {
                    presenter.effectList(1);
                }
            }

            @Override
            public void onFailed() {
                // Marks the user info step as failed for the dialog flow; the load counter is not
                // incremented here.
                HomeDialogUtils.setUserInfoInfoError();
                refresh_layout.finishRefresh();
                presenter.queryMainGameList();
            }
        });

    }

    /**
     * Shows the one-time welcome bubble for users of level 3 or more, then resumes the
     * collect-coin flow. Only the first call can show it, and only if it was never shown and the
     * UI is visible; any other call sets mOnlineChecked and refreshes coins right away. When
     * shown, mOnlineChecked stays false until the bubble has grown, waited 3 s and shrunk.
     */
    private void checkShowVipOnlineTip() {
        mOnlineChecked = false;
        if (mFirstCheckWelcome) {
            mFirstCheckWelcome = false;
            if (UserUtils.getUserLevel(mContext) >= 3
                    && !UserUtils.hasShowVipOnlineTip(mContext)
                    && isUiVisiable) {
                // Recorded before animating, so leaving mid-animation still counts as shown.
                UserUtils.setHasShowVipOnlineTip(mContext, true);
                mTxtCollectCoinNickName.setVisibility(View.VISIBLE);
                mTxtCollectCoinTopTipStart.setText(R.string.collect_coin_online_tip_hi);
                mTxtCollectCoinTopTipEnd.setVisibility(View.VISIBLE);
                mViewCollectCoinLevelUpPoint.setVisibility(View.GONE);
                mTxtCollectCoinNickName.setText(InputUtils.getMaxEmxLengthText(UserUtils.getNickName(mContext), 10, true));

                // Posted so the bubble has been laid out and getHeight returns its real height for
                // both the grow and the shrink.
                mViewCollectCoinWelcome.post(() -> {
                    checkInitVipTipAnim();
                    int height = mViewCollectCoinWelcome.getHeight();
                    ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.SCALE_X,
                            1.0f, 0.2f);
                    ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.SCALE_Y,
                            1.0f, 0.2f);
                    ObjectAnimator objectAnimatorTran = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.TRANSLATION_Y,
                            0, height);
                    AnimatorSet animatorSetReverse = new AnimatorSet();
                    animatorSetReverse.playTogether(objectAnimatorSX, objectAnimatorSY, objectAnimatorTran);
                    animatorSetReverse.setDuration(200);
                    // The shrink starts 3000 ms after the grow ends and takes 200 ms.
                    animatorSetReverse.setStartDelay(3000);
                    animatorSetReverse.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hideWelcome();
                            mOnlineChecked = true;
                            refreshCollectionCoin();
                        }
                    });
                    // Old listeners are dropped because the shared animator is also used by the
                    // level-up path.
                    mAnimatorSetShowVipTip.removeAllListeners();
                    mAnimatorSetShowVipTip.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animatorSetReverse.start();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            mViewCollectCoinWelcome.setVisibility(View.VISIBLE);
                        }
                    });
                    mAnimatorSetShowVipTip.start();
                });
                // Early return: mOnlineChecked and the coin refresh are left to the shrink's end
                // listener.
                return;
            }
        }
        mOnlineChecked = true;
        refreshCollectionCoin();
    }

    /**
     * Hides the bubble and the point and restores the nickname, undoing showLevelUPUI.
     */
    private void hideWelcome() {
        mTxtCollectCoinNickName.setVisibility(View.VISIBLE);
        mViewCollectCoinWelcome.setVisibility(View.GONE);
        mViewCollectCoinLevelUpPoint.setVisibility(View.GONE);
    }

    /**
     * Grows the level-up bubble when a user above level 1 has a reward ready (canOpenFlag 1). A
     * nickname already gone means a level-up bubble is showing, so it isn't animated again. The
     * bubble stays until hideLevelUPUI runs on a later fill without a ready reward.
     */
    private void checkShowLevelUpGetCoin() {
        int level = UserUtils.getUserLevel(mContext);
        if (level > 1 && mCollectionCoinBean != null && mCollectionCoinBean.canOpenFlag == 1) {
            boolean isHideOnline = mTxtCollectCoinNickName.getVisibility() == View.GONE;
            //展示升级
            showLevelUPUI();
            checkInitVipTipAnim();
            if (!isHideOnline) {
                mAnimatorSetShowVipTip.removeAllListeners();
                mAnimatorSetShowVipTip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mViewCollectCoinWelcome.setVisibility(View.VISIBLE);
                        mViewCollectCoinLevelUpPoint.setVisibility(View.VISIBLE);
                    }
                });
                mAnimatorSetShowVipTip.start();
            }
        }
    }

    /**
     * Builds the grow animation once: scale 0.2 to 1 on both axes and a slide from the bubble's
     * height to 0 over 200 ms. The height is read at creation and kept for every later run.
     */
    private void checkInitVipTipAnim() {
        if (mAnimatorSetShowVipTip == null) {
            int height = mViewCollectCoinWelcome.getHeight();
            ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.SCALE_X,
                    0.2f, 1.0f);
            ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.SCALE_Y,
                    0.2f, 1.0f);
            ObjectAnimator objectAnimatorTran = ObjectAnimator.ofFloat(mViewCollectCoinWelcome, View.TRANSLATION_Y,
                    height, 0);
            mAnimatorSetShowVipTip = new AnimatorSet();
            mAnimatorSetShowVipTip.playTogether(objectAnimatorSX, objectAnimatorSY, objectAnimatorTran);
            mAnimatorSetShowVipTip.setDuration(200);
        }
    }

    private void taskDotState() {
        taskDotState(false);
    }

    /**
     * Decides the task tab dot. forceUnread, the main page's taskFinishPoint of 1 or a ready
     * collect-coin reward show it. Otherwise it shows if the per-user user_task_show_ flag is
     * unset, the per-user user_task_show_today_ day isn't today, or checkCanSignIn is true; only
     * when all three are settled is it hidden.
     */
    private void taskDotState(boolean forceUnread) {
        if (!forceUnread) { // true 直接强制显示
            // Parsed as (reply present and taskFinishPoint 1) or (coin reward ready); either one
            // falls through to the show below.
            if (mMainInfoEntity != null && mMainInfoEntity.data.taskFinishPoint == 1
                    || (mCollectionCoinBean != null && mCollectionCoinBean.canOpenFlag == 1)) {

            } else {
                boolean firstShow = SPUtil.getBoolean(mContext, "user_task_show_" + UserUtils.getUserId(mContext), false);
                if (!firstShow) {
                    mHomeTabTask.setShowUnread(true);
                    return;
                }
                if (!TextUtils.equals(SPUtil.getString(mContext, "user_task_show_today_" + UserUtils.getUserId(mContext)), DateUtils.getCurrentYYMMDD())) {
                    mHomeTabTask.setShowUnread(true);
                    return;
                }
                if (checkCanSignIn()) {
                    mHomeTabTask.setShowUnread(true);
                    return;
                }
                mHomeTabTask.setShowUnread(false);
                return;
            }
        }
        mHomeTabTask.setShowUnread(true);
    }

    /**
     * Restarts animations, runs the throttled refresh, reveals the content after the first resume,
     * then updates balances, the invite and effect-shop dots and the one-time push notice. The
     * first resume may finish a pending JRTTUtils init; later ones run
     * JRTTUtils.checkProcessSchemeWeChatPayFailedOrder instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startGameGif();
        refreshMainPageInfo();

        // Only the first resume gets here; the handler stays assigned afterwards.
        if (mContentHandler == null) {
            CrashHandler.checkUploadCrashInfo(false);
            // Returning false removes the idle handler after one run, so the content appears as
            // soon as the main queue first goes idle.
            mContentHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    mViewCollectCoin.setVisibility(View.VISIBLE);
                    mViewContent.setVisibility(View.VISIBLE);
                    return false;
                }
            };
            Looper.myQueue().addIdleHandler(mContentHandler);
            // Fallback: if the queue hasn't gone idle within 800 ms, shows the content anyway and
            // drops the handler so it can't run later.
            mViewContent.postDelayed(() -> {
                if (ActivityUtils.checkNoFinish(this) && mViewContent.getVisibility() != View.VISIBLE) {
                    mViewCollectCoin.setVisibility(View.VISIBLE);
                    mViewContent.setVisibility(View.VISIBLE);
                    Looper.myQueue().removeIdleHandler(mContentHandler);
                }
            }, 800);
        }

        mHomeDialogUtils.onResume();
        isUiVisiable = true;
        fillAmount();
        // Invite dot shows until the per-user invite_user_dot_ flag is set.
        mHomeTabInvitation.setShowUnread(!SPUtil.getBoolean(mContext, "invite_user_dot_" + UserUtils.getUserUid(mContext), false));
        checkPushNotice();
        if (mFirst) {
            mFirst = false;
            if (JRTTUtils.inWaitInitMain()) {
                JRTTUtils.checkInit(this);
            }
        } else {
            JRTTUtils.checkProcessSchemeWeChatPayFailedOrder();
        }

        sivEffectShopDot.setVisibility(DateUtils.isSameDay("SP_L_EFFECT_BUFF_DOT_TIME") ? View.GONE : View.VISIBLE);
    }

    /**
     * Throttles full reloads to one per 5000 ms. Example: a resume 3 s after the last accepted one
     * only closes the pull-to-refresh after 500 ms. The banner config is re-requested here only
     * once the first game list has arrived.
     */
    private void refreshMainPageInfo() {
        if (System.currentTimeMillis() - mLastRequest >= TIME_ONRESUME_REQUEST) {
            mLastRequest = System.currentTimeMillis();
            mainPageInfo();
            initUserInfo();
            if (mHadGetGameList) {
                presenter.queryBannerConfig(BannerPresenter.BANNER_TYPE_HOME, BannerPresenter.LOCATION_TYPE_OTHER);
            }
        } else {
            refresh_layout.finishRefresh(500);
        }
    }

    /**
     * Sends every home tap through the single mOnSingleClickListener, which switches on view id;
     * the title art gets its own listener for the hidden log upload.
     */
    @Override
    protected void initEvent() {
        mHomeTabRecharge.setOnClickListener(mOnSingleClickListener);
        mHomeTabRank.setOnClickListener(mOnSingleClickListener);
        mHomeTabMessage.setOnClickListener(mOnSingleClickListener);
        mHomeTabTask.setOnClickListener(mOnSingleClickListener);
        mHomeTabInvitation.setOnClickListener(mOnSingleClickListener);
        mHomeGameContentPush.setOnClickListener(mOnSingleClickListener);
        mHomeGameContentPushOnline.setOnClickListener(mOnSingleClickListener);
        mHomeGameContentArcade.setOnClickListener(mOnSingleClickListener);
        mHomeGameContentGrab.setOnClickListener(mOnSingleClickListener);
        mHomeGameContentHalloween.setOnClickListener(mOnSingleClickListener);
        homeContentGameUnified.setOnClickListener(mOnSingleClickListener);
        homeContentPushVirtual.setOnClickListener(mOnSingleClickListener);
        mViewUserCenter.setOnClickListener(mOnSingleClickListener);
        mViewOther.setOnClickListener(mOnSingleClickListener);
        mViewCollectCoin.setOnClickListener(mOnSingleClickListener);
        flRushTask.setOnClickListener(mOnSingleClickListener);
        flRushTaskUnlimited.setOnClickListener(mOnSingleClickListener);
        ivEffectShop.setOnClickListener(mOnSingleClickListener);
        flNewBox.setOnClickListener(mOnSingleClickListener);

        mImgBGTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.checkUploadLog();
            }
        });

        // Pull-to-refresh shares the 5 s throttle with onResume.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMainPageInfo();
            }
        });
        refresh_layout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Keeps the activity unread dot moving with the pulled header.
                mViewUnreadActivity.setTranslationY(offset);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                                       @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        UMStatisticsHelper.init(mContext);
    }

    @Override
    @NonNull
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Stops the online timer, both challenge countdowns and the idle handlers before super, then
     * leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        mHomeDialogUtils.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        cancelGoCustomerTaskCountDown();
        cancelGoCustomerTaskCountDownUnlimited();
        if (mMainGameHandler != null) {
            Looper.myQueue().removeIdleHandler(mMainGameHandler);
        }
        if (mContentHandler != null) {
            Looper.myQueue().removeIdleHandler(mContentHandler);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停留在线倒计时领币
     */
    private void checkInitSubscription(boolean forceCalculate) {
        // With forceCalculate, the seconds counted under the old level are settled through
        // checkGetCoin and the timer is stopped so it restarts below. A timer is also stopped when
        // there is no bean or canAddOnlineFlag is 0. A new one starts only if none is running and
        // the flag is 1, so repeated calls don't stack timers.
        if (mSubscription != null) {
            if (forceCalculate) {
                //如果是手动更新当前用户等级，那么需要先把旧的等级的停留时长结算一下
                checkGetCoin();
                mSubscription.unsubscribe();
            }
            if (mCollectionCoinBean == null || mCollectionCoinBean.canAddOnlineFlag == 0) {
                mSubscription.unsubscribe();
            }
        }
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            if (mCollectionCoinBean != null && mCollectionCoinBean.canAddOnlineFlag == 1) {
                // Ticks every second; seconds count only while the app is in the foreground.
                mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (ApplicationEntrance.isAppForeground()) {
                                    mCurrentOnlineDuration += 1;
                                    checkGetCoin();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Pays out when the foreground seconds reach the threshold for the current level in
     * LEVEL_COLLECTION_COIN_ONLINE_DURATION, then restarts the count. Example: with a threshold of
     * 300, the 300th counted second sends onlineReturnCoin through savePortOnline, answered by
     * savePortOnlineSuccess or savePortOnlineOverLimit.
     */
    private void checkGetCoin() {
        int level = UserUtils.getUserLevel(mContext);
        if (mCurrentOnlineDuration >= VipPrivilegeFragment.LEVEL_COLLECTION_COIN_ONLINE_DURATION[level]) {
            mCurrentOnlineDuration = 0;
            presenter.savePortOnline(String.valueOf(mCollectionCoinBean.onlineReturnCoin));
        }
    }

    /**
     * A level change refreshes the reward info and settles the old level's seconds before the
     * timer restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipLevelChangeEvent(VIPLevelChangeEvent event) {
        refreshCollectionCoin();
        checkInitSubscription(true);
    }

    /**
     * Cleared mail changes the unread counts, so the main page summary is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MailClearEvent event) {
        mainPageInfo();
    }

    /**
     * Signing in changes the banners and the sign-in condition of the task dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignSuccessEvent(SignSuccessEvent event) {
        presenter.queryBannerConfig(BannerPresenter.BANNER_TYPE_HOME, BannerPresenter.LOCATION_TYPE_OTHER);
        taskDotState();
    }

    /**
     * Drops any pending delayed reload and reloads now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCollectionCoinEvent(RefreshCollectionCoinEvent event) {
        mInWaitNextCheck = false;
        initUserInfo();
    }

    /**
     * 两次返回退出
     */
    @Override
    public void onBackPressed() {
        backAgainExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        fillAmount();
    }

    /**
     * A first charge changes balances and which charge entry applies, so both reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstChargeSuccessEvent(FirstChargeSuccessEvent event) {
        fillAmount();
        presenter.queryBannerConfig(BannerPresenter.BANNER_TYPE_HOME, BannerPresenter.LOCATION_TYPE_OTHER);
    }

    /**
     * Dispatches room notifications by type: game over and start go to GameStatusUtils, 38 stores
     * a system notice, 52 schedules a user-info reload, 44 returns to the splash screen, and 22,
     * 104 and 39 queue a slide-in announcement while the UI is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.d(TAG, "房间列表状态监听 onEvent: " + roomNotifyEntity.toString());

        switch (roomNotifyEntity.getType()) {
            case 1:
            case 30:
                //游戏结束
                GameStatusUtils.gameOver("", roomNotifyEntity);
                break;
            case 2:
            case 29:
                //游戏开始
                String msgStart = roomNotifyEntity.getMessage();
                if (!TextUtils.isEmpty(msgStart)) {
                    // The message is split with BARRAGE_SPLITE_REGEX; the first part and the
                    // number field go to gameStart, the number parsed with 0 as fallback. An empty
                    // message passes an empty name and 2.
                    String[] msgStartArr = msgStart.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (msgStartArr.length > 2) {
                        int num = 2;
                        if (roomNotifyEntity.getType() == 29) {
                            //新协议的数值在第四个位置
                            num = 3;
                        }
                        GameStatusUtils.gameStart(msgStartArr[0], roomNotifyEntity, NumberUtils.getIntValue(msgStartArr[num], 0));
                    }
                } else {
                    GameStatusUtils.gameStart("", roomNotifyEntity, 2);
                }

                break;
            case 38: //系统公告
                String msg = roomNotifyEntity.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    SystemNoticeUtils.fillSystemNotice(msg);
                    EventBus.getDefault().post(new SystemNoticeChangeEvent());
                }
                break;
            case 52:
                // Skipped while the online timer is running.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    return;
                }
                //随机等待1-15秒后重新获取用户信息
                int waitSeconds = new Random().nextInt(15);
                // nextInt(15) gives 0 to 14; take(waitSeconds + 1) lets 1 to 15 one-second ticks
                // pass, so the reload fires 1 to 15 s later. If initUserInfo runs in between it
                // clears mInWaitNextCheck and this reload is dropped.
                mInWaitNextCheck = true;
                addSubscribe(Observable.interval(1, TimeUnit.SECONDS)
                        .take(waitSeconds + 1)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                                if (mInWaitNextCheck) {
                                    mInWaitNextCheck = false;
                                    initUserInfo();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mInWaitNextCheck = false;
                            }

                            @Override
                            public void onNext(Long aLong) {

                            }
                        }));
                break;
            case 44: //强制下线
                if (!TextUtils.isEmpty(roomNotifyEntity.getMessage())) {
                    // Any non-empty message restarts at SplashActivity and finishes every other
                    // activity.
                    SplashActivity.start(mContext);
                    AppManager.getInstance().finishAllActivityWithOutOneActivity(SplashActivity.class);
                }
                break;
            case 22:
                if (isUiVisiable) {
                    // The tag prefix tells getCatchDollAnim which announcement to build; the queue
                    // head is played, and catchDollAnim returns at once if one is already running.
                    mCatchUserNames.add("TAG_CATCH_DOLL" + roomNotifyEntity.getMessage());
                    catchDollAnim(mCatchUserNames.get(0));
                }
                break;
            case 104:  //奖池奖励监听
                if (isUiVisiable) {
                    mCatchUserNames.add("TAG_PUSH_POOL_PRIZE" + roomNotifyEntity.getMessage());
                    catchDollAnim(mCatchUserNames.get(0));
                }
                break;
            case 39: //JP中奖
                // JP notices are ignored when game type 5 is hidden.
                if (UserUtils.isHideGameType(5, true)) {
                    return;
                }

                if (isUiVisiable) {
                    String msgReward = roomNotifyEntity.getMessage();
                    // Only messages that isPushJpReward accepts are queued.
                    if (CommDollViewUtils.isPushJpReward(msgReward)) {
                        mCatchUserNames.add("TAG_PUSH_JP_PRIZE" + msgReward);
                        catchDollAnim(mCatchUserNames.get(0));
                    }
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(SystemNoticeChangeEvent event) {
        mSystemNoticeView.fillMain(this);
    }

    /**
     * Claiming coins changes both the user info and the reward info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCollectionCoinEvent(GetCollectionCoinEvent event) {
        initUserInfo();
        refreshCollectionCoin();
    }

    /**
     * Plays one announcement: the view slides in from the right edge over 1000 ms, stays 500 ms,
     * then is removed and the next queued entry starts. The caller passes the queue head; it is
     * removed when its run ends or when no view could be built, so an unbuildable entry doesn't
     * block the queue.
     */
    public void catchDollAnim(String catchInfo) {
        if (isCatchAnim) {
            return;
        }
        View view = CommDollViewUtils.getCatchDollAnim(mContext, catchInfo, "from_home");
        if (view == null) {
            if (!mCatchUserNames.isEmpty()) {
                mCatchUserNames.remove(0);
            }
            return;
        }
        isCatchAnim = true;
        mRlCatchAnim.addView(view);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, SystemUtil.getScreenWidth(mContext), 0);
        anim.setDuration(1000);
        anim.addListener(new HardWareAnimatorListener(view));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only while the activity isn't finishing.
                view.postDelayed(() -> {
                    if (ActivityUtils.checkNoFinish(MainActivity.this)) {
                        mRlCatchAnim.removeView(view);
                        isCatchAnim = false;
                        //播放队列中的下一条
                        if (!mCatchUserNames.isEmpty()) {
                            mCatchUserNames.remove(0);
                        }
                        if (!mCatchUserNames.isEmpty()) {
                            catchDollAnim(mCatchUserNames.get(0));
                        }
                    }
                }, 500);
            }
        });
        anim.start();
    }

    /**
     * Applies the banner config: shares the activity dialog list with HomeDialogUtils, then fills
     * the banner, the scrolling notice, the activity icon with its unread check, the charge entry
     * and the new-box entry.
     */
    @Override
    public void fillBannerSuccess(final BannerConfigBean bannerConfigBean) {
        mBannerConfigBean = bannerConfigBean;
        HomeDialogUtils.getInstance(mContext).activityDialogModels = bannerConfigBean.activityDialogModels;

        fillBanner(bannerConfigBean.bannerRedisModels);

        //活动
        if (bannerConfigBean.contentModel == null || TextUtils.isEmpty(bannerConfigBean.contentModel.content)) {
            // No notice text collapses the bar to an invisible 10dp spacer, as fillBannerFailed
            // does.
            if (mViewActivity != null) {
                mViewActivity.getLayoutParams().height = DensityUtils.dp2px(10);
                mViewActivity.setVisibility(View.INVISIBLE);
            }
        } else {
            mViewActivity.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mViewActivity.setVisibility(View.VISIBLE);
            mNoticeView.fillText(bannerConfigBean.contentModel.content);
            mNoticeView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (!TextUtils.isEmpty(bannerConfigBean.contentModel.activityLinkUrl)) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = bannerConfigBean.contentModel.activityLinkUrl;
                        bannerBean.bannerTitle = bannerConfigBean.contentModel.content;
                        IntentUtil.fillRechargeSourcePageBean(bannerBean, "recharge_sourcePage_discount");
                        IntentUtil.skipAction(mContext, bannerBean, false);
                    }
                }
            });
        }

        // The activity models get the same hidden-game filter as the banner.
        checkFilterCoinPushBanner(bannerConfigBean.mainPageActivityModels);

        if (!ListUtils.isEmpty(bannerConfigBean.mainPageActivityModels)) {
            ViewHelper.display(bannerConfigBean.mainPageActivityModels.get(0).bannerPic, mImgActivityDialog, R.drawable.iv_room_holder);
            mImgActivityDialog.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    BuriedPointUtils.addBuriedPointCount("act_pop0");
                    IntentUtil.skipAction(mContext, bannerConfigBean.mainPageActivityModels.get(0), false);
                    UMStatisticsHelper.onEvent(mContext, "index1_banner0");
                }
            });
            // Only an activity-list link gets an unread dot; the tag records that for
            // onActivityDialogUnreadChangeEvent.
            if (TextUtils.equals(bannerConfigBean.mainPageActivityModels.get(0).bannerLinkUrl, "forward://ActivityList")) {
                mViewUnreadActivity.setTag(true);
                HttpFactory.getHttpApi().mainActivityDialog(ParamsUtils.getMapUserIdParams())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String t) {
                                // The dot shows if any dialog the home flow could open is pending:
                                // new-user gift, returning-user bonus, limited activities, big
                                // gift pack or sign-in.
                                ActivityDialogResultBean resultBean = CommonResponse.fromJson(t, ActivityDialogResultBean.class).getData();
                                ActivityDialogParamsBean paramsBean = new ActivityDialogParamsBean();
                                paramsBean.contentBean = resultBean;
                                if (resultBean.newUserGift == 1 && ApplicationEntrance.getInstance().hasGoOtherPage &&
                                        resultBean.newUserGiftAmount > 0) {
                                    paramsBean.canShowUserGiftEgg = true;
                                }
                                // Return bonus fields come from the main page reply held by
                                // HomeDialogUtils.
                                resultBean.returnBonus = HomeDialogUtils.getmMainInfoEntity().returnBonus;
                                resultBean.returnUser = HomeDialogUtils.getmMainInfoEntity().returnUser;

                                if (resultBean.returnUser == 1 &&
                                        resultBean.returnBonus > 0) {
                                    paramsBean.canShowBackDialog = true;
                                }

                                if (!ListUtils.isEmpty(resultBean.activityModels)) {
                                    //推币机隐藏时只保留邀请类活动
                                    if (UserUtils.isHideGameType(5, true)) {
                                        // Walks backwards so removals don't shift indexes still to
                                        // visit; entries with an empty link are kept.
                                        for (int i = resultBean.activityModels.size() - 1; i >= 0; i--) {
                                            String bannerLinkUrl = resultBean.activityModels.get(i).bannerLinkUrl;
                                            if (!StringUtil.isEmpty(bannerLinkUrl) && !bannerLinkUrl.contains("InviteFriends")) {
                                                resultBean.activityModels.remove(i);
                                            }
                                        }
                                    }

                                    if (!ListUtils.isEmpty(resultBean.activityModels)) {
                                        paramsBean.canShowLimitActivities = true;
                                    }
                                }

                                if (resultBean.newUserGiftPacksSwitch == 1
                                        && resultBean.newUserGiftPacks != null) {
                                    paramsBean.canShowUserBigGift = true;
                                }

                                if (HomeDialogUtils.sUserInfoEntity != null && UserUtils.getSignEnable(mContext) == 1 &&
                                        resultBean.userSignModel != null && !resultBean.userSignModel.signStatus) {
                                    paramsBean.canShowSignDialog = true;
                                }

                                if (paramsBean.hasUnreadDialog()) {
                                    mViewUnreadActivity.setVisibility(View.VISIBLE);
                                } else {
                                    mViewUnreadActivity.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            } else {
                mViewUnreadActivity.setTag(false);
                mViewUnreadActivity.setVisibility(View.GONE);
            }
        } else {
            mViewUnreadActivity.setTag(false);
            mViewUnreadActivity.setVisibility(View.GONE);
            mImgActivityDialog.setOnClickListener(null);
        }

        // Charge entry priority: first-recharge models, then daily gift packs, then generic
        // recharge models; with none the entry's dot and click are cleared.
        if (!ListUtils.isEmpty(bannerConfigBean.mainPageFirstRechargeModels)) {
            mShowSpecialCharge = false;
            // The breathing tip shows until the entry is tapped on a given day, tracked under a
            // per-user key.
            boolean checkFirstChargeHad = TextUtils.equals(DateUtils.getCurrentYYMMDD(), SPUtil.getString(mContext, UserUtils.getKeyAppendUserID("SP_KEY_MAIN_BANNER_CHARGE_FIRST")));
            mViewFirstChargeTip.setVisibility(checkFirstChargeHad ? View.GONE : View.VISIBLE);
            if (checkFirstChargeHad) {
                AnimUtils.cancelAnim(mViewFirstChargeTip);
            } else {
                AnimUtils.startBreathAnim(mViewFirstChargeTip);
            }
            mViewUnreadCharge.setVisibility(View.VISIBLE);
            ViewHelper.display(bannerConfigBean.mainPageFirstRechargeModels.get(0).bannerPic, mImgCharge, R.drawable.iv_room_holder);
            mImgCharge.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    AnimUtils.cancelAnim(mViewFirstChargeTip);
                    mViewFirstChargeTip.setVisibility(View.GONE);
                    SPUtil.setString(mContext, UserUtils.getKeyAppendUserID("SP_KEY_MAIN_BANNER_CHARGE_FIRST"), DateUtils.getCurrentYYMMDD());
                    mHomeDialogUtils.checkUserFirstRecharge(-1);
                }
            });
        } else if (!ListUtils.isEmpty(bannerConfigBean.mainPageDailyGiftPkgModels)) {
            mShowSpecialCharge = false;
            mViewFirstChargeTip.setVisibility(View.GONE);
            mViewUnreadCharge.setVisibility(View.VISIBLE);
            ViewHelper.display(bannerConfigBean.mainPageDailyGiftPkgModels.get(0).bannerPic, mImgCharge, R.drawable.iv_room_holder);
            mImgCharge.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    BuriedPointUtils.addBuriedPointCount("index_first");
                    HomeShowDialogUtils.showUserDailyRechargeGiftPack(MainActivity.this, "index", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mViewUnreadCharge.setVisibility(View.GONE);
                            // Handled like a first charge so balances and banners reload.
                            MainActivity.this.onFirstChargeSuccessEvent(new FirstChargeSuccessEvent());
                        }
                    }, false);
                    RechargeSourceBean.getInstance().onStateStart(2);
                }
            });
        } else if (!ListUtils.isEmpty(bannerConfigBean.mainPageRechargeModels)) {
            mShowSpecialCharge = true;
            mViewFirstChargeTip.setVisibility(View.GONE);
            // Dot follows rechargeNormalFlag from the user info.
            checkBannerSpecialRechargeUnread();
            ViewHelper.display(bannerConfigBean.mainPageRechargeModels.get(0).bannerPic, mImgCharge, R.drawable.iv_room_holder);
            mImgCharge.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    IntentUtil.skipAction(mContext, bannerConfigBean.mainPageRechargeModels.get(0), false);
                }
            });
        } else {
            mViewUnreadCharge.setVisibility(View.GONE);
            mImgCharge.setOnClickListener(null);
        }

        // New-box entry follows newBoxBean of the stored user info; activityLessTime drives its
        // countdown.
        UserInfoEntity.DataBean dataBean = GameAppUtils.getUserInfo();
        if (dataBean.newBoxBean != null) {
            flNewBox.setVisibility(View.VISIBLE);
            boxBannerTime.setHomeParentView(flNewBox);
            boxBannerTime.setShowTime(dataBean.newBoxBean.activityLessTime, true);

        } else {
            flNewBox.setVisibility(View.GONE);

        }

    }

    /**
     * True when sign-in is enabled and the last main page reply holds a sign-in model not yet
     * signed; false when no reply has arrived.
     */
    private boolean checkCanSignIn() {
        return UserUtils.getSignEnable(mContext) == 1 && mMainInfoEntity != null
                && mMainInfoEntity.data != null && mMainInfoEntity.data.userSignModel != null
                && !mMainInfoEntity.data.userSignModel.signStatus;
    }

    @Override
    public void fillBannerFailed() {
        if (mViewActivity != null) {
            mViewActivity.getLayoutParams().height = DensityUtils.dp2px(10);
            mViewActivity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A return for request 117 with a positive bundle_all extra forces the task dot on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 117 && data != null && (data.getIntExtra("bundle_all", -1) > 0)) {
            taskDotState(true);
        }
    }

    /**
     * Hidden trigger: four taps on the title art, each within 800 ms of the previous, upload the
     * command log and crash info. The first tap sets mLastTime to now, so it counts: 4 to 3, 3 to
     * 2, 2 to 1, 1 to 0 with the "DONE" toast and a reset to 4. A slower tap only resets the count
     * to 4 without counting.
     */
    private void checkUploadLog() {
        long current = System.currentTimeMillis();
        if (clickCount == 4) {
            mLastTime = current;
        }
        if (current - mLastTime < 800) {
            clickCount = clickCount - 1;
            mLastTime = current;
            if (clickCount == 0) {
                Toaster.toast("DONE");
                clickCount = 4;
                if (mContext != null) {
                    Log.uploadCmdFile();
                    CrashHandler.checkUploadCrashInfo(true);
                }
            }
        } else {
            clickCount = 4;
            mLastTime = current;
        }
    }

    /**
     * Adds the online reward to the stored total and rolls the digits; the unit jumps without
     * sliding while "+n" still floats. Example: total "980" with onlineReturnCoin 20 becomes
     * "1000".
     */
    @Override
    public void savePortOnlineSuccess() {
        int addCoin = mCollectionCoinBean.onlineReturnCoin;
        mCollectionCoinBean.totalCoin = String.valueOf(Integer.parseInt(mCollectionCoinBean.totalCoin) + addCoin);
        String[] amountArr = CoinUtils.getMaxShowCoinStrWithUnit(mCollectionCoinBean.totalCoin);
        mTxtCollectCoinAmount.setText(amountArr[0], true);
        setUnitMargin(amountArr[1], String.valueOf(addCoin), false);
    }

    /**
     * At the server limit the reward is still shown, then the timer stops; checkInitSubscription
     * can start a new one on a later fill.
     */
    @Override
    public void savePortOnlineOverLimit() {
        savePortOnlineSuccess();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Stores the game list; if it contains type 5, the cards wait for queryMainGameOnline so the
     * push-online card can be decided, otherwise they are built now. The first list also triggers
     * the banner config request.
     */
    @Override
    public void queryMainGameListSuccess(List<MainGameBean> mainGameBeans) {
        GameTypeUtils.fillShowType(mainGameBeans);
        boolean needQueryOnline = false;
        if (!ListUtils.isEmpty(mainGameBeans)) {
            for (int i = 0; i < mainGameBeans.size(); i++) {
                if (mainGameBeans.get(i).type == 5) {
                    needQueryOnline = true;
                    break;
                }
            }
        }

        this.mainGameBeans = mainGameBeans;

        if (needQueryOnline) {
            presenter.queryMainGameOnline();
        } else {
            fillMainGameBean(mainGameBeans);
        }

        if (!mHadGetGameList) {
            mHadGetGameList = true;
            presenter.queryBannerConfig(BannerPresenter.BANNER_TYPE_HOME, BannerPresenter.LOCATION_TYPE_OTHER);
        }

    }

    /**
     * Marks the first type-5 entry as online when isOnline is 1, then builds the cards either way;
     * an empty stored list builds nothing.
     */
    @Override
    public void queryMainGameOnlineSuccess(int isOnline) {
        if (!ListUtils.isEmpty(mainGameBeans)) {
            if (isOnline == 1) {
                MainGameBean mainGameBean = null;
                for (int i = 0; i < mainGameBeans.size(); i++) {
                    mainGameBean = mainGameBeans.get(i);
                    if (mainGameBean.type == 5) {
                        mainGameBean.hasOnline = true;
                        break;
                    }
                }
                fillMainGameBean(mainGameBeans);
            } else {
                fillMainGameBean(mainGameBeans);
            }
        }
    }

    @Override
    public void queryExtraConfigSuccess(MainConfigBean configBean) {
        //本地邀请开关
        if (SPUtil.getBoolean(MainActivity.this, "SP_KEY_INVITE_SWITCH", true)) {
            //显示
            mHomeTabInvitation.setVisibility(View.VISIBLE);
            mHomeTabInvitationSpace.setVisibility(View.VISIBLE);
            // showInvitation is read later by the challenge countdown when it gives the slot back
            // to the invite tab.
            showInvitation = true;
        } else {
            //隐藏
            mHomeTabInvitation.setVisibility(View.GONE);
            mHomeTabInvitationSpace.setVisibility(View.GONE);
            showInvitation = false;
        }

        //本地缓存挑战赛的配置
        MainConfigUtils.getInstance().setMainConfigBean(configBean);

        //展示
        fillMainConfigBean();

        // The first effect request uses type 0; initUserInfo asks with 1 afterwards.
        if (!hasRequestEffect) {
            presenter.effectList(0);
        }

    }

    /**
     * Set after the first effect list reply, empty or not.
     */
    private boolean hasRequestEffect;

    /**
     * On the first reply only, stores each long-term effect (type not 0 with a url) in preferences
     * as effect_<level>, written synchronously by commit. Timed effects are checked on every
     * non-empty reply, and the avatar is redrawn afterwards.
     */
    @Override
    public void effectListSuc(List<UserEffectBean> userEffectBeans) {
        if (!ListUtils.isEmpty(userEffectBeans)) {
            if (!hasRequestEffect) {
                SharedPreferences.Editor editor = SPUtil.getSp(mContext).edit();
                for (UserEffectBean userEffectBean : userEffectBeans) {
                    if (userEffectBean.type != 0 && !TextUtils.isEmpty(userEffectBean.getEffectUrl())) {
                        //长期 写入本地
                        editor.putString("effect_" + userEffectBean.level, userEffectBean.getEffectUrl());
                    }
                }
                editor.commit();
            }

            //检查时效特效
            UserEffectUtils.checkTimeEffect(userEffectBeans);
        }
        hasRequestEffect = true;
        mImgAvatar.setImage(UserUtils.getPortrait(this), UserUtils.getUserLevel(mContext),
                GameAppUtils.getUserInfo().effectLevelPortrait);
    }

    /**
     * Cards created at runtime: h5 cards keyed by game type, and unified single-game cards that
     * all use the key-24 data.
     */
    private SparseArray<HomeGameContentView> mOtherGames;
    private ArrayList<HomeGameContentView> mUnifiedSingleGames;
    /**
     * Last game list, kept so queryMainGameOnlineSuccess can build cards after the online check.
     */
    private List<MainGameBean> mainGameBeans;
    private HomeDialogUtils mHomeDialogUtils;
    /**
     * Idle handlers removed in onDestroy.
     */
    private MessageQueue.IdleHandler mContentHandler;
    private LinearLayout mLytGameType;
    private View mFytBanner;
    private MessageQueue.IdleHandler mMainGameHandler;
    private View flRushTask;
    private TextView txtTaskGoDayCount;
    private TextView txtTaskGoDayTip;
    private TextView txtTaskGoHourTip;
    private TextView txtTaskGoHour;
    private TextView txt_task_go_start;
    private View home_tab_rush_space;  //邀请好友的占位
    private View mHomeTabInvitationSpace;
    private Subscription mSubscriptionGoCustomerCountDown;
    /**
     * Whether the invitation tab is allowed; the challenge entry takes its slot while it is shown.
     */
    boolean showInvitation;
    private View flRushTaskUnlimited;
    private TextView txtUnlimitedLevel;
    private Subscription mSubscriptionGoCustomerCountDownUnlimited;
    private boolean mFirst = true;
    public int mUserInfoMainPageInfoLoadStatus;
    private SystemNoticeView mSystemNoticeView;

    /**
     * Rebuilds the game column in mLytGameType in list order. Fixed cards are hidden and re-added
     * per matching type; types 8, 9 and 10 share one arcade card inserted where the first of them
     * appeared; type 24 uses the fixed unified card for typeId -1 or adds a card per typeId;
     * entries with h5 1 get their own cards appended after the rest. Ends by loading avatars, the
     * rank tab and the extra config.
     */
    private void fillMainGameBean(List<MainGameBean> beans) {
        mLytGameType.removeAllViews();
        mOtherGames.clear();
        mUnifiedSingleGames.clear();

        int mGameWidth = mViewContent.getWidth();
        // Cards use a 200:96 aspect; example: a 1000 px wide content area gives 480 px cards.
        int mGameHeight = mGameWidth * 96 / 200;
        mHomeGameContentGrab.setVisibility(View.GONE);
        mHomeGameContentPush.setVisibility(View.GONE);
        mHomeGameContentPushOnline.setVisibility(View.GONE);
        mHomeGameContentHalloween.setVisibility(View.GONE);
        mHomeGameContentArcade.setVisibility(View.GONE);
        homeContentGameUnified.setVisibility(View.GONE);

        StringBuilder sbCommGameType = new StringBuilder();
        curRankId = 0;
        String firstIcon = "";
        int index = -1;

        for (final MainGameBean bean : beans) {
            // Each type is wrapped in commas, so types 3 and 5 give ",3,,5," in
            // CommUtils.showGameTypeStr.
            sbCommGameType.append(",").append(bean.type).append(",");
            View addView = null;
            boolean showOnline = false;
            switch (bean.type) {
                case 3:
                    mHomeGameContentGrab.setVisibility(View.VISIBLE);
                    mHomeGameContentGrab.setNameIcon(bean.icon);
                    setRankGame(mHomeGameContentGrab);
                    addView = mHomeGameContentGrab;
                    curRankId = mHomeGameContentGrab.getId();
                    break;
                case 5:
                    mHomeGameContentPush.setVisibility(View.VISIBLE);
                    mHomeGameContentPush.setNameIcon(bean.icon);
                    setRankGame(mHomeGameContentPush);
                    addView = mHomeGameContentPush;
                    curRankId = mHomeGameContentPush.getId();
                    if (bean.hasOnline) {
                        showOnline = true;
                    }
                    break;
                case 6:
                    mHomeGameContentHalloween.setVisibility(View.VISIBLE);
                    mHomeGameContentHalloween.setNameIcon(bean.icon);
                    setRankGame(mHomeGameContentHalloween);
                    addView = mHomeGameContentHalloween;
                    curRankId = mHomeGameContentHalloween.getId();
                    break;
                case 8:
                case 9:
                case 10:
                    // Only the first of 8, 9 and 10 records its icon and its position among the
                    // children added so far; the card itself is added after the loop.
                    if (StringUtil.isEmpty(firstIcon)) {
                        if (index == -1) {
                            index = mLytGameType.getChildCount();
                        }
                        setRankGame(mHomeGameContentArcade);
                        curRankId = mHomeGameContentArcade.getId();
                        firstIcon = bean.icon;
                    }
                    break;
                case 23:
                    addView = homeContentPushVirtual;
                    homeContentPushVirtual.setVisibility(View.VISIBLE);
                    homeContentPushVirtual.setNameIcon(R.drawable.main_virtual_push);
                    setRankGame(homeContentPushVirtual);
                    curRankId = homeContentPushVirtual.getId();
                    break;

                case 24:
                    if (bean.typeId == -1) {
                        //直接显示统一h5
                        addView = homeContentGameUnified;
                        homeContentGameUnified.setVisibility(View.VISIBLE);
                        homeContentGameUnified.setNewVisible(true);
                        homeContentGameUnified.setNameIcon(bean.icon);
                        homeContentGameUnified.setTag(bean.subType);
                        curRankId = homeContentGameUnified.getId();
                    } else {
                        final HomeGameContentView mHomeGameContentView = new HomeGameContentView(mContext);
                        LinearLayout.LayoutParams H5GameLayoutParams = new LinearLayout.LayoutParams(-1, mGameHeight);
                        mHomeGameContentView.setNewVisible(true);
                        H5GameLayoutParams.topMargin = DensityUtils.dp2px(10);
                        mHomeGameContentView.setLayoutParams(H5GameLayoutParams);
                        mUnifiedSingleGames.add(mHomeGameContentView);
                        mHomeGameContentView.setUnifiedSingleEnterBean(bean);
                        mHomeGameContentView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                UnifiedGameListActivity.start(mContext, 24, String.valueOf(bean.typeId));
                            }
                        });
                        addView = mHomeGameContentView;
                    }
                    break;
                default:
                    break;
            }

            if (addView != null) {
                // The first card has no top gap, later ones 10dp; a fixed card already measured
                // keeps its layout params.
                int miniGameMarginTop = mLytGameType.getChildCount() == 0 ? 0 : DensityUtils.dp2px(10);
                if (addView.getLayoutParams() == null) {
                    LinearLayout.LayoutParams H5GameLayoutParams = new LinearLayout.LayoutParams(-1, mGameHeight);
                    H5GameLayoutParams.topMargin = miniGameMarginTop;
                    addView.setLayoutParams(H5GameLayoutParams);
                } else if (addView.getHeight() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) addView.getLayoutParams();
                    layoutParams.height = mGameHeight;
                    layoutParams.topMargin = miniGameMarginTop;
                    addView.setLayoutParams(layoutParams);
                }
                mLytGameType.addView(addView);
                // The push-online card goes right after the push card when the online check said
                // so.
                if (showOnline) {
                    mLytGameType.addView(mHomeGameContentPushOnline);
                    if (mHomeGameContentPushOnline.getHeight() == 0) {
                        ViewGroup.LayoutParams layoutParams = mHomeGameContentPushOnline.getLayoutParams();
                        layoutParams.height = mGameHeight;
                        mHomeGameContentPushOnline.setLayoutParams(layoutParams);
                    }
                    mHomeGameContentPushOnline.setVisibility(View.VISIBLE);
                    mHomeGameContentPushOnline.setNewVisible(true);
                    setRankGame(mHomeGameContentPushOnline);
                    curRankId = mHomeGameContentPushOnline.getId();
                }
            }
        }

        CommUtils.showGameTypeStr = sbCommGameType.toString();

        // The arcade card shows if any of 8, 9 and 10 is not hidden; index -1 (none of them
        // listed) makes addView append it at the end.
        if (!UserUtils.isHideGameType(9, false)
                || !UserUtils.isHideGameType(10, false)
                || !UserUtils.isHideGameType(8, false)) {
            mHomeGameContentArcade.setVisibility(View.VISIBLE);
            mHomeGameContentArcade.setNameIcon(firstIcon);
            mLytGameType.addView(mHomeGameContentArcade, index);
            if (mHomeGameContentArcade.getHeight() == 0) {
                ViewGroup.LayoutParams layoutParams = mHomeGameContentArcade.getLayoutParams();
                layoutParams.height = mGameHeight;
                mHomeGameContentArcade.setLayoutParams(layoutParams);
            }

            // The gif matches the unhidden arcade games: all three, then each pair, then each
            // single one.
            if (!UserUtils.isHideGameType(9, false)
                    && !UserUtils.isHideGameType(10, false)
                    && !UserUtils.isHideGameType(8, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_gem_ball_cow);
            } else if (!UserUtils.isHideGameType(9, false)
                    && !UserUtils.isHideGameType(10, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_gem_cow);
            } else if (!UserUtils.isHideGameType(9, false)
                    && !UserUtils.isHideGameType(8, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_gem_ball);
            } else if (!UserUtils.isHideGameType(10, false)
                    && !UserUtils.isHideGameType(8, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_cow_ball);
            } else if (!UserUtils.isHideGameType(10, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_cow);
            } else if (!UserUtils.isHideGameType(9, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_gem);
            } else if (!UserUtils.isHideGameType(8, false)) {
                mHomeGameContentArcade.setGifSource(R.drawable.home_tab_gif_ball);
            }
        }

        for (final MainGameBean bean : beans) {
            // h5 cards are keyed by type; a duplicate type replaces the earlier map entry while
            // both cards stay in the layout.
            if (bean.h5 == 1) {
                final HomeGameContentView mHomeGameContentView = new HomeGameContentView(mContext);
                LinearLayout.LayoutParams H5GameLayoutParams = new LinearLayout.LayoutParams(-1, mGameHeight);
                H5GameLayoutParams.topMargin = DensityUtils.dp2px(10);
                mHomeGameContentView.setLayoutParams(H5GameLayoutParams);
                mLytGameType.addView(mHomeGameContentView);
                mOtherGames.put(bean.type, mHomeGameContentView);
                mHomeGameContentView.setH5GameTypeBean(bean);
                mHomeGameContentView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        RouterUtils.startMxzH5Game(mContext, bean.type, bean.gameUrl);
                    }
                });
            }
        }

        fillOtherGameAvatars();

        // Rank tab is hidden only when both type 5 and type 3 are hidden.
        if (UserUtils.isHideGameType(5, false) && UserUtils.isHideGameType(3, false)) {
            mHomeTabRank.setVisibility(View.GONE);
        } else {
            mHomeTabRank.setVisibility(View.VISIBLE);
        }

        // The extra config request follows every rebuild.
        presenter.queryExtraConfig();

    }

    /**
     * Collect-coin info posted by other screens goes through the same fill as local replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionCoinBeanEvent(CollectionCoinBeanEvent event) {
        fillCollectionCoinBean(event.mCollectionCoinBean);
    }

    /**
     * Shows the activity dot only if the current activity icon is the activity-list kind (tag
     * true) and the event reports unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDialogUnreadChangeEvent(ActivityDialogUnreadChangeEvent event) {
        if (mViewUnreadActivity.getTag() != null && (Boolean) mViewUnreadActivity.getTag() && event.hasUnread) {
            mViewUnreadActivity.setVisibility(View.VISIBLE);
        } else {
            mViewUnreadActivity.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the info to task screens, then, for level 1 and up, updates the counter and timer
     * and handles the level-up bubble: shown when a reward is ready and the welcome check is done,
     * hidden when none is ready. For level 0 the counter is hidden.
     */
    private void fillCollectionCoinBean(CollectionCoinBean collectionCoinBean) {
        EventBus.getDefault().post(new CollectionCoinBeanTaskEvent(collectionCoinBean));
        if (canShowCollectionCoin()) {
            checkInitCollectionCoin(collectionCoinBean);
            checkInitSubscription(false);
            // Reads the bean that checkInitCollectionCoin just stored.
            if (mCollectionCoinBean.canOpenFlag == 1) {
                if (mOnlineChecked) {
                    checkShowLevelUpGetCoin();
                }
            } else {
                hideLevelUPUI();
            }
            taskDotState();
        } else {
            mViewCollectCoinAmount.setVisibility(View.GONE);
        }
    }

    //登录了才能弹首页对话框 登录成功也要显示首页的 在线领币
    private boolean mFirstCheckDlgDoneWithOnline = false;

    /**
     * Once user info is loaded, runs the welcome check one second after the home dialogs finish;
     * later calls do nothing.
     */
    public void setShowDlgDone() {
        if (HomeDialogUtils.sUserInfoEntity != null && !mFirstCheckDlgDoneWithOnline) {
            mFirstCheckDlgDoneWithOnline = true;
            mViewCollectCoinWelcome.postDelayed(this::checkShowVipOnlineTip, 1000);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Leaving for anything but request 118 forgets the last room list type.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode != 118) {
            mFromRoomListType = -1;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a one-time dialog offering the push settings when shouldToastPushTip is set, it hasn't
     * been shown, and notifications are off; the shown flag is saved before the dialog opens.
     */
    private void checkPushNotice() {
        if (SPUtil.getBoolean(mContext, "shouldToastPushTip", false) && !SPUtil.getBoolean(mContext, "hasToastPushTip", false)
                && !NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            SPUtil.setBoolean(mContext, "hasToastPushTip", true);
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.push_notice_title))
                    .setMessage(mContext.getString(R.string.push_notice_content))
                    .setPositiveButton(mContext.getString(R.string.push_notice_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemUtil.goToPushSetting(mContext);
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.push_notice_cancel), null)
                    .create()
                    .show();
        }
    }

    public void showBadgeGuide() {
        mViewBadgeGuide.setVisibility(View.VISIBLE);
        mViewBadgeShadowTop.setVisibility(View.VISIBLE);
        mViewBadgeShadowBottom.setVisibility(View.VISIBLE);
    }

    private void hideBadgeGuide() {
        mViewBadgeGuide.setVisibility(View.GONE);
        mViewBadgeShadowTop.setVisibility(View.GONE);
        mViewBadgeShadowBottom.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTeenModeChange event) {
        checkTeenMode();
    }

    /**
     * A new card sets the avatar dot and remembers it in shouldShowCenterTicketDot; otherwise a
     * claimable mail was added, so the unclaimed count rises and the mail badge replaces the tab
     * dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTicketDotEvent event) {
        if (event.getNewCard) {
            SPUtil.setBoolean(mContext, "shouldShowCenterTicketDot", true);
            if (civ_header_dot != null) {
                civ_header_dot.setVisibility(View.VISIBLE);
            }

        } else {
            MainPageInfoEntity.DataBean dataBean = HomeDialogUtils.getmMainInfoEntity();
            if (dataBean != null) {
                dataBean.msgUnGetCount++;
            }
            mViewUnreadMailWaitGet.setVisibility(View.VISIBLE);
            mHomeTabMessage.setShowUnread(false);
        }
    }

    /**
     * A non-empty stored teen-mode password switches to the teen overlay: balances hidden, the
     * stub inflated on first use and the activity dot shrunk to 0 by 0. An empty one hides the
     * overlay and restores the dot to 30dp.
     */
    private void checkTeenMode() {
        String storedTeenModePwd = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");
        ViewGroup.LayoutParams mImgActivityDialogLayoutParams = mViewUnreadActivity.getLayoutParams();

        if (!TextUtils.isEmpty(storedTeenModePwd)) {
            //开启青少年模式
            lyt_amount.setVisibility(View.INVISIBLE);

            // getParent() is null once the stub has been inflated, so this block runs only once.
            if (stub_teen_mode.getParent() != null) {
                stub_teen_mode.inflate();
                View stv_btn = findViewById(R.id.stv_btn);

                csl_teen_mode = findViewById(R.id.csl_teen_mode);
                mHomeTeenTabMessage = findViewById(R.id.home_teen_tab_message);
                mHomeTeenTabHelper = findViewById(R.id.home_teen_tab_help);

                csl_teen_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拦截点击事件，防止穿透到下层
                    }
                });

                stv_btn.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        UMStatisticsHelper.onEvent(mContext, "teenage");
                        UserTeenSetAct.start(mContext, 5);
                    }
                });

                mHomeTeenTabMessage.setOnClickListener(mOnSingleClickListener);
                mHomeTeenTabHelper.setOnClickListener(mOnSingleClickListener);
            }

            // Width 0 marks the dot as shrunk; the else branch restores it only from that state.
            if (mImgActivityDialogLayoutParams.width != 0) {
                mImgActivityDialogLayoutParams.height = 0;
                mImgActivityDialogLayoutParams.width = 0;
            }
            if (csl_teen_mode != null) {
                csl_teen_mode.setVisibility(View.VISIBLE);
            }
        } else {

            lyt_amount.setVisibility(View.VISIBLE);

            if (csl_teen_mode != null) {
                csl_teen_mode.setVisibility(View.GONE);
            }
            if (mImgActivityDialogLayoutParams.width == 0) {
                mImgActivityDialogLayoutParams.height = mImgActivityDialogLayoutParams.width = DensityUtils.dp2px(30);
            }
        }
    }

    /**
     * Counts replies from mainPageInfo and initUserInfo; the second one resets the count and
     * starts the home dialog flow, unless dialogs aren't done, one is showing, or a gift pack or
     * activity dialog is still open. Example: main page reply gives 1, user info reply gives 2,
     * then the count returns to 0 and startShowDlg(1) runs.
     */
    private void checkRefreshHomeDialogUtils() {
        mUserInfoMainPageInfoLoadStatus++;
        if (mUserInfoMainPageInfoLoadStatus >= 2) {
            mUserInfoMainPageInfoLoadStatus = 0;
            //已有弹窗在显示时不再开始弹窗流程
            boolean needWaitPreDlg = HomeShowDialogUtils.sDialogUserDailyRechargeGiftPackMulti != null
                    || HomeShowDialogUtils.sDialogActivity != null;
            if (HomeDialogUtils.isShowDlgDone && !HomeDialogUtils.isCurrentShow() && !needWaitPreDlg) {
                HomeDialogUtils.getInstance(mContext).startShowDlg(1);
            }
        }
    }

    /**
     * Only for the generic recharge entry: the dot shows when user info is loaded and
     * rechargeNormalFlag is 0.
     */
    private void checkBannerSpecialRechargeUnread() {
        if (mShowSpecialCharge) {
            if (HomeDialogUtils.sUserInfoEntity != null && HomeDialogUtils.sUserInfoEntity.data.rechargeNormalFlag == 0) {
                mViewUnreadCharge.setVisibility(View.VISIBLE);
            } else {
                mViewUnreadCharge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取当前在线领币信息
     */
    public CollectionCoinBean getCollectionCoinBean() {
        return mCollectionCoinBean;
    }

    /**
     * Result 9 triggers a user info reload without a callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonExtendEvent event) {
        if (event.personExtendResultEntity.result == 9) {
            UserServerAPI.getUserInfo(mContext, null);
        }
    }

    private void initRushView() {
        flRushTask = findViewById(R.id.flRushTask);
        txtTaskGoDayCount = findViewById(R.id.txt_task_go_day_count);
        txtTaskGoDayTip = findViewById(R.id.txt_task_go_day_tip);
        txtTaskGoHourTip = findViewById(R.id.txt_task_go_hour_tip);
        txtTaskGoHour = findViewById(R.id.txt_task_go_hour);
        txt_task_go_start = findViewById(R.id.txt_task_go_start);
        home_tab_rush_space = findViewById(R.id.home_tab_rush_space);
        flRushTaskUnlimited = findViewById(R.id.fytUnlimitedLevel);
        txtUnlimitedLevel = findViewById(R.id.txtUnlimitedLevel);
    }

    /**
     * 显示挑战赛入口
     */
    private void fillMainConfigBean() {
        checkShowGoCustomerCountDown();
        checkShowGoCustomerCountDownUnlimited();
    }

    /**
     * Nulls the field so a later check sees no running countdown.
     */
    private void cancelGoCustomerTaskCountDown() {
        if (mSubscriptionGoCustomerCountDown != null) {
            mSubscriptionGoCustomerCountDown.unsubscribe();
            mSubscriptionGoCustomerCountDown = null;
        }
    }

    private void cancelGoCustomerTaskCountDownUnlimited() {
        if (mSubscriptionGoCustomerCountDownUnlimited != null) {
            mSubscriptionGoCustomerCountDownUnlimited.unsubscribe();
            mSubscriptionGoCustomerCountDownUnlimited = null;
        }
    }

    /**
     * Shows the challenge entry in place of the invite tab and ticks its countdown each second.
     * updateChallengeTime(0) reads the remaining time: above 0 starts the ticker, -2 hides the
     * entry, any other value shows the ended text. Each tick calls updateChallengeTime(1000): -1
     * shows ended and stops, above 0 redraws, otherwise the entry hides and the invite tab returns
     * if showInvitation.
     */
    private void checkShowGoCustomerCountDown() {
        MainConfigBean bean = MainConfigUtils.getInstance().getMainConfigBean();
        if (bean != null) {
            //先取消旧的倒计时
            cancelGoCustomerTaskCountDown();
            //有挑战的任务，那么倒计时
            if (bean.showMainChallenge(false)) {
                long time = bean.updateChallengeTime(0);
                flRushTask.setVisibility(View.VISIBLE);
                home_tab_rush_space.setVisibility(View.VISIBLE);
                mHomeTabInvitation.setVisibility(View.GONE);
                mHomeTabInvitationSpace.setVisibility(View.GONE);

                if (time > 0) { //正常倒计时
                    // interval(0, 1) fires the first tick at once, so the text fills without a
                    // one-second gap.
                    mSubscriptionGoCustomerCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .compose(ThreadUtils.io2Main())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                    long countDown = bean.updateChallengeTime(1000);
                                    //需要判断挑战赛是预览还是开始了
                                    boolean inPreview = bean.inPreview;

                                    if (countDown == -1) {
                                        //显示已经结束
                                        cancelGoCustomerTaskCountDown();
                                        fillRushTime(-1, 0, false);
                                    } else if (countDown > 0) {
                                        //同步界面
                                        fillRushTime(0, countDown, inPreview);
                                    } else {
                                        //倒计时已经结束，需要隐藏任务
                                        cancelGoCustomerTaskCountDown();
                                        flRushTask.setVisibility(View.GONE);

                                        home_tab_rush_space.setVisibility(View.GONE);
                                        if (showInvitation) {
                                            mHomeTabInvitation.setVisibility(View.VISIBLE);
                                            mHomeTabInvitationSpace.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                } else if (time == -2) { //不需要显示
                    flRushTask.setVisibility(View.GONE);
                    home_tab_rush_space.setVisibility(View.GONE);
                    if (showInvitation) {
                        mHomeTabInvitation.setVisibility(View.VISIBLE);
                        mHomeTabInvitationSpace.setVisibility(View.VISIBLE);
                    }
                } else { //显示已经结束
                    fillRushTime(-1, 0, false);
                }
            } else {
                flRushTask.setVisibility(View.GONE);
                home_tab_rush_space.setVisibility(View.GONE);
                if (showInvitation) {
                    mHomeTabInvitation.setVisibility(View.VISIBLE);
                    mHomeTabInvitationSpace.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Same scheme for the unlimited challenge, writing its text into txtUnlimitedLevel.
     */
    private void checkShowGoCustomerCountDownUnlimited() {
        MainConfigBean bean = MainConfigUtils.getInstance().getMainConfigBean();
        if (bean != null) {
            //先取消旧的倒计时
            cancelGoCustomerTaskCountDownUnlimited();
            //有挑战的任务，那么倒计时
            if (bean.showMainUnlimitedLevelChallenge(false)) {
                long time = bean.updateUnlimitedChallengeTime(0);
                flRushTaskUnlimited.setVisibility(View.VISIBLE);
                if (time > 0) { //正常倒计时
                    mSubscriptionGoCustomerCountDownUnlimited = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .compose(ThreadUtils.io2Main())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                    long countDownUnlimited = bean.updateUnlimitedChallengeTime(1000);
                                    //需要判断挑战赛是预览还是开始了
                                    boolean inPreviewUnlimited = bean.inPreviewUnlimited;
                                    txtUnlimitedLevel.setVisibility(View.VISIBLE);
                                    if (countDownUnlimited == -1) {
                                        //显示已经结束
                                        cancelGoCustomerTaskCountDownUnlimited();
                                        txtUnlimitedLevel.setText(R.string.go_customer_end);
                                    } else if (countDownUnlimited > 0) {
                                        //显示倒计时
                                        int totalDay = (int) (countDownUnlimited / DateUtils.ONE_DAY);
                                        String hmdCountDownStr = DateUtils.getHMDCountDown(countDownUnlimited % DateUtils.ONE_DAY);

                                        if (totalDay == 0) { //小于1天显示时分秒
                                            if (inPreviewUnlimited) {
                                                txtUnlimitedLevel.setText(mContext.getString(R.string.go_customer_home_preview_time, hmdCountDownStr));
                                            } else {
                                                txtUnlimitedLevel.setText(hmdCountDownStr);
                                            }
                                        } else { //大于1天按 天：时分秒 显示
                                            if (inPreviewUnlimited) {
                                                // Preview text with days drops the last ':' part;
                                                // example: "05:30:12" becomes "05:30".
                                                int index = hmdCountDownStr.lastIndexOf(":");
                                                String saturationTime = hmdCountDownStr.substring(0, index);
                                                txtUnlimitedLevel.setText(mContext.getString(R.string.go_customer_home_day_preview_time, String.valueOf(totalDay), saturationTime));
                                            } else {
                                                // Beyond 10 days the running countdown text is
                                                // hidden, leaving only the entry.
                                                if (totalDay <= 10) {
                                                    txtUnlimitedLevel.setText(mContext.getString(R.string.go_customer_home_day_time, String.valueOf(totalDay), hmdCountDownStr));
                                                } else {
                                                    txtUnlimitedLevel.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                    } else {
                                        //倒计时已经结束，需要隐藏任务
                                        cancelGoCustomerTaskCountDownUnlimited();
                                        flRushTaskUnlimited.setVisibility(View.GONE);
                                    }
                                }
                            });
                } else if (time == -2) { //不需要显示
                    flRushTaskUnlimited.setVisibility(View.GONE);
                } else { //显示已经结束
                    cancelGoCustomerTaskCountDownUnlimited();
                    txtUnlimitedLevel.setText(R.string.go_customer_end);
                }
            } else {
                flRushTaskUnlimited.setVisibility(View.GONE);
            }

        }
    }

    /**
     * result -1 shows only the ended text. Otherwise the start label shows in preview, and time
     * splits into days and hours. Example with ONE_DAY as 86,400,000 ms: 104,400,000 gives 1 day
     * and 5 hours; under one day the hour field shows the getHMDCountDown string instead.
     */
    private void fillRushTime(int result, long time, boolean inPreview) {
        if (result == -1) {
            txtTaskGoDayCount.setVisibility(View.GONE);
            txtTaskGoDayTip.setVisibility(View.GONE);
            txtTaskGoHourTip.setVisibility(View.GONE);
            txtTaskGoHour.setVisibility(View.GONE);
            txt_task_go_start.setVisibility(View.VISIBLE);
            txt_task_go_start.setText(R.string.go_customer_end);
            return;
        }

        if (inPreview) {
            txt_task_go_start.setVisibility(View.VISIBLE);
            txt_task_go_start.setText(R.string.go_customer_start);
        } else {
            txt_task_go_start.setVisibility(View.GONE);
        }

        int totalDay = (int) (time / DateUtils.ONE_DAY);
        // The cast applies before the division by 3,600,000, one hour in ms.
        int totalHour= (int) (time - totalDay * DateUtils.ONE_DAY) / 3600000;
        if (totalDay == 0) {
            txtTaskGoDayCount.setVisibility(View.GONE);
            txtTaskGoDayTip.setVisibility(View.GONE);
            txtTaskGoHourTip.setVisibility(View.GONE);
            String hmdCountDownStr = DateUtils.getHMDCountDown(time % DateUtils.ONE_DAY);
            txtTaskGoHour.setVisibility(View.VISIBLE);
            txtTaskGoHour.setText(hmdCountDownStr);
        } else {
            txtTaskGoDayCount.setText(String.valueOf(totalDay));
            txtTaskGoHour.setText(String.valueOf(totalHour));
            txtTaskGoDayCount.setVisibility(View.VISIBLE);
            txtTaskGoDayTip.setVisibility(View.VISIBLE);
            txtTaskGoHour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies avatars and counts onto h5 cards whose type has an entry in mapH5Avatars, and puts
     * the key-24 data on every unified single-game card. A card gets nothing until both the card
     * and its data exist.
     */
    private void fillOtherGameAvatars() {
        if (mOtherGames.size() > 0 && mapH5Avatars.size() > 0) {
            for (int i = 0; i < mOtherGames.size(); i++) {
                int key = mOtherGames.keyAt(i);
                if (mapH5Avatars.get(key) != null) {
                    mOtherGames.get(key).setOnlineAvatar(mapH5Avatars.get(key));
                    mOtherGames.get(key).setOnlineCount(mapH5Count.get(key));
                }
            }
        }

        if (mapH5Avatars.size() > 0) {
            ArrayList<String> singleUnifiedAvatar = mapH5Avatars.get(24);
            Integer singleUnifiedCount = mapH5Count.get(24);
            if (singleUnifiedAvatar != null && !mUnifiedSingleGames.isEmpty()) {
                for (HomeGameContentView gameContentView : mUnifiedSingleGames) {
                    gameContentView.setOnlineAvatar(singleUnifiedAvatar);
                    gameContentView.setOnlineCount(singleUnifiedCount);
                }
            }
        }
    }

    private void setRankGame(View view) {
    }

    /**
     * Single handler for every home tap wired in initEvent and checkTeenMode, switching on the
     * view id.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.home_tab_recharge) { //充值
                BuriedPointUtils.index_tab_recharge();
                String entranceFrom = "recharge_sourcePage_index";

                RechargeActivity.start(mContext, entranceFrom);
                RechargeSourceBean.getInstance().onStateStart(3);
            } else if (id == R.id.home_tab_task) { //任务
                BuriedPointUtils.index_tab_task();
                TaskCenterActivity.start(mContext);
            } else if (id == R.id.home_tab_rank) { //榜单
                H5AddressUtils.goRank(mContext);
                // Clears the rank dot locally and in the stored reply, then reports the click; the
                // reply is ignored.
                mHomeTabRank.setSettleVisible(false);
                if (mMainInfoEntity != null) {
                    mMainInfoEntity.data.rankMsg = 0;
                }

                HttpFactory.getHttpApi().clickRank(ParamsUtils.getMapUserIdParams())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                            }

                            @Override
                            protected void onDone(String t) {

                            }
                        });
            } else if (id == R.id.home_teen_tab_help) { // 常见问题
                BuriedPointUtils.index_tab_help();
                BannerBean helpBanner = new BannerBean();
                helpBanner.bannerTitle = getString(R.string.about_us_question);
                String commonProblemUrl = UserUtils.getCommonProblemUrl(mContext);
                // Falls back to Constans.COMMON_PROBLEM_URL when no help url is stored.
                helpBanner.bannerLinkUrl = StringUtil.isEmpty(commonProblemUrl) ? Constans.COMMON_PROBLEM_URL : commonProblemUrl;
                IntentUtil.skipAction(mContext, helpBanner, false);
            } else if (id == R.id.home_teen_tab_message || id == R.id.home_tab_message) { //信件
                UMStatisticsHelper.onEvent(mContext, "index_tab_mailbox");
                HomeShowDialogUtils.showSystemMessageDialog(mContext);
                // Both message tabs open the same dialog.
                mHomeTabMessage.setShowUnread(false);
            } else if (id == R.id.home_content_game_push) {
                mFromRoomListType = 5;
                BuriedPointUtils.index_pushcoin();
                // With a level list set, a user without SP_KEY_PUSH_PLAYED whose list contains "0"
                // goes to level 0; otherwise a positive comPushJumpLevel picks that level;
                // everything else opens the normal list at level 1.
                if (!StringUtil.isEmpty(CommUtils.pushPlayLevel)) {
                    if (!SPUtil.getBoolean(mContext, "SP_KEY_PUSH_PLAYED", false)
                            && CommUtils.pushPlayLevel.contains(String.valueOf(0))) {
                        //如果没玩过 且 限制新手 则进入新手专场 level传0
                        LevelRoomListAct.start(mContext, true, 0);
                    } else {
                        if (CommUtils.comPushJumpLevel > 0) {
                            //进入对应等级专场
                            LevelRoomListAct.start(mContext, true, CommUtils.comPushJumpLevel);
                        } else {
                            //进入普通专场
                            LevelRoomListAct.start(mContext, false, 1);
                        }
                    }
                } else {
                    //进入普通专场
                    LevelRoomListAct.start(mContext, false, 1);
                }
            } else if (id == R.id.home_content_game_push_online) {
                skipAct(RoomPushLinkActivity.class);
            } else if (id == R.id.home_content_game_grab) {
                BuriedPointUtils.index_doll();
                mFromRoomListType = 3;
                RoomListActivity.start(mContext, 3);
            } else if (id == R.id.home_content_game_halloween) {
                UMStatisticsHelper.onEvent(mContext, "index_ghosts");
                HalloweenRoomListActivity.start(mContext, 6);
            } else if (id == R.id.home_content_game_arcade) {
                ArcadeRoomListActivity.start(mContext, 7);
            } else if (id == R.id.homeContentPushVirtual) {
                RoomListActivity.start(mContext, 23);
            } else if (id == R.id.homeContentGameUnified) {
                Object tag = homeContentGameUnified.getTag();
                // The tag holds the subType set in fillMainGameBean; a missing tag passes null.
                UnifiedGameListActivity.start(mContext, 24, tag != null ? tag.toString() : null);
            } else if (id == R.id.view_user_center) { //头像
                BuriedPointUtils.index_user();
                civ_header_dot.setVisibility(View.GONE);
                // If the badge guide is up, opening the user center ends it and advances the home
                // dialog flow.
                boolean guide = mViewBadgeGuide.getVisibility() == View.VISIBLE;
                UserCenterActivity.start(mContext, guide);
                if (guide) {
                    hideBadgeGuide();
                    mHomeDialogUtils.nextStep();
                }
            } else if (id == R.id.img_other) {
                BuriedPointUtils.index_more();
                Toaster.toast(R.string.wait_develop);
            } else if (id == R.id.home_tab_invitation) {
                BuriedPointUtils.addBuriedPointCount("index_tab_invite");
                Bundle bundle = new Bundle();
                bundle.putString("title", mContext.getString(R.string.invite_user));
                bundle.putString("url", UserUtils.getInviteUrl(mContext));
                skipAct(WebActivity.class, bundle, 5);
                mHomeTabInvitation.setShowUnread(false);
            } else if (id == R.id.gif_collect_coin) {
                // A tap fetches the info with dialog and loading shown; the reply updates the
                // counter through the same fill path.
                if (GifUtils.checkShowCollectionCoin(null)) {
                    BuriedPointUtils.index_polycoinbeast();
                    CollectionCoinParamsBean paramsBean = new CollectionCoinParamsBean(0);
                    paramsBean.showDialog = true;
                    paramsBean.showLoading = true;
                    paramsBean.iBaseView = MainActivity.this;
                    paramsBean.callBack = new CollectCoinDialogUtils.CollectCoinInfoCallBack() {
                        @Override
                        public void onCollectCoinCallBack(final CollectionCoinBean collectionCoinBean) {
                            fillCollectionCoinBean(collectionCoinBean);
                        }
                    };
                    addSubscribe(CollectCoinDialogUtils.getShowCollectCoinDialogInfo(mContext, paramsBean));
                }
            } else if (id == R.id.flRushTask) { //去挑战任务
                MainConfigBase mainConfigBase = MainConfigUtils.getInstance().getMainConfigBean();
                // A positive value is the level needed and goes into the toast; otherwise the
                // challenge must still be open.
                int tipLevel = mainConfigBase.checkUserLv();
                if (tipLevel > 0) {
                    Toaster.toast(mContext.getString(R.string.challenge_tip_level, tipLevel));
                } else if (!mainConfigBase.showMainChallenge(true)) {
                    Toaster.toast(R.string.challenge_tip_no);
                } else {
                    WebActivity.start(mContext, getString(R.string.go_customer_title), GameAppUtils.getSystemInfoBean().urlChallengeTask);
                }
            } else if (id == R.id.fytUnlimitedLevel) { //无限级挑战
                MainConfigBase mainConfigBase = MainConfigUtils.getInstance().getMainConfigBean();
                int tipLevelUnlimited = mainConfigBase.checkUserLvUnlimited();
                if (tipLevelUnlimited > 0) {
                    Toaster.toast(mContext.getString(R.string.challenge_tip_level, tipLevelUnlimited));
                } else if (!mainConfigBase.showMainUnlimitedLevelChallenge(true)) {
                    Toaster.toast(R.string.challenge_tip_no);
                } else {
                    WebActivity.start(mContext, getString(R.string.unlimited_title), GameAppUtils.getSystemInfoBean().urlChallengeTaskUnlimit);
                }
            } else if (id == R.id.ivEffectShop) {
                // Records today so the dot stays hidden until another day; the link falls back to
                // Constants.HTML_EFFECT_SHOP.
                DateUtils.setDayRecord("SP_L_EFFECT_BUFF_DOT_TIME");
                sivEffectShopDot.setVisibility(View.GONE);
                RouterBean routerBean = new RouterBean("", ConvertUtil.NVL(GameAppUtils.getSystemInfoBean().urlShopMallEffect, Constants.HTML_EFFECT_SHOP));
                RouterUtils.startRouter(mContext, routerBean);
            } else if (id == R.id.flNewBox) {
                UserInfoEntity.DataBean dataBean = GameAppUtils.getUserInfo();
                if (dataBean.newBoxBean != null) {
                    RouterUtils.startRouter(mContext, dataBean.newBoxBean.bannerTitle, dataBean.newBoxBean.linkUrl);
                }
            }
        }
    };

}
