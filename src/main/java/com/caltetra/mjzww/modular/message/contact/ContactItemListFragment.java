/*
 * Shows one of the friends, focus or fans lists with pull-to-refresh and load-more paging, using
 * the list type passed in its arguments. Each request goes through ContactItemListPresenter, which
 * calls fillFriendFocusFansList or fillFriendFocusFansListError with the page it asked for. mPage
 * holds the last requested page and is rolled back when a load-more fails. Game status events from
 * EventBus refresh the adapter's playing indicators while the view exists.
 */
package com.caltetra.mjzww.modular.message.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpFragment;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.modular.grabdoll.event.GameStatusChangeEvent;
import com.caltetra.mjzww.modular.message.contact.entity.ContactResultEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactItemListFragment extends BaseMvpFragment<ContactItemListItemContract.ContactItemListView, ContactItemListPresenter> implements ContactItemListItemContract.ContactItemListView {

    private static final String BUNDLE_TYPE = "bundle_type";

    private RecyclerView mRecyclerView;
    private TextView mTxtFriendCount;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadStatusLayout mLoadStatusLayout;

    private ContactItemAdapter mContactItemAdapter;
    /**
     * Only a default; initView replaces it with the type from the arguments before initData sends
     * the first request.
     */
    private int mType = ContactItemListPresenter.TYPE_FRIENDS;
    /**
     * Counts from 1: refresh resets it, load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int mPage = 1;

    public static ContactItemListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, type);
        ContactItemListFragment fragment = new ContactItemListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events only reach a fragment whose
        // views exist.
        EventBus.getDefault().register(this);

        mRecyclerView = view.findViewById(R.id.rcv);
        mTxtFriendCount = view.findViewById(R.id.txt_friends_count);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mLoadStatusLayout = view.findViewById(R.id.loading_status);

        mLoadStatusLayout.setEmptyImage(R.drawable.iv_emplety);

        // newInstance stores the pager position here, so the type follows the tab order.
        mType = getArguments().getInt(BUNDLE_TYPE);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                presenter.queryFriendFocusFansList(mType, mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                presenter.queryFriendFocusFansList(mType, mPage);
            }
        });
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        presenter.queryFriendFocusFansList(mType, mPage);
        mLoadStatusLayout.showEmpty();
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_contact_item_list;
    }

    @NonNull
    @Override
    public ContactItemListPresenter createPresenter() {
        return new ContactItemListPresenter();
    }

    @Override
    public void fillFriendFocusFansList(int page, int pageSize, String json) {
        // The JSON is parsed into ContactResultEntity, and only its data wrapper is used; it holds
        // the total count and this page's rows.
        ContactResultEntity.ContactResultWrapBean wrapBean = ApplicationEntrance.getInstance().getGson().fromJson(json, ContactResultEntity.class).data;

        // The header string is chosen by list type and formatted with the server's total count,
        // not the number of rows loaded.
        mTxtFriendCount.setText(getString(mType == ContactItemListPresenter.TYPE_FRIENDS ? R.string.friend_list_count_all :
                        mType == ContactItemListPresenter.TYPE_FOCUS ? R.string.focus_list_count_all : R.string.fans_list_count_all
                , wrapBean.count));

        // Only the first page ends a refresh and switches between the empty and content views;
        // later pages only end the load-more.
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh(true);

            if (wrapBean.fansListModels.size() == 0) {
                mLoadStatusLayout.showEmpty();
            } else {
                mLoadStatusLayout.showContent();
            }
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
        }
        // Load-more stays on only when the page came back full, e.g. 9 rows with a page size of 15
        // turns it off.
        mSmartRefreshLayout.setEnableLoadMore(wrapBean.fansListModels.size() >= pageSize);

        // The adapter is made on the first response; after that page 1 replaces the rows and later
        // pages append.
        if (mContactItemAdapter == null) {
            mContactItemAdapter = new ContactItemAdapter(wrapBean.fansListModels, mType);
            mRecyclerView.setAdapter(mContactItemAdapter);
        } else {
            if (page == 1) {
                mContactItemAdapter.setData(wrapBean.fansListModels);
            } else {
                mContactItemAdapter.addData(wrapBean.fansListModels);
            }
        }
    }

    @Override
    public void fillFriendFocusFansListError(int page) {
        if (page == 1) {
            mLoadStatusLayout.showEmpty();

            mSmartRefreshLayout.finishRefresh(false);
        } else {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again.
            mPage--;
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the adapter is still null until the first response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStatusChangeEvent(GameStatusChangeEvent event) {
        if (mContactItemAdapter != null) {
            mContactItemAdapter.changeGameStatus();
        }
    }
}
