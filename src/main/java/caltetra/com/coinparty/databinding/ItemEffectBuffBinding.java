/*
 * Binds the four child views of a list-item layout, an image, a shaped text, a flag text and a
 * reward text, to typed fields. inflate creates the row and calls bind, which finds each child
 * under the root in a fixed order and throws on the first one absent.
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
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

/**
 * Holds the views of R.layout.item_effect_buff, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class ItemEffectBuffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView rivPic;

  @NonNull
  public final CommonShapeTextView stvName;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvReward;

  private ItemEffectBuffBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView rivPic,
      @NonNull CommonShapeTextView stvName, @NonNull TextView tvFlag, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.rivPic = rivPic;
    this.stvName = stvName;
    this.tvFlag = tvFlag;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBuffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row parent-derived layout params;
    // attachment waits for the explicit addView, which requires parent non-null.
    View root = inflater.inflate(R.layout.item_effect_buff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectBuffBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order riv_pic, stv_name, tv_flag, tv_reward decides which id is reported when
    // several are missing: with stv_name and tv_reward both absent, stv_name is named.
    missingId: {
      id = R.id.riv_pic;
      RoundImageView rivPic = ViewBindings.findChildViewById(rootView, id);
      if (rivPic == null) {
        break missingId;
      }

      id = R.id.stv_name;
      // The generic lookup result is cast to CommonShapeTextView on assignment, so a different
      // view type under stv_name throws ClassCastException.
      CommonShapeTextView stvName = ViewBindings.findChildViewById(rootView, id);
      if (stvName == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root must be a LinearLayout for
      // this cast.
      return new ItemEffectBuffBinding((LinearLayout) rootView, rivPic, stvName, tvFlag, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
