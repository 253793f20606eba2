package com.caltetra.mjzww.modular.fragment;

import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserContract;

public interface MomentsItemContract {
    /**
     * View callbacks for the moments list. Both echo back the page number that was requested, so a
     * result can be matched to its page.
     */
    interface MomentsItemView extends FocusUserContract.FocusUserView {
        /**
         * 加载动态列表--成功
         *
         * @param currPage 当前的页数
         * @param result
         */
        void fillMomentsListSuccess(int currPage, String result);

        /**
         * 加载动态列表--失败
         *
         * @param currPage 当前的页数
         */
        void fillMomentsListError(int currPage);
    }

    /**
     * Presenter side of the list. It also inherits follow and unfollow from
     * FocusUserContract.IFocusUser.
     */
    interface IMomentsItem extends FocusUserContract.IFocusUser {
        /**
         * 获取动态列表
         *
         * @param searchType  tab类型
         * @param currPage    当前的页数
         * @param lastPostId
         */
        void getMomentsList(int searchType, int lastPostId, int currPage);
    }

}
