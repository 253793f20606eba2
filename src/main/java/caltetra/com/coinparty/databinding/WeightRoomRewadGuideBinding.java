/*
 * Gives typed access to the reward guide layout: a ConstraintLayout root holding a guideline, a
 * shadow layout and a reward tip text view. A caller either inflates through one of the inflate
 * overloads or passes an existing root to bind. bind resolves the three children in declaration
 * order and constructs the binding only when none is missing. A missing child leads to an
 * exception naming its resource.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;

/** A {@link ViewBinding} for layout {@code R.layout.weight_room_rewad_guide}. */
public final class WeightRoomRewadGuideBinding implements ViewBinding {
  /**
   * The view passed to bind, stored after a ConstraintLayout cast and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The {@code R.id.guide_progress} view of type {@link Guideline}. */
  @NonNull
  public final Guideline guideProgress;

  /** The {@code R.id.shadowLayout} view of type {@link PushGuideShadowLayout}. */
  @NonNull
  public final PushGuideShadowLayout shadowLayout;

  /** The {@code R.id.txt_guide_reward_tip} view of type {@link TextView}. */
  @NonNull
  public final TextView txtGuideRewardTip;

  private WeightRoomRewadGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideProgress, @NonNull PushGuideShadowLayout shadowLayout,
      @NonNull TextView txtGuideRewardTip) {
    this.rootView = rootView;
    this.guideProgress = guideProgress;
    this.shadowLayout = shadowLayout;
    this.txtGuideRewardTip = txtGuideRewardTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightRoomRewadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightRoomRewadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root during inflation; attaching is a
    // separate addView call. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weight_room_rewad_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightRoomRewadGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guide_progress;
      Guideline guideProgress = ViewBindings.findChildViewById(rootView, id);
      if (guideProgress == null) {
        break missingId;
      }

      // This lookup uses the camel-case ID shadowLayout, unlike the underscored IDs around it; the
      // field keeps the same name.
      id = R.id.shadowLayout;
      PushGuideShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.txt_guide_reward_tip;
      TextView txtGuideRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (txtGuideRewardTip == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails here with ClassCastException, after all child checks
      // have passed.
      return new WeightRoomRewadGuideBinding((ConstraintLayout) rootView, guideProgress,
          shadowLayout, txtGuideRewardTip);
    }
    // getResourceName turns the numeric ID into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
