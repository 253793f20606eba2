/*
 * Binds the two time texts of a box-time layout to typed fields. inflate creates the tree and
 * passes it to bind, which resolves ctv_day_time then ctv_time_detail and throws on the first one
 * absent.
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

/**
 * Holds the views of R.layout.view_new_box_time, each found once in bind(). Every field is
 * non-null, because bind throws rather than build a partial binding.
 */
public final class ViewNewBoxTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ctvDayTime;

  @NonNull
  public final TextView ctvTimeDetail;

  private ViewNewBoxTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView ctvDayTime,
      @NonNull TextView ctvTimeDetail) {
    this.rootView = rootView;
    this.ctvDayTime = ctvDayTime;
    this.ctvTimeDetail = ctvTimeDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewBoxTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBoxTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // attaching it; addView below attaches it, and a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_new_box_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBoxTimeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id, so the exception names it;
    // ctv_day_time is the one reported when both are missing.
    missingId: {
      id = R.id.ctv_day_time;
      TextView ctvDayTime = ViewBindings.findChildViewById(rootView, id);
      if (ctvDayTime == null) {
        break missingId;
      }

      id = R.id.ctv_time_detail;
      TextView ctvTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (ctvTimeDetail == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires a LinearLayout root.
      return new ViewNewBoxTimeBinding((LinearLayout) rootView, ctvDayTime, ctvTimeDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
