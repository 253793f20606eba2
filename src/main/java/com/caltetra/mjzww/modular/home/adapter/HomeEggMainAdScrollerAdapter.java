/*
 * Feeds a scroller of egg rooms, showing each room's name and first image. It reports a very large
 * item count while there is data, so the list can keep scrolling well past its real end.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;

public class HomeEggMainAdScrollerAdapter extends BaseRecycleViewHolderAdapter<HomeEggListBean, HomeEggMainAdScrollerAdapter.ViewHolder> {

    @Override
    public int getItemCount() {
        // With any data, the count is Integer.MAX_VALUE rather than the list size, so positions
        // far beyond the real room count reach the base adapter. getRealCount gives the actual
        // number of rooms, and an empty list reports 0 so nothing is shown.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return mList.size();
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, HomeEggListBean data) {
        holder.mTxtRoomName.setText(data.roomName);
        Object resource = null;
        // A room with a null or empty image list shows the room placeholder; otherwise only its
        // first image is used.
        if (data.images == null || data.images.size() == 0) {
            resource = R.drawable.iv_room_holder;
        } else {
            resource = data.images.get(0);
        }
        ViewHelper.display(resource, holder.mImgRoom, R.drawable.iv_room_holder);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_home_egg_main_ad_scroller;
    }

    class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        TextView mTxtRoomName;
        ImageView mImgRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtRoomName = (TextView) itemView.findViewById(R.id.txt_room_name);
            mImgRoom = (ImageView) itemView.findViewById(R.id.img_room);
        }
    }
}
