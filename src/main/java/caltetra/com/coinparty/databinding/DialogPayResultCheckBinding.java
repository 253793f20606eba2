/*
 * Binds the dialog_pay_result_check view tree: a FrameLayout root carrying two MoreLayerTextView
 * buttons, a close image and a text view. Both inflate overloads feed bind, which resolves the
 * four views in order. It either returns a complete binding or throws naming the first id it could
 * not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

/**
 * Holds the views of R.layout.dialog_pay_result_check, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class DialogPayResultCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MoreLayerTextView btnFailed;

  @NonNull
  public final MoreLayerTextView btnSuccess;

  @NonNull
  public final ImageView imgCloseBase;

  @NonNull
  public final TextView tvText;

  /**
   * btnFailed and btnSuccess share a type, so their order here must match the order bind passes
   * them in. Swapping them would still compile and bind each field to the other button.
   */
  private DialogPayResultCheckBinding(@NonNull FrameLayout rootView,
      @NonNull MoreLayerTextView btnFailed, @NonNull MoreLayerTextView btnSuccess,
      @NonNull ImageView imgCloseBase, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnFailed = btnFailed;
    this.btnSuccess = btnSuccess;
    this.imgCloseBase = imgCloseBase;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayResultCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayResultCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller asks to attach, because an attached inflate returns the
    // parent instead of the new root. The addView below attaches afterwards.
    View root = inflater.inflate(R.layout.dialog_pay_result_check, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayResultCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break carries the id that failed.
      id = R.id.btn_failed;
      MoreLayerTextView btnFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnFailed == null) {
        break missingId;
      }

      id = R.id.btn_success;
      MoreLayerTextView btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.img_close_base;
      ImageView imgCloseBase = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBase == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast holds only when rootView is this layout's FrameLayout root.
      return new DialogPayResultCheckBinding((FrameLayout) rootView, btnFailed, btnSuccess,
          imgCloseBase, tvText);
    }
    // Example: if btn_failed and btn_success are present and img_close_base is missing, id is
    // R.id.img_close_base and tv_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
