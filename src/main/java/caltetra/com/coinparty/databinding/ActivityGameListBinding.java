/*
 * Holds typed references to the views of the activity_game_list layout: a title bar, a refresh
 * layout, a scroll view, a list, four MoreLayerTextView tabs, several frames and text views, and
 * the root itself. inflate builds the tree and passes the root to bind. bind looks up seventeen
 * children by id in a fixed order and takes contentView straight from the root. It either returns
 * the holder or throws an exception naming the first id it could not find. All references are
 * final and set once in the private constructor.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.common.widget.textview.StrokeTextView;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

public final class ActivityGameListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is the same object as contentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final CommonAppTitle commonTitle;

  /**
   * Not found by a lookup: bind assigns it from the root, so it is always present and is the same
   * reference that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FrameLayout flQuickStart;

  @NonNull
  public final FrameLayout flWxServices;

  @NonNull
  public final LoadStatusLayout loadStatusLayout;

  @NonNull
  public final NestedScrollView mainContent;

  @NonNull
  public final MoreLayerTextView mtvAll;

  @NonNull
  public final MoreLayerTextView mtvTab1;

  @NonNull
  public final MoreLayerTextView mtvTab2;

  @NonNull
  public final MoreLayerTextView mtvTabMore;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlCatchAnim;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCardTip;

  @NonNull
  public final StrokeTextView tvGift;

  @NonNull
  public final TextView tvQuickStartName;

  /**
   * Private; only bind calls it, after seventeen lookups succeed and the root has been cast.
   */
  private ActivityGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull CommonAppTitle commonTitle,
      @NonNull ConstraintLayout contentView, @NonNull FrameLayout flQuickStart,
      @NonNull FrameLayout flWxServices, @NonNull LoadStatusLayout loadStatusLayout,
      @NonNull NestedScrollView mainContent, @NonNull MoreLayerTextView mtvAll,
      @NonNull MoreLayerTextView mtvTab1, @NonNull MoreLayerTextView mtvTab2,
      @NonNull MoreLayerTextView mtvTabMore, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rlCatchAnim, @NonNull LinearLayout scrollContent,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCardTip,
      @NonNull StrokeTextView tvGift, @NonNull TextView tvQuickStartName) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.commonTitle = commonTitle;
    this.contentView = contentView;
    this.flQuickStart = flQuickStart;
    this.flWxServices = flWxServices;
    this.loadStatusLayout = loadStatusLayout;
    this.mainContent = mainContent;
    this.mtvAll = mtvAll;
    this.mtvTab1 = mtvTab1;
    this.mtvTab2 = mtvTab2;
    this.mtvTabMore = mtvTabMore;
    this.rcv = rcv;
    this.rlCatchAnim = rlCatchAnim;
    this.scrollContent = scrollContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCardTip = tvCardTip;
    this.tvGift = tvGift;
    this.tvQuickStartName = tvQuickStartName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters during inflation. The actual add comes next, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id tracks the lookup just tried. The first null exits the block with that id, so later ids
      // are never tried.
      id = R.id.civHeader;
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonAppTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      // This cast runs after only two lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException here, even if later children are missing too.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.fl_quick_start;
      FrameLayout flQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (flQuickStart == null) {
        break missingId;
      }

      id = R.id.flWxServices;
      FrameLayout flWxServices = ViewBindings.findChildViewById(rootView, id);
      if (flWxServices == null) {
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

      // The four MoreLayerTextView lookups run mtvAll, mtvTab1, mtvTab2, mtvTabMore. If mtvAll and
      // mtvTab1 exist but mtvTab2 does not, the error names mtvTab2 and mtvTabMore is never
      // searched.
      id = R.id.mtvAll;
      MoreLayerTextView mtvAll = ViewBindings.findChildViewById(rootView, id);
      if (mtvAll == null) {
        break missingId;
      }

      id = R.id.mtvTab1;
      MoreLayerTextView mtvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (mtvTab1 == null) {
        break missingId;
      }

      id = R.id.mtvTab2;
      MoreLayerTextView mtvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvTab2 == null) {
        break missingId;
      }

      id = R.id.mtvTabMore;
      MoreLayerTextView mtvTabMore = ViewBindings.findChildViewById(rootView, id);
      if (mtvTabMore == null) {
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

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The refresh layout, the scroll view and the list are each looked up separately from the
      // root, so each must carry its own id in the tree.
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCardTip;
      TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTip == null) {
        break missingId;
      }

      id = R.id.tvGift;
      StrokeTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_quick_start_name;
      TextView tvQuickStartName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickStartName == null) {
        break missingId;
      }

      // Casts the same root again. The cast above already succeeded, so this one cannot fail, and
      // contentView and getRoot refer to one object.
      return new ActivityGameListBinding((ConstraintLayout) rootView, civHeader, commonTitle,
          contentView, flQuickStart, flWxServices, loadStatusLayout, mainContent, mtvAll, mtvTab1,
          mtvTab2, mtvTabMore, rcv, rlCatchAnim, scrollContent, smartRefreshLayout, tvCardTip,
          tvGift, tvQuickStartName);
    }
    // getResourceName gives the package:type/entry form. In the example above, the message ends in
    // id/mtvTab2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
