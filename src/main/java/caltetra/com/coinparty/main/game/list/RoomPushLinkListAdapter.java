/*
 * Shows groups of linked push-coin rooms as cards, using the same item layout as single rooms.
 * setData replaces the backing list. bindViewHolder picks one room per group through getShowRoom
 * and binds that room's name, price, thumbnail, play state and coupon flag. It also shows the
 * group size on the link mark and wires a single-click listener that passes the same room to the
 * LinkItemClickListener.
 */
package caltetra.com.coinparty.main.game.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.room.PushOnlineListBean;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

/**
 * One card per group of linked push-coin rooms (same linkMachineId). A tap opens the first free
 * room of the card, else its first room.
 */
public class RoomPushLinkListAdapter extends BaseRecycleViewHolderAdapter<PushOnlineListBean, RoomPushLinkListAdapter.ViewHolder> {

    /**
     * Receives the room chosen by getShowRoom when a card is tapped; taps do nothing while it is
     * null.
     */
    private LinkItemClickListener mLinkItemClickListener;

    public interface LinkItemClickListener {
        /**
         * Called with the room whose details the card displays.
         */
        void onLickItemClick(RoomListEntity.DataBean dataBean);
    }

    public void setLinkItemClickListener(LinkItemClickListener linkItemClickListener) {
        this.mLinkItemClickListener = linkItemClickListener;
    }

    /**
     * Replaces the cards; with refresh the whole list is bound again.
     */
    public void setData(List<PushOnlineListBean> data, boolean refresh) {
        // The list is cleared even when data is null, so a null argument empties the cards.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        // Without refresh, the adapter is not notified, and the RecyclerView keeps its current
        // cards until a later notify.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_room_list;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, PushOnlineListBean bean) {
        final RoomListEntity.DataBean room = getShowRoom(bean);
        // A group with no rooms returns before binding any view or click listener.
        if (room == null) {
            return;
        }
        holder.mTxtName.setText(room.name);
        holder.mTxtCoin.setText(room.amount);
        ViewHelper.display(room.thumb, holder.mImgContent, R.drawable.iv_room_holder);
        // Any status other than free counts as playing, including unknown ones.
        boolean playing = !RoomListEntity.ROOM_STATUS_FREE.equals(room.status);
        holder.mViewPlayState.setImageResource(playing ? R.drawable.play_state_playing : R.drawable.play_state_normal);
        holder.mViewPlayStateBg.setImageResource(playing ? R.drawable.play_state_playing_bg : R.drawable.play_state_normal_bg);
        holder.mTxtPlayState.setText(playing ? R.string.play_state_ing : R.string.play_state_free);
        holder.mStvPushLink.setVisibility(View.VISIBLE);
        // The link mark shows the number of rooms in the group; for example, three linked rooms
        // show "3". beanList is non-empty here because getShowRoom returned a room.
        holder.mStvPushLink.setText(String.valueOf(bean.beanList.size()));
        holder.tvCardNtFlag.setVisibility(room.couponState == 1 ? View.VISIBLE : View.GONE);
        // The captured room is the one the card displays, so the click opens exactly that room.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mLinkItemClickListener != null) {
                    mLinkItemClickListener.onLickItemClick(room);
                }
            }
        });
    }

    /**
     * The first free room wins. For example, the statuses [playing, free, free] pick the second
     * room, and a group where every room is playing picks the first.
     */
    private RoomListEntity.DataBean getShowRoom(PushOnlineListBean bean) {
        if (bean == null || bean.beanList == null || bean.beanList.isEmpty()) {
            return null;
        }
        for (RoomListEntity.DataBean dataBean : bean.beanList) {
            if (RoomListEntity.ROOM_STATUS_FREE.equals(dataBean.status)) {
                return dataBean;
            }
        }
        return bean.beanList.get(0);
    }

    /**
     * Holds only the views this adapter binds; the name, price, image, play state, link mark and
     * coupon flag come from the shared layout.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        TextView mTxtName;
        TextView mTxtCoin;
        ImageView mImgContent;
        ImageView mViewPlayStateBg;
        ImageView mViewPlayState;
        TextView mTxtPlayState;
        CommonShapeTextView mStvPushLink;
        View tvCardNtFlag;

        public ViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txt_room_name);
            mTxtCoin = view.findViewById(R.id.txt_price);
            mImgContent = view.findViewById(R.id.img_room);
            mViewPlayStateBg = view.findViewById(R.id.img_play_state_bg);
            mViewPlayState = view.findViewById(R.id.img_play_state);
            mTxtPlayState = view.findViewById(R.id.txt_play_state);
            mStvPushLink = view.findViewById(R.id.stv_push_link);
            tvCardNtFlag = view.findViewById(R.id.tvCardNtFlag);
            FontsUtils.setTextViewTypefaceRegular(mTxtCoin);
        }
    }
}
