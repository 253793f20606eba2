/*
 * Wraps the view tree of the everyday_go_operate_layout layout and exposes 59 of its descendants
 * as final, typed fields next to the RelativeLayout root. Callers either inflate a fresh tree
 * through one of the two inflate overloads or hand an existing tree to bind. Both inflate paths
 * end in bind, which is the only place a binding is built. bind resolves every id in one fixed
 * order and either returns a complete binding or throws before any instance exists, so a caller
 * never sees a partly filled object. The fields are set once in the private constructor and never
 * reassigned, so one binding stays tied to one view tree.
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
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.modular.arcadegame.utils.ClickStateImageView;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.recharge.weight.RoomBannerChargeView;
import caltetra.com.coinparty.weight.CircleGifImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete class; instances come only from the static factories because the constructor is
 * private.
 */
public final class EverydayGoOperateLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout, so it is the top of the tree that every public field lies under.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First view bind checks; if it is absent, the exception names its id and no later lookup runs.
   */
  @NonNull
  public final RoomBannerChargeView bannerChargeView;

  /**
   * civUser1 to civUser4, like the other numbered sets below, are four separate fields with no
   * array over them, so code that walks the four slots must name each field; the trailing digit
   * matches the digit in each resource id.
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
   * The four eventIv fields are declared in alphabetical order (down, left, right, up), which is
   * also the order bind looks them up in; that order decides which id is reported when more than
   * one is missing.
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

  /**
   * Each fytContinuePlayerN is a FrameLayout looked up on its own, with no link in this class to
   * the matching stvContinuePlayerN text view below.
   */
  @NonNull
  public final FrameLayout fytContinuePlayer1;

  @NonNull
  public final FrameLayout fytContinuePlayer2;

  @NonNull
  public final FrameLayout fytContinuePlayer3;

  @NonNull
  public final FrameLayout fytContinuePlayer4;

  /**
   * Typed as ConstraintLayout, unlike the FrameLayout fields above that share its prefix; the
   * declared type, not the prefix, is what the lookup in bind casts to.
   */
  @NonNull
  public final ConstraintLayout fytDollCoin;

  @NonNull
  public final ImageView imgCoinAmount;

  @NonNull
  public final ImageView imgIntegralBg;

  @NonNull
  public final ImageView ivCloseMain;

  /**
   * ivConfirm and ivRepeatCancel are ClickStateImageView rather than plain ImageView; if the
   * layout declares a plain ImageView under either id, bind fails with ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final ClickStateImageView ivConfirm;

  @NonNull
  public final ImageView ivHowPlay;

  @NonNull
  public final ClickStateImageView ivRepeatCancel;

  /**
   * The five LinearLayout fields from llAddFire to llStartPlay are separate lookups, none searched
   * inside another, so their nesting in the layout does not matter to bind as long as each lies
   * under the root.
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
  public final StrokeTextView nvGameTime;

  @NonNull
  public final RelativeLayout rlArrow;

  /**
   * The rl prefix does not fix the type: rlFire is a ConstraintLayout while rlArrow above is a
   * RelativeLayout, so code that casts layout params or calls layout-specific methods must go by
   * the declared type.
   */
  @NonNull
  public final ConstraintLayout rlFire;

  @NonNull
  public final RockerView rockerView;

  /**
   * stvAddFire1 to stvAddFire4 are plain TextViews despite the stv prefix that some
   * CommonShapeTextView fields below also carry.
   */
  @NonNull
  public final TextView stvAddFire1;

  @NonNull
  public final TextView stvAddFire2;

  @NonNull
  public final TextView stvAddFire3;

  @NonNull
  public final TextView stvAddFire4;

  @NonNull
  public final TextView stvContinuePlayer1;

  @NonNull
  public final TextView stvContinuePlayer2;

  @NonNull
  public final TextView stvContinuePlayer3;

  @NonNull
  public final TextView stvContinuePlayer4;

  /**
   * A CommonShapeTextView, as are stvUser1 to stvUser4 and tvRoomName; the prefix alone does not
   * tell these apart from the plain TextView fields.
   */
  @NonNull
  public final CommonShapeTextView stvNetState;

  /**
   * The stvPlayerNDeplane fields are ImageViews even though they share the stv prefix with text
   * fields, so text methods are not available on them.
   */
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
  public final TextView tvCoin;

  /**
   * One of three StrokeTextView fields, with nvGameTime and unlimitedTxtTipCancel.
   */
  @NonNull
  public final StrokeTextView tvFinalCountdown;

  @NonNull
  public final CommonShapeTextView tvRoomName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final UnlimitedLevelGoCustomerTaskView unlimitedTaskView;

  @NonNull
  public final TextView unlimitedTxtTip;

  @NonNull
  public final StrokeTextView unlimitedTxtTipCancel;

  private EverydayGoOperateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoomBannerChargeView bannerChargeView, @NonNull CircleGifImageView civUser1,
      @NonNull CircleGifImageView civUser2, @NonNull CircleGifImageView civUser3,
      @NonNull CircleGifImageView civUser4, @NonNull ImageView coinAmountAdd,
      @NonNull ImageView eventIvDown, @NonNull ImageView eventIvLeft, @NonNull ImageView eventIvRight,
      @NonNull ImageView eventIvUp, @NonNull FrameLayout flFinalTime,
      @NonNull FrameLayout fytContinuePlayer1, @NonNull FrameLayout fytContinuePlayer2,
      @NonNull FrameLayout fytContinuePlayer3, @NonNull FrameLayout fytContinuePlayer4,
      @NonNull ConstraintLayout fytDollCoin, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView imgIntegralBg, @NonNull ImageView ivCloseMain,
      @NonNull ClickStateImageView ivConfirm, @NonNull ImageView ivHowPlay,
      @NonNull ClickStateImageView ivRepeatCancel, @NonNull LinearLayout llAddFire,
      @NonNull LinearLayout llContinuePlay, @NonNull LinearLayout llDeplanePress,
      @NonNull LinearLayout llPlayers, @NonNull LinearLayout llStartPlay,
      @NonNull StrokeTextView nvGameTime, @NonNull RelativeLayout rlArrow,
      @NonNull ConstraintLayout rlFire, @NonNull RockerView rockerView,
      @NonNull TextView stvAddFire1, @NonNull TextView stvAddFire2, @NonNull TextView stvAddFire3,
      @NonNull TextView stvAddFire4, @NonNull TextView stvContinuePlayer1,
      @NonNull TextView stvContinuePlayer2, @NonNull TextView stvContinuePlayer3,
      @NonNull TextView stvContinuePlayer4, @NonNull CommonShapeTextView stvNetState,
      @NonNull ImageView stvPlayer1Deplane, @NonNull ImageView stvPlayer2Deplane,
      @NonNull ImageView stvPlayer3Deplane, @NonNull ImageView stvPlayer4Deplane,
      @NonNull TextView stvStartGamePlayer1, @NonNull TextView stvStartGamePlayer2,
      @NonNull TextView stvStartGamePlayer3, @NonNull TextView stvStartGamePlayer4,
      @NonNull CommonShapeTextView stvUser1, @NonNull CommonShapeTextView stvUser2,
      @NonNull CommonShapeTextView stvUser3, @NonNull CommonShapeTextView stvUser4,
      @NonNull TextView tvCoin, @NonNull StrokeTextView tvFinalCountdown,
      @NonNull CommonShapeTextView tvRoomName, @NonNull TextView tvTime,
      @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel) {
    // Each field is final, so this is the one place it can be set; assignments follow declaration
    // order.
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
    this.imgCoinAmount = imgCoinAmount;
    this.imgIntegralBg = imgIntegralBg;
    this.ivCloseMain = ivCloseMain;
    this.ivConfirm = ivConfirm;
    this.ivHowPlay = ivHowPlay;
    this.ivRepeatCancel = ivRepeatCancel;
    this.llAddFire = llAddFire;
    this.llContinuePlay = llContinuePlay;
    this.llDeplanePress = llDeplanePress;
    this.llPlayers = llPlayers;
    this.llStartPlay = llStartPlay;
    this.nvGameTime = nvGameTime;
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
    this.tvCoin = tvCoin;
    this.tvFinalCountdown = tvFinalCountdown;
    this.tvRoomName = tvRoomName;
    this.tvTime = tvTime;
    this.unlimitedTaskView = unlimitedTaskView;
    this.unlimitedTxtTip = unlimitedTxtTip;
    this.unlimitedTxtTipCancel = unlimitedTxtTipCancel;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout through a covariant
   * override, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the tree is left unattached; the caller must add it to a container itself.
   */
  @NonNull
  public static EverydayGoOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException after inflation has already happened.
   */
  @NonNull
  public static EverydayGoOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching, so the inflater returns the new
    // root rather than parent; parent is still passed so the root's layout attributes are resolved
    // against it.
    View root = inflater.inflate(R.layout.everyday_go_operate_layout, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if bind then throws, the inflated root stays attached to
      // parent.
      parent.addView(root);
    }
    // Both overloads funnel here, binding exactly the root that was just inflated.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only ones from inflate; rootView must itself be a
   * RelativeLayout, since the final step casts it, and each of the 59 ids must resolve to a view
   * of its declared field type.
   */
  @NonNull
  public static EverydayGoOperateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block turns the checks into early exits: a break leaves the block with id still
    // holding the failing lookup, skips the return and falls into the throw below. The label
    // shares its name with the String local after the block; Java keeps labels and variables in
    // separate namespaces, so both compile.
    missingId: {
      id = R.id.bannerChargeView;
      // findChildViewById returns null when no match is found; its generic result is cast to the
      // local's type on assignment, so a view with the right id but the wrong class throws
      // ClassCastException here instead of reaching the null check.
      RoomBannerChargeView bannerChargeView = ViewBindings.findChildViewById(rootView, id);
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

      // Example: if both eventIv_left and eventIv_up are absent, this lookup breaks first, so the
      // exception names eventIv_left and eventIv_up is never searched.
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

      // Cast to ConstraintLayout on assignment, so a FrameLayout under this id in the layout would
      // fail here despite the fyt prefix.
      id = R.id.fyt_doll_coin;
      ConstraintLayout fytDollCoin = ViewBindings.findChildViewById(rootView, id);
      if (fytDollCoin == null) {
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

      id = R.id.ivCloseMain;
      ImageView ivCloseMain = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMain == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ClickStateImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.ivRepeatCancel;
      ClickStateImageView ivRepeatCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatCancel == null) {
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

      // Ids mix camelCase such as nvGameTime with snake_case such as rl_arrow, while every field
      // is camelCase; renaming an id in the layout means changing both the constant used here and
      // the matching field.
      id = R.id.nvGameTime;
      StrokeTextView nvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (nvGameTime == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_fire;
      ConstraintLayout rlFire = ViewBindings.findChildViewById(rootView, id);
      if (rlFire == null) {
        break missingId;
      }

      // RockerView is imported from a package outside caltetra.com.coinparty, so the class named
      // in the layout must be that exact type for this assignment to succeed.
      id = R.id.rockerView;
      RockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.stv_add_fire1;
      TextView stvAddFire1 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire1 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire2;
      TextView stvAddFire2 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire2 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire3;
      TextView stvAddFire3 = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire3 == null) {
        break missingId;
      }

      id = R.id.stv_add_fire4;
      TextView stvAddFire4 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvRoomName;
      CommonShapeTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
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

      // Last check; getting past it means every lookup succeeded and id is no longer needed.
      id = R.id.unlimitedTxtTipCancel;
      StrokeTextView unlimitedTxtTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTipCancel == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, such as the four stvAddFire TextViews;
      // swapping two would still compile but bind fields to the wrong views. The RelativeLayout
      // cast throws ClassCastException for any other root, and runs only after all child lookups
      // succeed.
      return new EverydayGoOperateLayoutBinding((RelativeLayout) rootView, bannerChargeView,
          civUser1, civUser2, civUser3, civUser4, coinAmountAdd, eventIvDown, eventIvLeft,
          eventIvRight, eventIvUp, flFinalTime, fytContinuePlayer1, fytContinuePlayer2,
          fytContinuePlayer3, fytContinuePlayer4, fytDollCoin, imgCoinAmount, imgIntegralBg,
          ivCloseMain, ivConfirm, ivHowPlay, ivRepeatCancel, llAddFire, llContinuePlay,
          llDeplanePress, llPlayers, llStartPlay, nvGameTime, rlArrow, rlFire, rockerView,
          stvAddFire1, stvAddFire2, stvAddFire3, stvAddFire4, stvContinuePlayer1,
          stvContinuePlayer2, stvContinuePlayer3, stvContinuePlayer4, stvNetState,
          stvPlayer1Deplane, stvPlayer2Deplane, stvPlayer3Deplane, stvPlayer4Deplane,
          stvStartGamePlayer1, stvStartGamePlayer2, stvStartGamePlayer3, stvStartGamePlayer4,
          stvUser1, stvUser2, stvUser3, stvUser4, tvCoin, tvFinalCountdown, tvRoomName, tvTime,
          unlimitedTaskView, unlimitedTxtTip, unlimitedTxtTipCancel);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // failing id, so the message names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with empty fields;
    // no instance has been constructed at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
