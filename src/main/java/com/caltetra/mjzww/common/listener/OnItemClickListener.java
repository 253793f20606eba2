/*
 * Callback for a list item click, carrying the item, its view and its position.
 */
package com.caltetra.mjzww.common.listener;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(T t, View view, int position);

}
