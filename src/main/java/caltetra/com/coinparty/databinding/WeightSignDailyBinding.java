/*
 * Holds typed references to the daily sign layout: a LinearLayout root, two inner LinearLayouts
 * and three text views. The inflate overloads create the view tree and delegate to bind, and bind
 * alone can wrap a root inflated elsewhere. bind fetches the five children in a fixed order, each
 * only if the one before it was found. It builds the binding once all are present and otherwise
 * throws with the first missing ID.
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

/** A {@link ViewBinding} for layout {@code R.layout.weight_sign_daily}. */
public final class WeightSignDailyBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The {@code R.id.lyt_horizontal} view of type {@link LinearLayout}. */
  @NonNull
  public final LinearLayout lytHorizontal;

  /** The {@code R.id.lyt_vertical} view of type {@link LinearLayout}. */
  @NonNull
  public final LinearLayout lytVertical;

  /** The {@code R.id.txt_horizontal} view of type {@link TextView}. */
  @NonNull
  public final TextView txtHorizontal;

  /** The {@code R.id.txt_title} view of type {@link TextView}. */
  @NonNull
  public final TextView txtTitle;

  /** The {@code R.id.txt_vertical} view of type {@link TextView}. */
  @NonNull
  public final TextView txtVertical;

  private WeightSignDailyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytHorizontal, @NonNull LinearLayout lytVertical,
      @NonNull TextView txtHorizontal, @NonNull TextView txtTitle, @NonNull TextView txtVertical) {
    this.rootView = rootView;
    this.lytHorizontal = lytHorizontal;
    this.lytVertical = lytVertical;
    this.txtHorizontal = txtHorizontal;
    this.txtTitle = txtTitle;
    this.txtVertical = txtVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightSignDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightSignDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation time. Attachment is left to addView,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weight_sign_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightSignDailyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The two inner layouts are checked before the text views.
      id = R.id.lyt_horizontal;
      LinearLayout lytHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lytHorizontal == null) {
        break missingId;
      }

      id = R.id.lyt_vertical;
      LinearLayout lytVertical = ViewBindings.findChildViewById(rootView, id);
      if (lytVertical == null) {
        break missingId;
      }

      id = R.id.txt_horizontal;
      TextView txtHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (txtHorizontal == null) {
        break missingId;
      }

      // e.g. if both layouts and txt_horizontal exist but txt_title does not, the loop stops here
      // and txt_vertical is never looked up.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_vertical;
      TextView txtVertical = ViewBindings.findChildViewById(rootView, id);
      if (txtVertical == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all five lookups succeed, and throws
      // ClassCastException for any other root type.
      return new WeightSignDailyBinding((LinearLayout) rootView, lytHorizontal, lytVertical,
          txtHorizontal, txtTitle, txtVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends in a NullPointerException whose message holds its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
