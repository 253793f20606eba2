/*
 * Wraps one inflated item_unified_game_match_list layout: a FrameLayout root plus twenty-one child
 * views found by id. inflate builds the view tree, may add it to a parent, and then hands the root
 * to bind. bind looks up each child in a fixed order and either builds the binding or throws,
 * naming the first missing id. Unlike the unified list binding, each view appears once. The set
 * includes eight TextViews named tvPos1 to tvPos8 and two LinearLayouts named llLine1 and llLine2.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

public final class ItemUnifiedGameMatchListBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot. bind casts its argument to
   * FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fytLevel;

  @NonNull
  public final FrameLayout fytPlayStatus;

  @NonNull
  public final Space guidePrice;

  /**
   * Declared as CommonShapeTextView despite the img prefix; assign or cast it as that type.
   */
  @NonNull
  public final CommonShapeTextView imgPlayingBg;

  @NonNull
  public final ImageView imgPrice;

  @NonNull
  public final ImageView imgPriceBg;

  @NonNull
  public final RoundImageView imgRoom;

  @NonNull
  public final ImageView ivRoomListInside;

  /**
   * bind requires this view and llLine2, but it checks them only by id under rootView. The binding
   * records nothing about which tvPos views sit inside which line.
   */
  @NonNull
  public final LinearLayout llLine1;

  @NonNull
  public final LinearLayout llLine2;

  /**
   * The eight tvPos views are separate fields, not an array, so code that loops over them must
   * gather them into a collection itself.
   */
  @NonNull
  public final TextView tvPos1;

  @NonNull
  public final TextView tvPos2;

  @NonNull
  public final TextView tvPos3;

  @NonNull
  public final TextView tvPos4;

  @NonNull
  public final TextView tvPos5;

  @NonNull
  public final TextView tvPos6;

  @NonNull
  public final TextView tvPos7;

  @NonNull
  public final TextView tvPos8;

  @NonNull
  public final TextView txtLevel;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRoomName;

  /**
   * Private, so bind is the only caller and the only source of instances. Each field is assigned
   * once and never changes.
   */
  private ItemUnifiedGameMatchListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fytLevel, @NonNull FrameLayout fytPlayStatus,
      @NonNull Space guidePrice, @NonNull CommonShapeTextView imgPlayingBg,
      @NonNull ImageView imgPrice, @NonNull ImageView imgPriceBg, @NonNull RoundImageView imgRoom,
      @NonNull ImageView ivRoomListInside, @NonNull LinearLayout llLine1,
      @NonNull LinearLayout llLine2, @NonNull TextView tvPos1, @NonNull TextView tvPos2,
      @NonNull TextView tvPos3, @NonNull TextView tvPos4, @NonNull TextView tvPos5,
      @NonNull TextView tvPos6, @NonNull TextView tvPos7, @NonNull TextView tvPos8,
      @NonNull TextView txtLevel, @NonNull TextView txtPrice, @NonNull TextView txtRoomName) {
    this.rootView = rootView;
    this.fytLevel = fytLevel;
    this.fytPlayStatus = fytPlayStatus;
    this.guidePrice = guidePrice;
    this.imgPlayingBg = imgPlayingBg;
    this.imgPrice = imgPrice;
    this.imgPriceBg = imgPriceBg;
    this.imgRoom = imgRoom;
    this.ivRoomListInside = ivRoomListInside;
    this.llLine1 = llLine1;
    this.llLine2 = llLine2;
    this.tvPos1 = tvPos1;
    this.tvPos2 = tvPos2;
    this.tvPos3 = tvPos3;
    this.tvPos4 = tvPos4;
    this.tvPos5 = tvPos5;
    this.tvPos6 = tvPos6;
    this.tvPos7 = tvPos7;
    this.tvPos8 = tvPos8;
    this.txtLevel = txtLevel;
    this.txtPrice = txtPrice;
    this.txtRoomName = txtRoomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnifiedGameMatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnifiedGameMatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the inflater returns the layout's own root, which bind needs. The
    // root is added to parent below, before bind runs.
    View root = inflater.inflate(R.layout.item_unified_game_match_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnifiedGameMatchListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every search, so at a break it holds the id that was just found
    // missing.
    missingId: {
      // Lookup order fixes the reported id: if tvPos3 and txtPrice are both absent, the message
      // names tvPos3.
      id = R.id.fytLevel;
      FrameLayout fytLevel = ViewBindings.findChildViewById(rootView, id);
      if (fytLevel == null) {
        break missingId;
      }

      id = R.id.fyt_play_status;
      FrameLayout fytPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayStatus == null) {
        break missingId;
      }

      id = R.id.guide_price;
      Space guidePrice = ViewBindings.findChildViewById(rootView, id);
      if (guidePrice == null) {
        break missingId;
      }

      id = R.id.img_playing_bg;
      CommonShapeTextView imgPlayingBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingBg == null) {
        break missingId;
      }

      id = R.id.img_price;
      ImageView imgPrice = ViewBindings.findChildViewById(rootView, id);
      if (imgPrice == null) {
        break missingId;
      }

      id = R.id.img_price_bg;
      ImageView imgPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceBg == null) {
        break missingId;
      }

      id = R.id.img_room;
      RoundImageView imgRoom = ViewBindings.findChildViewById(rootView, id);
      if (imgRoom == null) {
        break missingId;
      }

      id = R.id.iv_room_list_inside;
      ImageView ivRoomListInside = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListInside == null) {
        break missingId;
      }

      // Ids such as fytLevel, img_room and txt_price are the same R.id constants the unified list
      // binding uses. The lookup searches only under this rootView, so sharing ids between the two
      // layouts does not mix their views.
      id = R.id.llLine1;
      LinearLayout llLine1 = ViewBindings.findChildViewById(rootView, id);
      if (llLine1 == null) {
        break missingId;
      }

      id = R.id.llLine2;
      LinearLayout llLine2 = ViewBindings.findChildViewById(rootView, id);
      if (llLine2 == null) {
        break missingId;
      }

      id = R.id.tvPos1;
      TextView tvPos1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos1 == null) {
        break missingId;
      }

      id = R.id.tvPos2;
      TextView tvPos2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos2 == null) {
        break missingId;
      }

      id = R.id.tvPos3;
      TextView tvPos3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos3 == null) {
        break missingId;
      }

      id = R.id.tvPos4;
      TextView tvPos4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos4 == null) {
        break missingId;
      }

      id = R.id.tvPos5;
      TextView tvPos5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos5 == null) {
        break missingId;
      }

      id = R.id.tvPos6;
      TextView tvPos6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos6 == null) {
        break missingId;
      }

      id = R.id.tvPos7;
      TextView tvPos7 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos7 == null) {
        break missingId;
      }

      id = R.id.tvPos8;
      TextView tvPos8 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos8 == null) {
        break missingId;
      }

      id = R.id.txtLevel;
      TextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_room_name;
      TextView txtRoomName = ViewBindings.findChildViewById(rootView, id);
      if (txtRoomName == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups succeed. Many neighbouring parameters are
      // TextViews, so the argument order must match the constructor exactly; a swap would compile
      // silently.
      return new ItemUnifiedGameMatchListBinding((FrameLayout) rootView, fytLevel, fytPlayStatus,
          guidePrice, imgPlayingBg, imgPrice, imgPriceBg, imgRoom, ivRoomListInside, llLine1,
          llLine2, tvPos1, tvPos2, tvPos3, tvPos4, tvPos5, tvPos6, tvPos7, tvPos8, txtLevel,
          txtPrice, txtRoomName);
    }
    // getResourceName converts the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails with a NullPointerException as soon as one view is missing. It never returns a
    // binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
