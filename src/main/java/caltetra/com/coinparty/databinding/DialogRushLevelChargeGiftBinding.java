/*
 * Resolves the dialog_rush_level_charge_gift view tree into a typed binding: a ConstraintLayout
 * root with two images and a RecyclerView. Both inflate overloads end in bind, which looks up
 * three ids in a fixed order and throws on the first one missing.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/**
 * Holds the views of R.layout.dialog_rush_level_charge_gift, each found once in bind(). Every
 * field is non-null, because bind throws rather than build a partial binding. rcv sits directly in
 * the root ConstraintLayout: its caller casts its layout params to ConstraintLayout.LayoutParams.
 */
public final class DialogRushLevelChargeGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private DialogRushLevelChargeGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBtn, @NonNull ImageView ivBg, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.imgBtn = imgBtn;
    this.ivBg = ivBg;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRushLevelChargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: no parent, so no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRushLevelChargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than the
    // parent. Attaching happens below.
    View root = inflater.inflate(R.layout.dialog_rush_level_charge_gift, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRushLevelChargeGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_btn;
      ImageView imgBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // rcv is an id shared with other layouts, but the search is limited to rootView, so they do
      // not clash.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogRushLevelChargeGiftBinding((ConstraintLayout) rootView, imgBtn, ivBg, rcv);
    }
    // Example: if ivBg is missing, id is R.id.ivBg and rcv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
