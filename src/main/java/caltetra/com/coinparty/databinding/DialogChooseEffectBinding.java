/*
 * Resolves the dialog_choose_effect layout into one object of typed fields. The layout has a
 * LinearLayout root with two RecyclerViews, a custom EffectBuffView, and assorted text and
 * container views. Callers reach it through either inflate overload or through bind on an existing
 * tree, and all three routes share bind's thirteen ordered null checks. Views are held only in the
 * fields, so each binding instance stays tied to the tree it was built from.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.view.EffectBuffView;

/**
 * Holds the views of R.layout.dialog_choose_effect, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class DialogChooseEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EffectBuffView buffView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RecyclerView rcvHeadEffect;

  @NonNull
  public final RecyclerView rcvRoomEffect;

  @NonNull
  public final TextView tvBuffDes;

  @NonNull
  public final TextView tvCurDes;

  @NonNull
  public final TextView tvCurDesContent;

  @NonNull
  public final TextView tvCurStateTime;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvHeadBord;

  @NonNull
  public final TextView tvRoomEffect;

  /**
   * Receives already-checked views in the same order bind finds them. Keeping both orders aligned
   * matters because several parameters share the TextView type, and a swap would still compile.
   */
  private DialogChooseEffectBinding(@NonNull LinearLayout rootView,
      @NonNull EffectBuffView buffView, @NonNull FrameLayout flContent,
      @NonNull LinearLayout llExpire, @NonNull LinearLayout llTabs,
      @NonNull RecyclerView rcvHeadEffect, @NonNull RecyclerView rcvRoomEffect,
      @NonNull TextView tvBuffDes, @NonNull TextView tvCurDes, @NonNull TextView tvCurDesContent,
      @NonNull TextView tvCurStateTime, @NonNull TextView tvHead, @NonNull TextView tvHeadBord,
      @NonNull TextView tvRoomEffect) {
    this.rootView = rootView;
    this.buffView = buffView;
    this.flContent = flContent;
    this.llExpire = llExpire;
    this.llTabs = llTabs;
    this.rcvHeadEffect = rcvHeadEffect;
    this.rcvRoomEffect = rcvRoomEffect;
    this.tvBuffDes = tvBuffDes;
    this.tvCurDes = tvCurDes;
    this.tvCurDesContent = tvCurDesContent;
    this.tvCurStateTime = tvCurStateTime;
    this.tvHead = tvHead;
    this.tvHeadBord = tvHeadBord;
    this.tvRoomEffect = tvRoomEffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left unattached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's own root. With true it
    // would hand back the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_choose_effect, parent, false);
    if (attachToParent) {
      // Precondition: if attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseEffectBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can name it.
    int id;
    // All thirteen lookups sit in this labeled block. Every break skips the return and lands on
    // the throw.
    missingId: {
      id = R.id.buff_view;
      // The generic findChildViewById takes its return type from the assignment. A view of another
      // class under this id therefore fails with ClassCastException rather than returning null.
      EffectBuffView buffView = ViewBindings.findChildViewById(rootView, id);
      if (buffView == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_expire;
      LinearLayout llExpire = ViewBindings.findChildViewById(rootView, id);
      if (llExpire == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rcv_head_effect;
      RecyclerView rcvHeadEffect = ViewBindings.findChildViewById(rootView, id);
      if (rcvHeadEffect == null) {
        break missingId;
      }

      id = R.id.rcv_room_effect;
      RecyclerView rcvRoomEffect = ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomEffect == null) {
        break missingId;
      }

      id = R.id.tv_buff_des;
      TextView tvBuffDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBuffDes == null) {
        break missingId;
      }

      id = R.id.tv_cur_des;
      TextView tvCurDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCurDes == null) {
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

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_head_bord;
      TextView tvHeadBord = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadBord == null) {
        break missingId;
      }

      id = R.id.tv_room_effect;
      TextView tvRoomEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomEffect == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast requires bind to be given
      // the LinearLayout at the top of this layout.
      return new DialogChooseEffectBinding((LinearLayout) rootView, buffView, flContent, llExpire,
          llTabs, rcvHeadEffect, rcvRoomEffect, tvBuffDes, tvCurDes, tvCurDesContent,
          tvCurStateTime, tvHead, tvHeadBord, tvRoomEffect);
    }
    // Example: if the first twelve views are present but tv_room_effect is absent, id equals
    // R.id.tv_room_effect and getResourceName yields a name ending in id/tv_room_effect.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports one id only, so a layout missing several views reveals them one run at
    // a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
