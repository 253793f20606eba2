/*
 * Wraps the dialog_unlimited_level_go_next_other_game_tip layout, a LinearLayout with one
 * MoreLayerTextView and one TextView, as typed fields. Inflation goes through bind, whose two
 * ordered checks must both pass before the private constructor builds the binding.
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
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;

/**
 * Holds the views of R.layout.dialog_unlimited_level_go_next_other_game_tip, each found once in
 * bind(). Every field is non-null, because bind throws rather than build a partial binding.
 */
public final class DialogUnlimitedLevelGoNextOtherGameTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreLayerTextView btn;

  @NonNull
  public final TextView txtGame;

  /**
   * Only reachable from bind, after both lookups have returned non-null.
   */
  private DialogUnlimitedLevelGoNextOtherGameTipBinding(@NonNull LinearLayout rootView,
      @NonNull MoreLayerTextView btn, @NonNull TextView txtGame) {
    this.rootView = rootView;
    this.btn = btn;
    this.txtGame = txtGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlimitedLevelGoNextOtherGameTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlimitedLevelGoNextOtherGameTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root bind needs. When
    // requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.dialog_unlimited_level_go_next_other_game_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlimitedLevelGoNextOtherGameTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn is checked first; if it is missing, txt_game is not looked up.
      id = R.id.btn;
      MoreLayerTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.txt_game;
      TextView txtGame = ViewBindings.findChildViewById(rootView, id);
      if (txtGame == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new DialogUnlimitedLevelGoNextOtherGameTipBinding((LinearLayout) rootView, btn,
          txtGame);
    }
    // id names the missing view, for example txt_game if btn was found and txt_game was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
