/*
 * Binds the views of the dialog_collect_coin_wait_ungrade_level_get layout to typed fields, so
 * callers can reach them without doing their own lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up seventeen child views by id in a fixed order and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. Every field is final
 * and set once there, so a binding refers to exactly one view tree. If an id is absent, bind stops
 * at the first missing one and throws NullPointerException naming it, so it never returns a
 * half-filled binding.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

public final class DialogCollectCoinWaitUngradeLevelGetBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while each child view below is a public
   * final field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideBgEnd;

  @NonNull
  public final Guideline guideBgStart;

  @NonNull
  public final Guideline guideBtnEnd;

  @NonNull
  public final Guideline guideBtnStart;

  @NonNull
  public final Guideline guideBtnTop;

  @NonNull
  public final Space guideCancel;

  @NonNull
  public final Guideline guideContentBottom;

  @NonNull
  public final Guideline guideContentEnd;

  @NonNull
  public final Guideline guideContentStart;

  @NonNull
  public final Guideline guideContentTop;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgGo;

  @NonNull
  public final TextView txtCoinAll;

  @NonNull
  public final TextView txtCoinAllUnit;

  @NonNull
  public final TextView txtCoinOther;

  @NonNull
  public final TextView txtGo;

  /**
   * Private, so bind is the only way to create an instance; the constructor stores each argument
   * as given and does no lookups or checks of its own.
   */
  private DialogCollectCoinWaitUngradeLevelGetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideBgEnd, @NonNull Guideline guideBgStart,
      @NonNull Guideline guideBtnEnd, @NonNull Guideline guideBtnStart,
      @NonNull Guideline guideBtnTop, @NonNull Space guideCancel,
      @NonNull Guideline guideContentBottom, @NonNull Guideline guideContentEnd,
      @NonNull Guideline guideContentStart, @NonNull Guideline guideContentTop,
      @NonNull ImageView imgBg, @NonNull ImageView imgClose, @NonNull ImageView imgGo,
      @NonNull TextView txtCoinAll, @NonNull TextView txtCoinAllUnit,
      @NonNull TextView txtCoinOther, @NonNull TextView txtGo) {
    this.rootView = rootView;
    this.guideBgEnd = guideBgEnd;
    this.guideBgStart = guideBgStart;
    this.guideBtnEnd = guideBtnEnd;
    this.guideBtnStart = guideBtnStart;
    this.guideBtnTop = guideBtnTop;
    this.guideCancel = guideCancel;
    this.guideContentBottom = guideContentBottom;
    this.guideContentEnd = guideContentEnd;
    this.guideContentStart = guideContentStart;
    this.guideContentTop = guideContentTop;
    this.imgBg = imgBg;
    this.imgClose = imgClose;
    this.imgGo = imgGo;
    this.txtCoinAll = txtCoinAll;
    this.txtCoinAllUnit = txtCoinAllUnit;
    this.txtCoinOther = txtCoinOther;
    this.txtGo = txtGo;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
   * use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the root's layout_ attributes into layout
   * params, and the view is attached nowhere.
   */
  @NonNull
  public static DialogCollectCoinWaitUngradeLevelGetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectCoinWaitUngradeLevelGetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which bind needs,
    // rather than the parent; the parent is still passed so the root gets layout params that match
    // it.
    View root = inflater.inflate(R.layout.dialog_collect_coin_wait_ungrade_level_get, parent, false);
    // Attaching by hand keeps the choice with the caller; attachToParent true with a null parent
    // throws NullPointerException at addView, so that case needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout, not only one from inflate; lookups
   * run in declaration order, and the first absent id ends the search.
   */
  @NonNull
  public static DialogCollectCoinWaitUngradeLevelGetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set, which skips the
    // return and falls through to the throw. For example, if img_close is missing, the ten guide
    // lookups and img_bg succeed, id is left as R.id.img_close, and the message names that
    // resource.
    missingId: {
      id = R.id.guide_bg_end;
      Guideline guideBgEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideBgEnd == null) {
        break missingId;
      }

      id = R.id.guide_bg_start;
      Guideline guideBgStart = ViewBindings.findChildViewById(rootView, id);
      if (guideBgStart == null) {
        break missingId;
      }

      id = R.id.guide_btn_end;
      Guideline guideBtnEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideBtnEnd == null) {
        break missingId;
      }

      id = R.id.guide_btn_start;
      Guideline guideBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (guideBtnStart == null) {
        break missingId;
      }

      id = R.id.guide_btn_top;
      Guideline guideBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (guideBtnTop == null) {
        break missingId;
      }

      id = R.id.guide_cancel;
      Space guideCancel = ViewBindings.findChildViewById(rootView, id);
      if (guideCancel == null) {
        break missingId;
      }

      id = R.id.guide_content_bottom;
      Guideline guideContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideContentBottom == null) {
        break missingId;
      }

      id = R.id.guide_content_end;
      Guideline guideContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideContentEnd == null) {
        break missingId;
      }

      id = R.id.guide_content_start;
      Guideline guideContentStart = ViewBindings.findChildViewById(rootView, id);
      if (guideContentStart == null) {
        break missingId;
      }

      id = R.id.guide_content_top;
      Guideline guideContentTop = ViewBindings.findChildViewById(rootView, id);
      if (guideContentTop == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_go;
      ImageView imgGo = ViewBindings.findChildViewById(rootView, id);
      if (imgGo == null) {
        break missingId;
      }

      id = R.id.txt_coin_all;
      TextView txtCoinAll = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinAll == null) {
        break missingId;
      }

      id = R.id.txt_coin_all_unit;
      TextView txtCoinAllUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinAllUnit == null) {
        break missingId;
      }

      id = R.id.txt_coin_other;
      TextView txtCoinOther = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinOther == null) {
        break missingId;
      }

      id = R.id.txt_go;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new DialogCollectCoinWaitUngradeLevelGetBinding((ConstraintLayout) rootView,
          guideBgEnd, guideBgStart, guideBtnEnd, guideBtnStart, guideBtnTop, guideCancel,
          guideContentBottom, guideContentEnd, guideContentStart, guideContentTop, imgBg, imgClose,
          imgGo, txtCoinAll, txtCoinAllUnit, txtCoinOther, txtGo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
