/*
 * Wraps one inflated operation_push_layout tree and holds direct references to its
 * ConstraintLayout root and its twenty-four named child views. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or pass an already inflated
 * view straight to bind. bind resolves every id once, in a fixed order, and the object only stores
 * the results, so later access needs no lookup. If the layout lacks any of the ids, or its root is
 * not a ConstraintLayout, bind fails instead of returning a partly filled binding.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yy.mobile.rollingtextview.RollingTextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

public final class OperationPushLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAutoPush;

  @NonNull
  public final FrameLayout flCharge;

  @NonNull
  public final FrameLayout flPushOne;

  @NonNull
  public final FrameLayout flPushTen;

  @NonNull
  public final FrameLayout flWiper;

  @NonNull
  public final ImageView imgCoinAmount;

  @NonNull
  public final ImageView ivPushStart;

  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final LinearLayout llFunPlayingTip;

  @NonNull
  public final LinearLayout llPushOpt;

  /**
   * Declared as FrameLayout, so the view with id ll_push_start must be a FrameLayout or a
   * subclass; otherwise assigning the generic lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llPushStart;

  @NonNull
  public final CommonShapeTextView stvAutoPushCoin;

  /**
   * This field and tvPushOptAmount are both RollingTextView from com.yy.mobile, so the matching
   * layout entries must be that widget type for bind to succeed.
   */
  @NonNull
  public final RollingTextView stvCoinAmount;

  @NonNull
  public final CommonShapeTextView stvIntegralAmount;

  @NonNull
  public final CommonShapeTextView stvRecharge;

  @NonNull
  public final TextView tvAutoPushLess;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvOneAmount;

  @NonNull
  public final TextView tvPushAmount;

  @NonNull
  public final RollingTextView tvPushOptAmount;

  @NonNull
  public final TextView tvPushState;

  @NonNull
  public final TextView tvTen;

  @NonNull
  public final TextView tvTenAmount;

  @NonNull
  public final TextView tvWiper;

  /**
   * Private, so the only path to an instance is bind, which has already null-checked every
   * argument; the constructor only stores the references.
   */
  private OperationPushLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAutoPush, @NonNull FrameLayout flCharge, @NonNull FrameLayout flPushOne,
      @NonNull FrameLayout flPushTen, @NonNull FrameLayout flWiper, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView ivPushStart, @NonNull LinearLayout llCharge,
      @NonNull LinearLayout llFunPlayingTip, @NonNull LinearLayout llPushOpt,
      @NonNull FrameLayout llPushStart, @NonNull CommonShapeTextView stvAutoPushCoin,
      @NonNull RollingTextView stvCoinAmount, @NonNull CommonShapeTextView stvIntegralAmount,
      @NonNull CommonShapeTextView stvRecharge, @NonNull TextView tvAutoPushLess,
      @NonNull TextView tvOne, @NonNull TextView tvOneAmount, @NonNull TextView tvPushAmount,
      @NonNull RollingTextView tvPushOptAmount, @NonNull TextView tvPushState,
      @NonNull TextView tvTen, @NonNull TextView tvTenAmount, @NonNull TextView tvWiper) {
    this.rootView = rootView;
    this.flAutoPush = flAutoPush;
    this.flCharge = flCharge;
    this.flPushOne = flPushOne;
    this.flPushTen = flPushTen;
    this.flWiper = flWiper;
    this.imgCoinAmount = imgCoinAmount;
    this.ivPushStart = ivPushStart;
    this.llCharge = llCharge;
    this.llFunPlayingTip = llFunPlayingTip;
    this.llPushOpt = llPushOpt;
    this.llPushStart = llPushStart;
    this.stvAutoPushCoin = stvAutoPushCoin;
    this.stvCoinAmount = stvCoinAmount;
    this.stvIntegralAmount = stvIntegralAmount;
    this.stvRecharge = stvRecharge;
    this.tvAutoPushLess = tvAutoPushLess;
    this.tvOne = tvOne;
    this.tvOneAmount = tvOneAmount;
    this.tvPushAmount = tvPushAmount;
    this.tvPushOptAmount = tvPushOptAmount;
    this.tvPushState = tvPushState;
    this.tvTen = tvTen;
    this.tvTenAmount = tvTenAmount;
    this.tvWiper = tvWiper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationPushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static OperationPushLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which bind needs. Parent is passed only so that the root gets layout params from it,
    // and attaching is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.operation_push_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id under rootView and builds the binding only when all of them
   * are found; otherwise it throws NullPointerException naming the first absent id.
   */
  @NonNull
  public static OperationPushLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // Order matters because id is overwritten before each lookup, so after a break it holds the
      // id that failed. For example, if fl_auto_push is found but fl_charge is not, id equals
      // R.id.fl_charge and the message names it, even when views checked later are also absent.
      id = R.id.fl_auto_push;
      FrameLayout flAutoPush = ViewBindings.findChildViewById(rootView, id);
      if (flAutoPush == null) {
        break missingId;
      }

      id = R.id.fl_charge;
      FrameLayout flCharge = ViewBindings.findChildViewById(rootView, id);
      if (flCharge == null) {
        break missingId;
      }

      id = R.id.fl_push_one;
      FrameLayout flPushOne = ViewBindings.findChildViewById(rootView, id);
      if (flPushOne == null) {
        break missingId;
      }

      id = R.id.fl_push_ten;
      FrameLayout flPushTen = ViewBindings.findChildViewById(rootView, id);
      if (flPushTen == null) {
        break missingId;
      }

      id = R.id.fl_wiper;
      FrameLayout flWiper = ViewBindings.findChildViewById(rootView, id);
      if (flWiper == null) {
        break missingId;
      }

      id = R.id.img_coin_amount;
      ImageView imgCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (imgCoinAmount == null) {
        break missingId;
      }

      id = R.id.iv_push_start;
      ImageView ivPushStart = ViewBindings.findChildViewById(rootView, id);
      if (ivPushStart == null) {
        break missingId;
      }

      id = R.id.ll_charge;
      LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
      if (llCharge == null) {
        break missingId;
      }

      id = R.id.ll_fun_playing_tip;
      LinearLayout llFunPlayingTip = ViewBindings.findChildViewById(rootView, id);
      if (llFunPlayingTip == null) {
        break missingId;
      }

      id = R.id.ll_push_opt;
      LinearLayout llPushOpt = ViewBindings.findChildViewById(rootView, id);
      if (llPushOpt == null) {
        break missingId;
      }

      id = R.id.ll_push_start;
      FrameLayout llPushStart = ViewBindings.findChildViewById(rootView, id);
      if (llPushStart == null) {
        break missingId;
      }

      id = R.id.stv_auto_push_coin;
      CommonShapeTextView stvAutoPushCoin = ViewBindings.findChildViewById(rootView, id);
      if (stvAutoPushCoin == null) {
        break missingId;
      }

      id = R.id.stv_coin_amount;
      RollingTextView stvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (stvCoinAmount == null) {
        break missingId;
      }

      id = R.id.stv_integral_amount;
      CommonShapeTextView stvIntegralAmount = ViewBindings.findChildViewById(rootView, id);
      if (stvIntegralAmount == null) {
        break missingId;
      }

      id = R.id.stv_recharge;
      CommonShapeTextView stvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (stvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_auto_push_less;
      TextView tvAutoPushLess = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPushLess == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_one_amount;
      TextView tvOneAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOneAmount == null) {
        break missingId;
      }

      id = R.id.tv_push_amount;
      TextView tvPushAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPushAmount == null) {
        break missingId;
      }

      id = R.id.tv_push_opt_amount;
      RollingTextView tvPushOptAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPushOptAmount == null) {
        break missingId;
      }

      id = R.id.tv_push_state;
      TextView tvPushState = ViewBindings.findChildViewById(rootView, id);
      if (tvPushState == null) {
        break missingId;
      }

      id = R.id.tv_ten;
      TextView tvTen = ViewBindings.findChildViewById(rootView, id);
      if (tvTen == null) {
        break missingId;
      }

      id = R.id.tv_ten_amount;
      TextView tvTenAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTenAmount == null) {
        break missingId;
      }

      id = R.id.tv_wiper;
      TextView tvWiper = ViewBindings.findChildViewById(rootView, id);
      if (tvWiper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after all twenty-four lookups have succeeded.
      return new OperationPushLayoutBinding((ConstraintLayout) rootView, flAutoPush, flCharge,
          flPushOne, flPushTen, flWiper, imgCoinAmount, ivPushStart, llCharge, llFunPlayingTip,
          llPushOpt, llPushStart, stvAutoPushCoin, stvCoinAmount, stvIntegralAmount, stvRecharge,
          tvAutoPushLess, tvOne, tvOneAmount, tvPushAmount, tvPushOptAmount, tvPushState, tvTen,
          tvTenAmount, tvWiper);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
