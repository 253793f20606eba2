/*
 * Callback that receives the layout, tapped view and position of a tag click.
 */
package com.caltetra.mjzww.common.widget.flowtag;

import android.view.View;

public interface OnTagClickListener {
  void onItemClick(FlowTagLayout parent, View view, int position);
}
