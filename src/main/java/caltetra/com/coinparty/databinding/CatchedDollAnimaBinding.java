/*
 * Binds the views of the cp_catched_doll_anima layout to typed fields by the same path as the
 * binding above: inflate builds the tree, bind finds each child by id, and the private constructor
 * stores them. Lookups stop at the first missing id and raise a NullPointerException naming it, so
 * a returned instance always has all nine child fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;

import pl.droidsonroids.gif.GifImageView;

public final class CatchedDollAnimaBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so bind casts the given view to FrameLayout after every lookup
   * succeeds. A root of any other type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView civUser;

  @NonNull
  public final FrameLayout flContent;

  /**
   * gifBg and gifTitle are declared as GifImageView, so a plain ImageView under gif_bg or
   * gif_title fails the cast in bind instead of binding.
   */
  @NonNull
  public final GifImageView gifBg;

  @NonNull
  public final GifImageView gifTitle;

  @NonNull
  public final ImageView ivPushOnlineTip;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Declared as plain TextView, so the cast in bind accepts any TextView subclass under
   * stv_content; the same holds for stvContentEnd.
   */
  @NonNull
  public final TextView stvContent;

  @NonNull
  public final TextView stvContentEnd;

  /**
   * Positional like the other binding's constructor. Both TextView parameters are last, and
   * swapping them in the call from bind would still compile.
   */
  private CatchedDollAnimaBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView civUser,
      @NonNull FrameLayout flContent, @NonNull GifImageView gifBg, @NonNull GifImageView gifTitle,
      @NonNull ImageView ivPushOnlineTip, @NonNull ImageView ivUserLevel,
      @NonNull LinearLayout llContent, @NonNull TextView stvContent, @NonNull TextView stvContentEnd) {
    this.rootView = rootView;
    this.civUser = civUser;
    this.flContent = flContent;
    this.gifBg = gifBg;
    this.gifTitle = gifTitle;
    this.ivPushOnlineTip = ivPushOnlineTip;
    this.ivUserLevel = ivUserLevel;
    this.llContent = llContent;
    this.stvContent = stvContent;
    this.stvContentEnd = stvContentEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchedDollAnimaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchedDollAnimaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward. Passing attachToParent as true with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.cp_catched_doll_anima, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchedDollAnimaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Nine lookups in field order. The first null breaks out with id naming that view; for
    // example, if civ_user and fl_content are found but gif_bg is missing, the error names gif_bg.
    missingId: {
      id = R.id.civ_user;
      CircleImageView civUser = ViewBindings.findChildViewById(rootView, id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.gif_bg;
      GifImageView gifBg = ViewBindings.findChildViewById(rootView, id);
      if (gifBg == null) {
        break missingId;
      }

      id = R.id.gif_title;
      GifImageView gifTitle = ViewBindings.findChildViewById(rootView, id);
      if (gifTitle == null) {
        break missingId;
      }

      id = R.id.ivPushOnlineTip;
      ImageView ivPushOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (ivPushOnlineTip == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.stv_content;
      TextView stvContent = ViewBindings.findChildViewById(rootView, id);
      if (stvContent == null) {
        break missingId;
      }

      id = R.id.stv_content_end;
      TextView stvContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (stvContentEnd == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned views; the FrameLayout cast of the root happens
      // here.
      return new CatchedDollAnimaBinding((FrameLayout) rootView, civUser, flContent, gifBg,
          gifTitle, ivPushOnlineTip, ivUserLevel, llContent, stvContent, stvContentEnd);
    }
    // Reached only through a break; the message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
