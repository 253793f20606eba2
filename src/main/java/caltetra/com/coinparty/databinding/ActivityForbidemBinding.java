/*
 * Gives typed access to the views of the cp_activity_forbidem layout: a remark field, a user icon,
 * a user row, a title bar and nine text views. inflate builds the tree from that layout and passes
 * the root to bind. bind looks up all thirteen children by id, in the order the fields are
 * declared. It either returns a holder with every reference set, or throws an exception naming the
 * first id that is absent. No field changes after construction, so one instance can be kept for as
 * long as its view tree lives.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

public final class ActivityForbidemBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts it to LinearLayout without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final CircleImageView ivUserIcon;

  @NonNull
  public final LinearLayout rlUser;

  @NonNull
  public final CommonAppTitle title;

  @NonNull
  public final TextView tvForbidemGame;

  @NonNull
  public final TextView tvForbidemSpeak;

  @NonNull
  public final TextView tvRegistTime;

  @NonNull
  public final TextView tvSealed;

  @NonNull
  public final TextView tvTotalRecharge;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserUid;

  @NonNull
  public final TextView tvValidAmount;

  @NonNull
  public final TextView tvValidIntegral;

  /**
   * Private, so every instance comes from bind, after all thirteen lookups have succeeded.
   */
  private ActivityForbidemBinding(@NonNull LinearLayout rootView, @NonNull EditText editRemark,
      @NonNull CircleImageView ivUserIcon, @NonNull LinearLayout rlUser,
      @NonNull CommonAppTitle title, @NonNull TextView tvForbidemGame,
      @NonNull TextView tvForbidemSpeak, @NonNull TextView tvRegistTime, @NonNull TextView tvSealed,
      @NonNull TextView tvTotalRecharge, @NonNull TextView tvUserName, @NonNull TextView tvUserUid,
      @NonNull TextView tvValidAmount, @NonNull TextView tvValidIntegral) {
    this.rootView = rootView;
    this.editRemark = editRemark;
    this.ivUserIcon = ivUserIcon;
    this.rlUser = rlUser;
    this.title = title;
    this.tvForbidemGame = tvForbidemGame;
    this.tvForbidemSpeak = tvForbidemSpeak;
    this.tvRegistTime = tvRegistTime;
    this.tvSealed = tvSealed;
    this.tvTotalRecharge = tvTotalRecharge;
    this.tvUserName = tvUserName;
    this.tvUserUid = tvUserUid;
    this.tvValidAmount = tvValidAmount;
    this.tvValidIntegral = tvValidIntegral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForbidemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForbidemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters. Attaching happens after inflation,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cp_activity_forbidem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing any id fails here for
    // both paths.
    return bind(root);
  }

  @NonNull
  public static ActivityForbidemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when the block exits it names the first view not
      // found. For example, if edit_remark and iv_user_icon are found but rl_user is not, id is
      // R.id.rl_user and none of the later ids are tried.
      id = R.id.edit_remark;
      EditText editRemark = ViewBindings.findChildViewById(rootView, id);
      if (editRemark == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      CircleImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.rl_user;
      LinearLayout rlUser = ViewBindings.findChildViewById(rootView, id);
      if (rlUser == null) {
        break missingId;
      }

      // rlUser is looked up as a LinearLayout. The lookup's type comes from this variable, so a
      // view of another class under rl_user fails with a cast error, not a null.
      id = R.id.title;
      CommonAppTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_forbidem_game;
      TextView tvForbidemGame = ViewBindings.findChildViewById(rootView, id);
      if (tvForbidemGame == null) {
        break missingId;
      }

      id = R.id.tv_forbidem_speak;
      TextView tvForbidemSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvForbidemSpeak == null) {
        break missingId;
      }

      id = R.id.tv_regist_time;
      TextView tvRegistTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistTime == null) {
        break missingId;
      }

      id = R.id.tv_sealed;
      TextView tvSealed = ViewBindings.findChildViewById(rootView, id);
      if (tvSealed == null) {
        break missingId;
      }

      id = R.id.tv_total_recharge;
      TextView tvTotalRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRecharge == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_uid;
      TextView tvUserUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserUid == null) {
        break missingId;
      }

      id = R.id.tv_valid_amount;
      TextView tvValidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvValidAmount == null) {
        break missingId;
      }

      id = R.id.tv_valid_integral;
      TextView tvValidIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvValidIntegral == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A non-LinearLayout root that has
      // all the children therefore throws ClassCastException here, not the missing-view error.
      return new ActivityForbidemBinding((LinearLayout) rootView, editRemark, ivUserIcon, rlUser,
          title, tvForbidemGame, tvForbidemSpeak, tvRegistTime, tvSealed, tvTotalRecharge,
          tvUserName, tvUserUid, tvValidAmount, tvValidIntegral);
    }
    // Resolves the integer id to its package:type/entry name for the message. In the rl_user
    // example, the text ends in id/rl_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
