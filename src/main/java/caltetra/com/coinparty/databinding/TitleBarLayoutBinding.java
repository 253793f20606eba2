/*
 * Gives typed, non-null references to the views of the title_bar_layout layout, whose root must be
 * a RelativeLayout. inflate builds the tree and passes it to bind, which finds seven children by
 * id, throws naming the first one absent, and takes rootLy from the root itself rather than by
 * lookup.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRightActionImg;

  /**
   * Always the same object as rootView, since bind fills it from the root, not from a search.
   */
  @NonNull
  public final RelativeLayout rootLy;

  /**
   * Typed as plain View, so any view class carrying id separator_line_ly satisfies bind.
   */
  @NonNull
  public final View separatorLineLy;

  @NonNull
  public final TextView tvLeftActionText;

  @NonNull
  public final TextView tvRightActionText;

  @NonNull
  public final TextView tvTitle;

  private TitleBarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionLy,
      @NonNull ImageView ivClose, @NonNull ImageView ivRightActionImg,
      @NonNull RelativeLayout rootLy, @NonNull View separatorLineLy,
      @NonNull TextView tvLeftActionText, @NonNull TextView tvRightActionText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionLy = actionLy;
    this.ivClose = ivClose;
    this.ivRightActionImg = ivRightActionImg;
    this.rootLy = rootLy;
    this.separatorLineLy = separatorLineLy;
    this.tvLeftActionText = tvLeftActionText;
    this.tvRightActionText = tvRightActionText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's LayoutParams and does not attach; attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id at the id it tried and breaks here, while success returns
    // inside the block. Example: a layout lacking iv_close stops after action_ly, reports iv_close
    // and never checks the later ids.
    missingId: {
      id = R.id.action_ly;
      RelativeLayout actionLy = ViewBindings.findChildViewById(rootView, id);
      if (actionLy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right_action_img;
      ImageView ivRightActionImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightActionImg == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below rootView and
      // could never return the root; this cast throws ClassCastException at once if the root is
      // not a RelativeLayout.
      RelativeLayout rootLy = (RelativeLayout) rootView;

      id = R.id.separator_line_ly;
      View separatorLineLy = ViewBindings.findChildViewById(rootView, id);
      if (separatorLineLy == null) {
        break missingId;
      }

      id = R.id.tv_left_action_text;
      TextView tvLeftActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftActionText == null) {
        break missingId;
      }

      id = R.id.tv_right_action_text;
      TextView tvRightActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightActionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and rootLy are passed as the same object, so getRoot and rootLy always agree.
      return new TitleBarLayoutBinding((RelativeLayout) rootView, actionLy, ivClose,
          ivRightActionImg, rootLy, separatorLineLy, tvLeftActionText, tvRightActionText, tvTitle);
    }
    // This is reached only through a break, with id set to the first view not found, which is
    // reported as a name such as "caltetra.com.coinparty:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
