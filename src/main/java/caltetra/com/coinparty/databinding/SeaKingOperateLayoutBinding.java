/*
 * Holds typed references to the child views of the sea_king_operate_layout resource, so callers
 * can reach them without repeated id lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves each required id beneath the root, one after another. Only when all of them
 * are present does it hand the views to the private constructor, which stores them in public final
 * fields. If any id cannot be found, no binding object is produced and a NullPointerException
 * naming that id is thrown instead.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.view.TouchLongView;
import caltetra.com.coinparty.weight.ShapeImageView;
import caltetra.com.coinparty.weight.VisibleChangeFrameLayout;

/**
 * Immutable holder for the layout's views. Every field is final and set exactly once by the
 * private constructor, and bind is the only path in this class that creates an instance. A binding
 * object therefore implies that every listed view was found. As a ViewBinding it exposes the
 * inflated root through getRoot; after construction it keeps no other state and performs no
 * further lookups.
 */
public final class SeaKingOperateLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot. Its static type is
   * ConstraintLayout because bind casts the passed view to that class before construction. A root
   * of any other class fails at that cast with a ClassCastException and never reaches this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of eight CircleImageView references numbered 1 to 8, each bound from its own id,
   * R.id.avatarPlayer1 through R.id.avatarPlayer8, and bind requires all eight. CircleImageView
   * comes from the de.hdodenhof library and extends ImageView, so ImageView methods such as
   * setImageResource work on these fields.
   */
  @NonNull
  public final CircleImageView avatarPlayer1;

  @NonNull
  public final CircleImageView avatarPlayer2;

  @NonNull
  public final CircleImageView avatarPlayer3;

  @NonNull
  public final CircleImageView avatarPlayer4;

  @NonNull
  public final CircleImageView avatarPlayer5;

  @NonNull
  public final CircleImageView avatarPlayer6;

  @NonNull
  public final CircleImageView avatarPlayer7;

  @NonNull
  public final CircleImageView avatarPlayer8;

  /**
   * Second series of eight CircleImageView references, bound from R.id.civ_user1 to
   * R.id.civ_user8. Each field name is the camel-case form of its snake-case id, so civ_user1
   * becomes civUser1. This class keeps no array or map across any numbered series, so code that
   * walks numbers 1 to 8 has to name each field.
   */
  @NonNull
  public final CircleImageView civUser1;

  @NonNull
  public final CircleImageView civUser2;

  @NonNull
  public final CircleImageView civUser3;

  @NonNull
  public final CircleImageView civUser4;

  @NonNull
  public final CircleImageView civUser5;

  @NonNull
  public final CircleImageView civUser6;

  @NonNull
  public final CircleImageView civUser7;

  @NonNull
  public final CircleImageView civUser8;

  /**
   * Plain ImageView bound from R.id.coin_amount_add. Like every field here it is non-null once the
   * binding exists, so callers need no null check before using it.
   */
  @NonNull
  public final ImageView coinAmountAdd;

  /**
   * Two ConstraintLayout containers, bound from R.id.cytPos and R.id.cytStart. The layout must
   * declare a ConstraintLayout or a subclass under each of these ids. A view of another class
   * under the same id makes the typed assignment in bind fail with a ClassCastException rather
   * than a missing-view error.
   */
  @NonNull
  public final ConstraintLayout cytPos;

  @NonNull
  public final ConstraintLayout cytStart;

  /**
   * Four ImageViews bound from R.id.eventIv_down, eventIv_left, eventIv_right and eventIv_up. The
   * fields are ordered alphabetically by name (Down, Left, Right, Up), and bind checks them in
   * that same order.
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
   * FrameLayout series numbered 1 to 8, bound from R.id.fyt_continue_player1 through
   * fyt_continue_player8. The TextView series stvContinuePlayer1 to 8 further down uses the same
   * numbers, but nothing in this class links a FrameLayout to its TextView. Any pairing by number
   * is up to the calling code.
   */
  @NonNull
  public final FrameLayout fytContinuePlayer1;

  @NonNull
  public final FrameLayout fytContinuePlayer2;

  @NonNull
  public final FrameLayout fytContinuePlayer3;

  @NonNull
  public final FrameLayout fytContinuePlayer4;

  @NonNull
  public final FrameLayout fytContinuePlayer5;

  @NonNull
  public final FrameLayout fytContinuePlayer6;

  @NonNull
  public final FrameLayout fytContinuePlayer7;

  @NonNull
  public final FrameLayout fytContinuePlayer8;

  /**
   * Declared as ConstraintLayout rather than FrameLayout and bound from R.id.fyt_doll_coin. The
   * field type, not the prefix of the name, decides which view class is accepted under that id.
   */
  @NonNull
  public final ConstraintLayout fytDollCoin;

  /**
   * FrameLayout from R.id.fytPlayers. It is distinct both from fytPlayersWrap and from the
   * numbered fytPlayers1 to 8, which use a different class.
   */
  @NonNull
  public final FrameLayout fytPlayers;

  /**
   * Eight VisibleChangeFrameLayout references, bound from R.id.fytPlayers1 to R.id.fytPlayers8.
   * The class is the app's weight.VisibleChangeFrameLayout, so any members it adds beyond
   * FrameLayout are reachable through these fields without a cast.
   */
  @NonNull
  public final VisibleChangeFrameLayout fytPlayers1;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers2;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers3;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers4;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers5;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers6;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers7;

  @NonNull
  public final VisibleChangeFrameLayout fytPlayers8;

  @NonNull
  public final FrameLayout fytPlayersWrap;

  /**
   * Guideline references from R.id.guide1PX through R.id.guide8Pos3PXStart, where each X or Y name
   * is paired with a Start variant. A Guideline is a ConstraintLayout helper view. Holding it here
   * lets code move it at run time with methods such as setGuidelinePercent or setGuidelineBegin,
   * which shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guide1PX;

  @NonNull
  public final Guideline guide1PXStart;

  @NonNull
  public final Guideline guide1PY;

  @NonNull
  public final Guideline guide1PYStart;

  @NonNull
  public final Guideline guide4PX;

  @NonNull
  public final Guideline guide4PXStart;

  @NonNull
  public final Guideline guide4PY;

  @NonNull
  public final Guideline guide4PYStart;

  @NonNull
  public final Guideline guide8Pos2PX;

  @NonNull
  public final Guideline guide8Pos2PXStart;

  @NonNull
  public final Guideline guide8Pos3PX;

  @NonNull
  public final Guideline guide8Pos3PXStart;

  /**
   * A separate Guideline bound from R.id.guideArrowX. Unlike the guides above, it has no Start
   * counterpart among the fields.
   */
  @NonNull
  public final Guideline guideArrowX;

  /**
   * ImageView fields bound from R.id.imgAvatarArrow, img_coin_amount, img_integral_bg and
   * imgPlayerClose. These ids mix camel and snake case, and each field takes the camel-case form,
   * so img_coin_amount becomes imgCoinAmount.
   */
  @NonNull
  public final ImageView imgAvatarArrow;

  @NonNull
  public final ImageView imgCoinAmount;

  @NonNull
  public final ImageView imgIntegralBg;

  @NonNull
  public final ImageView imgPlayerClose;

  /**
   * Typed as the app's ShapeImageView rather than a plain ImageView, so the view under
   * R.id.imgPointBg must be that class or a subclass.
   */
  @NonNull
  public final ShapeImageView imgPointBg;

  /**
   * Despite the iv prefix, this field is a StrokeTextView, so text setters apply to it. The same
   * holds for ivDevilFireTip and ivDoubleFire below; only the declared type decides what the field
   * offers.
   */
  @NonNull
  public final StrokeTextView ivAim;

  @NonNull
  public final ImageView ivCloseMain;

  /**
   * TouchLongView bound from R.id.iv_devil_fire and imported from the grabdoll view package. It is
   * the only field of that class in this binding.
   */
  @NonNull
  public final TouchLongView ivDevilFire;

  @NonNull
  public final StrokeTextView ivDevilFireTip;

  @NonNull
  public final StrokeTextView ivDoubleFire;

  @NonNull
  public final ImageView ivHowPlay;

  /**
   * ImageView series bound from R.id.ivLevel1 to R.id.ivLevel8, and bind requires all eight.
   */
  @NonNull
  public final ImageView ivLevel1;

  @NonNull
  public final ImageView ivLevel2;

  @NonNull
  public final ImageView ivLevel3;

  @NonNull
  public final ImageView ivLevel4;

  @NonNull
  public final ImageView ivLevel5;

  @NonNull
  public final ImageView ivLevel6;

  @NonNull
  public final ImageView ivLevel7;

  @NonNull
  public final ImageView ivLevel8;

  /**
   * LinearLayout fields bound from R.id.ll_players and R.id.lyt_center.
   */
  @NonNull
  public final LinearLayout llPlayers;

  @NonNull
  public final LinearLayout lytCenter;

  /**
   * LinearLayout series that covers only the numbers 5 to 8, bound from R.id.lytPoint5 to
   * R.id.lytPoint8. No lytPoint1 to lytPoint4 fields exist, so code that indexes these by number
   * must start at 5.
   */
  @NonNull
  public final LinearLayout lytPoint5;

  @NonNull
  public final LinearLayout lytPoint6;

  @NonNull
  public final LinearLayout lytPoint7;

  @NonNull
  public final LinearLayout lytPoint8;

  /**
   * Plain TextView bound from R.id.nvGameTime.
   */
  @NonNull
  public final TextView nvGameTime;

  /**
   * rlArrow is a RelativeLayout, while rlFire below is a ConstraintLayout even though both names
   * share a prefix. The declared type is what bind accepts for each id.
   */
  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final ConstraintLayout rlFire;

  /**
   * RockerView comes from the com.caltetra.mjzww.modular.gameDevilCastle.view package, outside
   * this class's caltetra.com.coinparty package. The layout must declare that fully qualified
   * class under R.id.rockerView for the typed lookup to succeed.
   */
  @NonNull
  public final RockerView rockerView;

  @NonNull
  public final StrokeTextView stvAddFire;

  /**
   * TextView series bound from R.id.stv_continue_player1 to 8. Despite the stv prefix these are
   * plain TextViews, unlike stvAddFire above, which is a StrokeTextView, and stvNetState below,
   * which is a CommonShapeTextView.
   */
  @NonNull
  public final TextView stvContinuePlayer1;

  @NonNull
  public final TextView stvContinuePlayer2;

  @NonNull
  public final TextView stvContinuePlayer3;

  @NonNull
  public final TextView stvContinuePlayer4;

  @NonNull
  public final TextView stvContinuePlayer5;

  @NonNull
  public final TextView stvContinuePlayer6;

  @NonNull
  public final TextView stvContinuePlayer7;

  @NonNull
  public final TextView stvContinuePlayer8;

  /**
   * CommonShapeTextView bound from R.id.stv_net_state.
   */
  @NonNull
  public final CommonShapeTextView stvNetState;

  /**
   * FrameLayout containers, not text views, bound from R.id.stv_player1_deplane to
   * stv_player8_deplane.
   */
  @NonNull
  public final FrameLayout stvPlayer1Deplane;

  @NonNull
  public final FrameLayout stvPlayer2Deplane;

  @NonNull
  public final FrameLayout stvPlayer3Deplane;

  @NonNull
  public final FrameLayout stvPlayer4Deplane;

  @NonNull
  public final FrameLayout stvPlayer5Deplane;

  @NonNull
  public final FrameLayout stvPlayer6Deplane;

  @NonNull
  public final FrameLayout stvPlayer7Deplane;

  @NonNull
  public final FrameLayout stvPlayer8Deplane;

  /**
   * TextView series bound from R.id.stv_start_game_player1 to stv_start_game_player8.
   */
  @NonNull
  public final TextView stvStartGamePlayer1;

  @NonNull
  public final TextView stvStartGamePlayer2;

  @NonNull
  public final TextView stvStartGamePlayer3;

  @NonNull
  public final TextView stvStartGamePlayer4;

  @NonNull
  public final TextView stvStartGamePlayer5;

  @NonNull
  public final TextView stvStartGamePlayer6;

  @NonNull
  public final TextView stvStartGamePlayer7;

  @NonNull
  public final TextView stvStartGamePlayer8;

  /**
   * TextView series bound from R.id.stv_start_game_settle1 to 8, numbered the same way as the
   * start_game_player series above.
   */
  @NonNull
  public final TextView stvStartGameSettle1;

  @NonNull
  public final TextView stvStartGameSettle2;

  @NonNull
  public final TextView stvStartGameSettle3;

  @NonNull
  public final TextView stvStartGameSettle4;

  @NonNull
  public final TextView stvStartGameSettle5;

  @NonNull
  public final TextView stvStartGameSettle6;

  @NonNull
  public final TextView stvStartGameSettle7;

  @NonNull
  public final TextView stvStartGameSettle8;

  /**
   * CommonShapeTextView series bound from R.id.stv_user1 to stv_user8.
   */
  @NonNull
  public final CommonShapeTextView stvUser1;

  @NonNull
  public final CommonShapeTextView stvUser2;

  @NonNull
  public final CommonShapeTextView stvUser3;

  @NonNull
  public final CommonShapeTextView stvUser4;

  @NonNull
  public final CommonShapeTextView stvUser5;

  @NonNull
  public final CommonShapeTextView stvUser6;

  @NonNull
  public final CommonShapeTextView stvUser7;

  @NonNull
  public final CommonShapeTextView stvUser8;

  /**
   * tvCoin, tvRoomName and tvTime follow. tvRoomName is a CommonShapeTextView, while the other two
   * are plain TextViews.
   */
  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final CommonShapeTextView tvRoomName;

  @NonNull
  public final TextView tvTime;

  /**
   * Also a CommonShapeTextView, bound from R.id.txtFireUnit.
   */
  @NonNull
  public final CommonShapeTextView txtFireUnit;

  /**
   * The app's UnlimitedLevelGoCustomerTaskView. Together with unlimitedTxtTip (a TextView) and
   * unlimitedTxtTipCancel (a StrokeTextView), it makes up the last three lookups in bind.
   */
  @NonNull
  public final UnlimitedLevelGoCustomerTaskView unlimitedTaskView;

  @NonNull
  public final TextView unlimitedTxtTip;

  @NonNull
  public final StrokeTextView unlimitedTxtTipCancel;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The parameters are positional and many share a type. Swapping two arguments of the same
   * type, such as stvUser3 and stvUser4, would still compile but attach each field to the other
   * view. The order here must therefore match the call in bind exactly.
   */
  private SeaKingOperateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarPlayer1, @NonNull CircleImageView avatarPlayer2,
      @NonNull CircleImageView avatarPlayer3, @NonNull CircleImageView avatarPlayer4,
      @NonNull CircleImageView avatarPlayer5, @NonNull CircleImageView avatarPlayer6,
      @NonNull CircleImageView avatarPlayer7, @NonNull CircleImageView avatarPlayer8,
      @NonNull CircleImageView civUser1, @NonNull CircleImageView civUser2,
      @NonNull CircleImageView civUser3, @NonNull CircleImageView civUser4,
      @NonNull CircleImageView civUser5, @NonNull CircleImageView civUser6,
      @NonNull CircleImageView civUser7, @NonNull CircleImageView civUser8,
      @NonNull ImageView coinAmountAdd, @NonNull ConstraintLayout cytPos,
      @NonNull ConstraintLayout cytStart, @NonNull ImageView eventIvDown,
      @NonNull ImageView eventIvLeft, @NonNull ImageView eventIvRight,
      @NonNull ImageView eventIvUp, @NonNull FrameLayout fytContinuePlayer1,
      @NonNull FrameLayout fytContinuePlayer2, @NonNull FrameLayout fytContinuePlayer3,
      @NonNull FrameLayout fytContinuePlayer4, @NonNull FrameLayout fytContinuePlayer5,
      @NonNull FrameLayout fytContinuePlayer6, @NonNull FrameLayout fytContinuePlayer7,
      @NonNull FrameLayout fytContinuePlayer8, @NonNull ConstraintLayout fytDollCoin,
      @NonNull FrameLayout fytPlayers, @NonNull VisibleChangeFrameLayout fytPlayers1,
      @NonNull VisibleChangeFrameLayout fytPlayers2, @NonNull VisibleChangeFrameLayout fytPlayers3,
      @NonNull VisibleChangeFrameLayout fytPlayers4, @NonNull VisibleChangeFrameLayout fytPlayers5,
      @NonNull VisibleChangeFrameLayout fytPlayers6, @NonNull VisibleChangeFrameLayout fytPlayers7,
      @NonNull VisibleChangeFrameLayout fytPlayers8, @NonNull FrameLayout fytPlayersWrap,
      @NonNull Guideline guide1PX, @NonNull Guideline guide1PXStart, @NonNull Guideline guide1PY,
      @NonNull Guideline guide1PYStart, @NonNull Guideline guide4PX,
      @NonNull Guideline guide4PXStart, @NonNull Guideline guide4PY,
      @NonNull Guideline guide4PYStart, @NonNull Guideline guide8Pos2PX,
      @NonNull Guideline guide8Pos2PXStart, @NonNull Guideline guide8Pos3PX,
      @NonNull Guideline guide8Pos3PXStart, @NonNull Guideline guideArrowX,
      @NonNull ImageView imgAvatarArrow, @NonNull ImageView imgCoinAmount,
      @NonNull ImageView imgIntegralBg, @NonNull ImageView imgPlayerClose,
      @NonNull ShapeImageView imgPointBg, @NonNull StrokeTextView ivAim,
      @NonNull ImageView ivCloseMain, @NonNull TouchLongView ivDevilFire,
      @NonNull StrokeTextView ivDevilFireTip, @NonNull StrokeTextView ivDoubleFire,
      @NonNull ImageView ivHowPlay, @NonNull ImageView ivLevel1, @NonNull ImageView ivLevel2,
      @NonNull ImageView ivLevel3, @NonNull ImageView ivLevel4, @NonNull ImageView ivLevel5,
      @NonNull ImageView ivLevel6, @NonNull ImageView ivLevel7, @NonNull ImageView ivLevel8,
      @NonNull LinearLayout llPlayers, @NonNull LinearLayout lytCenter,
      @NonNull LinearLayout lytPoint5, @NonNull LinearLayout lytPoint6,
      @NonNull LinearLayout lytPoint7, @NonNull LinearLayout lytPoint8, @NonNull TextView nvGameTime,
      @NonNull RelativeLayout rlArrow, @NonNull ConstraintLayout rlFire,
      @NonNull RockerView rockerView, @NonNull StrokeTextView stvAddFire,
      @NonNull TextView stvContinuePlayer1, @NonNull TextView stvContinuePlayer2,
      @NonNull TextView stvContinuePlayer3, @NonNull TextView stvContinuePlayer4,
      @NonNull TextView stvContinuePlayer5, @NonNull TextView stvContinuePlayer6,
      @NonNull TextView stvContinuePlayer7, @NonNull TextView stvContinuePlayer8,
      @NonNull CommonShapeTextView stvNetState, @NonNull FrameLayout stvPlayer1Deplane,
      @NonNull FrameLayout stvPlayer2Deplane, @NonNull FrameLayout stvPlayer3Deplane,
      @NonNull FrameLayout stvPlayer4Deplane, @NonNull FrameLayout stvPlayer5Deplane,
      @NonNull FrameLayout stvPlayer6Deplane, @NonNull FrameLayout stvPlayer7Deplane,
      @NonNull FrameLayout stvPlayer8Deplane, @NonNull TextView stvStartGamePlayer1,
      @NonNull TextView stvStartGamePlayer2, @NonNull TextView stvStartGamePlayer3,
      @NonNull TextView stvStartGamePlayer4, @NonNull TextView stvStartGamePlayer5,
      @NonNull TextView stvStartGamePlayer6, @NonNull TextView stvStartGamePlayer7,
      @NonNull TextView stvStartGamePlayer8, @NonNull TextView stvStartGameSettle1,
      @NonNull TextView stvStartGameSettle2, @NonNull TextView stvStartGameSettle3,
      @NonNull TextView stvStartGameSettle4, @NonNull TextView stvStartGameSettle5,
      @NonNull TextView stvStartGameSettle6, @NonNull TextView stvStartGameSettle7,
      @NonNull TextView stvStartGameSettle8, @NonNull CommonShapeTextView stvUser1,
      @NonNull CommonShapeTextView stvUser2, @NonNull CommonShapeTextView stvUser3,
      @NonNull CommonShapeTextView stvUser4, @NonNull CommonShapeTextView stvUser5,
      @NonNull CommonShapeTextView stvUser6, @NonNull CommonShapeTextView stvUser7,
      @NonNull CommonShapeTextView stvUser8, @NonNull TextView tvCoin,
      @NonNull CommonShapeTextView tvRoomName, @NonNull TextView tvTime,
      @NonNull CommonShapeTextView txtFireUnit,
      @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView, @NonNull TextView unlimitedTxtTip,
      @NonNull StrokeTextView unlimitedTxtTipCancel) {
    // Plain reference assignments in parameter order. No view is created, copied or configured
    // here, so each field points at the same object that lives in the view tree under the root.
    this.rootView = rootView;
    this.avatarPlayer1 = avatarPlayer1;
    this.avatarPlayer2 = avatarPlayer2;
    this.avatarPlayer3 = avatarPlayer3;
    this.avatarPlayer4 = avatarPlayer4;
    this.avatarPlayer5 = avatarPlayer5;
    this.avatarPlayer6 = avatarPlayer6;
    this.avatarPlayer7 = avatarPlayer7;
    this.avatarPlayer8 = avatarPlayer8;
    this.civUser1 = civUser1;
    this.civUser2 = civUser2;
    this.civUser3 = civUser3;
    this.civUser4 = civUser4;
    this.civUser5 = civUser5;
    this.civUser6 = civUser6;
    this.civUser7 = civUser7;
    this.civUser8 = civUser8;
    this.coinAmountAdd = coinAmountAdd;
    this.cytPos = cytPos;
    this.cytStart = cytStart;
    this.eventIvDown = eventIvDown;
    this.eventIvLeft = eventIvLeft;
    this.eventIvRight = eventIvRight;
    this.eventIvUp = eventIvUp;
    this.fytContinuePlayer1 = fytContinuePlayer1;
    this.fytContinuePlayer2 = fytContinuePlayer2;
    this.fytContinuePlayer3 = fytContinuePlayer3;
    this.fytContinuePlayer4 = fytContinuePlayer4;
    this.fytContinuePlayer5 = fytContinuePlayer5;
    this.fytContinuePlayer6 = fytContinuePlayer6;
    this.fytContinuePlayer7 = fytContinuePlayer7;
    this.fytContinuePlayer8 = fytContinuePlayer8;
    this.fytDollCoin = fytDollCoin;
    this.fytPlayers = fytPlayers;
    this.fytPlayers1 = fytPlayers1;
    this.fytPlayers2 = fytPlayers2;
    this.fytPlayers3 = fytPlayers3;
    this.fytPlayers4 = fytPlayers4;
    this.fytPlayers5 = fytPlayers5;
    this.fytPlayers6 = fytPlayers6;
    this.fytPlayers7 = fytPlayers7;
    this.fytPlayers8 = fytPlayers8;
    this.fytPlayersWrap = fytPlayersWrap;
    this.guide1PX = guide1PX;
    this.guide1PXStart = guide1PXStart;
    this.guide1PY = guide1PY;
    this.guide1PYStart = guide1PYStart;
    this.guide4PX = guide4PX;
    this.guide4PXStart = guide4PXStart;
    this.guide4PY = guide4PY;
    this.guide4PYStart = guide4PYStart;
    this.guide8Pos2PX = guide8Pos2PX;
    this.guide8Pos2PXStart = guide8Pos2PXStart;
    this.guide8Pos3PX = guide8Pos3PX;
    this.guide8Pos3PXStart = guide8Pos3PXStart;
    this.guideArrowX = guideArrowX;
    this.imgAvatarArrow = imgAvatarArrow;
    this.imgCoinAmount = imgCoinAmount;
    this.imgIntegralBg = imgIntegralBg;
    this.imgPlayerClose = imgPlayerClose;
    this.imgPointBg = imgPointBg;
    this.ivAim = ivAim;
    this.ivCloseMain = ivCloseMain;
    this.ivDevilFire = ivDevilFire;
    this.ivDevilFireTip = ivDevilFireTip;
    this.ivDoubleFire = ivDoubleFire;
    this.ivHowPlay = ivHowPlay;
    this.ivLevel1 = ivLevel1;
    this.ivLevel2 = ivLevel2;
    this.ivLevel3 = ivLevel3;
    this.ivLevel4 = ivLevel4;
    this.ivLevel5 = ivLevel5;
    this.ivLevel6 = ivLevel6;
    this.ivLevel7 = ivLevel7;
    this.ivLevel8 = ivLevel8;
    this.llPlayers = llPlayers;
    this.lytCenter = lytCenter;
    this.lytPoint5 = lytPoint5;
    this.lytPoint6 = lytPoint6;
    this.lytPoint7 = lytPoint7;
    this.lytPoint8 = lytPoint8;
    this.nvGameTime = nvGameTime;
    this.rlArrow = rlArrow;
    this.rlFire = rlFire;
    this.rockerView = rockerView;
    this.stvAddFire = stvAddFire;
    this.stvContinuePlayer1 = stvContinuePlayer1;
    this.stvContinuePlayer2 = stvContinuePlayer2;
    this.stvContinuePlayer3 = stvContinuePlayer3;
    this.stvContinuePlayer4 = stvContinuePlayer4;
    this.stvContinuePlayer5 = stvContinuePlayer5;
    this.stvContinuePlayer6 = stvContinuePlayer6;
    this.stvContinuePlayer7 = stvContinuePlayer7;
    this.stvContinuePlayer8 = stvContinuePlayer8;
    this.stvNetState = stvNetState;
    this.stvPlayer1Deplane = stvPlayer1Deplane;
    this.stvPlayer2Deplane = stvPlayer2Deplane;
    this.stvPlayer3Deplane = stvPlayer3Deplane;
    this.stvPlayer4Deplane = stvPlayer4Deplane;
    this.stvPlayer5Deplane = stvPlayer5Deplane;
    this.stvPlayer6Deplane = stvPlayer6Deplane;
    this.stvPlayer7Deplane = stvPlayer7Deplane;
    this.stvPlayer8Deplane = stvPlayer8Deplane;
    this.stvStartGamePlayer1 = stvStartGamePlayer1;
    this.stvStartGamePlayer2 = stvStartGamePlayer2;
    this.stvStartGamePlayer3 = stvStartGamePlayer3;
    this.stvStartGamePlayer4 = stvStartGamePlayer4;
    this.stvStartGamePlayer5 = stvStartGamePlayer5;
    this.stvStartGamePlayer6 = stvStartGamePlayer6;
    this.stvStartGamePlayer7 = stvStartGamePlayer7;
    this.stvStartGamePlayer8 = stvStartGamePlayer8;
    this.stvStartGameSettle1 = stvStartGameSettle1;
    this.stvStartGameSettle2 = stvStartGameSettle2;
    this.stvStartGameSettle3 = stvStartGameSettle3;
    this.stvStartGameSettle4 = stvStartGameSettle4;
    this.stvStartGameSettle5 = stvStartGameSettle5;
    this.stvStartGameSettle6 = stvStartGameSettle6;
    this.stvStartGameSettle7 = stvStartGameSettle7;
    this.stvStartGameSettle8 = stvStartGameSettle8;
    this.stvUser1 = stvUser1;
    this.stvUser2 = stvUser2;
    this.stvUser3 = stvUser3;
    this.stvUser4 = stvUser4;
    this.stvUser5 = stvUser5;
    this.stvUser6 = stvUser6;
    this.stvUser7 = stvUser7;
    this.stvUser8 = stvUser8;
    this.tvCoin = tvCoin;
    this.tvRoomName = tvRoomName;
    this.tvTime = tvTime;
    this.txtFireUnit = txtFireUnit;
    this.unlimitedTaskView = unlimitedTaskView;
    this.unlimitedTxtTip = unlimitedTxtTip;
    this.unlimitedTxtTipCancel = unlimitedTxtTipCancel;
  }

  /**
   * Satisfies ViewBinding.getRoot, narrowing the return type from View to ConstraintLayout so
   * callers get the layout class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind. When the binding was created through inflate, this
    // is the inflated layout root, never the parent it may have been added to.
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). The view is inflated without a parent and left
   * detached, so the caller must add getRoot() to a container itself. With no parent, the root's
   * own layout_ attributes from the XML are not turned into LayoutParams, so whoever adds the view
   * supplies them.
   */
  @NonNull
  public static SeaKingOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. parent may be null only when
   * attachToParent is false, because the attach step calls parent.addView without a null check.
   */
  @NonNull
  public static SeaKingOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With a non-null parent,
    // the inflater still builds LayoutParams from the root's XML attributes, and inflate returns
    // the layout root itself. Passing true would instead return parent, which bind would then cast
    // and search in place of the layout.
    View root = inflater.inflate(R.layout.sea_king_operate_layout, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the last child of parent, keeping the LayoutParams the inflater
      // derived from parent in the previous step.
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, the root has already been added
    // to parent by the time bind throws its NullPointerException.
    return bind(root);
  }

  /**
   * Builds a binding from a view that already holds this layout, inflated elsewhere. The root must
   * be a ConstraintLayout and must contain every id looked up below. Otherwise the call ends in a
   * ClassCastException or in the NullPointerException thrown after the block.
   */
  @NonNull
  public static SeaKingOperateLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block gives every lookup one shared failure exit: break missingId skips the
    // return and lands on the statement after the block. id is declared outside the block, so the
    // value assigned just before a failed lookup is still in scope there. The label and the String
    // local also named missingId do not clash, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing below has the id. A root that is not a ViewGroup yields null, so it
      // fails on this first lookup. The generic result is cast to the local's declared type, so a
      // view of an unrelated class under the right id throws ClassCastException here instead of
      // taking the null branch.
      id = R.id.avatarPlayer1;
      CircleImageView avatarPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer1 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer2;
      CircleImageView avatarPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer2 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer3;
      CircleImageView avatarPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer3 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer4;
      CircleImageView avatarPlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer4 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer5;
      CircleImageView avatarPlayer5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer5 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer6;
      CircleImageView avatarPlayer6 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer6 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer7;
      CircleImageView avatarPlayer7 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer7 == null) {
        break missingId;
      }

      id = R.id.avatarPlayer8;
      CircleImageView avatarPlayer8 = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlayer8 == null) {
        break missingId;
      }

      // From here the ids switch to snake case, such as civ_user1, while the local and the field
      // keep the camel-case civUser1. It is the R.id name, not the field name, that must match the
      // layout.
      id = R.id.civ_user1;
      CircleImageView civUser1 = ViewBindings.findChildViewById(rootView, id);
      if (civUser1 == null) {
        break missingId;
      }

      id = R.id.civ_user2;
      CircleImageView civUser2 = ViewBindings.findChildViewById(rootView, id);
      if (civUser2 == null) {
        break missingId;
      }

      id = R.id.civ_user3;
      CircleImageView civUser3 = ViewBindings.findChildViewById(rootView, id);
      if (civUser3 == null) {
        break missingId;
      }

      id = R.id.civ_user4;
      CircleImageView civUser4 = ViewBindings.findChildViewById(rootView, id);
      if (civUser4 == null) {
        break missingId;
      }

      id = R.id.civ_user5;
      CircleImageView civUser5 = ViewBindings.findChildViewById(rootView, id);
      if (civUser5 == null) {
        break missingId;
      }

      id = R.id.civ_user6;
      CircleImageView civUser6 = ViewBindings.findChildViewById(rootView, id);
      if (civUser6 == null) {
        break missingId;
      }

      id = R.id.civ_user7;
      CircleImageView civUser7 = ViewBindings.findChildViewById(rootView, id);
      if (civUser7 == null) {
        break missingId;
      }

      id = R.id.civ_user8;
      CircleImageView civUser8 = ViewBindings.findChildViewById(rootView, id);
      if (civUser8 == null) {
        break missingId;
      }

      id = R.id.coin_amount_add;
      ImageView coinAmountAdd = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountAdd == null) {
        break missingId;
      }

      id = R.id.cytPos;
      ConstraintLayout cytPos = ViewBindings.findChildViewById(rootView, id);
      if (cytPos == null) {
        break missingId;
      }

      id = R.id.cytStart;
      ConstraintLayout cytStart = ViewBindings.findChildViewById(rootView, id);
      if (cytStart == null) {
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

      // Each numbered series is checked in full, 1 through 8, before the next series starts. For
      // example, if a layout lacks both fyt_continue_player2 and fyt_continue_player7, the error
      // names player2 only.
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

      id = R.id.fyt_continue_player5;
      FrameLayout fytContinuePlayer5 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer5 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player6;
      FrameLayout fytContinuePlayer6 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer6 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player7;
      FrameLayout fytContinuePlayer7 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer7 == null) {
        break missingId;
      }

      id = R.id.fyt_continue_player8;
      FrameLayout fytContinuePlayer8 = ViewBindings.findChildViewById(rootView, id);
      if (fytContinuePlayer8 == null) {
        break missingId;
      }

      id = R.id.fyt_doll_coin;
      ConstraintLayout fytDollCoin = ViewBindings.findChildViewById(rootView, id);
      if (fytDollCoin == null) {
        break missingId;
      }

      id = R.id.fytPlayers;
      FrameLayout fytPlayers = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers == null) {
        break missingId;
      }

      id = R.id.fytPlayers1;
      VisibleChangeFrameLayout fytPlayers1 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers1 == null) {
        break missingId;
      }

      id = R.id.fytPlayers2;
      VisibleChangeFrameLayout fytPlayers2 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers2 == null) {
        break missingId;
      }

      id = R.id.fytPlayers3;
      VisibleChangeFrameLayout fytPlayers3 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers3 == null) {
        break missingId;
      }

      id = R.id.fytPlayers4;
      VisibleChangeFrameLayout fytPlayers4 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers4 == null) {
        break missingId;
      }

      id = R.id.fytPlayers5;
      VisibleChangeFrameLayout fytPlayers5 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers5 == null) {
        break missingId;
      }

      id = R.id.fytPlayers6;
      VisibleChangeFrameLayout fytPlayers6 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers6 == null) {
        break missingId;
      }

      id = R.id.fytPlayers7;
      VisibleChangeFrameLayout fytPlayers7 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers7 == null) {
        break missingId;
      }

      id = R.id.fytPlayers8;
      VisibleChangeFrameLayout fytPlayers8 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayers8 == null) {
        break missingId;
      }

      id = R.id.fytPlayersWrap;
      FrameLayout fytPlayersWrap = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayersWrap == null) {
        break missingId;
      }

      // Guideline lookups. Guideline is a View subclass held inside ConstraintLayout, so it is
      // found by id the same way as any other child.
      id = R.id.guide1PX;
      Guideline guide1PX = ViewBindings.findChildViewById(rootView, id);
      if (guide1PX == null) {
        break missingId;
      }

      id = R.id.guide1PXStart;
      Guideline guide1PXStart = ViewBindings.findChildViewById(rootView, id);
      if (guide1PXStart == null) {
        break missingId;
      }

      id = R.id.guide1PY;
      Guideline guide1PY = ViewBindings.findChildViewById(rootView, id);
      if (guide1PY == null) {
        break missingId;
      }

      id = R.id.guide1PYStart;
      Guideline guide1PYStart = ViewBindings.findChildViewById(rootView, id);
      if (guide1PYStart == null) {
        break missingId;
      }

      id = R.id.guide4PX;
      Guideline guide4PX = ViewBindings.findChildViewById(rootView, id);
      if (guide4PX == null) {
        break missingId;
      }

      id = R.id.guide4PXStart;
      Guideline guide4PXStart = ViewBindings.findChildViewById(rootView, id);
      if (guide4PXStart == null) {
        break missingId;
      }

      id = R.id.guide4PY;
      Guideline guide4PY = ViewBindings.findChildViewById(rootView, id);
      if (guide4PY == null) {
        break missingId;
      }

      id = R.id.guide4PYStart;
      Guideline guide4PYStart = ViewBindings.findChildViewById(rootView, id);
      if (guide4PYStart == null) {
        break missingId;
      }

      id = R.id.guide8Pos2PX;
      Guideline guide8Pos2PX = ViewBindings.findChildViewById(rootView, id);
      if (guide8Pos2PX == null) {
        break missingId;
      }

      id = R.id.guide8Pos2PXStart;
      Guideline guide8Pos2PXStart = ViewBindings.findChildViewById(rootView, id);
      if (guide8Pos2PXStart == null) {
        break missingId;
      }

      id = R.id.guide8Pos3PX;
      Guideline guide8Pos3PX = ViewBindings.findChildViewById(rootView, id);
      if (guide8Pos3PX == null) {
        break missingId;
      }

      id = R.id.guide8Pos3PXStart;
      Guideline guide8Pos3PXStart = ViewBindings.findChildViewById(rootView, id);
      if (guide8Pos3PXStart == null) {
        break missingId;
      }

      id = R.id.guideArrowX;
      Guideline guideArrowX = ViewBindings.findChildViewById(rootView, id);
      if (guideArrowX == null) {
        break missingId;
      }

      id = R.id.imgAvatarArrow;
      ImageView imgAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarArrow == null) {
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

      id = R.id.imgPlayerClose;
      ImageView imgPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerClose == null) {
        break missingId;
      }

      id = R.id.imgPointBg;
      ShapeImageView imgPointBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPointBg == null) {
        break missingId;
      }

      // The lookup for R.id.ivAim is typed as StrokeTextView. An ImageView declared under that id
      // would throw ClassCastException on this line rather than being reported as missing.
      id = R.id.ivAim;
      StrokeTextView ivAim = ViewBindings.findChildViewById(rootView, id);
      if (ivAim == null) {
        break missingId;
      }

      id = R.id.ivCloseMain;
      ImageView ivCloseMain = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMain == null) {
        break missingId;
      }

      // TouchLongView lookup. The view under R.id.iv_devil_fire must be that class or a subclass
      // for the assignment to succeed.
      id = R.id.iv_devil_fire;
      TouchLongView ivDevilFire = ViewBindings.findChildViewById(rootView, id);
      if (ivDevilFire == null) {
        break missingId;
      }

      id = R.id.iv_devil_fire_tip;
      StrokeTextView ivDevilFireTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDevilFireTip == null) {
        break missingId;
      }

      id = R.id.iv_double_fire;
      StrokeTextView ivDoubleFire = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleFire == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      ImageView ivHowPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.ivLevel1;
      ImageView ivLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel1 == null) {
        break missingId;
      }

      id = R.id.ivLevel2;
      ImageView ivLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel2 == null) {
        break missingId;
      }

      id = R.id.ivLevel3;
      ImageView ivLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel3 == null) {
        break missingId;
      }

      id = R.id.ivLevel4;
      ImageView ivLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel4 == null) {
        break missingId;
      }

      id = R.id.ivLevel5;
      ImageView ivLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel5 == null) {
        break missingId;
      }

      id = R.id.ivLevel6;
      ImageView ivLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel6 == null) {
        break missingId;
      }

      id = R.id.ivLevel7;
      ImageView ivLevel7 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel7 == null) {
        break missingId;
      }

      id = R.id.ivLevel8;
      ImageView ivLevel8 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel8 == null) {
        break missingId;
      }

      id = R.id.ll_players;
      LinearLayout llPlayers = ViewBindings.findChildViewById(rootView, id);
      if (llPlayers == null) {
        break missingId;
      }

      id = R.id.lyt_center;
      LinearLayout lytCenter = ViewBindings.findChildViewById(rootView, id);
      if (lytCenter == null) {
        break missingId;
      }

      // Only the numbers 5 to 8 are looked up for lytPoint, so these four ids are the only
      // lytPoint ones this method requires.
      id = R.id.lytPoint5;
      LinearLayout lytPoint5 = ViewBindings.findChildViewById(rootView, id);
      if (lytPoint5 == null) {
        break missingId;
      }

      id = R.id.lytPoint6;
      LinearLayout lytPoint6 = ViewBindings.findChildViewById(rootView, id);
      if (lytPoint6 == null) {
        break missingId;
      }

      id = R.id.lytPoint7;
      LinearLayout lytPoint7 = ViewBindings.findChildViewById(rootView, id);
      if (lytPoint7 == null) {
        break missingId;
      }

      id = R.id.lytPoint8;
      LinearLayout lytPoint8 = ViewBindings.findChildViewById(rootView, id);
      if (lytPoint8 == null) {
        break missingId;
      }

      id = R.id.nvGameTime;
      TextView nvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (nvGameTime == null) {
        break missingId;
      }

      id = R.id.rlArrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_fire;
      ConstraintLayout rlFire = ViewBindings.findChildViewById(rootView, id);
      if (rlFire == null) {
        break missingId;
      }

      // The local type comes from the gameDevilCastle package import, so the view declared under
      // R.id.rockerView must be that class.
      id = R.id.rockerView;
      RockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.stv_add_fire;
      StrokeTextView stvAddFire = ViewBindings.findChildViewById(rootView, id);
      if (stvAddFire == null) {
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

      id = R.id.stv_continue_player5;
      TextView stvContinuePlayer5 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer5 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player6;
      TextView stvContinuePlayer6 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer6 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player7;
      TextView stvContinuePlayer7 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer7 == null) {
        break missingId;
      }

      id = R.id.stv_continue_player8;
      TextView stvContinuePlayer8 = ViewBindings.findChildViewById(rootView, id);
      if (stvContinuePlayer8 == null) {
        break missingId;
      }

      id = R.id.stv_net_state;
      CommonShapeTextView stvNetState = ViewBindings.findChildViewById(rootView, id);
      if (stvNetState == null) {
        break missingId;
      }

      // The deplane ids resolve to FrameLayout, so the layout must declare a FrameLayout or a
      // subclass under each one, even though the names use a text-view prefix.
      id = R.id.stv_player1_deplane;
      FrameLayout stvPlayer1Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer1Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player2_deplane;
      FrameLayout stvPlayer2Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer2Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player3_deplane;
      FrameLayout stvPlayer3Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer3Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player4_deplane;
      FrameLayout stvPlayer4Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer4Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player5_deplane;
      FrameLayout stvPlayer5Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer5Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player6_deplane;
      FrameLayout stvPlayer6Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer6Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player7_deplane;
      FrameLayout stvPlayer7Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer7Deplane == null) {
        break missingId;
      }

      id = R.id.stv_player8_deplane;
      FrameLayout stvPlayer8Deplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPlayer8Deplane == null) {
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

      id = R.id.stv_start_game_player5;
      TextView stvStartGamePlayer5 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer5 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player6;
      TextView stvStartGamePlayer6 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer6 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player7;
      TextView stvStartGamePlayer7 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer7 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_player8;
      TextView stvStartGamePlayer8 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGamePlayer8 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle1;
      TextView stvStartGameSettle1 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle1 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle2;
      TextView stvStartGameSettle2 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle2 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle3;
      TextView stvStartGameSettle3 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle3 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle4;
      TextView stvStartGameSettle4 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle4 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle5;
      TextView stvStartGameSettle5 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle5 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle6;
      TextView stvStartGameSettle6 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle6 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle7;
      TextView stvStartGameSettle7 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle7 == null) {
        break missingId;
      }

      id = R.id.stv_start_game_settle8;
      TextView stvStartGameSettle8 = ViewBindings.findChildViewById(rootView, id);
      if (stvStartGameSettle8 == null) {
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

      id = R.id.stv_user5;
      CommonShapeTextView stvUser5 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser5 == null) {
        break missingId;
      }

      id = R.id.stv_user6;
      CommonShapeTextView stvUser6 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser6 == null) {
        break missingId;
      }

      id = R.id.stv_user7;
      CommonShapeTextView stvUser7 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser7 == null) {
        break missingId;
      }

      id = R.id.stv_user8;
      CommonShapeTextView stvUser8 = ViewBindings.findChildViewById(rootView, id);
      if (stvUser8 == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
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

      id = R.id.txtFireUnit;
      CommonShapeTextView txtFireUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtFireUnit == null) {
        break missingId;
      }

      // The lookup for R.id.unlimitedTaskView must find the app's UnlimitedLevelGoCustomerTaskView
      // class, or this assignment fails with ClassCastException.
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

      // Last required id. Reaching the return below means every lookup succeeded and none of the
      // locals is null, which is what makes the @NonNull field annotations hold.
      id = R.id.unlimitedTxtTipCancel;
      StrokeTextView unlimitedTxtTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTipCancel == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only after every lookup has passed. When all children
      // are found but the root is another ViewGroup, the failure is therefore a ClassCastException
      // here rather than a missing-id error. The argument order mirrors the constructor's
      // parameter list.
      return new SeaKingOperateLayoutBinding((ConstraintLayout) rootView, avatarPlayer1,
          avatarPlayer2, avatarPlayer3, avatarPlayer4, avatarPlayer5, avatarPlayer6, avatarPlayer7,
          avatarPlayer8, civUser1, civUser2, civUser3, civUser4, civUser5, civUser6, civUser7,
          civUser8, coinAmountAdd, cytPos, cytStart, eventIvDown, eventIvLeft, eventIvRight,
          eventIvUp, fytContinuePlayer1, fytContinuePlayer2, fytContinuePlayer3,
          fytContinuePlayer4, fytContinuePlayer5, fytContinuePlayer6, fytContinuePlayer7,
          fytContinuePlayer8, fytDollCoin, fytPlayers, fytPlayers1, fytPlayers2, fytPlayers3,
          fytPlayers4, fytPlayers5, fytPlayers6, fytPlayers7, fytPlayers8, fytPlayersWrap,
          guide1PX, guide1PXStart, guide1PY, guide1PYStart, guide4PX, guide4PXStart, guide4PY,
          guide4PYStart, guide8Pos2PX, guide8Pos2PXStart, guide8Pos3PX, guide8Pos3PXStart,
          guideArrowX, imgAvatarArrow, imgCoinAmount, imgIntegralBg, imgPlayerClose, imgPointBg,
          ivAim, ivCloseMain, ivDevilFire, ivDevilFireTip, ivDoubleFire, ivHowPlay, ivLevel1,
          ivLevel2, ivLevel3, ivLevel4, ivLevel5, ivLevel6, ivLevel7, ivLevel8, llPlayers,
          lytCenter, lytPoint5, lytPoint6, lytPoint7, lytPoint8, nvGameTime, rlArrow, rlFire,
          rockerView, stvAddFire, stvContinuePlayer1, stvContinuePlayer2, stvContinuePlayer3,
          stvContinuePlayer4, stvContinuePlayer5, stvContinuePlayer6, stvContinuePlayer7,
          stvContinuePlayer8, stvNetState, stvPlayer1Deplane, stvPlayer2Deplane,
          stvPlayer3Deplane, stvPlayer4Deplane, stvPlayer5Deplane, stvPlayer6Deplane,
          stvPlayer7Deplane, stvPlayer8Deplane, stvStartGamePlayer1, stvStartGamePlayer2,
          stvStartGamePlayer3, stvStartGamePlayer4, stvStartGamePlayer5, stvStartGamePlayer6,
          stvStartGamePlayer7, stvStartGamePlayer8, stvStartGameSettle1, stvStartGameSettle2,
          stvStartGameSettle3, stvStartGameSettle4, stvStartGameSettle5, stvStartGameSettle6,
          stvStartGameSettle7, stvStartGameSettle8, stvUser1, stvUser2, stvUser3, stvUser4,
          stvUser5, stvUser6, stvUser7, stvUser8, tvCoin, tvRoomName, tvTime, txtFireUnit,
          unlimitedTaskView, unlimitedTxtTip, unlimitedTxtTipCancel);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // getResourceName turns it into a full resource name of the form package:id/entry, for example
    // ending in id/tv_coin when R.id.tv_coin was the first miss. That name is easier to trace than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object. The
    // exception type is NullPointerException even though the cause is a layout without a required
    // view, so a catch written for other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
