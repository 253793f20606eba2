/*
 * Gives callers typed, final references to seven child views of one inflated layout, so code works
 * on fields rather than on repeated id lookups. Both inflate overloads build the tree and then
 * hand it to bind, which can also be called on a tree inflated elsewhere. bind finds each child
 * once in a fixed order and stops at the first one that is absent.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.grabdoll.view.RoomEffectAnimView;
import caltetra.com.coinparty.weight.AvatarImageView;

/**
 * Holds the views of R.layout.dialog_vip_privilege_type_nor, each found once in bind(). Every
 * field is non-null, because bind throws rather than build a partial binding.
 */
public final class DialogVipPrivilegeTypeNorBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot; it is not itself looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView aivHeader;

  @NonNull
  public final RoomEffectAnimView effectAnimView;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final TextView tvBuffDes;

  @NonNull
  public final TextView tvCurDesContent;

  @NonNull
  public final TextView tvCurStateTime;

  @NonNull
  public final TextView tvUserInTip;

  private DialogVipPrivilegeTypeNorBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView aivHeader, @NonNull RoomEffectAnimView effectAnimView,
      @NonNull LinearLayout llExpire, @NonNull TextView tvBuffDes,
      @NonNull TextView tvCurDesContent, @NonNull TextView tvCurStateTime,
      @NonNull TextView tvUserInTip) {
    this.rootView = rootView;
    this.aivHeader = aivHeader;
    this.effectAnimView = effectAnimView;
    this.llExpire = llExpire;
    this.tvBuffDes = tvBuffDes;
    this.tvCurDesContent = tvCurDesContent;
    this.tvCurStateTime = tvCurStateTime;
    this.tvUserInTip = tvUserInTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPrivilegeTypeNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPrivilegeTypeNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so parent only supplies layout params; adding to parent
    // happens below, and when attachToParent is true parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vip_privilege_type_nor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPrivilegeTypeNorBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw below, so the constructor runs
    // only when all seven views were found.
    missingId: {
      id = R.id.aiv_header;
      // findChildViewById searches under the root, not the root itself, and its generic result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      AvatarImageView aivHeader = ViewBindings.findChildViewById(rootView, id);
      if (aivHeader == null) {
        break missingId;
      }

      id = R.id.effect_anim_view;
      RoomEffectAnimView effectAnimView = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimView == null) {
        break missingId;
      }

      id = R.id.ll_expire;
      LinearLayout llExpire = ViewBindings.findChildViewById(rootView, id);
      if (llExpire == null) {
        break missingId;
      }

      id = R.id.tv_buff_des;
      TextView tvBuffDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBuffDes == null) {
        break missingId;
      }

      id = R.id.tv_cur_des_content;
      TextView tvCurDesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurDesContent == null) {
        break missingId;
      }

      id = R.id.tv_cur_state_time;
      TextView tvCurStateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurStateTime == null) {
        break missingId;
      }

      id = R.id.tv_user_in_tip;
      TextView tvUserInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInTip == null) {
        break missingId;
      }

      return new DialogVipPrivilegeTypeNorBinding((LinearLayout) rootView, aivHeader,
          effectAnimView, llExpire, tvBuffDes, tvCurDesContent, tvCurStateTime, tvUserInTip);
    }
    // id still holds the failed lookup: if aiv_header is found but effect_anim_view is not, the
    // message ends with the full resource name of effect_anim_view, and the five later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
