/*
 * Pairs the presenter call that follows or unfollows a user with the view callback it fires once
 * the server request completes.
 */
package com.caltetra.mjzww.modular.user.personlinfo.focus;

import com.caltetra.mjzww.common.mvp.IBaseView;

public interface FocusUserContract {

    interface IFocusUser{
        void focusUser(int event,int friendStatus,String userID);
    }

    interface FocusUserView extends IBaseView {
        /**
         * @param event 0取关，1关注
         * */
        void focusUserSuccess(String userID, int event,int friendStatus,String accId);
    }
}
