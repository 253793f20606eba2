/*
 * Binds the item_level_room layout, a ConstraintLayout root holding six required children: two
 * containers, an icon and three text views. inflate builds the tree and hands it to bind. bind
 * resolves each id in the order the fields are declared. It then either builds the binding through
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

public final class ItemLevelRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * flNewTime and llMidPool expose the container views themselves; views inside them are reachable
   * here only if they have their own field.
   */
  @NonNull
  public final FrameLayout flNewTime;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llMidPool;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoolNum;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * tvName, tvPoolNum and tvUpdateTime are consecutive TextView parameters, so swapping them in
   * bind's call would compile and silently bind the wrong views.
   */
  private ItemLevelRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flNewTime, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llMidPool, @NonNull TextView tvName, @NonNull TextView tvPoolNum,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.flNewTime = flNewTime;
    this.ivIcon = ivIcon;
    this.llMidPool = llMidPool;
    this.tvName = tvName;
    this.tvPoolNum = tvPoolNum;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent while keeping
    // the item root as the return value.
    View root = inflater.inflate(R.layout.item_level_room, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets all six checks share one error path, and id keeps the last attempted
    // lookup. If only ll_mid_pool is missing, for example, the message names ll_mid_pool and
    // tv_name onward are not looked up.
    missingId: {
      id = R.id.fl_new_time;
      FrameLayout flNewTime = ViewBindings.findChildViewById(rootView, id);
      if (flNewTime == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_mid_pool;
      LinearLayout llMidPool = ViewBindings.findChildViewById(rootView, id);
      if (llMidPool == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pool_num;
      TextView tvPoolNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPoolNum == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookups, so a different root type fails with
      // ClassCastException, not the missing-view message.
      return new ItemLevelRoomBinding((ConstraintLayout) rootView, flNewTime, ivIcon, llMidPool,
          tvName, tvPoolNum, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
