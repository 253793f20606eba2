/*
 * Binds an image, a text and a shaped text from a gift-package reward row to typed fields. inflate
 * builds the row and delegates to bind, which resolves img, txt and txt_btn in that order and
 * throws naming the first id it cannot find.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

/**
 * Holds the views of R.layout.item_recharge_newbie_gift_package_reward, each found once in bind().
 * Every field is non-null, because bind throws rather than build a partial binding.
 */
public final class ItemRechargeNewbieGiftPackageRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txt;

  @NonNull
  public final CommonShapeTextView txtBtn;

  private ItemRechargeNewbieGiftPackageRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img, @NonNull TextView txt, @NonNull CommonShapeTextView txtBtn) {
    this.rootView = rootView;
    this.img = img;
    this.txt = txt;
    this.txtBtn = txtBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeNewbieGiftPackageRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeNewbieGiftPackageRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row detached while parent supplies its layout params; the
    // addView below attaches it and needs parent non-null.
    View root = inflater.inflate(R.layout.item_recharge_newbie_gift_package_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeNewbieGiftPackageRewardBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup exits this block before the constructor; if img and txt_btn are both
    // missing, img is reported because it is checked first.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt_btn;
      // The generic lookup is cast to CommonShapeTextView on assignment; another view type under
      // txt_btn throws ClassCastException.
      CommonShapeTextView txtBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtBtn == null) {
        break missingId;
      }

      return new ItemRechargeNewbieGiftPackageRewardBinding((LinearLayout) rootView, img, txt,
          txtBtn);
    }
    // getResourceName maps the int held in id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
