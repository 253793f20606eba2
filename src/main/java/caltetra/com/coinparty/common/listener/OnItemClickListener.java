/*
 * Callback for a click on an item, given its data, view and position.
 */
package caltetra.com.coinparty.common.listener;

import android.view.View;

//点击事件回调
public interface OnItemClickListener<T> {
    void onItemClick(T t, View view, int position);
}
