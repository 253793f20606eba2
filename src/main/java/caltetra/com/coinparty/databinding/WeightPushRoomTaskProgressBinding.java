/*
 * Collects the task progress layout's FrameLayout root, the custom round progress view and its two
 * text views into one binding object. Inflation and binding run in one direction: either inflate
 * overload produces the root view and hands it to bind. bind searches for the children in field
 * order and returns a populated instance only when all three are present. Otherwise it fails with
 * the resource name of the missing view.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yy.mobile.rollingtextview.RollingTextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.progress.PushRoomTaskProgressRoundProgressView;

/** A {@link ViewBinding} for layout {@code R.layout.weight_push_room_task_progress}. */
public final class WeightPushRoomTaskProgressBinding implements ViewBinding {
  /**
   * The same FrameLayout that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /** The {@code R.id.task_progress_round_view} view of type {@link PushRoomTaskProgressRoundProgressView}. */
  @NonNull
  public final PushRoomTaskProgressRoundProgressView taskProgressRoundView;

  /** The {@code R.id.txt_end} view of type {@link TextView}. */
  @NonNull
  public final TextView txtEnd;

  /** The {@code R.id.txt_start} view of type {@link RollingTextView}. */
  @NonNull
  public final RollingTextView txtStart;

  private WeightPushRoomTaskProgressBinding(@NonNull FrameLayout rootView,
      @NonNull PushRoomTaskProgressRoundProgressView taskProgressRoundView, @NonNull TextView txtEnd,
      @NonNull RollingTextView txtStart) {
    this.rootView = rootView;
    this.taskProgressRoundView = taskProgressRoundView;
    this.txtEnd = txtEnd;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPushRoomTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPushRoomTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params suited to that
    // container. If attachToParent is true, addView adds the root, so a null parent in that case
    // throws.
    View root = inflater.inflate(R.layout.weight_push_room_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightPushRoomTaskProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.task_progress_round_view;
      // The lookup is generic, so it returns a PushRoomTaskProgressRoundProgressView with no cast
      // here; a view of another type under this ID fails with a ClassCastException at this
      // assignment.
      PushRoomTaskProgressRoundProgressView taskProgressRoundView = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressRoundView == null) {
        break missingId;
      }

      id = R.id.txt_end;
      TextView txtEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtEnd == null) {
        break missingId;
      }

      id = R.id.txt_start;
      RollingTextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found.
      return new WeightPushRoomTaskProgressBinding((FrameLayout) rootView, taskProgressRoundView,
          txtEnd, txtStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, e.g. when only txt_start is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
