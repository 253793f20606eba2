/*
 * Runs the search screen's keyword searches and history requests and reports each result to the
 * attached SearchView. Every search response carries both a roomList and a goodsList. The list for
 * the tab that searched goes to the view, and the other list is queued. When that tab's page comes
 * back short of mPageSize, the tab is marked complete. Its later pages are then served first from
 * the queued items of the other kind, in chunks of mPageSize, and after that from further requests
 * whose other list is forwarded directly. Page 1 of either search clears the flags and queues, so
 * each new keyword must start at page 1.
 */
package com.caltetra.mjzww.modular.search;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.GsonUtils;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.SearchResultKeyWordEntity;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends WrapMvpBasePresenter<SearchContract.SearchView> implements SearchContract.ISearch {

    /**
     * Chooses which queue hasWaitLoadData inspects: true checks the goods queue, false the room
     * queue.
     */
    private boolean mFromStore;

    /**
     * Sent as the request page size, used as the threshold for a short page, and used as the chunk
     * size taken from a queue.
     */
    private int mPageSize = 20;

    /**
     * 当商品或者房间加载完成一个时，依然加载较少一方未完成，需要此加载完成一方商品或者房间
     */
    private boolean mLoadCompleteRoom;

    /**
     * Goods-tab counterpart of mLoadCompleteRoom: set when a goods search page returns fewer than
     * mPageSize goods, after which goods searches deliver rooms instead of goods.
     */
    private boolean mLoadCompleteGoods;

    /**
     * Rooms that arrived with goods search responses, held until the goods tab runs out and
     * consumed from the front.
     */
    private List<RoomListEntity.DataBean> mWaitLoadRoomList;

    /**
     * Goods that arrived with room search responses, held until the room tab runs out and consumed
     * from the front.
     */
    private List<AllProductEntity.DataBean> mWaitLoadGoodsList;

    public int getPageSize() {
        return mPageSize;
    }



    /**
     * The queues are created here and afterwards only cleared or drained, so they are never null.
     */
    public SearchPresenter(boolean fromStore) {
        mFromStore = fromStore;
        mWaitLoadRoomList = new ArrayList<>();
        mWaitLoadGoodsList = new ArrayList<>();
    }


    @Override
    public void searchKeyWordRooms(String keyword, int page) {
        // A first page starts a new search, so flags and queues left by the previous keyword are
        // dropped before any cache check.
        if (page == 1) {
            resetWaitLoadData();
        }
        Map<String, String> paramMap = getUserIDParams();
        fillPageAndPageSize(paramMap, page, mPageSize);
        paramMap.put("searchContent", keyword);
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        // If queued goods can fill this page, they are delivered and the method returns before any
        // request is sent.
        if (checkReturnLoadData(false, keyword)) {
            return;
        }
        addSubscribe(mApi.roomFindList(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                // fillSearchResult uses mLoadCompleteRoom to decide whether this response is
                // delivered as rooms or as goods.
                ifViewAttached(view -> fillSearchResult(false, data, page, keyword, view));
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // The failure callback carries the page and keyword so the view can tell which
                // load failed.
                ifViewAttached(view -> view.searchKeyWordRoomFail(page, keyword));
            }
        }));
    }

    @Override
    public void searchKeyWordGoods(String keyword, int page) {
        if (page == 1) {
            resetWaitLoadData();
        }
        Map<String, String> paramMap = getUserIDParams();
        fillPageAndPageSize(paramMap, page, mPageSize);
        paramMap.put("searchContent", keyword);
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        // Same short-circuit as the room search, here draining queued rooms once the goods tab is
        // complete.
        if (checkReturnLoadData(true, keyword)) {
            return;
        }
        addSubscribe(mApi.goodsFindList(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                ifViewAttached(view -> fillSearchResult(true, data, page, keyword, view));
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                ifViewAttached(view -> view.searchKeyWordGoodsFail(page, keyword));
            }
        }));
    }

    @Override
    public void getSearchHistoryRoom() {
        Map<String, String> paramMap = getUserIDParams();
        // searchType "0" selects room history; the response holds both gameHistoryList and
        // selectHistoryList.
        paramMap.put("searchType", "0");
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        addSubscribe(mApi.roomFindHistory(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                ifViewAttached(view -> {
                    try {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                        String listGame = jsonObject.getString("gameHistoryList");
                        String listSelect = jsonObject.getString("selectHistoryList");
                        List<RoomListEntity.DataBean> gameRoomList = GsonUtils.parseString2ListCheckNullSetEmpty(listGame, RoomListEntity.DataBean.class);
                        List<SearchResultKeyWordEntity> keyWordEntityList = GsonUtils.parseString2ListCheckNullSetEmpty(listSelect, SearchResultKeyWordEntity.class);
                        // Selection history entries are turned into plain keyword strings before
                        // they go to the view along with the played rooms.
                        List<String> strKeyList = SearchResultKeyWordEntity.searchResultKeyWordEntity2StringList(keyWordEntityList);
                        view.getSearchHistoryRoomSuccess(strKeyList, gameRoomList);
                    } catch (JSONException e) {
                        // A malformed body is only logged, and the view gets neither a success nor
                        // a fail callback.
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                // Network failures go only to the base subscriber; getSearchHistoryRoomFail is not
                // called here.
                super.onFailed(msg);
            }
        }));
    }

    @Override
    public void getSearchHistoryGoods() {
        Map<String, String> paramMap = getUserIDParams();
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        // searchType "1" selects goods history and is put on the map returned by getParamMap.
        map.put("searchType", "1");
        addSubscribe(mApi.goodsFindHistory(map).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                ifViewAttached(view -> {
                    try {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                        // Goods history reads browseHistoryList where room history reads
                        // gameHistoryList.
                        String listBrowse = jsonObject.getString("browseHistoryList");
                        String listSelect = jsonObject.getString("selectHistoryList");
                        List<AllProductEntity.DataBean> goodsList = GsonUtils.parseString2ListCheckNullSetEmpty(listBrowse, AllProductEntity.DataBean.class);
                        List<SearchResultKeyWordEntity> keyWordEntityList = GsonUtils.parseString2ListCheckNullSetEmpty(listSelect, SearchResultKeyWordEntity.class);
                        List<String> strKeyList = SearchResultKeyWordEntity.searchResultKeyWordEntity2StringList(keyWordEntityList);
                        view.getSearchHistoryGoodsSuccess(strKeyList, goodsList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
            }
        }));
    }

    /**
     * 从数据集中获取同一页的房间或者商品
     *
     * @param isGoodsSearch 是否是商品查询调用次方法
     * @return 返回结果true ： 缓存数据足够本次所需数据量
     */
    private boolean checkReturnLoadData(boolean isGoodsSearch, String key) {
        // Example with page size 20: goods page 1 returned 12 goods and 30 rooms, and 20 of those
        // rooms were already delivered as page 1, leaving 10. A call to searchKeyWordGoods(key, 2)
        // finds 10 queued, sends them and returns true. At page 3 the queue is empty, so it
        // returns false and a request is made.
        if (isGoodsSearch) {
            if (mLoadCompleteGoods) {
                List confirmData = new ArrayList();
                if (mWaitLoadRoomList.size() > 0) {
                    confirmData.addAll(getDeepCopyAndRemoveList(mWaitLoadRoomList));
                }
                if (confirmData.size() > 0) {
                    // Queued items are always reported with page 2, whatever page was requested.
                    ifViewAttached(view -> view.searchKeyWordRoomSuccess(2, key, confirmData));
                    return true;
                }
            }
        } else {
            if (mLoadCompleteRoom) {
                List confirmData = new ArrayList();
                if (mWaitLoadGoodsList.size() > 0) {
                    confirmData.addAll(getDeepCopyAndRemoveList(mWaitLoadGoodsList));
                }
                if (confirmData.size() > 0) {
                    ifViewAttached(view -> view.searchKeyWordGoodsSuccess(2, key, confirmData));
                    return true;
                }
            }
        }
        // Returns false when the tab is not complete or its queue is empty, so the caller sends
        // the request.
        return false;
    }

    /**
     * 是否存在待分页加载数据
     */
    public boolean hasWaitLoadData() {
        if (mFromStore) {
            return mWaitLoadGoodsList.size() > 0;
        } else {
            return mWaitLoadRoomList.size() > 0;
        }
    }

    /**
     * 深度重新获取前一页数据并删除原集合中数据
     */
    private <T> List<T> getDeepCopyAndRemoveList(List<T> list) {
        // Removes up to mPageSize items from the front, so repeated calls walk the queue in order;
        // 30 queued with page size 20 yields 20, then 10, then an empty list.
        List<T> newList = new ArrayList<>();
        if (list.size() == 0) {
            return newList;
        }
        int thinkReturnSize = Math.min(list.size(), mPageSize);
        for (int i = 0; i < thinkReturnSize; i++) {
            newList.add(list.remove(0));
        }
        return newList;
    }


    final void fillSearchResult(boolean isGoodsSearch, String data, int page, String key, SearchContract.SearchView view) {
        try {
            // Both lists are read whichever tab searched; a missing key throws JSONException,
            // which leads to that tab's fail callback.
            JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
            String listRoom = jsonObject.getString("roomList");
            String listGoods = jsonObject.getString("goodsList");
            List<RoomListEntity.DataBean> roomList = GsonUtils.parseString2ListCheckNullSetEmpty(listRoom, RoomListEntity.DataBean.class);
            List<AllProductEntity.DataBean> goodsList = GsonUtils.parseString2ListCheckNullSetEmpty(listGoods, AllProductEntity.DataBean.class);
            if (isGoodsSearch) {
                if (mLoadCompleteGoods) {
                    // Once goods are complete, a goods-tab request delivers the response's rooms
                    // under the requested page.
                    view.searchKeyWordRoomSuccess(page, key, roomList);//正常加载第二页商品和上一次未读的房间
                } else {
                    view.searchKeyWordGoodsSuccess(page, key, goodsList);
                    // Rooms accumulate across goods pages until the goods tab runs out.
                    mWaitLoadRoomList.addAll(roomList);//缓存预加载房间数据用于滑动商品加载完成时返回房间数据
                    //不够一页数据
                    if (goodsList.size() < mPageSize) {
                        // A goods page shorter than mPageSize ends the goods; the first chunk of
                        // queued rooms is sent at once as page 1, even if that chunk is empty.
                        mLoadCompleteGoods = true;
                        List confirmData = new ArrayList();
                        if (mWaitLoadRoomList.size() > 0) {
                            confirmData.addAll(getDeepCopyAndRemoveList(mWaitLoadRoomList));
                        }
                        view.searchKeyWordRoomSuccess(1, key, confirmData);
                    }
                }
            } else {
                if (mLoadCompleteRoom) {
                    // Once rooms are complete, a room-tab request delivers the response's goods
                    // under the requested page.
                    view.searchKeyWordGoodsSuccess(page, key, goodsList);
                } else {
                    view.searchKeyWordRoomSuccess(page, key, roomList);
                    mWaitLoadGoodsList.addAll(goodsList);//缓存预加载商品数据用于滑动房间加载完成时返回商品数据
                    //不够一页数据
                    if (roomList.size() < mPageSize) {
                        // A room page shorter than mPageSize ends the rooms; the first chunk of
                        // queued goods is sent at once as page 1, even if empty.
                        mLoadCompleteRoom = true;
                        List confirmData = new ArrayList();
                        if (mWaitLoadGoodsList.size() > 0) {
                            confirmData.addAll(getDeepCopyAndRemoveList(mWaitLoadGoodsList));
                        }
                        view.searchKeyWordGoodsSuccess(1, key, confirmData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The fail callback matches the tab that made the search.
            if (isGoodsSearch) {
                view.searchKeyWordGoodsFail(page, key);
            } else {
                view.searchKeyWordRoomFail(page, key);
            }
        }
    }




    @Override
    public void clearSearchHistoryRoom() {
        Map<String, String> paramMap = getUserIDParams();
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        // Clearing composes processLoadAndCompleteAndThread, unlike the queries, which use
        // applyIoSchedulers.
        addSubscribe(mApi.roomDelHistory(map).compose(processLoadAndCompleteAndThread()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                ifViewAttached(SearchContract.SearchView::clearSearchHistoryRoomSuccess);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                ifViewAttached(SearchContract.SearchView::clearSearchHistoryRoomFail);
            }
        }));
    }

    @Override
    public void clearSearchHistoryGoods() {
        Map<String, String> paramMap = getUserIDParams();
        Map<String, String> map = ApiConfig.getParamMap(mApplication, paramMap);
        addSubscribe(mApi.goodsDelHistory(map).compose(processLoadAndCompleteAndThread()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                ifViewAttached(SearchContract.SearchView::clearSearchHistoryGoodsSuccess);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                ifViewAttached(SearchContract.SearchView::clearSearchHistoryGoodsFail);
            }
        }));
    }

    /**
     * Both tabs' state is reset together because a new first page on either tab makes both queues
     * stale.
     */
    private void resetWaitLoadData() {
        mLoadCompleteRoom = false;
        mLoadCompleteGoods = false;
        mWaitLoadGoodsList.clear();
        mWaitLoadRoomList.clear();
    }

}
