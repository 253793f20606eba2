/*
 * Connects the activity_vip_privilege layout to typed references for its views. inflate creates
 * the tree and passes its root to bind, bind finds each required child by ID, and the private
 * constructor stores the results. The root must be a ConstraintLayout. A missing child ends in a
 * NullPointerException naming its ID, so a returned binding always has every public view field
 * set.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

/**
 * Instances come only from bind, because the constructor is private; the type holds the found
 * views and no other state.
 */
public final class ActivityVipPrivilegeBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, the class bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civUserHeader;

  @NonNull
  public final CommonAppTitle comTitle;

  @NonNull
  public final ConstraintLayout cytHead;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPre;

  @NonNull
  public final ImageView ivUserInfoBg;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final ProgressBar progressGroup;

  @NonNull
  public final LinearLayout rlLevel;

  @NonNull
  public final CommonShapeTextView stvStartPress;

  @NonNull
  public final TextView tvLess;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the views in field order after bind has checked each one for null, and only assigns
   * them.
   */
  private ActivityVipPrivilegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civUserHeader, @NonNull CommonAppTitle comTitle,
      @NonNull ConstraintLayout cytHead, @NonNull ImageView imgNext, @NonNull ImageView imgPre,
      @NonNull ImageView ivUserInfoBg, @NonNull ImageView ivUserLevel,
      @NonNull ProgressBar progressGroup, @NonNull LinearLayout rlLevel,
      @NonNull CommonShapeTextView stvStartPress, @NonNull TextView tvLess,
      @NonNull TextView tvLevelName, @NonNull TextView tvRecharge, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.civUserHeader = civUserHeader;
    this.comTitle = comTitle;
    this.cytHead = cytHead;
    this.imgNext = imgNext;
    this.imgPre = imgPre;
    this.ivUserInfoBg = ivUserInfoBg;
    this.ivUserLevel = ivUserLevel;
    this.progressGroup = progressGroup;
    this.rlLevel = rlLevel;
    this.stvStartPress = stvStartPress;
    this.tvLess = tvLess;
    this.tvLevelName = tvLevelName;
    this.tvRecharge = tvRecharge;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams and the tree is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because parent.addView is called on
   * it.
   */
  @NonNull
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root; parent, if given, only
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root stays added to parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs. A root whose class is not
   * ConstraintLayout fails with ClassCastException at the cast in the return.
   */
  @NonNull
  public static ActivityVipPrivilegeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow field order. If both img_next and img_pre were missing, id would be left at
      // R.id.img_next and only that one would be reported.
      id = R.id.civ_user_header;
      // findChildViewById searches below rootView, not rootView itself. A view with this ID but of
      // another class fails here with ClassCastException rather than giving null.
      CircleImageView civUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (civUserHeader == null) {
        break missingId;
      }

      id = R.id.com_title;
      CommonAppTitle comTitle = ViewBindings.findChildViewById(rootView, id);
      if (comTitle == null) {
        break missingId;
      }

      id = R.id.cyt_head;
      ConstraintLayout cytHead = ViewBindings.findChildViewById(rootView, id);
      if (cytHead == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_pre;
      ImageView imgPre = ViewBindings.findChildViewById(rootView, id);
      if (imgPre == null) {
        break missingId;
      }

      id = R.id.iv_user_info_bg;
      ImageView ivUserInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoBg == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.progress_group;
      ProgressBar progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.rl_level;
      LinearLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.stv_start_press;
      CommonShapeTextView stvStartPress = ViewBindings.findChildViewById(rootView, id);
      if (stvStartPress == null) {
        break missingId;
      }

      id = R.id.tv_less;
      TextView tvLess = ViewBindings.findChildViewById(rootView, id);
      if (tvLess == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVipPrivilegeBinding((ConstraintLayout) rootView, civUserHeader, comTitle,
          cytHead, imgNext, imgPre, ivUserInfoBg, ivUserLevel, progressGroup, rlLevel,
          stvStartPress, tvLess, tvLevelName, tvRecharge, viewPager);
    }
    // getResourceName gives the package:id/entry form, for example ending in id/view_pager when
    // only the last lookup failed, and that text is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
