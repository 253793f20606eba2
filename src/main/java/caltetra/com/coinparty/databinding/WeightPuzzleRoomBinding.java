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
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

/** A {@link ViewBinding} for layout {@code R.layout.weight_puzzle_room}. */
public final class WeightPuzzleRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The root view of type {@link FrameLayout}. */
  @NonNull
  public final FrameLayout fyt;

  /** The {@code R.id.img} view of type {@link ImageView}. */
  @NonNull
  public final ImageView img;

  /** The {@code R.id.img_item_bg} view of type {@link CommonShapeTextView}. */
  @NonNull
  public final CommonShapeTextView imgItemBg;

  /** The {@code R.id.txt_count} view of type {@link TextView}. */
  @NonNull
  public final TextView txtCount;

  /** The {@code R.id.txt_name} view of type {@link TextView}. */
  @NonNull
  public final TextView txtName;

  /**
   * rootView and fyt always receive the same view.
   */
  private WeightPuzzleRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fyt,
      @NonNull ImageView img, @NonNull CommonShapeTextView imgItemBg, @NonNull TextView txtCount,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.fyt = fyt;
    this.img = img;
    this.imgItemBg = imgItemBg;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPuzzleRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPuzzleRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's own root, not the parent.
    View root = inflater.inflate(R.layout.weight_puzzle_room, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightPuzzleRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // fyt is the root itself, cast before any lookup, so a root that is not a FrameLayout fails
      // with ClassCastException before any missing child is reported.
      FrameLayout fyt = (FrameLayout) rootView;

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_item_bg;
      // img_item_bg is bound as CommonShapeTextView; a view of another type at this ID makes the
      // assignment throw ClassCastException.
      CommonShapeTextView imgItemBg = ViewBindings.findChildViewById(rootView, id);
      if (imgItemBg == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new WeightPuzzleRoomBinding((FrameLayout) rootView, fyt, img, imgItemBg, txtCount,
          txtName);
    }
    // id holds whichever lookup broke out, so only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
