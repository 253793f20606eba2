/*
 * Shows a vertical list of room catch records and lets an admin tap a row to open the forbid
 * screen for that row's user. onViewCreated builds the RecyclerView and adapter, and setData
 * writes through mAdapter, so it must only be called after the view exists, or it hits a null
 * adapter. A tap casts the clicked item to RoomRecordListEntity.DataBean and passes its userId, as
 * a string, to forbidem.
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
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.modular.grabdoll.adapter.DollCatchRecordAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomRecordListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;

@SuppressWarnings("all")
public class DollCatchRecordFragment extends BaseFragment
{
    private DollCatchRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflates with a null parent, so the root's layout_* attributes are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_doll_catch_record, null);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new DollCatchRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(final Object item, final View itemView, final int position)
            {
                RoomRecordListEntity.DataBean bean = (RoomRecordListEntity.DataBean) item;
                // Appending "" turns the numeric id into the string the Bundle extra expects.
                forbidem(bean.userId + "");
            }
        });


    }

    public void setData(List<RoomRecordListEntity.DataBean> list, boolean pushCoin)
    {
        // The push-coin flag is set before the rows are replaced.
        mAdapter.setPushCoin(pushCoin);
        mAdapter.reFreshData(list);
    }

    public void forbidem(String userId)
    {
        // For non-admins the tap does nothing at all.
        if(UserUtils.isAdmin(mContext))
        {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            skipAct(ForbidemActivity.class, bundle);
        }
    }

}
