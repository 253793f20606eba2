/*
 * Wraps the toast layout's root LinearLayout and its three text views in one object, so callers
 * reach them as fields instead of repeated lookups. Both inflate overloads end in bind, which also
 * serves a view that is already inflated, and an instance exists only once every child has been
 * found.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/** A {@link ViewBinding} for layout {@code R.layout.weight_push_fix_toast}. */
public final class WeightPushFixToastBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The {@code R.id.txt_main} view of type {@link TextView}. */
  @NonNull
  public final TextView txtMain;

  /** The {@code R.id.txt_sub} view of type {@link TextView}. */
  @NonNull
  public final TextView txtSub;

  /** The {@code R.id.txt_tip} view of type {@link TextView}. */
  @NonNull
  public final TextView txtTip;

  private WeightPushFixToastBinding(@NonNull LinearLayout rootView, @NonNull TextView txtMain,
      @NonNull TextView txtSub, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.txtMain = txtMain;
    this.txtSub = txtSub;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPushFixToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPushFixToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; the attach happens below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.weight_push_fix_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightPushFixToastBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.txt_main;
      TextView txtMain = ViewBindings.findChildViewById(rootView, id);
      if (txtMain == null) {
        break missingId;
      }

      id = R.id.txt_sub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new WeightPushFixToastBinding((LinearLayout) rootView, txtMain, txtSub, txtTip);
    }
    // id still holds the last ID tried; e.g. if txt_main is found but txt_sub is not, the message
    // names txt_sub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
