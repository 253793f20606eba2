/*
 * Presenter for the personal-info screen. It owns one QueryUserInfoPresenter and one
 * FocusUserPresenter and sends each interface call to the matching one, adding no logic of its
 * own.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserPresenter;

public class PersonalInfoPresenter extends WrapMvpBasePresenter<PersonalInfoContract.PersonalInfoView> implements PersonalInfoContract.IPersonalInfo {

    private QueryUserInfoPresenter mQueryUserInfoPresenter;
    private FocusUserPresenter mFocusUserPresenter;

    public PersonalInfoPresenter() {
        mQueryUserInfoPresenter = new QueryUserInfoPresenter();
        mFocusUserPresenter = new FocusUserPresenter();

        // Registers both delegates with the base presenter through addRequestPresenter. The query
        // and follow calls below go straight to these same instances.
        addRequestPresenter(mFocusUserPresenter, mQueryUserInfoPresenter);
    }

    @Override
    public void queryUserInfo(String userId) {
        mQueryUserInfoPresenter.queryUserInfo(userId);
    }

    @Override
    public void queryUserInfoWithEdit() {
        mQueryUserInfoPresenter.queryUserInfoWithEdit();
    }

    @Override
    public void focusUser(int friendUserId, int fansStatus, String friendAccId) {
        mFocusUserPresenter.focusUser(friendUserId, fansStatus, friendAccId);
    }
}
