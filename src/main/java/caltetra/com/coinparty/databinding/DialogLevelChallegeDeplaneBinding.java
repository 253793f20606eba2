/*
 * Binds the views of one dialog layout to typed fields, so callers can reach each view without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or they call bind directly on a root they already hold. bind looks up each
 * required child by resource ID in a fixed order. Only when every lookup succeeds does it call the
 * private constructor, which stores the references in final fields. A missing view stops the
 * lookups at once with a NullPointerException naming the absent ID, so a returned binding never
 * holds a null view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

/**
 * A view binding for the {@code dialog_level_challege_deplane.xml} layout file.
 */
public final class DialogLevelChallegeDeplaneBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. The same object is also exposed as fytRoot, because bind
   * passes the root into both constructor parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MoreLayerTextView btn;

  @NonNull
  public final MoreLayerTextView btnGoH5;

  @NonNull
  public final MoreLayerTextView btnNext;

  @NonNull
  public final ConstraintLayout cytContainer;

  @NonNull
  public final ConstraintLayout cytContent;

  @NonNull
  public final ConstraintLayout cytContentInside;

  @NonNull
  public final ConstraintLayout cytContentOut;

  @NonNull
  public final ConstraintLayout cytRank;

  @NonNull
  public final ConstraintLayout cytTipWrap;

  @NonNull
  public final FrameLayout fytRating;

  @NonNull
  public final FrameLayout fytRating0;

  @NonNull
  public final FrameLayout fytRating1;

  @NonNull
  public final FrameLayout fytRating2;

  @NonNull
  public final LinearLayout fytRatings;

  /**
   * Unlike the other view fields, this is not a child found by ID but the root itself, cast in
   * bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout fytRoot;

  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final Guideline guideContent;

  @NonNull
  public final Guideline guideLandscapeX0;

  @NonNull
  public final Guideline guideLandscapeX1;

  /**
   * This uses the androidx legacy Space class named in the imports, as do guideRating and
   * guideStar, while guideTitleLeftImg uses the platform Space. The two classes are distinct
   * types, so each ID must carry the matching kind in the layout.
   */
  @NonNull
  public final Space guideNotUnlockTipLandscape;

  @NonNull
  public final Space guideRating;

  @NonNull
  public final Guideline guideRcvCondition;

  @NonNull
  public final Guideline guideRcvRewardY0;

  @NonNull
  public final Space guideStar;

  /**
   * Fully qualified because the simple name Space already refers to the imported
   * androidx.legacy.widget.Space.
   */
  @NonNull
  public final android.widget.Space guideTitleLeftImg;

  @NonNull
  public final Guideline guideTxtGetTitle;

  @NonNull
  public final ImageView imgBox0;

  @NonNull
  public final ImageView imgBox1;

  @NonNull
  public final ImageView imgBox2;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgConnectLandscape;

  /**
   * Declared as MoreLayerTextView, not ImageView, so the view under this ID must be that class or
   * a subclass. The same holds for imgRewardBg and the three button fields.
   */
  @NonNull
  public final MoreLayerTextView imgContent;

  @NonNull
  public final RoundImageView imgInSideBase;

  @NonNull
  public final RoundImageView imgOutSideBase;

  @NonNull
  public final RoundImageView imgRankBg;

  @NonNull
  public final ImageView imgRating0;

  @NonNull
  public final ImageView imgRating1;

  @NonNull
  public final ImageView imgRating2;

  @NonNull
  public final MoreLayerTextView imgRewardBg;

  @NonNull
  public final ImageView imgStarSplash;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final ImageView imgTitleDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lytButton;

  /**
   * This binding sets no adapter or layout manager on any of the three RecyclerViews; the holder
   * of the binding has to attach those before the lists can show items.
   */
  @NonNull
  public final RecyclerView rcvCondition;

  @NonNull
  public final RecyclerView rcvRank;

  @NonNull
  public final RecyclerView rcvReward;

  @NonNull
  public final ImageView sivContent;

  @NonNull
  public final StrokeTextView txtCurrentLevel;

  @NonNull
  public final StrokeTextView txtRank;

  @NonNull
  public final TextView txtRankCount;

  @NonNull
  public final TextView txtRankCountTip;

  @NonNull
  public final TextView txtSelectWeapon;

  @NonNull
  public final TextView txtTitleBase;

  @NonNull
  public final View viewBottomGap;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and does no null checks of its own.
   */
  private DialogLevelChallegeDeplaneBinding(@NonNull FrameLayout rootView,
      @NonNull MoreLayerTextView btn, @NonNull MoreLayerTextView btnGoH5,
      @NonNull MoreLayerTextView btnNext, @NonNull ConstraintLayout cytContainer,
      @NonNull ConstraintLayout cytContent, @NonNull ConstraintLayout cytContentInside,
      @NonNull ConstraintLayout cytContentOut, @NonNull ConstraintLayout cytRank,
      @NonNull ConstraintLayout cytTipWrap, @NonNull FrameLayout fytRating,
      @NonNull FrameLayout fytRating0, @NonNull FrameLayout fytRating1, @NonNull FrameLayout fytRating2,
      @NonNull LinearLayout fytRatings, @NonNull FrameLayout fytRoot, @NonNull Guideline guideCenter,
      @NonNull Guideline guideContent, @NonNull Guideline guideLandscapeX0,
      @NonNull Guideline guideLandscapeX1, @NonNull Space guideNotUnlockTipLandscape,
      @NonNull Space guideRating, @NonNull Guideline guideRcvCondition,
      @NonNull Guideline guideRcvRewardY0, @NonNull Space guideStar,
      @NonNull android.widget.Space guideTitleLeftImg, @NonNull Guideline guideTxtGetTitle,
      @NonNull ImageView imgBox0, @NonNull ImageView imgBox1, @NonNull ImageView imgBox2,
      @NonNull ImageView imgConnect, @NonNull ImageView imgConnectLandscape,
      @NonNull MoreLayerTextView imgContent, @NonNull RoundImageView imgInSideBase,
      @NonNull RoundImageView imgOutSideBase, @NonNull RoundImageView imgRankBg,
      @NonNull ImageView imgRating0, @NonNull ImageView imgRating1, @NonNull ImageView imgRating2,
      @NonNull MoreLayerTextView imgRewardBg, @NonNull ImageView imgStarSplash,
      @NonNull ImageView imgTitle, @NonNull ImageView imgTitleDialog, @NonNull ImageView ivClose,
      @NonNull LinearLayout lytButton, @NonNull RecyclerView rcvCondition,
      @NonNull RecyclerView rcvRank, @NonNull RecyclerView rcvReward, @NonNull ImageView sivContent,
      @NonNull StrokeTextView txtCurrentLevel, @NonNull StrokeTextView txtRank,
      @NonNull TextView txtRankCount, @NonNull TextView txtRankCountTip,
      @NonNull TextView txtSelectWeapon, @NonNull TextView txtTitleBase,
      @NonNull View viewBottomGap) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnGoH5 = btnGoH5;
    this.btnNext = btnNext;
    this.cytContainer = cytContainer;
    this.cytContent = cytContent;
    this.cytContentInside = cytContentInside;
    this.cytContentOut = cytContentOut;
    this.cytRank = cytRank;
    this.cytTipWrap = cytTipWrap;
    this.fytRating = fytRating;
    this.fytRating0 = fytRating0;
    this.fytRating1 = fytRating1;
    this.fytRating2 = fytRating2;
    this.fytRatings = fytRatings;
    this.fytRoot = fytRoot;
    this.guideCenter = guideCenter;
    this.guideContent = guideContent;
    this.guideLandscapeX0 = guideLandscapeX0;
    this.guideLandscapeX1 = guideLandscapeX1;
    this.guideNotUnlockTipLandscape = guideNotUnlockTipLandscape;
    this.guideRating = guideRating;
    this.guideRcvCondition = guideRcvCondition;
    this.guideRcvRewardY0 = guideRcvRewardY0;
    this.guideStar = guideStar;
    this.guideTitleLeftImg = guideTitleLeftImg;
    this.guideTxtGetTitle = guideTxtGetTitle;
    this.imgBox0 = imgBox0;
    this.imgBox1 = imgBox1;
    this.imgBox2 = imgBox2;
    this.imgConnect = imgConnect;
    this.imgConnectLandscape = imgConnectLandscape;
    this.imgContent = imgContent;
    this.imgInSideBase = imgInSideBase;
    this.imgOutSideBase = imgOutSideBase;
    this.imgRankBg = imgRankBg;
    this.imgRating0 = imgRating0;
    this.imgRating1 = imgRating1;
    this.imgRating2 = imgRating2;
    this.imgRewardBg = imgRewardBg;
    this.imgStarSplash = imgStarSplash;
    this.imgTitle = imgTitle;
    this.imgTitleDialog = imgTitleDialog;
    this.ivClose = ivClose;
    this.lytButton = lytButton;
    this.rcvCondition = rcvCondition;
    this.rcvRank = rcvRank;
    this.rcvReward = rcvReward;
    this.sivContent = sivContent;
    this.txtCurrentLevel = txtCurrentLevel;
    this.txtRank = txtRank;
    this.txtRankCount = txtRankCount;
    this.txtRankCountTip = txtRankCountTip;
    this.txtSelectWeapon = txtSelectWeapon;
    this.txtTitleBase = txtTitleBase;
    this.viewBottomGap = viewBottomGap;
  }

  /**
   * Returns the root FrameLayout, the same object as fytRoot. After inflate(inflater) it has no
   * parent, so the caller is responsible for attaching it somewhere, such as a dialog's content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment, so the inflated
   * root gets no layout params from a parent.
   */
  @NonNull
  public static DialogLevelChallegeDeplaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. Precondition: parent must be
   * non-null whenever attachToParent is true, because addView is called on it; when attachToParent
   * is false a null parent is fine.
   */
  @NonNull
  public static DialogLevelChallegeDeplaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, because
    // LayoutInflater returns the parent instead of the new view when it attaches, and bind needs
    // the layout's own root. Passing parent still lets the inflater build the root's layout params
    // from it.
    View root = inflater.inflate(R.layout.dialog_level_challege_deplane, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, has the same end result as letting the inflater attach,
      // while root keeps pointing at the inflated view rather than the parent.
      parent.addView(root);
    }
    // Any required ID missing from the inflated layout makes bind throw here, so inflate either
    // returns a complete binding or throws; the view may already be added to parent by then.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView and builds a binding, or throws. rootView must be
   * a FrameLayout, because it is cast to one both for fytRoot and for the constructor; any other
   * type fails with ClassCastException.
   */
  @NonNull
  public static DialogLevelChallegeDeplaneBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is set before each lookup so that, after a break,
    // it still names the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return, so control falls
    // through to the exception below. Lookups run in a fixed order, so when several views are
    // absent only the first is reported; for example, with both cyt_content and rcvRank gone, the
    // message names cyt_content.
    missingId: {
      id = R.id.btn;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of an incompatible class under this ID therefore throws ClassCastException instead of
      // taking the missing-ID path.
      MoreLayerTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnGoH5;
      MoreLayerTextView btnGoH5 = ViewBindings.findChildViewById(rootView, id);
      if (btnGoH5 == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MoreLayerTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cyt_container;
      ConstraintLayout cytContainer = ViewBindings.findChildViewById(rootView, id);
      if (cytContainer == null) {
        break missingId;
      }

      id = R.id.cyt_content;
      ConstraintLayout cytContent = ViewBindings.findChildViewById(rootView, id);
      if (cytContent == null) {
        break missingId;
      }

      id = R.id.cyt_content_inside;
      ConstraintLayout cytContentInside = ViewBindings.findChildViewById(rootView, id);
      if (cytContentInside == null) {
        break missingId;
      }

      id = R.id.cyt_content_out;
      ConstraintLayout cytContentOut = ViewBindings.findChildViewById(rootView, id);
      if (cytContentOut == null) {
        break missingId;
      }

      id = R.id.cytRank;
      ConstraintLayout cytRank = ViewBindings.findChildViewById(rootView, id);
      if (cytRank == null) {
        break missingId;
      }

      id = R.id.cyt_tip_wrap;
      ConstraintLayout cytTipWrap = ViewBindings.findChildViewById(rootView, id);
      if (cytTipWrap == null) {
        break missingId;
      }

      id = R.id.fyt_rating;
      FrameLayout fytRating = ViewBindings.findChildViewById(rootView, id);
      if (fytRating == null) {
        break missingId;
      }

      id = R.id.fytRating0;
      FrameLayout fytRating0 = ViewBindings.findChildViewById(rootView, id);
      if (fytRating0 == null) {
        break missingId;
      }

      id = R.id.fytRating1;
      FrameLayout fytRating1 = ViewBindings.findChildViewById(rootView, id);
      if (fytRating1 == null) {
        break missingId;
      }

      id = R.id.fytRating2;
      FrameLayout fytRating2 = ViewBindings.findChildViewById(rootView, id);
      if (fytRating2 == null) {
        break missingId;
      }

      // Typed LinearLayout even though its neighbours here are FrameLayouts; the cast follows the
      // declared type, so the view in the layout must really be a LinearLayout.
      id = R.id.fytRatings;
      LinearLayout fytRatings = ViewBindings.findChildViewById(rootView, id);
      if (fytRatings == null) {
        break missingId;
      }

      // The root view itself, so it is cast rather than searched for among the children, and it
      // can never take the missing-ID path.
      FrameLayout fytRoot = (FrameLayout) rootView;

      id = R.id.guideCenter;
      Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.guide_content;
      Guideline guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_landscape_x0;
      Guideline guideLandscapeX0 = ViewBindings.findChildViewById(rootView, id);
      if (guideLandscapeX0 == null) {
        break missingId;
      }

      id = R.id.guide_landscape_x1;
      Guideline guideLandscapeX1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLandscapeX1 == null) {
        break missingId;
      }

      // The declared type is the androidx legacy Space; if the layout placed the platform Space
      // under this ID, the cast on assignment would fail.
      id = R.id.guide_not_unlock_tip_landscape;
      Space guideNotUnlockTipLandscape = ViewBindings.findChildViewById(rootView, id);
      if (guideNotUnlockTipLandscape == null) {
        break missingId;
      }

      id = R.id.guide_rating;
      Space guideRating = ViewBindings.findChildViewById(rootView, id);
      if (guideRating == null) {
        break missingId;
      }

      id = R.id.guide_rcv_condition;
      Guideline guideRcvCondition = ViewBindings.findChildViewById(rootView, id);
      if (guideRcvCondition == null) {
        break missingId;
      }

      id = R.id.guide_rcv_reward_y0;
      Guideline guideRcvRewardY0 = ViewBindings.findChildViewById(rootView, id);
      if (guideRcvRewardY0 == null) {
        break missingId;
      }

      id = R.id.guide_star;
      Space guideStar = ViewBindings.findChildViewById(rootView, id);
      if (guideStar == null) {
        break missingId;
      }

      id = R.id.guide_title_left_img;
      // The declared type is the platform Space, unlike the three Space lookups above, so a legacy
      // androidx Space under this ID would fail the cast.
      android.widget.Space guideTitleLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleLeftImg == null) {
        break missingId;
      }

      id = R.id.guide_txt_get_title;
      Guideline guideTxtGetTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTxtGetTitle == null) {
        break missingId;
      }

      id = R.id.imgBox0;
      ImageView imgBox0 = ViewBindings.findChildViewById(rootView, id);
      if (imgBox0 == null) {
        break missingId;
      }

      id = R.id.imgBox1;
      ImageView imgBox1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBox1 == null) {
        break missingId;
      }

      id = R.id.imgBox2;
      ImageView imgBox2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBox2 == null) {
        break missingId;
      }

      id = R.id.img_connect;
      ImageView imgConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.imgConnectLandscape;
      ImageView imgConnectLandscape = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectLandscape == null) {
        break missingId;
      }

      id = R.id.img_content;
      MoreLayerTextView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.img_in_side_base;
      RoundImageView imgInSideBase = ViewBindings.findChildViewById(rootView, id);
      if (imgInSideBase == null) {
        break missingId;
      }

      id = R.id.img_out_side_base;
      RoundImageView imgOutSideBase = ViewBindings.findChildViewById(rootView, id);
      if (imgOutSideBase == null) {
        break missingId;
      }

      id = R.id.imgRankBg;
      RoundImageView imgRankBg = ViewBindings.findChildViewById(rootView, id);
      if (imgRankBg == null) {
        break missingId;
      }

      id = R.id.img_rating_0;
      ImageView imgRating0 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating0 == null) {
        break missingId;
      }

      id = R.id.img_rating_1;
      ImageView imgRating1 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating1 == null) {
        break missingId;
      }

      id = R.id.img_rating_2;
      ImageView imgRating2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating2 == null) {
        break missingId;
      }

      id = R.id.img_reward_bg;
      MoreLayerTextView imgRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (imgRewardBg == null) {
        break missingId;
      }

      id = R.id.img_star_splash;
      ImageView imgStarSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgStarSplash == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.imgTitleDialog;
      ImageView imgTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleDialog == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lytButton;
      LinearLayout lytButton = ViewBindings.findChildViewById(rootView, id);
      if (lytButton == null) {
        break missingId;
      }

      // Each RecyclerView is only found and checked for presence here; nothing about its contents
      // or configuration is verified.
      id = R.id.rcv_condition;
      RecyclerView rcvCondition = ViewBindings.findChildViewById(rootView, id);
      if (rcvCondition == null) {
        break missingId;
      }

      id = R.id.rcvRank;
      RecyclerView rcvRank = ViewBindings.findChildViewById(rootView, id);
      if (rcvRank == null) {
        break missingId;
      }

      id = R.id.rcv_reward;
      RecyclerView rcvReward = ViewBindings.findChildViewById(rootView, id);
      if (rcvReward == null) {
        break missingId;
      }

      id = R.id.sivContent;
      ImageView sivContent = ViewBindings.findChildViewById(rootView, id);
      if (sivContent == null) {
        break missingId;
      }

      id = R.id.txt_current_level;
      StrokeTextView txtCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentLevel == null) {
        break missingId;
      }

      id = R.id.txtRank;
      StrokeTextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      id = R.id.txtRankCount;
      TextView txtRankCount = ViewBindings.findChildViewById(rootView, id);
      if (txtRankCount == null) {
        break missingId;
      }

      id = R.id.txtRankCountTip;
      TextView txtRankCountTip = ViewBindings.findChildViewById(rootView, id);
      if (txtRankCountTip == null) {
        break missingId;
      }

      id = R.id.txt_select_weapon;
      TextView txtSelectWeapon = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectWeapon == null) {
        break missingId;
      }

      id = R.id.txt_title_base;
      TextView txtTitleBase = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBase == null) {
        break missingId;
      }

      // Typed as plain View, so any widget class under this ID passes; only its absence can fail
      // the lookup.
      id = R.id.view_bottom_gap;
      View viewBottomGap = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomGap == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is passed twice, once cast as
      // rootView and once as fytRoot, so getRoot and fytRoot return the same object.
      return new DialogLevelChallegeDeplaneBinding((FrameLayout) rootView, btn, btnGoH5, btnNext,
          cytContainer, cytContent, cytContentInside, cytContentOut, cytRank, cytTipWrap, fytRating,
          fytRating0, fytRating1, fytRating2, fytRatings, fytRoot, guideCenter, guideContent,
          guideLandscapeX0, guideLandscapeX1, guideNotUnlockTipLandscape, guideRating,
          guideRcvCondition, guideRcvRewardY0, guideStar, guideTitleLeftImg, guideTxtGetTitle,
          imgBox0, imgBox1, imgBox2, imgConnect, imgConnectLandscape, imgContent, imgInSideBase,
          imgOutSideBase, imgRankBg, imgRating0, imgRating1, imgRating2, imgRewardBg, imgStarSplash,
          imgTitle, imgTitleDialog, ivClose, lytButton, rcvCondition, rcvRank, rcvReward, sivContent,
          txtCurrentLevel, txtRank, txtRankCount, txtRankCountTip, txtSelectWeapon, txtTitleBase,
          viewBottomGap);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, in package:type/entry form, so the message names the view instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object. The
    // message is the fixed prefix joined to the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
