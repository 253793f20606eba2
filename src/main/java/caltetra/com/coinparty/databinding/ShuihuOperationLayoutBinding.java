/*
 * Gives typed, non-null references to the forty-one child views of the shuihu_operation_layout
 * layout, plus its ConstraintLayout root, so callers never look children up by id themselves. Both
 * inflate overloads build the tree from that layout resource and then hand it to bind, which can
 * also wrap a tree built elsewhere. bind resolves every child in a fixed order and throws, naming
 * the first id it cannot find, so an instance exists only when each field holds a view. The object
 * keeps no other state, and the views it holds belong to the tree under the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.recharge.weight.RoomBannerChargeView;
import caltetra.com.coinparty.weight.AvatarImageView;

public final class ShuihuOperationLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree that every child was found under; kept private and handed out only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoomBannerChargeView bannerChargeView;

  @NonNull
  public final ImageView coinAmountAdd;

  @NonNull
  public final ImageView eventIvDown;

  @NonNull
  public final ImageView eventIvLeft;

  @NonNull
  public final ImageView eventIvRight;

  @NonNull
  public final ImageView eventIvUp;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ConstraintLayout flCoin;

  @NonNull
  public final FrameLayout flFinalTime;

  @NonNull
  public final FrameLayout fytBanOnlookers;

  /**
   * A ConstraintLayout Group holds no children of its own; changing its visibility applies to the
   * views it references in the layout, so groupOpt, groupPlayHeader and groupStart let callers
   * show or hide sets of views together.
   */
  @NonNull
  public final Group groupOpt;

  @NonNull
  public final Group groupPlayHeader;

  @NonNull
  public final Group groupStart;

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
  public final ImageView ivGetScore;

  @NonNull
  public final ImageView ivHowPlay;

  @NonNull
  public final CircleImageView ivPlayingUserPortrait;

  @NonNull
  public final ImageView ivSetScore;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final StrokeTextView nvGameTime;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlPlayingUser;

  @NonNull
  public final RockerView rockerView;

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

  /**
   * Private, so bind is the only way to build an instance; it stores each view as given and checks
   * nothing. Many adjacent parameters share the type ImageView or TextView, so the argument order
   * in bind must match this list exactly: a swap still compiles but binds fields to the wrong
   * views.
   */
  private ShuihuOperationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomBannerChargeView bannerChargeView, @NonNull ImageView coinAmountAdd,
      @NonNull ImageView eventIvDown, @NonNull ImageView eventIvLeft,
      @NonNull ImageView eventIvRight, @NonNull ImageView eventIvUp, @NonNull FrameLayout flBack,
      @NonNull ConstraintLayout flCoin, @NonNull FrameLayout flFinalTime,
      @NonNull FrameLayout fytBanOnlookers, @NonNull Group groupOpt, @NonNull Group groupPlayHeader,
      @NonNull Group groupStart, @NonNull ImageView imgBanOnlookers, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView imgIntegralBg, @NonNull ImageView ivAddScore,
      @NonNull ImageView ivCloseMain, @NonNull ImageView ivDeplane, @NonNull ImageView ivGetScore,
      @NonNull ImageView ivHowPlay, @NonNull CircleImageView ivPlayingUserPortrait,
      @NonNull ImageView ivSetScore, @NonNull ImageView ivStart,
      @NonNull StrokeTextView nvGameTime, @NonNull RelativeLayout rlArrow,
      @NonNull RelativeLayout rlPlayingUser, @NonNull RockerView rockerView,
      @NonNull CommonShapeTextView stvNetState, @NonNull TextView tvCoin,
      @NonNull StrokeTextView tvFinalCountdown, @NonNull CommonShapeTextView tvPlayingUserName,
      @NonNull TextView tvPlayingUserStatus, @NonNull TextView tvRoomAmount,
      @NonNull CommonShapeTextView tvRoomName, @NonNull TextView tvStartPlay,
      @NonNull TextView tvTime, @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel,
      @NonNull AvatarImageView viewAvatar) {
    // Plain assignments into final fields, so each field keeps the same view object for the life
    // of this binding.
    this.rootView = rootView;
    this.bannerChargeView = bannerChargeView;
    this.coinAmountAdd = coinAmountAdd;
    this.eventIvDown = eventIvDown;
    this.eventIvLeft = eventIvLeft;
    this.eventIvRight = eventIvRight;
    this.eventIvUp = eventIvUp;
    this.flBack = flBack;
    this.flCoin = flCoin;
    this.flFinalTime = flFinalTime;
    this.fytBanOnlookers = fytBanOnlookers;
    this.groupOpt = groupOpt;
    this.groupPlayHeader = groupPlayHeader;
    this.groupStart = groupStart;
    this.imgBanOnlookers = imgBanOnlookers;
    this.imgCoinAmount = imgCoinAmount;
    this.imgIntegralBg = imgIntegralBg;
    this.ivAddScore = ivAddScore;
    this.ivCloseMain = ivCloseMain;
    this.ivDeplane = ivDeplane;
    this.ivGetScore = ivGetScore;
    this.ivHowPlay = ivHowPlay;
    this.ivPlayingUserPortrait = ivPlayingUserPortrait;
    this.ivSetScore = ivSetScore;
    this.ivStart = ivStart;
    this.nvGameTime = nvGameTime;
    this.rlArrow = rlArrow;
    this.rlPlayingUser = rlPlayingUser;
    this.rockerView = rockerView;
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
  }

  /**
   * Returns the same ConstraintLayout that bind received; this is the view a caller puts on
   * screen, for example with setContentView or as the result of onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so LayoutInflater has no parent to resolve the
   * root's own layout_ attributes against and drops them; use the three-argument form when those
   * matter.
   */
  @NonNull
  public static ShuihuOperationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuihuOperationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build LayoutParams for the root and is told not to attach,
    // so it returns the layout's root rather than parent; attaching is done by hand below so that
    // root is what gets bound.
    View root = inflater.inflate(R.layout.shuihu_operation_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so its lookups search the same tree that parent now
    // holds.
    return bind(root);
  }

  /**
   * Resolves each required child with ViewBindings.findChildViewById, which searches the root's
   * children and their descendants, not the root itself. Each result is assigned to a variable of
   * the field's type, so a view of another class under that id fails with ClassCastException
   * rather than coming back null. A missing id ends the search at once and is reported by resource
   * name.
   */
  @NonNull
  public static ShuihuOperationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id it just
    // tried, and the success path returns from inside the block, so the code after it runs only on
    // failure. Lookups stop at the first absent view: if tv_coin and tv_time were both missing,
    // only tv_coin is named, because it is checked first.
    missingId: {
      // id is set before each lookup, not after, so it already holds the right value when the null
      // check breaks out.
      id = R.id.bannerChargeView;
      RoomBannerChargeView bannerChargeView = ViewBindings.findChildViewById(rootView, id);
      if (bannerChargeView == null) {
        break missingId;
      }

      id = R.id.coin_amount_add;
      ImageView coinAmountAdd = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountAdd == null) {
        break missingId;
      }

      id = R.id.eventIv_down;
      ImageView eventIvDown = ViewBindings.findChildViewById(rootView, id);
      if (eventIvDown == null) {
        break missingId;
      }

      id = R.id.eventIv_left;
      ImageView eventIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (eventIvLeft == null) {
        break missingId;
      }

      id = R.id.eventIv_right;
      ImageView eventIvRight = ViewBindings.findChildViewById(rootView, id);
      if (eventIvRight == null) {
        break missingId;
      }

      id = R.id.eventIv_up;
      ImageView eventIvUp = ViewBindings.findChildViewById(rootView, id);
      if (eventIvUp == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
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
      // A Group is a View in the tree, so it is found and required like any other child; a layout
      // without group_opt fails here.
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

      id = R.id.ivGetScore;
      ImageView ivGetScore = ViewBindings.findChildViewById(rootView, id);
      if (ivGetScore == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.iv_playing_user_portrait;
      CircleImageView ivPlayingUserPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingUserPortrait == null) {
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

      id = R.id.nvGameTime;
      StrokeTextView nvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (nvGameTime == null) {
        break missingId;
      }

      id = R.id.rlArrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_playing_user;
      RelativeLayout rlPlayingUser = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayingUser == null) {
        break missingId;
      }

      id = R.id.rockerView;
      RockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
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

      // The last of the forty-one lookups; reaching the return below means every child was found.
      id = R.id.viewAvatar;
      AvatarImageView viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups succeed; a layout whose top element is not a
      // ConstraintLayout passes every check above and then throws ClassCastException here.
      return new ShuihuOperationLayoutBinding((ConstraintLayout) rootView, bannerChargeView,
          coinAmountAdd, eventIvDown, eventIvLeft, eventIvRight, eventIvUp, flBack, flCoin,
          flFinalTime, fytBanOnlookers, groupOpt, groupPlayHeader, groupStart, imgBanOnlookers,
          imgCoinAmount, imgIntegralBg, ivAddScore, ivCloseMain, ivDeplane, ivGetScore, ivHowPlay,
          ivPlayingUserPortrait, ivSetScore, ivStart, nvGameTime, rlArrow, rlPlayingUser,
          rockerView, stvNetState, tvCoin, tvFinalCountdown, tvPlayingUserName, tvPlayingUserStatus,
          tvRoomAmount, tvRoomName, tvStartPlay, tvTime, unlimitedTaskView, unlimitedTxtTip,
          unlimitedTxtTipCancel, viewAvatar);
    }
    // This is reached only through a break, with id set to the missing view. getResourceName gives
    // the full name, such as "caltetra.com.coinparty:id/tv_coin". It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind and on every field,
    // and the message carries the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
