/*
 * Wraps an inflated pop_unified_game_all tree whose FrameLayout root holds a FrameLayout and a
 * RecyclerView, both found by id in bind. Both inflate overloads end in bind, which either returns
 * a binding holding both views or throws an exception naming the missing one.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;

public final class PopUnifiedGameAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lytUnifiedGameAll;

  @NonNull
  public final RecyclerView rcvUnifiedGame;

  /**
   * Private, so it is reached only from bind after both lookups have returned non-null.
   */
  private PopUnifiedGameAllBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lytUnifiedGameAll, @NonNull RecyclerView rcvUnifiedGame) {
    this.rootView = rootView;
    this.lytUnifiedGameAll = lytUnifiedGameAll;
    this.rcvUnifiedGame = rcvUnifiedGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUnifiedGameAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUnifiedGameAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than parent. When parent
    // is non-null it only supplies layout params, and attachToParent set to true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_unified_game_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUnifiedGameAllBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // lytUnifiedGameAll is checked before rcvUnifiedGame, so if both ids are absent the
      // exception names lytUnifiedGameAll.
      id = R.id.lytUnifiedGameAll;
      FrameLayout lytUnifiedGameAll = ViewBindings.findChildViewById(rootView, id);
      if (lytUnifiedGameAll == null) {
        break missingId;
      }

      id = R.id.rcvUnifiedGame;
      RecyclerView rcvUnifiedGame = ViewBindings.findChildViewById(rootView, id);
      if (rcvUnifiedGame == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a FrameLayout.
      return new PopUnifiedGameAllBinding((FrameLayout) rootView, lytUnifiedGameAll, rcvUnifiedGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
