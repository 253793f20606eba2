/*
 * Groups the personal-info contracts; each one joins the user-info query contract with the
 * follow-user contract, so one view and one presenter cover both.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserContract;

public interface PersonalInfoContract {

    interface PersonalInfoView extends QueryUserInfoContract.QueryUserInfoView, FocusUserContract.FocusUserView{
    }

    interface IPersonalInfo extends QueryUserInfoContract.IQueryUserInfo , FocusUserContract.IFocusUser {

    }
}
