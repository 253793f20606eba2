/*
 * Binds a ConstraintLayout-rooted panel holding a GIF view, a RecyclerView and a title to typed
 * fields. inflate builds the tree and delegates to bind, which casts the root first and then
 * resolves the three children in order, throwing on the first one missing.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of R.layout.effect_buff_view, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding. cslContent is the root
 * itself.
 */
public final class EffectBuffViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly because getRoot is the only other way to reach it.
   */
  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final GifImageView givRoom;

  @NonNull
  public final RecyclerView rcvMain;

  @NonNull
  public final TextView tvTitle;

  private EffectBuffViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslContent, @NonNull GifImageView givRoom,
      @NonNull RecyclerView rcvMain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cslContent = cslContent;
    this.givRoom = givRoom;
    this.rcvMain = rcvMain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectBuffViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectBuffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; the addView below is what
    // attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.effect_buff_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectBuffViewBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException without any id
    // being checked.
    ConstraintLayout cslContent = (ConstraintLayout) rootView;

    int id;
    // Each null lookup leaves its own id in id and jumps past the constructor; for example, a
    // missing rcv_main skips the tv_title lookup and is the one named in the exception.
    missingId: {
      id = R.id.giv_room;
      GifImageView givRoom = ViewBindings.findChildViewById(rootView, id);
      if (givRoom == null) {
        break missingId;
      }

      id = R.id.rcv_main;
      RecyclerView rcvMain = ViewBindings.findChildViewById(rootView, id);
      if (rcvMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EffectBuffViewBinding((ConstraintLayout) rootView, cslContent, givRoom, rcvMain,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
