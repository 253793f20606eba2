/*
 * Exposes the five child views of the item_vip_privilege layout, under a ConstraintLayout root, as
 * typed fields, including a MoreLayerTextView. inflate builds the tree from the layout resource
 * and forwards its root to bind. bind looks up every child by id and only then calls the private
 * constructor. Any absent child stops binding with a NullPointerException whose message carries
 * that child's resource name.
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
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

public final class ItemVipPrivilegeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView ivCollectCoinTip;

  @NonNull
  public final MoreLayerTextView moreLayerBg;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtName;

  private ItemVipPrivilegeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView ivCollectCoinTip, @NonNull MoreLayerTextView moreLayerBg,
      @NonNull TextView txtDesc, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.ivCollectCoinTip = ivCollectCoinTip;
    this.moreLayerBg = moreLayerBg;
    this.txtDesc = txtDesc;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the item root, not the parent, is what gets bound.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPrivilegeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. With img_icon present and
      // iv_collect_coin_tip missing, id is R.id.iv_collect_coin_tip when the break jumps out.
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.iv_collect_coin_tip;
      ImageView ivCollectCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectCoinTip == null) {
        break missingId;
      }

      id = R.id.more_layer_bg;
      MoreLayerTextView moreLayerBg = ViewBindings.findChildViewById(rootView, id);
      if (moreLayerBg == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type makes this throw
      // ClassCastException.
      return new ItemVipPrivilegeBinding((ConstraintLayout) rootView, imgIcon, ivCollectCoinTip,
          moreLayerBg, txtDesc, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
