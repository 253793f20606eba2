/*
 * Binds the app_layout_request_focuse layout, whose views are inflated straight into a parent the
 * caller supplies. That parent becomes the binding's root, and bind looks up the single required
 * TextView inside it.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

public final class AppLayoutRequestFocuseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView initFocuseView;

  private AppLayoutRequestFocuseBinding(@NonNull View rootView, @NonNull TextView initFocuseView) {
    this.rootView = rootView;
    this.initFocuseView = initFocuseView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutRequestFocuseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added to parent and parent then serves as the root, so without one there is
    // nothing to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the views to parent; its return value
    // is unused because bind searches parent.
    inflater.inflate(R.layout.app_layout_request_focuse, parent);
    return bind(parent);
  }

  @NonNull
  public static AppLayoutRequestFocuseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.initFocuseView;
      TextView initFocuseView = ViewBindings.findChildViewById(rootView, id);
      if (initFocuseView == null) {
        break missingId;
      }

      return new AppLayoutRequestFocuseBinding(rootView, initFocuseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
