/*
 * A vertical list of comment rows with two modes. setSingleCommentsData shows top-level comments
 * as SingleCommentView rows, and setReplyCommentData shows replies as ReplayView rows behind a
 * tap-to-expand count label. Both paths grow or shrink the children to match the data size, taking
 * new rows from a per-type weak object pool before creating them. They then bind each row by index
 * and request one layout pass. The reply click listener is held here and copied into each reply
 * row as it is bound, and onChildViewRemoved puts removed rows of either type into their pool.
 */
package com.caltetra.mjzww.modular.moments.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.util.SimpleWeakObjectPool;

import java.util.List;

/**
 * 描述：评论列表
 * ======================================================================================== */
public class VerticalCommentLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {
    private Context mContext;

    /**
     * One pool per row type; a null from get() is handled by creating a fresh row.
     */
    private SimpleWeakObjectPool<SingleCommentView> mSingleCommentViewPool;
    private SimpleWeakObjectPool<ReplayView> mReplyCommentViewPool;

    public VerticalCommentLayout(@NonNull Context context) {
        this(context, null);
    }

    public VerticalCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mContext = context;

        mSingleCommentViewPool = new SimpleWeakObjectPool<>();
        mReplyCommentViewPool = new SimpleWeakObjectPool<>();
    }

    public void setSingleCommentsData(List<MomentListEntity.DataBean.CommentListBean> single) {
        int childCount = getChildCount();

        // Example: 2 children and 5 comments add 3 rows. With 5 children and 2 comments, the 3
        // views from index 2 onward are removed. Equal counts add or remove nothing.
        if (childCount < single.size()) {
            int i = single.size() - childCount;
            for (int j = 0; j < i; j++) {
                SingleCommentView singleCommentView = mSingleCommentViewPool.get();
                if (singleCommentView == null) {
                    singleCommentView = new SingleCommentView(mContext);
                }

                // Rows are inserted at index j; passing true to addViewInLayout skips a layout
                // request per insert, leaving the single requestLayout at the end.
                addViewInLayout(singleCommentView, j, generateDefaultLayoutParams(), true);
            }
        } else if (childCount > single.size()) {
            removeViewsInLayout(single.size(), childCount - single.size());
        }

        for (int i = 0; i < single.size(); i++) {
            // getChildAt returns null for an out-of-range index, which the check skips.
            SingleCommentView childAt = (SingleCommentView) getChildAt(i);
            if (childAt != null) {
                MomentListEntity.DataBean.CommentListBean commentListBean = single.get(i);

                // The bean itself is changed, so every row but the last gets a divider; a single
                // comment gets none.
                if (single.size() == 1 || i == single.size() - 1) {
                    commentListBean.showSpliteLine = false;
                } else {
                    commentListBean.showSpliteLine = true;
                }
                childAt.setCommentData(commentListBean);
            }
        }

        requestLayout();
    }

    public void setReplyCommentData(List<CommentListEntity.DataBean.ReplyListBean> replyList) {
        // An empty list clears every row and still requests layout so the layout shrinks.
        if (replyList.size() == 0) {
            removeAllViews();
            requestLayout();
        } else {
            removeAllViews();
            // Replies are not shown yet; only the count label is added, and the rows appear on
            // tap.
            addExtendText(replyList);
        }
    }

    private void addExtendText(List<CommentListEntity.DataBean.ReplyListBean> replyList) {
        //添加扩展文本
        TextView textView = new TextView(mContext);
        // The string resource is formatted with the reply count, for example 3 for three replies.
        textView.setText(mContext.getString(R.string.moments_apply_input_count, replyList.size()));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_4A90E2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Index -1 appends the label after any existing children.
        this.addViewInLayout(textView, -1, generateDefaultLayoutParams(), true);
        requestLayout();

        textView.setOnClickListener(v -> {
            textView.setVisibility(View.GONE);
            removeView(textView);

            // Passing the full size shows every reply; the label is removed first so it is not
            // counted as a child.
            showAllApplay(replyList, replyList.size());
        });
    }

    //显示前 remainderSize 条回复
    private void showAllApplay(List<CommentListEntity.DataBean.ReplyListBean> replyList, int remainderSize) {
        //获取子项
        List<CommentListEntity.DataBean.ReplyListBean> replyListBeans = replyList.subList(0, remainderSize);

        // subList is a view of replyList taken with remainderSize as its end; the full size used
        // here takes every reply, and a value above the size throws IndexOutOfBoundsException.
        int childCount = getChildCount();

        if (childCount < replyListBeans.size()) {
            // Each missing row is taken from the pool or built new, then inserted at index i.
            for (int i = 0, count = replyListBeans.size() - childCount; i < count; i++) {
                ReplayView replyCommentView = mReplyCommentViewPool.get();
                if (replyCommentView == null) {
                    replyCommentView = makeReplyCommentView(i);
                }

                this.addViewInLayout(replyCommentView, i, generateDefaultLayoutParams(), true);
            }
        } else if (childCount > replyListBeans.size()) {
            removeViewsInLayout(replyListBeans.size(), childCount - replyListBeans.size());
        }

        for (int i = 0; i < replyListBeans.size(); i++) {
            View View = getChildAt(i);
            // The instanceof check skips any child that is not a reply row.
            if (View instanceof ReplayView) {
                ReplayView replayView = (ReplayView) View;
                CommentListEntity.DataBean.ReplyListBean replyListBean = replyListBeans.get(i);
                // The listener is copied at bind time, so setOnReplyCommentClickListener must run
                // before expansion to reach these rows.
                replayView.setOnReplyCommentClickListener(onReplyCommentClickListener);
                replayView.setReplayData(replyListBean);
            }
        }

        requestLayout();
    }

    /**
     * Builds a new reply row; for any index above 0 it also sets wrap-content layout params on
     * both axes.
     */
    private ReplayView makeReplyCommentView(int i) {
        ReplayView textView = new ReplayView(mContext);
        if (i > 0) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
        }
        return textView;
    }

    /**
     * Only SingleCommentView and ReplayView children are pooled; other children, such as the count
     * label, are dropped.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child instanceof SingleCommentView) {
            mSingleCommentViewPool.put((SingleCommentView) child);
        }

        if (child instanceof ReplayView) {
            mReplyCommentViewPool.put((ReplayView) child);
        }
    }

    /**
     * Nothing is done on add; rows are bound by the methods above.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    /**
     * Receives the reply row's view and the bean it was bound with.
     */
    public interface onReplyCommentClickListener {
        void onReplyCommentClick(View view, CommentListEntity.DataBean.ReplyListBean replyListBean);
    }

    /**
     * Stored here and passed to each ReplayView as it is bound in showAllApplay.
     */
    private onReplyCommentClickListener onReplyCommentClickListener;

    public void setOnReplyCommentClickListener(onReplyCommentClickListener onReplyCommentClickListener) {
        this.onReplyCommentClickListener = onReplyCommentClickListener;
    }

    // 评论长按事件
    public interface onReplyCommentLongClickListener {
        /**
         * The long-click callback shares its method name with the click interface; ReplayView
         * calls it with itself and the reply bean.
         */
        void onReplyCommentClick(View view, CommentListEntity.DataBean.ReplyListBean replyListBean);
    }
}
