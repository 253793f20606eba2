/*
 * Binds the item_level_start_condition layout: a ConstraintLayout root holding one FrameLayout,
 * five ImageViews and one TextView, all required. inflate creates the tree, and bind resolves each
 * id in declaration order and passes the results to the private constructor. When one is absent,
 * bind throws a NullPointerException naming the first missing id, so callers get either every
 * field set or no binding at all.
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

public final class ItemLevelStartConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fytRatting;

  /**
   * The five ImageView fields are matched by id, not by position in the layout; bind checks them
   * in the order img_rating, img_rating_0, img_rating_1, img_rating_2, img_rating_un.
   */
  @NonNull
  public final ImageView imgRating;

  @NonNull
  public final ImageView imgRating0;

  @NonNull
  public final ImageView imgRating1;

  @NonNull
  public final ImageView imgRating2;

  @NonNull
  public final ImageView imgRatingUn;

  @NonNull
  public final TextView txtCondition;

  /**
   * imgRating through imgRatingUn are consecutive ImageView parameters, so their order here must
   * match bind's call exactly; a swap compiles and routes views to the wrong fields.
   */
  private ItemLevelStartConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fytRatting, @NonNull ImageView imgRating, @NonNull ImageView imgRating0,
      @NonNull ImageView imgRating1, @NonNull ImageView imgRating2,
      @NonNull ImageView imgRatingUn, @NonNull TextView txtCondition) {
    this.rootView = rootView;
    this.fytRatting = fytRatting;
    this.imgRating = imgRating;
    this.imgRating0 = imgRating0;
    this.imgRating1 = imgRating1;
    this.imgRating2 = imgRating2;
    this.imgRatingUn = imgRatingUn;
    this.txtCondition = txtCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelStartConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelStartConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so layout params come from parent while the return value
    // stays the item root.
    View root = inflater.inflate(R.layout.item_level_start_condition, parent, false);
    if (attachToParent) {
      // This runs before bind, so a layout missing a child is already inside parent when the
      // exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelStartConditionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // For example, with img_rating_1 absent, the first three lookups pass, id is left at
    // R.id.img_rating_1, and the break skips img_rating_2 onward.
    missingId: {
      id = R.id.fytRatting;
      FrameLayout fytRatting = ViewBindings.findChildViewById(rootView, id);
      if (fytRatting == null) {
        break missingId;
      }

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

      id = R.id.img_rating_un;
      ImageView imgRatingUn = ViewBindings.findChildViewById(rootView, id);
      if (imgRatingUn == null) {
        break missingId;
      }

      id = R.id.txt_condition;
      TextView txtCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition == null) {
        break missingId;
      }

      return new ItemLevelStartConditionBinding((ConstraintLayout) rootView, fytRatting, imgRating,
          imgRating0, imgRating1, imgRating2, imgRatingUn, txtCondition);
    }
    // getResourceName yields the full resource name, which is what the exception message carries
    // instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
