/*
 * Renders each comment as one line, "nickName: content", with the nickname and its colon in bold
 * through a SpannableString.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

public class MomentsCommentListAdapter extends BaseRecycleViewHolderAdapter<MomentListEntity.DataBean.CommentListBean, MomentsCommentListAdapter.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, final MomentListEntity.DataBean.CommentListBean data) {

        // Example: nickName "Ann" and content "hi" give "Ann: hi". nickName must be non-null
        // because its length is read below.
        String text = data.nickName + ": " + data.content;
        SpannableString sb = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The span ends at nickName.length() + 1, so it covers the name and the colon; for "Ann"
        // it spans 0 to 4. The space and the content stay plain.
        sb.setSpan(boldSpan, 0, data.nickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.mTextView.setText(sb);

    }


    @Override
    protected int getLayout() {
        return R.layout.item_moments_comment_list;
    }

    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.txt_comment_0);
        }


    }

}
