/*
 * Holds typed references to the seven child views of the item_unlimited_level_rank layout, under a
 * ConstraintLayout root. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an already inflated view to bind. Both paths resolve every child in bind. The fields are
 * final and set only in the constructor, so one instance stays tied to one inflated view tree.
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
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.weight.AvatarImageView;
import caltetra.com.coinparty.weight.ShapeImageView;

public final class ItemUnlimitedLevelRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView imgAvatarRank;

  @NonNull
  public final ShapeImageView imgBg;

  @NonNull
  public final ImageView imgRank;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final StrokeTextView txtMine;

  @NonNull
  public final StrokeTextView txtNickname;

  @NonNull
  public final StrokeTextView txtRank;

  private ItemUnlimitedLevelRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView imgAvatarRank, @NonNull ShapeImageView imgBg,
      @NonNull ImageView imgRank, @NonNull TextView txtDate, @NonNull StrokeTextView txtMine,
      @NonNull StrokeTextView txtNickname, @NonNull StrokeTextView txtRank) {
    this.rootView = rootView;
    this.imgAvatarRank = imgAvatarRank;
    this.imgBg = imgBg;
    this.imgRank = imgRank;
    this.txtDate = txtDate;
    this.txtMine = txtMine;
    this.txtNickname = txtNickname;
    this.txtRank = txtRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnlimitedLevelRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnlimitedLevelRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call and applied with addView afterward. That way
    // the inflated view is always the layout root rather than the parent, and it is what gets
    // bound.
    View root = inflater.inflate(R.layout.item_unlimited_level_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnlimitedLevelRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Children are resolved in a fixed order, and the first one not found stops the chain. If
      // imgAvatarRank is present but imgBg is absent, the exception names imgBg and the later ids
      // are never looked up.
      id = R.id.imgAvatarRank;
      AvatarImageView imgAvatarRank = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarRank == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ShapeImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgRank;
      ImageView imgRank = ViewBindings.findChildViewById(rootView, id);
      if (imgRank == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMine;
      StrokeTextView txtMine = ViewBindings.findChildViewById(rootView, id);
      if (txtMine == null) {
        break missingId;
      }

      id = R.id.txtNickname;
      StrokeTextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txtRank;
      StrokeTextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A view of another type passed to
      // bind fails here with ClassCastException, after all lookups have succeeded.
      return new ItemUnlimitedLevelRankBinding((ConstraintLayout) rootView, imgAvatarRank, imgBg,
          imgRank, txtDate, txtMine, txtNickname, txtRank);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
