/*
 * Builds the rich text for one reply line in a moment's comment list, in the form sender, reply
 * word, receiver, full-width colon, content. makeReplyCommentSpan appends each name through
 * appendUserName. That helper wraps the name in a colored, non-underlined clickable span that
 * opens that user's profile. The content then gets its own clickable span, which forwards the
 * clicked view and the reply item to the listener.
 */
package com.caltetra.mjzww.modular.moments.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.moments.entity.CommentListEntity;
import com.caltetra.mjzww.modular.moments.view.comment.VerticalCommentLayout;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;

/**
 * 动态评论里的富文本
 */
public class SpanUtils {

    /**
     * “A 回复 B：内容”。两个昵称点开各自的主页，内容点击交给 listener（回复这条回复）
     */
    public static CharSequence makeReplyCommentSpan(final Context context, String fromName, String toName,
                                                    final int fromUserId, final int toUserId, String content,
                                                    final VerticalCommentLayout.onReplyCommentClickListener listener,
                                                    final CommentListEntity.DataBean.ReplyListBean replyListBean) {
        final int nameColor = context.getResources().getColor(R.color.moments_reply_name);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendUserName(builder, context, fromName == null ? "" : fromName, fromUserId, nameColor);
        builder.append(context.getString(R.string.moments_reply));
        appendUserName(builder, context, toName == null ? "" : toName, toUserId, nameColor);
        builder.append("：");
        // start is read after the colon so the content span covers only the content. For example,
        // with names "Ann" and "Bo" and a two-character reply string, start is 3+2+2+1 = 8.
        int start = builder.length();
        builder.append(content == null ? "" : content);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onReplyCommentClick(widget, replyListBean);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the underline is removed and super is not called, so the content keeps the
                // normal text color, unlike the names.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static void appendUserName(SpannableStringBuilder builder, final Context context, String name,
                                       final int userId, final int color) {
        // start is taken before the append so the span covers exactly the name just added.
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PersonalInfoActivity.start(context, String.valueOf(userId));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
