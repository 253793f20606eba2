/*
 * Helpers for list screens: turning off RecyclerView change animations, and ending a
 * SmartRefreshLayout refresh or load-more. setEmptyView picks between the empty and content states
 * of a LoadStatusLayout. In these helpers, 1 stands for a refresh and any other value for
 * load-more.
 */
package com.caltetra.mjzww.common.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RcvUtils {

    public static void closeItemChangeAnimations(RecyclerView rcvLeft) {
        // Throws ClassCastException if the animator is not a SimpleItemAnimator; a null animator
        // is skipped.
        SimpleItemAnimator animator = (SimpleItemAnimator) rcvLeft.getItemAnimator();
        if (animator != null) {
            // This stops the crossfade that notifyItemChanged would otherwise run on changed rows.
            animator.setSupportsChangeAnimations(false);
        }
    }

    public static void addPreloadProvider(RecyclerView rcvLeft) {
        rcvLeft.getContext().getResources();
    }

    public static  void setLoadingError(int refreshOrLoadMore, SmartRefreshLayout srl_Refresh_Info) {
        if (refreshOrLoadMore == 1) {
            // false marks the refresh or load-more as failed.
            srl_Refresh_Info.finishRefresh(false);
        } else {
            srl_Refresh_Info.finishLoadMore(false);
        }
    }

    public static void setEmptyView(int refreshOrLoadMore, int size, LoadStatusLayout ll_LLf_root) {
        if (refreshOrLoadMore == 1) {
            // The empty state is shown only for a refresh that returned no items; a load-more
            // always shows content.
            if (size == 0) {
                ll_LLf_root.showEmpty();
            } else {
                ll_LLf_root.showContent();
            }
        } else {
            ll_LLf_root.showContent();
        }
    }
}
