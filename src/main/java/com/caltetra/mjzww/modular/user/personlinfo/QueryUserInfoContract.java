/*
 * User-info query contract: the view receives the raw response text or a failure callback, and the
 * presenter side offers a query by user ID and one for the edit page.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import com.caltetra.mjzww.common.mvp.IBaseView;

public interface QueryUserInfoContract {
    interface QueryUserInfoView extends IBaseView {
        //加载用户数据
        void fillUserInfo(String userInfo);

        //加载用户数据失败
        void fillUserInfoFailed();
    }

    interface IQueryUserInfo {
        //查询用户信息
        void queryUserInfo(String userId);

        //编辑页使用
        void queryUserInfoWithEdit();
    }
}
