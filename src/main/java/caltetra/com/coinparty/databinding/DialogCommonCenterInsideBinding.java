/*
 * Binds the views of the dialog_common_center_inside layout to typed fields, so code using this
 * dialog layout gets every child as a ready reference. inflate creates the tree from the layout
 * resource, optionally adds it to a parent, and then calls bind. bind looks up twenty-one child
 * views in a fixed order, including views of the RoundImageView and MoreLayerTextView classes from
 * the imported widget packages, and gives them, with the root cast to ConstraintLayout, to the
 * private constructor. The first absent id aborts binding with a NullPointerException naming that
 * id, so a returned binding has every field set.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

public final class DialogCommonCenterInsideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Every child view below is a public final field set
   * once by the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCenterBtnBase;

  @NonNull
  public final CardView cardNormalBase;

  @NonNull
  public final FrameLayout fytCenterBtnBase;

  @NonNull
  public final FrameLayout fytCenterTxtBase;

  @NonNull
  public final FrameLayout fytNormalBase;

  @NonNull
  public final Space guideCenterBaseTxt;

  @NonNull
  public final Space guideCloseEnd;

  @NonNull
  public final Space guideTitleBase;

  @NonNull
  public final ImageView imgCloseBase;

  /**
   * RoundImageView fields, like the MoreLayerTextView ones below, are filled by the same generic
   * lookup as the plain views, so the view under that id in the layout must really be of that
   * class.
   */
  @NonNull
  public final RoundImageView imgInSideBase;

  @NonNull
  public final RoundImageView imgOutSideBase;

  @NonNull
  public final ImageView imgTitleBgBase;

  @NonNull
  public final ImageView ivSubTitle;

  @NonNull
  public final LinearLayout llInBtn;

  @NonNull
  public final MoreLayerTextView moreLayerCenterTxtBase;

  @NonNull
  public final MoreLayerTextView mtvNeg;

  @NonNull
  public final MoreLayerTextView mtvPos;

  @NonNull
  public final TextView tvDownTimeTip;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txtTitleBase;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view; it copies
   * the references into fields and checks nothing itself.
   */
  private DialogCommonCenterInsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCenterBtnBase, @NonNull CardView cardNormalBase,
      @NonNull FrameLayout fytCenterBtnBase, @NonNull FrameLayout fytCenterTxtBase,
      @NonNull FrameLayout fytNormalBase, @NonNull Space guideCenterBaseTxt,
      @NonNull Space guideCloseEnd, @NonNull Space guideTitleBase, @NonNull ImageView imgCloseBase,
      @NonNull RoundImageView imgInSideBase, @NonNull RoundImageView imgOutSideBase,
      @NonNull ImageView imgTitleBgBase, @NonNull ImageView ivSubTitle,
      @NonNull LinearLayout llInBtn, @NonNull MoreLayerTextView moreLayerCenterTxtBase,
      @NonNull MoreLayerTextView mtvNeg, @NonNull MoreLayerTextView mtvPos,
      @NonNull TextView tvDownTimeTip, @NonNull TextView tvText, @NonNull TextView tvTime,
      @NonNull TextView txtTitleBase) {
    this.rootView = rootView;
    this.cardCenterBtnBase = cardCenterBtnBase;
    this.cardNormalBase = cardNormalBase;
    this.fytCenterBtnBase = fytCenterBtnBase;
    this.fytCenterTxtBase = fytCenterTxtBase;
    this.fytNormalBase = fytNormalBase;
    this.guideCenterBaseTxt = guideCenterBaseTxt;
    this.guideCloseEnd = guideCloseEnd;
    this.guideTitleBase = guideTitleBase;
    this.imgCloseBase = imgCloseBase;
    this.imgInSideBase = imgInSideBase;
    this.imgOutSideBase = imgOutSideBase;
    this.imgTitleBgBase = imgTitleBgBase;
    this.ivSubTitle = ivSubTitle;
    this.llInBtn = llInBtn;
    this.moreLayerCenterTxtBase = moreLayerCenterTxtBase;
    this.mtvNeg = mtvNeg;
    this.mtvPos = mtvPos;
    this.tvDownTimeTip = tvDownTimeTip;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.txtTitleBase = txtTitleBase;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, matching the cast in bind, so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root's layout_ attributes from the XML are not
   * turned into layout params here.
   */
  @NonNull
  public static DialogCommonCenterInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonCenterInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the inflated layout root that bind expects;
    // the parent, when present, is used only to build matching layout params.
    View root = inflater.inflate(R.layout.dialog_common_center_inside, parent, false);
    // Attaching is done here instead of by the inflater; with attachToParent true and a null
    // parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere from this layout. The order of the lookups below
   * decides which id is reported when several are missing.
   */
  @NonNull
  public static DialogCommonCenterInsideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null from any lookup breaks out with id holding that view's id, skipping the return. For
    // example, if the tree lacks mtvNeg, the first fifteen lookups succeed, the sixteenth returns
    // null, and the exception names R.id.mtvNeg.
    missingId: {
      id = R.id.card_center_btn_base;
      CardView cardCenterBtnBase = ViewBindings.findChildViewById(rootView, id);
      if (cardCenterBtnBase == null) {
        break missingId;
      }

      id = R.id.card_normal_base;
      CardView cardNormalBase = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalBase == null) {
        break missingId;
      }

      id = R.id.fyt_center_btn_base;
      FrameLayout fytCenterBtnBase = ViewBindings.findChildViewById(rootView, id);
      if (fytCenterBtnBase == null) {
        break missingId;
      }

      id = R.id.fyt_center_txt_base;
      FrameLayout fytCenterTxtBase = ViewBindings.findChildViewById(rootView, id);
      if (fytCenterTxtBase == null) {
        break missingId;
      }

      id = R.id.fyt_normal_base;
      FrameLayout fytNormalBase = ViewBindings.findChildViewById(rootView, id);
      if (fytNormalBase == null) {
        break missingId;
      }

      id = R.id.guide_center_base_txt;
      Space guideCenterBaseTxt = ViewBindings.findChildViewById(rootView, id);
      if (guideCenterBaseTxt == null) {
        break missingId;
      }

      id = R.id.guide_close_end;
      Space guideCloseEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideCloseEnd == null) {
        break missingId;
      }

      id = R.id.guide_title_base;
      Space guideTitleBase = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleBase == null) {
        break missingId;
      }

      id = R.id.img_close_base;
      ImageView imgCloseBase = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBase == null) {
        break missingId;
      }

      id = R.id.img_in_side_base;
      // findChildViewById is generic, so the cast to RoundImageView happens at this assignment. A
      // view with this id but another class throws ClassCastException here instead of reaching the
      // null check.
      RoundImageView imgInSideBase = ViewBindings.findChildViewById(rootView, id);
      if (imgInSideBase == null) {
        break missingId;
      }

      id = R.id.img_out_side_base;
      RoundImageView imgOutSideBase = ViewBindings.findChildViewById(rootView, id);
      if (imgOutSideBase == null) {
        break missingId;
      }

      id = R.id.img_title_bg_base;
      ImageView imgTitleBgBase = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleBgBase == null) {
        break missingId;
      }

      id = R.id.iv_sub_title;
      ImageView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTitle == null) {
        break missingId;
      }

      id = R.id.llInBtn;
      LinearLayout llInBtn = ViewBindings.findChildViewById(rootView, id);
      if (llInBtn == null) {
        break missingId;
      }

      id = R.id.more_layer_center_txt_base;
      // The same cast rule holds for MoreLayerTextView: a plain TextView under this id would fail
      // at the assignment, not at the null check.
      MoreLayerTextView moreLayerCenterTxtBase = ViewBindings.findChildViewById(rootView, id);
      if (moreLayerCenterTxtBase == null) {
        break missingId;
      }

      id = R.id.mtvNeg;
      MoreLayerTextView mtvNeg = ViewBindings.findChildViewById(rootView, id);
      if (mtvNeg == null) {
        break missingId;
      }

      id = R.id.mtvPos;
      MoreLayerTextView mtvPos = ViewBindings.findChildViewById(rootView, id);
      if (mtvPos == null) {
        break missingId;
      }

      id = R.id.tv_down_time_tip;
      TextView tvDownTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTimeTip == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup; control reaches the return only after this one also succeeds, so the
      // constructor always gets all twenty-one views together.
      id = R.id.txt_title_base;
      TextView txtTitleBase = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBase == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a ConstraintLayout,
      // even when every child was found.
      return new DialogCommonCenterInsideBinding((ConstraintLayout) rootView, cardCenterBtnBase,
          cardNormalBase, fytCenterBtnBase, fytCenterTxtBase, fytNormalBase, guideCenterBaseTxt,
          guideCloseEnd, guideTitleBase, imgCloseBase, imgInSideBase, imgOutSideBase,
          imgTitleBgBase, ivSubTitle, llInBtn, moreLayerCenterTxtBase, mtvNeg, mtvPos, tvDownTimeTip,
          tvText, tvTime, txtTitleBase);
    }
    // The resource name built from id makes the message identify the missing view rather than show
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
