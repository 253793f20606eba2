/*
 * Binds the views of act_sea_king_game to typed fields. inflate creates the view tree, attaches it
 * to a parent only on request, and hands it to bind. bind looks up nine required ids below the
 * root one by one. It gives up at the first id it cannot find and names that id in the error;
 * otherwise it casts the root to FrameLayout and builds the binding from all of them.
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
import caltetra.com.coinparty.modular.arcadegame.sea.SeaKingOptLayout;
import caltetra.com.coinparty.modular.arcadegame.view.RoomLoadingLandLayout;

/**
 * Holds the views of R.layout.act_sea_king_game, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class ActSeaKingGameBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out by getRoot; bind requires a FrameLayout here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPlayView;

  @NonNull
  public final FrameLayout fytDollCoin;

  @NonNull
  public final ImageView ivCloseMain;

  @NonNull
  public final ImageView ivHowPlay;

  @NonNull
  public final RoomLoadingLandLayout loadingLayout;

  /**
   * Declared as SeaKingOptLayout, so a view of a different class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SeaKingOptLayout operateLayout;

  @NonNull
  public final CommonShapeTextView stvFirstTip;

  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final TextView tvCoin;

  /**
   * Reachable only through bind, once every required view has been found.
   */
  private ActSeaKingGameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPlayView,
      @NonNull FrameLayout fytDollCoin, @NonNull ImageView ivCloseMain,
      @NonNull ImageView ivHowPlay, @NonNull RoomLoadingLandLayout loadingLayout,
      @NonNull SeaKingOptLayout operateLayout, @NonNull CommonShapeTextView stvFirstTip,
      @NonNull CommonShapeTextView stvNetState, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.flPlayView = flPlayView;
    this.fytDollCoin = fytDollCoin;
    this.ivCloseMain = ivCloseMain;
    this.ivHowPlay = ivHowPlay;
    this.loadingLayout = loadingLayout;
    this.operateLayout = operateLayout;
    this.stvFirstTip = stvFirstTip;
    this.stvNetState = stvNetState;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSeaKingGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSeaKingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the root rather than the parent. A
    // supplied parent still provides layout params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.act_sea_king_game, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSeaKingGameBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still naming the view that was not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.fl_play_view;
      // Searches under the root; null means no view there has this id.
      FrameLayout flPlayView = ViewBindings.findChildViewById(rootView, id);
      if (flPlayView == null) {
        break missingId;
      }

      id = R.id.fyt_doll_coin;
      FrameLayout fytDollCoin = ViewBindings.findChildViewById(rootView, id);
      if (fytDollCoin == null) {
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
      SeaKingOptLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.stv_first_tip;
      CommonShapeTextView stvFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (stvFirstTip == null) {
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

      // Reached only when all nine lookups returned a view; the cast needs a FrameLayout at the
      // top of the layout.
      return new ActSeaKingGameBinding((FrameLayout) rootView, flPlayView, fytDollCoin, ivCloseMain,
          ivHowPlay, loadingLayout, operateLayout, stvFirstTip, stvNetState, tvCoin);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing one of these ids fails at bind time rather than at the first use of the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
