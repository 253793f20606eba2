/*
 * Wraps the activity_face_verify layout, which has a ConstraintLayout root and one required child,
 * a JsWebView. inflate inflates the tree, may attach it to a parent, and hands the root to bind.
 * bind finds the web view by id and either returns the holder or throws an exception naming the
 * id.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.web.faceverify.JsWebView;

public final class ActivityFaceVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JsWebView jsWebview;

  private ActivityFaceVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull JsWebView jsWebview) {
    this.rootView = rootView;
    this.jsWebview = jsWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Adding to it happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_face_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // With only one lookup, a failure can only report jsWebview.
      id = R.id.jsWebview;
      JsWebView jsWebview = ViewBindings.findChildViewById(rootView, id);
      if (jsWebview == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityFaceVerifyBinding((ConstraintLayout) rootView, jsWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
