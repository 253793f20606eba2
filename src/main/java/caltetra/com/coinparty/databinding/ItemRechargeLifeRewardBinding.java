/*
 * Exposes four views of a recharge reward row, a frame, an image and two texts, as typed fields.
 * The views are looked up by the same four ids, in the same order, as in
 * ItemGoCustomerTaskRewardBinding; inflate builds the row and bind resolves them, throwing on the
 * first missing one.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/**
 * Holds the views of R.layout.item_recharge_life_reward, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class ItemRechargeLifeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fytReward;

  @NonNull
  public final ImageView imgOrder;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtTip;

  private ItemRechargeLifeRewardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fytReward, @NonNull ImageView imgOrder, @NonNull TextView txtOrder,
      @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.fytReward = fytReward;
    this.imgOrder = imgOrder;
    this.txtOrder = txtOrder;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeLifeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeLifeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the row joins parent solely through the addView
    // below, which throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_recharge_life_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeLifeRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the throw and skips later lookups: with img_order absent,
    // txt_order and txt_tip are never searched.
    missingId: {
      id = R.id.fyt_reward;
      FrameLayout fytReward = ViewBindings.findChildViewById(rootView, id);
      if (fytReward == null) {
        break missingId;
      }

      id = R.id.img_order;
      // findChildViewById searches the root's descendants, not the root itself, and its result is
      // cast to ImageView on assignment.
      ImageView imgOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgOrder == null) {
        break missingId;
      }

      id = R.id.txt_order;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // Only reached with all four views non-null; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ItemRechargeLifeRewardBinding((LinearLayout) rootView, fytReward, imgOrder,
          txtOrder, txtTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
