package com.caltetra.mjzww.modular.search;

import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

import java.util.List;

/**
 * Pairs the search presenter's calls with the view callbacks that answer them. One side can run
 * out of results and answer through the other side's success callback, so a view must handle both
 * room and goods results for either search call.
 */
public interface SearchContract {

    /**
     * Implemented by SearchPresenter. Page numbers start at 1. A page 1 search drops the cached
     * results and completion state left by the previous keyword.
     */
    interface ISearch {

        /**
         * 搜索包含关键词的房间,获取房间搜索结果
         *
         * @param keyword 查询关键词
         * @param page    页码
         */
        void searchKeyWordRooms(String keyword, int page);

        /**
         * 搜索包含关键词的福利清单，获取商品搜索结果
         *
         * @param keyword 查询关键词
         * @param page    页码
         */
        void searchKeyWordGoods(String keyword, int page);

        /**
         * 获取搜索房间记录
         */
        void getSearchHistoryRoom();

        /**
         * 获取商品搜索记录
         */
        void getSearchHistoryGoods();

        /**
         * 清空搜索房间记录
         */
        void clearSearchHistoryRoom();

        /**
         * 清空搜索商品记录
         */
        void clearSearchHistoryGoods();
    }


    /**
     * Success callbacks carry the page and keyword that produced them. Results served from the
     * presenter's cache are always reported as page 2. The first batch sent after the searched
     * side runs out is reported as page 1.
     */
    interface SearchView extends IBaseView {

        /**
         * 搜索房间成功
         *
         * @param keyWord  查询关键词
         * @param page     页码
         * @param roomList 搜索房间列表
         */
        void searchKeyWordRoomSuccess(int page, String keyWord, List<RoomListEntity.DataBean> roomList);

        /**
         * 搜索房间失败
         *
         * @param keyWord 查询关键词
         * @param page    页码
         */
        void searchKeyWordRoomFail(int page, String keyWord);

        /**
         * 搜索商品成功
         *
         * @param keyWord   查询关键词
         * @param page      页码
         * @param goodsList 搜索商品列表
         */
        void searchKeyWordGoodsSuccess(int page, String keyWord, List<AllProductEntity.DataBean> goodsList);

        /**
         * 搜索商品失败
         *
         * @param keyWord 查询关键词
         * @param page    页码
         */
        void searchKeyWordGoodsFail(int page , String keyWord);

        /**
         * 获取搜索房间记录成功
         */
        void getSearchHistoryRoomSuccess(List<String> selectHistoryRoom , List<RoomListEntity.DataBean> gameHistoryRoom);

        /**
         * 获取搜索房间记录失败
         */
        void getSearchHistoryRoomFail();

        /**
         * 获取搜索商品记录成功
         */
        void getSearchHistoryGoodsSuccess(List<String> selectHistoryGoods,List<AllProductEntity.DataBean> browseHistoryGoods);

        /**
         * 获取搜索商品记录失败
         */
        void getSearchHistoryGoodsFail();

        /**
         * 清空搜索房间记录成功
         */
        void clearSearchHistoryRoomSuccess();

        /**
         * 清空搜索房间记录失败
         */
        void clearSearchHistoryRoomFail();

        /**
         * 清空搜索商品记录成功
         */
        void clearSearchHistoryGoodsSuccess();

        /**
         * 清空搜索商品记录失败
         */
        void clearSearchHistoryGoodsFail();

    }
}
