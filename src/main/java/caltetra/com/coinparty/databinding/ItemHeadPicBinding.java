/*
 * Binds the item_head_pic layout: a ConstraintLayout root with five required children, ranging
 * from a CircleGifImageView to a plain View. Either inflate overload builds the tree and passes it
 * to bind. bind looks the children up in field order and either returns a complete binding or
 * throws a NullPointerException naming the first absent id.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.weight.CircleGifImageView;

public final class ItemHeadPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleGifImageView ivHeader;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final CommonShapeTextView tvTime;

  /**
   * Typed as plain View, so any view class with this id satisfies bind; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View viewShadow;

  private ItemHeadPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleGifImageView ivHeader, @NonNull ImageView ivSelect, @NonNull TextView tvLevel,
      @NonNull CommonShapeTextView tvTime, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivSelect = ivSelect;
    this.tvLevel = tvLevel;
    this.tvTime = tvTime;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is this item's root, not parent;
    // attachment, when requested, happens afterwards.
    View root = inflater.inflate(R.layout.item_head_pic, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadPicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id left at that child. For example, a layout
    // lacking tvTime reports tvTime, even though ivHeader through tvLevel were found.
    missingId: {
      id = R.id.ivHeader;
      CircleGifImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      CommonShapeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so another root type gives a ClassCastException
      // instead of the missing-view message.
      return new ItemHeadPicBinding((ConstraintLayout) rootView, ivHeader, ivSelect, tvLevel,
          tvTime, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
