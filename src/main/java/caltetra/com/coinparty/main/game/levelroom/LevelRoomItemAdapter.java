/*
 * Binds the level-room cards. Each LevelRoomListEntity's type picks the card's label background,
 * its icon and which extra panel is visible, and its priceRange becomes the label text. High and
 * mid rooms show a pool amount rolled by one shared, repeating ValueAnimator, started only when
 * PushPoolNumUpdateListener.poolSumNumber is positive. The new-player room shows a countdown from
 * newLevelLimitTime. poolListeners records which listener belongs to each pool view so that
 * rebinding replaces it, and resetPoolAnim clears both the animator and that map.
 */
package caltetra.com.coinparty.main.game.levelroom;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class LevelRoomItemAdapter extends MBaseRecyclerAdapter<LevelRoomItemAdapter.LevelRoomItemHolder, LevelRoomListEntity> {

    public static final int TYPE_LEVEL_ROOM_NEW = 0;//新手房
    public static final int TYPE_LEVEL_ROOM_PRIMARY = 1;//初级房
    public static final int TYPE_LEVEL_ROOM_MID = 2;//中级房
    public static final int TYPE_LEVEL_ROOM_HIGH = 3;//高级房


    @Override
    public LevelRoomItemHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type shares one layout; the type changes only what mOnBindViewHolder shows.
        return new LevelRoomItemHolder(mInflater.inflate(R.layout.item_level_room, parent, false));
    }

    @Override
    public void mOnBindViewHolder(LevelRoomItemHolder holder, int position) {
        LevelRoomListEntity entity = getPositionData(position);
        // Each branch sets the visibility of both fl_new_time and ll_mid_pool, so a recycled card
        // never keeps another type's pool or countdown panel.
        if (entity.type == TYPE_LEVEL_ROOM_HIGH) {
            holder.fl_new_time.setVisibility(View.GONE);
            FontsUtils.setTextViewTypefaceBold(holder.tv_pool_num);
            holder.ll_mid_pool.setVisibility(View.VISIBLE);
            holder.tv_name.setBackgroundResource(R.drawable.push_level_high);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_level_room_high));
            // With a pool total of 0 or less, no listener is attached, so the number keeps
            // whatever text the layout or an earlier bind left in it.
            if (PushPoolNumUpdateListener.poolSumNumber > 0)
                startPoolAnim(holder.tv_pool_num);//数字动画

        } else if (entity.type == TYPE_LEVEL_ROOM_MID) {
            holder.fl_new_time.setVisibility(View.GONE);
            FontsUtils.setTextViewTypefaceBold(holder.tv_pool_num);
            holder.tv_name.setBackgroundResource(R.drawable.push_level_mid);
            holder.ll_mid_pool.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_level_room_mid));
            if (PushPoolNumUpdateListener.poolSumNumber > 0)
                startPoolAnim(holder.tv_pool_num);//数字动画
        } else if (entity.type == TYPE_LEVEL_ROOM_PRIMARY) {
            holder.fl_new_time.setVisibility(View.GONE);
            holder.ll_mid_pool.setVisibility(View.GONE);
            holder.tv_name.setBackgroundResource(R.drawable.push_level_primary);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_level_room_primary));
        } else {
            // Any type other than high, mid or primary, including TYPE_LEVEL_ROOM_NEW, is drawn as
            // the new-player room. A limit time of 0 or less hides the countdown panel.
            holder.fl_new_time.setVisibility(newLevelLimitTime > 0 ? View.VISIBLE : View.GONE);
            if (newLevelLimitTime > 0) {
                // The stored value is divided by 1000 before formatting; for example, 90000
                // becomes 90.
                holder.tv_update_time.setText(DateUtils.convertDayTime(newLevelLimitTime / 1000));
            }
            holder.ll_mid_pool.setVisibility(View.GONE);
            holder.tv_name.setBackgroundResource(R.drawable.push_level_new);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_level_room_new));
        }
        holder.tv_name.setText(entity.priceRange);
        FontsUtils.setTextViewTypefaceBold(holder.tv_name);
    }

    class LevelRoomItemHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_name;
        View ll_mid_pool;
        TextView tv_pool_num;
        View fl_new_time;
        TextView tv_update_time;

        public LevelRoomItemHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_mid_pool = itemView.findViewById(R.id.ll_mid_pool);
            tv_pool_num = itemView.findViewById(R.id.tv_pool_num);
            fl_new_time = itemView.findViewById(R.id.fl_new_time);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);
            FontsUtils.setTextViewTypefaceBold(tv_update_time);
        }
    }


    /**
     * This value is shared by every new-player card and stays 0 until setNewLevelLimitTime is
     * called.
     */
    private long newLevelLimitTime;

    public void setNewLevelLimitTime(long newLevelLimitTime) {
        // This setter only stores the value; cards already on screen show the new value only after
        // they are rebound.
        this.newLevelLimitTime = newLevelLimitTime;
    }

    /**
     * One animator drives every pool view. It is null until the first bind whose pool total is
     * positive, and again after resetPoolAnim.
     */
    private ValueAnimator animator;

    /**
     * The update listener currently attached for each pool text view.
     */
    private final Map<TextView, ValueAnimator.AnimatorUpdateListener> poolListeners = new HashMap<>();

    /**
     * 开始数字滚动动画
     */
    private void startPoolAnim(TextView textView) {
        // Each bind while running replaces this text view's listener instead of restarting; they
        // are all dropped by resetPoolAnim.
        if (animator != null) {
            // The map is keyed on the TextView itself and keeps the views referenced until
            // resetPoolAnim clears it. A recycled view rebound to another card still swaps only
            // its own entry.
            ValueAnimator.AnimatorUpdateListener old = poolListeners.remove(textView);
            if (old != null) {
                animator.removeUpdateListener(old);
            }
            PushPoolNumUpdateListener listener = new PushPoolNumUpdateListener(textView);
            poolListeners.put(textView, listener);
            animator.addUpdateListener(listener);
        } else {
            // Values run from 0 to 1000 over 1000 ms at a linear rate, repeating forever, so
            // listeners receive a new value every frame until the animator is cancelled.
            animator = ValueAnimator.ofFloat(0, 1000);
            animator.setDuration(1000);//持续时间
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            PushPoolNumUpdateListener listener = new PushPoolNumUpdateListener(textView);
            poolListeners.put(textView, listener);
            animator.addUpdateListener(listener);
            animator.start();
        }
    }

    /**
     * 重置数字动画
     */
    public void resetPoolAnim() {
        if (animator != null) {
            // The listeners and the map are cleared together, so no map entry refers to a listener
            // the animator no longer holds. Nulling the field makes the next startPoolAnim create
            // and start a new animator.
            animator.removeAllUpdateListeners();
            poolListeners.clear();
            animator.cancel();
            animator = null;
        }
    }

}
