/*
 * Shows one paged list of the user's tickets, filtered by a status taken from the arguments, with
 * pull-to-refresh and load-more. initView reads status, wires the refresh layout and adapter and
 * registers with EventBus. lazyLoad and onResume decide when to load, and initData fetches pages
 * of 10 and either replaces or appends rows. Tapping an eligible ticket opens its detail screen
 * for a result, and a RESULT_OK return shows a scene dialog leading to an egg screen. CommonEvent
 * scene 9 updates a countdown on the status 2 list and reloads it once the countdown reaches zero.
 */
package com.caltetra.mjzww.modular.grabdoll.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.MBaseFragment;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.adapter.MyTicketAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.entity.MyTicketEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.TicketDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TicketItemFrag extends MBaseFragment
{

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request; reset to 1 on refresh and moved forward only after a non-empty page
     * arrives.
     */
    private int mCurrPage;
    private TextView mTvEmplety;
    private MyTicketAdapter mAdapter;
    /**
     * Ticket status filter read from the arguments and sent as the status request parameter.
     */
    private int status;
    /**
     * One bean reused for every result dialog; only sceneEnum and the picture are set before
     * showing it.
     */
    private DialogSceneBean mSceneBean = new DialogSceneBean();

    @Override
    public void lazyLoad()
    {
        // The null check skips calls that arrive before initView has built the adapter; status 1
        // lists are left to onResume instead.
        if(mAdapter!=null && status!=1)
        {
            initData(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads the status 1 list every time the fragment resumes while visible, so it is fresh
        // after returning from another screen.
        if(status==1 && isUIVisible)
        {
            initData(true);
        }
    }

    @Override
    protected void initView(View view)
    {
        // Throws when the fragment has no arguments.
        status = getArguments().getInt("status");
        mRefresh = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTvEmplety = view.findViewById(R.id.tv_emplety);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableOverScrollDrag(true);
        // Pull-down reloads from page 1; pull-up requests mCurrPage, which after a non-empty page
        // already points to the next page.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout)
            {
                initData(false);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout)
            {
                initData(true);
            }
        });

        initAdapter();
        // EventBus throws on a second registration of the same subscriber, so the check lets
        // initView run again safely.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    private void initAdapter()
    {
        mAdapter = new MyTicketAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(final Object item, final View itemView, final int position)
            {
                MyTicketEntity.DataBean bean = (MyTicketEntity.DataBean) item;
                // Only tickets whose cardConfigType is not 2 and whose status is 1 or 4 open the
                // detail; for example type 4 with status 4 opens it, while type 2 never does.
                if(bean.cardConfigType != 2)
                {
                    if(bean.status == 1 || bean.status == 4)
                    {
                        cardDetail(bean);
                    }
                }
            }
        });
    }


    private void cardDetail(MyTicketEntity.DataBean bean)
    {
        Intent intent = new Intent(mContext, TicketDetailActivity.class);
        intent.putExtra("cardId",bean.cardId );
        // Request code 105 is matched in onActivityResult to show the result dialog.
        startActivityForResult(intent, 105);
    }


    @Subscribe
    public void onEvent(CommonEvent event)
    {
        // Only the status 2 list reacts, and only to scene 9 events.
        if(event.scence == 9 && status==2)
        {
            for(int i=0;i< mAdapter.getData().size();i++)
            {
                MyTicketEntity.DataBean bean = mAdapter.getData().get(i);
                // The card id is compared as a string, so the event's numeric cardId is turned
                // into one; only the first type 4, status 4 match gets its remaining time updated
                // from the seconds in event.params.
                if(bean.cardConfigType == 4 && bean.status == 4 && bean.cardId.equals(event.cardId+""))
                {
                    bean.valiedTime = DateUtils.convertSecToHHmmss(event.params);
                    break;
                }
            }

            // Redraws all rows even when no card matched.
            mAdapter.notifyDataSetChanged();
            // A countdown of 0 reloads page 1, so the server's current list replaces the expired
            // ticket.
            if(event.params == 0)
            {
                initData(true);
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent throws inside the try and is only logged, so no dialog appears.
        if(requestCode==105 && resultCode== Activity.RESULT_OK)
        {
            try
            {
                String exchangeDollPic= data.getStringExtra("exchangeDollPic");
                mSceneBean.sceneEnum = 7;
                mSceneBean.exchangeDollPicture = exchangeDollPic;
                DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback()
                {
                    @Override
                    public void positive(final boolean isChecked)
                    {
                        // The confirm button opens MainEggActivity with 3 when the user-in-apply
                        // flag is set, otherwise EggBoxActivity.
                        if(UserUtils.getUserInApply(mContext))
                        {
                            MainEggActivity.start(mContext, 3);
                        }
                        else
                        {
                            EggBoxActivity.start(mContext);
                        }
                    }

                    // Dismissing or closing the dialog does nothing further.
                    @Override
                    public void negative()
                    {

                    }

                    @Override
                    public void close()
                    {

                    }
                });

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }



    @Override
    protected int getContentViewId()
    {
        return R.layout.layout_comm_refresh_pager_listitem;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }


    private void initData(final boolean isRefresh)
    {
        if(isRefresh)
        {
            // Load-more keeps mCurrPage as is, because it already points past the last page
            // loaded.
            mCurrPage = 1;
        }

        Map<String,String> map = new LinkedHashMap<String, String>();
        map.put("userId", UserUtils.getUserId(mContext));
        // Page size is fixed at 10; every value is sent as a string.
        map.put("pageSize","10");
        map.put("pageNum" ,""+mCurrPage);
        map.put("status",""+status );
        Map<String,String> params = ApiConfig.getParamMap(mContext,map);
        HttpFactory.getHttpApi().myTicketList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String body) {

                        MyTicketEntity registerInfo = new Gson().fromJson(body,MyTicketEntity.class);

                        try
                        {
                            // status 为 2 时去掉 status 为 3 的卡券
                            if(status==2)
                            {
                                // Stepping i back after a removal re-checks the element that
                                // shifted into that slot: statuses [3, 3, 1] remove index 0,
                                // re-check index 0, remove the second 3, then keep the 1.
                                for(int i=0;i<registerInfo.data.size();i++)
                                {
                                    if(registerInfo.data.get(i).status == 3)
                                    {
                                        registerInfo.data.remove(i);
                                        i--;
                                    }
                                }
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // A refresh replaces the rows and ends the refresh animation; a load-more
                        // appends and ends the load-more animation.
                        if(isRefresh)
                        {
                            mRefresh.finishRefresh();
                            mAdapter.reFreshData(registerInfo.data);

                        }
                        else
                        {
                            mRefresh.finishLoadMore();
                            mAdapter.loadMoreData(registerInfo.data);

                        }

                        // The size is taken after filtering, so a status 2 page made only of
                        // status 3 tickets counts as empty: the page number does not advance and
                        // loading stops.
                        if(registerInfo.data.size()> 0)
                        {
                            mCurrPage++;
                            mTvEmplety.setVisibility(View.GONE);
                            mRefresh.setNoMoreData(false);
                        }
                        else
                        {
                            // The empty text appears only on a refresh; an empty load-more keeps
                            // the current rows and only stops further loading.
                            if(isRefresh)
                            {
                                mTvEmplety.setVisibility(View.VISIBLE);
                                mTvEmplety.setText("还没有卡券～");
                            }
                            mRefresh.setNoMoreData(true);

                        }


                    }
                });
    }



}
