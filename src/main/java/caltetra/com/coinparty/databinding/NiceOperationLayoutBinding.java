/*
 * Gives typed access to the child views of the nice_operation_layout resource, so callers can use
 * them without their own id lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up 41 children by id in a fixed order and either builds the binding through
 * the private constructor or throws an exception naming the first id it could not find. Once an
 * instance exists, every field is final and holds a view that was found, and getRoot returns the
 * ConstraintLayout the layout inflates to.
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
import caltetra.com.coinparty.weight.AvatarImageView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * holding one means every required child was present.
 */
public final class NiceOperationLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract; it is the
   * same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinAmountAdd;

  /**
   * The four eventIv fields are plain ImageViews, each found by its own id, and nothing here links
   * them to one another.
   */
  @NonNull
  public final ImageView eventIvDown;

  @NonNull
  public final ImageView eventIvLeft;

  @NonNull
  public final ImageView eventIvRight;

  @NonNull
  public final ImageView eventIvUp;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView; bind finds it by id like
   * any other child.
   */
  @NonNull
  public final ConstraintLayout flCoin;

  @NonNull
  public final FrameLayout flFinalTime;

  @NonNull
  public final FrameLayout flWxServices;

  @NonNull
  public final FrameLayout fytBanOnlookers;

  /**
   * Group is a ConstraintLayout helper that applies its visibility to the views it references, so
   * changing a Group's visibility also changes those views.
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

  /**
   * This StrokeTextView is the one imported from caltetra.com.coinparty.common.widget. tvGift uses
   * a different class with the same simple name.
   */
  @NonNull
  public final StrokeTextView nvGameTime;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlPlayingUser;

  @NonNull
  public final RockerView rockerView;

  /**
   * The same CommonShapeTextView type also backs tvPlayingUserName and tvRoomName.
   */
  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final StrokeTextView tvFinalCountdown;

  /**
   * Fully qualified because the simple name StrokeTextView already refers to the imported
   * common.widget class. If the layout's view type changes, this type and the one in bind must
   * change together.
   */
  @NonNull
  public final caltetra.com.coinparty.common.widget.textview.StrokeTextView tvGift;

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
   * Only bind calls this, after confirming that every argument is non-null. The parameter order
   * must match the argument order of the call in bind exactly, since many adjacent parameters
   * share a type, such as ImageView, and the compiler would not catch a swap.
   */
  private NiceOperationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinAmountAdd, @NonNull ImageView eventIvDown,
      @NonNull ImageView eventIvLeft, @NonNull ImageView eventIvRight,
      @NonNull ImageView eventIvUp, @NonNull ConstraintLayout flCoin,
      @NonNull FrameLayout flFinalTime, @NonNull FrameLayout flWxServices,
      @NonNull FrameLayout fytBanOnlookers, @NonNull Group groupOpt, @NonNull Group groupPlayHeader,
      @NonNull Group groupStart, @NonNull ImageView imgBanOnlookers,
      @NonNull ImageView imgCoinAmount, @NonNull ImageView imgIntegralBg,
      @NonNull ImageView ivAddScore, @NonNull ImageView ivCloseMain, @NonNull ImageView ivDeplane,
      @NonNull ImageView ivGetScore, @NonNull ImageView ivHowPlay,
      @NonNull CircleImageView ivPlayingUserPortrait, @NonNull ImageView ivSetScore,
      @NonNull ImageView ivStart, @NonNull StrokeTextView nvGameTime, @NonNull RelativeLayout rlArrow,
      @NonNull RelativeLayout rlPlayingUser, @NonNull RockerView rockerView,
      @NonNull CommonShapeTextView stvNetState, @NonNull TextView tvCoin,
      @NonNull StrokeTextView tvFinalCountdown,
      @NonNull caltetra.com.coinparty.common.widget.textview.StrokeTextView tvGift,
      @NonNull CommonShapeTextView tvPlayingUserName, @NonNull TextView tvPlayingUserStatus,
      @NonNull TextView tvRoomAmount, @NonNull CommonShapeTextView tvRoomName,
      @NonNull TextView tvStartPlay, @NonNull TextView tvTime,
      @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel,
      @NonNull AvatarImageView viewAvatar) {
    // Straight field assignments. No view is touched or configured here, so a binding has no side
    // effects on the layout.
    this.rootView = rootView;
    this.coinAmountAdd = coinAmountAdd;
    this.eventIvDown = eventIvDown;
    this.eventIvLeft = eventIvLeft;
    this.eventIvRight = eventIvRight;
    this.eventIvUp = eventIvUp;
    this.flCoin = flCoin;
    this.flFinalTime = flFinalTime;
    this.flWxServices = flWxServices;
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
    this.tvGift = tvGift;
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
   * Returns the view passed to bind, which is the layout's own root whether or not it was attached
   * to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left detached
   * for the caller to add somewhere.
   */
  @NonNull
  public static NiceOperationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. Passing
   * a parent with false lets the inflater take layout params from it without attaching.
   */
  @NonNull
  public static NiceOperationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because inflate with true returns the parent, not the
    // layout root. That would hand bind the wrong view and break the ConstraintLayout cast in
    // bind.
    View root = inflater.inflate(R.layout.nice_operation_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own root while still giving
      // the caller an attached view.
      parent.addView(root);
    }
    // Any missing child makes bind throw at this point, after the view may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants include all the required ids, and whose own type is
   * ConstraintLayout. It either returns a complete binding or throws; it never returns a partial
   * one.
   */
  @NonNull
  public static NiceOperationLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id" for the error message.
    int id;
    // Code after the labeled block runs only on a break, that is, only when a lookup returned
    // null; a successful pass returns from inside it.
    missingId: {
      // Each step first stores the id and then looks it up. On a break, id therefore still holds
      // the one that failed, which is what the error message reports.
      id = R.id.coin_amount_add;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none match. The result is cast to the declared local type, so a view of the wrong type
      // fails with ClassCastException rather than null.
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

      // The lookup is generic, so declaring this local as ConstraintLayout is what sets the
      // expected type. Changing the tag in the layout needs a matching change here and in the
      // field.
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

      id = R.id.flWxServices;
      FrameLayout flWxServices = ViewBindings.findChildViewById(rootView, id);
      if (flWxServices == null) {
        break missingId;
      }

      id = R.id.fyt_ban_onlookers;
      FrameLayout fytBanOnlookers = ViewBindings.findChildViewById(rootView, id);
      if (fytBanOnlookers == null) {
        break missingId;
      }

      // Groups are looked up like any other child view. A missing Group stops binding just as a
      // missing visible view would.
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

      // The wider local type spells out the fully qualified class; a view of the imported
      // StrokeTextView type under this id would fail the cast.
      id = R.id.tvGift;
      caltetra.com.coinparty.common.widget.textview.StrokeTextView tvGift =
          ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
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

      // This is the last lookup. Reaching the return means all 41 lookups succeeded, so no field
      // can be null.
      id = R.id.viewAvatar;
      AvatarImageView viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      // Casting the root rather than looking it up means bind throws ClassCastException when the
      // passed view is not a ConstraintLayout, even if all children are present.
      return new NiceOperationLayoutBinding((ConstraintLayout) rootView, coinAmountAdd, eventIvDown,
          eventIvLeft, eventIvRight, eventIvUp, flCoin, flFinalTime, flWxServices, fytBanOnlookers,
          groupOpt, groupPlayHeader, groupStart, imgBanOnlookers, imgCoinAmount, imgIntegralBg,
          ivAddScore, ivCloseMain, ivDeplane, ivGetScore, ivHowPlay, ivPlayingUserPortrait,
          ivSetScore, ivStart, nvGameTime, rlArrow, rlPlayingUser, rockerView, stvNetState, tvCoin,
          tvFinalCountdown, tvGift, tvPlayingUserName, tvPlayingUserStatus, tvRoomAmount, tvRoomName,
          tvStartPlay, tvTime, unlimitedTaskView, unlimitedTxtTip, unlimitedTxtTipCancel,
          viewAvatar);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form. For
    // example, if every lookup up to tv_coin succeeds and tv_coin is missing, the text ends in
    // "id/tv_coin".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. Others that are also absent stay
    // hidden until that one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
