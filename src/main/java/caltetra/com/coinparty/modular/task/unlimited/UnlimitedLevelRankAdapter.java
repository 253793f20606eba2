/*
 * Binds one row of the unlimited level leaderboard. The top three positions get medal images and
 * later ones a printed rank number. Each row shows an avatar with level decoration, a nickname and
 * a formatted time, and the current user's own row is marked and drawn with a different background
 * color pair.
 */
package caltetra.com.coinparty.modular.task.unlimited;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.UnlimitedLevelRankBean;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.databinding.ItemUnlimitedLevelRankBinding;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * 无限等级排行榜适配器
 */
public class UnlimitedLevelRankAdapter extends BaseAdapter<ItemUnlimitedLevelRankBinding, UnlimitedLevelRankBean> {
    @Override
    protected ItemUnlimitedLevelRankBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemUnlimitedLevelRankBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, UnlimitedLevelRankBean itemBean) {

        // Rank comes from the list position, not from the bean, so the list must arrive already in
        // rank order; positions 0, 1 and 2 index the three medal drawables.
        if (position <= 2) {
            int[] array = new int[]{R.drawable.unlimited_level_rank_1, R.drawable.unlimited_level_rank_2
                    , R.drawable.unlimited_level_rank_3};
            viewHolder.binding.imgRank.setImageResource(array[position]);
            viewHolder.binding.imgRank.setVisibility(View.VISIBLE);
            viewHolder.binding.txtRank.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the medal's layout space, unlike GONE.
            viewHolder.binding.imgRank.setVisibility(View.INVISIBLE);
            viewHolder.binding.txtRank.setVisibility(View.VISIBLE);
            // Positions are zero-based, so position 3 shows rank 4.
            viewHolder.binding.txtRank.setText(String.valueOf(position + 1));
        }
        viewHolder.binding.imgAvatarRank.setImage(itemBean.portrait, itemBean.userLevel, itemBean.effectLevelPortrait);
        // Compares against the logged-in user's id to decide whether to show the mine marker and
        // the highlighted colors.
        if (TextUtils.equals(itemBean.userId, UserUtils.getUserId())) {
            viewHolder.binding.txtMine.setVisibility(View.VISIBLE);
            viewHolder.binding.imgBg.setAllColor(Color.parseColor("#FFC1EAFF"), Color.parseColor("#FF5284FF"));
        } else {
            viewHolder.binding.txtMine.setVisibility(View.GONE);
            viewHolder.binding.imgBg.setAllColor(Color.parseColor("#FFEED1"), Color.parseColor("#242360"));
        }
        viewHolder.binding.txtDate.setText(DateUtils.format(itemBean.nearlyTime, "yyyy/MM/dd HH:mm:ss"));
        viewHolder.binding.txtNickname.setText(itemBean.nickName);
    }
}
