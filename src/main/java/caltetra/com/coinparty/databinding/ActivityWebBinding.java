/*
 * Holds typed references to the views of the cp_activity_web layout, so an activity can reach them
 * without repeated id lookups. Either inflate overload builds the view tree from that layout and
 * passes it to bind. bind can also be called directly on a tree that is already inflated. It finds
 * each required child by id and builds the binding, and stops with a NullPointerException naming
 * the resource id if one is missing. The root must be a RelativeLayout and is also exposed as
 * viewContainer.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fytAdd;

  @NonNull
  public final LinearLayout gifLoading;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewStub stubInvite;

  @NonNull
  public final CommonAppTitle title;

  /**
   * This is the same object as the root view, not a separate child; bind fills it by casting the
   * root.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final TextView viewLoadingTxt;

  @NonNull
  public final FixBugBridgeWebView webview;

  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fytAdd,
      @NonNull LinearLayout gifLoading, @NonNull ImageView imgBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewStub stubInvite,
      @NonNull CommonAppTitle title, @NonNull RelativeLayout viewContainer,
      @NonNull TextView viewLoadingTxt, @NonNull FixBugBridgeWebView webview) {
    this.rootView = rootView;
    this.fytAdd = fytAdd;
    this.gifLoading = gifLoading;
    this.imgBack = imgBack;
    this.refreshLayout = refreshLayout;
    this.stubInvite = stubInvite;
    this.title = title;
    this.viewContainer = viewContainer;
    this.viewLoadingTxt = viewLoadingTxt;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while leaving attachment to the step below. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cp_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it names the view that was not found.
      // Lookups run in a fixed order, so if fytAdd and img_back are both missing, only fytAdd is
      // reported.
      id = R.id.fytAdd;
      FrameLayout fytAdd = ViewBindings.findChildViewById(rootView, id);
      if (fytAdd == null) {
        break missingId;
      }

      id = R.id.gif_loading;
      LinearLayout gifLoading = ViewBindings.findChildViewById(rootView, id);
      if (gifLoading == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stub_invite;
      ViewStub stubInvite = ViewBindings.findChildViewById(rootView, id);
      if (stubInvite == null) {
        break missingId;
      }

      id = R.id.title;
      CommonAppTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the container. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.view_loading_txt;
      TextView viewLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingTxt == null) {
        break missingId;
      }

      id = R.id.webview;
      FixBugBridgeWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebBinding((RelativeLayout) rootView, fytAdd, gifLoading, imgBack,
          refreshLayout, stubInvite, title, viewContainer, viewLoadingTxt, webview);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
