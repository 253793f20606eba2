/*
 * Binds the views of the cp_activity_grab_doll_detail layout, the grab-doll room screen, into
 * typed final fields. These include the player container, the danmu overlay, the header, the
 * loading layer and two operation panels. inflate inflates the layout and passes the root to bind.
 * bind first takes the root itself as cytContent and then resolves the ten child views in a fixed
 * order. Construction succeeds only when every lookup succeeds; otherwise a NullPointerException
 * names the first id that was not found.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.LoadingRoomLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;

public final class ActivityGrabDollDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind also passes this same object as cytContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cytContent;

  @NonNull
  public final DanmuLayout danmuLayout;

  @NonNull
  public final OperationLayout dollOperation;

  @NonNull
  public final Space guideLineTop;

  @NonNull
  public final GrabCommHeaderLayout headerLayout;

  @NonNull
  public final ImageView imgRoomGrabBottomRound;

  @NonNull
  public final ImageView ivAngle;

  @NonNull
  public final LoadingRoomLayout loadingLayout;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final OperationPushLayout pushOperation;

  @NonNull
  public final CommonAppTitle titleWhole;

  private ActivityGrabDollDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cytContent, @NonNull DanmuLayout danmuLayout,
      @NonNull OperationLayout dollOperation, @NonNull Space guideLineTop,
      @NonNull GrabCommHeaderLayout headerLayout, @NonNull ImageView imgRoomGrabBottomRound,
      @NonNull ImageView ivAngle, @NonNull LoadingRoomLayout loadingLayout,
      @NonNull FrameLayout playerLayout, @NonNull OperationPushLayout pushOperation,
      @NonNull CommonAppTitle titleWhole) {
    this.rootView = rootView;
    this.cytContent = cytContent;
    this.danmuLayout = danmuLayout;
    this.dollOperation = dollOperation;
    this.guideLineTop = guideLineTop;
    this.headerLayout = headerLayout;
    this.imgRoomGrabBottomRound = imgRoomGrabBottomRound;
    this.ivAngle = ivAngle;
    this.loadingLayout = loadingLayout;
    this.playerLayout = playerLayout;
    this.pushOperation = pushOperation;
    this.titleWhole = titleWhole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrabDollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrabDollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with the parent used only for layout params, and is then
    // added explicitly if requested. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cp_activity_grab_doll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrabDollDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check can run.
      ConstraintLayout cytContent = (ConstraintLayout) rootView;

      // Lookups proceed top to bottom, setting id each time. If, say, danmuLayout is present but
      // doll_operation is absent, the break leaves id at doll_operation.
      id = R.id.danmuLayout;
      // findChildViewById searches below the root, so these ids must belong to descendants and not
      // to the root view itself.
      DanmuLayout danmuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danmuLayout == null) {
        break missingId;
      }

      id = R.id.doll_operation;
      OperationLayout dollOperation = ViewBindings.findChildViewById(rootView, id);
      if (dollOperation == null) {
        break missingId;
      }

      id = R.id.guide_line_top;
      Space guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      GrabCommHeaderLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.img_room_grab_bottom_round;
      ImageView imgRoomGrabBottomRound = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomGrabBottomRound == null) {
        break missingId;
      }

      id = R.id.iv_angle;
      ImageView ivAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivAngle == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingRoomLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.player_layout;
      FrameLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.push_operation;
      OperationPushLayout pushOperation = ViewBindings.findChildViewById(rootView, id);
      if (pushOperation == null) {
        break missingId;
      }

      id = R.id.title_whole;
      CommonAppTitle titleWhole = ViewBindings.findChildViewById(rootView, id);
      if (titleWhole == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. It is the same object as
      // cytContent, and the earlier cast already guaranteed that it succeeds.
      return new ActivityGrabDollDetailBinding((ConstraintLayout) rootView, cytContent, danmuLayout,
          dollOperation, guideLineTop, headerLayout, imgRoomGrabBottomRound, ivAngle, loadingLayout,
          playerLayout, pushOperation, titleWhole);
    }
    // The message gives the resource name of the first missing view, for example
    // "caltetra.com.coinparty:id/danmuLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
