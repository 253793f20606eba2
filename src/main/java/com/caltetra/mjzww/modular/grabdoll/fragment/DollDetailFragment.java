/*
 * Hosts a vertical RecyclerView of doll detail content and forwards a room detail bean to its
 * adapter. The adapter is only created in onViewCreated, so setData must be called after the view
 * exists, otherwise mAdapter is still null.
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
import com.caltetra.mjzww.modular.grabdoll.adapter.DollDetailAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;

public class DollDetailFragment extends BaseFragment
{
    private RecyclerView mRecyclerView;
    private DollDetailAdapter mAdapter;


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
        mRecyclerView = view.findViewById(R.id.pic_recyclerview);

        mAdapter = new DollDetailAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Only delegates to the superclass; a visibility change starts no loading here.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Passes the whole bean to the adapter without filtering it.
     */
    public void setData(RoomDetailEntity.DataBean bean)
    {
        mAdapter.setData(bean);
    }
}
