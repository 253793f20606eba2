/*
 * Wraps the views of the activity_game_push_link_list layout for the game push link list screen,
 * so callers can reach them through typed fields instead of repeated findViewById calls. Either
 * inflate overload inflates the layout and passes its root to bind. bind resolves each required
 * child by resource id and returns a binding only when every one is found; otherwise it throws
 * NullPointerException naming the first missing id. All fields are final and set once in the
 * private constructor, so a binding always refers to the view tree it was built from.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

public final class ActivityGamePushLinkListBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind passes this same object as contentView, so
   * both fields point to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonAppTitle commonTitle;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FrameLayout flQuickStart;

  @NonNull
  public final LoadStatusLayout loadStatusLayout;

  @NonNull
  public final NestedScrollView mainContent;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlCatchAnim;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvQuickStartName;

  private ActivityGamePushLinkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonAppTitle commonTitle, @NonNull ConstraintLayout contentView,
      @NonNull FrameLayout flQuickStart, @NonNull LoadStatusLayout loadStatusLayout,
      @NonNull NestedScrollView mainContent, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rlCatchAnim, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvQuickStartName) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.contentView = contentView;
    this.flQuickStart = flQuickStart;
    this.loadStatusLayout = loadStatusLayout;
    this.mainContent = mainContent;
    this.rcv = rcv;
    this.rlCatchAnim = rlCatchAnim;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvQuickStartName = tvQuickStartName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamePushLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamePushLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. Attaching is then done explicitly below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_game_push_link_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamePushLinkListBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before it looks the view up, so a break leaves id holding the first
    // missing view's resource. The checks run in a fixed order, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.common_title;
      // findChildViewById searches the root's descendants, not the root itself.
      CommonAppTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      // The content view is the root itself, so it is cast rather than looked up. A root that is
      // not a ConstraintLayout throws ClassCastException here, after the title lookup has already
      // succeeded.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.fl_quick_start;
      FrameLayout flQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (flQuickStart == null) {
        break missingId;
      }

      id = R.id.load_status_layout;
      LoadStatusLayout loadStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusLayout == null) {
        break missingId;
      }

      id = R.id.main_content;
      NestedScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rl_catch_anim;
      RelativeLayout rlCatchAnim = ViewBindings.findChildViewById(rootView, id);
      if (rlCatchAnim == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_quick_start_name;
      TextView tvQuickStartName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickStartName == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded, so every @NonNull field receives a
      // real view.
      return new ActivityGamePushLinkListBinding((ConstraintLayout) rootView, commonTitle,
          contentView, flQuickStart, loadStatusLayout, mainContent, rcv, rlCatchAnim,
          smartRefreshLayout, tvQuickStartName);
    }
    // Reached only through a break. The message names the missing view's resource, for example
    // "caltetra.com.coinparty:id/rcv" if the RecyclerView were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
