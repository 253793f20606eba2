/*
 * Binds eight child views of an exchange-card item, paired frames, images and texts for an order
 * side and a target side plus two further texts, to typed fields. inflate builds the tree and
 * delegates to bind, which casts the root, then resolves the eight children in a fixed order and
 * throws naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/**
 * Holds the views of R.layout.item_exchange_card, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding. clsContent is the root
 * itself.
 */
public final class ItemExchangeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; getRoot and this field return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clsContent;

  @NonNull
  public final FrameLayout fytOrder;

  @NonNull
  public final FrameLayout fytTarget;

  @NonNull
  public final ImageView imgOrder;

  @NonNull
  public final ImageView imgTarget;

  @NonNull
  public final TextView tvEx;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtTarget;

  @NonNull
  public final TextView txtTip;

  private ItemExchangeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clsContent, @NonNull FrameLayout fytOrder,
      @NonNull FrameLayout fytTarget, @NonNull ImageView imgOrder, @NonNull ImageView imgTarget,
      @NonNull TextView tvEx, @NonNull TextView txtOrder, @NonNull TextView txtTarget,
      @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.clsContent = clsContent;
    this.fytOrder = fytOrder;
    this.fytTarget = fytTarget;
    this.imgOrder = imgOrder;
    this.imgTarget = imgTarget;
    this.tvEx = tvEx;
    this.txtOrder = txtOrder;
    this.txtTarget = txtTarget;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent contributes layout params only; the explicit
    // addView attaches it, and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_exchange_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeCardBinding bind(@NonNull View rootView) {
    // The cast happens before the labeled block, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any child is searched.
    ConstraintLayout clsContent = (ConstraintLayout) rootView;

    int id;
    // Every lookup stores its id first, so a break leaves the failed id behind. With img_target
    // missing, for example, fyt_order, fyt_target and img_order have already been found, the last
    // four lookups are skipped, and img_target is named in the exception.
    missingId: {
      id = R.id.fyt_order;
      // findChildViewById looks only under rootView, so views with the same id in other trees are
      // never picked up here.
      FrameLayout fytOrder = ViewBindings.findChildViewById(rootView, id);
      if (fytOrder == null) {
        break missingId;
      }

      id = R.id.fyt_target;
      FrameLayout fytTarget = ViewBindings.findChildViewById(rootView, id);
      if (fytTarget == null) {
        break missingId;
      }

      id = R.id.img_order;
      ImageView imgOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgOrder == null) {
        break missingId;
      }

      id = R.id.img_target;
      ImageView imgTarget = ViewBindings.findChildViewById(rootView, id);
      if (imgTarget == null) {
        break missingId;
      }

      id = R.id.tv_ex;
      TextView tvEx = ViewBindings.findChildViewById(rootView, id);
      if (tvEx == null) {
        break missingId;
      }

      id = R.id.txt_order;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txt_target;
      TextView txtTarget = ViewBindings.findChildViewById(rootView, id);
      if (txtTarget == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      return new ItemExchangeCardBinding((ConstraintLayout) rootView, clsContent, fytOrder,
          fytTarget, imgOrder, imgTarget, tvEx, txtOrder, txtTarget, txtTip);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
