/*
 * Binds the item_user_room_effect layout, whose ConstraintLayout root holds seven children
 * including a RoomEffectAnimView and a FrameLayout, to typed public fields. The inflate overloads
 * create the view tree and pass it to bind, and bind may also be called on a view inflated
 * elsewhere. bind resolves each child by id in a fixed order. It either returns a full binding or
 * throws naming the first absent child, so callers never receive a partly filled instance.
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
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.grabdoll.view.RoomEffectAnimView;

public final class ItemUserRoomEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoomEffectAnimView effectAnimView;

  @NonNull
  public final FrameLayout flShowEffect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShowPic;

  @NonNull
  public final CommonShapeTextView tvTime;

  @NonNull
  public final TextView tvUserInTip;

  @NonNull
  public final View viewShadow;

  /**
   * Only bind calls this, after all seven lookups succeed, so each argument is non-null.
   */
  private ItemUserRoomEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomEffectAnimView effectAnimView, @NonNull FrameLayout flShowEffect,
      @NonNull ImageView ivSelect, @NonNull ImageView ivShowPic,
      @NonNull CommonShapeTextView tvTime, @NonNull TextView tvUserInTip,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.effectAnimView = effectAnimView;
    this.flShowEffect = flShowEffect;
    this.ivSelect = ivSelect;
    this.ivShowPic = ivShowPic;
    this.tvTime = tvTime;
    this.tvUserInTip = tvUserInTip;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserRoomEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserRoomEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root the parent's layout params while
    // keeping the inflated view the item root. addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_user_room_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserRoomEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step assigns id before searching, so a break leaves id holding the absent child. For
      // example, if tvTime is missing, effectAnimView through ivShowPic are found, id stays
      // R.id.tvTime, and tvUserInTip and viewShadow are never searched.
      id = R.id.effectAnimView;
      RoomEffectAnimView effectAnimView = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimView == null) {
        break missingId;
      }

      id = R.id.flShowEffect;
      FrameLayout flShowEffect = ViewBindings.findChildViewById(rootView, id);
      if (flShowEffect == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivShowPic;
      ImageView ivShowPic = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPic == null) {
        break missingId;
      }

      id = R.id.tvTime;
      CommonShapeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserInTip;
      TextView tvUserInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInTip == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new ItemUserRoomEffectBinding((ConstraintLayout) rootView, effectAnimView,
          flShowEffect, ivSelect, ivShowPic, tvTime, tvUserInTip, viewShadow);
    }
    // The numeric id is converted to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
