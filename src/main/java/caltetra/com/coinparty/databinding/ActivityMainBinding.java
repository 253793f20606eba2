/*
 * Wraps the view tree of the cp_activity_main layout in one object whose public final fields give
 * typed access to its required child views. The two inflate overloads build the tree from a
 * LayoutInflater and pass its root to bind. bind resolves each child by id under that root and
 * then hands all of them, with the root, to the private constructor. The root is stored twice, as
 * the private root and as cytContainer. bind only builds the object after every lookup has
 * returned a view; otherwise it throws a NullPointerException naming the first id that was not
 * found.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yy.mobile.rollingtextview.RollingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.CoinAmountView;
import caltetra.com.coinparty.common.widget.HomeGameContentView;
import caltetra.com.coinparty.common.widget.HomeTabView;
import caltetra.com.coinparty.common.widget.IntegralView;
import caltetra.com.coinparty.common.widget.banner.Banner;
import caltetra.com.coinparty.common.widget.notice.NoticeView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.textview.StrokeTextView;
import caltetra.com.coinparty.weight.AvatarImageView;
import caltetra.com.coinparty.weight.NewBoxBannerTime;
import caltetra.com.coinparty.weight.ShapeImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Meets the ViewBinding contract by returning the stored ConstraintLayout from getRoot. The
 * constructor is private, so instances come only from bind, reached directly or through inflate.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind passes this same
   * object again as cytContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewBoxBannerTime boxBannerTime;

  @NonNull
  public final CircleImageView civHeaderDot;

  @NonNull
  public final ConstraintLayout cslTimeRush;

  /**
   * Not found by id: bind casts the root itself to ConstraintLayout and stores it here, so this
   * field and getRoot() refer to one instance.
   */
  @NonNull
  public final ConstraintLayout cytContainer;

  @NonNull
  public final ConstraintLayout cytTitle;

  @NonNull
  public final FrameLayout flNewBox;

  @NonNull
  public final FrameLayout flRushTask;

  @NonNull
  public final FrameLayout fytActivity;

  @NonNull
  public final FrameLayout fytBanner;

  /**
   * Typed ConstraintLayout although the other fyt fields are FrameLayout; bind assigns the lookup
   * to a ConstraintLayout local, so the layout must use that class for this id or binding fails
   * with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout fytCollectCoinOnlineTip;

  @NonNull
  public final FrameLayout fytUnlimitedLevel;

  @NonNull
  public final GifImageView gifCollectCoin;

  /**
   * A ConstraintLayout Guideline draws nothing; holding it lets code move the line that other
   * children are constrained to, for example with setGuidelinePercent. The odd spelling is the
   * field as generated from its id and must match R.id.gude_bg_push_x.
   */
  @NonNull
  public final Guideline gudeBgPushX;

  @NonNull
  public final Guideline guideActivity;

  @NonNull
  public final Guideline guideBanner;

  @NonNull
  public final Guideline guideContent;

  @NonNull
  public final Guideline guideContentGame;

  @NonNull
  public final Guideline guideIntegral;

  /**
   * Typed Space, not Guideline, like guideUnreadActivity and guideUnreadRecharge below, so
   * Guideline methods do not apply to these three without a cast. A Space takes layout room but
   * draws nothing.
   */
  @NonNull
  public final Space guideTab;

  @NonNull
  public final Space guideUnreadActivity;

  @NonNull
  public final Space guideUnreadRecharge;

  @NonNull
  public final Banner homeBanner;

  /**
   * One of seven HomeGameContentView fields; because they share a type, a constructor or bind call
   * that swapped two of them would still compile while wiring each field to the other id's view.
   */
  @NonNull
  public final HomeGameContentView homeContentGameArcade;

  @NonNull
  public final HomeGameContentView homeContentGameGrab;

  @NonNull
  public final HomeGameContentView homeContentGameHalloween;

  @NonNull
  public final HomeGameContentView homeContentGamePush;

  @NonNull
  public final HomeGameContentView homeContentGamePushOnline;

  @NonNull
  public final HomeGameContentView homeContentGameUnified;

  @NonNull
  public final HomeGameContentView homeContentPushVirtual;

  /**
   * Declared as plain View, like the other tab spacer fields, the shadow badge views and
   * viewUserCenter, so only View methods are available on it without a cast, and any view class
   * under this id passes bind's assignment.
   */
  @NonNull
  public final View homeTabHelpSpace;

  @NonNull
  public final HomeTabView homeTabInvitation;

  @NonNull
  public final View homeTabInvitationSpace;

  @NonNull
  public final HomeTabView homeTabMessage;

  @NonNull
  public final View homeTabMessageSpace;

  @NonNull
  public final View homeTabMessageSpaceCenter;

  @NonNull
  public final HomeTabView homeTabRank;

  @NonNull
  public final HomeTabView homeTabRecharge;

  @NonNull
  public final View homeTabRechargeSpace;

  @NonNull
  public final View homeTabRushSpace;

  @NonNull
  public final HomeTabView homeTabTask;

  @NonNull
  public final View homeTabTaskSpace;

  @NonNull
  public final View homeTabTaskSpaceCenter;

  @NonNull
  public final AvatarImageView imgAvatar;

  @NonNull
  public final ImageView imgBgTab;

  @NonNull
  public final ImageView imgCharge;

  @NonNull
  public final ImageView imgFirstChargeTip;

  @NonNull
  public final GifImageView imgGifLevelUpPoint;

  @NonNull
  public final ImageView imgOther;

  @NonNull
  public final ImageView imgRechargeActivity;

  @NonNull
  public final ImageView imgTitleBg;

  @NonNull
  public final ImageView imgUnreadActivity;

  @NonNull
  public final ImageView imgUnreadCharge;

  @NonNull
  public final ImageView ivEffectShop;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout lytAmount;

  @NonNull
  public final LinearLayout lytCollectCoin;

  @NonNull
  public final LinearLayout lytCollectCoinOnlineTip;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final LinearLayout lytGameType;

  @NonNull
  public final LinearLayout lytShadowBadge;

  @NonNull
  public final LinearLayout lytTab;

  @NonNull
  public final NoticeView noticeView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlCatchAnim;

  @NonNull
  public final View shadowBadgeBottom;

  @NonNull
  public final View shadowBadgeTop;

  @NonNull
  public final ShapeImageView sivEffectShopDot;

  /**
   * A ViewStub inflates its target layout on demand and then removes itself from its parent, so
   * after that this field points at a detached stub, not at the inflated content; read the result
   * of the stub's inflate() call instead.
   */
  @NonNull
  public final ViewStub stubTeenMode;

  @NonNull
  public final TextView textUnreadMail;

  @NonNull
  public final RollingTextView txtCollectCoin;

  @NonNull
  public final TextView txtCollectCoinChange;

  @NonNull
  public final TextView txtCollectCoinName;

  @NonNull
  public final TextView txtCollectCoinTopTipEnd;

  @NonNull
  public final TextView txtCollectCoinTopTipStart;

  @NonNull
  public final TextView txtCollectUnit;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final CommonShapeTextView txtTaskGoDayCount;

  @NonNull
  public final StrokeTextView txtTaskGoDayTip;

  @NonNull
  public final CommonShapeTextView txtTaskGoHour;

  @NonNull
  public final StrokeTextView txtTaskGoHourTip;

  @NonNull
  public final StrokeTextView txtTaskGoStart;

  /**
   * Uses the StrokeTextView from common.widget, a different class from the imported
   * common.widget.textview.StrokeTextView of the txtTaskGo tip and start fields. The full name is
   * needed because both classes share a simple name, and the layout must use this one for
   * txtUnlimitedLevel.
   */
  @NonNull
  public final caltetra.com.coinparty.common.widget.StrokeTextView txtUnlimitedLevel;

  @NonNull
  public final CoinAmountView viewCoinAmount;

  @NonNull
  public final IntegralView viewIntegral;

  @NonNull
  public final CircleImageView viewUnreadCardReward;

  @NonNull
  public final View viewUserCenter;

  /**
   * Only stores references and performs no lookups or checks; bind is its sole caller and passes
   * views it found under rootView. The parameter order must stay in step with the argument list of
   * bind's return, since many neighbours share a type and a swapped pair would still compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewBoxBannerTime boxBannerTime, @NonNull CircleImageView civHeaderDot,
      @NonNull ConstraintLayout cslTimeRush, @NonNull ConstraintLayout cytContainer,
      @NonNull ConstraintLayout cytTitle, @NonNull FrameLayout flNewBox,
      @NonNull FrameLayout flRushTask, @NonNull FrameLayout fytActivity,
      @NonNull FrameLayout fytBanner, @NonNull ConstraintLayout fytCollectCoinOnlineTip,
      @NonNull FrameLayout fytUnlimitedLevel, @NonNull GifImageView gifCollectCoin,
      @NonNull Guideline gudeBgPushX, @NonNull Guideline guideActivity,
      @NonNull Guideline guideBanner, @NonNull Guideline guideContent,
      @NonNull Guideline guideContentGame, @NonNull Guideline guideIntegral,
      @NonNull Space guideTab, @NonNull Space guideUnreadActivity,
      @NonNull Space guideUnreadRecharge, @NonNull Banner homeBanner,
      @NonNull HomeGameContentView homeContentGameArcade,
      @NonNull HomeGameContentView homeContentGameGrab,
      @NonNull HomeGameContentView homeContentGameHalloween,
      @NonNull HomeGameContentView homeContentGamePush,
      @NonNull HomeGameContentView homeContentGamePushOnline,
      @NonNull HomeGameContentView homeContentGameUnified,
      @NonNull HomeGameContentView homeContentPushVirtual, @NonNull View homeTabHelpSpace,
      @NonNull HomeTabView homeTabInvitation, @NonNull View homeTabInvitationSpace,
      @NonNull HomeTabView homeTabMessage, @NonNull View homeTabMessageSpace,
      @NonNull View homeTabMessageSpaceCenter, @NonNull HomeTabView homeTabRank,
      @NonNull HomeTabView homeTabRecharge, @NonNull View homeTabRechargeSpace,
      @NonNull View homeTabRushSpace, @NonNull HomeTabView homeTabTask,
      @NonNull View homeTabTaskSpace, @NonNull View homeTabTaskSpaceCenter,
      @NonNull AvatarImageView imgAvatar, @NonNull ImageView imgBgTab, @NonNull ImageView imgCharge,
      @NonNull ImageView imgFirstChargeTip, @NonNull GifImageView imgGifLevelUpPoint,
      @NonNull ImageView imgOther, @NonNull ImageView imgRechargeActivity,
      @NonNull ImageView imgTitleBg, @NonNull ImageView imgUnreadActivity,
      @NonNull ImageView imgUnreadCharge, @NonNull ImageView ivEffectShop,
      @NonNull ImageView ivUserLevel, @NonNull LinearLayout lytAmount,
      @NonNull LinearLayout lytCollectCoin, @NonNull LinearLayout lytCollectCoinOnlineTip,
      @NonNull LinearLayout lytContent, @NonNull LinearLayout lytGameType,
      @NonNull LinearLayout lytShadowBadge, @NonNull LinearLayout lytTab,
      @NonNull NoticeView noticeView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlCatchAnim, @NonNull View shadowBadgeBottom,
      @NonNull View shadowBadgeTop, @NonNull ShapeImageView sivEffectShopDot,
      @NonNull ViewStub stubTeenMode, @NonNull TextView textUnreadMail,
      @NonNull RollingTextView txtCollectCoin, @NonNull TextView txtCollectCoinChange,
      @NonNull TextView txtCollectCoinName, @NonNull TextView txtCollectCoinTopTipEnd,
      @NonNull TextView txtCollectCoinTopTipStart, @NonNull TextView txtCollectUnit,
      @NonNull TextView txtNickname, @NonNull CommonShapeTextView txtTaskGoDayCount,
      @NonNull StrokeTextView txtTaskGoDayTip, @NonNull CommonShapeTextView txtTaskGoHour,
      @NonNull StrokeTextView txtTaskGoHourTip, @NonNull StrokeTextView txtTaskGoStart,
      @NonNull caltetra.com.coinparty.common.widget.StrokeTextView txtUnlimitedLevel,
      @NonNull CoinAmountView viewCoinAmount, @NonNull IntegralView viewIntegral,
      @NonNull CircleImageView viewUnreadCardReward, @NonNull View viewUserCenter) {
    // Each argument goes to the field of the same name. The fields are final, so these references
    // cannot be reseated, and they keep the views reachable for as long as the binding object is
    // reachable.
    this.rootView = rootView;
    this.boxBannerTime = boxBannerTime;
    this.civHeaderDot = civHeaderDot;
    this.cslTimeRush = cslTimeRush;
    this.cytContainer = cytContainer;
    this.cytTitle = cytTitle;
    this.flNewBox = flNewBox;
    this.flRushTask = flRushTask;
    this.fytActivity = fytActivity;
    this.fytBanner = fytBanner;
    this.fytCollectCoinOnlineTip = fytCollectCoinOnlineTip;
    this.fytUnlimitedLevel = fytUnlimitedLevel;
    this.gifCollectCoin = gifCollectCoin;
    this.gudeBgPushX = gudeBgPushX;
    this.guideActivity = guideActivity;
    this.guideBanner = guideBanner;
    this.guideContent = guideContent;
    this.guideContentGame = guideContentGame;
    this.guideIntegral = guideIntegral;
    this.guideTab = guideTab;
    this.guideUnreadActivity = guideUnreadActivity;
    this.guideUnreadRecharge = guideUnreadRecharge;
    this.homeBanner = homeBanner;
    this.homeContentGameArcade = homeContentGameArcade;
    this.homeContentGameGrab = homeContentGameGrab;
    this.homeContentGameHalloween = homeContentGameHalloween;
    this.homeContentGamePush = homeContentGamePush;
    this.homeContentGamePushOnline = homeContentGamePushOnline;
    this.homeContentGameUnified = homeContentGameUnified;
    this.homeContentPushVirtual = homeContentPushVirtual;
    this.homeTabHelpSpace = homeTabHelpSpace;
    this.homeTabInvitation = homeTabInvitation;
    this.homeTabInvitationSpace = homeTabInvitationSpace;
    this.homeTabMessage = homeTabMessage;
    this.homeTabMessageSpace = homeTabMessageSpace;
    this.homeTabMessageSpaceCenter = homeTabMessageSpaceCenter;
    this.homeTabRank = homeTabRank;
    this.homeTabRecharge = homeTabRecharge;
    this.homeTabRechargeSpace = homeTabRechargeSpace;
    this.homeTabRushSpace = homeTabRushSpace;
    this.homeTabTask = homeTabTask;
    this.homeTabTaskSpace = homeTabTaskSpace;
    this.homeTabTaskSpaceCenter = homeTabTaskSpaceCenter;
    this.imgAvatar = imgAvatar;
    this.imgBgTab = imgBgTab;
    this.imgCharge = imgCharge;
    this.imgFirstChargeTip = imgFirstChargeTip;
    this.imgGifLevelUpPoint = imgGifLevelUpPoint;
    this.imgOther = imgOther;
    this.imgRechargeActivity = imgRechargeActivity;
    this.imgTitleBg = imgTitleBg;
    this.imgUnreadActivity = imgUnreadActivity;
    this.imgUnreadCharge = imgUnreadCharge;
    this.ivEffectShop = ivEffectShop;
    this.ivUserLevel = ivUserLevel;
    this.lytAmount = lytAmount;
    this.lytCollectCoin = lytCollectCoin;
    this.lytCollectCoinOnlineTip = lytCollectCoinOnlineTip;
    this.lytContent = lytContent;
    this.lytGameType = lytGameType;
    this.lytShadowBadge = lytShadowBadge;
    this.lytTab = lytTab;
    this.noticeView = noticeView;
    this.refreshLayout = refreshLayout;
    this.rlCatchAnim = rlCatchAnim;
    this.shadowBadgeBottom = shadowBadgeBottom;
    this.shadowBadgeTop = shadowBadgeTop;
    this.sivEffectShopDot = sivEffectShopDot;
    this.stubTeenMode = stubTeenMode;
    this.textUnreadMail = textUnreadMail;
    this.txtCollectCoin = txtCollectCoin;
    this.txtCollectCoinChange = txtCollectCoinChange;
    this.txtCollectCoinName = txtCollectCoinName;
    this.txtCollectCoinTopTipEnd = txtCollectCoinTopTipEnd;
    this.txtCollectCoinTopTipStart = txtCollectCoinTopTipStart;
    this.txtCollectUnit = txtCollectUnit;
    this.txtNickname = txtNickname;
    this.txtTaskGoDayCount = txtTaskGoDayCount;
    this.txtTaskGoDayTip = txtTaskGoDayTip;
    this.txtTaskGoHour = txtTaskGoHour;
    this.txtTaskGoHourTip = txtTaskGoHourTip;
    this.txtTaskGoStart = txtTaskGoStart;
    this.txtUnlimitedLevel = txtUnlimitedLevel;
    this.viewCoinAmount = viewCoinAmount;
    this.viewIntegral = viewIntegral;
    this.viewUnreadCardReward = viewUnreadCardReward;
    this.viewUserCenter = viewUserCenter;
  }

  /**
   * Returns the stored root without any lookup. The return type is narrowed from View to
   * ConstraintLayout, which a covariant override allows, so callers get ConstraintLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: passes a null parent and false. With no parent the inflater
   * creates no LayoutParams from the root element's layout_* attributes, and the root is not added
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because parent.addView is
   * then called on it directly. With a null parent and false the result equals that of the
   * one-argument overload.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. Passing
    // parent still lets the inflater build LayoutParams for the root from its layout_* attributes.
    // Attaching here would make inflate return the parent rather than the layout root, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.cp_activity_main, parent, false);
    // Attachment is done by hand after inflation, and addView uses the LayoutParams the inflater
    // already set on root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one inflated elsewhere. rootView must be a
   * ConstraintLayout, as the cytContainer and root casts show, or a ClassCastException follows.
   * findChildViewById is generic, so a view of the wrong class under a matching id also fails with
   * ClassCastException at its typed assignment, not with the missing-id message.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    // id is reassigned just before each lookup and never after it, which is what makes it name the
    // failing view at the throw. A new lookup added without first setting id would report the
    // previous view's id instead.
    missingId: {
      // Lookups run in field-name order, which is also the order in which failures are reported.
      // For example, if both cslTimeRush and home_banner were absent, only cslTimeRush's id
      // appears in the exception; home_banner would show up only once cslTimeRush is present.
      id = R.id.boxBannerTime;
      NewBoxBannerTime boxBannerTime = ViewBindings.findChildViewById(rootView, id);
      if (boxBannerTime == null) {
        break missingId;
      }

      id = R.id.civ_header_dot;
      CircleImageView civHeaderDot = ViewBindings.findChildViewById(rootView, id);
      if (civHeaderDot == null) {
        break missingId;
      }

      id = R.id.cslTimeRush;
      ConstraintLayout cslTimeRush = ViewBindings.findChildViewById(rootView, id);
      if (cslTimeRush == null) {
        break missingId;
      }

      // No id lookup and no null check: the root cannot be missing. If the root is not a
      // ConstraintLayout, this cast is where binding first throws, provided the three lookups
      // above found their views. id still holds R.id.cslTimeRush here, which is harmless because
      // no break can occur before it is reassigned.
      ConstraintLayout cytContainer = (ConstraintLayout) rootView;

      id = R.id.cyt_title;
      ConstraintLayout cytTitle = ViewBindings.findChildViewById(rootView, id);
      if (cytTitle == null) {
        break missingId;
      }

      id = R.id.flNewBox;
      FrameLayout flNewBox = ViewBindings.findChildViewById(rootView, id);
      if (flNewBox == null) {
        break missingId;
      }

      id = R.id.flRushTask;
      FrameLayout flRushTask = ViewBindings.findChildViewById(rootView, id);
      if (flRushTask == null) {
        break missingId;
      }

      id = R.id.fyt_activity;
      FrameLayout fytActivity = ViewBindings.findChildViewById(rootView, id);
      if (fytActivity == null) {
        break missingId;
      }

      id = R.id.fyt_banner;
      FrameLayout fytBanner = ViewBindings.findChildViewById(rootView, id);
      if (fytBanner == null) {
        break missingId;
      }

      id = R.id.fyt_collect_coin_online_tip;
      ConstraintLayout fytCollectCoinOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (fytCollectCoinOnlineTip == null) {
        break missingId;
      }

      id = R.id.fytUnlimitedLevel;
      FrameLayout fytUnlimitedLevel = ViewBindings.findChildViewById(rootView, id);
      if (fytUnlimitedLevel == null) {
        break missingId;
      }

      id = R.id.gif_collect_coin;
      GifImageView gifCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (gifCollectCoin == null) {
        break missingId;
      }

      // The generated constant must exist in R at compile time, so an id removed from the layout
      // breaks the build; only a view missing from the inflated tree fails at run time.
      id = R.id.gude_bg_push_x;
      Guideline gudeBgPushX = ViewBindings.findChildViewById(rootView, id);
      if (gudeBgPushX == null) {
        break missingId;
      }

      id = R.id.guide_activity;
      Guideline guideActivity = ViewBindings.findChildViewById(rootView, id);
      if (guideActivity == null) {
        break missingId;
      }

      id = R.id.guide_banner;
      Guideline guideBanner = ViewBindings.findChildViewById(rootView, id);
      if (guideBanner == null) {
        break missingId;
      }

      id = R.id.guide_content;
      Guideline guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_content_game;
      Guideline guideContentGame = ViewBindings.findChildViewById(rootView, id);
      if (guideContentGame == null) {
        break missingId;
      }

      id = R.id.guide_integral;
      Guideline guideIntegral = ViewBindings.findChildViewById(rootView, id);
      if (guideIntegral == null) {
        break missingId;
      }

      // Unlike the Guideline lookups above, guide_tab and the two guide_unread ids are read into
      // Space locals. The local's type must match the class declared in the layout, or the generic
      // lookup's result fails its cast.
      id = R.id.guide_tab;
      Space guideTab = ViewBindings.findChildViewById(rootView, id);
      if (guideTab == null) {
        break missingId;
      }

      id = R.id.guide_unread_activity;
      Space guideUnreadActivity = ViewBindings.findChildViewById(rootView, id);
      if (guideUnreadActivity == null) {
        break missingId;
      }

      id = R.id.guide_unread_recharge;
      Space guideUnreadRecharge = ViewBindings.findChildViewById(rootView, id);
      if (guideUnreadRecharge == null) {
        break missingId;
      }

      id = R.id.home_banner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      // Start of the seven required HomeGameContentView lookups; each id is checked separately, so
      // a layout variant lacking any one of them, even one not shown, makes bind throw.
      id = R.id.home_content_game_arcade;
      HomeGameContentView homeContentGameArcade = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGameArcade == null) {
        break missingId;
      }

      id = R.id.home_content_game_grab;
      HomeGameContentView homeContentGameGrab = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGameGrab == null) {
        break missingId;
      }

      id = R.id.home_content_game_halloween;
      HomeGameContentView homeContentGameHalloween = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGameHalloween == null) {
        break missingId;
      }

      id = R.id.home_content_game_push;
      HomeGameContentView homeContentGamePush = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGamePush == null) {
        break missingId;
      }

      id = R.id.home_content_game_push_online;
      HomeGameContentView homeContentGamePushOnline = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGamePushOnline == null) {
        break missingId;
      }

      id = R.id.homeContentGameUnified;
      HomeGameContentView homeContentGameUnified = ViewBindings.findChildViewById(rootView, id);
      if (homeContentGameUnified == null) {
        break missingId;
      }

      id = R.id.homeContentPushVirtual;
      HomeGameContentView homeContentPushVirtual = ViewBindings.findChildViewById(rootView, id);
      if (homeContentPushVirtual == null) {
        break missingId;
      }

      // Spacer entries typed as plain View accept any view class, so for these ids the only
      // possible failure is absence.
      id = R.id.home_tab_help_space;
      View homeTabHelpSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabHelpSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_invitation;
      HomeTabView homeTabInvitation = ViewBindings.findChildViewById(rootView, id);
      if (homeTabInvitation == null) {
        break missingId;
      }

      id = R.id.home_tab_invitation_space;
      View homeTabInvitationSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabInvitationSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_message;
      HomeTabView homeTabMessage = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMessage == null) {
        break missingId;
      }

      id = R.id.home_tab_message_space;
      View homeTabMessageSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMessageSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_message_space_center;
      View homeTabMessageSpaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMessageSpaceCenter == null) {
        break missingId;
      }

      id = R.id.home_tab_rank;
      HomeTabView homeTabRank = ViewBindings.findChildViewById(rootView, id);
      if (homeTabRank == null) {
        break missingId;
      }

      id = R.id.home_tab_recharge;
      HomeTabView homeTabRecharge = ViewBindings.findChildViewById(rootView, id);
      if (homeTabRecharge == null) {
        break missingId;
      }

      id = R.id.home_tab_recharge_space;
      View homeTabRechargeSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabRechargeSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_rush_space;
      View homeTabRushSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabRushSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_task;
      HomeTabView homeTabTask = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTask == null) {
        break missingId;
      }

      id = R.id.home_tab_task_space;
      View homeTabTaskSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTaskSpace == null) {
        break missingId;
      }

      id = R.id.home_tab_task_space_center;
      View homeTabTaskSpaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTaskSpaceCenter == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AvatarImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_bg_tab;
      ImageView imgBgTab = ViewBindings.findChildViewById(rootView, id);
      if (imgBgTab == null) {
        break missingId;
      }

      id = R.id.img_charge;
      ImageView imgCharge = ViewBindings.findChildViewById(rootView, id);
      if (imgCharge == null) {
        break missingId;
      }

      id = R.id.img_first_charge_tip;
      ImageView imgFirstChargeTip = ViewBindings.findChildViewById(rootView, id);
      if (imgFirstChargeTip == null) {
        break missingId;
      }

      id = R.id.img_gif_level_up_point;
      GifImageView imgGifLevelUpPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgGifLevelUpPoint == null) {
        break missingId;
      }

      id = R.id.img_other;
      ImageView imgOther = ViewBindings.findChildViewById(rootView, id);
      if (imgOther == null) {
        break missingId;
      }

      id = R.id.img_recharge_activity;
      ImageView imgRechargeActivity = ViewBindings.findChildViewById(rootView, id);
      if (imgRechargeActivity == null) {
        break missingId;
      }

      id = R.id.img_title_bg;
      ImageView imgTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleBg == null) {
        break missingId;
      }

      id = R.id.img_unread_activity;
      ImageView imgUnreadActivity = ViewBindings.findChildViewById(rootView, id);
      if (imgUnreadActivity == null) {
        break missingId;
      }

      id = R.id.img_unread_charge;
      ImageView imgUnreadCharge = ViewBindings.findChildViewById(rootView, id);
      if (imgUnreadCharge == null) {
        break missingId;
      }

      id = R.id.ivEffectShop;
      ImageView ivEffectShop = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectShop == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.lyt_amount;
      LinearLayout lytAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytAmount == null) {
        break missingId;
      }

      id = R.id.lyt_collect_coin;
      LinearLayout lytCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (lytCollectCoin == null) {
        break missingId;
      }

      id = R.id.lyt_collect_coin_online_tip;
      LinearLayout lytCollectCoinOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (lytCollectCoinOnlineTip == null) {
        break missingId;
      }

      id = R.id.lyt_content;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytGameType;
      LinearLayout lytGameType = ViewBindings.findChildViewById(rootView, id);
      if (lytGameType == null) {
        break missingId;
      }

      id = R.id.lyt_shadow_badge;
      LinearLayout lytShadowBadge = ViewBindings.findChildViewById(rootView, id);
      if (lytShadowBadge == null) {
        break missingId;
      }

      id = R.id.lyt_tab;
      LinearLayout lytTab = ViewBindings.findChildViewById(rootView, id);
      if (lytTab == null) {
        break missingId;
      }

      id = R.id.notice_view;
      NoticeView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_catch_anim;
      RelativeLayout rlCatchAnim = ViewBindings.findChildViewById(rootView, id);
      if (rlCatchAnim == null) {
        break missingId;
      }

      id = R.id.shadow_badge_bottom;
      View shadowBadgeBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowBadgeBottom == null) {
        break missingId;
      }

      id = R.id.shadow_badge_top;
      View shadowBadgeTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowBadgeTop == null) {
        break missingId;
      }

      id = R.id.sivEffectShopDot;
      ShapeImageView sivEffectShopDot = ViewBindings.findChildViewById(rootView, id);
      if (sivEffectShopDot == null) {
        break missingId;
      }

      // Requires the stub to still be in the tree. An inflated ViewStub has replaced itself in its
      // parent, so calling bind on a tree where it was already inflated ends here with the
      // missing-id exception for stub_teen_mode, unless an earlier view was also missing.
      id = R.id.stub_teen_mode;
      ViewStub stubTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (stubTeenMode == null) {
        break missingId;
      }

      id = R.id.text_unread_mail;
      TextView textUnreadMail = ViewBindings.findChildViewById(rootView, id);
      if (textUnreadMail == null) {
        break missingId;
      }

      id = R.id.txt_collect_coin;
      RollingTextView txtCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCoin == null) {
        break missingId;
      }

      id = R.id.txt_collect_coin_change;
      TextView txtCollectCoinChange = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCoinChange == null) {
        break missingId;
      }

      id = R.id.txt_collect_coin_name;
      TextView txtCollectCoinName = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCoinName == null) {
        break missingId;
      }

      id = R.id.txt_collect_coin_top_tip_end;
      TextView txtCollectCoinTopTipEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCoinTopTipEnd == null) {
        break missingId;
      }

      id = R.id.txt_collect_coin_top_tip_start;
      TextView txtCollectCoinTopTipStart = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCoinTopTipStart == null) {
        break missingId;
      }

      id = R.id.txt_collect_unit;
      TextView txtCollectUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectUnit == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      // txt_task_go_day_count and txt_task_go_hour are read as CommonShapeTextView, while their
      // tip and start neighbours are the textview StrokeTextView; each local's type has to match
      // the class the layout declares for that id.
      id = R.id.txt_task_go_day_count;
      CommonShapeTextView txtTaskGoDayCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGoDayCount == null) {
        break missingId;
      }

      id = R.id.txt_task_go_day_tip;
      StrokeTextView txtTaskGoDayTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGoDayTip == null) {
        break missingId;
      }

      id = R.id.txt_task_go_hour;
      CommonShapeTextView txtTaskGoHour = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGoHour == null) {
        break missingId;
      }

      id = R.id.txt_task_go_hour_tip;
      StrokeTextView txtTaskGoHourTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGoHourTip == null) {
        break missingId;
      }

      id = R.id.txt_task_go_start;
      StrokeTextView txtTaskGoStart = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGoStart == null) {
        break missingId;
      }

      // Assigned to the fully qualified common.widget StrokeTextView, not the imported textview
      // variant used for the txt_task_go ids above. Because the two are different classes, backing
      // this id with the other one makes the assignment throw a ClassCastException.
      id = R.id.txtUnlimitedLevel;
      caltetra.com.coinparty.common.widget.StrokeTextView txtUnlimitedLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlimitedLevel == null) {
        break missingId;
      }

      id = R.id.view_coin_amount;
      CoinAmountView viewCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewCoinAmount == null) {
        break missingId;
      }

      id = R.id.view_integral;
      IntegralView viewIntegral = ViewBindings.findChildViewById(rootView, id);
      if (viewIntegral == null) {
        break missingId;
      }

      id = R.id.view_unread_card_reward;
      CircleImageView viewUnreadCardReward = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadCardReward == null) {
        break missingId;
      }

      id = R.id.view_user_center;
      View viewUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewUserCenter == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The argument list must follow the
      // constructor's parameter order exactly. rootView appears twice in effect: cast as the root
      // here and earlier as cytContainer.
      return new ActivityMainBinding((ConstraintLayout) rootView, boxBannerTime, civHeaderDot,
          cslTimeRush, cytContainer, cytTitle, flNewBox, flRushTask, fytActivity, fytBanner,
          fytCollectCoinOnlineTip, fytUnlimitedLevel, gifCollectCoin, gudeBgPushX, guideActivity,
          guideBanner, guideContent, guideContentGame, guideIntegral, guideTab,
          guideUnreadActivity, guideUnreadRecharge, homeBanner, homeContentGameArcade,
          homeContentGameGrab, homeContentGameHalloween, homeContentGamePush,
          homeContentGamePushOnline, homeContentGameUnified, homeContentPushVirtual,
          homeTabHelpSpace, homeTabInvitation, homeTabInvitationSpace, homeTabMessage,
          homeTabMessageSpace, homeTabMessageSpaceCenter, homeTabRank, homeTabRecharge,
          homeTabRechargeSpace, homeTabRushSpace, homeTabTask, homeTabTaskSpace,
          homeTabTaskSpaceCenter, imgAvatar, imgBgTab, imgCharge, imgFirstChargeTip,
          imgGifLevelUpPoint, imgOther, imgRechargeActivity, imgTitleBg, imgUnreadActivity,
          imgUnreadCharge, ivEffectShop, ivUserLevel, lytAmount, lytCollectCoin,
          lytCollectCoinOnlineTip, lytContent, lytGameType, lytShadowBadge, lytTab, noticeView,
          refreshLayout, rlCatchAnim, shadowBadgeBottom, shadowBadgeTop, sivEffectShopDot,
          stubTeenMode, textUnreadMail, txtCollectCoin, txtCollectCoinChange, txtCollectCoinName,
          txtCollectCoinTopTipEnd, txtCollectCoinTopTipStart, txtCollectUnit, txtNickname,
          txtTaskGoDayCount, txtTaskGoDayTip, txtTaskGoHour, txtTaskGoHourTip, txtTaskGoStart,
          txtUnlimitedLevel, viewCoinAmount, viewIntegral, viewUnreadCardReward, viewUserCenter);
    }
    // Runs only after a break. getResourceName turns the numeric id into a full name of the form
    // package:id/entry, so a missing guide_banner is reported by its entry name instead of a raw
    // integer. Every id here comes from R.id, so the name lookup has an entry to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and both inflate
    // overloads, so no caller ever receives null. The message is the fixed prefix followed by the
    // resource name, for example Missing required view with ID: followed by
    // package:id/guide_banner.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
