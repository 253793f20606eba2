/*
 * Holds typed references to the views of the activity_edit_userinfo layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which searches the tree for each required
 * child by id in a fixed order. bind either builds the holder or throws an exception naming the
 * first id it could not find. Every reference is final and set once in the private constructor, so
 * the holder keeps no other state.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.weight.CircleGifImageView;

public final class ActivityEditUserinfoBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the root to LinearLayout without a check, so
   * a root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonAppTitle commonTitle;

  @NonNull
  public final EditText et;

  @NonNull
  public final Space guideEdit;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final CircleGifImageView ivAvatar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final View viewEtClick;

  /**
   * Private, so instances come only from bind, after each of the eight child lookups has returned
   * a non-null view.
   */
  private ActivityEditUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull CommonAppTitle commonTitle, @NonNull EditText et, @NonNull Space guideEdit,
      @NonNull ImageView imgEdit, @NonNull CircleGifImageView ivAvatar, @NonNull ImageView ivClear,
      @NonNull TextView tvLimit, @NonNull View viewEtClick) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.et = et;
    this.guideEdit = guideEdit;
    this.imgEdit = imgEdit;
    this.ivAvatar = ivAvatar;
    this.ivClear = ivClear;
    this.tvLimit = tvLimit;
    this.viewEtClick = viewEtClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, but still passes parent so the inflater can build layout
    // parameters of the parent's type. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in this order, and id always holds the one just tried. If common_title is
      // found but et is not, the block exits with id equal to R.id.et.
      id = R.id.common_title;
      CommonAppTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.guide_edit;
      Space guideEdit = ViewBindings.findChildViewById(rootView, id);
      if (guideEdit == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleGifImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.view_et_click;
      View viewEtClick = ViewBindings.findChildViewById(rootView, id);
      if (viewEtClick == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityEditUserinfoBinding((LinearLayout) rootView, commonTitle, et, guideEdit,
          imgEdit, ivAvatar, ivClear, tvLimit, viewEtClick);
    }
    // getResourceName turns the integer id into a package:type/entry name, so in the example above
    // the message ends in id/et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
