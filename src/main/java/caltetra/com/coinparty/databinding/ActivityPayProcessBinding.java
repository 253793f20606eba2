/*
 * Binds the activity_pay_process layout, which exposes only its ConstraintLayout root and no child
 * views. inflate builds the layout and hands its root to bind, which wraps it after a null check.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import caltetra.com.coinparty.R;

public final class ActivityPayProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPayProcessBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayProcessBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. It reports the parameter name
    // rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityPayProcessBinding((ConstraintLayout) rootView);
  }
}
