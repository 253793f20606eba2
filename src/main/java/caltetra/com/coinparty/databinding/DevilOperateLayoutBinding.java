/*
 * Looks up and holds every required child view of R.layout.cp_devil_operate_layout, so callers
 * reach them as typed final fields instead of repeated findViewById calls. Control enters through
 * inflate, which builds the view tree and hands its root to bind, or goes straight to bind when
 * the tree already exists. bind resolves each id in a fixed order. It either passes all results to
 * the private constructor or throws as soon as one is absent. Besides these final references the
 * object keeps no state, and no method changes them after construction.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.view.TouchLongView;
import caltetra.com.coinparty.modular.recharge.weight.RoomBannerChargeView;
import caltetra.com.coinparty.weight.CircleGifImageView;

/**
 * Holds one reference to each required view of R.layout.cp_devil_operate_layout, found once at bind
 * time. Every field is final and non-null after construction, so callers never need null checks.
 * Adding a view to the layout as required means adding a field, a constructor parameter, a lookup
 * in bind() and an argument in the same position.
 */
public final class DevilOperateLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). It is the same View given to bind(), narrowed
   * to RelativeLayout there, so the layout's root element must be a RelativeLayout or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first id bind() checks. If the layout lacks it, the thrown message names this id
   * even when later ids are missing too, because the lookups stop at the first null.
   */
  @NonNull
  public final RoomBannerChargeView bannerChargeView;

  /**
   * civUser1 through civUser4 come from ids civ_user1 to civ_user4. The digit in each field
   * matches the digit in its id, and the same holds for every other numbered group of four fields
   * in this class.
   */
  @NonNull
  public final CircleGifImageView civUser1;

  @NonNull
  public final CircleGifImageView civUser2;

  @NonNull
  public final CircleGifImageView civUser3;

  @NonNull
  public final CircleGifImageView civUser4;

  @NonNull
  public final ImageView coinAmountAdd;

  /**
   * eventIvDown, eventIvLeft, eventIvRight and eventIvUp are all ImageView, so swapping any two of
   * them in the constructor call would still compile. Their position in that call, not their type,
   * decides which field each one lands in.
   */
  @NonNull
  public final ImageView eventIvDown;

  @NonNull
  public final ImageView eventIvLeft;

  @NonNull
  public final ImageView eventIvRight;

  @NonNull
  public final ImageView eventIvUp;

  @NonNull
  public final FrameLayout flFinalTime;

  @NonNull
  public final FrameLayout fytContinuePlayer1;

  @NonNull
  public final FrameLayout fytContinuePlayer2;

  @NonNull
  public final FrameLayout fytContinuePlayer3;

  @NonNull
  public final FrameLayout fytContinuePlayer4;

  /**
   * Declared as ConstraintLayout, so the view under id fyt_doll_coin must be that class or a
   * subclass. Any other class fails with ClassCastException in bind(), not with the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout fytDollCoin;

  @NonNull
  public final GoCustomerTaskView goCustomerTask;

  @NonNull
  public final ImageView imgCoinAmount;

  @NonNull
  public final ImageView imgIntegralBg;

  @NonNull
  public final ImageView ivAutoFire;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as TouchLongView rather than a plain ImageView, so callers get that class's own methods
   * on it without a cast.
   */
  @NonNull
  public final TouchLongView ivDevilFire;

  @NonNull
  public final TextView ivDevilFireTip;

  @NonNull
  public final ImageView ivDoubleFire;

  @NonNull
  public final ImageView ivHowPlay;

  /**
   * The five LinearLayout fields are looked up one after another in bind(). Like every lookup
   * there, they follow the alphabetical order of their ids, which is also the order the fields are
   * declared in.
   */
  @NonNull
  public final LinearLayout llAddFire;

  @NonNull
  public final LinearLayout llContinuePlay;

  @NonNull
  public final LinearLayout llDeplanePress;

  @NonNull
  public final LinearLayout llPlayers;

  @NonNull
  public final LinearLayout llStartPlay;

  @NonNull
  public final RelativeLayout rlArrow;

  /**
   * bind() checks the found view only against the declared type, here FrameLayout, and the field
   * name plays no part in that check.
   */
  @NonNull
  public final FrameLayout rlFire;

  /**
   * RockerView is imported from the com.caltetra.mjzww package, unlike the other custom view types
   * here. A change to that class therefore reaches this binding through that import.
   */
  @NonNull
  public final RockerView rockerView;

  @NonNull
  public final ImageView stvAddFire1;

  @NonNull
  public final ImageView stvAddFire2;

  @NonNull
  public final ImageView stvAddFire3;

  @NonNull
  public final ImageView stvAddFire4;

  @NonNull
  public final TextView stvContinuePlayer1;

  @NonNull
  public final TextView stvContinuePlayer2;

  @NonNull
  public final TextView stvContinuePlayer3;

  @NonNull
  public final TextView stvContinuePlayer4;

  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final ImageView stvPlayer1Deplane;

  @NonNull
  public final ImageView stvPlayer2Deplane;

  @NonNull
  public final ImageView stvPlayer3Deplane;

  @NonNull
  public final ImageView stvPlayer4Deplane;

  @NonNull
  public final TextView stvStartGamePlayer1;

  @NonNull
  public final TextView stvStartGamePlayer2;

  @NonNull
  public final TextView stvStartGamePlayer3;

  @NonNull
  public final TextView stvStartGamePlayer4;

  @NonNull
  public final CommonShapeTextView stvUser1;

  @NonNull
  public final CommonShapeTextView stvUser2;

  @NonNull
  public final CommonShapeTextView stvUser3;

  @NonNull
  public final CommonShapeTextView stvUser4;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDollCoin;

  @NonNull
  public final TextView tvFinalCountdown;

  @NonNull
  public final TextView tvTime;

  /**
   * unlimitedTaskView, unlimitedTxtTip and unlimitedTxtTipCancel use camel-case ids, unlike the
   * snake_case ids behind most other fields. A rename in the layout must keep the exact spelling,
   * or the R.id reference in bind() no longer compiles.
   */
  @NonNull
  public final UnlimitedLevelGoCustomerTaskView unlimitedTaskView;

  @NonNull
  public final TextView unlimitedTxtTip;

  /**
   * This is the last field filled and the last id checked. Once every earlier lookup is non-null,
   * a missing unlimitedTxtTipCancel is the only way bind() can still end in the missing-view
   * exception.
   */
  @NonNull
  public final StrokeTextView unlimitedTxtTipCancel;

  /**
   * Private, so bind() is the only place instances are made, and the non-null guarantee rests
   * entirely on its checks. The 62 parameters are matched by position. Since many share a type, a
   * reordered argument list compiles while wiring views to the wrong fields.
   */
  private DevilOperateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoomBannerChargeView bannerChargeView, @NonNull CircleGifImageView civUser1,
      @NonNull CircleGifImageView civUser2, @NonNull CircleGifImageView civUser3,
      @NonNull CircleGifImageView civUser4, @NonNull ImageView coinAmountAdd,
      @NonNull ImageView eventIvDown, @NonNull ImageView eventIvLeft,
      @NonNull ImageView eventIvRight, @NonNull ImageView eventIvUp,
      @NonNull FrameLayout flFinalTime, @NonNull FrameLayout fytContinuePlayer1,
      @NonNull FrameLayout fytContinuePlayer2, @NonNull FrameLayout fytContinuePlayer3,
      @NonNull FrameLayout fytContinuePlayer4, @NonNull ConstraintLayout fytDollCoin,
      @NonNull GoCustomerTaskView goCustomerTask, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView imgIntegralBg, @NonNull ImageView ivAutoFire, @NonNull ImageView ivClose,
      @NonNull TouchLongView ivDevilFire, @NonNull TextView ivDevilFireTip,
      @NonNull ImageView ivDoubleFire, @NonNull ImageView ivHowPlay, @NonNull LinearLayout llAddFire,
      @NonNull LinearLayout llContinuePlay, @NonNull LinearLayout llDeplanePress,
      @NonNull LinearLayout llPlayers, @NonNull LinearLayout llStartPlay,
      @NonNull RelativeLayout rlArrow, @NonNull FrameLayout rlFire,
      @NonNull RockerView rockerView, @NonNull ImageView stvAddFire1,
      @NonNull ImageView stvAddFire2, @NonNull ImageView stvAddFire3,
      @NonNull ImageView stvAddFire4, @NonNull TextView stvContinuePlayer1,
      @NonNull TextView stvContinuePlayer2, @NonNull TextView stvContinuePlayer3,
      @NonNull TextView stvContinuePlayer4, @NonNull CommonShapeTextView stvNetState,
      @NonNull ImageView stvPlayer1Deplane, @NonNull ImageView stvPlayer2Deplane,
      @NonNull ImageView stvPlayer3Deplane, @NonNull ImageView stvPlayer4Deplane,
      @NonNull TextView stvStartGamePlayer1, @NonNull TextView stvStartGamePlayer2,
      @NonNull TextView stvStartGamePlayer3, @NonNull TextView stvStartGamePlayer4,
      @NonNull CommonShapeTextView stvUser1, @NonNull CommonShapeTextView stvUser2,
      @NonNull CommonShapeTextView stvUser3, @NonNull CommonShapeTextView stvUser4,
      @NonNull TextView tvCountdown, @NonNull TextView tvDollCoin,
      @NonNull TextView tvFinalCountdown, @NonNull TextView tvTime,
      @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel) {
    // Each assignment copies one parameter into the same-named field. The order of these
    // assignments does not matter, but the parameter order above must match the argument order in
    // bind().
    this.rootView = rootView;
    this.bannerChargeView = bannerChargeView;
    this.civUser1 = civUser1;
    this.civUser2 = civUser2;
    this.civUser3 = civUser3;
    this.civUser4 = civUser4;
    this.coinAmountAdd = coinAmountAdd;
    this.eventIvDown = eventIvDown;
    this.eventIvLeft = eventIvLeft;
    this.eventIvRight = eventIvRight;
    this.eventIvUp = eventIvUp;
    this.flFinalTime = flFinalTime;
    this.fytContinuePlayer1 = fytContinuePlayer1;
    this.fytContinuePlayer2 = fytContinuePlayer2;
    this.fytContinuePlayer3 = fytContinuePlayer3;
    this.fytContinuePlayer4 = fytContinuePlayer4;
    this.fytDollCoin = fytDollCoin;
    this.goCustomerTask = goCustomerTask;
    this.imgCoinAmount = imgCoinAmount;
    this.imgIntegralBg = imgIntegralBg;
    this.ivAutoFire = ivAutoFire;
    this.ivClose = ivClose;
    this.ivDevilFire = ivDevilFire;
    this.ivDevilFireTip = ivDevilFireTip;
    this.ivDoubleFire = ivDoubleFire;
    this.ivHowPlay = ivHowPlay;
    this.llAddFire = llAddFire;
    this.llContinuePlay = llContinuePlay;
    this.llDeplanePress = llDeplanePress;
    this.llPlayers = llPlayers;
    this.llStartPlay = llStartPlay;
    this.rlArrow = rlArrow;
    this.rlFire = rlFire;
    this.rockerView = rockerView;
    this.stvAddFire1 = stvAddFire1;
    this.stvAddFire2 = stvAddFire2;
    this.stvAddFire3 = stvAddFire3;
    this.stvAddFire4 = stvAddFire4;
    this.stvContinuePlayer1 = stvContinuePlayer1;
    this.stvContinuePlayer2 = stvContinuePlayer2;
    this.stvContinuePlayer3 = stvContinuePlayer3;
    this.stvContinuePlayer4 = stvContinuePlayer4;
    this.stvNetState = stvNetState;
    this.stvPlayer1Deplane = stvPlayer1Deplane;
    this.stvPlayer2Deplane = stvPlayer2Deplane;
    this.stvPlayer3Deplane = stvPlayer3Deplane;
    this.stvPlayer4Deplane = stvPlayer4Deplane;
    this.stvStartGamePlayer1 = stvStartGamePlayer1;
    this.stvStartGamePlayer2 = stvStartGamePlayer2;
    this.stvStartGamePlayer3 = stvStartGamePlayer3;
    this.stvStartGamePlayer4 = stvStartGamePlayer4;
    this.stvUser1 = stvUser1;
    this.stvUser2 = stvUser2;
    this.stvUser3 = stvUser3;
    this.stvUser4 = stvUser4;
    this.tvCountdown = tvCountdown;
    this.tvDollCoin = tvDollCoin;
    this.tvFinalCountdown = tvFinalCountdown;
    this.tvTime = tvTime;
    this.unlimitedTaskView = unlimitedTaskView;
    this.unlimitedTxtTip = unlimitedTxtTip;
    this.unlimitedTxtTipCancel = unlimitedTxtTipCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. Without a parent, the inflater has
   * nothing to build layout params from. The root's layout_ attributes therefore take effect only
   * once the caller adds it to a container.
   */
  @NonNull
  public static DevilOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static DevilOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for it, but always with attachToRoot
    // false. That makes the inflater return the layout's own root instead of parent, which bind()
    // needs in order to search from it and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.cp_devil_operate_layout, parent, false);
    // Attaching is done here by hand, after inflation and before bind(). bind() finds the same
    // views whether or not the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, the exception propagates from here. When attachToParent was
    // true, the root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is the layout's RelativeLayout, such as one a caller
   * inflated itself. It performs 61 lookups, one per public field, and all must succeed before an
   * instance exists.
   */
  @NonNull
  public static DevilOperateLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the thrown exception.
    int id;
    // The labeled block replaces a loop or helper. Each break jumps straight past the return to
    // the resource-name lookup, with id still holding the value assigned just before the failing
    // lookup.
    missingId: {
      // id is set before every lookup, never after. When a lookup comes back null, the variable
      // already names that view; setting it after the check would report the previous id instead.
      id = R.id.bannerChargeView;
      // findChildViewById skips rootView itself and searches the views below it. Its generic
      // result is cast to the declared local type on assignment, so a view found under this id but
      // of another class throws ClassCastException right here.
      RoomBannerChargeView bannerChargeView = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only way out of the block before the return. Example: if
      // bannerChargeView is found but civ_user1 is absent, id equals R.id.civ_user1 at the break,
      // and that id is the one reported.
      if (bannerChargeView == null) {
        break missingId;
      }

      id = R.id.civ_user1;
      CircleGifImageView civUser1 = ViewBindings.findChildViewById(rootView, id);
      if (civUser1 == null) {
        break missingId;
      }

      id = R.id.civ_user2;
      CircleGifImageView civUser2 = ViewBindings.findChildViewById(rootView, id);
      if (civUser2 == null) {
        break missingId;
      }

      id = R.id.civ_user3;
      CircleGifImageView civUser3 = ViewBindings.findChildViewById(rootView, id);
      if (civUser3 == null) {
        break missingId;
      }

      id = R.id.civ_user4;
      CircleGifImageView civUser4 = ViewBindings.findChildViewById(rootView, id);
      if (civUser4 == null) {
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

      id = R.id.fl_final_time;
      FrameLayout flFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (flFinalTime == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player1;
      FrameLayout fytContinuePlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer1 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player2;
      FrameLayout fytContinuePlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer2 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player3;
      FrameLayout fytContinuePlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer3 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player4;
      FrameLayout fytContinuePlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer4 == null) {
        break missingId;
      }

      id = R.id.fyt_doll_coin;
      ConstraintLayout fytDollCoin = ViewBindings.findChildViewById(rootView, id);
      if (fytDollCoin == null) {
        break missingId;
      }

      id = R.id.go_customer_task;
      GoCustomerTaskView goCustomerTask = ViewBindings.findChildViewById(rootView, id);
      if (goCustomerTask == null) {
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

      id = R.id.iv_auto_fire;
      ImageView ivAutoFire = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoFire == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_devil_fire;
      TouchLongView ivDevilFire = ViewBindings.findChildViewById(rootView, id);
      if (ivDevilFire == null) {
        break missingId;
      }

      id = R.id.iv_devil_fire_tip;
      TextView ivDevilFireTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDevilFireTip == null) {
        break missingId;
      }

      id = R.id.iv_double_fire;
      ImageView ivDoubleFire = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleFire == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.ll_add_fire;
      LinearLayout llAddFire = ViewBindings.findChildViewById(rootView, id);
      if (llAddFire == null) {
        break missingId;
      }

      id = R.id.ll_continue_play;
      LinearLayout llContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (llContinuePlay == null) {
        break missingId;
      }

      id = R.id.ll_deplane_press;
      LinearLayout llDeplanePress = ViewBindings.findChildViewById(rootView, id);
      if (llDeplanePress == null) {
        break missingId;
      }

      id = R.id.ll_players;
      LinearLayout llPlayers = ViewBindings.findChildViewById(rootView, id);
      if (llPlayers == null) {
        break missingId;
      }

      id = R.id.ll_start_play;
      LinearLayout llStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (llStartPlay == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_fire;
      FrameLayout rlFire = ViewBindings.findChildViewById(rootView, id);
      if (rlFire == null) {
        break missingId;
      }

      id = R.id.rockerView;
      RockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.stv_add_fire1;
      ImageView stvAddFire1 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire1 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire2;
      ImageView stvAddFire2 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire2 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire3;
      ImageView stvAddFire3 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire3 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire4;
      ImageView stvAddFire4 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire4 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player1;
      TextView stvContinuePlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer1 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player2;
      TextView stvContinuePlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer2 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player3;
      TextView stvContinuePlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer3 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player4;
      TextView stvContinuePlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer4 == null) {
        break missingId;
      }

      id = R.id.stv_net_state;
      CommonShapeTextView stvNetState = ViewBindings.findChildViewById(rootView, id);
      if (stvNetState == null) {
        break missingId;
      }

      id = R.id.stv_player1_deplane;
      ImageView stvPlayer1Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer1Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player2_deplane;
      ImageView stvPlayer2Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer2Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player3_deplane;
      ImageView stvPlayer3Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer3Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player4_deplane;
      ImageView stvPlayer4Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer4Deplane == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player1;
      TextView stvStartGamePlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer1 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player2;
      TextView stvStartGamePlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer2 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player3;
      TextView stvStartGamePlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer3 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player4;
      TextView stvStartGamePlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer4 == null) {
        break missingId;
      }

      id = R.id.stv_user1;
      CommonShapeTextView stvUser1 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser1 == null) {
        break missingId;
      }

      id = R.id.stv_user2;
      CommonShapeTextView stvUser2 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser2 == null) {
        break missingId;
      }

      id = R.id.stv_user3;
      CommonShapeTextView stvUser3 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser3 == null) {
        break missingId;
      }

      id = R.id.stv_user4;
      CommonShapeTextView stvUser4 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser4 == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_doll_coin;
      TextView tvDollCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvDollCoin == null) {
        break missingId;
      }

      id = R.id.tv_final_countdown;
      TextView tvFinalCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalCountdown == null) {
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

      // Reached only when all 61 lookups returned non-null, which is what lets every field carry
      // @NonNull. The cast of rootView to RelativeLayout happens here, after the lookups, so a
      // root of the wrong class is reported only once every child has been found.
      return new DevilOperateLayoutBinding((RelativeLayout) rootView, bannerChargeView, civUser1,
          civUser2, civUser3, civUser4, coinAmountAdd, eventIvDown, eventIvLeft, eventIvRight,
          eventIvUp, flFinalTime, fytContinuePlayer1, fytContinuePlayer2, fytContinuePlayer3,
          fytContinuePlayer4, fytDollCoin, goCustomerTask, imgCoinAmount, imgIntegralBg,
          ivAutoFire, ivClose, ivDevilFire, ivDevilFireTip, ivDoubleFire, ivHowPlay, llAddFire,
          llContinuePlay, llDeplanePress, llPlayers, llStartPlay, rlArrow, rlFire, rockerView,
          stvAddFire1, stvAddFire2, stvAddFire3, stvAddFire4, stvContinuePlayer1,
          stvContinuePlayer2, stvContinuePlayer3, stvContinuePlayer4, stvNetState, stvPlayer1Deplane,
          stvPlayer2Deplane, stvPlayer3Deplane, stvPlayer4Deplane, stvStartGamePlayer1,
          stvStartGamePlayer2, stvStartGamePlayer3, stvStartGamePlayer4, stvUser1, stvUser2,
          stvUser3, stvUser4, tvCountdown, tvDollCoin, tvFinalCountdown, tvTime, unlimitedTaskView,
          unlimitedTxtTip, unlimitedTxtTipCancel);
    }
    // Reached only through a break, with id holding the alphabetically first absent id, since the
    // lookups run in id order. getResourceName turns it into the full package:type/entry name. It
    // throws Resources.NotFoundException instead if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to handle the missing-view case must
    // catch that type. Example: for an absent tv_time, the message ends in id/tv_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
