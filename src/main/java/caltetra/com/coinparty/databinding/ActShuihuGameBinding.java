/*
 * Inflates or wraps the act_shuihu_game view tree and resolves its nine child views into typed
 * fields under a FrameLayout root. Both inflate overloads end in bind, so every path to an
 * instance runs the same ordered lookups. bind can also be called alone on a tree that already
 * exists. A missing view stops construction with an exception naming its resource id.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.arcadegame.shuihu.ShuihOptLayout;
import caltetra.com.coinparty.modular.arcadegame.view.RoomLoadingLandLayout;

/**
 * Holds the views of R.layout.act_shuihu_game, each found once in bind(). Every field is non-null,
 * because bind throws rather than build a partial binding.
 */
public final class ActShuihuGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCoin;

  @NonNull
  public final FrameLayout flPlayView;

  @NonNull
  public final ImageView ivCloseMain;

  @NonNull
  public final ImageView ivHowPlay;

  @NonNull
  public final RoomLoadingLandLayout loadingLayout;

  @NonNull
  public final ShuihOptLayout operateLayout;

  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActShuihuGameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCoin,
      @NonNull FrameLayout flPlayView, @NonNull ImageView ivCloseMain, @NonNull ImageView ivHowPlay,
      @NonNull RoomLoadingLandLayout loadingLayout, @NonNull ShuihOptLayout operateLayout,
      @NonNull CommonShapeTextView stvNetState, @NonNull TextView tvCoin,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flCoin = flCoin;
    this.flPlayView = flPlayView;
    this.ivCloseMain = ivCloseMain;
    this.ivHowPlay = ivHowPlay;
    this.loadingLayout = loadingLayout;
    this.operateLayout = operateLayout;
    this.stvNetState = stvNetState;
    this.tvCoin = tvCoin;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActShuihuGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. With no parent, the root's own layout attributes are not turned into
    // LayoutParams from a container, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShuihuGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the inflated view, and bind needs the layout's own root. The parent still supplies
    // LayoutParams, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.act_shuihu_game, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException, so
      // that combination needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActShuihuGameBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // A failed lookup breaks out of this block to the throw below. Passing all nine checks returns
    // from inside the block instead.
    missingId: {
      id = R.id.fl_coin;
      // findChildViewById searches only below rootView, so a view with this id elsewhere in the
      // window is not picked up.
      FrameLayout flCoin = ViewBindings.findChildViewById(rootView, id);
      if (flCoin == null) {
        break missingId;
      }

      id = R.id.fl_play_view;
      FrameLayout flPlayView = ViewBindings.findChildViewById(rootView, id);
      if (flPlayView == null) {
        break missingId;
      }

      id = R.id.ivCloseMain;
      ImageView ivCloseMain = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMain == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RoomLoadingLandLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      ShuihOptLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's FrameLayout root. Another view type throws
      // ClassCastException here, even if all children were found.
      return new ActShuihuGameBinding((FrameLayout) rootView, flCoin, flPlayView, ivCloseMain,
          ivHowPlay, loadingLayout, operateLayout, stvNetState, tvCoin, tvTime);
    }
    // getResourceName turns the int id into its package:type/entry form. For example, if fl_coin
    // and fl_play_view are found but ivCloseMain is not, id is R.id.ivCloseMain and the message
    // ends in id/ivCloseMain.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, because the ids after it are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
