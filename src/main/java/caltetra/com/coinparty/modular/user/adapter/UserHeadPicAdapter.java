/*
 * Binds portrait-frame entries into selectable rows that show each entry's preview picture, name,
 * grey-out shadow and remaining-time label. The chosen level is seeded from the user info's
 * effectPortrait at construction and then held by the adapter. setChooseLevel updates it and
 * redraws all rows, setChooseLevelTime only stores it, and getChooseBean looks the item up by
 * level.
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
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.ItemHeadPicBinding;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.utils.GameAppUtils;

public class UserHeadPicAdapter extends BaseAdapter<ItemHeadPicBinding, UserEffectBean> {

    /**
     * 当前选中的等级
     */
    int chooseLevel = GameAppUtils.getUserInfo().effectPortrait;

    @Override
    protected ItemHeadPicBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemHeadPicBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, UserEffectBean bean) {
        // Only the item whose level equals chooseLevel gets the select icon. The other branch sets
        // GONE so recycled rows drop the icon.
        if (chooseLevel == bean.level) {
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

        ViewHelper.display(bean.getPicShow(), holder.binding.ivHeader, Integer.valueOf(-1));
        holder.binding.tvLevel.setText(ConvertUtil.NVL(bean.effectName, ""));
        if (bean.countdown > 0) {
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            long countDown = bean.countdown;
            // Gets whole hours from a millisecond countdown. For example, 356,400,000 ms is 99
            // hours, which fails the < 99 test and shows the day string, while 98 hours or fewer
            // use the hour-minute string.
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
        // Stores the level without notifyDataSetChanged, so the caller must refresh the list if
        // the rows should change.
        chooseLevel = level;
    }

    public UserEffectBean getChooseBean() {
        List<UserEffectBean> dataList = getData();
        // The first match wins, and the result is null when no item has the chosen level,
        // including when the list is empty.
        for(UserEffectBean bean : dataList){
            if(chooseLevel == bean.level){
                return bean;
            }
        }
        return null;
    }
}
