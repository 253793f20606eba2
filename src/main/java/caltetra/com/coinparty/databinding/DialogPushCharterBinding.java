/*
 * Resolves the dialog_push_charter layout into a binding with a LinearLayout root, two images and
 * three text views. Either inflate overload produces the view tree and passes it to bind, and bind
 * can also wrap a tree inflated elsewhere. Five lookups run in order, and the first null aborts
 * construction with an exception naming that id.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

/**
 * Holds the views of R.layout.dialog_push_charter, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class DialogPushCharterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDes;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUseTip;

  /**
   * Takes two ImageView and three TextView parameters, which bind passes in field order. A
   * mismatched order would still compile.
   */
  private DialogPushCharterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDes, @NonNull TextView tvContent, @NonNull TextView tvNum,
      @NonNull TextView tvUseTip) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivDes = ivDes;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvUseTip = tvUseTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushCharterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushCharterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root bind expects. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_push_charter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushCharterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the missing one.
    int id;
    missingId: {
      // Checks run iv_add, iv_des, tv_content, tv_num, tv_use_tip, and only the first missing one
      // is reported.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_des;
      ImageView ivDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDes == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_use_tip;
      TextView tvUseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTip == null) {
        break missingId;
      }

      // Reached when all five views are present. Casting the root requires it to be a
      // LinearLayout.
      return new DialogPushCharterBinding((LinearLayout) rootView, ivAdd, ivDes, tvContent, tvNum,
          tvUseTip);
    }
    // Example: if tv_num is missing, ivAdd, ivDes and tvContent were found, id is R.id.tv_num, and
    // tv_use_tip is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
