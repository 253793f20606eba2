/*
 * Binds the home page's recommended egg rows. Each row shows a background picture above a
 * horizontal strip of rooms, which is driven by a nested HomeEggRecommendRoomAdapter. All strips
 * share one view pool, and each holder creates its strip adapter, listener and layout manager
 * once; later binds only swap the data. Tapping a room opens it unless it is restocking, while
 * tapping the background opens EggListActivity for the row's config id and name.
 */
package com.caltetra.mjzww.modular.home.egg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.egg.list.EggListActivity;
import com.caltetra.mjzww.modular.home.entity.HomePageBean;

public class HomeEggRecommendAdapter extends BaseRecycleViewHolderAdapter<HomePageBean.ShakeEggRecommendBean, HomeEggRecommendAdapter.ViewHolder> {

    /**
     * Shared by every nested strip, so room views that leave one row can be reused by another
     * instead of being inflated again.
     */
    private RecyclerView.RecycledViewPool mPoolImage = new RecyclerView.RecycledViewPool();

    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        ImageView mImgBg;
        RecyclerView mRcvHomeList;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgBg = itemView.findViewById(R.id.img_bg);
            mRcvHomeList = itemView.findViewById(R.id.rcv_egg_recommend_room_list);
        }
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, HomePageBean.ShakeEggRecommendBean shakeEggRecommendBean) {
        // Set on every bind, and so before the strip gets its adapter on the first bind, so its
        // room views come from the shared pool and go back to it.
        viewHolder.mRcvHomeList.setRecycledViewPool(mPoolImage);
        RcvUtils.closeItemChangeAnimations(viewHolder.mRcvHomeList);
        // Keeps the horizontal strip out of nested scrolling with the enclosing list.
        viewHolder.mRcvHomeList.setNestedScrollingEnabled(false);

        Context context = viewHolder.itemView.getContext();

        // An adapter is already present when this holder was bound before, so only the room list
        // is replaced and the first bind's listener and layout manager stay. The cast holds
        // because this method is the only shown code that sets an adapter on the strip.
        if (viewHolder.mRcvHomeList.getAdapter() != null) {
            ((HomeEggRecommendRoomAdapter) viewHolder.mRcvHomeList.getAdapter()).setData(shakeEggRecommendBean.appGashaponRoomModelList);
        } else {
            HomeEggRecommendRoomAdapter adapter = new HomeEggRecommendRoomAdapter();
            // The listener captures this adapter instance, which stays on the strip across later
            // binds, so getItem reads whatever list was set last.
            adapter.setBaseOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // -1 means there is no valid position, so the tap is ignored and no click is
                    // logged.
                    if (pos != -1) {

                        //推荐中间房间点击
                        BuriedPointUtils.addClickIndexGashaponRecommendRoomGo();

                        //刷新数据后点击位置可能超出当前数量
                        if (pos >= adapter.getItemCount()) {
                            return;
                        }
                        HomeEggListBean model = adapter.getItem(pos);
                        // Status "2" marks a restocking room: show a tip and stay on this page.
                        if ("2".equals(model.status)) {
                            Toaster.toast(R.string.egg_adding_goods_tip);
                            return;
                        }
                        // The helper may return null, and then the tap does nothing more.
                        Intent intent = CommUtils.shakeEggRoomIntent(mContext, model);
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }


                    }
                }
            });
            adapter.setData(shakeEggRecommendBean.appGashaponRoomModelList);
            viewHolder.mRcvHomeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            viewHolder.mRcvHomeList.setAdapter(adapter);
        }

        ViewHelper.display(shakeEggRecommendBean.recommendPic, viewHolder.mImgBg, R.drawable.iv_banner_holder);
        viewHolder.mImgBg.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                //点击推荐背景
                BuriedPointUtils.addClickIndexGashaponRecommandGo();

                // Reads the position at click time rather than at bind time, which can be stale
                // once the list changes; -1 means the holder is no longer bound to an item.
                int pos = viewHolder.getAdapterPosition();
                if (pos == -1) {
                    return;
                }
                HomePageBean.ShakeEggRecommendBean data = getItem(pos);
                if (data == null) {
                    return;
                }
                EggListActivity.start(viewHolder.itemView.getContext(), data.configId, data.configName);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.item_home_egg_recommend;
    }
}
