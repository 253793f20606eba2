/*
 * Shows one reply to a comment as a single TextView inflated from a layout. Callers set the click
 * and long-click listeners, then call setReplayData. That call builds styled text through
 * SpanUtils from the reply's user names, ids and content, passing in the click listener as it
 * stands at that moment. The long-click handler instead reads its listener field when the press
 * happens, so it can be set before or after binding.
 */
package com.caltetra.mjzww.modular.moments.view.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.util.SpanUtils;

public class ReplayView extends FrameLayout {


    private Context mContext;

    private TextView mTvContent;
    /**
     * Passed to SpanUtils only inside setReplayData, so it must be set before binding to affect
     * the built text.
     */
    private VerticalCommentLayout.onReplyCommentClickListener onReplyCommentClickListener;
    private VerticalCommentLayout.onReplyCommentLongClickListener mOnReplyCommentLongClickListener;

    public void setOnReplyCommentClickListener(VerticalCommentLayout.onReplyCommentClickListener onReplyCommentClickListener) {
        this.onReplyCommentClickListener = onReplyCommentClickListener;
    }

    public void setOnReplyCommentLongClickListener(VerticalCommentLayout.onReplyCommentLongClickListener onReplyCommentLongClickListener) {
        mOnReplyCommentLongClickListener = onReplyCommentLongClickListener;
    }

    public ReplayView(@NonNull Context context) {
        this(context, null);
    }

    public ReplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // With attachToRoot true the inflated layout becomes a child of this FrameLayout, so the
        // findViewById below searches it.
        LayoutInflater.from(mContext).inflate(R.layout.item_moments_commont_single_detail, this, true);

        mTvContent = findViewById(R.id.tv_content);
    }

    public void setReplayData(CommentListEntity.DataBean.ReplyListBean replyListBean) {
        // A movement method lets any clickable spans in the text receive taps; without it span
        // clicks are not dispatched.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped span from showing a coloured background.
        mTvContent.setHighlightColor(Color.TRANSPARENT);

        // The cast requires makeReplyCommentSpan to return a SpannableStringBuilder at runtime, or
        // a ClassCastException is thrown.
        SpannableStringBuilder spanStr = (SpannableStringBuilder) SpanUtils.makeReplyCommentSpan(mContext, replyListBean.fromUserName, replyListBean.toUserName, replyListBean.fromUserId,
                replyListBean.toUserId, replyListBean.content, onReplyCommentClickListener, replyListBean);

        mTvContent.setText(spanStr);

        // setOnLongClickListener replaces the previous listener, so rebinding does not stack
        // handlers; the lambda captures this reply bean.
        mTvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnReplyCommentLongClickListener != null) {
                    // Reports this whole ReplayView as the view, not the inner TextView.
                    mOnReplyCommentLongClickListener.onReplyCommentClick(ReplayView.this, replyListBean);
                }
                // Returning true marks the long press as handled even when no listener is set.
                return true;
            }
        });
    }
}
