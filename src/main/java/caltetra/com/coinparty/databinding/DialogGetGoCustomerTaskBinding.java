/*
 * Turns the dialog_get_go_customer_task layout into an object exposing its LinearLayout root, a
 * MoreLayerTextView and a RecyclerView. Both static inflate overloads end in bind, whose two
 * ordered lookups must succeed before the private constructor runs.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

/**
 * Holds the views of R.layout.dialog_get_go_customer_task, each found once in bind(). Every field
 * is non-null, because bind throws rather than build a partial binding.
 */
public final class DialogGetGoCustomerTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreLayerTextView btnUnlimitedGo;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Views arrive pre-checked from bind; the constructor itself does no validation.
   */
  private DialogGetGoCustomerTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MoreLayerTextView btnUnlimitedGo, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.btnUnlimitedGo = btnUnlimitedGo;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetGoCustomerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's own layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetGoCustomerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, which keeps the returned view as this layout's root for
    // bind. When asked, addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_get_go_customer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetGoCustomerTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_unlimited_go is checked before rcv, so if both are absent only btn_unlimited_go is
      // reported.
      id = R.id.btn_unlimited_go;
      MoreLayerTextView btnUnlimitedGo = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlimitedGo == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // Requires rootView to be this layout's LinearLayout root; otherwise the cast throws.
      return new DialogGetGoCustomerTaskBinding((LinearLayout) rootView, btnUnlimitedGo, rcv);
    }
    // Converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
