/*
 * Wraps the dialog_get_coupon view tree, a LinearLayout with a RecyclerView and two text views,
 * behind typed fields. Every construction path funnels through bind, which checks three ids in
 * order and throws on the first one that is absent.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/**
 * Holds the views of R.layout.dialog_get_coupon, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class DialogGetCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView txtCouponGoTip;

  @NonNull
  public final TextView txtTip;

  /**
   * Private, because bind is the only caller and passes only non-null views.
   */
  private DialogGetCouponBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcv,
      @NonNull TextView txtCouponGoTip, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.txtCouponGoTip = txtCouponGoTip;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, so the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching. Otherwise the inflater would return
    // the parent, and bind would look in the wrong place.
    View root = inflater.inflate(R.layout.dialog_get_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id rcv also appears in other layouts. The lookup is confined to rootView's subtree, so
      // those ids do not collide.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.txt_coupon_go_tip;
      TextView txtCouponGoTip = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponGoTip == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not this layout's LinearLayout.
      return new DialogGetCouponBinding((LinearLayout) rootView, rcv, txtCouponGoTip, txtTip);
    }
    // Here id names whichever of rcv, txt_coupon_go_tip or txt_tip was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
