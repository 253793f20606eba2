/*
 * Wraps the item_room_list layout: a FrameLayout root and twenty child views covering images,
 * price and play-state views, level and name text, and a push-link label. inflate creates the tree
 * and passes it to bind, which looks up every child by ID in a fixed order. bind stops at the
 * first absent one and throws with that ID's resource name. When all twenty are found it builds
 * the binding, whose final fields are set once in the constructor, so the views stay tied to the
 * root they came from. getRoot returns that root for the caller to place or attach.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemRoomListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fytLevel;

  @NonNull
  public final FrameLayout fytPlayStatus;

  /**
   * A Space draws nothing, but it is bound like the other views and must still exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final Space guidePrice;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final GifImageView imgGif;

  @NonNull
  public final ImageView imgInMaintenance;

  @NonNull
  public final ImageView imgPlayState;

  @NonNull
  public final ImageView imgPlayStateBg;

  @NonNull
  public final CommonShapeTextView imgPlayingBg;

  @NonNull
  public final ImageView imgPrice;

  @NonNull
  public final ImageView imgPriceBg;

  @NonNull
  public final RoundImageView imgRoom;

  @NonNull
  public final ImageView ivBossCharterHeader;

  @NonNull
  public final ImageView ivRoomListInside;

  @NonNull
  public final CommonShapeTextView stvPushLink;

  @NonNull
  public final TextView tvCardNtFlag;

  @NonNull
  public final StrokeTextView txtLevel;

  @NonNull
  public final TextView txtPlayState;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRoomName;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument as a
   * non-null view found under the root.
   */
  private ItemRoomListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fytLevel,
      @NonNull FrameLayout fytPlayStatus, @NonNull Space guidePrice,
      @NonNull CircleImageView imgAvatar, @NonNull GifImageView imgGif,
      @NonNull ImageView imgInMaintenance, @NonNull ImageView imgPlayState,
      @NonNull ImageView imgPlayStateBg, @NonNull CommonShapeTextView imgPlayingBg,
      @NonNull ImageView imgPrice, @NonNull ImageView imgPriceBg, @NonNull RoundImageView imgRoom,
      @NonNull ImageView ivBossCharterHeader, @NonNull ImageView ivRoomListInside,
      @NonNull CommonShapeTextView stvPushLink, @NonNull TextView tvCardNtFlag,
      @NonNull StrokeTextView txtLevel, @NonNull TextView txtPlayState, @NonNull TextView txtPrice,
      @NonNull TextView txtRoomName) {
    this.rootView = rootView;
    this.fytLevel = fytLevel;
    this.fytPlayStatus = fytPlayStatus;
    this.guidePrice = guidePrice;
    this.imgAvatar = imgAvatar;
    this.imgGif = imgGif;
    this.imgInMaintenance = imgInMaintenance;
    this.imgPlayState = imgPlayState;
    this.imgPlayStateBg = imgPlayStateBg;
    this.imgPlayingBg = imgPlayingBg;
    this.imgPrice = imgPrice;
    this.imgPriceBg = imgPriceBg;
    this.imgRoom = imgRoom;
    this.ivBossCharterHeader = ivBossCharterHeader;
    this.ivRoomListInside = ivRoomListInside;
    this.stvPushLink = stvPushLink;
    this.tvCardNtFlag = tvCardNtFlag;
    this.txtLevel = txtLevel;
    this.txtPlayState = txtPlayState;
    this.txtPrice = txtPrice;
    this.txtRoomName = txtRoomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and is not attached; the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params be built for that parent, while
    // attaching stays under the flag below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it survives the break and still names the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.fytLevel;
      // findChildViewById searches the views under the root, not the root itself, so an ID set
      // only on the root would count as missing. A root that is not a ViewGroup yields null here,
      // and bind reports fytLevel as missing.
      FrameLayout fytLevel = ViewBindings.findChildViewById(rootView, id);
      if (fytLevel == null) {
        break missingId;
      }

      // Order matters only for the message: with both fyt_play_status and img_gif absent, bind
      // stops here and names fyt_play_status, and img_gif is never checked.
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

      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_gif;
      GifImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.img_in_maintenance;
      ImageView imgInMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (imgInMaintenance == null) {
        break missingId;
      }

      id = R.id.img_play_state;
      ImageView imgPlayState = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayState == null) {
        break missingId;
      }

      id = R.id.img_play_state_bg;
      ImageView imgPlayStateBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStateBg == null) {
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

      id = R.id.iv_boss_charter_header;
      ImageView ivBossCharterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivBossCharterHeader == null) {
        break missingId;
      }

      id = R.id.iv_room_list_inside;
      ImageView ivRoomListInside = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListInside == null) {
        break missingId;
      }

      id = R.id.stv_push_link;
      CommonShapeTextView stvPushLink = ViewBindings.findChildViewById(rootView, id);
      if (stvPushLink == null) {
        break missingId;
      }

      id = R.id.tvCardNtFlag;
      TextView tvCardNtFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNtFlag == null) {
        break missingId;
      }

      id = R.id.txtLevel;
      StrokeTextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txt_play_state;
      TextView txtPlayState = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayState == null) {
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

      // The FrameLayout cast runs only after all twenty lookups succeed, so a ViewGroup root of
      // another type throws ClassCastException here rather than the missing-ID exception.
      return new ItemRoomListBinding((FrameLayout) rootView, fytLevel, fytPlayStatus, guidePrice,
          imgAvatar, imgGif, imgInMaintenance, imgPlayState, imgPlayStateBg, imgPlayingBg, imgPrice,
          imgPriceBg, imgRoom, ivBossCharterHeader, ivRoomListInside, stvPushLink, tvCardNtFlag,
          txtLevel, txtPlayState, txtPrice, txtRoomName);
    }
    // Converts the numeric ID back to its resource name so the message shows which view is absent,
    // for example the txt_room_name entry when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout that lacks a required view, not a null
    // argument; no binding is returned with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
