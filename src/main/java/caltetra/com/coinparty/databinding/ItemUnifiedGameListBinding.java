/*
 * Wraps one inflated item_unified_game_list layout: a LinearLayout root plus thirty-four typed
 * references to child views found by id. The inflate overloads build the view tree and may add it
 * to a parent. They then hand the root to bind, which looks up each child in a fixed order. bind
 * either builds the binding or throws an exception naming the first id it could not find. The
 * views come in pairs, each name appearing once plain and once ending in 2, so the layout carries
 * two parallel sets of the same widgets. Once built, every reference is final and has passed a
 * null check.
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

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemUnifiedGameListBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First field of each pair; its twin flItem2 is bound from the id ending in 2. bind checks
   * flItem before any other view, so a layout without this id fails on the very first lookup.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final FrameLayout flItem2;

  @NonNull
  public final FrameLayout fytLevel;

  @NonNull
  public final FrameLayout fytLevel2;

  @NonNull
  public final FrameLayout fytPlayStatus;

  @NonNull
  public final FrameLayout fytPlayStatus2;

  /**
   * Typed as Space, a view that draws nothing; bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space guidePrice;

  @NonNull
  public final Space guidePrice2;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final CircleImageView imgAvatar2;

  /**
   * GifImageView comes from the pl.droidsonroids gif library, so gif content is set through that
   * class rather than plain ImageView calls.
   */
  @NonNull
  public final GifImageView imgGif;

  @NonNull
  public final GifImageView imgGif2;

  @NonNull
  public final ImageView imgPlayState;

  @NonNull
  public final ImageView imgPlayState2;

  @NonNull
  public final ImageView imgPlayStateBg;

  @NonNull
  public final ImageView imgPlayStateBg2;

  /**
   * Declared as CommonShapeTextView, not ImageView, despite the img prefix. Code that casts or
   * assigns this field must use the text view type that bind looked up.
   */
  @NonNull
  public final CommonShapeTextView imgPlayingBg;

  @NonNull
  public final CommonShapeTextView imgPlayingBg2;

  @NonNull
  public final ImageView imgPrice;

  @NonNull
  public final ImageView imgPrice2;

  @NonNull
  public final ImageView imgPriceBg;

  @NonNull
  public final ImageView imgPriceBg2;

  @NonNull
  public final RoundImageView imgRoom;

  @NonNull
  public final RoundImageView imgRoom2;

  @NonNull
  public final ImageView ivRoomListInside;

  @NonNull
  public final ImageView ivRoomListInside2;

  @NonNull
  public final TextView txtLevel;

  @NonNull
  public final TextView txtLevel2;

  @NonNull
  public final TextView txtPlayState;

  @NonNull
  public final TextView txtPlayState2;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPrice2;

  @NonNull
  public final TextView txtRoomName;

  @NonNull
  public final TextView txtRoomName2;

  /**
   * Private, so bind is the only way to get an instance, and it passes a reference only after its
   * null check. Each field is assigned once here and never changes.
   */
  private ItemUnifiedGameListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flItem,
      @NonNull FrameLayout flItem2, @NonNull FrameLayout fytLevel, @NonNull FrameLayout fytLevel2,
      @NonNull FrameLayout fytPlayStatus, @NonNull FrameLayout fytPlayStatus2,
      @NonNull Space guidePrice, @NonNull Space guidePrice2, @NonNull CircleImageView imgAvatar,
      @NonNull CircleImageView imgAvatar2, @NonNull GifImageView imgGif,
      @NonNull GifImageView imgGif2, @NonNull ImageView imgPlayState,
      @NonNull ImageView imgPlayState2, @NonNull ImageView imgPlayStateBg,
      @NonNull ImageView imgPlayStateBg2, @NonNull CommonShapeTextView imgPlayingBg,
      @NonNull CommonShapeTextView imgPlayingBg2, @NonNull ImageView imgPrice,
      @NonNull ImageView imgPrice2, @NonNull ImageView imgPriceBg, @NonNull ImageView imgPriceBg2,
      @NonNull RoundImageView imgRoom, @NonNull RoundImageView imgRoom2,
      @NonNull ImageView ivRoomListInside, @NonNull ImageView ivRoomListInside2,
      @NonNull TextView txtLevel, @NonNull TextView txtLevel2, @NonNull TextView txtPlayState,
      @NonNull TextView txtPlayState2, @NonNull TextView txtPrice, @NonNull TextView txtPrice2,
      @NonNull TextView txtRoomName, @NonNull TextView txtRoomName2) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.flItem2 = flItem2;
    this.fytLevel = fytLevel;
    this.fytLevel2 = fytLevel2;
    this.fytPlayStatus = fytPlayStatus;
    this.fytPlayStatus2 = fytPlayStatus2;
    this.guidePrice = guidePrice;
    this.guidePrice2 = guidePrice2;
    this.imgAvatar = imgAvatar;
    this.imgAvatar2 = imgAvatar2;
    this.imgGif = imgGif;
    this.imgGif2 = imgGif2;
    this.imgPlayState = imgPlayState;
    this.imgPlayState2 = imgPlayState2;
    this.imgPlayStateBg = imgPlayStateBg;
    this.imgPlayStateBg2 = imgPlayStateBg2;
    this.imgPlayingBg = imgPlayingBg;
    this.imgPlayingBg2 = imgPlayingBg2;
    this.imgPrice = imgPrice;
    this.imgPrice2 = imgPrice2;
    this.imgPriceBg = imgPriceBg;
    this.imgPriceBg2 = imgPriceBg2;
    this.imgRoom = imgRoom;
    this.imgRoom2 = imgRoom2;
    this.ivRoomListInside = ivRoomListInside;
    this.ivRoomListInside2 = ivRoomListInside2;
    this.txtLevel = txtLevel;
    this.txtLevel2 = txtLevel2;
    this.txtPlayState = txtPlayState;
    this.txtPlayState2 = txtPlayState2;
    this.txtPrice = txtPrice;
    this.txtPrice2 = txtPrice2;
    this.txtRoomName = txtRoomName;
    this.txtRoomName2 = txtRoomName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnifiedGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnifiedGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout's own root rather than
    // parent; bind needs that root, and parent serves only to supply layout params.
    View root = inflater.inflate(R.layout.item_unified_game_list, parent, false);
    // The root is added only after inflation completes, and this happens before bind runs. If a
    // view is missing, bind throws after the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnifiedGameListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so at any break it already holds the id that came back null.
    // The only way out of the block other than by break is the return inside it.
    missingId: {
      // The order of lookups decides which id is reported. If flItem2 and imgGif were both absent,
      // the break at flItem2 fires first and the message names only flItem2.
      id = R.id.flItem;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

      id = R.id.flItem2;
      FrameLayout flItem2 = ViewBindings.findChildViewById(rootView, id);
      if (flItem2 == null) {
        break missingId;
      }

      id = R.id.fytLevel;
      FrameLayout fytLevel = ViewBindings.findChildViewById(rootView, id);
      if (fytLevel == null) {
        break missingId;
      }

      id = R.id.fytLevel2;
      FrameLayout fytLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (fytLevel2 == null) {
        break missingId;
      }

      // Resource ids mix camelCase and snake_case (flItem, fyt_play_status); a new lookup must use
      // the id exactly as the layout declares it.
      id = R.id.fyt_play_status;
      FrameLayout fytPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayStatus == null) {
        break missingId;
      }

      id = R.id.fyt_play_status2;
      FrameLayout fytPlayStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (fytPlayStatus2 == null) {
        break missingId;
      }

      id = R.id.guide_price;
      Space guidePrice = ViewBindings.findChildViewById(rootView, id);
      if (guidePrice == null) {
        break missingId;
      }

      id = R.id.guide_price2;
      Space guidePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (guidePrice2 == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_avatar2;
      CircleImageView imgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar2 == null) {
        break missingId;
      }

      id = R.id.img_gif;
      GifImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.img_gif2;
      GifImageView imgGif2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGif2 == null) {
        break missingId;
      }

      id = R.id.img_play_state;
      ImageView imgPlayState = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayState == null) {
        break missingId;
      }

      id = R.id.img_play_state2;
      ImageView imgPlayState2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayState2 == null) {
        break missingId;
      }

      id = R.id.img_play_state_bg;
      ImageView imgPlayStateBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStateBg == null) {
        break missingId;
      }

      id = R.id.img_play_state_bg2;
      ImageView imgPlayStateBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStateBg2 == null) {
        break missingId;
      }

      id = R.id.img_playing_bg;
      CommonShapeTextView imgPlayingBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingBg == null) {
        break missingId;
      }

      id = R.id.img_playing_bg2;
      CommonShapeTextView imgPlayingBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingBg2 == null) {
        break missingId;
      }

      id = R.id.img_price;
      ImageView imgPrice = ViewBindings.findChildViewById(rootView, id);
      if (imgPrice == null) {
        break missingId;
      }

      id = R.id.img_price2;
      ImageView imgPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPrice2 == null) {
        break missingId;
      }

      id = R.id.img_price_bg;
      ImageView imgPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceBg == null) {
        break missingId;
      }

      id = R.id.img_price_bg2;
      ImageView imgPriceBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceBg2 == null) {
        break missingId;
      }

      id = R.id.img_room;
      RoundImageView imgRoom = ViewBindings.findChildViewById(rootView, id);
      if (imgRoom == null) {
        break missingId;
      }

      id = R.id.img_room2;
      RoundImageView imgRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRoom2 == null) {
        break missingId;
      }

      id = R.id.iv_room_list_inside;
      ImageView ivRoomListInside = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListInside == null) {
        break missingId;
      }

      id = R.id.iv_room_list_inside2;
      ImageView ivRoomListInside2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListInside2 == null) {
        break missingId;
      }

      id = R.id.txtLevel;
      TextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txtLevel2;
      TextView txtLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel2 == null) {
        break missingId;
      }

      id = R.id.txt_play_state;
      TextView txtPlayState = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayState == null) {
        break missingId;
      }

      id = R.id.txt_play_state2;
      TextView txtPlayState2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayState2 == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_price2;
      TextView txtPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2 == null) {
        break missingId;
      }

      id = R.id.txt_room_name;
      TextView txtRoomName = ViewBindings.findChildViewById(rootView, id);
      if (txtRoomName == null) {
        break missingId;
      }

      id = R.id.txt_room_name2;
      TextView txtRoomName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoomName2 == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups are non-null. Arguments must follow the
      // constructor's parameter order, because neighbouring parameters often share a type and a
      // swap would still compile.
      return new ItemUnifiedGameListBinding((LinearLayout) rootView, flItem, flItem2, fytLevel,
          fytLevel2, fytPlayStatus, fytPlayStatus2, guidePrice, guidePrice2, imgAvatar, imgAvatar2,
          imgGif, imgGif2, imgPlayState, imgPlayState2, imgPlayStateBg, imgPlayStateBg2,
          imgPlayingBg, imgPlayingBg2, imgPrice, imgPrice2, imgPriceBg, imgPriceBg2, imgRoom,
          imgRoom2, ivRoomListInside, ivRoomListInside2, txtLevel, txtLevel2, txtPlayState,
          txtPlayState2, txtPrice, txtPrice2, txtRoomName, txtRoomName2);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout out of step with this class fail at
    // bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
