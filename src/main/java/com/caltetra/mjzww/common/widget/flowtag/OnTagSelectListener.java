/*
 * Callback that receives the layout and a list of selected tag positions.
 */
package com.caltetra.mjzww.common.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {
  void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
