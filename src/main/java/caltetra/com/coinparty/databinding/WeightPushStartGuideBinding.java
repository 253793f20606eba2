/*
 * Binds the start guide layout, whose root is a ConstraintLayout, to a frame, a guideline and a
 * shadow layout so callers can use them directly. inflate creates the view tree and passes its
 * root to bind, and bind is also usable on its own for a view inflated elsewhere. Each of the
 * three children must exist, or bind throws before any instance is built.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;

/** A {@link ViewBinding} for layout {@code R.layout.weight_push_start_guide}. */
public final class WeightPushStartGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The {@code R.id.fl_wiper_guide} view of type {@link FrameLayout}. */
  @NonNull
  public final FrameLayout flWiperGuide;

  /** The {@code R.id.guide_txt} view of type {@link Guideline}. */
  @NonNull
  public final Guideline guideTxt;

  /** The {@code R.id.shadow_layout} view of type {@link PushGuideShadowLayout}. */
  @NonNull
  public final PushGuideShadowLayout shadowLayout;

  private WeightPushStartGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flWiperGuide, @NonNull Guideline guideTxt,
      @NonNull PushGuideShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.flWiperGuide = flWiperGuide;
    this.guideTxt = guideTxt;
    this.shadowLayout = shadowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPushStartGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPushStartGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, and that call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.weight_push_start_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightPushStartGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_wiper_guide;
      FrameLayout flWiperGuide = ViewBindings.findChildViewById(rootView, id);
      if (flWiperGuide == null) {
        break missingId;
      }

      id = R.id.guide_txt;
      // A Guideline is looked up like any other child and must be present, even though it only
      // positions siblings.
      Guideline guideTxt = ViewBindings.findChildViewById(rootView, id);
      if (guideTxt == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      PushGuideShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new WeightPushStartGuideBinding((ConstraintLayout) rootView, flWiperGuide, guideTxt,
          shadowLayout);
    }
    // Uses the ID of the first failed lookup; e.g. a missing fl_wiper_guide is reported before the
    // other two are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
