/*
 * Maps the item_user_head_effect layout to a binding with five typed child fields under a
 * ConstraintLayout root. Construction goes only through bind, either directly on an existing view
 * or through the inflate overloads, which inflate the layout and then call bind. bind checks each
 * child in declaration order and throws a NullPointerException naming the first missing id. A
 * returned binding therefore has all five fields set.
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
import caltetra.com.coinparty.weight.AvatarImageView;

public final class ItemUserHeadEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView flPicHeader;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final CommonShapeTextView tvTime;

  @NonNull
  public final View viewShadow;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private ItemUserHeadEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView flPicHeader, @NonNull ImageView ivSelect, @NonNull TextView tvLevel,
      @NonNull CommonShapeTextView tvTime, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.flPicHeader = flPicHeader;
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
  public static ItemUserHeadEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHeadEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done with addView so that the item root is what
    // gets bound. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_head_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHeadEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.flPicHeader;
      AvatarImageView flPicHeader = ViewBindings.findChildViewById(rootView, id);
      if (flPicHeader == null) {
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
      // viewShadow is typed as a plain View, so any view class with this id satisfies the lookup.
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new ItemUserHeadEffectBinding((ConstraintLayout) rootView, flPicHeader, ivSelect,
          tvLevel, tvTime, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
