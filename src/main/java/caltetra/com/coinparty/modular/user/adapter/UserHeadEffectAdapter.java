/*
 * Binds portrait-effect entries into selectable rows, each drawing the user's own portrait with
 * that entry's effect over it. The chosen level starts from the user info's effectLevelPortrait
 * when the adapter is created and is then held by the adapter. setChooseLevel changes it and
 * redraws every row, while setChooseLevelTime changes it without a redraw, and getChooseBean maps
 * it back to a data item. Rows also show a grey shadow when the entry's switch is off and a
 * remaining-time label.
 */
package caltetra.com.coinparty.modular.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.databinding.ItemUserHeadEffectBinding;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class UserHeadEffectAdapter extends BaseAdapter<ItemUserHeadEffectBinding, UserEffectBean> {
    /**
     * 当前用户实际等级
     */
    int curUserLevel = UserUtils.getUserLevel(GameAppUtils.getInstance());
    /**
     * 当前选中的等级
     */
    int chooseLevel = GameAppUtils.getUserInfo().effectLevelPortrait;

    @Override
    protected ItemUserHeadEffectBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemUserHeadEffectBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, UserEffectBean bean) {
        int level = bean.level;
        //加载头像
        holder.binding.flPicHeader.setImage(UserUtils.getPortrait(context), level, level, bean.getEffectUrl());
        holder.binding.tvLevel.setText(ConvertUtil.NVL(bean.effectName, ""));

        // 显示选中的icon
        if (chooseLevel == level) {
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivSelect.setVisibility(View.GONE);
        }
        // effectSwitch 不为1时置灰
        if (bean.effectSwitch == 1) {
            holder.binding.viewShadow.setVisibility(View.GONE);
        } else {
            holder.binding.viewShadow.setVisibility(View.VISIBLE);
        }
        // countdown is treated as milliseconds. For example, 7,200,000 becomes 7,200 seconds,
        // which is 2 hours; that is under 99, so the hour-minute string is used. 360,000,000 gives
        // 100 hours and switches to the day string. Zero or a negative value hides the label.
        if (bean.countdown > 0) {
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            long countDown = bean.countdown;
            int hours = (int) (countDown / 1000) / 3600;
            if (hours < 99) {
                holder.binding.tvTime.setText(context.getString(R.string.user_effect_time_expire, DateUtils.getHMDCountDown(countDown)));
            } else {
                holder.binding.tvTime.setText(context.getString(R.string.user_effect_daytime_expire, String.valueOf(DateUtils.getDay(countDown))));
            }
        } else {
            holder.binding.tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * 选中该展示的等级
     */
    public void setChooseLevel(int level) {
        chooseLevel = level;
        notifyDataSetChanged();
    }

    public int getChooseLevel() {
        return chooseLevel;
    }

    public void setChooseLevelTime(int level) {
        // Unlike setChooseLevel this does not notify the adapter, so rows keep their old select
        // icons until the caller refreshes.
        chooseLevel = level;
    }

    public UserEffectBean getChooseBean() {
        List<UserEffectBean> dataList = getData();
        // Returns the first item whose level equals the chosen one, or null when no item has that
        // level.
        for(UserEffectBean bean : dataList){
            if(chooseLevel == bean.level){
                return bean;
            }
        }
        return null;
    }
}
