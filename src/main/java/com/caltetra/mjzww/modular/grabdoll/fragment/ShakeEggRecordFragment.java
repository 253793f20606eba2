/*
 * Shows the play records of one shake-egg room, fetched from the server on demand, and lets an
 * admin tap a row to open the forbid screen for that user. getInstance stores roomId in the
 * arguments, and onViewCreated reads it and builds the adapter. eggRoomRecordList sends userId and
 * roomId through ApiConfig.getParamMap, parses the JSON reply into RoomRecordListEntity and hands
 * its data list to the adapter. Both roomId and mAdapter are set in onViewCreated, so
 * eggRoomRecordList must only be called after it.
 */
package com.caltetra.mjzww.modular.grabdoll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.ShakeEggRecordAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomRecordListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

@SuppressWarnings("all")
public class ShakeEggRecordFragment extends BaseFragment {
    private ShakeEggRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private int roomId;

    public static ShakeEggRecordFragment getInstance(int roomId) {
        ShakeEggRecordFragment fragment = new ShakeEggRecordFragment();
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        // Reuses the catch-record layout, which is why the recycler_view id is looked up below.
        return inflater.inflate(R.layout.fragment_doll_catch_record, null);
    }

    @Override
    public void onViewCreated( View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment was not created through getInstance, because the arguments are
        // then null.
        roomId = getArguments().getInt("roomId");
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new ShakeEggRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter holds RoomRecordListEntity.DataBean rows.
                RoomRecordListEntity.DataBean bean = mAdapter.getPositionData(position);
                // The numeric userId becomes the string forbidem puts into its Bundle.
                forbidem(bean.userId + "");
            }
        });
    }

    public void forbidem(String userId) {
        // Only admins get the forbid screen; for anyone else the tap is ignored.
        if (UserUtils.isAdmin(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            skipAct(ForbidemActivity.class, bundle);
        }
    }

    /**
     * 拉取数据
     */
    public void eggRoomRecordList(){
        // LinkedHashMap keeps the keys in the order they are put, userId then roomId, when the map
        // is handed on.
        Map<String,String> map = new LinkedHashMap<String, String>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("roomId",""+roomId);
        // getParamMap builds the final request parameters from the context and these two fields.
        Map<String,String> params = ApiConfig.getParamMap(mContext,map);
        HttpFactory.getHttpApi().eggRoomRecordList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String body) {

                        RoomRecordListEntity registerInfo = new Gson().fromJson(body,RoomRecordListEntity.class);
                        // No page number is sent, so each call requests the room's whole record
                        // list and gives it to the adapter at once.
                        mAdapter.setData(registerInfo.data, true);
                    }
                });
    }
}
