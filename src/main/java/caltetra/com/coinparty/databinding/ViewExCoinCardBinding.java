/*
 * Binds a ConstraintLayout-rooted card view holding a RecyclerView and a count text to typed
 * fields. inflate builds the tree and delegates to bind, which casts the root before resolving the
 * two children and throws naming the first one missing.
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

/**
 * Holds the views of R.layout.view_ex_coin_card, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding. cslContent is the root
 * itself, and rcvCardExchange sits directly in it: its caller casts its layout params to
 * ConstraintLayout.LayoutParams.
 */
public final class ViewExCoinCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, cast once in bind and stored in both fields.
   */
  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final RecyclerView rcvCardExchange;

  @NonNull
  public final TextView txtCoinCardCount;

  private ViewExCoinCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslContent, @NonNull RecyclerView rcvCardExchange,
      @NonNull TextView txtCoinCardCount) {
    this.rootView = rootView;
    this.cslContent = cslContent;
    this.rcvCardExchange = rcvCardExchange;
    this.txtCoinCardCount = txtCoinCardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExCoinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExCoinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ex_coin_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExCoinCardBinding bind(@NonNull View rootView) {
    // The cast precedes the lookups, so a root of another type throws ClassCastException before
    // any id is checked.
    ConstraintLayout cslContent = (ConstraintLayout) rootView;

    int id;
    // rcv_card_exchange is checked first: if it is missing, txt_coin_card_count is never searched
    // and the exception names rcv_card_exchange.
    missingId: {
      id = R.id.rcv_card_exchange;
      // findChildViewById searches only the root's descendants; the result is cast to RecyclerView
      // on assignment.
      RecyclerView rcvCardExchange = ViewBindings.findChildViewById(rootView, id);
      if (rcvCardExchange == null) {
        break missingId;
      }

      id = R.id.txt_coin_card_count;
      TextView txtCoinCardCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinCardCount == null) {
        break missingId;
      }

      return new ViewExCoinCardBinding((ConstraintLayout) rootView, cslContent, rcvCardExchange,
          txtCoinCardCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
