/*
 * Holds typed references to the twenty-five child views of the item_halloween_room_list layout
 * plus its FrameLayout root, so callers read fields instead of repeating findViewById. Instances
 * come only from bind, reached directly or through either inflate overload. inflate builds the
 * view tree. bind looks up each required id in a fixed order and hands all results to the private
 * constructor. If any id is absent, bind stops at the first gap and throws a NullPointerException
 * naming that id, so a half-filled binding is never returned.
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

/**
 * Fields are final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from; a new tree needs a new bind call.
 */
public final class ItemHalloweenRoomListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fytLevel;

  @NonNull
  public final FrameLayout fytPlayStatus;

  /**
   * A Space is bound like the visible views, so removing it from the layout makes bind fail even
   * though it draws nothing.
   */
  @NonNull
  public final Space guidePrice;

  /**
   * Four avatar slots each have a Big counterpart in its own field; bind requires all eight views,
   * so dropping either size from the layout breaks binding.
   */
  @NonNull
  public final CircleImageView imgAvatar1;

  @NonNull
  public final CircleImageView imgAvatar1Big;

  @NonNull
  public final CircleImageView imgAvatar2;

  @NonNull
  public final CircleImageView imgAvatar2Big;

  @NonNull
  public final CircleImageView imgAvatar3;

  @NonNull
  public final CircleImageView imgAvatar3Big;

  @NonNull
  public final CircleImageView imgAvatar4;

  @NonNull
  public final CircleImageView imgAvatar4Big;

  @NonNull
  public final GifImageView imgGif;

  @NonNull
  public final GifImageView imgGifBig;

  @NonNull
  public final ImageView imgPlayState;

  @NonNull
  public final ImageView imgPlayStateBg;

  /**
   * Typed as CommonShapeTextView despite the img prefix; callers must use it through that class,
   * not as an ImageView.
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
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. Many
   * adjacent parameters share a type (eight CircleImageViews in a row), so a swapped argument in
   * bind's call would compile and silently bind the wrong view.
   */
  private ItemHalloweenRoomListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fytLevel, @NonNull FrameLayout fytPlayStatus,
      @NonNull Space guidePrice, @NonNull CircleImageView imgAvatar1,
      @NonNull CircleImageView imgAvatar1Big, @NonNull CircleImageView imgAvatar2,
      @NonNull CircleImageView imgAvatar2Big, @NonNull CircleImageView imgAvatar3,
      @NonNull CircleImageView imgAvatar3Big, @NonNull CircleImageView imgAvatar4,
      @NonNull CircleImageView imgAvatar4Big, @NonNull GifImageView imgGif,
      @NonNull GifImageView imgGifBig, @NonNull ImageView imgPlayState,
      @NonNull ImageView imgPlayStateBg, @NonNull CommonShapeTextView imgPlayingBg,
      @NonNull ImageView imgPrice, @NonNull ImageView imgPriceBg, @NonNull RoundImageView imgRoom,
      @NonNull ImageView ivRoomListInside, @NonNull TextView tvCardNtFlag,
      @NonNull StrokeTextView txtLevel, @NonNull TextView txtPlayState, @NonNull TextView txtPrice,
      @NonNull TextView txtRoomName) {
    this.rootView = rootView;
    this.fytLevel = fytLevel;
    this.fytPlayStatus = fytPlayStatus;
    this.guidePrice = guidePrice;
    this.imgAvatar1 = imgAvatar1;
    this.imgAvatar1Big = imgAvatar1Big;
    this.imgAvatar2 = imgAvatar2;
    this.imgAvatar2Big = imgAvatar2Big;
    this.imgAvatar3 = imgAvatar3;
    this.imgAvatar3Big = imgAvatar3Big;
    this.imgAvatar4 = imgAvatar4;
    this.imgAvatar4Big = imgAvatar4Big;
    this.imgGif = imgGif;
    this.imgGifBig = imgGifBig;
    this.imgPlayState = imgPlayState;
    this.imgPlayStateBg = imgPlayStateBg;
    this.imgPlayingBg = imgPlayingBg;
    this.imgPrice = imgPrice;
    this.imgPriceBg = imgPriceBg;
    this.imgRoom = imgRoom;
    this.ivRoomListInside = ivRoomListInside;
    this.tvCardNtFlag = tvCardNtFlag;
    this.txtLevel = txtLevel;
    this.txtPlayState = txtPlayState;
    this.txtPrice = txtPrice;
    this.txtRoomName = txtRoomName;
  }

  /**
   * Returns the FrameLayout bind received, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ItemHalloweenRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemHalloweenRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching. Because attachment happens separately below, the method returns the item
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_halloween_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as bind's NullPointerException, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a FrameLayout containing all
   * twenty-five ids.
   */
  @NonNull
  public static ItemHalloweenRoomListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below; the block's last
    // statement is a return, so control reaches that path only through a break.
    missingId: {
      // id is assigned before each lookup. If img_avatar2 is missing, for example, id still equals
      // R.id.img_avatar2 when the break lands, so that name is reported and later ids are never
      // checked.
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

      id = R.id.img_avatar1;
      CircleImageView imgAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar1 == null) {
        break missingId;
      }

      id = R.id.img_avatar1_big;
      CircleImageView imgAvatar1Big = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar1Big == null) {
        break missingId;
      }

      id = R.id.img_avatar2;
      CircleImageView imgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar2 == null) {
        break missingId;
      }

      id = R.id.img_avatar2_big;
      CircleImageView imgAvatar2Big = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar2Big == null) {
        break missingId;
      }

      id = R.id.img_avatar3;
      CircleImageView imgAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar3 == null) {
        break missingId;
      }

      id = R.id.img_avatar3_big;
      CircleImageView imgAvatar3Big = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar3Big == null) {
        break missingId;
      }

      id = R.id.img_avatar4;
      CircleImageView imgAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar4 == null) {
        break missingId;
      }

      id = R.id.img_avatar4_big;
      CircleImageView imgAvatar4Big = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar4Big == null) {
        break missingId;
      }

      id = R.id.img_gif;
      GifImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.img_gif_big;
      GifImageView imgGifBig = ViewBindings.findChildViewById(rootView, id);
      if (imgGifBig == null) {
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

      id = R.id.iv_room_list_inside;
      ImageView ivRoomListInside = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListInside == null) {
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

      // The cast runs only after all lookups succeed, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      return new ItemHalloweenRoomListBinding((FrameLayout) rootView, fytLevel, fytPlayStatus,
          guidePrice, imgAvatar1, imgAvatar1Big, imgAvatar2, imgAvatar2Big, imgAvatar3,
          imgAvatar3Big, imgAvatar4, imgAvatar4Big, imgGif, imgGifBig, imgPlayState, imgPlayStateBg,
          imgPlayingBg, imgPrice, imgPriceBg, imgRoom, ivRoomListInside, tvCardNtFlag, txtLevel,
          txtPlayState, txtPrice, txtRoomName);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
