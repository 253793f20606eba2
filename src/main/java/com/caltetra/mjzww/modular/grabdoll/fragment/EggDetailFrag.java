/*
 * Lists the egg types a room offers, black, gold and white, as one row each with its images, and
 * opens the type detail screen when a row is tapped. getInstance stores roomId in the arguments
 * and onViewCreated reads it back while building the adapter. setListData turns an
 * EggDetailListBean into row beans and pushes them to the adapter, so it needs the view to exist
 * first.
 */
package com.caltetra.mjzww.modular.grabdoll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.modular.grabdoll.adapter.EggListDetailAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggDetailListBean;
import com.caltetra.mjzww.modular.grabdoll.bean.EggDetailListItemBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggTypeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class EggDetailFrag extends BaseFragment {

    private RecyclerView mRecyclerView;
    private EggListDetailAdapter mAdapter;
    private int roomId;
    /**
     * Reused across calls and cleared each time, so a new bean replaces the rows rather than
     * adding to them.
     */
    private List<EggDetailListItemBean> listItemBeans = new ArrayList<>();

    /**
     * Keeps roomId in the arguments bundle, which survives fragment recreation, unlike a plain
     * field.
     */
    public static EggDetailFrag getInstance(int roomId) {

        EggDetailFrag frag = new EggDetailFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_doll_detail, null);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null when the fragment is built with the plain constructor instead of
        // getInstance, and this line then throws.
        roomId = getArguments().getInt("roomId");
        mRecyclerView = view.findViewById(R.id.pic_recyclerview);
        mAdapter = new EggListDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        initListener();
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mAdapter.setBlackEggClickListener(new EggListDetailAdapter.OnBlackEggClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position < mAdapter.getData().size()) { //防止下标越界
                    EggDetailListItemBean positionData = mAdapter.getPositionData(position);
                    // Opens the detail for the row's own roomId and typeEgg (1 black, 2 gold, 3
                    // white), not the fragment's roomId field.
                    ShakeEggTypeDetailActivity.start(mContext, positionData.roomId, positionData.typeEgg);
                }
            }
        });
    }

    public void setListData(EggDetailListBean listBean) {
        // A null bean leaves the current rows untouched.
        if (listBean != null) {
            listItemBeans.clear();
            // Rows are added in a fixed order, black, gold, white, and a type is skipped when its
            // image list is null or empty; with only gold and white goods, position 0 is gold
            // (typeEgg 2) and position 1 is white (typeEgg 3).
            EggDetailListItemBean bean;
            //黑蛋有则加
            if (listBean.blackGoods != null && !listBean.blackGoods.isEmpty()) {
                bean = new EggDetailListItemBean();
                bean.eggImages = listBean.blackGoods;
                bean.name = "黑蛋";
                bean.roomId = listBean.roomId;
                bean.typeEgg = 1;
                bean.drawableId = R.drawable.egg_list_black;
                listItemBeans.add(bean);
            }
            //金蛋有则加
            if (listBean.goldGoods != null && !listBean.goldGoods.isEmpty()) {
                bean = new EggDetailListItemBean();
                bean.eggImages = listBean.goldGoods;
                bean.name = "金蛋";
                bean.roomId = listBean.roomId;
                bean.typeEgg = 2;
                bean.drawableId = R.drawable.egg_list_gold;
                listItemBeans.add(bean);
            }
            //白蛋有则加
            if (listBean.whiteGoods != null && !listBean.whiteGoods.isEmpty()) {
                bean = new EggDetailListItemBean();
                bean.eggImages = listBean.whiteGoods;
                bean.name = "白蛋";
                bean.roomId = listBean.roomId;
                bean.typeEgg = 3;
                bean.drawableId = R.drawable.egg_list_white;
                listItemBeans.add(bean);
            }
            // Reached even when all three lists are empty, in which case an empty list is pushed
            // and the earlier rows disappear.
            mAdapter.setData(listItemBeans, true);
        }
    }
}
