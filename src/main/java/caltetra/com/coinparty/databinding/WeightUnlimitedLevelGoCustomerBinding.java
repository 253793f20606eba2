/*
 * Binds the level go customer layout, a ConstraintLayout root holding rating images, a stage
 * stroke text view and a task image, into one object whose fields replace repeated view lookups.
 * Either inflate overload inflates the layout and passes the root to bind. bind also accepts a
 * root inflated elsewhere. It exposes the root under two names, then checks six children in order,
 * and it returns a binding only if every one of them is present.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;

/** A {@link ViewBinding} for layout {@code R.layout.weight_unlimited_level_go_customer}. */
public final class WeightUnlimitedLevelGoCustomerBinding implements ViewBinding {
  /**
   * Holds the same object as cytContent, because both are taken from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The root view of type {@link ConstraintLayout}. */
  @NonNull
  public final ConstraintLayout cytContent;

  /** The {@code R.id.img_rating} view of type {@link ImageView}. */
  @NonNull
  public final ImageView imgRating;

  /** The {@code R.id.img_rating_0} view of type {@link ImageView}. */
  @NonNull
  public final ImageView imgRating0;

  /** The {@code R.id.img_rating_1} view of type {@link ImageView}. */
  @NonNull
  public final ImageView imgRating1;

  /** The {@code R.id.img_rating_2} view of type {@link ImageView}. */
  @NonNull
  public final ImageView imgRating2;

  /** The {@code R.id.txtStage} view of type {@link StrokeTextView}. */
  @NonNull
  public final StrokeTextView txtStage;

  /** The {@code R.id.txt_task_get} view of type {@link ImageView}. */
  @NonNull
  public final ImageView txtTaskGet;

  private WeightUnlimitedLevelGoCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cytContent, @NonNull ImageView imgRating,
      @NonNull ImageView imgRating0, @NonNull ImageView imgRating1, @NonNull ImageView imgRating2,
      @NonNull StrokeTextView txtStage, @NonNull ImageView txtTaskGet) {
    this.rootView = rootView;
    this.cytContent = cytContent;
    this.imgRating = imgRating;
    this.imgRating0 = imgRating0;
    this.imgRating1 = imgRating1;
    this.imgRating2 = imgRating2;
    this.txtStage = txtStage;
    this.txtTaskGet = txtTaskGet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightUnlimitedLevelGoCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightUnlimitedLevelGoCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params while inflating. A separate addView does the attaching,
    // and it requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weight_unlimited_level_go_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightUnlimitedLevelGoCustomerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root of another type throws
      // ClassCastException before any missing-view check.
      ConstraintLayout cytContent = (ConstraintLayout) rootView;

      id = R.id.img_rating;
      ImageView imgRating = ViewBindings.findChildViewById(rootView, id);
      if (imgRating == null) {
        break missingId;
      }

      id = R.id.img_rating_0;
      ImageView imgRating0 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating0 == null) {
        break missingId;
      }

      id = R.id.img_rating_1;
      ImageView imgRating1 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating1 == null) {
        break missingId;
      }

      id = R.id.img_rating_2;
      ImageView imgRating2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRating2 == null) {
        break missingId;
      }

      // The ID txtStage is camel case while its neighbours use underscores; the field name is the
      // same either way.
      id = R.id.txtStage;
      StrokeTextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      id = R.id.txt_task_get;
      // Despite its name, txtTaskGet is bound as an ImageView, matching the declared field type.
      ImageView txtTaskGet = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskGet == null) {
        break missingId;
      }

      // The cast here repeats the earlier one on the same object, so rootView and cytContent end
      // up identical.
      return new WeightUnlimitedLevelGoCustomerBinding((ConstraintLayout) rootView, cytContent,
          imgRating, imgRating0, imgRating1, imgRating2, txtStage, txtTaskGet);
    }
    // id holds the first absent child, e.g. img_rating_1 when img_rating and img_rating_0 were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
