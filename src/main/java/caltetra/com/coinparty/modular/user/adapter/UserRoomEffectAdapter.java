/*
 * Binds room entrance-effect entries into selectable rows, where only the chosen row plays its
 * effect animation in a loop and other rows show a still picture. The chosen level is seeded from
 * the user info's effectLevelRoom when the adapter is created. setChooseLevel changes it and
 * rebinds all rows, which starts the animation on the new row and ends it on the old one.
 * setChooseLevelTime stores a level without rebinding, and getChooseBean finds the item for the
 * chosen level.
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
import caltetra.com.coinparty.databinding.ItemUserRoomEffectBinding;
import caltetra.com.coinparty.modular.grabdoll.view.RoomAnimView;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class UserRoomEffectAdapter extends BaseAdapter<ItemUserRoomEffectBinding, UserEffectBean> {
    /**
     * 当前用户实际等级
     */
    int curUserLevel = UserUtils.getUserLevel(GameAppUtils.getInstance());
    /**
     * 当前选中的等级
     */
    int chooseLevel = GameAppUtils.getUserInfo().effectLevelRoom;

    String userName = UserUtils.getNickName(GameAppUtils.getInstance());

    @Override
    protected ItemUserRoomEffectBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemUserRoomEffectBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, UserEffectBean bean) {
        int level = bean.level;
        holder.binding.tvUserInTip.setText(ConvertUtil.NVL(bean.effectName, ""));
        // 显示选中的icon
        if (chooseLevel == level) {
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
            holder.binding.ivShowPic.setVisibility(View.GONE);
            holder.binding.effectAnimView.setLoop(true);
            holder.binding.effectAnimView.startPlayUrl(bean.uploadType, bean.getEffectUrl(), bean.level, 0);
        } else {
            holder.binding.ivSelect.setVisibility(View.GONE);
            // onAnimEnd runs on every unselected bind, so a recycled holder that last bound the
            // selected row is ended before its still picture is shown.
            holder.binding.effectAnimView.onAnimEnd();
            holder.binding.ivShowPic.setVisibility(View.VISIBLE);
            // For levels that RoomAnimView reports as supported, the still picture comes from
            // RoomAnimView.getNewYearPic instead of the entry's own getPicShow().
            if (RoomAnimView.isSupportNewYear(level)) {
                ViewHelper.display(RoomAnimView.getNewYearPic(level), holder.binding.ivShowPic, Integer.valueOf(-1));
            } else {
                ViewHelper.display(bean.getPicShow(), holder.binding.ivShowPic, Integer.valueOf(-1));
            }
        }
        // effectSwitch 不为1时置灰
        holder.binding.viewShadow.setVisibility((bean.effectSwitch == 1) ? View.GONE : View.VISIBLE);
        if (bean.countdown > 0) {
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            long countDown = bean.countdown;
            // Hours from the millisecond countdown pick the label. For example, 3,600,000 ms is 1
            // hour and uses the hour-minute text, while 99 hours or more switch to a day count
            // from DateUtils.getDay.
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
        // No rebind happens, so the animating row stays as it was until the caller refreshes the
        // list.
        chooseLevel = level;
    }

    public UserEffectBean getChooseBean() {
        List<UserEffectBean> dataList = getData();
        // Returns the first item at the chosen level, or null if no item matches.
        for(UserEffectBean bean : dataList){
            if(chooseLevel == bean.level){
                return bean;
            }
        }
        return null;
    }

}
