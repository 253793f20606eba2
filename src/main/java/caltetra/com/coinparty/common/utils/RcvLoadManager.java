/*
 * Coordinates paged loading for a list inside a SmartRefreshLayout. A pull to refresh or
 * refreshData resets the page counter to 1, and a load-more gesture raises it by one; both pass
 * the page to RcvLoadCallBack.onLoadData. The callback fetches that page and reports back through
 * fillData or fillDataError. Those methods stop the matching spinner, replace the adapter's items
 * on page 1 or append them on later pages, and switch the empty view and the load-more footer.
 * Each onLoadData call expects one such report while mPage still holds the requested page.
 */
package caltetra.com.coinparty.common.utils;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.utils.ListUtils;

public class RcvLoadManager<T>{

    private int mPage = 1;
    private boolean mLoadMoreEnable = true;
    /**
     * Passed unchanged as the second argument of the adapter's addData when a page after the first
     * arrives.
     */
    public boolean needRefreshLastItem = false;
    private SmartRefreshLayout mSmartRefreshLayout;
    private BaseRecycleViewHolderAdapter mAdapter;
    private RcvLoadCallBack mRcvLoadCallBack;
    private LoadStatusLayout mLoadStatusLayout;

    public RcvLoadManager(SmartRefreshLayout refreshLayout, BaseRecycleViewHolderAdapter adapter
    ,RcvLoadCallBack<T> rcvLoadCallBack){

        this(refreshLayout, adapter, null, rcvLoadCallBack);
    }

    public RcvLoadManager(SmartRefreshLayout refreshLayout, BaseRecycleViewHolderAdapter adapter
            ,LoadStatusLayout loadStatusLayout
            ,RcvLoadCallBack<T> rcvLoadCallBack){
        mSmartRefreshLayout = refreshLayout;
        mAdapter = adapter;
        mRcvLoadCallBack = rcvLoadCallBack;
        mLoadStatusLayout = loadStatusLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the callback, so onLoadData receives the page to
                // fetch; fillDataError lowers it again if that fetch fails.
                mPage += 1;
                if(rcvLoadCallBack != null) {
                    rcvLoadCallBack.onLoadData(RcvLoadManager.this, mPage);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                if(rcvLoadCallBack != null) {
                    rcvLoadCallBack.onLoadData(RcvLoadManager.this, mPage);
                }
            }
        });
    }
    /**
     * Fetches page 1 without a pull gesture; the callback's later fillData still calls
     * finishRefresh because mPage is 1.
     */
    public void refreshData(){
        mPage = 1;
        if(mRcvLoadCallBack != null) {
            mRcvLoadCallBack.onLoadData(RcvLoadManager.this, mPage);
        }
    }

    public void setPage(int page){
        mPage = page;
    }

    public void setLoadMoreEnable(boolean enable){
        mLoadMoreEnable = enable;
    }

    /**
     * Example: page 1 with no items clears the adapter, shows the empty view and disables load
     * more; page 3 with no items appends nothing and marks the footer as having no more data.
     */
    public void fillData(List<T> listItem){
        if(checkCanNotUse()){
            return;
        }
        finishLoad();
        if(ListUtils.isEmpty(listItem)){
            listItem = new ArrayList<>();
        }
        if(mPage == 1){
            mAdapter.setData(listItem);
            if(listItem.size() == 0){
                showEmpty();
            }else{
                if(mLoadStatusLayout != null){
                    mLoadStatusLayout.showContent();
                }
                // When mLoadMoreEnable is false the footer is left as it was, so a footer disabled
                // by an earlier empty first page stays disabled.
                if(mLoadMoreEnable){
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }
        }else{
            mAdapter.addData(listItem, needRefreshLastItem);
            if(listItem.size() == 0){
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
    }


    public int getPage(){
        return mPage;
    }


    /**
     * Returns true when there is no layout, or when ActivityUtils.checkNoFinish reports false for
     * the activity found from the layout; results are then dropped without stopping the spinner.
     */
    private boolean checkCanNotUse(){
        if(mSmartRefreshLayout == null){
            return true;
        }
        return !ActivityUtils.checkNoFinish(ActivityUtils.getActivityFromView(mSmartRefreshLayout));
    }
    private void showEmpty(){
        mSmartRefreshLayout.setEnableLoadMore(false);
        if(mLoadStatusLayout != null){
            mLoadStatusLayout.showEmpty();
        }
    }
    public void fillDataError(){
        if(checkCanNotUse()){
            return;
        }
        finishLoad();
        // Example: if page 3 fails, mPage falls back to 2, so the next load more asks for page 3
        // again.
        if(mPage == 1){
            showEmpty();
        }else{
            mPage -= 1;
        }
    }
    /**
     * Chooses the spinner from mPage, so it has to run before fillDataError changes the page.
     */
    private void finishLoad(){
        if(mPage == 1){
            mSmartRefreshLayout.finishRefresh();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    public interface RcvLoadCallBack<T>{
        void onLoadData(RcvLoadManager<T> rcvLoadManager, int page);
    }
}
