/*
 * Keeps the list of past search keywords shown as tappable items, stored as strings in the base
 * adapter's mList. changeKeyWord brings a keyword to the front. A tap reports the adapter position
 * to the listener set by setsSearchKeyWordClickListener.
 */
package com.caltetra.mjzww.modular.search.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;

import java.util.Collections;

public class SearchKeyWordHistoryAdapter extends BaseRecycleViewHolderAdapter<String, SearchKeyWordHistoryAdapter.ViewHolder> {

    public interface OnSearchKeyWordClickListener {
        void onSearchKeyWordClick(int position);
    }

    class ViewHolder extends BaseViewHolder {
        TextView mTxt;
        View mViewRoot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxt = itemView.findViewById(R.id.txt);
            mViewRoot = itemView.findViewById(R.id.fyt_root);
            mViewRoot.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Listener of this adapter instance. The position can be -1 if the item
                    // is gone or not yet laid out.
                    if (sSearchKeyWordClickListener != null) {
                        sSearchKeyWordClickListener.onSearchKeyWordClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Held per instance despite the s prefix; while it is null, taps are ignored.
     */
    private OnSearchKeyWordClickListener sSearchKeyWordClickListener;

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, SearchKeyWordHistoryAdapter.ViewHolder holder, String keyWord) {
        holder.mTxt.setText(keyWord);
    }

    /**
     * Matches with equals, so a repeated keyword is not added twice. A new word goes to index 0,
     * and an existing one is swapped with the first entry. Example: [a,b,c] with "c" gives
     * [c,b,a], and with "d" gives [d,a,b,c].
     */
    public void changeKeyWord(String keyword) {
        if (getItemCount() == 0) {
            addData(keyword);
        } else {
            if (!mList.contains(keyword)){
                addData(0, keyword);
            } else {
                final int index = mList.indexOf(keyword);
                Collections.swap(mList, 0, index);
                notifyDataSetChanged();
            }
        }
    }

    public void setsSearchKeyWordClickListener(OnSearchKeyWordClickListener searchKeyWordClickListener) {
        sSearchKeyWordClickListener = searchKeyWordClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_search_key_word;
    }
}
