/*
 * Wraps the item_room_banner_charge layout, whose root is a FrameLayout, and holds four of its
 * child views. inflate creates the tree and delegates to bind. bind finds each child by ID in a
 * set order and returns a binding only when all four exist; otherwise it throws naming the first
 * absent ID.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.StrokeTextView;
import caltetra.com.coinparty.weight.NewBoxBannerTime;

public final class ItemRoomBannerChargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewBoxBannerTime boxTime;

  @NonNull
  public final FrameLayout flWxServices;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final StrokeTextView tvGift;

  private ItemRoomBannerChargeBinding(@NonNull FrameLayout rootView,
      @NonNull NewBoxBannerTime boxTime, @NonNull FrameLayout flWxServices,
      @NonNull ImageView ivPic, @NonNull StrokeTextView tvGift) {
    this.rootView = rootView;
    this.boxTime = boxTime;
    this.flWxServices = flWxServices;
    this.ivPic = ivPic;
    this.tvGift = tvGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBannerChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBannerChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, since adding happens in the next step; a true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.item_room_banner_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBannerChargeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after it reports exactly that one. For example, if ivPic is absent, the message
    // carries the resource name of ivPic, and tvGift is never checked.
    missingId: {
      id = R.id.boxTime;
      NewBoxBannerTime boxTime = ViewBindings.findChildViewById(rootView, id);
      if (boxTime == null) {
        break missingId;
      }

      id = R.id.flWxServices;
      FrameLayout flWxServices = ViewBindings.findChildViewById(rootView, id);
      if (flWxServices == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvGift;
      StrokeTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is a ViewGroup but not a
      // FrameLayout surfaces as ClassCastException, not as the missing-ID exception.
      return new ItemRoomBannerChargeBinding((FrameLayout) rootView, boxTime, flWxServices, ivPic,
          tvGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
