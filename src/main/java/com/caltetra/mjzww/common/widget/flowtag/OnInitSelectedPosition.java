/*
 * Callback that decides whether the tag at a position starts selected.
 */
package com.caltetra.mjzww.common.widget.flowtag;

public interface OnInitSelectedPosition {
  boolean isSelectedPosition(int position);
}
