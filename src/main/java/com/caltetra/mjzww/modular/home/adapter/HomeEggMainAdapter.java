/*
 * Lays out the main egg room list with one advert cell fixed at adapter position 6. The adapter
 * therefore works with two position spaces: adapter positions, which include the advert once there
 * are more than six rooms, and data indexes into mDatas. onBindViewHolder, the room click handler
 * and getConfigIdIndex all convert between the two by the same rule: positions past 6 are one
 * greater than their data index. setDatas replaces the rooms wholesale. Room clicks reach the
 * registered OnItemClickListener as a data index, and the advert opens MainActivity.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeEggMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Adapter position of the advert cell. The advert exists only when there are more than
     * POSITION_AD rooms, and every index conversion in this class depends on this value.
     */
    public static final int POSITION_AD = 6;
    private int mWidth;
    private int mHeight;

    public HomeEggMainAdapter() {
        // Room images are requested at this square size, read once from the dimension resource in
        // pixels and passed to ViewHelper.display as width and height.
        mWidth = ApplicationEntrance.getInstance().getResources().getDimensionPixelOffset(R.dimen.home_room_img_size);
        mHeight = mWidth;
    }

    private List<HomeEggListBean> mDatas = new ArrayList<>();

    /**
     * Copies the rooms into the adapter's own list after clearing it, so later changes to the
     * caller's list have no effect. A null list throws, and an empty list shows no cells.
     */
    public void setDatas(List<HomeEggListBean> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_egg_main, parent, false);
            return new HomeEggHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_egg_ad, parent, false);
        return new HomeAdHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Advert cells get a new click listener on every bind, and it takes its context from the
        // holder's item view.
        if (holder instanceof HomeAdHolder) {
            HomeAdHolder homeAdHolder = (HomeAdHolder) holder;
            homeAdHolder.mImageView.setOnClickListener(view -> {
                MainActivity.start(holder.itemView.getContext());
            });
        } else if (holder instanceof HomeEggHolder) {
            // Converts an adapter position to a data index. With 8 rooms there are 9 cells:
            // position 6 is the advert, position 7 maps to room 6, positions 8 maps to room 7, and
            // positions 0 to 5 map to themselves.
            int realPosition = position;
            if (position > POSITION_AD) {
                realPosition = position - 1;
            }
            bindEggViewHolder((HomeEggHolder) holder, realPosition);
        }
    }

    /**
     * Fills a room cell from mDatas, using a data index rather than an adapter position.
     */
    private void bindEggViewHolder(HomeEggHolder holder, int position) {
        HomeEggListBean data = mDatas.get(position);
        holder.rl_room.setVisibility(View.VISIBLE);
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.tv_name.setText(data.roomName);
        Object resource = null;
        if (data.images == null || data.images.size() == 0) {
            resource = R.drawable.iv_room_holder;
        } else {
            resource = data.images.get(0);
        }
        ViewHelper.display(resource, holder.iv_room, R.drawable.iv_room_holder, mWidth, mHeight);
        holder.stv_amount.setText(data.amount);

        // Status "1" shows the VIP player badge with the player's portrait, or the default logo
        // when the portrait is empty; status "2" shows the no-goods label. Both are reset for
        // other statuses because holders are reused.
        if ("1".equals(data.status)) {
            holder.viewPlayVip.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(data.portrait)) {
                ViewHelper.display(data.portrait, holder.iv_user, R.drawable.iv_logo_yiyuan);
            } else {
                holder.iv_user.setImageDrawable(ContextCompat.getDrawable(ApplicationEntrance.getInstance(), R.drawable.iv_logo_yiyuan));
            }
        } else {
            holder.viewPlayVip.setVisibility(View.GONE);
        }

        if ("2".equals(data.status)) {
            holder.stv_no_goods.setVisibility(View.VISIBLE);
        } else {
            holder.stv_no_goods.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 6 rooms give 6 cells and no advert, because position 6 is never reached. 7 rooms
     * give 8 cells, with the advert at position 6 and the last room at position 7.
     */
    @Override
    public int getItemCount() {
        // the ad slot takes one extra position once the list reaches it
        return mDatas.size() > POSITION_AD ? mDatas.size() + 1 : mDatas.size();
    }

    /**
     * Takes a data index, not an adapter position. The index passed to OnItemClickListener already
     * has this form.
     */
    public HomeEggListBean getPositionData(int position) {
        return mDatas.get(position);
    }

    /**
     * Returns the adapter position of the first room whose config equals configId. Rooms at index
     * 6 or later get one added to step over the advert, so a match at index 6 returns 7. Returns
     * -1 when no room matches.
     */
    public int getConfigIdIndex(int configId) {
        int realPositon = -1;
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            HomeEggListBean data = mDatas.get(i);
            if (data.config == configId) {
                if (i < POSITION_AD) {
                    realPositon = i;
                } else {
                    realPositon = i + 1;
                }
                break;
            }
        }
        return realPositon;
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the Glide request on the room image when the holder is recycled. This stops a
        // pending load from landing in a view that now shows another room and lets Glide release
        // the image.
        if (holder instanceof HomeEggHolder) {
            HomeEggHolder eggHolder = (HomeEggHolder) holder;
            if (eggHolder.iv_room != null) {
                Glide.with(eggHolder.iv_room.getContext()).clear(eggHolder.iv_room);
            }
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 6 is the advert, and getItemCount adds that cell only when more than six
        // rooms exist, so with fewer rooms position 6 never appears.
        return position == POSITION_AD ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
    }

    class HomeAdHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public HomeAdHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_ad);
        }
    }

    class HomeEggHolder extends RecyclerView.ViewHolder {
        ImageView iv_room;
        View rl_room;
        TextView tv_name, stv_amount;
        ImageView iv_user;
        View iv_play_ic;
        TextView stv_no_goods;
        View viewPlayVip;

        public HomeEggHolder(@NonNull View itemView) {
            super(itemView);
            iv_room = (ImageView) itemView.findViewById(R.id.iv_room);
            rl_room = itemView.findViewById(R.id.rl_room);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            stv_amount = (TextView) itemView.findViewById(R.id.stv_price);
            iv_user = (ImageView) itemView.findViewById(R.id.iv_user);
            iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
            stv_no_goods = itemView.findViewById(R.id.stv_no_goods);
            viewPlayVip = itemView.findViewById(R.id.view_play_user_vip);

            // Set once per holder. It reads the adapter position at click time, so it stays
            // correct when rows move.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Converted to a data index the same way as in onBindViewHolder.
                    // RecyclerView.NO_POSITION (-1) is below the advert slot and is passed on
                    // unchanged.
                    int position = getAdapterPosition();
                    if (position > POSITION_AD) {
                        position = position - 1;
                    }
                    // Clicks are dropped when no listener is registered.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }


    }

}
