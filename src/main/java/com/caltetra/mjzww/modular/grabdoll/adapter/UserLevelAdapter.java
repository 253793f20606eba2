/*
 * Builds each level cell in code: a fixed-width cell holding a level label, a smaller sub label
 * and a thin progress bar. Binding reads curSelectPos to pick size and colour, and userPos to
 * decide where the bar shows. Both start at -1, so nothing is highlighted and no bar shows until
 * setCurSelectPos is called.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.UserLevelBean;

/**
 * Horizontal strip of member levels, three items wide (the first and last items are empty
 * padding). The selected level is shown white and larger; the user's own level (the first
 * selected position) carries the progress towards the next level.
 */
public class UserLevelAdapter extends MBaseRecyclerAdapter<UserLevelAdapter.LevelHolder, UserLevelBean> {

    /**
     * A third of the screen width, e.g. 360 px on a 1080 px screen, so three cells fill the width.
     */
    private final int itemWidth;
    private final int progress;
    private int curSelectPos = -1;
    private int userPos = -1;

    /**
     * progress: share of the current level already reached, 0..1
     */
    public UserLevelAdapter(Context context, float progress) {
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        // Clamped to 0..1, then scaled and truncated to match the bar's max of 100: 0.456 gives
        // 45, -0.2 gives 0 and 1.5 gives 100.
        this.progress = (int) (Math.max(0f, Math.min(1f, progress)) * 100);
    }

    public void setCurSelectPos(int curSelectPos) {
        // Only the first call fixes userPos, so it must carry the user's own level; later calls
        // move only the highlight. Rows are not refreshed here, and the new values apply on the
        // next bind.
        if (userPos < 0) {
            userPos = curSelectPos;
        }
        this.curSelectPos = curSelectPos;
    }

    @Override
    public LevelHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RelativeLayout root = new RelativeLayout(context);
        // The fixed width in RecyclerView.LayoutParams sets each cell's share of the strip.
        root.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 8);
        content.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(content, contentParams);

        LevelHolder holder = new LevelHolder(root);
        holder.tvLevel = new TextView(context);
        holder.tvLevel.setGravity(Gravity.CENTER);
        content.addView(holder.tvLevel);
        holder.tvSub = new TextView(context);
        holder.tvSub.setGravity(Gravity.CENTER);
        holder.tvSub.setTextSize(11);
        content.addView(holder.tvSub);
        // The horizontal style attribute gives a flat bar instead of a spinner, and its height is
        // fixed to 4 dp below.
        holder.pbLevel = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        holder.pbLevel.setMax(100);
        content.addView(holder.pbLevel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 4)));
        return holder;
    }

    @Override
    public void mOnBindViewHolder(LevelHolder holder, int position) {
        UserLevelBean bean = getPositionData(position);
        boolean selected = position == curSelectPos;
        holder.tvLevel.setText(bean.levelText);
        holder.tvSub.setText(bean.subText);
        // setTextSize uses sp here: 18 when selected, 14 otherwise. Unselected text is white at
        // reduced alpha.
        holder.tvLevel.setTextSize(selected ? 18 : 14);
        holder.tvLevel.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        holder.tvSub.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        // A zero resource id clears the background, so a recycled cell doesn't keep the previous
        // item's background.
        if (bean.levelBackground != 0) {
            holder.itemView.setBackgroundResource(bean.levelBackground);
        } else {
            holder.itemView.setBackground(null);
        }
        // The bar shows only on the user's own level and never on an item without level text.
        // INVISIBLE keeps its space, so the cell height doesn't change with it.
        if (position == userPos && bean.levelText != null) {
            holder.pbLevel.setVisibility(View.VISIBLE);
            holder.pbLevel.setProgress(progress);
        } else {
            holder.pbLevel.setVisibility(View.INVISIBLE);
        }
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        /**
         * Filled right after construction in mOnCreateViewHolder.
         */
        TextView tvLevel;
        TextView tvSub;
        ProgressBar pbLevel;

        LevelHolder(View itemView) {
            super(itemView);
        }
    }
}
