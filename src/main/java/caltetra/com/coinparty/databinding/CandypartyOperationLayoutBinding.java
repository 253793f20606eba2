/*
 * Holds typed references to the views of the candyparty_operation_layout resource so callers can
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each required child by id in a fixed order and, only if every
 * lookup succeeds, hands them all to the private constructor. The first id whose view cannot be
 * found ends the lookups and becomes a NullPointerException naming that resource. Once an instance
 * exists, every public field is final and points into the tree returned by getRoot.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.modular.recharge.weight.RoomBannerChargeView;
import caltetra.com.coinparty.weight.AvatarImageView;

/**
 * Instances come only from bind, since the constructor is private. The public fields are final, so
 * callers read views directly but cannot replace them.
 */
public final class CandypartyOperationLayoutBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the view it was given to ConstraintLayout, so a tree whose root is
   * another view type fails with a ClassCastException, and only after all child lookups have
   * passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoomBannerChargeView bannerChargeView;

  @NonNull
  public final ImageView coinAmountAdd;

  @NonNull
  public final ConstraintLayout flCoin;

  @NonNull
  public final FrameLayout flFinalTime;

  @NonNull
  public final FrameLayout fytBanOnlookers;

  /**
   * The three Group fields and the four Guideline fields below are views in the tree as well, so
   * bind requires each of them just like the visible widgets.
   */
  @NonNull
  public final Group groupOpt;

  @NonNull
  public final Group groupPlayHeader;

  @NonNull
  public final Group groupStart;

  @NonNull
  public final Guideline guideHideBottom;

  @NonNull
  public final Guideline guideHideEnd;

  @NonNull
  public final Guideline guideHideStart;

  @NonNull
  public final Guideline guideHideTop;

  @NonNull
  public final ImageView imgBanOnlookers;

  @NonNull
  public final ImageView imgCoinAmount;

  @NonNull
  public final ImageView imgIntegralBg;

  @NonNull
  public final ImageView ivAddScore;

  @NonNull
  public final ImageView ivCloseMain;

  @NonNull
  public final ImageView ivDeplane;

  @NonNull
  public final ImageView ivHowPlay;

  @NonNull
  public final ImageView ivLines;

  @NonNull
  public final CircleImageView ivPlayingUserPortrait;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivSetScore;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final StrokeTextView nvGameTime;

  @NonNull
  public final RelativeLayout rlPlayingUser;

  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final StrokeTextView tvFinalCountdown;

  @NonNull
  public final CommonShapeTextView tvPlayingUserName;

  @NonNull
  public final TextView tvPlayingUserStatus;

  @NonNull
  public final TextView tvRoomAmount;

  @NonNull
  public final CommonShapeTextView tvRoomName;

  @NonNull
  public final TextView tvStartPlay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final UnlimitedLevelGoCustomerTaskView unlimitedTaskView;

  @NonNull
  public final TextView unlimitedTxtTip;

  @NonNull
  public final StrokeTextView unlimitedTxtTipCancel;

  @NonNull
  public final AvatarImageView viewAvatar;

  @NonNull
  public final CommonShapeTextView viewHide;

  /**
   * Arguments are positional and many share a type such as ImageView or TextView. Swapping two of
   * them in the call inside bind would still compile but would bind the wrong views, so this order
   * must match that call exactly.
   */
  private CandypartyOperationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomBannerChargeView bannerChargeView, @NonNull ImageView coinAmountAdd,
      @NonNull ConstraintLayout flCoin, @NonNull FrameLayout flFinalTime,
      @NonNull FrameLayout fytBanOnlookers, @NonNull Group groupOpt, @NonNull Group groupPlayHeader,
      @NonNull Group groupStart, @NonNull Guideline guideHideBottom, @NonNull Guideline guideHideEnd,
      @NonNull Guideline guideHideStart, @NonNull Guideline guideHideTop,
      @NonNull ImageView imgBanOnlookers, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView imgIntegralBg, @NonNull ImageView ivAddScore, @NonNull ImageView ivCloseMain,
      @NonNull ImageView ivDeplane, @NonNull ImageView ivHowPlay, @NonNull ImageView ivLines,
      @NonNull CircleImageView ivPlayingUserPortrait, @NonNull ImageView ivReplay,
      @NonNull ImageView ivSetScore, @NonNull ImageView ivStart, @NonNull ImageView ivSure,
      @NonNull StrokeTextView nvGameTime, @NonNull RelativeLayout rlPlayingUser,
      @NonNull CommonShapeTextView stvNetState, @NonNull TextView tvCoin,
      @NonNull StrokeTextView tvFinalCountdown, @NonNull CommonShapeTextView tvPlayingUserName,
      @NonNull TextView tvPlayingUserStatus, @NonNull TextView tvRoomAmount,
      @NonNull CommonShapeTextView tvRoomName, @NonNull TextView tvStartPlay, @NonNull TextView tvTime,
      @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel,
      @NonNull AvatarImageView viewAvatar, @NonNull CommonShapeTextView viewHide) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, which rejects any
    // null lookup before this constructor runs.
    this.rootView = rootView;
    this.bannerChargeView = bannerChargeView;
    this.coinAmountAdd = coinAmountAdd;
    this.flCoin = flCoin;
    this.flFinalTime = flFinalTime;
    this.fytBanOnlookers = fytBanOnlookers;
    this.groupOpt = groupOpt;
    this.groupPlayHeader = groupPlayHeader;
    this.groupStart = groupStart;
    this.guideHideBottom = guideHideBottom;
    this.guideHideEnd = guideHideEnd;
    this.guideHideStart = guideHideStart;
    this.guideHideTop = guideHideTop;
    this.imgBanOnlookers = imgBanOnlookers;
    this.imgCoinAmount = imgCoinAmount;
    this.imgIntegralBg = imgIntegralBg;
    this.ivAddScore = ivAddScore;
    this.ivCloseMain = ivCloseMain;
    this.ivDeplane = ivDeplane;
    this.ivHowPlay = ivHowPlay;
    this.ivLines = ivLines;
    this.ivPlayingUserPortrait = ivPlayingUserPortrait;
    this.ivReplay = ivReplay;
    this.ivSetScore = ivSetScore;
    this.ivStart = ivStart;
    this.ivSure = ivSure;
    this.nvGameTime = nvGameTime;
    this.rlPlayingUser = rlPlayingUser;
    this.stvNetState = stvNetState;
    this.tvCoin = tvCoin;
    this.tvFinalCountdown = tvFinalCountdown;
    this.tvPlayingUserName = tvPlayingUserName;
    this.tvPlayingUserStatus = tvPlayingUserStatus;
    this.tvRoomAmount = tvRoomAmount;
    this.tvRoomName = tvRoomName;
    this.tvStartPlay = tvStartPlay;
    this.tvTime = tvTime;
    this.unlimitedTaskView = unlimitedTaskView;
    this.unlimitedTxtTip = unlimitedTxtTip;
    this.unlimitedTxtTipCancel = unlimitedTxtTipCancel;
    this.viewAvatar = viewAvatar;
    this.viewHide = viewHide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received. Every other field was found beneath it, so this is
    // the view to add to a window or parent.
    return rootView;
  }

  @NonNull
  public static CandypartyOperationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into LayoutParams,
    // so whoever adds the root somewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandypartyOperationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way parent only supplies LayoutParams for
    // the root, and attaching is handled separately below.
    View root = inflater.inflate(R.layout.candyparty_operation_layout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException. The view is added before bind runs, so if bind then fails the root is
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id lookups, and a missing view surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one produced by inflate. rootView must be
   * the layout's top view, because it is both searched and cast.
   */
  @NonNull
  public static CandypartyOperationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // The labeled block acts as a single failure exit: every missing view breaks out to the throw
    // that follows, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.bannerChargeView;
      // findChildViewById is generic, so its result is cast to the declared type of the local. A
      // view of the wrong class under this id throws ClassCastException here rather than counting
      // as missing.
      RoomBannerChargeView bannerChargeView = ViewBindings.findChildViewById(rootView, id);
      if (bannerChargeView == null) {
        break missingId;
      }

      // Lookup order matters only for error reporting: if this view and a later one are both
      // missing, only this one is named. For example, if coin_amount_add is absent, id still holds
      // R.id.coin_amount_add when the break fires, so the message names it.
      id = R.id.coin_amount_add;
      ImageView coinAmountAdd = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountAdd == null) {
        break missingId;
      }

      id = R.id.fl_coin;
      ConstraintLayout flCoin = ViewBindings.findChildViewById(rootView, id);
      if (flCoin == null) {
        break missingId;
      }

      id = R.id.fl_final_time;
      FrameLayout flFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (flFinalTime == null) {
        break missingId;
      }

      id = R.id.fyt_ban_onlookers;
      FrameLayout fytBanOnlookers = ViewBindings.findChildViewById(rootView, id);
      if (fytBanOnlookers == null) {
        break missingId;
      }

      id = R.id.group_opt;
      Group groupOpt = ViewBindings.findChildViewById(rootView, id);
      if (groupOpt == null) {
        break missingId;
      }

      id = R.id.group_play_header;
      Group groupPlayHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayHeader == null) {
        break missingId;
      }

      id = R.id.group_start;
      Group groupStart = ViewBindings.findChildViewById(rootView, id);
      if (groupStart == null) {
        break missingId;
      }

      // The hide guidelines are looked up like any other child, so a layout variant lacking any
      // one of them fails to bind.
      id = R.id.guideHideBottom;
      Guideline guideHideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideHideBottom == null) {
        break missingId;
      }

      id = R.id.guideHideEnd;
      Guideline guideHideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideHideEnd == null) {
        break missingId;
      }

      id = R.id.guideHideStart;
      Guideline guideHideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideHideStart == null) {
        break missingId;
      }

      id = R.id.guideHideTop;
      Guideline guideHideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideHideTop == null) {
        break missingId;
      }

      id = R.id.img_ban_onlookers;
      ImageView imgBanOnlookers = ViewBindings.findChildViewById(rootView, id);
      if (imgBanOnlookers == null) {
        break missingId;
      }

      id = R.id.img_coin_amount;
      ImageView imgCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (imgCoinAmount == null) {
        break missingId;
      }

      id = R.id.img_integral_bg;
      ImageView imgIntegralBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegralBg == null) {
        break missingId;
      }

      id = R.id.ivAddScore;
      ImageView ivAddScore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddScore == null) {
        break missingId;
      }

      id = R.id.ivCloseMain;
      ImageView ivCloseMain = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMain == null) {
        break missingId;
      }

      id = R.id.iv_deplane;
      ImageView ivDeplane = ViewBindings.findChildViewById(rootView, id);
      if (ivDeplane == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.ivLines;
      ImageView ivLines = ViewBindings.findChildViewById(rootView, id);
      if (ivLines == null) {
        break missingId;
      }

      id = R.id.iv_playing_user_portrait;
      CircleImageView ivPlayingUserPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingUserPortrait == null) {
        break missingId;
      }

      id = R.id.ivReplay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.ivSetScore;
      ImageView ivSetScore = ViewBindings.findChildViewById(rootView, id);
      if (ivSetScore == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ivSure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.nvGameTime;
      StrokeTextView nvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (nvGameTime == null) {
        break missingId;
      }

      id = R.id.rl_playing_user;
      RelativeLayout rlPlayingUser = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayingUser == null) {
        break missingId;
      }

      id = R.id.stv_net_state;
      CommonShapeTextView stvNetState = ViewBindings.findChildViewById(rootView, id);
      if (stvNetState == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_final_countdown;
      StrokeTextView tvFinalCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalCountdown == null) {
        break missingId;
      }

      id = R.id.tv_playing_user_name;
      CommonShapeTextView tvPlayingUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingUserName == null) {
        break missingId;
      }

      id = R.id.tv_playing_user_status;
      TextView tvPlayingUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingUserStatus == null) {
        break missingId;
      }

      id = R.id.tv_room_amount;
      TextView tvRoomAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomAmount == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      CommonShapeTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_start_play;
      TextView tvStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // For custom view types the only check is the cast. Their constructors already ran when the
      // tree was built, before any of these lookups.
      id = R.id.unlimitedTaskView;
      UnlimitedLevelGoCustomerTaskView unlimitedTaskView = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTaskView == null) {
        break missingId;
      }

      id = R.id.unlimitedTxtTip;
      TextView unlimitedTxtTip = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTip == null) {
        break missingId;
      }

      id = R.id.unlimitedTxtTipCancel;
      StrokeTextView unlimitedTxtTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTipCancel == null) {
        break missingId;
      }

      id = R.id.viewAvatar;
      AvatarImageView viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      // Last lookup. Once it passes no break remains, and control falls through to the constructor
      // call.
      id = R.id.viewHide;
      CommonShapeTextView viewHide = ViewBindings.findChildViewById(rootView, id);
      if (viewHide == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter list one for one. The root cast happens only
      // here, after every child has been found.
      return new CandypartyOperationLayoutBinding((ConstraintLayout) rootView, bannerChargeView,
          coinAmountAdd, flCoin, flFinalTime, fytBanOnlookers, groupOpt, groupPlayHeader,
          groupStart, guideHideBottom, guideHideEnd, guideHideStart, guideHideTop,
          imgBanOnlookers, imgCoinAmount, imgIntegralBg, ivAddScore, ivCloseMain, ivDeplane,
          ivHowPlay, ivLines, ivPlayingUserPortrait, ivReplay, ivSetScore, ivStart, ivSure,
          nvGameTime, rlPlayingUser, stvNetState, tvCoin, tvFinalCountdown, tvPlayingUserName,
          tvPlayingUserStatus, tvRoomAmount, tvRoomName, tvStartPlay, tvTime, unlimitedTaskView,
          unlimitedTxtTip, unlimitedTxtTipCancel, viewAvatar, viewHide);
    }
    // Reached only through a break, with id set to the first missing view. getResourceName returns
    // the full package:type/entry name and itself throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching this see the resource name in the message; if fl_coin was absent, for
    // example, the message ends in id/fl_coin.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
