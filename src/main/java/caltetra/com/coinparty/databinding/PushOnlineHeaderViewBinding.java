/*
 * Wraps an inflated push_online_header_view tree: a FrameLayout root holding an AvatarImageView, a
 * GifImageView from pl.droidsonroids.gif and a plain ImageView. inflate inflates the layout and
 * hands its root to bind. bind resolves the three ids in order and either returns a binding with
 * all of them or throws an exception naming the first absent one.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.weight.AvatarImageView;

import pl.droidsonroids.gif.GifImageView;

public final class PushOnlineHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImageView civHeader;

  /**
   * Must be a GifImageView in the layout, because bind assigns the lookup result to this type; any
   * other widget under gifPlay raises ClassCastException.
   */
  @NonNull
  public final GifImageView gifPlay;

  @NonNull
  public final ImageView rewardView;

  private PushOnlineHeaderViewBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImageView civHeader, @NonNull GifImageView gifPlay,
      @NonNull ImageView rewardView) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.gifPlay = gifPlay;
    this.rewardView = rewardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushOnlineHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushOnlineHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root. Passing
    // attachToParent as true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.push_online_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushOnlineHeaderViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup. For example, if civHeader is found but gifPlay is
      // missing, id holds R.id.gifPlay when the block is left, and the message names it.
      id = R.id.civHeader;
      AvatarImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.gifPlay;
      GifImageView gifPlay = ViewBindings.findChildViewById(rootView, id);
      if (gifPlay == null) {
        break missingId;
      }

      id = R.id.rewardView;
      ImageView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      return new PushOnlineHeaderViewBinding((FrameLayout) rootView, civHeader, gifPlay,
          rewardView);
    }
    // getResourceName gives the full resource name used in the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
